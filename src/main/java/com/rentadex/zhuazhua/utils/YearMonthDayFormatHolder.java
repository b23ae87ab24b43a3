/*
 * Gives each thread its own year-month-day formatter, because one SimpleDateFormat shared between
 * threads is not thread-safe.
 */
package com.rentadex.zhuazhua.utils;

import java.text.SimpleDateFormat;

/**
 * Each thread lazily builds its own formatter through initialValue.
 */
final class YearMonthDayFormatHolder extends ThreadLocal {

    protected SimpleDateFormat createFormat() {
        return new SimpleDateFormat("yyyy-MM-dd");
    }

    /**
     * ThreadLocal.get() calls this the first time a thread asks, so each thread builds one
     * formatter.
     */
    protected java.lang.Object initialValue() {
        return createFormat();
    }
}
