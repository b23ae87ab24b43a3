/*
 * The four kinds of connection a caller can tell apart, including none.
 */
package com.rentadex.zhuazhua.utils;

/**
 * Kind of network the device is on.
 */
public enum APN {
    NO_NETWORK,
    WIFI,
    MOBILE,
    OTHER
}
