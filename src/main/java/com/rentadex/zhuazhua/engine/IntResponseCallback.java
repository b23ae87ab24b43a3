package com.rentadex.zhuazhua.engine;

import com.zhuazhua.protocol.CMDProto.APP_COMMAND;
import com.zhuazhua.protocol.InterfaceProto.RequestItem;

// Hands a failure code to the listener method matching the request's command
class IntResponseCallback implements Notifier<ErpResponseListener> {
    final ErpApi owner;
    final RequestItem request;
    /**
     * Failures carry only this code, and no ResponseItem reaches the listener.
     */
    final int code;

    IntResponseCallback(ErpApi owner, RequestItem request, int code) {
        this.owner = owner;
        this.request = request;
        this.code = code;
    }

    /**
     * Must mirror ItemResponseCallback branch for branch, or a command gets only one of its
     * outcomes. The == comparison is exact for enum constants. A command with no branch here calls
     * nothing, and its failure is dropped silently.
     */
    @Override
    public void accept(ErpResponseListener listener) {
        if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_PickUpOrder) {
            listener.onPickUpOrderFail(code);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_DistributeOrder2Staff) {
            listener.onDistributeOrderFail(code);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_ServicePriceList) {
            listener.onServicePriceListFail(code);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_CreateOrder) {
            listener.onCreateOrderFail(code);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_StaffOrderList) {
            listener.onStaffOrderListFail(code);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_StoreOrderList) {
            listener.onStoreOrderListFail(code);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_OrderDetail) {
            listener.onOrderDetailFail(code);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_UpdatePetWeight) {
            listener.onUpdatePetWeightFail(code);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_StartService) {
            listener.onStartServiceFail(code);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_AttachItemList) {
            listener.onAttachItemListFail(code);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_AddAttach2Order) {
            listener.onAddAttachToOrderFail(code);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_DelAttachItem) {
            listener.onDelAttachItemFail(code);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_UpdateAttachItem) {
            listener.onUpdateAttachItemFail(code);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_FinishOrder) {
            listener.onFinishOrderFail(code);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_CancelOrder) {
            listener.onCancelOrderFail(code);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_CancelReasonList) {
            listener.onCancelReasonListFail(code);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_CollectMoney) {
            listener.onCollectMoneyFail(code);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_GetServiceTypeList) {
            listener.onServiceTypeListFail(code);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_GetUserHistoryOrderList) {
            listener.onUserHistoryOrderListFail(code);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_GetOrderAssessDetail) {
            listener.onOrderAssessDetailFail(code);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_UpdateOrderPrice) {
            listener.onUpdateOrderPriceFail(code);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_GetRegionProblem) {
            listener.onRegionProblemFail(code);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_GetExamineByOrderId) {
            listener.onExamineByOrderIdFail(code);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_EditExamineRegion) {
            listener.onEditExamineRegionFail(code);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_AddExaminePic) {
            listener.onAddExaminePicFail(code);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_QueryWxOrAliPayResult) {
            listener.onQueryPayResultFail(code);
        }
    }
}
