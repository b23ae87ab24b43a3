package com.rentadex.zhuazhua.app;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UploadErrorListener2 implements Response.ErrorListener {
    final UpLoadServer owner;

    UploadErrorListener2(UpLoadServer upLoadServer) {

        this.owner = upLoadServer;
    }

    /**
     * A failure counts down the pending total like a success, so uploadNext still runs after
     * errors.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        owner.uploadCount--;
        if (owner.uploadCount == 0) {
            owner.uploadNext();
        }
    }
}
