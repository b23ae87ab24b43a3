/*
 * Maps a successful pet request to the PetCallback success method for its command and hands over
 * the raw response item. PetEngine posts one per success, and accept runs once for each live
 * registered callback.
 */
package com.rentadex.zhuazhua.engine;

import com.zhuazhua.protocol.CMDProto;
import com.zhuazhua.protocol.InterfaceProto;

class PetSuccessTask implements CallbackList.Notifier<PetCallback> {
    final PetEngine owner;
    final InterfaceProto.RequestItem request;
    /**
     * Never null when PetEngine creates the task, because BaseModuleEngine turns a null response
     * item into a failure.
     */
    final InterfaceProto.ResponseItem response;

    PetSuccessTask(PetEngine owner, InterfaceProto.RequestItem request, InterfaceProto.ResponseItem response) {
        this.owner = owner;
        this.request = request;
        this.response = response;
    }

    /**
     * Each branch matches one of the seven PetEngine commands; any other command produces no call.
     */
    public void accept(PetCallback callback) {
        if(this.request.getCommand() == CMDProto.APP_COMMAND.SAAS_ERPAPP_AddPet) {
            callback.onAddPetSuccess(this.response);
        } else if(this.request.getCommand() == CMDProto.APP_COMMAND.SAAS_ERPAPP_GetUserInfo) {
            callback.onGetUserInfoSuccess(this.response);
        } else if(this.request.getCommand() == CMDProto.APP_COMMAND.SAAS_ERPAPP_AddUser) {
            callback.onAddUserSuccess(this.response);
        } else if(this.request.getCommand() == CMDProto.APP_COMMAND.SAAS_ERPAPP_UserList) {
            callback.onUserListSuccess(this.response);
        } else if(this.request.getCommand() == CMDProto.APP_COMMAND.SAAS_ERPAPP_UploadPhoneList) {
            callback.onUploadPhoneListSuccess(this.response);
        } else if(this.request.getCommand() == CMDProto.APP_COMMAND.SAAS_ERPAPP_UpdatePet) {
            callback.onUpdatePetSuccess(this.response);
        } else if(this.request.getCommand() == CMDProto.APP_COMMAND.SAAS_ERPAPP_GetPetInfo) {
            callback.onGetPetInfoSuccess(this.response);
        }

    }
}
