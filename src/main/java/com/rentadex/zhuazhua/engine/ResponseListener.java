/*
 * Receives the reply and transport error code for a numbered request.
 */
package com.rentadex.zhuazhua.engine;

import com.zhuazhua.protocol.InterfaceProto;

/**
 * 请求监听
 */
public interface ResponseListener {

    void onResponse(int requestId, int errorCode, InterfaceProto.AppResponse appResponse);
}
