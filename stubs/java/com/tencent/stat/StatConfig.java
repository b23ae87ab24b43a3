/* Stand-in for the Tencent MTA statistics SDK (not served here): its settings, which the stand-in, sending nothing, drops. */
package com.tencent.stat;

public class StatConfig {

    public static void setDebugEnable(boolean enable) {
    }

    public static void setAutoExceptionCaught(boolean caught) {
    }

    public static void setStatSendStrategy(StatReportStrategy reportStrategy) {
    }

    public static void setEnableStatService(boolean enable) {
    }
}
