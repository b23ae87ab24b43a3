/*
 * Sends ERP order requests to the server and routes each outcome back to ErpResponseListener
 * callbacks. Each sender copies its arguments into a protobuf request builder, serializes it to a
 * ByteString, and wraps it with buildRequestItem under one APP_COMMAND. Most senders pass the
 * result to sendSingle; requestEditExamineReality alone uses sendBatch. Senders return nothing:
 * results come later through onItemSuccess or onItemFailure, which post an ItemResponseCallback or
 * an IntResponseCallback, and that callback picks the listener method from the request's command.
 * Sender names often differ from the command and callback names, so the comments below give each
 * pairing.
 */
package com.rentadex.zhuazhua.engine;

import com.google.protobuf.ByteString;
import com.zhuazhua.protocol.CMDProto.APP_COMMAND;
import com.zhuazhua.protocol.InterfaceProto.RequestItem;
import com.zhuazhua.protocol.InterfaceProto.ResponseItem;
import com.zhuazhua.protocol.SaaSInterfaceProto;

import java.util.ArrayList;
import java.util.List;

/**
 * The type argument binds CallbackEngine to ErpResponseListener, so the notifiers posted by
 * onItemSuccess and onItemFailure are given listeners of that type.
 */
public class ErpApi extends CallbackEngine<ErpResponseListener> {

    /**
     * The result goes to onPickUpOrder. Every sender in this class passes the same 1 as the second
     * argument of buildRequestItem.
     */
    public void requestPickUpOrder(long order_id) {
        SaaSInterfaceProto.PickUpOrderReq.Builder builder = SaaSInterfaceProto.PickUpOrderReq.newBuilder();
        builder.setOrderId(order_id);
        sendSingle(
                buildRequestItem(builder.build().toByteString(), 1,
                        APP_COMMAND.SAAS_ERPAPP_PickUpOrder));
    }

    /**
     * The result goes to onServicePriceList. staffId is a long here, while gettype takes its staff
     * id as an int.
     */
    public void serviceprice(long staffId, int place) {
        SaaSInterfaceProto.ServicePriceListReq.Builder builder = SaaSInterfaceProto.ServicePriceListReq.newBuilder();
        builder.setStaffId(staffId);
        builder.setPlace(place);
        sendSingle(
                buildRequestItem(builder.build().toByteString(), 1,
                        APP_COMMAND.SAAS_ERPAPP_ServicePriceList));
    }

    /**
     * The result goes to onGetServiceTypeList.
     */
    public void gettype(int staffId) {
        SaaSInterfaceProto.GetServiceTypeListReq.Builder builder = SaaSInterfaceProto.GetServiceTypeListReq.newBuilder();
        builder.setStaffId(staffId);
        sendSingle(
                buildRequestItem(builder.build().toByteString(), 1,
                        APP_COMMAND.SAAS_ERPAPP_GetServiceTypeList));
    }

    /**
     * Serializes the caller's builder as it stands now, so later edits to that builder do not
     * change the bytes already sent. The result goes to onCreateOrder.
     */
    public void requestCreateOrder(SaaSInterfaceProto.CreateOrderRequest.Builder builder) {
        sendSingle(
                buildRequestItem(builder.build().toByteString(), 1,
                        APP_COMMAND.SAAS_ERPAPP_CreateOrder));
    }

    /**
     * The result goes to onStaffOrderList. search must be non-null, because generated protobuf
     * string setters throw NullPointerException on null.
     */
    public void requestOrderList(int page, int pagesize, int status, int objectType, String search) {
        SaaSInterfaceProto.StaffOrderListReq.Builder builder = SaaSInterfaceProto.StaffOrderListReq.newBuilder();
        builder.setPage(page);
        builder.setPageSize(pagesize);
        builder.setStatus(status);
        builder.setObjectType(objectType);
        builder.setSearch(search);
        sendSingle(buildRequestItem(builder.build().toByteString(), 1,
                APP_COMMAND.SAAS_ERPAPP_StaffOrderList));
    }

    /**
     * The result goes to onStoreOrderList. Only the page id is set.
     */
    public void storelist(int iPageId) {
        SaaSInterfaceProto.StoreOrderListReq.Builder builder = SaaSInterfaceProto.StoreOrderListReq.newBuilder();
        builder.setPageId(iPageId);
        sendSingle(
                buildRequestItem(builder.build().toByteString(), 1,
                        APP_COMMAND.SAAS_ERPAPP_StoreOrderList));
    }

    /**
     * The result goes to onOrderDetail. billId must be non-null for the same protobuf setter rule
     * as search.
     */
    public void requestOrderDetail(String billId, int orderId, long userId) {
        SaaSInterfaceProto.GetOrderDetailRequest.Builder builder = SaaSInterfaceProto.GetOrderDetailRequest.newBuilder();
        builder.setBillId(billId);
        builder.setOrderId(orderId);
        builder.setUserId(userId);
        sendSingle(
                buildRequestItem(builder.build().toByteString(), 1,
                        APP_COMMAND.SAAS_ERPAPP_OrderDetail));
    }

    /**
     * The result goes to onUpdatePetWeight. The weight is sent as a float exactly as given, with
     * no rounding here.
     */
    public void requestUpdatePetWeight(long order_id, long pet_id, float weight) {
        SaaSInterfaceProto.UpdatePetWeightReq.Builder builder = SaaSInterfaceProto.UpdatePetWeightReq.newBuilder();
        builder.setOrderId(order_id);
        builder.setPetId(pet_id);
        builder.setWeight(weight);
        sendSingle(
                buildRequestItem(builder.build().toByteString(), 1,
                        APP_COMMAND.SAAS_ERPAPP_UpdatePetWeight));
    }

    /**
     * The result goes to onStartService.
     */
    public void startservice(long staffId) {
        SaaSInterfaceProto.StartServiceReq.Builder builder = SaaSInterfaceProto.StartServiceReq.newBuilder();
        builder.setStaffId(staffId);
        sendSingle(
                buildRequestItem(builder.build().toByteString(), 1,
                        APP_COMMAND.SAAS_ERPAPP_StartService));
    }

    /**
     * The result goes to onAttachItemList, not to a method named after "append". search must be
     * non-null.
     */
    public void requestAppendItemList(long resource, String search, long page) {
        SaaSInterfaceProto.AttachItemListReq.Builder builder = SaaSInterfaceProto.AttachItemListReq.newBuilder();
        builder.setResource(resource);
        builder.setSearch(search);
        builder.setPage(page);
        sendSingle(
                buildRequestItem(builder.build().toByteString(), 1,
                        APP_COMMAND.SAAS_ERPAPP_AttachItemList));
    }

    /**
     * The result goes to onAddAttach2Order.
     */
    public void requestAddAppendToOrder(long subsid, int sortid, int orderid) {
        SaaSInterfaceProto.AddAttach2OrderReq.Builder builder = SaaSInterfaceProto.AddAttach2OrderReq.newBuilder();
        builder.setSubsId(subsid);
        builder.setSortId(sortid);
        builder.setOrderId(orderid);
        sendSingle(
                buildRequestItem(builder.build().toByteString(), 1,
                        APP_COMMAND.SAAS_ERPAPP_AddAttach2Order));
    }

    /**
     * The result goes to onDelAttachItem.
     */
    public void requestDelAppendItem(long itemid) {
        SaaSInterfaceProto.DelAttachItemReq.Builder builder = SaaSInterfaceProto.DelAttachItemReq.newBuilder();
        builder.setItemId(itemid);
        sendSingle(
                buildRequestItem(builder.build().toByteString(), 1,
                        APP_COMMAND.SAAS_ERPAPP_DelAttachItem));
    }

    /**
     * The result goes to onUpdateAttachItem. count is a float, so a fractional value such as 1.5
     * reaches the request unchanged.
     */
    public void requestUpdateAppendItem(long AttachID, float count) {
        SaaSInterfaceProto.UpdateAttachItemReq.Builder builder = SaaSInterfaceProto.UpdateAttachItemReq.newBuilder();
        builder.setAttachId(AttachID);
        builder.setCount(count);
        sendSingle(
                buildRequestItem(builder.build().toByteString(), 1,
                        APP_COMMAND.SAAS_ERPAPP_UpdateAttachItem));
    }

    /**
     * The result goes to onFinishOrder.
     */
    public void requestFinishOrder(long orderId) {
        SaaSInterfaceProto.FinishOrderReq.Builder builder = SaaSInterfaceProto.FinishOrderReq.newBuilder();
        builder.setOrderId(orderId);
        sendSingle(buildRequestItem(builder.build().toByteString(), 1, APP_COMMAND.SAAS_ERPAPP_FinishOrder));
    }

    /**
     * Builds no request message and sends ByteString.EMPTY as the payload. The result goes to
     * onCancelReasonList.
     */
    public void requestCancelReason() {
        sendSingle(buildRequestItem(ByteString.EMPTY, 1, APP_COMMAND.SAAS_ERPAPP_CancelReasonList));
    }

    /**
     * The result goes to onCancelOrder. description must be non-null.
     */
    public void requestCancelOrder(long orderId, int reasonId, String description) {
        SaaSInterfaceProto.CancelOrderRequest.Builder builder = SaaSInterfaceProto.CancelOrderRequest.newBuilder();
        builder.setOrderId(orderId);
        builder.setReasonId(reasonId);
        builder.setDescription(description);
        sendSingle(buildRequestItem(builder.build().toByteString(), 1, APP_COMMAND.SAAS_ERPAPP_CancelOrder));
    }

    /**
     * The result goes to onCollectMoney. payCode is the only argument that may be null, and then
     * its field stays unset. reason is set unconditionally, so it must be non-null. Setter order
     * does not affect the bytes, because protobuf serializes fields by field number.
     */
    public void requestCollect(long orderId, int collectType, String payCode, int money, String reason) {
        SaaSInterfaceProto.CollectMoneyRequest.Builder builder = SaaSInterfaceProto.CollectMoneyRequest.newBuilder();
        builder.setOrderId(orderId);
        builder.setReason(reason);
        builder.setMoney(money);
        builder.setCollectType(collectType);
        // Skipping the setter keeps null out of the builder, which would throw
        // NullPointerException for a null string.
        if (payCode != null) {
            builder.setPayCode(payCode);
        }
        sendSingle(
                buildRequestItem(builder.build().toByteString(), 1,
                        APP_COMMAND.SAAS_ERPAPP_CollectMoney));
    }

    /**
     * The result goes to onGetUserHistoryOrderList.
     */
    public void requestUserOrderList(long resource, int iPageId) {
        SaaSInterfaceProto.GetUserOrderListReq.Builder builder = SaaSInterfaceProto.GetUserOrderListReq.newBuilder();
        builder.setResource(resource);
        builder.setPageId(iPageId);
        sendSingle(buildRequestItem(builder.build().toByteString(), 1, APP_COMMAND.SAAS_ERPAPP_GetUserHistoryOrderList));
    }

    /**
     * The result goes to onGetOrderAssessDetail. billId must be non-null.
     */
    public void requestOrderEvaluation(String billId, long ownerId, long merchantId, int ownerType) {
        SaaSInterfaceProto.GetOrderAssessDetailRequest.Builder builder = SaaSInterfaceProto.GetOrderAssessDetailRequest.newBuilder();
        builder.setMerchantId(merchantId);
        builder.setOwnerType(ownerType);
        builder.setOwnerId(ownerId);
        builder.setBillId(billId);
        sendSingle(
                buildRequestItem(builder.build().toByteString(), 1,
                        APP_COMMAND.SAAS_ERPAPP_GetOrderAssessDetail));
    }

    /**
     * The result goes to onUpdateOrderPrice. Both prices are sent exactly as given, and nothing is
     * computed from them here.
     */
    public void requestDiscount(int orderType, String billId, long oldTotalPrice, int discountPrice) {
        SaaSInterfaceProto.UpdateOrderPriceReq.Builder builder = SaaSInterfaceProto.UpdateOrderPriceReq.newBuilder();
        builder.setOrderType(orderType);
        builder.setBillId(billId);
        builder.setOldTotalPrice(oldTotalPrice);
        builder.setDiscountPrice(discountPrice);
        sendSingle(
                buildRequestItem(builder.build().toByteString(), 1,
                        APP_COMMAND.SAAS_ERPAPP_UpdateOrderPrice));
    }

    /**
     * Like requestCancelReason, builds no message and sends an empty payload.
     */
    public void requestRegionProblem() {
        sendSingle(
                buildRequestItem(ByteString.EMPTY, 1, APP_COMMAND.SAAS_ERPAPP_GetRegionProblem));

    }

    /**
     * The result goes to onGetExamineByOrderId. billNo must be non-null.
     */
    public void requestOrderExamineDetail(String billNo, long orderId) {
        SaaSInterfaceProto.GetExamineByOrderIdReq.Builder builder = SaaSInterfaceProto.GetExamineByOrderIdReq.newBuilder();
        builder.setBillNo(billNo);
        builder.setOrderId(orderId);
        sendSingle(
                buildRequestItem(builder.build().toByteString(), 1,
                        APP_COMMAND.SAAS_ERPAPP_GetExamineByOrderId));
    }

    // Sends all region edits together as one batch request
    public void requestEditExamineReality(List<SaaSInterfaceProto.EditExamineRegionReq.Builder> param) {
        // Builds one RequestItem per builder, in list order. An empty list still reaches
        // sendBatch, carrying no items.
        List<RequestItem> requestList = new ArrayList<RequestItem>();
        for (SaaSInterfaceProto.EditExamineRegionReq.Builder builder : param) {
            requestList
                    .add(buildRequestItem(builder.build().toByteString(), 1, APP_COMMAND.SAAS_ERPAPP_EditExamineRegion));
        }
        // generateRequestId() is called once, so the whole batch goes out under a single id. Every
        // item carries the EditExamineRegion command, so each item result that is dispatched lands
        // in onEditExamineRegion, and the command alone cannot tell the items apart.
        sendBatch(generateRequestId(), requestList);
    }

    /**
     * The result goes to onDistributeOrder2Staff. The caller's builder is serialized as it stands
     * at this call.
     */
    public void requestSpecialOrder(SaaSInterfaceProto.DistributeOrder2StaffReq.Builder builder) {
        sendSingle(
                buildRequestItem(builder.build().toByteString(), 1,
                        APP_COMMAND.SAAS_ERPAPP_DistributeOrder2Staff));
    }

    /**
     * The result goes to onAddExaminePic. picList and each of its entries must be non-null,
     * because addAll on a generated builder throws NullPointerException for either.
     */
    public void requestAddExaminePic(long iid, String succBillNo, int iPicType, List<String> picList) {
        SaaSInterfaceProto.AddExaminePicReq.Builder builder = SaaSInterfaceProto.AddExaminePicReq.newBuilder();
        builder.setBillNo(succBillNo);
        builder.setPicType(iPicType);
        builder.addAllPicList(picList);
        sendSingle(
                buildRequestItem(builder.build().toByteString(), 1,
                        APP_COMMAND.SAAS_ERPAPP_AddExaminePic));
    }

    /**
     * The result goes to onQueryWxOrAliPayResult. iid fills the request's id field.
     */
    public void requestCollectInfo(String billId, long iid) {
        SaaSInterfaceProto.QueryWxOrAliPayResultReq.Builder builder = SaaSInterfaceProto.QueryWxOrAliPayResultReq.newBuilder();
        builder.setBillId(billId);
        builder.setId(iid);
        sendSingle(
                buildRequestItem(builder.build().toByteString(), 1,
                        APP_COMMAND.SAAS_ERPAPP_QueryWxOrAliPayResult));
    }

    /**
     * Wraps the request and response in a notifier. Its accept method is handed one listener at a
     * time and makes the command-based choice of callback.
     */
    @Override
    protected void onItemSuccess(int requestId, RequestItem request, ResponseItem response) {
        postCallback(new ItemResponseCallback(this, request, response));
    }

    /**
     * Only errCode and the request are passed on, so failure callbacks receive the code and never
     * the ResponseItem given here.
     */
    @Override
    protected void onItemFailure(int requestId, int errCode, RequestItem request, ResponseItem response) {
        postCallback(new IntResponseCallback(this, request, errCode));
    }
}
