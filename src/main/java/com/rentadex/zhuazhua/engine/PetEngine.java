/*
 * Builds pet and customer request messages, sends each as a single item, and turns each result
 * into PetCallback calls. Every request uses the non-batch path with appRequest 1, so only the
 * first response item is delivered. Results are wrapped in PetSuccessTask or PetFailTask and
 * posted through the main handler to every live registered PetCallback.
 */
package com.rentadex.zhuazhua.engine;

import com.zhuazhua.protocol.CMDProto;
import com.zhuazhua.protocol.CommonDataProto;
import com.zhuazhua.protocol.InterfaceProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;
import com.zhuazhua.protocol.SaaSProto;

import java.util.List;

public class PetEngine extends CallbackEngine<PetCallback>{
    public void addPet(CommonDataProto.PetInfo petInfo) {
        SaaSInterfaceProto.AddPetRequset.Builder builder = SaaSInterfaceProto.AddPetRequset.newBuilder();
        builder.setNickName(petInfo.getNickName());
        builder.setUserId(petInfo.getUserId());
        builder.setSex(petInfo.getSex());
        // The image id is turned into decimal text, so an id of 42 becomes "42".
        builder.setHeadImgId("" + petInfo.getHeadImg().getImgId());
        builder.setBirth(petInfo.getBirth());
        builder.setBreedId(petInfo.getBreedId());
        builder.setColor(petInfo.getColor());
        builder.setFeed(petInfo.getFeed());
        builder.setPetWeightNew(petInfo.getPetWeightNew());
        // The returned request id is dropped, so callbacks can tell requests apart only by
        // command, not by call.
        this.sendSingle(this.buildRequestItem(builder.build().toByteString(), 1, CMDProto.APP_COMMAND.SAAS_ERPAPP_AddPet));
    }
    public void getUserInfo(long userId, String phone) {
        SaaSInterfaceProto.GetUserInfoReq.Builder builder = SaaSInterfaceProto.GetUserInfoReq.newBuilder();
        builder.setUserId(userId);
        // Protocol buffer string setters throw NullPointerException on null, so phone and the
        // other string arguments must be non-null.
        builder.setPhone(phone);
        this.sendSingle(this.buildRequestItem(builder.build().toByteString(), 1, CMDProto.APP_COMMAND.SAAS_ERPAPP_GetUserInfo));
    }

    public void addUser(String name, String phone, int sex) {
        SaaSInterfaceProto.AddUserReq.Builder builder = SaaSInterfaceProto.AddUserReq.newBuilder();
        builder.setName(name);
        builder.setPhone(phone);
        builder.setSex(sex);
        this.sendSingle(this.buildRequestItem(builder.build().toByteString(), 1, CMDProto.APP_COMMAND.SAAS_ERPAPP_AddUser));
    }

    public void getUserList(int page) {
        SaaSInterfaceProto.UserListReq.Builder builder = SaaSInterfaceProto.UserListReq.newBuilder();
        builder.setPage(page);
        this.sendSingle(this.buildRequestItem(builder.build().toByteString(), 1, CMDProto.APP_COMMAND.SAAS_ERPAPP_UserList));
    }

    public void uploadPhoneList(List<SaaSProto.PhoneItem> phoneItems) {
        SaaSInterfaceProto.UploadPhoneListReq.Builder builder = SaaSInterfaceProto.UploadPhoneListReq.newBuilder();
        // addAllPhoneItems appends the given items; a null list or null element makes it throw.
        builder.addAllPhoneItems(phoneItems);
        this.sendSingle(this.buildRequestItem(builder.build().toByteString(), 1, CMDProto.APP_COMMAND.SAAS_ERPAPP_UploadPhoneList));
    }

    public void updatePet(CommonDataProto.PetInfo petInfo) {
        SaaSInterfaceProto.UpdatePetRequset.Builder builder = SaaSInterfaceProto.UpdatePetRequset.newBuilder();
        builder.setPetInfo(petInfo);
        this.sendSingle(this.buildRequestItem(builder.build().toByteString(), 1, CMDProto.APP_COMMAND.SAAS_ERPAPP_UpdatePet));
    }

    public void getPetInfo(long petId) {
        SaaSInterfaceProto.GetPetInfoReq.Builder builder = SaaSInterfaceProto.GetPetInfoReq.newBuilder();
        builder.setPetId(petId);
       this.sendSingle(this.buildRequestItem(builder.build().toByteString(), 1, CMDProto.APP_COMMAND.SAAS_ERPAPP_GetPetInfo));
    }

    /**
     * super runs first; the callback itself is delivered later through the main handler rather
     * than inside this call.
     */
    protected void onItemSuccess(int requestId, InterfaceProto.RequestItem requestItem, InterfaceProto.ResponseItem responseItem) {
        super.onItemSuccess(requestId, requestItem, responseItem);
        this.postCallback(new PetSuccessTask(this, requestItem, responseItem));
    }

    protected void onItemFailure(int requestId, int errorCode, InterfaceProto.RequestItem requestItem, InterfaceProto.ResponseItem responseItem) {
        super.onItemFailure(requestId, errorCode, requestItem, responseItem);
        // responseItem is not passed on; failure callbacks get only the error code.
        this.postCallback(new PetFailTask(this, requestItem, errorCode));
    }

}
