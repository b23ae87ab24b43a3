package com.rentadex.zhuazhua.engine;

import com.zhuazhua.protocol.InterfaceProto.ResponseItem;

/**
 * Receives the result of each request sent by ErpApi. Which method fires depends only on the
 * request's command, as dispatched by ItemResponseCallback and IntResponseCallback. A new command
 * needs a Fail/Success pair here and a branch in both dispatchers. Otherwise its results reach no
 * method.
 */
public interface ErpResponseListener extends Callback {
    /**
     * Failure methods get only the error code. Any ResponseItem that came with the failure is
     * dropped in ErpApi.onItemFailure.
     */
    void onPickUpOrderFail(int errCode);

    /**
     * Success methods get the raw ResponseItem, and the implementer decodes the command's payload.
     * No request id is passed, so two pending requests with the same command cannot be told apart
     * here.
     */
    void onPickUpOrderSuccess(ResponseItem item);

    /**
     * Fired for SAAS_ERPAPP_DistributeOrder2Staff, which is sent by requestSpecialOrder.
     */
    void onDistributeOrderFail(int errCode);

    void onDistributeOrderSuccess(ResponseItem item);

    void onServicePriceListFail(int errCode);

    void onServicePriceListSuccess(ResponseItem item);

    void onCreateOrderFail(int errcode);

    void onCreateOrderSuccess(ResponseItem item);

    void onStaffOrderListFail(int errcode);

    void onStaffOrderListSuccess(ResponseItem item);

    void onStoreOrderListFail(int errcode);

    void onStoreOrderListSuccess(ResponseItem item);

    void onOrderDetailFail(int errcode);

    void onOrderDetailSuccess(ResponseItem item);

    void onUpdatePetWeightFail(int errcode);

    void onUpdatePetWeightSuccess(ResponseItem item);

    void onStartServiceFail(int errcode);

    void onStartServiceSuccess(ResponseItem item);

    /**
     * Fired for SAAS_ERPAPP_AttachItemList, which is sent by requestAppendItemList.
     */
    void onAttachItemListFail(int errcode);

    void onAttachItemListSuccess(ResponseItem item);

    void onAddAttachToOrderFail(int errcode);

    void onAddAttachToOrderSuccess(ResponseItem item);

    void onDelAttachItemFail(int errcode);

    void onDelAttachItemSuccess(ResponseItem item);

    void onUpdateAttachItemFail(int errcode);

    void onUpdateAttachItemSuccess(ResponseItem item);

    void onFinishOrderFail(int errcode);

    void onFinishOrderSuccess(ResponseItem item);

    void onCancelReasonListFail(int errcode);

    void onCancelReasonListSuccess(ResponseItem item);

    void onCancelOrderFail(int errcode);

    void onCancelOrderSuccess(ResponseItem item);

    void onCollectMoneyFail(int errcode);

    void onCollectMoneySuccess(ResponseItem item);

    void onServiceTypeListFail(int errcode);

    void onServiceTypeListSuccess(ResponseItem item);

    void onUserHistoryOrderListFail(int errcode);

    void onUserHistoryOrderListSuccess(ResponseItem item);

    /**
     * Fired for SAAS_ERPAPP_GetOrderAssessDetail, which is sent by requestOrderEvaluation.
     */
    void onOrderAssessDetailFail(int errcode);

    void onOrderAssessDetailSuccess(ResponseItem item);

    /**
     * Fired for SAAS_ERPAPP_UpdateOrderPrice, which is sent by requestDiscount.
     */
    void onUpdateOrderPriceFail(int errcode);

    void onUpdateOrderPriceSuccess(ResponseItem item);

    /**
     * Fired for SAAS_ERPAPP_GetRegionProblem, which is sent by right().
     */
    void onRegionProblemFail(int errcode);

    void onRegionProblemSuccess(ResponseItem item);

    void onExamineByOrderIdFail(int errcode);

    void onExamineByOrderIdSuccess(ResponseItem item);

    /**
     * Fired for SAAS_ERPAPP_EditExamineRegion, the command carried by every item of a
     * requestEditExamineReality batch.
     */
    void onEditExamineRegionFail(int errcode);

    void onEditExamineRegionSuccess(ResponseItem item);

    void onAddExaminePicFail(int errcode);

    void onAddExaminePicSuccess(ResponseItem item);

    /**
     * Fired for SAAS_ERPAPP_QueryWxOrAliPayResult, which is sent by requestCollectInfo.
     */
    void onQueryPayResultFail(int errcode);

    void onQueryPayResultSuccess(ResponseItem item);

    /**
     * Every method is a no-op, so a subclass overrides only the results it handles. Every other
     * result is ignored silently. A method added to the interface must also get a no-op here, or
     * this class no longer compiles.
     */
    class EmptyErpListener implements ErpResponseListener {
        @Override
        public void onPickUpOrderFail(int errCode) {
        }

        @Override
        public void onPickUpOrderSuccess(ResponseItem item) {
        }

        @Override
        public void onDistributeOrderFail(int errCode) {
        }

        @Override
        public void onDistributeOrderSuccess(ResponseItem item) {

        }

        @Override
        public void onServicePriceListFail(int errCode) {

        }

        @Override
        public void onServicePriceListSuccess(ResponseItem item) {

        }

        @Override
        public void onCreateOrderFail(int errcode) {

        }

        @Override
        public void onCreateOrderSuccess(ResponseItem item) {

        }

        @Override
        public void onStaffOrderListFail(int errcode) {

        }

        @Override
        public void onStaffOrderListSuccess(ResponseItem item) {

        }

        @Override
        public void onStoreOrderListFail(int errcode) {

        }

        @Override
        public void onStoreOrderListSuccess(ResponseItem item) {

        }

        @Override
        public void onOrderDetailFail(int errcode) {

        }

        @Override
        public void onOrderDetailSuccess(ResponseItem item) {

        }

        @Override
        public void onUpdatePetWeightFail(int errcode) {

        }

        @Override
        public void onUpdatePetWeightSuccess(ResponseItem item) {

        }

        @Override
        public void onStartServiceFail(int errcode) {

        }

        @Override
        public void onStartServiceSuccess(ResponseItem item) {

        }

        @Override
        public void onAttachItemListFail(int errcode) {

        }

        @Override
        public void onAttachItemListSuccess(ResponseItem item) {

        }

        @Override
        public void onAddAttachToOrderFail(int errcode) {

        }

        @Override
        public void onAddAttachToOrderSuccess(ResponseItem item) {

        }

        @Override
        public void onDelAttachItemFail(int errcode) {

        }

        @Override
        public void onDelAttachItemSuccess(ResponseItem item) {

        }

        @Override
        public void onUpdateAttachItemFail(int errcode) {

        }

        @Override
        public void onUpdateAttachItemSuccess(ResponseItem item) {

        }

        @Override
        public void onFinishOrderFail(int errcode) {

        }

        @Override
        public void onFinishOrderSuccess(ResponseItem item) {

        }

        @Override
        public void onCancelReasonListFail(int errcode) {

        }

        @Override
        public void onCancelReasonListSuccess(ResponseItem item) {

        }

        @Override
        public void onCancelOrderFail(int errcode) {

        }

        @Override
        public void onCancelOrderSuccess(ResponseItem item) {

        }

        @Override
        public void onCollectMoneyFail(int errcode) {

        }

        @Override
        public void onCollectMoneySuccess(ResponseItem item) {

        }

        @Override
        public void onServiceTypeListFail(int errcode) {

        }

        @Override
        public void onServiceTypeListSuccess(ResponseItem item) {

        }

        @Override
        public void onUserHistoryOrderListFail(int errcode) {

        }

        @Override
        public void onUserHistoryOrderListSuccess(ResponseItem item) {

        }

        @Override
        public void onOrderAssessDetailFail(int errcode) {

        }

        @Override
        public void onOrderAssessDetailSuccess(ResponseItem item) {

        }

        @Override
        public void onUpdateOrderPriceFail(int errcode) {

        }

        @Override
        public void onUpdateOrderPriceSuccess(ResponseItem item) {

        }

        @Override
        public void onRegionProblemFail(int errcode) {

        }

        @Override
        public void onRegionProblemSuccess(ResponseItem item) {

        }

        @Override
        public void onExamineByOrderIdFail(int errcode) {

        }

        @Override
        public void onExamineByOrderIdSuccess(ResponseItem item) {

        }

        @Override
        public void onEditExamineRegionFail(int errcode) {

        }

        @Override
        public void onEditExamineRegionSuccess(ResponseItem item) {

        }

        @Override
        public void onAddExaminePicFail(int errcode) {

        }

        @Override
        public void onAddExaminePicSuccess(ResponseItem item) {

        }

        @Override
        public void onQueryPayResultFail(int errcode) {

        }

        @Override
        public void onQueryPayResultSuccess(ResponseItem item) {

        }
    }
}
