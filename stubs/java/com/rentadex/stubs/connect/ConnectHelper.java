// Stand-in for the app's native connect helper libconnect.so (not to be had here): answers its commands in the framing the app speaks, on a loopback port.
package com.rentadex.stubs.connect;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each frame, both ways, is a 2-byte little-endian length (1 to 1024) and that many bytes of text.
 * "ping" is answered with the number of pings before it (the helper is alive: 0 or more);
 * "wake &lt;pid&gt; &lt;user serial&gt;" with 0; anything else with -1. The helper reaches the app's
 * abstract socket "ld_connect" on a device; here it listens on a loopback port instead.
 */
public class ConnectHelper implements Runnable {

    private final List<String> commands = Collections.synchronizedList(new ArrayList<String>());
    private ServerSocket server;
    private int pings;

    public ConnectHelper start() throws IOException {
        server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this, "connect-helper");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
    }

    /** The commands received so far, oldest first. */
    public List<String> commands() {
        return new ArrayList<String>(commands);
    }

    @Override
    public void run() {
        while (!server.isClosed()) {
            try {
                final Socket client = server.accept();
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serve(client);
                    }
                }, "connect-helper-client");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try {
            DataInputStream in = new DataInputStream(client.getInputStream());
            OutputStream out = client.getOutputStream();
            while (true) {
                String command = readFrame(in);
                if (command == null) {
                    break;
                }
                commands.add(command);
                writeFrame(out, answer(command));
            }
        } catch (IOException e) {
            // the app went away
        } finally {
            try {
                client.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    private synchronized String answer(String command) {
        if (command.equals("ping")) {
            return String.valueOf(pings++);
        }
        if (command.matches("wake \\d+ -?\\d+")) {
            return "0";
        }
        return "-1";
    }

    private static String readFrame(DataInputStream in) throws IOException {
        int low = in.read();
        if (low < 0) {
            return null;
        }
        int length = low | (in.readUnsignedByte() << 8);
        if (length < 1 || length > 1024) {
            throw new IOException("bad frame length " + length);
        }
        byte[] bytes = new byte[length];
        in.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static void writeFrame(OutputStream out, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.write(new byte[]{(byte) (bytes.length & 0xFF), (byte) ((bytes.length >> 8) & 0xFF)});
        out.write(bytes);
        out.flush();
    }
}
