/*
 * Handles each successful file upload for UpLoadServer. Under the server's lock it counts the
 * upload as done, registers the returned image for the owner's pet, order and region, and calls
 * uploadNext once the count reaches 0.
 */
package com.rentadex.zhuazhua.app;

import android.util.Pair;

import com.android.volley.Response;
import com.rentadex.zhuazhua.utils.DeviceVersion;
import com.rentadex.zhuazhua.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

class UploadSuccessListener implements Response.Listener<byte[]> {
    final UpLoadServer owner;

    UploadSuccessListener(UpLoadServer upLoadServer) {
        this.owner = upLoadServer;
    }

    @Override
    public void onResponse(byte[] bytes) {
        LogUtils.debug("UpLoadServer", "upload file success: " + bytes);

        // Locking on owner keeps the decrement and the zero check together, so two responses
        // cannot both see the count reach 0.
        synchronized (owner) {
            owner.uploadCount--;

            Pair<Integer, String> info = DeviceVersion.parseUploadResult(bytes);
            // Only result code 0 sends the returned image id, as a one-element list.
            if (info.first == 0) {
                List<String> urls = new ArrayList<String>();
                urls.add(info.second);
                owner.sender.requestAddExaminePic(owner.petId, owner.orderId, owner.regionId, urls);
            }

            if (owner.uploadCount == 0) {
                owner.uploadNext();
            }
        }
    }
}
