/*
 * Holds a request and its successful response until accept runs for a listener.
 * AppApi.onItemSuccess builds it and hands it to postCallback.
 */
package com.rentadex.zhuazhua.engine;

import com.zhuazhua.protocol.CMDProto;
import com.zhuazhua.protocol.InterfaceProto.RequestItem;
import com.zhuazhua.protocol.InterfaceProto.ResponseItem;

/**
 * Routes a successful item to the listener method for the request's command. Commands other than
 * GetStoreInfo, GetAPPSetting and GetUpgradeConfig call nothing.
 */
class ItemDispatch implements CallbackList.Notifier<AppSettingListener> {
    final ResponseItem response;
    final RequestItem request;
    final AppApi owner;

    ItemDispatch(AppApi owner, RequestItem request, ResponseItem response) {
        this.owner = owner;
        this.request = request;
        this.response = response;
    }

    /**
     * The listener receives the whole ResponseItem rather than a parsed body, so decoding the
     * payload is left to the listener. The else-if chain calls at most one method.
     */
    @Override
    public void accept(AppSettingListener callback) {
        if (request.getCommand() == CMDProto.APP_COMMAND.SAAS_ERPAPP_GetStoreInfo) {
            callback.onStoreInfo(response);
        }else if(request.getCommand() == CMDProto.APP_COMMAND.SAAS_ERPAPP_GetAPPSetting){
            callback.onAppSetting(response);
        }else if(request.getCommand() == CMDProto.APP_COMMAND.SAAS_ERPAPP_GetUpgradeConfig){
            callback.onUpgradeConfig(response);
        }
    }
}
