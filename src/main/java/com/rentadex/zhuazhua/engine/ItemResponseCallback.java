package com.rentadex.zhuazhua.engine;

import com.zhuazhua.protocol.CMDProto.APP_COMMAND;
import com.zhuazhua.protocol.InterfaceProto.RequestItem;
import com.zhuazhua.protocol.InterfaceProto.ResponseItem;

// Hands a successful response to the listener method matching the request's command
class ItemResponseCallback implements Notifier<ErpResponseListener> {
    final ErpApi owner;
    final RequestItem request;
    /**
     * Handed to the listener unchanged, and the listener decodes the command's payload itself.
     */
    final ResponseItem response;

    ItemResponseCallback(ErpApi owner, RequestItem request, ResponseItem response) {
        this.owner = owner;
        this.request = request;
        this.response = response;
    }

    /**
     * The == comparison is exact because APP_COMMAND values are enum constants. Each command
     * appears once, so at most one branch runs and branch order does not matter. A command with no
     * branch calls nothing, and its success is dropped silently. This chain must match
     * IntResponseCallback branch for branch so every command gets both outcomes.
     */
    @Override
    public void accept(ErpResponseListener listener) {
        if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_PickUpOrder) {
            listener.onPickUpOrderSuccess(response);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_DistributeOrder2Staff) {
            listener.onDistributeOrderSuccess(response);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_ServicePriceList) {
            listener.onServicePriceListSuccess(response);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_CreateOrder) {
            listener.onCreateOrderSuccess(response);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_StaffOrderList) {
            listener.onStaffOrderListSuccess(response);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_StoreOrderList) {
            listener.onStoreOrderListSuccess(response);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_OrderDetail) {
            listener.onOrderDetailSuccess(response);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_UpdatePetWeight) {
            listener.onUpdatePetWeightSuccess(response);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_StartService) {
            listener.onStartServiceSuccess(response);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_AttachItemList) {
            listener.onAttachItemListSuccess(response);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_AddAttach2Order) {
            listener.onAddAttachToOrderSuccess(response);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_DelAttachItem) {
            listener.onDelAttachItemSuccess(response);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_UpdateAttachItem) {
            listener.onUpdateAttachItemSuccess(response);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_FinishOrder) {
            listener.onFinishOrderSuccess(response);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_CancelOrder) {
            listener.onCancelOrderSuccess(response);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_CancelReasonList) {
            listener.onCancelReasonListSuccess(response);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_CollectMoney) {
            listener.onCollectMoneySuccess(response);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_GetServiceTypeList) {
            listener.onServiceTypeListSuccess(response);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_GetUserHistoryOrderList) {
            listener.onUserHistoryOrderListSuccess(response);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_GetOrderAssessDetail) {
            listener.onOrderAssessDetailSuccess(response);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_UpdateOrderPrice) {
            listener.onUpdateOrderPriceSuccess(response);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_GetRegionProblem) {
            listener.onRegionProblemSuccess(response);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_GetExamineByOrderId) {
            listener.onExamineByOrderIdSuccess(response);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_EditExamineRegion) {
            listener.onEditExamineRegionSuccess(response);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_AddExaminePic) {
            listener.onAddExaminePicSuccess(response);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_QueryWxOrAliPayResult) {
            listener.onQueryPayResultSuccess(response);
        }
    }

}
