/*
 * Replacement for the upload pieces of the maker's Volley fork (not to be had), on upstream
 * Volley: a POST of the added files as multipart/form-data (one part per file, the part named
 * after the file); the reply's bytes go to the listener.
 */
package com.rentadex.volley.toolbox.upload;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public class FileUploadRequest extends Request<byte[]> {

    private final String boundary = "----upload" + System.nanoTime();
    private final Response.Listener<byte[]> listener;
    private final Map<String, String> files = new LinkedHashMap<String, String>();
    private ProgressListener progressListener;

    public FileUploadRequest(String url, Response.Listener<byte[]> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.listener = listener;
        setShouldCache(false);
    }

    public void addFile(String name, String path) {
        files.put(name, path);
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            long total = 0;
            for (String path : files.values()) {
                total += new File(path).length();
            }
            long written = 0;
            for (Map.Entry<String, String> file : files.entrySet()) {
                out.write(("--" + boundary + "\r\n"
                        + "Content-Disposition: form-data; name=\"" + file.getKey() + "\"; filename=\""
                        + file.getKey() + "\"\r\n"
                        + "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                InputStream in = new FileInputStream(file.getValue());
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        written += n;
                        if (progressListener != null && total > 0) {
                            progressListener.onProgress(written, total);
                        }
                    }
                } finally {
                    in.close();
                }
                out.write("\r\n".getBytes("UTF-8"));
            }
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read upload file", e);
        }
        return out.toByteArray();
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response.data, null);
    }

    @Override
    protected void deliverResponse(byte[] response) {
        listener.onResponse(response);
    }
}
