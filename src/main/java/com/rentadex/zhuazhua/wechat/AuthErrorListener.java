/*
 * Turns a failed token request into a type 1 error on the owner's listener, tagged "weixin" and
 * carrying Volley's message; nothing happens when there is no listener.
 */
package com.rentadex.zhuazhua.wechat;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AuthErrorListener implements Response.ErrorListener {

    final WeChatShareClient owner;

    AuthErrorListener(WeChatShareClient owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (owner.mListener != null) {
            owner.mListener.onError("weixin", 1, error.getMessage());
        }
    }

}
