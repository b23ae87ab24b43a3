/* Stand-in for the Tencent MTA statistics SDK (not served here): when statistics are sent. */
package com.tencent.stat;

public enum StatReportStrategy {
    APP_LAUNCH
}
