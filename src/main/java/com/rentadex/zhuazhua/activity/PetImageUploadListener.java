package com.rentadex.zhuazhua.activity;

import android.util.Pair;

import com.rentadex.volley.Response;
import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.utils.DeviceVersion;
import com.rentadex.zhuazhua.utils.LogUtils;
import com.zhuazhua.protocol.CommonDataProto;

class PetImageUploadListener implements Response.Listener<byte[]> {

    PetImageUploadListener(PetActivity p) {
        activity = p;
    }

    @Override
    public void onResponse(byte[] response) {
        LogUtils.debug("PetActivity", "upload file success: " + response);
        // A first value of 0 means the upload succeeded; any other value just closes the progress
        // dialog.
        Pair<Integer, String> uploadResult = DeviceVersion.parseUploadResult(response);
        if (uploadResult.first == 0) {
            CommonDataProto.ImgInfo.Builder builder = CommonDataProto.ImgInfo.newBuilder();
            // The returned string is used both as the numeric id and as the URL. If it is not
            // numeric, parseLong throws NumberFormatException.
            builder.setId(Long.parseLong(uploadResult.second));
            builder.setUrl(uploadResult.second);
            activity.petInfoBuilder.setPhoto(builder.build());
            // The pet is saved only after the photo is stored in the builder, so the save request
            // includes it. mIsUpdate chooses between update and create.
            if (activity.mIsUpdate) {
                activity.saveRequest
                        .update(activity.petInfoBuilder.build());
            } else {
                activity.saveRequest
                        .create(activity.petInfoBuilder.build());
            }
            activity.photoUploaded = true;
            // The dialog stays open with a saving message while the save request runs.
            activity.getProgressDlg().setMessage(R.string.saving_pet_profile);
        } else {
            activity.getProgressDlg().dismiss();
        }
    }

    final PetActivity activity;
}
