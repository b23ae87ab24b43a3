/*
 * Shadows LocalSocket so that connect opens a TCP socket to a loopback port set by the test,
 * ignoring the local address. The stream getters and close then use that socket.
 */
package com.rentadex.zhuazhua.app;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

/**
 * Under Robolectric a LocalSocket cannot be made (no native socket: "socket not created"); this
 * shadow connects it to the loopback port where the stand-in of the native helper listens.
 */
@Implements(LocalSocket.class)
public class LoopbackLocalSocket {

    /**
     * Set by the test before any connect, and shared by every shadowed LocalSocket.
     */
    static int port;

    private Socket socket;

    @Implementation
    protected void connect(LocalSocketAddress endpoint) throws IOException {
        // The endpoint is ignored. connect must come before the stream getters, which read from
        // the socket it opens.
        socket = new Socket(InetAddress.getLoopbackAddress(), port);
    }

    @Implementation
    protected InputStream getInputStream() throws IOException {
        return socket.getInputStream();
    }

    @Implementation
    protected OutputStream getOutputStream() throws IOException {
        return socket.getOutputStream();
    }

    @Implementation
    protected void close() throws IOException {
        // A socket that never connected closes without error.
        if (socket != null) {
            socket.close();
        }
    }
}
