/*
 * Gives each thread its own lazily built SimpleDateFormat for "MM月dd日"; callers cast get()'s raw
 * Object.
 */
package com.rentadex.zhuazhua.utils;

import java.text.SimpleDateFormat;

final class ChineseMonthDayFormatHolder extends ThreadLocal {

    protected SimpleDateFormat createFormat() {
        return new SimpleDateFormat("MM月dd日");
    }

    protected java.lang.Object initialValue() {
        return createFormat();
    }
}
