/*
 * Carries one failed request and its error code to ErpResponseListener callbacks.
 * ErpApi.onItemFailure creates and posts it. accept is then handed a listener and calls that
 * listener's int overload, chosen by the request's command. Only the RequestItem decides which
 * method fires; the code value never changes the choice.
 */
package com.rentadex.zhuazhua.engine;

import com.zhuazhua.protocol.CMDProto.APP_COMMAND;
import com.zhuazhua.protocol.InterfaceProto.RequestItem;

// Hands a failure code to the listener method matching the request's command
class IntResponseCallback implements CallbackList.Notifier<ErpResponseListener> {
    final ErpApi owner;
    /**
     * The command read from this request selects the callback in accept.
     */
    final RequestItem request;
    /**
     * Forwarded unchanged as the int argument of whichever callback is chosen.
     */
    final int code;

    /**
     * Stores its arguments as given. request must be non-null, because accept reads its command.
     */
    IntResponseCallback(ErpApi owner, RequestItem request, int code) {
        this.owner = owner;
        this.request = request;
        this.code = code;
    }

    @Override
    public void accept(ErpResponseListener listener) {
        // Commands are enum constants, so == compares identity, and each command matches at most
        // one branch. A command with no branch here calls nothing, so its failure reaches no
        // listener.
        if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_PickUpOrder) {
            listener.onPickUpOrder(code);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_DistributeOrder2Staff) {
            listener.onDistributeOrder2Staff(code);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_ServicePriceList) {
            listener.onServicePriceList(code);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_CreateOrder) {
            listener.onCreateOrder(code);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_StaffOrderList) {
            listener.onStaffOrderList(code);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_StoreOrderList) {
            listener.onStoreOrderList(code);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_OrderDetail) {
            listener.onOrderDetail(code);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_UpdatePetWeight) {
            listener.onUpdatePetWeight(code);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_StartService) {
            listener.onStartService(code);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_AttachItemList) {
            listener.onAttachItemList(code);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_AddAttach2Order) {
            listener.onAddAttach2Order(code);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_DelAttachItem) {
            listener.onDelAttachItem(code);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_UpdateAttachItem) {
            listener.onUpdateAttachItem(code);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_FinishOrder) {
            listener.onFinishOrder(code);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_CancelOrder) {
            listener.onCancelOrder(code);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_CancelReasonList) {
            listener.onCancelReasonList(code);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_CollectMoney) {
            listener.onCollectMoney(code);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_GetServiceTypeList) {
            listener.onGetServiceTypeList(code);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_GetUserHistoryOrderList) {
            listener.onGetUserHistoryOrderList(code);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_GetOrderAssessDetail) {
            listener.onGetOrderAssessDetail(code);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_UpdateOrderPrice) {
            listener.onUpdateOrderPrice(code);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_GetRegionProblem) {
            listener.onGetRegionProblem(code);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_GetExamineByOrderId) {
            listener.onGetExamineByOrderId(code);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_EditExamineRegion) {
            // Batch items from requestEditExamineReality all carry this command, so every failure
            // dispatched from such a batch ends up in the same method.
            listener.onEditExamineRegion(code);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_AddExaminePic) {
            listener.onAddExaminePic(code);
        } else if (request.getCommand() == APP_COMMAND.SAAS_ERPAPP_QueryWxOrAliPayResult) {
            // The last branch has no else after it, so an unknown command falls through silently
            // instead of raising an error.
            listener.onQueryWxOrAliPayResult(code);
        }
    }
}
