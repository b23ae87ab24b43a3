/*
 * accept runs once for each ApiCallback, carrying one request and its response from
 * AchievementLoader. The request's command picks exactly one success method, which gets the
 * unparsed ResponseItem, and a command with no branch calls nothing. A new request in
 * AchievementLoader therefore needs a branch here and a method in ApiCallback.
 */
package com.rentadex.zhuazhua.engine;

import com.zhuazhua.protocol.CMDProto;
import com.zhuazhua.protocol.InterfaceProto;

/**
 * Routes one answered request of AchievementLoader to the ApiCallback success method of its
 * command; the counterpart of FailureNotifier.
 */
class SuccessNotifier implements CallbackList.Notifier<ApiCallback> {
    final AchievementLoader owner;
    final InterfaceProto.RequestItem request;
    final InterfaceProto.ResponseItem response;

    SuccessNotifier(AchievementLoader owner, InterfaceProto.RequestItem request, InterfaceProto.ResponseItem response) {
        this.owner = owner;
        this.request = request;
        this.response = response;
    }

    @Override
    public void accept(ApiCallback callback) {
        // The command is read from the request, not the response, so it is the command the loader
        // sent.
        CMDProto.APP_COMMAND command = request.getCommand();
        // Enum constants compare correctly with ==, and each command matches at most one branch,
        // so the order of the branches does not matter.
        if (command == CMDProto.APP_COMMAND.SAAS_ERPAPP_SMSCode) {
            callback.onGetSmsCodeSuccess(response);
        } else if (command == CMDProto.APP_COMMAND.SAAS_ERPAPP_Login) {
            callback.onLoginSuccess(response);
        } else if (command == CMDProto.APP_COMMAND.SAAS_ERPAPP_Index) {
            // Only the single-argument loadAchievements sends Index and lands here. The
            // four-argument overload sends StoreAchievement and lands in
            // onStoreAchievementSuccess.
            callback.onGetHomePageOrderListSuccess(response);
        } else if (command == CMDProto.APP_COMMAND.SAAS_ERPAPP_GetWorkTime) {
            callback.onGetWorkTimeSuccess(response);
        } else if (command == CMDProto.APP_COMMAND.SAAS_ERPAPP_SetWorkTime) {
            callback.onSetWorkTimeSuccess(response);
        } else if (command == CMDProto.APP_COMMAND.SAAS_ERPAPP_TimeSettingList) {
            callback.onTimeSettingListSuccess(response);
        } else if (command == CMDProto.APP_COMMAND.SAAS_ERPAPP_UpdateTimeSetting) {
            callback.onUpdateTimeSettingSuccess(response);
        } else if (command == CMDProto.APP_COMMAND.SAAS_ERPAPP_UpdateTimeSettingByDate) {
            callback.onUpdateTimeSettingByDateSuccess(response);
        } else if (command == CMDProto.APP_COMMAND.SAAS_ERPAPP_UpdateTimeSettingToDefault) {
            callback.onUpdateTimeSettingToDefaultSuccess(response);
        } else if (command == CMDProto.APP_COMMAND.SAAS_ERPAPP_StaffAchievement) {
            callback.onStaffAchievementSuccess(response);
        } else if (command == CMDProto.APP_COMMAND.SAAS_ERPAPP_StoreAchievement) {
            callback.onStoreAchievementSuccess(response);
        } else if (command == CMDProto.APP_COMMAND.SAAS_ERPAPP_StaffList) {
            callback.onStaffListSuccess(response);
        } else if (command == CMDProto.APP_COMMAND.SAAS_ERPAPP_CheckStaffPickOrder) {
            callback.onCheckStaffPickOrderSuccess(response);
        } else if (command == CMDProto.APP_COMMAND.SAAS_ERPAPP_AddPetMemo) {
            callback.onAddPetMemoSuc(response);
        } else if (command == CMDProto.APP_COMMAND.SAAS_ERPAPP_GetPetMemo) {
            callback.onGetPetMemoListSuc(response);
        }
    }
}
