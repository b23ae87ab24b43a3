/*
 * Per-thread SimpleDateFormat for "MM-dd"; it holds no year, so parsed values fall back to 1970.
 */
package com.rentadex.zhuazhua.utils;

import java.text.SimpleDateFormat;

final class DashMonthDayFormatHolder extends ThreadLocal {

    protected SimpleDateFormat createFormat() {
        return new SimpleDateFormat("MM-dd");
    }

    protected java.lang.Object initialValue() {
        return createFormat();
    }
}
