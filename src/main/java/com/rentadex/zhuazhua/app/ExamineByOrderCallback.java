/*
 * Handles the reply to an examine-by-order request for PhyCmpdViewManager. A success is parsed as
 * GetExamineByOrderIdRsp and passed to the view manager's applyExamineInfo. An error shows the
 * server message as a long toast in the view manager's context.
 */
package com.rentadex.zhuazhua.app;

import android.util.Log;
import android.widget.Toast;

import com.google.protobuf.InvalidProtocolBufferException;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

class ExamineByOrderCallback implements ResponseDispatcher.Callback {
    final PhyCmpdViewManager.ExamUploadListener owner;

    ExamineByOrderCallback(PhyCmpdViewManager.ExamUploadListener examUploadListener) {
        this.owner = examUploadListener;
    }

    @Override
    public void onComplete(com.google.protobuf.ByteString data) {
        try {
            // If parsing fails, the error is printed and logged, and applyExamineInfo is not
            // called.
            SaaSInterfaceProto.GetExamineByOrderIdRsp getExamineByOrderIdRsp =
                    SaaSInterfaceProto.GetExamineByOrderIdRsp.parseFrom(data);
            owner.viewManager.applyExamineInfo(getExamineByOrderIdRsp);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            Log.d("andyLog PhyManager", "onGetPetExamProblemListSuccess:Exception " + e.getMessage());
        }
    }

    @Override
    public void onError(ErrProto.APP_ERROR_CODE errCode, String msg, com.google.protobuf.ByteString extra) {
        // msg is shown exactly as the dispatcher gives it, and the error code and extra bytes are
        // not used.
        ToastHelper.makeText(owner.viewManager.context, msg, Toast.LENGTH_LONG).show();
        Log.d("andyLog PhyManager", "onGetPetExamProblemListSuccess onError: ");
    }
}
