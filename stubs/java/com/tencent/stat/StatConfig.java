/* Stand-in for the Tencent MTA statistics SDK (not served here): its settings, kept in memory. */
package com.tencent.stat;

public class StatConfig {

    static boolean debugEnable;
    static boolean autoExceptionCaught;
    static StatReportStrategy strategy;
    static boolean enableStatService;

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public static void setAutoExceptionCaught(boolean caught) {
        autoExceptionCaught = caught;
    }

    public static void setStatSendStrategy(StatReportStrategy reportStrategy) {
        strategy = reportStrategy;
    }

    public static void setEnableStatService(boolean enable) {
        enableStatService = enable;
    }
}
