/*
 * Per-thread SimpleDateFormat for "yy年MM月dd日", which prints a two-digit year, created on first
 * get().
 */
package com.rentadex.zhuazhua.utils;

import java.text.SimpleDateFormat;

final class ChineseYearMonthDayFormatHolder extends ThreadLocal {

    protected SimpleDateFormat createFormat() {
        return new SimpleDateFormat("yy年MM月dd日");
    }

    protected java.lang.Object initialValue() {
        return createFormat();
    }
}
