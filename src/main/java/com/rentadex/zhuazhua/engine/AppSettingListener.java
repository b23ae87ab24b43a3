/*
 * Listener contract for AppApi results. The nested adapter gives every method an empty body, so a
 * listener can override only the results it needs.
 */
package com.rentadex.zhuazhua.engine;

import com.zhuazhua.protocol.InterfaceProto.ResponseItem;

/**
 * Receives results and failure codes for the store info, app setting and upgrade config requests.
 */
public interface AppSettingListener extends Callback {

	void onStoreInfoFail(int code);
	void onStoreInfo(ResponseItem res);

	void onAppSettingFail(int code);
	void onAppSetting(ResponseItem res);

	void onUpgradeConfigFail(int code);
	void onUpgradeConfig(ResponseItem res);

	/**
	 * Any method left unoverridden discards its result.
	 */
	public static class AppSettingListenerAdapter implements AppSettingListener {

		@Override
		public void onAppSettingFail(int code) {
		}

		@Override
		public void onStoreInfo(ResponseItem res) {
		}

		@Override
		public void onStoreInfoFail(int code) {
		}

		@Override
		public void onAppSetting(ResponseItem bean) {
		}

		@Override
		public void onUpgradeConfigFail(int code) {
		}

		@Override
		public void onUpgradeConfig(ResponseItem res) {
		}
	}
}
