// Stand-in for the ZBar decoder (not to be had here): one code found in a frame, with its text.
package net.sourceforge.zbar;

/**
 * Text only; ZBar's Symbol also gives the symbol type.
 */
public class Symbol {

    private final String data;

    Symbol(String data) {
        this.data = data;
    }

    /** The decoded text of the code. */
    public String getData() {
        return data;
    }
}
