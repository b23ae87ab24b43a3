/*
 * Base for a sharing platform. A subclass implements share with the context given at construction
 * and reports how it ended through mListener. The setters only store the token and user id that a
 * sign-in returned.
 */
package com.rentadex.zhuazhua.wechat;

import android.content.Context;

/**
 * A sharing platform. It reports to mListener and keeps the token and user id a sign-in gave.
 */
public abstract class ShareClient {

    protected Context mContext;
    protected ShareListener mListener;
    private String accessToken;
    private String openId;

    /**
     * The context is kept for the subclasses; nothing here checks it for null.
     */
    public ShareClient(Context context) {
        mContext = context;
    }

    public abstract void share(ShareParams params);

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
