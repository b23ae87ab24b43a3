/*
 * Carries one successful request and its ResponseItem to ErpResponseListener callbacks.
 * ErpApi.onItemSuccess creates and posts it. accept, given a listener, calls the ResponseItem
 * overload named after the request's command. The branches mirror IntResponseCallback's one for
 * one, so a command added to one dispatcher needs the same branch in the other, or it gets results
 * on one path only.
 */
package com.rentadex.zhuazhua.engine;

import com.zhuazhua.protocol.CMDProto.APP_COMMAND;
import com.zhuazhua.protocol.InterfaceProto.RequestItem;
import com.zhuazhua.protocol.InterfaceProto.ResponseItem;

// Hands a successful response to the listener method matching the request's command
class ItemResponseCallback implements CallbackList.Notifier<ErpResponseListener> {
    final ErpApi owner;
    /**
     * Its command, not anything inside the response, selects the callback.
     */
    final RequestItem request;
    /**
     * Handed to the listener as is; nothing here reads its contents.
     */
    final ResponseItem response;

    /**
     * Stores its arguments as given. request must be non-null, because accept reads its command.
     */
    ItemResponseCallback(ErpApi owner, RequestItem request, ResponseItem response) {
        this.owner = owner;
        this.request = request;
        this.response = response;
    }

    @Override
    public void accept(ErpResponseListener listener) {
        // The response body is never inspected. A response whose request command has no branch
        // below is dropped silently, and no listener method runs for it.
        if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_PickUpOrder) {
            listener.onPickUpOrder(response);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_DistributeOrder2Staff) {
            listener.onDistributeOrder2Staff(response);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_ServicePriceList) {
            listener.onServicePriceList(response);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_CreateOrder) {
            listener.onCreateOrder(response);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_StaffOrderList) {
            listener.onStaffOrderList(response);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_StoreOrderList) {
            listener.onStoreOrderList(response);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_OrderDetail) {
            listener.onOrderDetail(response);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_UpdatePetWeight) {
            listener.onUpdatePetWeight(response);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_StartService) {
            listener.onStartService(response);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_AttachItemList) {
            listener.onAttachItemList(response);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_AddAttach2Order) {
            listener.onAddAttach2Order(response);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_DelAttachItem) {
            listener.onDelAttachItem(response);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_UpdateAttachItem) {
            listener.onUpdateAttachItem(response);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_FinishOrder) {
            listener.onFinishOrder(response);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_CancelOrder) {
            listener.onCancelOrder(response);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_CancelReasonList) {
            listener.onCancelReasonList(response);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_CollectMoney) {
            listener.onCollectMoney(response);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_GetServiceTypeList) {
            listener.onGetServiceTypeList(response);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_GetUserHistoryOrderList) {
            listener.onGetUserHistoryOrderList(response);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_GetOrderAssessDetail) {
            listener.onGetOrderAssessDetail(response);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_UpdateOrderPrice) {
            listener.onUpdateOrderPrice(response);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_GetRegionProblem) {
            listener.onGetRegionProblem(response);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_GetExamineByOrderId) {
            listener.onGetExamineByOrderId(response);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_EditExamineRegion) {
            // Every item sent by requestEditExamineReality carries this command, so each
            // successful item dispatched here reaches the same method, and the listener must tell
            // the items apart from the response.
            listener.onEditExamineRegion(response);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_AddExaminePic) {
            listener.onAddExaminePic(response);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_QueryWxOrAliPayResult) {
            // With no final else, a command not listed above gets no callback and no error.
            listener.onQueryWxOrAliPayResult(response);
        }
    }

}
