/*
 * Wraps a batch of RequestItems into one AppRequest whose header identifies the device and
 * session, and reads session state back out of each AppResponse. buildRequest pulls cu, guid and
 * session id from AppConfig and AccountManager. parseResponse writes a new guid or session id from
 * the reply back into them, so a session id granted in one response is sent with the next request
 * built.
 */
package com.rentadex.zhuazhua.engine;

import android.text.TextUtils;

import com.google.protobuf.GeneratedMessage;
import com.rentadex.zhuazhua.app.AccountManager;
import com.rentadex.zhuazhua.app.MessageManager;
import com.rentadex.zhuazhua.utils.AppConfig;
import com.rentadex.zhuazhua.utils.LbsEngine;
import com.zhuazhua.protocol.CommProto;
import com.zhuazhua.protocol.InterfaceProto.AppRequest;
import com.zhuazhua.protocol.InterfaceProto.AppResponse;
import com.zhuazhua.protocol.InterfaceProto.ReqHead;
import com.zhuazhua.protocol.InterfaceProto.RequestItem;
import com.zhuazhua.protocol.InterfaceProto.ResponseItem;
import com.zhuazhua.protocol.InterfaceProto.RspHead;

import java.util.List;

public class RequestBuilder {

	public static AppRequest buildRequest(List<RequestItem> list, int requestId) {
		// A null or empty batch yields null rather than an empty AppRequest, so callers must check
		// before sending.
		if (list == null || list.isEmpty()) {
			return null;
		}

		AppRequest.Builder requestBuilder = AppRequest.newBuilder();
		for (GeneratedMessage item : list) {
			if (item instanceof RequestItem) {
				requestBuilder.addReqs((RequestItem) item);
			}
		}
		requestBuilder.setRequestId(requestId);
		requestBuilder.setVersion(1); // Version

		ReqHead.Builder head = ReqHead.newBuilder();
		fillTerminal(head);
		// cu
		String cu = AppConfig.getCu();
		// Each optional field is set only when non-null, because protobuf setters reject null
		// values.
		if (cu != null) {
			head.setCU(cu);
		}
		// guid
		String guid = AppConfig.getGuid();
		if (guid != null) {
			head.setGUID(guid);
		}
		String sid = AccountManager.getInstance().getSessionId();
		if (sid != null) {
			head.setSID(sid);
		}
		requestBuilder.setHead(head.build());
		requestBuilder.setLocation(LbsEngine.getInstance().getLocation());

		return requestBuilder.build();
	}

	private static void fillTerminal(ReqHead.Builder head) {
		CommProto.Terminal.Builder terminalBuilder = CommProto.Terminal.newBuilder();
		terminalBuilder.setPlatform("android");
		// devicetoken
		if (AppConfig.getDeviceToken() != null) {
			terminalBuilder.setDeviceToken(AppConfig.getDeviceToken());
		}
		// android_id
		String androidId = AppConfig.getAndroidId();
		if (androidId != null) {
			terminalBuilder.setAndroidId(androidId);
		}
		// device_id
		String deviceId = AppConfig.getDeviceId();
		if (deviceId != null) {
			terminalBuilder.setDeviceId(deviceId);
		}
		// mac
		String mac = AppConfig.getMac();
		if (mac != null) {
			terminalBuilder.setMac(mac);
		}
		// imsi
		String imsi = AppConfig.getImsi();
		if (imsi != null) {
			terminalBuilder.setImsi(imsi);
		}
		// hardware_sn
		String hardwareSn = AppConfig.getHardwareSn();
		if (hardwareSn != null) {
			terminalBuilder.setHardwareSn(hardwareSn);
		}
		head.setTerminal(terminalBuilder);
	}

	public static List<ResponseItem> parseResponse(AppResponse appResponse) {
		if (appResponse == null) {
			return null;
		}

		RspHead rspHead = appResponse.getHead();

		String guid = rspHead.getGUID();

		// 更新UUID
		if(!TextUtils.isEmpty(guid)) {
			AppConfig.setGuid(guid);
			MessageManager.getInstance().initMessageList();
		}

		// sid
		String sid = rspHead.getSID();
		if (!TextUtils.isEmpty(sid)) {
			AccountManager.getInstance().setSessionId(sid);
		}
		// Returns the items in the order the server sent them. The head has already been applied
		// before any caller sees them.
		return appResponse.getRspsList();
	}
}
