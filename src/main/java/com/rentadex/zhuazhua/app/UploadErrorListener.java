package com.rentadex.zhuazhua.app;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.widget.ToastHelper;

class UploadErrorListener implements Response.ErrorListener {
    final PhyCmpdViewManager owner;

    UploadErrorListener(PhyCmpdViewManager host) {
        this.owner = host;
    }

    /**
     * Nothing on owner changes and nothing is retried here. A problem photo is kept at submit and
     * sent later; a before or after photo is not, so the user is told that it did not go up.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("devLog PhyManager", " upload image onErrorResponse");
        if (owner.photoType != PhyCmpdViewManager.TAKE_PHOTO_TYPE.ADD_PROBLEM) {
            ToastHelper.makeText(owner.context, R.string.code_http_connect_error, Toast.LENGTH_SHORT).show();
        }
    }
}
