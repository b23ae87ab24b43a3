// Stand-in for the WeChat SDK and app (not to be had here): keeps the registered app ids and the messages handed to WeChat.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StandInWXAPI implements IWXAPI {

    private static final List<String> registeredApps = Collections.synchronizedList(new ArrayList<String>());
    private static final List<SendMessageToWX.Req> received = Collections.synchronizedList(new ArrayList<SendMessageToWX.Req>());

    private String appId;

    StandInWXAPI(String appId) {
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        // Any non-empty id is accepted; the SDK's registerApp also needs WeChat installed on the
        // phone.
        if (appId == null || appId.length() == 0) {
            return false;
        }
        this.appId = appId;
        registeredApps.add(appId);
        return true;
    }

    /** WeChat takes a message only from a registered app, and only one with a transaction and a body. */
    @Override
    public boolean sendReq(SendMessageToWX.Req req) {
        if (appId == null || !registeredApps.contains(appId) || req == null
                || req.transaction == null || req.message == null) {
            return false;
        }
        received.add(req);
        return true;
    }

    /** The messages WeChat has taken so far, oldest first. */
    public static List<SendMessageToWX.Req> getReceived() {
        return new ArrayList<SendMessageToWX.Req>(received);
    }
}
