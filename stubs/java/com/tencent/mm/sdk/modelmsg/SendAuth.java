// Stand-in for the WeChat SDK (not to be had here): the sign-in request.
package com.tencent.mm.sdk.modelmsg;

public class SendAuth {

    /**
     * Empty here; the SDK's sign-in request carries scope and state fields.
     */
    public static class Req {
    }
}
