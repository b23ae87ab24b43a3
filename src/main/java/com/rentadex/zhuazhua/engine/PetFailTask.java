/*
 * Maps a failed pet request to the PetCallback failure method for its command and passes the error
 * code on. PetEngine creates one per failure and posts it, so accept runs once per live registered
 * callback.
 */
package com.rentadex.zhuazhua.engine;

import com.zhuazhua.protocol.CMDProto;
import com.zhuazhua.protocol.InterfaceProto;

class PetFailTask implements CallbackList.Notifier<PetCallback> {
    final PetEngine owner;
    final InterfaceProto.RequestItem request;
    /**
     * Captured at failure time: the transport code, or -804 when the reply lacked a response item.
     */
    final int errorCode;

    PetFailTask(PetEngine owner, InterfaceProto.RequestItem request, int errorCode) {
        this.owner = owner;
        this.request = request;
        this.errorCode = errorCode;
    }

    /**
     * A command other than these seven produces no call, and the request must be non-null.
     */
    public void accept(PetCallback callback) {
        if(this.request.getCommand() == CMDProto.APP_COMMAND.SAAS_ERPAPP_AddPet) {
            callback.onAddPetFail(this.errorCode);
        } else if(this.request.getCommand() == CMDProto.APP_COMMAND.SAAS_ERPAPP_GetUserInfo) {
            callback.onGetUserInfoFail(this.errorCode);
        } else if(this.request.getCommand() == CMDProto.APP_COMMAND.SAAS_ERPAPP_AddUser) {
            callback.onAddUserFail(this.errorCode);
        } else if(this.request.getCommand() == CMDProto.APP_COMMAND.SAAS_ERPAPP_UserList) {
            callback.onUserListFail(this.errorCode);
        } else if(this.request.getCommand() == CMDProto.APP_COMMAND.SAAS_ERPAPP_UploadPhoneList) {
            callback.onUploadPhoneListFail(this.errorCode);
        } else if(this.request.getCommand() == CMDProto.APP_COMMAND.SAAS_ERPAPP_UpdatePet) {
            callback.onUpdatePetFail(this.errorCode);
        } else if(this.request.getCommand() == CMDProto.APP_COMMAND.SAAS_ERPAPP_GetPetInfo) {
            callback.onGetPetInfoFail(this.errorCode);
        }

    }
}
