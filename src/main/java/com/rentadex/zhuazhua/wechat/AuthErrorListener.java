package com.rentadex.zhuazhua.wechat;

import com.rentadex.volley.VolleyError;

/**
 * Reports a failed token request as a type 1 error carrying the network error's message.
 */
class AuthErrorListener implements com.rentadex.volley.l.a {

    final WeChatShareClient owner;

    AuthErrorListener(WeChatShareClient __owner) {
        owner = __owner;
    }

    @Override
    public void a(VolleyError error) {
        if (owner.mListener != null) {
            owner.mListener.onError("weixin", 1, error.getMessage());
        }
    }

}
