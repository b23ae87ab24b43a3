/*
 * Turns one ResponseItem into either a success call or an error call on a single Callback, based
 * only on the error code in its AppError.
 */
package com.rentadex.zhuazhua.engine;

import com.google.protobuf.ByteString;
import com.zhuazhua.protocol.ErrProto.APP_ERROR_CODE;
import com.zhuazhua.protocol.InterfaceProto.AppError;
import com.zhuazhua.protocol.InterfaceProto.ResponseItem;

/**
 * 用于对某条RequestItem返回的{@link com.zhuazhua.protocol.InterfaceProto.ResponseItem}
 * 按错误码进行分发，交给业务层callback。
 *
 */
public class ResponseDispatcher {


	private Callback callback;

	public static interface Callback {

		void onComplete(ByteString data);

		void onError(APP_ERROR_CODE errorCode, String errorMsg, ByteString errBinBody);
	}

	public ResponseDispatcher(Callback callback) {
		this.callback = callback;
	}

	public void dispatch(ResponseItem respItem) {
		// Parse ErrorCode from wrapper
		AppError err = respItem.getErr();
		APP_ERROR_CODE errorCode = err.getErrorCode();
		// Error Case
		if (errorCode != APP_ERROR_CODE.AEC_SUCCESS) {
			if (callback != null) {
				ByteString binBody = respItem.getBinBody();
				callback.onError(err.getErrorCode(),err.getMsg(), binBody);
			}
			return;
		}
		// Success Case
		if (callback != null) {
			ByteString binBody = respItem.getBinBody();
			callback.onComplete(binBody);
		}
	}

}
