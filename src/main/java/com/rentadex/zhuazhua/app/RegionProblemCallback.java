/*
 * Handles the region problem reply for PhyCmpdViewManager. An error shows its message in the empty
 * view and turns off the loading state. A success parses GetRegionProblemRsp and passes its
 * problem list to loadRegions.
 */
package com.rentadex.zhuazhua.app;

import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

class RegionProblemCallback implements ResponseDispatcher.Callback {
    final PhyCmpdViewManager.ExamUploadListener owner;

    RegionProblemCallback(PhyCmpdViewManager.ExamUploadListener examUploadListener) {
        this.owner = examUploadListener;
    }

    @Override
    public void onError(ErrProto.APP_ERROR_CODE errCode, String msg, com.google.protobuf.ByteString extra) {
        owner.viewManager.emptyView.setEmptyText(msg);
        owner.viewManager.emptyView.setLoading(false);
    }

    @Override
    public void onComplete(com.google.protobuf.ByteString data) {
        try {
            Log.d("andyLog PhyManager", "onComplete: ");
            SaaSInterfaceProto.GetRegionProblemRsp petExamProblemRsp =
                    SaaSInterfaceProto.GetRegionProblemRsp.parseFrom(data);
            owner.viewManager.loadRegions(petExamProblemRsp.getProblemListList());
        } catch (InvalidProtocolBufferException e) {
            // On a decode failure only the trace is printed, and the empty view is not updated
            // here.
            e.printStackTrace();
        }
    }
}
