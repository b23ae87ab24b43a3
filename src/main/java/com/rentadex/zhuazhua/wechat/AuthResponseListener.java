package com.rentadex.zhuazhua.wechat;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the token reply: stores access_token and openid on the owner, then reports type 1
 * completion.
 */
class AuthResponseListener implements Response.Listener<JSONObject> {

    final WeChatShareClient owner;

    AuthResponseListener(WeChatShareClient __owner) {
        owner = __owner;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // Both fields are read before either is stored. If one is missing, the JSONException
            // skips storing and the callback, and the listener hears nothing.
            JSONObject json = (JSONObject) response;
            String accessToken = json.getString("access_token");
            String openId = json.getString("openid");
            owner.setAccessToken(accessToken);
            owner.setOpenId(openId);
            if (owner.mListener != null) {
                owner.mListener.onComplete("weixin", 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
