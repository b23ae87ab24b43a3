/*
 * A raw ThreadLocal holding one date-only "yyyy-MM-dd" SimpleDateFormat per thread, since one
 * instance cannot be shared across threads; it uses the default locale and time zone.
 */
package com.rentadex.zhuazhua.utils;

import java.text.SimpleDateFormat;

/**
 * Each thread lazily builds its own formatter through initialValue.
 */
final class DayFormatHolder extends ThreadLocal {

    protected SimpleDateFormat createFormat() {
        // formatDay's one caller (the appointment picker) hands on the day as the order's date.
        return new SimpleDateFormat("yyyy-MM-dd");
    }

    protected java.lang.Object initialValue() {
        return createFormat();
    }
}
