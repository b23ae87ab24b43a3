/*
 * Part of the backend stand-in (see Backend): the store schedule's commands: the reservation slots
 * of the coming days (the schedule screen and the new-order time picker read them), a slot's
 * change, a day closed or restored to the default, and the business hours.
 */
package com.rentadex.stubs.backend;

import com.zhuazhua.protocol.CMDProto.APP_COMMAND;
import com.zhuazhua.protocol.ErrProto.APP_ERROR_CODE;
import com.zhuazhua.protocol.SaaSInterfaceProto;
import com.zhuazhua.protocol.SaaSProto;

import java.util.Calendar;

class ScheduleCommands {

    /** The days one slot list covers, from the day asked for (or today). */
    static final int DAYS = 4;

    static void register(Backend backend) {
        StoreData data = backend.data;
        backend.command(APP_COMMAND.SAAS_ERPAPP_TimeSettingList, (session, body) -> {
            SaaSInterfaceProto.TimeSettingListReq req = SaaSInterfaceProto.TimeSettingListReq.parseFrom(body);
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(StoreData.startOfDay(req.getDate() > 0 ? req.getDate() : System.currentTimeMillis()));
            SaaSInterfaceProto.TimeSettingListRsp.Builder rsp = SaaSInterfaceProto.TimeSettingListRsp.newBuilder();
            for (int i = 0; i < DAYS; i++) {
                rsp.addTimeSettingGroupList(group(data, day.getTimeInMillis()));
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            return rsp.build();
        });
        backend.command(APP_COMMAND.SAAS_ERPAPP_UpdateTimeSetting, (session, body) -> {
            SaaSInterfaceProto.UpdateTimeSettingReq req = SaaSInterfaceProto.UpdateTimeSettingReq.parseFrom(body);
            long day = day(req.getServiceDate());
            Schedule.Slot changed = null;
            for (Schedule.Slot slot : data.schedule.own(day)) {
                if (slot.hour == req.getServiceTime()) {
                    changed = slot;
                }
            }
            if (changed == null) {
                throw new Backend.Failure(APP_ERROR_CODE.AEC_ERR_1100, "该时段不在营业时间内");
            }
            changed.acceptSum = req.getAcceptSum();
            changed.mrIndependent = req.getMrIndependent();
            changed.mrAcceptSum = req.getMrAcceptSum();
            return SaaSInterfaceProto.UpdateTimeSettingRsp.newBuilder().addTimeSettingGroupList(group(data, day)).build();
        });
        backend.command(APP_COMMAND.SAAS_ERPAPP_UpdateTimeSettingByDate, (session, body) -> {
            SaaSInterfaceProto.UpdateTimeSettingByDateReq req = SaaSInterfaceProto.UpdateTimeSettingByDateReq.parseFrom(body);
            long day = day(req.getServiceDate());
            for (Schedule.Slot slot : data.schedule.own(day)) {
                slot.acceptSum = req.getAcceptSum();
            }
            return SaaSInterfaceProto.UpdateTimeSettingByDateRsp.newBuilder().addTimeSettingGroupList(group(data, day)).build();
        });
        backend.command(APP_COMMAND.SAAS_ERPAPP_UpdateTimeSettingToDefault, (session, body) -> {
            long day = day(SaaSInterfaceProto.UpdateTimeSettingToDefaultReq.parseFrom(body).getServiceDate());
            data.schedule.restore(day);
            return SaaSInterfaceProto.UpdateTimeSettingToDefaultRsp.newBuilder().addTimeSettingGroupList(group(data, day)).build();
        });
        backend.command(APP_COMMAND.SAAS_ERPAPP_GetWorkTime, (session, body) ->
                SaaSInterfaceProto.GetWorkTimeRsp.newBuilder().setStartTimeIdx(data.schedule.openHour)
                        .setEndTimeIdx(data.schedule.closeHour).build());
        backend.command(APP_COMMAND.SAAS_ERPAPP_SetWorkTime, (session, body) -> {
            SaaSInterfaceProto.SetWorkTimeReq req = SaaSInterfaceProto.SetWorkTimeReq.parseFrom(body);
            data.schedule.openHour = req.getStartTimeIdx();
            data.schedule.closeHour = req.getEndTimeIdx();
            session.message = "营业时间已保存";
            return null;
        });
    }

    /** A service date as the app sends it: the day's start in milliseconds, as decimal text. */
    static long day(String serviceDate) {
        return StoreData.startOfDay(Long.parseLong(serviceDate));
    }

    /** The date's slots, each with whether it can take another booking (now_order_sum 1) or not (0). */
    static SaaSProto.StoreReserveSettingGroup group(StoreData data, long day) {
        SaaSProto.StoreReserveSettingGroup.Builder group = SaaSProto.StoreReserveSettingGroup.newBuilder().setServiceDate(day);
        for (Schedule.Slot slot : data.schedule.slots(day)) {
            int bookings = 0;
            for (Records.Order order : data.orders) {
                if (order.status != -1 && StoreData.startOfDay(order.serviceDate) == day && order.serviceTime == slot.hour) {
                    bookings++;
                }
            }
            group.addTimeSettingList(SaaSProto.StoreReserveSettingInfo.newBuilder().setServiceDate(day)
                    .setServiceTime(slot.hour).setAcceptSum(slot.acceptSum).setNowOrderSum(bookings < slot.acceptSum ? 1 : 0)
                    .setMrIndependent(slot.mrIndependent).setMrAcceptSum(slot.mrAcceptSum));
        }
        return group.build();
    }
}
