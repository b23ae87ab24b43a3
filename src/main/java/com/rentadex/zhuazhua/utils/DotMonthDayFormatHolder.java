/*
 * Per-thread SimpleDateFormat for "MM.dd", created lazily through initialValue so threads never
 * share one.
 */
package com.rentadex.zhuazhua.utils;

import java.text.SimpleDateFormat;

final class DotMonthDayFormatHolder extends ThreadLocal {

    protected SimpleDateFormat createFormat() {
        return new SimpleDateFormat("MM.dd");
    }

    protected java.lang.Object initialValue() {
        return createFormat();
    }
}
