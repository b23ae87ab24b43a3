/*
 * Sends protocol-buffer requests to the common server URL and routes each reply back to per-item
 * hooks that subclasses override. A send stores a RequestRecord in pendingRequests under the
 * request id and queues a ProtocolRequest that carries this engine as its ResponseListener.
 * onResponse later removes that record by id, reports timing statistics, and calls onItemSuccess
 * or onItemFailure for the request items. A not-logged-in reply instead opens the login screen and
 * logs out.
 */
package com.rentadex.zhuazhua.engine;

import android.content.Intent;

import com.google.protobuf.ByteString;
import com.rentadex.zhuazhua.activity.LoginActivity;
import com.rentadex.zhuazhua.app.AccountManager;
import com.rentadex.zhuazhua.app.AppDataRequest;
import com.rentadex.zhuazhua.app.BaseApplication;
import com.rentadex.zhuazhua.app.RequestQueues;
import com.rentadex.zhuazhua.stat.StatEngine;
import com.rentadex.zhuazhua.utils.AppConfig;
import com.rentadex.zhuazhua.utils.AppUtils;
import com.rentadex.zhuazhua.utils.DeviceVersion;
import com.rentadex.zhuazhua.utils.LogUtils;
import com.zhuazhua.protocol.CMDProto;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.InterfaceProto;
import com.zhuazhua.protocol.SaaSProto;
import com.zhuazhua.protocol.StatProto;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @name：处理公共请求
 */
public abstract class BaseModuleEngine implements ResponseListener {

    /** 请求记录 */
    private Map<Integer, RequestRecord> pendingRequests = new ConcurrentHashMap();

    /**
     * Returns -1 for a null item without sending anything; otherwise a fresh id is taken and the
     * item goes down the single-item path.
     */
    protected int sendSingle(InterfaceProto.RequestItem protoRequestItem) {
        return protoRequestItem == null ? -1 : sendSingleWithId(generateRequestId(), protoRequestItem);
    }

    /**
     * The caller's id is used unless it is zero or negative, in which case sendRequests replaces
     * it; the returned id is the one actually used.
     */
    protected int sendSingleWithId(int requestId, InterfaceProto.RequestItem item) {
        return item == null ? -1 : sendRequests(requestId, wrapInList(item), false);
    }

    /**
     * Null or empty lists return -1 and send nothing. Passing true marks the record as a batch, so
     * onResponse hands every item to dispatchBatchResponse instead of only the first.
     */
    protected int sendBatch(int requestId, List<InterfaceProto.RequestItem> requestItems) {
        return requestItems != null && requestItems.size() != 0?sendRequests(requestId, requestItems, true):-1;
    }

    protected int sendRequests(int requestId, List<InterfaceProto.RequestItem> requestItems, boolean isSync) {

        // An id of zero or less is replaced by a new one, so callers can pass 0 and read the real
        // id from the return value.
        if(requestId <= 0) {
            requestId = DeviceVersion.nextRequestId();
        }

        BaseModuleEngine.RequestRecord record = new BaseModuleEngine.RequestRecord();
        record.sync = isSync;
        record.requestId = requestId;
        record.items = requestItems;

        //构造 appRequest 请求对象
        InterfaceProto.AppRequest request = RequestBuilder.buildRequest(requestItems, requestId);

        //封装protocolRequest 请求对象
        ProtocolRequest protocolRequest = new ProtocolRequest(AppConfig.getCommonUrl(), this, request, requestId);

        // The record is stored under the same id given to ProtocolRequest, because onResponse
        // looks it up by that id. A repeated id would overwrite the earlier record. It is stored
        // before the request is queued: sent from another thread, its reply may come first.
        record.task = protocolRequest;
        pendingRequests.put(requestId, record);

        //加入请求队列,实现网络请求
        RequestQueues.getQueue().add(protocolRequest);

        return requestId;
    }

    /**
     * 封装请求
     */
    protected InterfaceProto.RequestItem buildRequestItem(ByteString message, int appRequest, CMDProto.APP_COMMAND command) {
        InterfaceProto.RequestItem.Builder builder = InterfaceProto.RequestItem.newBuilder();
        builder.setData(message);
        builder.setAppRequest(appRequest);
        builder.setCommand(command);

        return builder.build();
    }

    protected int generateRequestId() {
        return DeviceVersion.nextRequestId();
    }

    @Override
    public void onResponse(int requestId, int errorCode, InterfaceProto.AppResponse appResponse) {

        if(appResponse != null) {
            InterfaceProto.AppError appError = appResponse.getErrInfo();
            // Not logged in: the login screen is started with FLAG_ACTIVITY_NEW_TASK, which
            // Android requires when starting from the application context. Every tracked activity
            // is then finished and the account logged out. The return comes before the record
            // lookup, so no item hook is called for this request.
            if(appError.getErrorCode() == ErrProto.APP_ERROR_CODE.AEC_UNLOGIN)
            {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(BaseApplication.getAppContext(), LoginActivity.class);
                BaseApplication.getAppContext().startActivity(intent);
                AppUtils.ActivityStack.finishAll();
                BaseApplication.getInstance().finishAllActivities();
                AccountManager.getInstance().logout();
                return;
            } else if (appError.getErrorCode() != ErrProto.APP_ERROR_CODE.AEC_SUCCESS) {
                // Any other server error only shows a toast in test builds; processing continues,
                // so items can still be dispatched as successes when the transport errorCode is 0.
                showError(appError);
            }
        }

        List<InterfaceProto.ResponseItem>  responseItemList = RequestBuilder.parseResponse(appResponse);
        // Removing the record means a second reply with the same id finds nothing and is ignored;
        // a reply for an unknown id is ignored too.
        RequestRecord record = pendingRequests.remove(requestId);

        if(record != null) {

            // Statistics go out before dispatch; reportStat catches everything it throws, so a
            // reporting failure cannot stop the callbacks.
            reportStat(record, errorCode);
            if(record.sync) {
                dispatchBatchResponse(requestId, errorCode, record.items, appResponse);
            } else {
                // Only the first item of a non-batch record is dispatched; sendSingleWithId always
                // builds a one-item list.
                InterfaceProto.RequestItem requestItem = record.items.get(0);

                // Transport success with no response item, or with a null first item, fails with
                // -804; a nonzero errorCode is passed on unchanged.
                if (errorCode == 0) {
                    if(responseItemList != null && !responseItemList.isEmpty()) {

                        InterfaceProto.ResponseItem responseItem = responseItemList.get(0);
                        if (responseItem == null) {
                            onItemFailure(requestId, -804, requestItem, null);
                        } else {
                            onItemSuccess(requestId, requestItem, responseItem);
                        }
                    } else {
                        onItemFailure(requestId, -804, requestItem, null);
                    }
                } else {
                    onItemFailure(requestId, errorCode, requestItem, null);
                }
            }
        }
    }

    private void reportStat(RequestRecord record, int errorCode) {
        try {
            StatProto.StatInterFace.Builder statBuilder = StatProto.StatInterFace.newBuilder();
            SaaSProto.StoreStaff staff = AccountManager.getInstance().getStaffModel().build();
            statBuilder.setStaffId(staff == null?0L:staff.getId());
            statBuilder.setErrorCode(errorCode);
            statBuilder.setElapsedTime(record.task.getElapsedTime());
            StringBuilder commands = new StringBuilder();
            // Commands are joined with ';' and the trailing separator is cut, so items A and B
            // give "A;B;" trimmed to "A;B". A stat report command abandons the whole report.
            for (InterfaceProto.RequestItem item : record.items) {
                // stat reports themselves are not monitored
                if (item.getCommand() == CMDProto.APP_COMMAND.SAAS_ERPAPP_StatReport) {
                    return;
                }
                commands.append(item.getCommand()).append(";");
            }

            if (commands.length() != 0) {
                commands.setLength(commands.length() - 1);
            }

            statBuilder.setCommands(commands.toString());
            StatEngine.getInstance().report(statBuilder.build());
        } catch (Throwable e) {
            LogUtils.error("BaseModuleEngine", "monitorNetwork ex.", e);
        }
    }

    private List<InterfaceProto.RequestItem> wrapInList(InterfaceProto.RequestItem item) {
        if (item == null) {
            return null;
        } else {
            ArrayList list = new ArrayList();
            list.add(item);
            return list;
        }
    }

    /**
     * Empty by default; subclasses override both hooks. Failure calls made from this class always
     * pass a null responseItem.
     */
    protected void onItemSuccess(int requestId, InterfaceProto.RequestItem requestItem, InterfaceProto.ResponseItem responseItem) {}

    protected void onItemFailure(int requestId, int errorCode, InterfaceProto.RequestItem requestItem, InterfaceProto.ResponseItem responseItem) {}

    /**
     * With transport success a null reply fails every item with -804; otherwise responses are
     * matched by position. Any nonzero errorCode fails every item with that code.
     */
    protected void dispatchBatchResponse(int requestId, int errorCode, List<InterfaceProto.RequestItem> requestItems, InterfaceProto.AppResponse appResponse) {
        if (errorCode == 0) {
            if (appResponse == null) {
                this.dispatchBatchError(requestId, -804, requestItems, null);
            } else {
                this.dispatchResponses(requestId, requestItems, appResponse.getRspsList());
            }
        } else {
            this.dispatchBatchError(requestId, errorCode, requestItems, null);
        }

    }

    protected void dispatchResponses(int requestId, List<InterfaceProto.RequestItem> requestItems, List<InterfaceProto.ResponseItem> responseItems) {
        for(int index = 0; index < requestItems.size(); ++index) {
            InterfaceProto.RequestItem requestItem = requestItems.get(index);
            InterfaceProto.ResponseItem responseItem;
            // Responses are matched by index: with three requests and two responses the third
            // request fails with -804, and surplus responses are ignored.
            if (responseItems.size() > index) {
                responseItem = responseItems.get(index);
            } else {
                responseItem = null;
            }

            if (responseItem == null) {
                this.onItemFailure(requestId, -804, requestItem, null);
            } else {
                this.onItemSuccess(requestId, requestItem, responseItem);
            }
        }

    }

    protected void dispatchBatchError(int requestId, int errorCode, List<InterfaceProto.RequestItem> requestItems, List<InterfaceProto.ResponseItem> responseItems) {
        for(int index = 0; index < requestItems.size(); ++index) {
            InterfaceProto.RequestItem requestItem = requestItems.get(index);
            this.onItemFailure(requestId, errorCode, requestItem, null);
        }

    }

    private void showError(InterfaceProto.AppError error) {
        // Toasts appear only in test builds and are posted to the main handler, because Android
        // shows a Toast only from a thread with a Looper.
        if (AppConfig.isTestBuild()) {
            if (error == null) {
                return;
            }

            AppDataRequest.getMainHandler().post(new ErrorToastTask(this, error));
        }

    }

    /** 内部类：请求描述 */
    private class RequestRecord
    {
        public int requestId;   //请求ID
        public boolean sync;    //同步标示
        public List<InterfaceProto.RequestItem> items; //请求的内容
        public ProtocolRequest task; //用于和服务端沟通
    }

}
