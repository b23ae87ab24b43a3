/*
 * Holds a failed request and its code until accept runs for a listener. AppApi.onItemFailure
 * creates it and passes it to postCallback.
 */
package com.rentadex.zhuazhua.engine;

import com.zhuazhua.protocol.CMDProto;
import com.zhuazhua.protocol.InterfaceProto.RequestItem;

/**
 * Failure counterpart of ItemDispatch. Passes only the code and does nothing for commands other
 * than GetStoreInfo, GetAPPSetting and GetUpgradeConfig.
 */
class CodeDispatch implements CallbackList.Notifier<AppSettingListener> {
    final RequestItem request;
    final AppApi owner;
    final int code;

    CodeDispatch(AppApi owner, RequestItem request, int code) {
        this.owner = owner;
        this.request = request;
        this.code = code;
    }

    /**
     * The else-if chain is exclusive, so each listener gets at most one failure call per dispatch,
     * with the code passed through unchanged.
     */
    @Override
    public void accept(AppSettingListener callback) {
        if (request.getCommand() == CMDProto.APP_COMMAND.SAAS_ERPAPP_GetStoreInfo) {
            callback.onStoreInfoFail(code);
        }else if (request.getCommand() == CMDProto.APP_COMMAND.SAAS_ERPAPP_GetAPPSetting) {
            callback.onAppSettingFail(code);
        }else if (request.getCommand() == CMDProto.APP_COMMAND.SAAS_ERPAPP_GetUpgradeConfig) {
            callback.onUpgradeConfigFail(code);
        }
    }
}
