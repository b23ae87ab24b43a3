/*
 * Replacement for the upload pieces of the maker's Volley fork (not to be had): the HTTP stack of
 * the upload queue, upstream Volley's HurlStack sending the given user agent.
 */
package com.rentadex.volley.toolbox.upload;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HurlStack;

import org.apache.http.HttpResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class UploadStack extends HurlStack {

    private final String userAgent;

    public UploadStack(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        Map<String, String> headers = new HashMap<String, String>(additionalHeaders);
        headers.put("User-Agent", userAgent);
        return super.performRequest(request, headers);
    }
}
