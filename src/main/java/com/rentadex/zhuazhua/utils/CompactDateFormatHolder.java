/*
 * Per-thread SimpleDateFormat for "yyyyMMdd", eight digits with no separators, created on each
 * thread's first get().
 */
package com.rentadex.zhuazhua.utils;

import java.text.SimpleDateFormat;

final class CompactDateFormatHolder extends ThreadLocal {

    protected SimpleDateFormat createFormat() {
        return new SimpleDateFormat("yyyyMMdd");
    }

    protected java.lang.Object initialValue() {
        return createFormat();
    }
}
