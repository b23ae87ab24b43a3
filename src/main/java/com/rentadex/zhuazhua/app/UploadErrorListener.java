package com.rentadex.zhuazhua.app;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UploadErrorListener implements Response.ErrorListener {
    final PhyCmpdViewManager owner;

    UploadErrorListener(PhyCmpdViewManager host) {
        this.owner = host;
    }

    /**
     * Only logs; nothing on owner changes and nothing is retried.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("devLog PhyManager", " upload image onErrorResponse");
    }
}
