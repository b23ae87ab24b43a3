/*
 * Manages an external helper executable. startConnectProcess launches it from the native library
 * dir. Running copies are found by scanning /proc command lines for its file name, and both the
 * running check and the stop use that scan.
 */
package com.rentadex.zhuazhua.utils;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts, finds and stops the native connect helper (libconnect.so from the app's native library
 * dir), run as a process of its own.
 */
public class ProcessUtils {

    static final String CONNECT_PROCESS = "libconnect.so";
    private static final int SIGNAL_TERM = 15;

    /** Starts the helper with the package name; null when it is missing or cannot be run. */
    public static Process startConnectProcess(Context context) {
        File helper = new File(context.getApplicationInfo().nativeLibraryDir, CONNECT_PROCESS);
        // canExecute is also false for a missing file, so both cases give null without a launch
        // attempt.
        if (!helper.canExecute()) {
            return null;
        }
        try {
            // The returned Process, streams included, belongs to the caller; nothing here keeps
            // it.
            return new ProcessBuilder(helper.getAbsolutePath(), context.getPackageName()).start();
        } catch (Exception e) {
            LogUtils.error("ProcessUtils", "start connect process ex.", e);
            return null;
        }
    }

    public static boolean isConnectProcessRunning(Context context) {
        // context is not used. Any process whose command line contains the name counts.
        return !findPids(CONNECT_PROCESS).isEmpty();
    }

    /** Asks each running helper to end (SIGTERM). */
    public static void stopConnectProcess(Context context) {
        for (Integer pid : findPids(CONNECT_PROCESS)) {
            // 15 is SIGTERM; this does not wait for the helper to exit.
            android.os.Process.sendSignal(pid, SIGNAL_TERM);
        }
    }

    /** The ids of the other processes whose command line holds the name. */
    public static List<Integer> findPids(String name) {
        List<Integer> pids = new ArrayList<Integer>();
        // listFiles gives null when /proc cannot be listed, and the result is then empty.
        File[] entries = new File("/proc").listFiles();
        if (entries == null) {
            return pids;
        }
        int self = android.os.Process.myPid();
        for (File entry : entries) {
            // Only directories named all in digits belong to processes.
            if (!entry.getName().matches("\\d+")) {
                continue;
            }
            // cmdline holds the arguments separated by NUL bytes. The substring search below
            // matches the name anywhere in them, including the executable's path.
            String cmdline = FileUtils.readTextFile(entry.getPath() + "/cmdline");
            int pid = Integer.parseInt(entry.getName());
            // The app's own pid is skipped, so it never counts or signals itself.
            if (cmdline != null && cmdline.contains(name) && pid != self) {
                pids.add(pid);
            }
        }
        return pids;
    }
}
