/*
 * Part of the backend stand-in (see Backend): the store's and each staff member's figures, computed
 * from the orders that are done and paid, dated by their payment, for the range or the month the
 * request names. Amounts are cents, written as yuan text where the protocol has text ("150.00").
 * An order's real amount is what was charged (the service's price as the staff left it, and its
 * add-ons); its coupon is what the price was lowered from the bundle's list price; its revenue is
 * both. A staff member's share is the order's charge times their percent (the second staff member
 * of an order has the rest).
 */
package com.rentadex.stubs.backend;

import com.zhuazhua.protocol.CMDProto.APP_COMMAND;
import com.zhuazhua.protocol.SaaSInterfaceProto;
import com.zhuazhua.protocol.SaaSProto;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

class AchievementCommands {

    static void register(Backend backend) {
        StoreData data = backend.data;
        backend.command(APP_COMMAND.SAAS_ERPAPP_StoreAchievement, (session, body) -> {
            SaaSInterfaceProto.StoreAchievementReq req = SaaSInterfaceProto.StoreAchievementReq.parseFrom(body);
            List<Records.Order> orders = counted(data, req.getRange(), req.getStartDate(), req.getEndDate(), req.getMonth());
            SaaSInterfaceProto.StoreAchievementRsp.Builder rsp = SaaSInterfaceProto.StoreAchievementRsp.newBuilder();
            // The ranking: each staff member with a share, the highest first.
            List<StoreData.Staff> ranked = new ArrayList<>();
            for (StoreData.Staff staff : data.staff) {
                if (!workedOn(orders, staff.id).isEmpty()) {
                    ranked.add(staff);
                }
            }
            ranked.sort((a, b) -> Long.compare(share(orders, b.id), share(orders, a.id)));
            for (StoreData.Staff staff : ranked) {
                rsp.addStaffItemList(SaaSProto.StaffAchievementItem.newBuilder().setStaffId(staff.id)
                        .setStaffName(staff.name).setActualAmount((int) share(orders, staff.id)));
            }
            // The totals, the coupons, then one item per service type.
            rsp.addStoreItemList(storeItem("合计", data, orders));
            List<Records.Order> couponed = new ArrayList<>();
            for (Records.Order order : orders) {
                if (coupon(data, order) > 0) {
                    couponed.add(order);
                }
            }
            rsp.addStoreItemList(storeItem("优惠", data, couponed));
            for (Records.ServiceType type : data.serviceTypes) {
                rsp.addStoreItemList(storeItem(type.name, data, ofType(orders, type.id)));
            }
            for (Map.Entry<String, List<Records.Order>> month : byMonth(orders).entrySet()) {
                SaaSProto.AchievementItemNew sums = storeItem(month.getKey(), data, month.getValue());
                rsp.addStoreGroup(SaaSProto.StoreGroupAchievement.newBuilder().setMonth(month.getKey())
                        .setRealAmount(sums.getRealAmount()).setSpecialAmount(sums.getCouponAmount())
                        .setRevenueAmount(sums.getRevenueAmount()));
            }
            return rsp.build();
        });
        backend.command(APP_COMMAND.SAAS_ERPAPP_StaffAchievement, (session, body) -> {
            SaaSInterfaceProto.StaffAchievementReq req = SaaSInterfaceProto.StaffAchievementReq.parseFrom(body);
            int staffId = req.getStaffId() > 0 ? req.getStaffId() : session.staff.id;
            List<Records.Order> orders = workedOn(
                    counted(data, req.getRange(), req.getStartDate(), req.getEndDate(), req.getMonth()), staffId);
            SaaSInterfaceProto.StaffAchievementRsp.Builder rsp = SaaSInterfaceProto.StaffAchievementRsp.newBuilder();
            rsp.addItemList(SaaSProto.StaffAchievementItemNew.newBuilder().setItemName("合计")
                    .setOrderSum(orders.size()).setAchievementAmount(yuan(share(orders, staffId))));
            for (Records.ServiceType type : data.serviceTypes) {
                List<Records.Order> ofType = ofType(orders, type.id);
                rsp.addItemList(SaaSProto.StaffAchievementItemNew.newBuilder().setSkuType(type.id).setItemName(type.name)
                        .setOrderSum(ofType.size()).setAchievementAmount(yuan(share(ofType, staffId))));
            }
            for (Map.Entry<String, List<Records.Order>> month : byMonth(orders).entrySet()) {
                rsp.addStaffGroup(SaaSProto.StaffGroupAchievement.newBuilder().setMonth(month.getKey())
                        .setServiceOrderSum(month.getValue().size()).setActualAmount(yuan(share(month.getValue(), staffId))));
            }
            return rsp.build();
        });
    }

    /**
     * The orders done and paid within the range: 1 the end date's day, 2 its week (from Monday),
     * 3 its month, 4 from the start date on; a month ("yyyy-MM") given instead narrows it to that month.
     */
    static List<Records.Order> counted(StoreData data, int range, String startDate, String endDate, String month)
            throws ParseException {
        Calendar from = Calendar.getInstance();
        Calendar to = Calendar.getInstance();
        if (!month.isEmpty()) {
            from.setTime(new SimpleDateFormat("yyyy-MM", Locale.CHINA).parse(month));
            to.setTime(from.getTime());
            to.add(Calendar.MONTH, 1);
        } else {
            from.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(endDate));
            to.setTime(from.getTime());
            to.add(Calendar.DAY_OF_MONTH, 1);
            if (range == 2) {
                from.add(Calendar.DAY_OF_MONTH, -((from.get(Calendar.DAY_OF_WEEK) + 5) % 7));
            } else if (range == 3) {
                from.set(Calendar.DAY_OF_MONTH, 1);
            } else if (range == 4) {
                from.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(startDate));
            }
        }
        List<Records.Order> orders = new ArrayList<>();
        for (Records.Order order : data.orders) {
            if (order.status == 4 && order.payStatus == 1 && order.paidTime >= from.getTimeInMillis()
                    && order.paidTime < to.getTimeInMillis()) {
                orders.add(order);
            }
        }
        return orders;
    }

    /** The orders by the month they were paid in ("yyyy-MM"), the latest first. */
    static Map<String, List<Records.Order>> byMonth(List<Records.Order> orders) {
        Map<String, List<Records.Order>> months = new TreeMap<>(java.util.Collections.reverseOrder());
        for (Records.Order order : orders) {
            String month = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new java.util.Date(order.paidTime));
            months.computeIfAbsent(month, m -> new ArrayList<>()).add(order);
        }
        return months;
    }

    static List<Records.Order> ofType(List<Records.Order> orders, int serviceType) {
        List<Records.Order> ofType = new ArrayList<>();
        for (Records.Order order : orders) {
            if (order.serviceType == serviceType) {
                ofType.add(order);
            }
        }
        return ofType;
    }

    static SaaSProto.AchievementItemNew storeItem(String name, StoreData data, List<Records.Order> orders) {
        long real = 0;
        long coupon = 0;
        for (Records.Order order : orders) {
            real += order.total();
            coupon += coupon(data, order);
        }
        return SaaSProto.AchievementItemNew.newBuilder().setItemName(name).setOrderSum(orders.size())
                .setRealAmount(yuan(real)).setCouponAmount(yuan(coupon)).setRevenueAmount(yuan(real + coupon)).build();
    }

    /** What the service's price was lowered by from its bundle's list price (cents). */
    static int coupon(StoreData data, Records.Order order) {
        for (Records.ServiceType type : data.serviceTypes) {
            for (Records.Bundle bundle : type.bundles) {
                if (bundle.id == order.bundleId) {
                    return Math.max(0, bundle.price - order.price);
                }
            }
        }
        return 0;
    }

    /** The staff member's share of the orders (cents). */
    static long share(List<Records.Order> orders, int staffId) {
        long share = 0;
        for (Records.Order order : orders) {
            long first = (long) order.total() * order.staffPercent / 100;
            if (order.staffId == staffId) {
                share += first;
            }
            if (order.secondStaffId == staffId) {
                share += order.total() - first;
            }
        }
        return share;
    }

    /** The orders the staff member worked on. */
    static List<Records.Order> workedOn(List<Records.Order> orders, int staffId) {
        List<Records.Order> worked = new ArrayList<>();
        for (Records.Order order : orders) {
            if (OrderCommands.worksOn(order, staffId)) {
                worked.add(order);
            }
        }
        return worked;
    }

    static String yuan(long cents) {
        return String.format(Locale.US, "%.2f", cents / 100.0);
    }
}
