package com.rentadex.zhuazhua.app;

import android.util.Log;
import android.util.Pair;

import com.android.volley.Response;
import com.rentadex.zhuazhua.utils.DeviceVersion;

class UploadResponseListener implements Response.Listener<byte[]> {
    final PhyCmpdViewManager owner;

    UploadResponseListener(PhyCmpdViewManager host) {
        this.owner = host;
    }

    @Override
    public void onResponse(byte[] response) {
        Log.d("devLog PhyManager", "onResponse: success");
        Pair<Integer, String> value = DeviceVersion.parseUploadResult(response);
        // A first value of 0 counts as success and value.second is the uploaded photo id; any
        // other value is dropped without notice. Problem photos attach to the region and local path
        // of the last upload; service photos are submitted with 1 for before and 2 for after.
        if (value.first == 0) {
            if (owner.photoType == PhyCmpdViewManager.TAKE_PHOTO_TYPE.ADD_PROBLEM) {
                owner.putRegionImage(owner.photoRegionId, owner.uploadPath, value.second);
                Log.d("devLog PhyManager", "uploadExamPhoto success id:"+value.second);
            } else if (owner.photoType == PhyCmpdViewManager.TAKE_PHOTO_TYPE.SERVER_BEFORE) {
                owner.uploadServerPhoto(value.second, 1);
            } else if (owner.photoType == PhyCmpdViewManager.TAKE_PHOTO_TYPE.SERVER_AFTER) {
                owner.uploadServerPhoto(value.second, 2);
            }
        }

    }
}
