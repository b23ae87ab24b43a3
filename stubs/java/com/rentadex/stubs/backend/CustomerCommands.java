/*
 * Part of the backend stand-in (see Backend): the store's customers (the list, the look-up by id
 * or phone, a new customer), the order histories (a customer's, a staff member's, the store's:
 * the finished orders, latest first, PAGE_SIZE to a page from page 1) and the phone list the app
 * uploads. StaffOrderListReq is read as the app fills it: page_size carries the service type
 * (0 or below: all), status the staff id (0 or below: the caller), object_type the range of the
 * staff figures it comes from (1 today, 2 this week from Monday, 3 this month, 4 all; 0: none)
 * and search a month ("yyyy-MM", empty: none). With a range or a month only the paid orders count,
 * dated by their payment, as in the figures (AchievementCommands).
 */
package com.rentadex.stubs.backend;

import com.zhuazhua.protocol.CMDProto.APP_COMMAND;
import com.zhuazhua.protocol.ErrProto.APP_ERROR_CODE;
import com.zhuazhua.protocol.ModelPROTO;
import com.zhuazhua.protocol.OrderProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;
import com.zhuazhua.protocol.SaaSProto;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

class CustomerCommands {

    static final int PAGE_SIZE = 20;

    static void register(Backend backend) {
        StoreData data = backend.data;
        backend.command(APP_COMMAND.SAAS_ERPAPP_UserList, (session, body) -> {
            int page = SaaSInterfaceProto.UserListReq.parseFrom(body).getPage();
            List<Records.Customer> newestFirst = new ArrayList<>(data.customers);
            newestFirst.sort((a, b) -> Long.compare(b.id, a.id));
            SaaSInterfaceProto.UserListRsp.Builder rsp = SaaSInterfaceProto.UserListRsp.newBuilder();
            for (Records.Customer customer : page(newestFirst, page)) {
                rsp.addUserList(userModel(data, customer));
            }
            return rsp.build();
        });
        backend.command(APP_COMMAND.SAAS_ERPAPP_GetUserInfo, (session, body) -> {
            SaaSInterfaceProto.GetUserInfoReq req = SaaSInterfaceProto.GetUserInfoReq.parseFrom(body);
            Records.Customer customer = req.getUserId() > 0 ? data.customer(req.getUserId())
                    : data.customerByPhone(req.getPhone().trim());
            if (customer == null) {
                throw new Backend.Failure(APP_ERROR_CODE.AEC_USER_NOT_EXIST, "该客户不存在");
            }
            SaaSInterfaceProto.GetUserInfoRsp.Builder rsp = SaaSInterfaceProto.GetUserInfoRsp.newBuilder()
                    .setUserModel(userModel(data, customer));
            int done = finished(data, o -> o.userId == customer.id).size();
            if (done > 0) {
                // All the store's orders are served in the store (type 1, 到店).
                rsp.addUserHistoryOrderDesc(SaaSProto.UserHistoryOrderDesc.newBuilder().setOrderType(1).setOrderNun(done));
            }
            return rsp.build();
        });
        backend.command(APP_COMMAND.SAAS_ERPAPP_AddUser, (session, body) -> {
            SaaSInterfaceProto.AddUserReq req = SaaSInterfaceProto.AddUserReq.parseFrom(body);
            if (req.getName().trim().isEmpty() || !req.getPhone().matches("1\\d{10}")) {
                throw new Backend.Failure(APP_ERROR_CODE.AEC_ERR_1100, "请填写姓名和正确的手机号");
            }
            if (data.customerByPhone(req.getPhone()) != null) {
                throw new Backend.Failure(APP_ERROR_CODE.AEC_ERR_1100, "该手机号已是本店客户");
            }
            Records.Customer customer = data.customer(req.getName().trim(), req.getPhone(), req.getSex());
            return SaaSInterfaceProto.AddUserRsp.newBuilder().setUserId(customer.id).build();
        });
        backend.command(APP_COMMAND.SAAS_ERPAPP_GetUserHistoryOrderList, (session, body) -> {
            SaaSInterfaceProto.GetUserOrderListReq req = SaaSInterfaceProto.GetUserOrderListReq.parseFrom(body);
            return SaaSInterfaceProto.GetUserOrderListRsp.newBuilder()
                    .addAllOrderList(skuOrders(data, page(finished(data, o -> o.userId == req.getResource()), req.getPageId())))
                    .build();
        });
        backend.command(APP_COMMAND.SAAS_ERPAPP_StaffOrderList, (session, body) -> {
            SaaSInterfaceProto.StaffOrderListReq req = SaaSInterfaceProto.StaffOrderListReq.parseFrom(body);
            int staffId = req.getStatus() > 0 ? req.getStatus() : session.staff.id;
            int serviceType = req.getPageSize();
            boolean paid = req.getObjectType() > 0 || !req.getSearch().isEmpty();
            long[] range = range(req.getObjectType(), req.getSearch());
            List<Records.Order> orders = finished(data, o -> OrderCommands.worksOn(o, staffId)
                    && (serviceType <= 0 || o.serviceType == serviceType)
                    && (!paid || o.payStatus == 1 && o.paidTime >= range[0] && o.paidTime < range[1]));
            return SaaSInterfaceProto.StaffOrderListRsp.newBuilder()
                    .addAllOrderList(skuOrders(data, page(orders, req.getPage()))).build();
        });
        backend.command(APP_COMMAND.SAAS_ERPAPP_StoreOrderList, (session, body) -> {
            int page = SaaSInterfaceProto.StoreOrderListReq.parseFrom(body).getPageId();
            return SaaSInterfaceProto.StoreOrderListRsp.newBuilder()
                    .addAllOrderList(skuOrders(data, page(finished(data, o -> true), page))).build();
        });
        backend.command(APP_COMMAND.SAAS_ERPAPP_UploadPhoneList, (session, body) -> {
            for (SaaSProto.PhoneItem item : SaaSInterfaceProto.UploadPhoneListReq.parseFrom(body).getPhoneItemsList()) {
                data.phoneBook.put(item.getPhone(), item.getName());
            }
            return null;
        });
    }

    static ModelPROTO.UserModel userModel(StoreData data, Records.Customer customer) {
        ModelPROTO.UserModel.Builder b = ModelPROTO.UserModel.newBuilder().setUserId(customer.id)
                .setName(customer.name).setNickName(customer.nickName).setPhone(customer.phone);
        if (customer.headImgId != null) {
            b.setHeadImg(data.imageUrl(customer.headImgId));
        }
        for (Records.Pet pet : customer.pets) {
            b.addPets(Records.petInfo(data, pet));
        }
        return b.build();
    }

    /** The finished orders that pass the filter, the latest finished first. */
    static List<Records.Order> finished(StoreData data, java.util.function.Predicate<Records.Order> filter) {
        List<Records.Order> orders = new ArrayList<>();
        for (Records.Order order : data.orders) {
            if (order.status >= 4 && filter.test(order)) {
                orders.add(order);
            }
        }
        orders.sort((a, b) -> a.finishTime != b.finishTime ? Long.compare(b.finishTime, a.finishTime) : Long.compare(b.id, a.id));
        return orders;
    }

    /** Page n (from 1) of the list; an empty list past its end. */
    static <T> List<T> page(List<T> list, int page) {
        return page(list, page, PAGE_SIZE);
    }

    /** Page n (from 1) of the list in pages of the size; an empty list past its end. */
    static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(page - 1, 0) * size;
        return from >= list.size() ? new ArrayList<T>() : list.subList(from, Math.min(from + size, list.size()));
    }

    static List<OrderProto.OfflinePetSkuOrder> skuOrders(StoreData data, List<Records.Order> orders) {
        List<OrderProto.OfflinePetSkuOrder> list = new ArrayList<>();
        for (Records.Order order : orders) {
            list.add(Records.skuOrder(data, order));
        }
        return list;
    }

    /** The payment times [from, to) of a range (1 today, 2 this week, 3 this month, else all) or a month. */
    static long[] range(int range, String month) throws Backend.Failure {
        Calendar from = Calendar.getInstance();
        from.setTimeInMillis(StoreData.startOfDay(System.currentTimeMillis()));
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.DAY_OF_MONTH, 1);
        if (!month.isEmpty()) {
            try {
                from.setTime(new SimpleDateFormat("yyyy-MM", Locale.CHINA).parse(month));
            } catch (java.text.ParseException e) {
                throw new Backend.Failure(APP_ERROR_CODE.AEC_ERR_1100, "月份有误");
            }
            to = (Calendar) from.clone();
            to.add(Calendar.MONTH, 1);
        } else if (range == 2) {
            from.add(Calendar.DAY_OF_MONTH, -((from.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        } else if (range == 3) {
            from.set(Calendar.DAY_OF_MONTH, 1);
        } else if (range != 1) {
            return new long[]{Long.MIN_VALUE, Long.MAX_VALUE};
        }
        return new long[]{from.getTimeInMillis(), to.getTimeInMillis()};
    }
}
