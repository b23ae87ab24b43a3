/*
 * Handles a failed pet photo upload. It closes the progress dialog, shows a toast chosen by the
 * kind of error, logs the failure with the image path, and marks the photo as not uploaded on the
 * activity.
 */
package com.rentadex.zhuazhua.activity;

import android.widget.Toast;

import com.android.volley.NetworkError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.utils.LogUtils;
import com.rentadex.zhuazhua.widget.ToastHelper;

import java.net.SocketTimeoutException;

class PetImageUploadErrorListener implements Response.ErrorListener {

    PetImageUploadErrorListener(PetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.getProgressDlg().dismiss();
        // A Volley NetworkError gives the network-unavailable message. Otherwise, a message equal
        // to SocketTimeoutException's class name gives the timeout message, and anything else
        // gives the generic connection error.
        if (error instanceof NetworkError) {
            ToastHelper
                    .makeText(activity, R.string.error_network_unavaiable,
                            Toast.LENGTH_SHORT).show();
        } else {
            if (SocketTimeoutException.class.getName().equals(error.getMessage())) {
                ToastHelper
                        .makeText(activity, R.string.code_http_connect_timeOut_up,
                                Toast.LENGTH_SHORT).show();
            } else {
                ToastHelper.makeText(activity, R.string.code_http_connect_error,
                        Toast.LENGTH_SHORT).show();
            }
        }
        LogUtils.error("PetActivity", "upload file error: " + activity.imagePath, error);
        // Clearing photoUploaded records on the shared activity state that this attempt stored no
        // head image.
        activity.photoUploaded = false;
        activity.getProgressDlg().dismiss();
    }

    final PetActivity activity;
}
