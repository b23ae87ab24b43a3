/*
 * Callback contract for the end of a platform action; the platform name and the type code say
 * which action finished.
 */
package com.rentadex.zhuazhua.wechat;

/**
 * Hears how a sign-in (type 1) or a share (type 3) on a platform ended.
 */
public interface ShareListener {

    void onComplete(String platform, int type);

    void onCancel(String platform, int type);

    void onError(String platform, int type, String message);
}
