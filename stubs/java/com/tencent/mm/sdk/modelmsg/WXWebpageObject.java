// Stand-in for the WeChat SDK (not to be had here): a web page as message content.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {

    public String webpageUrl;
}
