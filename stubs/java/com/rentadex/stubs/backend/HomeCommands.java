/*
 * Part of the backend stand-in (see Backend): the home page (Index). For the day of the request's
 * time it answers the store's orders of that day (not cancelled), grouped as the home list shows
 * them: 2 waiting to be taken, 3 taken and not done, 1 done; each group by appointment hour. It adds
 * the tiles of the day (TJ type 1) and of its month (3): the caller's orders and share, and for a
 * manager the store's orders and takings, counted as the achievement screens count them
 * (AchievementCommands: done and paid, dated by the payment).
 */
package com.rentadex.stubs.backend;

import com.zhuazhua.protocol.CMDProto.APP_COMMAND;
import com.zhuazhua.protocol.SaaSInterfaceProto;
import com.zhuazhua.protocol.SaaSProto;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class HomeCommands {

    /** The groups of the list, in the order shown: group id and name. */
    static final Object[][] GROUPS = {{2, "待接单"}, {3, "未完成"}, {1, "已完成"}};

    static void register(Backend backend) {
        StoreData data = backend.data;
        backend.command(APP_COMMAND.SAAS_ERPAPP_Index, (session, body) -> {
            long time = SaaSInterfaceProto.GetIndexReq.parseFrom(body).getTime() / 1000;
            long day = StoreData.startOfDay(time);
            SaaSInterfaceProto.GetIndexRsp.Builder rsp = SaaSInterfaceProto.GetIndexRsp.newBuilder();
            List<Records.Order> orders = new ArrayList<>();
            for (Records.Order order : data.orders) {
                if (order.serviceDate == day && order.status >= 0) {
                    orders.add(order);
                }
            }
            orders.sort(Comparator.comparingInt(o -> o.serviceTime));
            for (Object[] group : GROUPS) {
                SaaSProto.ServiceOrderGroup.Builder g = SaaSProto.ServiceOrderGroup.newBuilder()
                        .setGroupId((Integer) group[0]).setGroupName((String) group[1]);
                for (Records.Order order : orders) {
                    if (groupOf(order) == g.getGroupId()) {
                        g.addOrderList(Records.skuOrder(data, order));
                    }
                }
                if (g.getOrderListCount() > 0) {
                    rsp.addOrderGroupList(g);
                }
            }
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
            for (int type : new int[]{1, 3}) {
                List<Records.Order> counted = AchievementCommands.counted(data, type, date, date, "");
                List<Records.Order> own = AchievementCommands.workedOn(counted, session.staff.id);
                rsp.addStaffAchievementList(SaaSProto.AchievementItem.newBuilder().setTJType(type)
                        .setOrderSum(own.size()).setSaleAmount((int) AchievementCommands.share(own, session.staff.id)));
                if (session.staff.role < 3) {
                    int takings = 0;
                    for (Records.Order order : counted) {
                        takings += order.total();
                    }
                    rsp.addStoreAchievementList(SaaSProto.AchievementItem.newBuilder().setTJType(type)
                            .setOrderSum(counted.size()).setSaleAmount(takings));
                }
            }
            return rsp.build();
        });
    }

    /** 2 waiting to be taken, 3 taken (in service or not), 1 done. */
    static int groupOf(Records.Order order) {
        return order.status == 0 ? 2 : order.status >= 4 ? 1 : 3;
    }
}
