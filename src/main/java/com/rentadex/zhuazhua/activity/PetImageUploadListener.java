/*
 * Handles a finished pet photo upload. It parses the server reply and, on success, stores the
 * returned image id as the pet's head image and saves the pet, either updating an existing one or
 * adding a new one. The progress dialog stays open with a saving message while the save request
 * runs. A non-zero result only closes the dialog.
 */
package com.rentadex.zhuazhua.activity;

import android.util.Pair;

import com.android.volley.Response;
import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.utils.DeviceVersion;
import com.rentadex.zhuazhua.utils.LogUtils;
import com.zhuazhua.protocol.CommonDataProto;

class PetImageUploadListener implements Response.Listener<byte[]> {

    PetImageUploadListener(PetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(byte[] response) {
        LogUtils.debug("PetActivity", "upload file success: " + response);
        Pair<Integer, String> uploadResult = DeviceVersion.parseUploadResult(response);
        // A first value of 0 means the upload succeeded, and the second value then holds the image
        // id.
        if (uploadResult.first == 0) {
            CommonDataProto.ImgInfo.Builder builder = CommonDataProto.ImgInfo.newBuilder();
            // The returned string is the image's numeric id. If it is not numeric, parseLong
            // throws NumberFormatException.
            builder.setImgId(Long.parseLong(uploadResult.second));
            activity.petInfoBuilder.setHeadImg(builder.build());
            // mIsUpdate selects updatePet over addPet; both receive the builder's current state,
            // which now includes the head image.
            if (activity.mIsUpdate) {
                activity.saveRequest
                        .updatePet(activity.petInfoBuilder.build());
            } else {
                activity.saveRequest
                        .addPet(activity.petInfoBuilder.build());
            }
            activity.photoUploaded = true;
            activity.getProgressDlg().setMessage(R.string.saving_pet_profile);
        } else {
            activity.getProgressDlg().dismiss();
        }
    }

    final PetActivity activity;
}
