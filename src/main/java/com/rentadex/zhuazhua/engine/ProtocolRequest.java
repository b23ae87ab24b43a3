/*
 * Volley request that POSTs a serialized AppRequest, asks for a GZIP-compressed reply through a
 * custom header, and turns the reply into an AppResponse for a ResponseListener. Volley calls
 * getBody to send, then parseNetworkResponse on a worker thread to check the status and unpack the
 * body. It then calls deliverResponse or deliverError, and each of these invokes the listener at
 * most once and appends the batch's command names to http.log. elapsedTime records the network
 * time taken from either the response or the error.
 */
package com.rentadex.zhuazhua.engine;

import com.google.protobuf.InvalidProtocolBufferException;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rentadex.zhuazhua.utils.LogUtils;
import com.rentadex.zhuazhua.utils.StreamUtils;
import com.zhuazhua.protocol.InterfaceProto.AppRequest;
import com.zhuazhua.protocol.InterfaceProto.AppResponse;
import com.zhuazhua.protocol.InterfaceProto.RequestItem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class ProtocolRequest extends Request<byte[]> {

	private AppRequest request;
	/**
	 * May be null; every delivery path checks it before calling.
	 */
	private ResponseListener callback;
	private byte[] body;
	/**
	 * Used only on failures. A successful reply reports the id read from the AppResponse itself.
	 */
	private int requestId;
	private long elapsedTime;

    public ProtocolRequest(String url, ResponseListener callback, AppRequest request, int requestId) {
        super(Method.POST, url, null);
        this.callback = callback;
        this.request = request;
		this.requestId = requestId;
    }

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Kaopu-Encoding", "GZIP");
		return headers;
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
        // Unless body already holds bytes, the AppRequest is serialized again on each call. With
        // neither, the POST has no body.
        return body != null ? body : request == null ? null : request.toByteArray();
	}

	@Override
	protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
		if (response == null) {
			return null;
		}
		elapsedTime = response.networkTimeMs;
		// Any status other than 200, including other 2xx codes, becomes a VolleyError carrying the
		// response.
		if (response.statusCode != 200) {
			return Response.error(new VolleyError(response));
		}
		Map<String, String> headers = response.headers;
		byte[] data;
		// Decompresses only when the header says GZIP, in any case. A missing or different value
		// passes the bytes through unchanged. A body that does not unpack is a parse error.
		if (headers.get("Kaopu-Encoding") != null
				&& headers.get("Kaopu-Encoding").equalsIgnoreCase("GZIP")) {
			data = gunzip(response.data);
			if (data == null) {
				return Response.error(new ParseError(response));
			}
		} else {
			data = response.data;
		}
		// A null cache entry keeps Volley from caching the reply.
		return Response.success(data, null);
	}

	public static byte[] gunzip(byte[] data) {
		ByteArrayOutputStream baos = null;
		GZIPInputStream zi = null;
		ByteArrayInputStream bi = null;
		byte[] tmp = null;
		// Copies the inflated stream in 1024-byte chunks until read returns -1. Input that is not
		// valid gzip or is cut short raises IOException, which is printed and leaves tmp null, so
		// callers must treat null as failure. The streams are closed either way.
		try {
			bi = new ByteArrayInputStream(data);
			zi = new GZIPInputStream(bi);
			baos = new ByteArrayOutputStream();
			int bf = 1024;
			int bc = 0;
			byte[] buf = new byte[bf];
			while ((bc = zi.read(buf, 0, buf.length)) != -1) {
				baos.write(buf, 0, bc);
			}
			baos.flush();
			tmp = baos.toByteArray();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(baos);
			StreamUtils.closeQuietly(zi);
			StreamUtils.closeQuietly(bi);
		}
		return tmp;
	}

	protected void handleResponse(byte[] data) {
		String logStr = "ProtocolRequest: ";
		AppResponse response = null;
		try {
			response = AppResponse.parseFrom(data);
		} catch (InvalidProtocolBufferException e) {
			LogUtils.error("ProtocolRequest", "diliver reponse ex: ", e);
			logStr += "parse byte[] ex, " + e.toString();
			if (callback != null) {
				// A body that is no AppResponse fails the request as deliverError does (-801).
				callback.onResponse(requestId, -801, null);
			}
		}
		// Reached only when parsing succeeded, so the success callback and the -801 callback never
		// both fire.
		if (response != null) {
			if (callback != null) {
				callback.onResponse(response.getRequestId(), 0, response);
			}
			// Builds a list such as [X, Y] from the sent items' command names for the log line.
			List<RequestItem> reqs = request.getReqsList();
			StringBuilder sb = new StringBuilder();
			sb.append("[");
			for (int i = 0; i < reqs.size(); i++) {
				sb.append(reqs.get(i).getCommand().name());
				if (i != reqs.size() - 1) {
					sb.append(", ");
				}
			}
			sb.append("]");
			logStr +="cmd: " + sb.toString();
		}
		LogUtils.writeFileLog(logStr, "http.log", true);
	}

	@Override
	public void deliverError(VolleyError error) {
		// A null error records zero elapsed time.
		elapsedTime = error == null ? 0 : error.getNetworkTimeMs();
		if (callback != null) {
			// On error the callback gets the constructor's requestId, -800 when there is no
			// network (-801 for any other failure) as the code, and a null response.
			callback.onResponse(requestId, error instanceof NoConnectionError ? -800 : -801, null);
		}

		List<RequestItem> reqs = request.getReqsList();
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		for (int i = 0; i < reqs.size(); i++) {
			sb.append(reqs.get(i).getCommand().name());
			if (i != reqs.size() - 1) {
				sb.append(", ");
			}
		}
		sb.append("] ");
		String logStr = sb.toString();
		if(error != null) {
			logStr += "ProtocolRequest: " + error.toString();
		} else {
			logStr += "ProtocolRequest: " + "VolleyError is null.";
		}
		LogUtils.writeFileLog(logStr, "http.log", true);
	}

	@Override
	protected void deliverResponse(byte[] response) {
		handleResponse(response);
	}

	/** How long the network exchange took, in ms. */
	public long getElapsedTime() {
		return elapsedTime;
	}

}
