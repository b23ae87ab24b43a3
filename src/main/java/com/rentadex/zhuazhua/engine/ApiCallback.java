/*
 * Declares the callback contract for the app's business requests. Each operation has a success
 * method that receives the server's ResponseItem and a failure method that receives only an int
 * code. The nested ApiCallbackAdapter gives every declared method an empty body, so a listener can
 * extend it and override just the pairs it needs. Which method fires for which request is decided
 * by whatever code dispatches responses to the listener.
 */
package com.rentadex.zhuazhua.engine;

import com.zhuazhua.protocol.InterfaceProto.ResponseItem;

public interface ApiCallback extends Callback {

	/**
	 * Methods come in pairs per operation. The Success variant carries the whole ResponseItem, and
	 * the Fail variant gets only an int code with no response.
	 */
	void onGetSmsCodeSuccess(ResponseItem res);

	void onGetSmsCodeFail(int code);

	void onLoginSuccess(ResponseItem res);

	void onLoginFail(int code);

	void onGetHomePageOrderListSuccess(ResponseItem res);

	void onGetHomePageOrderListFail(int code);

	void onGetWorkTimeSuccess(ResponseItem resp);

	void onGetWorkTimeFail(int code);

	void onSetWorkTimeSuccess(ResponseItem resp);

	void onSetWorkTimeFail(int code);

	void onTimeSettingListSuccess(ResponseItem resp);

	void onTimeSettingListFail(int code);

	void onUpdateTimeSettingSuccess(ResponseItem resp);

	void onUpdateTimeSettingFail(int code);

	void onUpdateTimeSettingToDefaultSuccess(ResponseItem resp);
	void onUpdateTimeSettingToDefaultFail(int code);

	void onUpdateTimeSettingByDateSuccess(ResponseItem resp);
	void onUpdateTimeSettingByDateFail(int code);

	//	业绩统计
	void onStaffAchievementSuccess(ResponseItem resp);
	void onStaffAchievementFail(int code);

	void onStoreAchievementSuccess(ResponseItem resp);
	void onStoreAchievementFail(int code);

	void onStaffListSuccess(ResponseItem resp);
	void onStaffListFail(int code);

	//	检测员工是否可以接单
	void onCheckStaffPickOrderSuccess(ResponseItem resp);
	void onCheckStaffPickOrderFail(int code);

    /**
     * The pet memo success callbacks use the shorter Suc suffix, so overriding code must match
     * these exact names.
     */
    void onAddPetMemoSuc(ResponseItem response);
	void onAddPetMemoFail(int code);

	void onGetPetMemoListSuc(ResponseItem resp);
	void onGetPetMemoListFail(int code);

	/**
	 * No-op implementation of the whole interface. Any callback a subclass does not override is
	 * silently dropped.
	 */
	public static class ApiCallbackAdapter implements ApiCallback {

		@Override
		public void onGetSmsCodeSuccess(ResponseItem resp) {
		}

		@Override
		public void onGetSmsCodeFail(int code) {
		}

		@Override
		public void onLoginSuccess(ResponseItem res) {
		}

		@Override
		public void onLoginFail(int code) {
		}

		public void onGetRongTokenSuccess(ResponseItem res) {
		}

		public void onGetRongTokenFail(int code) {
		}

		@Override
		public void onGetHomePageOrderListSuccess(ResponseItem res) {
		}

		@Override
		public void onGetHomePageOrderListFail(int code) {
		}

		/**
		 * Like the RongToken pair, this pair and the distribute-order pair below exist only on the
		 * adapter, not in the interface.
		 */
		public void onPickOrderSuccess(ResponseItem resp) {

		}

		public void onPickOrderFail(int code) {
		}

		public void onDistributeOrderSuccess(ResponseItem resp) {

		}

		public void onDistributeOrderFail(int code) {

		}

		@Override
		public void onGetWorkTimeSuccess(ResponseItem resp) {

		}

		@Override
		public void onGetWorkTimeFail(int code) {

		}

		@Override
		public void onSetWorkTimeSuccess(ResponseItem resp) {

		}

		@Override
		public void onSetWorkTimeFail(int code) {

		}

		@Override
		public void onTimeSettingListSuccess(ResponseItem resp) {

		}

		@Override
		public void onTimeSettingListFail(int code) {

		}

		@Override
		public void onUpdateTimeSettingSuccess(ResponseItem resp) {

		}

		@Override
		public void onUpdateTimeSettingFail(int code) {

		}


		@Override
		public void onUpdateTimeSettingToDefaultSuccess(ResponseItem resp) {

		}

		@Override
		public void onUpdateTimeSettingToDefaultFail(int code) {

		}

		@Override
		public void onUpdateTimeSettingByDateSuccess(ResponseItem resp) {

		}

		@Override
		public void onUpdateTimeSettingByDateFail(int code) {

		}

		@Override
		public void onStaffAchievementSuccess(ResponseItem resp) {

		}

		@Override
		public void onStaffAchievementFail(int code) {

		}

		@Override
		public void onStoreAchievementSuccess(ResponseItem resp) {

		}

		@Override
		public void onStoreAchievementFail(int code) {

		}

		@Override
		public void onStaffListSuccess(ResponseItem resp) {

		}

		@Override
		public void onStaffListFail(int code) {

		}

		@Override
		public void onCheckStaffPickOrderSuccess(ResponseItem resp) {

		}

		@Override
		public void onCheckStaffPickOrderFail(int code) {

		}

        @Override
        public void onAddPetMemoSuc(ResponseItem response) {
        }
		@Override
		public void onAddPetMemoFail(int code) {
		}

		@Override
		public void onGetPetMemoListSuc(ResponseItem resp) {
		}
		@Override
		public void onGetPetMemoListFail(int code) {
		}
	}

}
