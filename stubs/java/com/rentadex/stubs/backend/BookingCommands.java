/*
 * Part of the backend stand-in (see Backend): booking a new order. The service types and the
 * priced bundles offered for a pet's type, and the new order kept with owner, pet, bundle, price
 * and appointment (in a slot of the store's schedule that has room). The app fills two requests
 * in fields named otherwise: GetServiceTypeListReq's staff_id carries the pet type,
 * ServicePriceListReq's staff_id the pet id and its place the service type; they are read as the
 * app fills them.
 */
package com.rentadex.stubs.backend;

import com.zhuazhua.protocol.CMDProto.APP_COMMAND;
import com.zhuazhua.protocol.ErrProto.APP_ERROR_CODE;
import com.zhuazhua.protocol.SaaSInterfaceProto;
import com.zhuazhua.protocol.SaaSProto;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

class BookingCommands {

    static void register(Backend backend) {
        StoreData data = backend.data;
        backend.command(APP_COMMAND.SAAS_ERPAPP_GetServiceTypeList, (session, body) -> {
            int petType = SaaSInterfaceProto.GetServiceTypeListReq.parseFrom(body).getStaffId();
            SaaSInterfaceProto.GetServiceTypeListRsp.Builder rsp = SaaSInterfaceProto.GetServiceTypeListRsp.newBuilder();
            for (Records.ServiceType type : data.serviceTypes) {
                for (Records.Bundle bundle : type.bundles) {
                    if (bundle.petType == petType) {
                        rsp.addServiceTypeList(SaaSProto.ServiceTypeModel.newBuilder()
                                .setServiceType(type.id).setServiceName(type.name));
                        break;
                    }
                }
            }
            return rsp.build();
        });
        backend.command(APP_COMMAND.SAAS_ERPAPP_ServicePriceList, (session, body) -> {
            SaaSInterfaceProto.ServicePriceListReq req = SaaSInterfaceProto.ServicePriceListReq.parseFrom(body);
            Records.Pet pet = pet(data, req.getStaffId());
            SaaSInterfaceProto.ServicePriceListRsp.Builder rsp = SaaSInterfaceProto.ServicePriceListRsp.newBuilder();
            for (Records.ServiceType type : data.serviceTypes) {
                if (type.id != req.getPlace()) {
                    continue;
                }
                for (Records.Bundle bundle : type.bundles) {
                    if (bundle.petType == pet.petType) {
                        rsp.addPriceList(SaaSProto.ServiceCategory.newBuilder().setId(bundle.id)
                                .setServiceName(bundle.name).setSpendTime(bundle.spendTime)
                                .setPriceObj(SaaSProto.ServicePrice.newBuilder().setId(bundle.priceId)
                                        .setServiceId(bundle.id).setPrice(bundle.price)));
                    }
                }
            }
            return rsp.build();
        });
        backend.command(APP_COMMAND.SAAS_ERPAPP_CreateOrder, (session, body) -> {
            SaaSInterfaceProto.CreateOrderRequest req = SaaSInterfaceProto.CreateOrderRequest.parseFrom(body);
            Records.Customer customer = data.customer(req.getUserId());
            if (customer == null) {
                throw new Backend.Failure(APP_ERROR_CODE.AEC_USER_NOT_EXIST, "客户不存在");
            }
            Records.Pet pet = pet(data, req.getPetId());
            if (pet.userId != customer.id) {
                throw new Backend.Failure(APP_ERROR_CODE.AEC_ERR_1100, "该宠物不属于这位客户");
            }
            Records.Bundle bundle = bundle(data, req.getServerTypeId(), req.getPriceId(), req.getServiceId());
            if (bundle == null || bundle.petType != pet.petType) {
                throw new Backend.Failure(APP_ERROR_CODE.AEC_ERR_1100, "服务套餐不存在");
            }
            long day;
            try {
                day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(req.getServerData()).getTime();
            } catch (ParseException e) {
                throw new Backend.Failure(APP_ERROR_CODE.AEC_ERR_1100, "预约日期有误");
            }
            day = StoreData.startOfDay(day);
            if (!open(data, day, req.getServerTime())) {
                throw new Backend.Failure(APP_ERROR_CODE.AEC_ERR_1100, "该时段不可预约，请重新选择");
            }
            Records.Order order = data.order(pet, bundle, day, req.getServerTime());
            Backend.log("order " + order.orderNo + " booked: " + pet.nickName + " " + bundle.name);
            return SaaSInterfaceProto.CreateOrderResponse.getDefaultInstance();
        });
    }

    /** Whether the day has a slot at the hour that takes another booking, as the time picker shows it. */
    static boolean open(StoreData data, long day, int hour) {
        for (SaaSProto.StoreReserveSettingInfo slot : ScheduleCommands.group(data, day).getTimeSettingListList()) {
            if (slot.getServiceTime() == hour) {
                return slot.getNowOrderSum() == 1;
            }
        }
        return false;
    }

    static Records.Pet pet(StoreData data, long petId) throws Backend.Failure {
        Records.Pet pet = data.pet(petId);
        if (pet == null) {
            throw new Backend.Failure(APP_ERROR_CODE.AEC_ERR_1100, "宠物不存在");
        }
        return pet;
    }

    /** The bundle of the service type with this price id and service id, or null. */
    static Records.Bundle bundle(StoreData data, int typeId, int priceId, int serviceId) {
        for (Records.ServiceType type : data.serviceTypes) {
            for (Records.Bundle bundle : type.bundles) {
                if (type.id == typeId && bundle.priceId == priceId && bundle.id == serviceId) {
                    return bundle;
                }
            }
        }
        return null;
    }
}
