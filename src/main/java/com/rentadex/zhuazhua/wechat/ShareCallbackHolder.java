/*
 * Keeps, in one static field, the listener that the platform's result callback reports to; each
 * new assignment replaces the one before.
 */
package com.rentadex.zhuazhua.wechat;

/**
 * The client that waits for the platform's result: the last one that shared.
 */
public class ShareCallbackHolder {
    public static ShareListener listener;
}
