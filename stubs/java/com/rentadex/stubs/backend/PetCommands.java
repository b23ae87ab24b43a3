/*
 * Part of the backend stand-in (see Backend): the pet profile commands (GetPetInfo, AddPet,
 * UpdatePet). Pets live under their owners (Records.Customer.pets); the breed and the foods are
 * named from the catalogue in StoreData, the photo is an image uploaded before (Files).
 */
package com.rentadex.stubs.backend;

import com.zhuazhua.protocol.CMDProto.APP_COMMAND;
import com.zhuazhua.protocol.CommonDataProto;
import com.zhuazhua.protocol.ErrProto.APP_ERROR_CODE;
import com.zhuazhua.protocol.SaaSInterfaceProto;

class PetCommands {

    static void register(Backend backend) {
        StoreData data = backend.data;
        backend.command(APP_COMMAND.SAAS_ERPAPP_GetPetInfo, (session, body) -> {
            Records.Pet pet = BookingCommands.pet(data, SaaSInterfaceProto.GetPetInfoReq.parseFrom(body).getPetId());
            SaaSInterfaceProto.GetPetInfoRsp.Builder rsp = SaaSInterfaceProto.GetPetInfoRsp.newBuilder()
                    .setPetInfo(Records.petInfo(data, pet)).addAllPetMemoList(OrderCommands.memos(pet.memos));
            return rsp.build();
        });
        backend.command(APP_COMMAND.SAAS_ERPAPP_AddPet, (session, body) -> {
            SaaSInterfaceProto.AddPetRequset req = SaaSInterfaceProto.AddPetRequset.parseFrom(body);
            Records.Customer owner = data.customer(req.getUserId());
            if (owner == null) {
                throw new Backend.Failure(APP_ERROR_CODE.AEC_ERR_1100, "客户不存在");
            }
            Records.Pet pet = data.pet(owner, req.getNickName(), req.getSex(), 0, "", req.getPetWeightNew());
            pet.birth = req.getBirth();
            breed(data, pet, req.getBreedId());
            pet.color = req.getColor();
            pet.feed = req.getFeed();
            photo(pet, req.getHeadImgId().isEmpty() ? 0 : Long.parseLong(req.getHeadImgId()));
            return SaaSInterfaceProto.AddPetResponse.newBuilder().setPetId(pet.id)
                    .setPetInfo(Records.petInfo(data, pet)).build();
        });
        backend.command(APP_COMMAND.SAAS_ERPAPP_UpdatePet, (session, body) -> {
            // Only the fields the request carries change.
            CommonDataProto.PetInfo info = SaaSInterfaceProto.UpdatePetRequset.parseFrom(body).getPetInfo();
            Records.Pet pet = BookingCommands.pet(data, info.getPetId());
            if (info.hasNickName()) {
                pet.nickName = info.getNickName();
            }
            if (info.hasSex()) {
                pet.sex = info.getSex();
            }
            if (info.hasBirth()) {
                pet.birth = info.getBirth();
            }
            if (info.hasBreedId()) {
                breed(data, pet, info.getBreedId());
            }
            if (info.hasColor()) {
                pet.color = info.getColor();
            }
            if (info.hasFeed()) {
                pet.feed = info.getFeed();
            }
            if (info.hasPetWeightNew()) {
                pet.weight = info.getPetWeightNew();
            }
            if (info.hasHeadImg()) {
                photo(pet, info.getHeadImg().getImgId());
            }
            return SaaSInterfaceProto.UpdatePetResponse.newBuilder().setPetInfo(Records.petInfo(data, pet)).build();
        });
    }

    /** The breed and the pet type it belongs to (0 and "" for a breed not in the catalogue). */
    private static void breed(StoreData data, Records.Pet pet, int breedId) {
        String name = data.breeds.get(breedId);
        pet.breedId = name == null ? 0 : breedId;
        pet.breedName = name == null ? "" : name;
        pet.petType = name == null ? 0 : breedId / 100;
    }

    /** The uploaded image as the pet's photo; 0 keeps the photo it has. */
    private static void photo(Records.Pet pet, long imageId) {
        if (imageId != 0) {
            pet.headImgId = String.valueOf(imageId);
        }
    }
}
