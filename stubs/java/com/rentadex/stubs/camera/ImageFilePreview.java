// Stand-in for the camera's image sensor (a device, not to be had here): hands a Camera's preview callback frames made from an image file.
package com.rentadex.stubs.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

/**
 * While started, it delivers a frame every 100 ms on the main thread, as a camera does in
 * preview: an NV21 frame of the camera's preview size showing the picture in the image file
 * (PNG, JPEG, BMP or GIF), fitted into the frame on white. Without a readable file the frame is
 * plain grey, as a camera that sees nothing.
 */
public class ImageFilePreview implements Runnable {

    private static final long FRAME_INTERVAL_MS = 100;

    private final Camera camera;
    private final Camera.PreviewCallback callback;
    private final String imagePath;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;

    public ImageFilePreview(Camera camera, Camera.PreviewCallback callback, String imagePath) {
        this.camera = camera;
        this.callback = callback;
        this.imagePath = imagePath;
    }

    public void start() {
        running = true;
        handler.post(this);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (!running) {
            return;
        }
        // Frames are always NV21 here, whatever format Camera.Parameters.setPreviewFormat chose,
        // whereas a real camera delivers frames in the chosen format.
        Camera.Size size = camera.getParameters().getPreviewSize();
        callback.onPreviewFrame(frame(size.width, size.height), camera);
        if (running) {
            handler.postDelayed(this, FRAME_INTERVAL_MS);
        }
    }

    private byte[] frame(int width, int height) {
        byte[] nv21 = new byte[width * height * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        BufferedImage image = read();
        if (image == null) {
            return nv21;
        }
        Arrays.fill(nv21, 0, width * height, (byte) 255);
        double scale = Math.min((double) width / image.getWidth(), (double) height / image.getHeight());
        int w = Math.max(1, (int) (image.getWidth() * scale));
        int h = Math.max(1, (int) (image.getHeight() * scale));
        int left = (width - w) / 2;
        int top = (height - h) / 2;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = image.getRGB((int) (x / scale), (int) (y / scale));
                int r = (rgb >> 16) & 0xff;
                int g = (rgb >> 8) & 0xff;
                int b = rgb & 0xff;
                // Only the luma plane takes the picture and every chroma byte stays 128, so the
                // frame is in greys where a real camera's is in colour.
                nv21[(top + y) * width + left + x] = (byte) ((299 * r + 587 * g + 114 * b) / 1000);
            }
        }
        return nv21;
    }

    private BufferedImage read() {
        if (imagePath == null || imagePath.length() == 0) {
            return null;
        }
        File file = new File(imagePath);
        if (!file.isFile()) {
            return null;
        }
        try {
            return ImageIO.read(file);
        } catch (Exception e) {
            return null;
        }
    }
}
