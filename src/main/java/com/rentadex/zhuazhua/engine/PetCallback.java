/*
 * Declares one success and one failure method per pet or customer request that PetEngine sends;
 * PetSuccessTask and PetFailTask pick which one to call from the request's command.
 */
package com.rentadex.zhuazhua.engine;

import com.zhuazhua.protocol.InterfaceProto;

/** 宠物相关 --- 回调**/
public interface PetCallback extends Callback {

    /**
     * Success methods receive the raw ResponseItem unparsed; failure methods receive only the
     * error code, with no request details.
     */
    void onAddUserSuccess(InterfaceProto.ResponseItem response);

    void onAddUserFail(int errorCode);

    void onUploadPhoneListSuccess(InterfaceProto.ResponseItem response);

    void onUploadPhoneListFail(int errorCode);

    void onGetUserInfoSuccess(InterfaceProto.ResponseItem response);

    void onGetUserInfoFail(int errorCode);

    void onUserListSuccess(InterfaceProto.ResponseItem response);

    void onUserListFail(int errorCode);

    void onUpdatePetSuccess(InterfaceProto.ResponseItem response);

    void onUpdatePetFail(int errorCode);

    /**
     * Only the response or code reaches these methods, not the request, so two concurrent addPet
     * calls cannot be told apart by the callback.
     */
    void onAddPetSuccess(InterfaceProto.ResponseItem response);

    void onAddPetFail(int errorCode);

    void onGetPetInfoSuccess(InterfaceProto.ResponseItem response);

    void onGetPetInfoFail(int errorCode);

    /**
     * 封装
     */
    class PetCallbackAdapter implements PetCallback {
        /**
         * Every method is empty, so a listener can extend the adapter and override only the
         * outcomes it needs.
         */
        public void onAddPetSuccess(InterfaceProto.ResponseItem response) {

        }

        public void onAddPetFail(int errorCode) {

        }

        public void onAddUserSuccess(InterfaceProto.ResponseItem response) {

        }

        public void onAddUserFail(int errorCode) {

        }

        public void onUploadPhoneListSuccess(InterfaceProto.ResponseItem response){

        }

        public void onUploadPhoneListFail(int errorCode) {

        }

        public void onGetUserInfoSuccess(InterfaceProto.ResponseItem response) {

        }

        public void onGetUserInfoFail(int errorCode) {

        }

        public void onUserListSuccess(InterfaceProto.ResponseItem response) {

        }

        public void onUserListFail(int errorCode) {

        }

        public void onUpdatePetSuccess(InterfaceProto.ResponseItem response) {

        }

        public void onUpdatePetFail(int errorCode) {

        }

        public void onGetPetInfoSuccess(InterfaceProto.ResponseItem response) {

        }

        public void onGetPetInfoFail(int errorCode) {

        }
    }
}
