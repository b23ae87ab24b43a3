/*
 * Per-thread SimpleDateFormat for "MM月dd日 HH:mm" with 24-hour time, built on each thread's first
 * get().
 */
package com.rentadex.zhuazhua.utils;

import java.text.SimpleDateFormat;

final class ChineseMonthDayTimeFormatHolder extends ThreadLocal {

    protected SimpleDateFormat createFormat() {
        return new SimpleDateFormat("MM月dd日 HH:mm");
    }

    protected java.lang.Object initialValue() {
        return createFormat();
    }
}
