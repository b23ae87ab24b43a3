package com.rentadex.zhuazhua.wechat;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the token reply: stores access_token and openid on the owner, then reports type 1
 * completion; a reply without them is reported as a type 1 error.
 */
class AuthResponseListener implements Response.Listener<JSONObject> {

    final WeChatShareClient owner;

    AuthResponseListener(WeChatShareClient owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // Both fields are read before either is stored. If one is missing, the JSONException
            // skips storing, and the listener hears a type 1 error instead.
            String accessToken = response.getString("access_token");
            String openId = response.getString("openid");
            owner.setAccessToken(accessToken);
            owner.setOpenId(openId);
            if (owner.mListener != null) {
                owner.mListener.onComplete("weixin", 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (owner.mListener != null) {
                owner.mListener.onError("weixin", 1, e.getMessage());
            }
        }
    }
}
