// Stand-in for the WeChat SDK (not to be had here): the request that sends a message to a chat or to the timeline.
package com.tencent.mm.sdk.modelmsg;

public class SendMessageToWX {

    /**
     * No BaseReq parent or checkArgs, unlike the SDK's.
     */
    public static class Req {
        /** To a chat. */
        public static final int WXSceneSession = 0;
        /** To the timeline (朋友圈). */
        public static final int WXSceneTimeline = 1;

        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}
