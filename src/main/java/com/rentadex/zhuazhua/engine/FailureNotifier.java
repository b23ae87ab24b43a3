/*
 * Turns a failed request item into the matching failure method of an ApiCallback, chosen by the
 * item's command and passed the error code. As a CallbackList notifier, accept runs once for each
 * live callback when notifyCallbacks is given this instance.
 */
package com.rentadex.zhuazhua.engine;

import com.zhuazhua.protocol.CMDProto;
import com.zhuazhua.protocol.InterfaceProto;

class FailureNotifier implements CallbackList.Notifier<ApiCallback>{
    /**
     * The request and code are captured at failure time and stay fixed, so delivery can happen
     * later without reading any engine state.
     */
    final AchievementLoader owner;
    final InterfaceProto.RequestItem request;
    final int errorCode;

    FailureNotifier(AchievementLoader owner, InterfaceProto.RequestItem request, int errorCode) {
        this.owner = owner;
        this.request = request;
        this.errorCode = errorCode;
    }

    /**
     * The first command match wins and later branches are not tested; a command with no branch
     * produces no call, so the callback never hears of that failure.
     */
    @Override
    public void accept(ApiCallback callback) {
        // request must be non-null, since getCommand is called on it in every branch test.
        if(request.getCommand() == CMDProto.APP_COMMAND.SAAS_ERPAPP_SMSCode) {
            callback.onGetSmsCodeFail(errorCode);
        } else if(request.getCommand() == CMDProto.APP_COMMAND.SAAS_ERPAPP_Login) {
            callback.onLoginFail(errorCode);
        } else if(request.getCommand() == CMDProto.APP_COMMAND.SAAS_ERPAPP_Index) {
            callback.onGetHomePageOrderListFail(errorCode);
        } else if(request.getCommand() == CMDProto.APP_COMMAND.SAAS_ERPAPP_GetWorkTime) {
            callback.onGetWorkTimeFail(errorCode);
        } else if(request.getCommand() == CMDProto.APP_COMMAND.SAAS_ERPAPP_SetWorkTime) {
            callback.onSetWorkTimeFail(errorCode);
        } else if(request.getCommand() == CMDProto.APP_COMMAND.SAAS_ERPAPP_TimeSettingList) {
            callback.onTimeSettingListFail(errorCode);
        } else if(request.getCommand() == CMDProto.APP_COMMAND.SAAS_ERPAPP_UpdateTimeSetting) {
            callback.onUpdateTimeSettingFail(errorCode);
        } else if(request.getCommand() == CMDProto.APP_COMMAND.SAAS_ERPAPP_UpdateTimeSettingByDate) {
            callback.onUpdateTimeSettingByDateFail(errorCode);
        } else if(request.getCommand() == CMDProto.APP_COMMAND.SAAS_ERPAPP_UpdateTimeSettingToDefault) {
            callback.onUpdateTimeSettingToDefaultFail(errorCode);
        } else if(request.getCommand() == CMDProto.APP_COMMAND.SAAS_ERPAPP_StaffAchievement) {
            callback.onStaffAchievementFail(errorCode);
        } else if(request.getCommand() == CMDProto.APP_COMMAND.SAAS_ERPAPP_StoreAchievement) {
            callback.onStoreAchievementFail(errorCode);
        } else if(request.getCommand() == CMDProto.APP_COMMAND.SAAS_ERPAPP_TimeSettingList) {
            callback.onTimeSettingListFail(errorCode);
        } else if(request.getCommand() == CMDProto.APP_COMMAND.SAAS_ERPAPP_StaffList) {
            callback.onStaffListFail(errorCode);
        } else if(request.getCommand() == CMDProto.APP_COMMAND.SAAS_ERPAPP_CheckStaffPickOrder) {
            callback.onCheckStaffPickOrderFail(errorCode);
        } else if(request.getCommand() == CMDProto.APP_COMMAND.SAAS_ERPAPP_AddPetMemo) {
            callback.onAddPetMemoFail(errorCode);
        } else if(request.getCommand() == CMDProto.APP_COMMAND.SAAS_ERPAPP_GetPetMemo) {
            callback.onGetPetMemoListFail(errorCode);
        }

    }

}
