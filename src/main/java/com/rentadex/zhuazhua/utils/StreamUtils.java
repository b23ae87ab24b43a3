/*
 * Closes a stream or other Closeable without letting a null reference or an IOException reach the
 * caller, for use in finally blocks.
 */
package com.rentadex.zhuazhua.utils;

import java.io.Closeable;
import java.io.IOException;

public class StreamUtils {

    /**
     * Closes the stream if there is one; a failure to close is ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }
}
