/*
 * Talks to a native helper process over a local socket in the abstract namespace, named
 * ld_connect. connect stops any running helper and kills processes found under libconnect.so,
 * then, if ping gets no non-negative number back, starts the helper (up to two tries) and sends a
 * wake command. Every command goes through the synchronized sendCommand, which opens the socket
 * lazily and reuses it; each frame is a two-byte little-endian length followed by up to 1024
 * bytes, all in one shared buffer. Any I/O failure closes the socket so the next command
 * reconnects.
 */
package com.rentadex.zhuazhua.app;

import android.content.Context;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.text.TextUtils;

import com.rentadex.zhuazhua.utils.LogUtils;
import com.rentadex.zhuazhua.utils.ProcessUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class NativeConnectManager {

    private static NativeConnectManager instance = null;

    private LocalSocket socket;
    private InputStream inputStream;
    private OutputStream outputStream;
    /**
     * Shared by writeCommand and readReply for headers and replies; 1024 bytes is the largest
     * payload either way, and sendCommand's lock keeps two commands from using it at once.
     */
    private byte[] buffer = new byte[1024];

    /**
     * Bytes of the last reply held in buffer; reset to 0 before each read so a failed read leaves
     * no stale length.
     */
    private int replyLength = 0;

    public static synchronized NativeConnectManager getInstance() {
        if (instance == null) {
            instance = new NativeConnectManager();
        }
        return instance;
    }

    public void connect(Context context) {


        // A helper already running is stopped and any processes matched by libconnect.so are
        // killed before the ping check.
        if (ProcessUtils.isConnectProcessRunning(context)) {
            ProcessUtils.stopConnectProcess(context);
            killOldProcesses();
        }

        if (!ping()) {

            boolean startConnectSuccess = false;

            int retry = 0;

            int maxRetryNumber = 2;

            // retry grows only when startConnectProcess returns null; the first non-null process
            // ends the loop, so there are at most two start attempts.
            while (retry < maxRetryNumber) {
                java.lang.Process process = ProcessUtils.startConnectProcess(context);

                if (process == null) {
                    retry++;
                    continue;
                }

                try {
                    // waitFor blocks this thread until the started process exits; the exit code is
                    // only logged, and success is set either way, even after an interruption.
                    int processResult = process.waitFor();

                    if (processResult == 0) {
                        LogUtils.debug("NativeConnectManager", "connect process died normal");
                    } else {
                        LogUtils.debug("NativeConnectManager", "connect process died illegal");
                    }
                } catch (InterruptedException e) {
                    LogUtils.error("NativeConnectManager", "init connect process ex.", e);
                }

                LogUtils.debug("NativeConnectManager", "start connect process success !!!");

                startConnectSuccess = true;

                break;
            }


            if (startConnectSuccess) {
                wakeUp();
            }
        }
    }

    private void killOldProcesses() {

        // Process ids are looked up by the name libconnect.so; a null or empty list means nothing
        // is killed.
        List<Integer> pids = ProcessUtils.findPids("libconnect.so");

        if (pids != null && !pids.isEmpty()) {
            for (Integer pid : pids) {
                android.os.Process.killProcess(pid);
                LogUtils.info("NativeConnectManager", "kill pid: " + pid);
            }
        }
    }

    private boolean openSocket() {


        // An existing socket is reused as is; only closeSocket clears it, so a broken socket is
        // replaced only after a read or write fails.
        if (socket != null) {
            LogUtils.debug("NativeConnectManager", "already connected !");
            return true;
        }
        LogUtils.info("NativeConnectManager", "connecting...");

        try {
            socket = new LocalSocket();
            LocalSocketAddress addr = new LocalSocketAddress("ld_connect", LocalSocketAddress.Namespace.ABSTRACT);
            socket.connect(addr);
            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();
        } catch (IOException ex) {
            // Clears the half-built socket so the next call starts over.
            closeSocket();
            return false;
        }

        return true;
    }


    private void closeSocket() {

        // close all socket
        LogUtils.info("NativeConnectManager", "disconnecting...");

        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ex) {
        }
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException ex) {
        }
        try {
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (IOException ex) {
        }

        // Nulling the fields is what lets openSocket build a new connection next time.
        socket = null;
        inputStream = null;
        outputStream = null;
    }

    /**
     * Loops because read may return fewer bytes than asked; a return of 0 or -1, or an
     * IOException, stops it, closes the socket and returns false. A len of 0 returns true without
     * reading.
     */
    private boolean readFully(byte[] buffer, int len) {
        if (len < 0) {
            return false;
        }

        int read = 0;
        while (read != len) {
            try {
                int ret = inputStream.read(buffer, read, len - read);
                if (ret <= 0) {
                    LogUtils.error("NativeConnectManager", "read error " + ret);
                    break;
                }
                read += ret;
            } catch (IOException ex) {
                LogUtils.error("NativeConnectManager", "read exception");
                break;
            }
        }

        if (read == len) {
            return true;
        }

        closeSocket();
        return false;
    }


    private boolean readReply() {
        // first 2 bytes is the length
        replyLength = 0;

        if (!readFully(buffer, 2)) {
            return false;
        }

        // Little-endian: bytes 0x2C, 0x01 give 44 + 256 = 300.
        int len = (buffer[0] & 0xFF) | ((buffer[1] & 0xFF) << 8);


        // Rejects 0 and anything above the 1024-byte buffer; the payload is left unread, so the
        // socket is closed rather than left out of step.
        if (len < 1 || len > 1024) {
            LogUtils.error("NativeConnectManager", "invalid reply length (" + len + ")");
            closeSocket();
            return false;
        }

        if (!readFully(buffer, len)) {
            return false;
        }

        replyLength = len;
        return true;
    }

    private boolean writeCommand(String content) {

        // Encoded with the platform default charset; the limit applies to the byte count, not the
        // character count.
        byte[] cmdByte = content.getBytes();

        int cmdLength = cmdByte.length;

        // Out-of-range commands fail without touching the socket, so sendCommand's single retry
        // fails the same way and returns -1.
        if (cmdLength < 1 || cmdLength > 1024) {
            return false;
        }

        // Header written low byte first, matching readReply: 300 becomes 0x2C, 0x01.
        buffer[0] = (byte) (cmdLength & 0xFF);
        buffer[1] = (byte) ((cmdLength >> 8) & 0xFF);

        try {
            outputStream.write(buffer, 0, 2);
            outputStream.write(cmdByte, 0, cmdLength);
        } catch (IOException ex) {
            LogUtils.error("NativeConnectManager", "write error", ex);
            closeSocket();
            return false;
        }

        return true;
    }

    /**
     * Returns the reply text, or the string -1 on any failure, which sendCommandForInt reads as
     * the number -1.
     */
    private synchronized String sendCommand(String content) {

        if (!openSocket()) {
            LogUtils.error("NativeConnectManager", "connection failed");
            return "-1";
        }

        // writeCommand closes the socket on an I/O error, so this openSocket makes a new
        // connection for one retry.
        if (!writeCommand(content)) {

            LogUtils.error("NativeConnectManager", "write command failed? reconnect!");
            if (!openSocket() || !writeCommand(content)) {
                return "-1";
            }
        }

        // readReply has already closed the socket on each failure path.
        if (!readReply()) {
            return "-1";
        }

        return new String(buffer, 0, replyLength);
    }

    /**
     * Non-numeric replies fall back to -1, the same as a failure.
     */
    private int sendCommandForInt(String command) {
        String reply = sendCommand(command);

        int resultInt = -1;
        try {

            resultInt = Integer.parseInt(reply);

        } catch (NumberFormatException e) {

        }
        return resultInt;
    }

    /**
     * Sends wake, the pid and the user serial, e.g. wake 1234 0, with -1 when the serial is
     * unavailable; only a reply of 0 counts as success.
     */
    public boolean wakeUp() {

        StringBuilder request = new StringBuilder("wake");
        request.append(' ');
        request.append(android.os.Process.myPid());
        request.append(' ');
        String serial = getUserSerial();
        request.append(TextUtils.isEmpty(serial) ? "-1" : serial);
        String requestStr = request.toString();

        int wakeUpNum = sendCommandForInt(requestStr);

        return wakeUpNum == 0;
    }

    /**
     * Any non-negative integer reply means the helper answered; -1 covers no connection, I/O
     * failure and non-numeric replies.
     */
    public boolean ping() {

        String command = "ping";

        int replyInt = sendCommandForInt(command);

        return replyInt >= 0;
    }

    /**
     * Calls Process.myUserHandle and UserManager.getSerialNumberForUser through reflection; any
     * reflection failure is logged and gives null.
     */
    private String getUserSerial() {
        Object userManager = BaseApplication.getAppContext().getSystemService(Context.USER_SERVICE);
        if (null == userManager) {
            LogUtils.error("NativeConnectManager", "userManager not exsit !!!");
            return null;
        }
        try {
            Method myUserHandleMethod = android.os.Process.class.getMethod("myUserHandle", (Class<?>[]) null);
            Object myUserHandle = myUserHandleMethod.invoke(android.os.Process.class, (Object[]) null);
            Method getSerialNumberForUser = userManager.getClass().getMethod("getSerialNumberForUser", myUserHandle.getClass());
            long userSerial = (Long) getSerialNumberForUser.invoke(userManager, myUserHandle);
            return String.valueOf(userSerial);
        } catch (NoSuchMethodException e) {
            LogUtils.error("NativeConnectManager", "", e);
        } catch (IllegalArgumentException e) {
            LogUtils.error("NativeConnectManager", "", e);
        } catch (IllegalAccessException e) {
            LogUtils.error("NativeConnectManager", "", e);
        } catch (InvocationTargetException e) {
            LogUtils.error("NativeConnectManager", "", e);
        }
        return null;
    }
}
