// Stand-in for the ZBar decoder (not to be had here): a frame handed to the scanner, as width, height and bytes.
package net.sourceforge.zbar;

public class Image {

    private final int width;
    private final int height;
    private byte[] data;

    /** The format is "Y800": the first width*height bytes of the data are 8-bit luminance (as in the camera's NV21 frames). */
    public Image(int width, int height, String format) {
        // The format is dropped; ZBar's Image keeps it for the scanner.
        this.width = width;
        this.height = height;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }

    byte[] getData() {
        return data;
    }
}
