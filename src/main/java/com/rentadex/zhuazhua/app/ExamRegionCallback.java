/*
 * Answers the exam-region edit request for an exam upload listener. Success and error both close
 * the screen only once the owner's manager has marked the exam submitted.
 */
package com.rentadex.zhuazhua.app;

import android.app.Activity;
import android.util.Log;

import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

class ExamRegionCallback implements ResponseDispatcher.Callback {
    final PhyCmpdViewManager.ExamUploadListener owner;

    ExamRegionCallback(PhyCmpdViewManager.ExamUploadListener host) {
        this.owner = host;
    }

    /**
     * Finishes the screen only when submitted is set; owner.viewManager.context must be an
     * Activity. Any exception here is swallowed.
     */
    @Override
    public void onComplete(com.google.protobuf.ByteString payload) {
        try {
            SaaSInterfaceProto.EditExamineRegionRsp rsp = SaaSInterfaceProto.EditExamineRegionRsp.parseFrom(payload);
            // The parsed reply is not read; parsing only gates the finish, since a parse failure
            // jumps to the empty catch.
            if (owner.viewManager.submitted) {
                ((Activity) owner.viewManager.context).finish();
            }
            Log.d("devLog PhyManager", "onUploadExamRegionComplete: ");
        } catch (Exception e) {
        }
    }

    /**
     * The exam info is saved through the manager before any finish, so the data is kept even when
     * the edit failed and the screen closes.
     */
    @Override
    public void onError(ErrProto.APP_ERROR_CODE code, String message, com.google.protobuf.ByteString payload) {
        owner.viewManager.saveExamInfo();
        if (owner.viewManager.submitted) {
            ((Activity) owner.viewManager.context).finish();
        }
    }
}
