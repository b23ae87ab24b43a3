/*
 * Wraps the WeChat SDK for sharing and login. The constructor creates and registers the API
 * object. share builds a web page message with a PNG thumbnail and sends it to the timeline or to
 * a chat, after storing itself in ShareCallbackHolder.listener. As a ShareListener it forwards
 * results to mListener tagged "weixin", with type 1 for authorisation and type 3 for sharing. For
 * a type 1 completion it first exchanges the code for a token through Volley, and
 * AuthResponseListener and AuthErrorListener report the outcome.
 */
package com.rentadex.zhuazhua.wechat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.app.BaseApplication;
import com.rentadex.zhuazhua.utils.BitmapUtils;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

public class WeChatShareClient extends ShareClient implements ShareListener {

    private IWXAPI mIWXAPI;
    private SendAuth.Req mReq;

    public WeChatShareClient(Context context) {
        super(context);
        // Falls back to the application context when the caller passes null.
        if (mContext == null)
            mContext = BaseApplication.getInstance().getApplicationContext();
        mReq = new SendAuth.Req();
        // Created with signature checking on, and registered with the app id right away.
        mIWXAPI = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
        mIWXAPI.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void share(ShareParams params) {
        // A missing API object is rebuilt from mContext, with signature checking off and no
        // registerApp call. With no context, a type 1 error is reported and nothing is sent.
        if (mIWXAPI == null) {
            if (mContext == null) {
                if (mListener != null) {
                    mListener.onError("weixin", 1, "context为null");
                }
                return;
            } else {
                mIWXAPI = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
            }
        }
        ShareCallbackHolder.listener = this;

        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = params.webpageUrl;
        WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);//创建WXMediaMessage并使用该类封装WXWebpageObject
        mediaMessage.title = params.title;
        mediaMessage.description = params.description;
        // If no bitmap is obtained from the image URL, the thumbnail is decoded from thumbResId
        // instead.
        Bitmap inputBmp = BitmapUtils.getBitmap(params.imageUrl, 100);
        Bitmap thumbBmp = inputBmp != null ? inputBmp : BitmapFactory.decodeResource(mContext.getResources(), params.thumbResId);
        // The thumbnail bitmap is recycled after encoding and must not be used again.
        mediaMessage.thumbData = toPngBytes(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is the type followed by the current millis; for example, "webpage"
        // and 1234 give "webpage1234".
        req.transaction = buildTransactionId("webpage");
        req.message = mediaMessage;
        if (params.toTimeline)
            // 添加到朋友圈
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        else
            // 添加到好友
            req.scene = SendMessageToWX.Req.WXSceneSession;
        mIWXAPI.sendReq(req);//用微信api来发送请求
    }


    private String buildTransactionId(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * Encodes to PNG, where the quality value is ignored because PNG is lossless. With recycle
     * true, the caller's bitmap is unusable afterwards. Closing a ByteArrayOutputStream has no
     * effect, so the catch only logs.
     */
    public static byte[] toPngBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if (recycle) {
            bitmap.recycle();
        }
        byte[] result = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }


    @Override
    public void onComplete(String response, int type) {
        // For type 1, response holds the authorisation code, which is exchanged for an access
        // token and openid with a GET request. Type 3 marks a finished share. Other
        // types are ignored.
        if (type == 1) {
            //请求获取access token
            RequestQueue requestQueue = Volley.newRequestQueue(mContext);
            StringBuilder url = new StringBuilder();
            url.append(mContext.getString(R.string.config_wechat_token_url))
                    .append("?").append("appid=").append("YOUR_WECHAT_APP_ID")
                    .append("&secret=").append("YOUR_WECHAT_APP_SECRET")
                    .append("&code=").append(response)//code
                    .append("&grant_type=authorization_code");
            // A null JSON body keeps this a plain GET. The replies go to the two listeners, which
            // update this client and notify mListener.
            JsonObjectRequest requestGet = new JsonObjectRequest(Request.Method.GET, url.toString(), (JSONObject) null,
                    new AuthResponseListener(this), new AuthErrorListener(this));
            requestQueue.add(requestGet);
            requestQueue.start();

        } else if (type == 3) {
            if (mListener != null) {
                mListener.onComplete("weixin", 3);
            }
        }
    }

    @Override
    public void onCancel(String response, int type) {
        // Only types 1 and 3 are forwarded; the SDK's response string is dropped and the tag is
        // always "weixin".
        if (mListener != null) {
            if (type == 1) {
                mListener.onCancel("weixin", 1);
            } else if (type == 3) {
                mListener.onCancel("weixin", 3);
            }
        }
    }

    @Override
    public void onError(String response, int type, String message) {
        // Same filtering as onCancel, with the error message passed through.
        if (mListener != null) {
            if (type == 1) {
                mListener.onError("weixin", 1, message);
            } else if (type == 3) {
                mListener.onError("weixin", 3, message);
            }
        }
    }

}
