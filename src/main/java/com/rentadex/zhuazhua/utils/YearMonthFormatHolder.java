/*
 * Per-thread SimpleDateFormat for "yyyy-MM"; day and time are dropped when formatting.
 */
package com.rentadex.zhuazhua.utils;

import java.text.SimpleDateFormat;

final class YearMonthFormatHolder extends ThreadLocal {

    protected SimpleDateFormat createFormat() {
        return new SimpleDateFormat("yyyy-MM");
    }

    protected java.lang.Object initialValue() {
        return createFormat();
    }
}
