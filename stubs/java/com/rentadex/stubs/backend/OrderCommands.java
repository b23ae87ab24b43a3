/*
 * Part of the backend stand-in (see Backend): the order detail and every action on an order. An
 * order is waiting (status 0) until a groomer takes it or a manager assigns it to one or two staff
 * (1), is in service once started (3), awaits payment once finished (4), is paid by cash or member
 * card at once, or by a customer's scanned pay code through an outside payment service (pay status
 * 2 until that service confirms: confirmCodePayment, called by tests alone), and is gone from the
 * day's list once cancelled (-1). Add-ons, the price, the pet's weight and memos change until the
 * order is paid. Each request is read as the app fills it: several fields carry other values than
 * their names say (noted at each command).
 */
package com.rentadex.stubs.backend;

import com.zhuazhua.protocol.CMDProto.APP_COMMAND;
import com.zhuazhua.protocol.CommonDataProto;
import com.zhuazhua.protocol.ErrProto.APP_ERROR_CODE;
import com.zhuazhua.protocol.SaaSInterfaceProto;
import com.zhuazhua.protocol.SaaSProto;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

public class OrderCommands {

    static final int CASH = 5;
    static final int MEMBER_CARD = 6;
    static final int PAY_CODE = 10;

    /** The store's cancel reasons and the appraisal, with two photos, of the sample order that is done and paid. */
    static void seed(StoreData data) {
        String[] reasons = {"顾客临时有事", "宠物身体不适", "预约时间冲突", "其他原因"};
        for (int i = 0; i < reasons.length; i++) {
            data.cancelReasons.put(i + 1, reasons[i]);
        }
        for (Records.Order order : data.orders) {
            if (order.status == 4 && order.payStatus == 1) {
                Records.Assess assess = new Records.Assess();
                assess.score = 4.5f;
                assess.content = "洗得很干净，店员很耐心，下次还来";
                assess.parts.put("服务态度", 5f);
                assess.parts.put("洗护效果", 4.5f);
                assess.parts.put("店内环境", 4f);
                assess.createTime = order.paidTime + 3600000L;
                assess.imageIds.add(data.saveImage(photo(new Color(0xB8, 0xDE, 0xA8), new Color(0xE5, 0x6B, 0x6F))));
                assess.imageIds.add(data.saveImage(photo(new Color(0xA8, 0xC8, 0xE8), new Color(0xF0, 0xB0, 0x40))));
                order.assess = assess;
                order.assessId = (int) ++data.lastId;
            }
        }
    }

    /** A 640x480 JPEG made in code: a square on a coloured ground. */
    private static byte[] photo(Color ground, Color square) {
        BufferedImage picture = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        Graphics2D canvas = picture.createGraphics();
        canvas.setColor(ground);
        canvas.fillRect(0, 0, 640, 480);
        canvas.setColor(square);
        canvas.fillRect(200, 120, 240, 240);
        canvas.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(picture, "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    static void register(Backend backend) {
        StoreData data = backend.data;
        // bill_id: the order number; order_id: the screen's server type; user_id: the order's id.
        backend.command(APP_COMMAND.SAAS_ERPAPP_OrderDetail, (session, body) -> {
            SaaSInterfaceProto.GetOrderDetailRequest req = SaaSInterfaceProto.GetOrderDetailRequest.parseFrom(body);
            Records.Order order = data.orderByNo(req.getBillId());
            order = found(order != null ? order : data.order(req.getUserId()));
            Records.Pet pet = data.pet(order.petId);
            return SaaSInterfaceProto.GetOrderDetailResponse.newBuilder()
                    .setOrderInfo(fullOrder(data, order))
                    .addAllPetMemoList(memos(pet == null ? Collections.<Records.Memo>emptyList() : pet.memos))
                    .setIsOrderReceive(isWaiting(order))
                    .setIsStaffModifyPrice(data.staffModifyPrice)
                    .setIsOrderCollect(data.staffCollect)
                    .setIsStoreExamine(data.storeExamine)
                    .build();
        });
        backend.command(APP_COMMAND.SAAS_ERPAPP_StaffList, (session, body) -> {
            SaaSInterfaceProto.StaffListRsp.Builder rsp = SaaSInterfaceProto.StaffListRsp.newBuilder();
            for (StoreData.Staff staff : data.staff) {
                rsp.addStaffList(SaaSProto.StoreStaff.newBuilder().setId(staff.id).setName(staff.name).setRole(staff.role));
            }
            return rsp.build();
        });
        // order_id: the order number.
        backend.command(APP_COMMAND.SAAS_ERPAPP_CheckStaffPickOrder, (session, body) -> {
            SaaSInterfaceProto.CheckStaffPickOrderReq req = SaaSInterfaceProto.CheckStaffPickOrderReq.parseFrom(body);
            Records.Order order = found(data.orderByNo(req.getOrderId()));
            SaaSInterfaceProto.CheckStaffPickOrderRsp.Builder rsp = SaaSInterfaceProto.CheckStaffPickOrderRsp.newBuilder();
            if (!isWaiting(order)) {
                return rsp.setCanPick(2).setStrDesc("该订单已被接单").build();
            }
            for (Records.Order other : data.orders) {
                if (other.serviceDate == order.serviceDate && other.serviceTime == order.serviceTime
                        && (other.status == 1 || other.status == 3) && worksOn(other, (int) req.getStaffId())) {
                    return rsp.setCanPick(2).setStrDesc("您在该时段已有订单，不能接单").build();
                }
            }
            return rsp.setCanPick(1).setStrDesc("接单后请按预约时间为" + data.pet(order.petId).nickName + "服务").build();
        });
        backend.command(APP_COMMAND.SAAS_ERPAPP_PickUpOrder, (session, body) -> {
            Records.Order order = found(data.order(SaaSInterfaceProto.PickUpOrderReq.parseFrom(body).getOrderId()));
            if (!isWaiting(order)) {
                throw new Backend.Failure(APP_ERROR_CODE.AEC_ERR_1100, "该订单已被接单");
            }
            assign(order, session.staff.id, 0, 100);
            return null;
        });
        // One staff (type 100): order_id, and the staff's id in status. Two staff: sku_order_id,
        // the two staff ids and their percents.
        backend.command(APP_COMMAND.SAAS_ERPAPP_DistributeOrder2Staff, (session, body) -> {
            SaaSInterfaceProto.DistributeOrder2StaffReq req = SaaSInterfaceProto.DistributeOrder2StaffReq.parseFrom(body);
            if (session.staff.role >= 3) {
                throw new Backend.Failure(APP_ERROR_CODE.AEC_ERR_1100, "只有店长可以分配订单");
            }
            boolean one = req.getType() == 100;
            Records.Order order = found(data.order(one ? req.getOrderId() : req.getSkuOrderId()));
            int first = one ? req.getStatus() : req.getStaffOneId();
            int second = one ? 0 : req.getStaffTwoId();
            if (order.status < 0 || order.status >= 3) {
                throw new Backend.Failure(APP_ERROR_CODE.AEC_ERR_1100, "订单已开始服务，不能再分配");
            }
            if (data.staffById(first) == null || !one && (data.staffById(second) == null || second == first)) {
                throw new Backend.Failure(APP_ERROR_CODE.AEC_ERR_1100, "请选择本店的宠物师");
            }
            if (!one && (req.getStaffOnePercent() < 0 || req.getStaffOnePercent() + req.getStaffTwoPercent() != 100)) {
                throw new Backend.Failure(APP_ERROR_CODE.AEC_ERR_1100, "两位宠物师的业绩比例之和须为100");
            }
            assign(order, first, second, one ? 100 : req.getStaffOnePercent());
            return null;
        });
        // staff_id: the order's id.
        backend.command(APP_COMMAND.SAAS_ERPAPP_StartService, (session, body) -> {
            Records.Order order = found(data.order(SaaSInterfaceProto.StartServiceReq.parseFrom(body).getStaffId()));
            if (order.status != 1) {
                throw new Backend.Failure(APP_ERROR_CODE.AEC_ERR_1100, "订单未接单或已开始服务");
            }
            order.status = 3;
            order.startTime = System.currentTimeMillis();
            return SaaSInterfaceProto.StartServiceRsp.getDefaultInstance();
        });
        backend.command(APP_COMMAND.SAAS_ERPAPP_FinishOrder, (session, body) -> {
            Records.Order order = found(data.order(SaaSInterfaceProto.FinishOrderReq.parseFrom(body).getOrderId()));
            if (order.status != 3) {
                throw new Backend.Failure(APP_ERROR_CODE.AEC_ERR_1100, "订单不在服务中");
            }
            order.status = 4;
            order.finishTime = System.currentTimeMillis();
            return null;
        });
        // money: the order's type; reason: the order number.
        backend.command(APP_COMMAND.SAAS_ERPAPP_CollectMoney, (session, body) -> {
            SaaSInterfaceProto.CollectMoneyRequest req = SaaSInterfaceProto.CollectMoneyRequest.parseFrom(body);
            Records.Order order = found(data.order(req.getOrderId()));
            if (order.status != 4 || order.payStatus == 1) {
                throw new Backend.Failure(APP_ERROR_CODE.AEC_ERR_1100, order.payStatus == 1 ? "订单已支付" : "服务完成后才能收款");
            }
            SaaSInterfaceProto.CollectMoneyRsp.Builder rsp = SaaSInterfaceProto.CollectMoneyRsp.newBuilder()
                    .setOrderId(order.orderNo);
            if (req.getCollectType() == PAY_CODE) {
                if (!req.getPayCode().matches("\\d{16,30}")) {
                    return rsp.setCode(-1).setCodeMsg("付款码无效，请重新扫描").build();
                }
                // Handed to the payment service: the customer confirms on the phone.
                order.payStatus = 2;
                order.payCode = req.getPayCode();
                order.payStartTime = System.currentTimeMillis();
                Backend.log("pay code " + order.payCode + " sent to the payment service for " + order.orderNo);
                return rsp.setCode(-100).setCodeMsg("等待顾客确认支付").setDoPayTime(order.payStartTime).build();
            }
            if (req.getCollectType() == MEMBER_CARD && !data.customer(order.userId).member) {
                throw new Backend.Failure(APP_ERROR_CODE.AEC_ERR_1100, "该顾客不是会员，不能用会员卡支付");
            }
            if (req.getCollectType() != CASH && req.getCollectType() != MEMBER_CARD) {
                throw new Backend.Failure(APP_ERROR_CODE.AEC_ERR_1100, "不支持的收款方式");
            }
            paid(order, req.getCollectType());
            return rsp.setCode(0).setCodeMsg("收款成功").build();
        });
        // bill_id: the order number; id: the time the payment was started.
        backend.command(APP_COMMAND.SAAS_ERPAPP_QueryWxOrAliPayResult, (session, body) -> {
            SaaSInterfaceProto.QueryWxOrAliPayResultReq req = SaaSInterfaceProto.QueryWxOrAliPayResultReq.parseFrom(body);
            Records.Order order = found(data.orderByNo(req.getBillId()));
            SaaSInterfaceProto.QueryWxOrAliPayResultRsp.Builder rsp = SaaSInterfaceProto.QueryWxOrAliPayResultRsp
                    .newBuilder().setOrderId(order.orderNo).setDoPayTime(req.getId());
            if (order.payStatus == 1) {
                return rsp.setCode(0).setCodeMsg("支付成功").build();
            }
            if (order.payStatus != 2 || order.payStartTime != req.getId()) {
                return rsp.setCode(-1).setCodeMsg("没有进行中的支付").build();
            }
            if (order.codePaymentConfirmed) {
                paid(order, PAY_CODE);
                return rsp.setCode(0).setCodeMsg("支付成功").build();
            }
            return rsp.setCode(-100).setCodeMsg("等待顾客确认支付").build();
        });
        // resource: the pet's id; search: the order number; page: the order's id.
        backend.command(APP_COMMAND.SAAS_ERPAPP_AttachItemList, (session, body) -> {
            SaaSInterfaceProto.AttachItemListReq.parseFrom(body);
            SaaSInterfaceProto.AttachItemListRsp.Builder rsp = SaaSInterfaceProto.AttachItemListRsp.newBuilder();
            for (Records.AttachItem item : data.attachItems) {
                rsp.addAttachItemList(SaaSProto.ServiceCategory.newBuilder().setId(item.id).setServiceName(item.name)
                        .setPriceObj(SaaSProto.ServicePrice.newBuilder().setId(item.id).setPrice(item.price)));
            }
            return rsp.build();
        });
        // subs_id: the order's id; sort_id: the item's id; order_id: the item's price (cents).
        backend.command(APP_COMMAND.SAAS_ERPAPP_AddAttach2Order, (session, body) -> {
            SaaSInterfaceProto.AddAttach2OrderReq req = SaaSInterfaceProto.AddAttach2OrderReq.parseFrom(body);
            Records.Order order = changeable(data.order(req.getSubsId()));
            Records.AttachItem item = null;
            for (Records.AttachItem i : data.attachItems) {
                if (i.id == req.getSortId()) {
                    item = i;
                }
            }
            if (item == null) {
                throw new Backend.Failure(APP_ERROR_CODE.AEC_ERR_1100, "附加项不存在");
            }
            Records.Addon addon = new Records.Addon();
            addon.id = ++data.lastId;
            addon.itemId = item.id;
            addon.name = item.name;
            addon.price = (int) req.getOrderId();
            order.addons.add(addon);
            return SaaSInterfaceProto.AddAttach2OrderRsp.newBuilder().setOrderInfo(fullOrder(data, order)).build();
        });
        // count: the add-on's new price (yuan).
        backend.command(APP_COMMAND.SAAS_ERPAPP_UpdateAttachItem, (session, body) -> {
            SaaSInterfaceProto.UpdateAttachItemReq req = SaaSInterfaceProto.UpdateAttachItemReq.parseFrom(body);
            Records.Order order = orderOfAddon(data, req.getAttachId());
            if (req.getCount() < 0) {
                throw new Backend.Failure(APP_ERROR_CODE.AEC_ERR_1100, "价格不能为负");
            }
            addon(order, req.getAttachId()).price = Math.round(req.getCount() * 100);
            return SaaSInterfaceProto.UpdateAttachItemRsp.newBuilder().setOrderInfo(fullOrder(data, order)).build();
        });
        backend.command(APP_COMMAND.SAAS_ERPAPP_DelAttachItem, (session, body) -> {
            long id = SaaSInterfaceProto.DelAttachItemReq.parseFrom(body).getItemId();
            Records.Order order = orderOfAddon(data, id);
            order.addons.remove(addon(order, id));
            return SaaSInterfaceProto.DelAttachItemRsp.newBuilder().setOrderInfo(fullOrder(data, order)).build();
        });
        backend.command(APP_COMMAND.SAAS_ERPAPP_UpdatePetWeight, (session, body) -> {
            SaaSInterfaceProto.UpdatePetWeightReq req = SaaSInterfaceProto.UpdatePetWeightReq.parseFrom(body);
            Records.Order order = found(data.order(req.getOrderId()));
            if (req.getWeight() <= 0 || req.getWeight() > 200) {
                throw new Backend.Failure(APP_ERROR_CODE.AEC_ERR_1100, "请输入正确的体重");
            }
            found(data.pet(req.getPetId())).weight = req.getWeight();
            return SaaSInterfaceProto.UpdatePetWeightRsp.newBuilder().setOrderInfo(fullOrder(data, order)).build();
        });
        // bill_id: the order number; discount_price: the order's new total (cents), add-ons included.
        backend.command(APP_COMMAND.SAAS_ERPAPP_UpdateOrderPrice, (session, body) -> {
            SaaSInterfaceProto.UpdateOrderPriceReq req = SaaSInterfaceProto.UpdateOrderPriceReq.parseFrom(body);
            Records.Order order = changeable(data.orderByNo(req.getBillId()));
            int service = req.getDiscountPrice() - (order.total() - order.price);
            if (service < 0) {
                throw new Backend.Failure(APP_ERROR_CODE.AEC_ERR_1100, "价格不能低于附加项合计");
            }
            order.price = service;
            return SaaSInterfaceProto.UpdateOrderPriceRsp.newBuilder().setOrderInfo(fullOrder(data, order)).build();
        });
        backend.command(APP_COMMAND.SAAS_ERPAPP_AddPetMemo, (session, body) -> {
            SaaSInterfaceProto.AddPetMemoReq req = SaaSInterfaceProto.AddPetMemoReq.parseFrom(body);
            Records.Pet pet = found(data.pet(req.getPetId()));
            if (req.getMemoInfo().trim().isEmpty()) {
                throw new Backend.Failure(APP_ERROR_CODE.AEC_ERR_1100, "备注不能为空");
            }
            Records.Memo memo = new Records.Memo();
            memo.text = req.getMemoInfo().trim();
            memo.editor = session.staff.name;
            memo.createTime = System.currentTimeMillis();
            pet.memos.add(0, memo);
            return SaaSInterfaceProto.GetPetMemoRsp.newBuilder().addAllPetMemoList(memos(pet.memos)).build();
        });
        // Pages from 1, the newest memo first.
        backend.command(APP_COMMAND.SAAS_ERPAPP_GetPetMemo, (session, body) -> {
            SaaSInterfaceProto.GetPetMemoReq req = SaaSInterfaceProto.GetPetMemoReq.parseFrom(body);
            List<Records.Memo> memos = found(data.pet(req.getPetId())).memos;
            int size = req.getPageSize() > 0 ? req.getPageSize() : 20;
            return SaaSInterfaceProto.GetPetMemoRsp.newBuilder()
                    .addAllPetMemoList(memos(CustomerCommands.page(memos, req.getPage(), size))).build();
        });
        backend.command(APP_COMMAND.SAAS_ERPAPP_CancelReasonList, (session, body) -> {
            SaaSInterfaceProto.CancelReasonListRsp.Builder rsp = SaaSInterfaceProto.CancelReasonListRsp.newBuilder();
            for (java.util.Map.Entry<Integer, String> reason : data.cancelReasons.entrySet()) {
                rsp.addReasonList(SaaSProto.CancelOrderReasonModel.newBuilder().setId(reason.getKey()).setReason(reason.getValue()));
            }
            return rsp.build();
        });
        backend.command(APP_COMMAND.SAAS_ERPAPP_CancelOrder, (session, body) -> {
            SaaSInterfaceProto.CancelOrderRequest req = SaaSInterfaceProto.CancelOrderRequest.parseFrom(body);
            Records.Order order = found(data.order(req.getOrderId()));
            if (order.status < 0 || order.status >= 3 || order.payStatus != 0) {
                throw new Backend.Failure(APP_ERROR_CODE.AEC_ERR_1100, "订单已开始服务或已取消，不能取消");
            }
            if (!data.cancelReasons.containsKey(req.getReasonId())) {
                throw new Backend.Failure(APP_ERROR_CODE.AEC_ERR_1100, "请选择取消原因");
            }
            order.status = -1;
            order.cancelReasonId = req.getReasonId();
            order.cancelDescription = req.getDescription();
            order.cancelTime = System.currentTimeMillis();
            return null;
        });
        // bill_id: the order number.
        backend.command(APP_COMMAND.SAAS_ERPAPP_GetOrderAssessDetail, (session, body) -> {
            Records.Order order = found(data.orderByNo(SaaSInterfaceProto.GetOrderAssessDetailRequest.parseFrom(body).getBillId()));
            if (order.assess == null) {
                throw new Backend.Failure(APP_ERROR_CODE.AEC_ERR_1100, "该订单还没有评价");
            }
            SaaSProto.OrderAssessRecordModel.Builder assess = SaaSProto.OrderAssessRecordModel.newBuilder()
                    .setScore(order.assess.score).setContent(order.assess.content).setCreateTime(order.assess.createTime);
            for (java.util.Map.Entry<String, Float> part : order.assess.parts.entrySet()) {
                assess.addAttachList(SaaSProto.AssessAttach.newBuilder().setName(part.getKey()).setResult(part.getValue()));
            }
            for (String image : order.assess.imageIds) {
                assess.addImglist(CommonDataProto.ImgInfo.newBuilder().setImgId(Long.parseLong(image))
                        .setImgurl(data.imageUrl(image)).setThumbImgurl(data.imageUrl(image)));
            }
            Records.Customer customer = data.customer(order.userId);
            SaaSInterfaceProto.GetOrderAssessDetailResp.Builder rsp = SaaSInterfaceProto.GetOrderAssessDetailResp
                    .newBuilder().setAssessInfo(assess).setUserName(customer.name);
            if (customer.headImgId != null) {
                rsp.setUserHeadImg(data.imageUrl(customer.headImgId));
            }
            return rsp.build();
        });
    }

    /** The order as the detail shows it: the order, its staff and their shares, add-ons, sums and steps. */
    static SaaSProto.FullOrderInfo fullOrder(StoreData data, Records.Order order) {
        Records.Customer customer = data.customer(order.userId);
        SaaSProto.FullOrderInfo.Builder b = SaaSProto.FullOrderInfo.newBuilder()
                .setOrderInfo(Records.skuOrder(data, order))
                .setIsMember(customer != null && customer.member ? 1 : 0)
                .setOrderAddress(SaaSProto.OrderAddress.newBuilder().setAddressDesc(""))
                .setExamieFlag(examineFlag(data, order))
                .setOrderTotalPrice(order.total())
                .setOrderPrice(order.total())
                .setOrderRealPrice(order.payStatus == 1 ? order.total() : 0)
                .setPayTypeDesc(order.payStatus != 1 ? "未支付"
                        : order.payType == CASH ? "现金" : order.payType == MEMBER_CARD ? "会员卡" : "微信/支付宝");
        for (int staffId : new int[]{order.staffId, order.secondStaffId}) {
            if (data.staffById(staffId) != null) {
                b.addBeauMoneyList(SaaSProto.BeauMoneyObj.newBuilder().setName(data.staffById(staffId).name)
                        .setFee(AchievementCommands.yuan(AchievementCommands.share(Collections.singletonList(order), staffId))));
            }
        }
        for (Records.Addon addon : order.addons) {
            b.addOrderServiceList(SaaSProto.OrderServiceList.newBuilder().setSkuOrderId(addon.id)
                    .setServiceName(addon.name).setPrice(AchievementCommands.yuan(addon.price)).setCanHandler(1));
        }
        int done = CustomerCommands.finished(data, o -> o.userId == order.userId).size();
        if (done > 0) {
            b.addUserHistoryOrderDesc(SaaSProto.UserHistoryOrderDesc.newBuilder().setOrderType(1).setOrderNun(done));
        }
        if (order.startTime > 0 && order.finishTime > 0) {
            b.setServiceUseTime((order.finishTime - order.startTime) / 60000 + "分钟");
        }
        String staff = data.staffById(order.staffId) == null ? "" : data.staffById(order.staffId).name;
        step(b, "预约下单", order.createTime, customer == null ? "" : customer.name);
        step(b, "已接单", order.takenTime, staff);
        step(b, "开始服务", order.startTime, staff);
        step(b, "服务完成", order.finishTime, staff);
        step(b, "已支付", order.paidTime, staff);
        step(b, "已取消", order.cancelTime, "");
        return b.build();
    }

    private static void step(SaaSProto.FullOrderInfo.Builder b, String status, long time, String operator) {
        if (time > 0) {
            b.addRecordList(SaaSProto.OrderGoRecordModel.newBuilder().setServiceStatusStr(status)
                    .setCreateTime(time).setOperaterUserName(operator));
        }
    }

    /** 1 not examined, 2 examined and well, 3 examined with a problem found in a body region. */
    private static int examineFlag(StoreData data, Records.Order order) {
        ExamCommands.Exam exam = data.exams.get(order.id);
        if (exam == null || exam.regions.isEmpty()) {
            return 1;
        }
        for (java.util.Map.Entry<Integer, ExamCommands.RegionResult> region : exam.regions.entrySet()) {
            if (region.getKey() != 1 && region.getValue().problemId != region.getKey() * 100 + 1) {
                return 3;
            }
        }
        return 2;
    }

    static List<CommonDataProto.PetMemo> memos(List<Records.Memo> memos) {
        List<CommonDataProto.PetMemo> list = new ArrayList<>();
        for (Records.Memo memo : memos) {
            list.add(CommonDataProto.PetMemo.newBuilder().setMemoInfo(memo.text).setEditor(memo.editor)
                    .setCreateTime(memo.createTime).build());
        }
        return list;
    }

    static boolean isWaiting(Records.Order order) {
        return order.status == 0 && order.staffId <= 0;
    }

    static boolean worksOn(Records.Order order, int staffId) {
        return order.staffId == staffId || order.secondStaffId == staffId;
    }

    private static void assign(Records.Order order, int first, int second, int percent) {
        order.staffId = first;
        order.secondStaffId = second;
        order.staffPercent = percent;
        order.status = 1;
        order.takenTime = System.currentTimeMillis();
    }

    private static void paid(Records.Order order, int payType) {
        order.payStatus = 1;
        order.payType = payType;
        order.paidTime = System.currentTimeMillis();
    }

    static <T> T found(T record) throws Backend.Failure {
        if (record == null) {
            throw new Backend.Failure(APP_ERROR_CODE.AEC_ERR_1100, "订单或宠物不存在");
        }
        return record;
    }

    /** The order, if its add-ons and price may still change: not cancelled, not paid. */
    private static Records.Order changeable(Records.Order order) throws Backend.Failure {
        if (found(order).status < 0 || order.payStatus != 0) {
            throw new Backend.Failure(APP_ERROR_CODE.AEC_ERR_1100, "订单已支付或已取消，不能修改");
        }
        return order;
    }

    private static Records.Order orderOfAddon(StoreData data, long addonId) throws Backend.Failure {
        for (Records.Order order : data.orders) {
            for (Records.Addon addon : order.addons) {
                if (addon.id == addonId) {
                    return changeable(order);
                }
            }
        }
        throw new Backend.Failure(APP_ERROR_CODE.AEC_ERR_1100, "附加项不存在");
    }

    private static Records.Addon addon(Records.Order order, long addonId) {
        for (Records.Addon addon : order.addons) {
            if (addon.id == addonId) {
                return addon;
            }
        }
        return null;
    }
}
