/*
 * Each public request method builds one protobuf body, wraps it with buildRequestItem under the
 * action's command, and returns what sendSingle returns. When the reply arrives, onItemSuccess or
 * onItemFailure wraps it in a SuccessNotifier or FailureNotifier, and postCallback hands that on,
 * so every registered ApiCallback gets the method matching the request's command. Reservation
 * slots are also kept in a static map that all instances share, so one loader can read what
 * another received.
 */
package com.rentadex.zhuazhua.engine;

import com.google.protobuf.ByteString;
import com.zhuazhua.protocol.CMDProto;
import com.zhuazhua.protocol.InterfaceProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;
import com.zhuazhua.protocol.SaaSProto;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends the store requests of the login, home, schedule, achievement, staff and pet memo screens;
 * each reply reaches the registered ApiCallbacks on the main thread.
 */
public class AchievementLoader extends CallbackEngine<ApiCallback> {

    /** Asks the server to text a login code to the phone. */
    public int sendSmsCode(String phone) {
        ByteString body = SaaSInterfaceProto.SMSCodeReq.newBuilder().setPhone(phone).build().toByteString();
        // The reply comes back through onGetSmsCodeSuccess; nothing waits for it here.
        return sendSingle(buildRequestItem(body, 1, CMDProto.APP_COMMAND.SAAS_ERPAPP_SMSCode));
    }

    /** Logs in with the phone and the code that was texted to it. */
    public int login(String phone, String smsCode) {
        ByteString body = SaaSInterfaceProto.LoginReq.newBuilder().setPhone(phone).setSmsCode(smsCode)
                .build().toByteString();
        return sendSingle(buildRequestItem(body, 1, CMDProto.APP_COMMAND.SAAS_ERPAPP_Login));
    }

    /** The home page: the day's orders and figures as of the given time (microseconds). */
    public int loadAchievements(long timeMicros) {
        // The time is sent as given, so a caller holding milliseconds multiplies first: 2,500 ms
        // becomes 2,500,000.
        ByteString body = SaaSInterfaceProto.GetIndexReq.newBuilder().setTime(timeMicros).build().toByteString();
        return sendSingle(buildRequestItem(body, 1, CMDProto.APP_COMMAND.SAAS_ERPAPP_Index));
    }

    /**
     * The store's reservation slots, grouped by service date, from the given date on (0: from
     * today), for the given service (0: any).
     */
    public int loadTimeSettings(long date, long serviceId) {
        ByteString body = SaaSInterfaceProto.TimeSettingListReq.newBuilder().setDate(date).setServiceId(serviceId)
                .build().toByteString();
        // The reply reaches callbacks through onTimeSettingListSuccess, the branch SuccessNotifier
        // picks for this command.
        return sendSingle(buildRequestItem(body, 1, CMDProto.APP_COMMAND.SAAS_ERPAPP_TimeSettingList));
    }

    /** The store's business hours. */
    public int requestWorkTime() {
        // There are no parameters, so ByteString.EMPTY goes as the body instead of a built
        // message.
        return sendSingle(buildRequestItem(ByteString.EMPTY, 1, CMDProto.APP_COMMAND.SAAS_ERPAPP_GetWorkTime));
    }

    /** Sets the store's business hours: the hour it opens and the hour it closes. */
    public int saveWorkTime(int startHour, int endHour) {
        // The hours are sent unchecked; this method tests neither their range nor their order.
        ByteString body = SaaSInterfaceProto.SetWorkTimeReq.newBuilder().setStartTimeIdx(startHour)
                .setEndTimeIdx(endHour).build().toByteString();
        return sendSingle(buildRequestItem(body, 1, CMDProto.APP_COMMAND.SAAS_ERPAPP_SetWorkTime));
    }

    /**
     * Sets one slot of a service date: how many bookings it takes, whether cosmetic work is
     * counted apart (1) or not (2), and how many cosmetic bookings it takes.
     */
    public int saveReserveSetting(int serviceTime, int capacity, String date, int mrIndependent, int mrCount) {
        // The builder order differs from the parameter order: the date is the fourth argument but
        // is set first. capacity becomes AcceptSum and mrCount becomes MrAcceptSum.
        ByteString body = SaaSInterfaceProto.UpdateTimeSettingReq.newBuilder().setServiceDate(date)
                .setServiceTime(serviceTime).setAcceptSum(capacity).setMrIndependent(mrIndependent)
                .setMrAcceptSum(mrCount).build().toByteString();
        return sendSingle(buildRequestItem(body, 1, CMDProto.APP_COMMAND.SAAS_ERPAPP_UpdateTimeSetting));
    }

    /** Sets every slot of a service date to the given count (0 closes the day). */
    public int updateReserve(String date, int capacity) {
        // Unlike saveReserveSetting, this sets one AcceptSum for the whole date and sends no
        // cosmetic fields.
        ByteString body = SaaSInterfaceProto.UpdateTimeSettingByDateReq.newBuilder().setServiceDate(date)
                .setAcceptSum(capacity).build().toByteString();
        return sendSingle(buildRequestItem(body, 1, CMDProto.APP_COMMAND.SAAS_ERPAPP_UpdateTimeSettingByDate));
    }

    /** Gives a service date the store's default slots back. */
    public int resetReserve(String date) {
        // Only the date is sent, so which slots count as default is decided on the receiving side.
        ByteString body = SaaSInterfaceProto.UpdateTimeSettingToDefaultReq.newBuilder().setServiceDate(date)
                .build().toByteString();
        return sendSingle(buildRequestItem(body, 1, CMDProto.APP_COMMAND.SAAS_ERPAPP_UpdateTimeSettingToDefault));
    }

    /**
     * One staff member's figures for a range (1 today, 2 week, 3 month, 4 all) between the two
     * dates, or for one month when month is not empty.
     */
    public int requestStaffAchievement(int staffId, int range, String startDate, String endDate, String month) {
        // Every string field is set even when it is unused. Protobuf builders reject null strings,
        // so pass an empty string rather than null for an unused date or month, for example with
        // range 2.
        ByteString body = SaaSInterfaceProto.StaffAchievementReq.newBuilder().setStaffId(staffId).setRange(range)
                .setStartDate(startDate).setEndDate(endDate).setMonth(month).build().toByteString();
        return sendSingle(buildRequestItem(body, 1, CMDProto.APP_COMMAND.SAAS_ERPAPP_StaffAchievement));
    }

    /** The store's figures for a range between the two dates, or for one month when month is not empty. */
    public int loadAchievements(int range, String startDate, String endDate, String month) {
        // This overloads loadAchievements(long). A single numeric argument picks the home-page
        // Index request, and four arguments pick this StoreAchievement one. The same null rule
        // holds for the strings.
        ByteString body = SaaSInterfaceProto.StoreAchievementReq.newBuilder().setRange(range)
                .setStartDate(startDate).setEndDate(endDate).setMonth(month).build().toByteString();
        return sendSingle(buildRequestItem(body, 1, CMDProto.APP_COMMAND.SAAS_ERPAPP_StoreAchievement));
    }

    /**
     * The last slots received per service date, kept for the whole app: the schedule screen and
     * each of its day pages use loaders of their own.
     */
    private static final Map<Long, List<SaaSProto.StoreReserveSettingInfo>> reserveSettings =
            new HashMap<Long, List<SaaSProto.StoreReserveSettingInfo>>();

    /** Keeps the slots of each group under its service date, replacing what that date held. */
    public static void cacheTimeSettingGroups(List<SaaSProto.StoreReserveSettingGroup> groups) {
        // Dates only gain or replace entries. A date absent from groups keeps the slots cached
        // earlier, nothing here removes one, and an empty groups list changes nothing.
        for (SaaSProto.StoreReserveSettingGroup group : groups) {
            reserveSettings.put(group.getServiceDate(), group.getTimeSettingListList());
        }
    }

    /** The cached slots of a service date; empty when none were received. */
    public static List<SaaSProto.StoreReserveSettingInfo> getReserveSettings(Long serviceDate) {
        // The lookup compares Long values, so a boxed date equal to a group's getServiceDate
        // matches. A null or unknown date gives Collections.emptyList, which cannot be added to.
        List<SaaSProto.StoreReserveSettingInfo> settings = reserveSettings.get(serviceDate);
        return settings != null ? settings : Collections.<SaaSProto.StoreReserveSettingInfo>emptyList();
    }

    /** The store's staff, for assigning orders. */
    public int loadStaffList() {
        // The body is empty, as in requestWorkTime.
        return sendSingle(buildRequestItem(ByteString.EMPTY, 1, CMDProto.APP_COMMAND.SAAS_ERPAPP_StaffList));
    }

    /** Asks whether the staff member may take the order; the reply says so and why. */
    public int checkStaffPickOrder(long staffId, String orderId) {
        // Whether the pick is allowed arrives only later, through onCheckStaffPickOrderSuccess;
        // this call returns before that.
        ByteString body = SaaSInterfaceProto.CheckStaffPickOrderReq.newBuilder().setStaffId(staffId)
                .setOrderId(orderId).build().toByteString();
        return sendSingle(buildRequestItem(body, 1, CMDProto.APP_COMMAND.SAAS_ERPAPP_CheckStaffPickOrder));
    }

    /** Adds a memo to the pet; the reply carries the pet's memos. */
    public int addPetMemo(long petId, String memo) {
        ByteString body = SaaSInterfaceProto.AddPetMemoReq.newBuilder().setPetId(petId).setMemoInfo(memo)
                .build().toByteString();
        return sendSingle(buildRequestItem(body, 1, CMDProto.APP_COMMAND.SAAS_ERPAPP_AddPetMemo));
    }

    /** One page (from 1) of the pet's memos. */
    public int getPetMemoList(long petId, int page, int pageSize) {
        // Pages count from 1, so page 2 with pageSize 20 asks for memos 21 to 40.
        ByteString body = SaaSInterfaceProto.GetPetMemoReq.newBuilder().setPetId(petId).setPage(page)
                .setPageSize(pageSize).build().toByteString();
        return sendSingle(buildRequestItem(body, 1, CMDProto.APP_COMMAND.SAAS_ERPAPP_GetPetMemo));
    }

    @Override
    protected void onItemSuccess(int requestId, InterfaceProto.RequestItem requestItem, InterfaceProto.ResponseItem responseItem) {
        // Only the request and the response are captured; the command inside the request later
        // picks the callback method in SuccessNotifier.
        postCallback(new SuccessNotifier(this, requestItem, responseItem));
    }

    @Override
    protected void onItemFailure(int requestId, int errorCode, InterfaceProto.RequestItem requestItem, InterfaceProto.ResponseItem responseItem) {
        // A failure passes the error code instead of the response, so FailureNotifier never sees a
        // response body.
        postCallback(new FailureNotifier(this, requestItem, errorCode));
    }
}
