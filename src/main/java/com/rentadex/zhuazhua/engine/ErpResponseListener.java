/*
 * Declares the result callbacks for every ErpApi command. Each command has two overloads: one
 * takes an int code when the request fails, and the other takes the ResponseItem when it succeeds.
 * EmptyErpListener gives every method an empty body, so a listener can extend it and override only
 * the results it needs.
 */
package com.rentadex.zhuazhua.engine;

import com.zhuazhua.protocol.InterfaceProto.ResponseItem;

/**
 * Receives the result of each request sent by ErpApi. Which method fires depends only on the
 * request's command, as dispatched by ItemResponseCallback and IntResponseCallback. A new command
 * needs a pair here (on + the command without SAAS_ERPAPP_, taking the ResponseItem on success and
 * the code on failure) and a branch in both dispatchers. Otherwise its results reach no
 * method.
 */
public interface ErpResponseListener extends Callback {
    /**
     * The failure half of the pair for requestPickUpOrder. The int is the errCode that
     * ErpApi.onItemFailure received.
     */
    void onPickUpOrder(int errCode);

    /**
     * The success half of the pair. The ResponseItem is passed on exactly as onItemSuccess
     * received it.
     */
    void onPickUpOrder(ResponseItem item);

    /**
     * Receives the results of ErpApi.requestSpecialOrder.
     */
    void onDistributeOrder2Staff(int errCode);

    void onDistributeOrder2Staff(ResponseItem item);

    /**
     * Receives the results of ErpApi.serviceprice.
     */
    void onServicePriceList(int errCode);

    void onServicePriceList(ResponseItem item);

    /**
     * Receives the results of ErpApi.requestCreateOrder.
     */
    void onCreateOrder(int errcode);

    void onCreateOrder(ResponseItem item);

    /**
     * Receives the results of ErpApi.requestOrderList.
     */
    void onStaffOrderList(int errcode);

    void onStaffOrderList(ResponseItem item);

    /**
     * Receives the results of ErpApi.storelist.
     */
    void onStoreOrderList(int errcode);

    void onStoreOrderList(ResponseItem item);

    /**
     * Receives the results of ErpApi.requestOrderDetail.
     */
    void onOrderDetail(int errcode);

    void onOrderDetail(ResponseItem item);

    /**
     * Receives the results of ErpApi.requestUpdatePetWeight.
     */
    void onUpdatePetWeight(int errcode);

    void onUpdatePetWeight(ResponseItem item);

    /**
     * Receives the results of ErpApi.startservice.
     */
    void onStartService(int errcode);

    void onStartService(ResponseItem item);

    /**
     * Receives the results of ErpApi.requestAppendItemList.
     */
    void onAttachItemList(int errcode);

    void onAttachItemList(ResponseItem item);

    /**
     * Receives the results of ErpApi.requestAddAppendToOrder.
     */
    void onAddAttach2Order(int errcode);

    void onAddAttach2Order(ResponseItem item);

    /**
     * Receives the results of ErpApi.requestDelAppendItem.
     */
    void onDelAttachItem(int errcode);

    void onDelAttachItem(ResponseItem item);

    /**
     * Receives the results of ErpApi.requestUpdateAppendItem.
     */
    void onUpdateAttachItem(int errcode);

    void onUpdateAttachItem(ResponseItem item);

    /**
     * Receives the results of ErpApi.requestFinishOrder.
     */
    void onFinishOrder(int errcode);

    void onFinishOrder(ResponseItem item);

    /**
     * Receives the results of ErpApi.requestCancelReason.
     */
    void onCancelReasonList(int errcode);

    void onCancelReasonList(ResponseItem item);

    /**
     * Receives the results of ErpApi.requestCancelOrder.
     */
    void onCancelOrder(int errcode);

    void onCancelOrder(ResponseItem item);

    /**
     * Receives the results of ErpApi.requestCollect.
     */
    void onCollectMoney(int errcode);

    void onCollectMoney(ResponseItem item);

    /**
     * Receives the results of ErpApi.gettype.
     */
    void onGetServiceTypeList(int errcode);

    void onGetServiceTypeList(ResponseItem item);

    /**
     * Receives the results of ErpApi.requestUserOrderList.
     */
    void onGetUserHistoryOrderList(int errcode);

    void onGetUserHistoryOrderList(ResponseItem item);

    /**
     * Receives the results of ErpApi.requestOrderEvaluation.
     */
    void onGetOrderAssessDetail(int errcode);

    void onGetOrderAssessDetail(ResponseItem item);

    /**
     * Receives the results of ErpApi.requestDiscount.
     */
    void onUpdateOrderPrice(int errcode);

    void onUpdateOrderPrice(ResponseItem item);

    /**
     * Fired for SAAS_ERPAPP_GetRegionProblem, which is sent by requestRegionProblem().
     */
    void onGetRegionProblem(int errcode);

    void onGetRegionProblem(ResponseItem item);

    /**
     * Receives the results of ErpApi.requestOrderExamineDetail.
     */
    void onGetExamineByOrderId(int errcode);

    void onGetExamineByOrderId(ResponseItem item);

    /**
     * Receives the results of ErpApi.requestEditExamineReality. Every item of one batch shares
     * this pair, so the command alone does not say which region edit a call belongs to.
     */
    void onEditExamineRegion(int errcode);

    void onEditExamineRegion(ResponseItem item);

    /**
     * Receives the results of ErpApi.requestAddExaminePic.
     */
    void onAddExaminePic(int errcode);

    void onAddExaminePic(ResponseItem item);

    /**
     * Receives the results of ErpApi.requestCollectInfo.
     */
    void onQueryWxOrAliPayResult(int errcode);

    void onQueryWxOrAliPayResult(ResponseItem item);

    /**
     * Every override has an empty body, so any result a subclass does not override is dropped
     * without notice. Adding a pair to the interface also needs two empty overrides here, or this
     * class stops compiling.
     */
    class EmptyErpListener implements ErpResponseListener {
        @Override
        public void onPickUpOrder(int errCode) {
        }

        @Override
        public void onPickUpOrder(ResponseItem item) {
        }

        @Override
        public void onDistributeOrder2Staff(int errCode) {
        }

        @Override
        public void onDistributeOrder2Staff(ResponseItem item) {

        }

        @Override
        public void onServicePriceList(int errCode) {

        }

        @Override
        public void onServicePriceList(ResponseItem item) {

        }

        @Override
        public void onCreateOrder(int errcode) {

        }

        @Override
        public void onCreateOrder(ResponseItem item) {

        }

        @Override
        public void onStaffOrderList(int errcode) {

        }

        @Override
        public void onStaffOrderList(ResponseItem item) {

        }

        @Override
        public void onStoreOrderList(int errcode) {

        }

        @Override
        public void onStoreOrderList(ResponseItem item) {

        }

        @Override
        public void onOrderDetail(int errcode) {

        }

        @Override
        public void onOrderDetail(ResponseItem item) {

        }

        @Override
        public void onUpdatePetWeight(int errcode) {

        }

        @Override
        public void onUpdatePetWeight(ResponseItem item) {

        }

        @Override
        public void onStartService(int errcode) {

        }

        @Override
        public void onStartService(ResponseItem item) {

        }

        @Override
        public void onAttachItemList(int errcode) {

        }

        @Override
        public void onAttachItemList(ResponseItem item) {

        }

        @Override
        public void onAddAttach2Order(int errcode) {

        }

        @Override
        public void onAddAttach2Order(ResponseItem item) {

        }

        @Override
        public void onDelAttachItem(int errcode) {

        }

        @Override
        public void onDelAttachItem(ResponseItem item) {

        }

        @Override
        public void onUpdateAttachItem(int errcode) {

        }

        @Override
        public void onUpdateAttachItem(ResponseItem item) {

        }

        @Override
        public void onFinishOrder(int errcode) {

        }

        @Override
        public void onFinishOrder(ResponseItem item) {

        }

        @Override
        public void onCancelReasonList(int errcode) {

        }

        @Override
        public void onCancelReasonList(ResponseItem item) {

        }

        @Override
        public void onCancelOrder(int errcode) {

        }

        @Override
        public void onCancelOrder(ResponseItem item) {

        }

        @Override
        public void onCollectMoney(int errcode) {

        }

        @Override
        public void onCollectMoney(ResponseItem item) {

        }

        @Override
        public void onGetServiceTypeList(int errcode) {

        }

        @Override
        public void onGetServiceTypeList(ResponseItem item) {

        }

        @Override
        public void onGetUserHistoryOrderList(int errcode) {

        }

        @Override
        public void onGetUserHistoryOrderList(ResponseItem item) {

        }

        @Override
        public void onGetOrderAssessDetail(int errcode) {

        }

        @Override
        public void onGetOrderAssessDetail(ResponseItem item) {

        }

        @Override
        public void onUpdateOrderPrice(int errcode) {

        }

        @Override
        public void onUpdateOrderPrice(ResponseItem item) {

        }

        @Override
        public void onGetRegionProblem(int errcode) {

        }

        @Override
        public void onGetRegionProblem(ResponseItem item) {

        }

        @Override
        public void onGetExamineByOrderId(int errcode) {

        }

        @Override
        public void onGetExamineByOrderId(ResponseItem item) {

        }

        @Override
        public void onEditExamineRegion(int errcode) {

        }

        @Override
        public void onEditExamineRegion(ResponseItem item) {

        }

        @Override
        public void onAddExaminePic(int errcode) {

        }

        @Override
        public void onAddExaminePic(ResponseItem item) {

        }

        @Override
        public void onQueryWxOrAliPayResult(int errcode) {

        }

        @Override
        public void onQueryWxOrAliPayResult(ResponseItem item) {

        }
    }
}
