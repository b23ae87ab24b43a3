/*
 * Takes a failed upload off UpLoadServer's outstanding count under the server's lock, and runs
 * keepRemainingPhotos when the count reaches zero.
 */
package com.rentadex.zhuazhua.app;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UpLoadServerErrorListener implements Response.ErrorListener {
    final UpLoadServer owner;

    UpLoadServerErrorListener(UpLoadServer upLoadServer) {

        this.owner = upLoadServer;
    }

    /**
     * A failure ends the run once the entry's other uploads are answered: the entry and those after
     * it stay stored for a later retry.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The decrement and the test happen under one lock, so two failures handled here cannot
        // both see zero.
        synchronized (owner) {
            owner.uploadCount--;
            if (owner.uploadCount == 0) {
                owner.keepRemainingPhotos();
            }
        }
    }
}
