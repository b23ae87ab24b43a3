// Stand-in for the WeChat SDK (not to be had here): the app's handle on WeChat.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

/**
 * Only two of the SDK's methods; there sendReq takes a BaseReq.
 */
public interface IWXAPI {

    /** Registers the app id with WeChat; true when accepted. */
    boolean registerApp(String appId);

    /** Hands a message to WeChat; true when it was taken. */
    boolean sendReq(SendMessageToWX.Req req);
}
