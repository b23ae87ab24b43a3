package com.rentadex.zhuazhua.utils;

import java.text.SimpleDateFormat;

/**
 * Each thread lazily builds its own formatter through initialValue.
 */
final class TimeFormatHolder extends ThreadLocal {

    protected SimpleDateFormat createFormat() {
        return new SimpleDateFormat("HH:mm");
    }

    protected java.lang.Object initialValue() {
        return createFormat();
    }
}
