package com.rentadex.zhuazhua.platform;

/**
 * Device settings the app reads.
 */
public class SystemConfig {

    /** True on a device with two SIM slots, whose SIMs are then read one by one. */
    public static boolean dualSimMode = false;
}
