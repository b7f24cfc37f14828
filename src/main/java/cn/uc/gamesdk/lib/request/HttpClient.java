/*
 * Sends one JSON POST per call and turns whatever comes back into a Response, so callers check
 * codes instead of catching exceptions. The two-, three- and four-argument forms with other
 * parameters only build a RequestParams and hand it to the four-argument request. requestAsync
 * runs that same request on a new thread and passes the result to a callback there.
 */
package cn.uc.gamesdk.lib.request;

import cn.uc.gamesdk.lib.common.Callback;
import cn.uc.gamesdk.lib.data.param.RequestParam;
import cn.uc.gamesdk.lib.log.Logger;
import cn.uc.gamesdk.lib.request.params.RequestParams;
import cn.uc.gamesdk.lib.util.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a service call to the SDK server as JSON ({"service", "ver", "sid", "data"}) and parses
 * its answer. A call that names no url goes to the address in the system property
 * SERVER_URL_PROPERTY. A refused or broken call gives a failure Response instead of throwing.
 */
public class HttpClient {

    public static final String SERVER_URL_PROPERTY = "ucgamesdk.server.url";

    private static final String TAG = "HttpClient";

    /**
     * Set separately for connecting and for reading, so a stalled server fails the call instead of
     * blocking it.
     */
    private static final int TIMEOUT_MS = 15000;

    public static Response request(String url, String service, String data, String version) {
        RequestParams params = new RequestParams();
        try {
            // If data is not valid JSON, this returns a failure Response with code 0 and sends
            // nothing; this form also sets no sid.
            params.setData(new JSONObject(data));
        } catch (JSONException e) {
            return Response.failure(e.getMessage());
        }
        return request(url, service, params, version);
    }

    public static Response request(String service, RequestParam param, String version) {
        RequestParams params = new RequestParams();
        // With a null url, this call always goes to the default server.
        params.setData(param.toJson());
        return request(null, service, params, version);
    }

    public static void requestAsync(final String service, final RequestParams params, final Callback<Response> callback,
            final String version) {
        // Each call gets its own thread, and the callback runs on that thread, not on the main
        // thread; its status is the Response code, which is 0 for a failed call.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Response response = request(null, service, params, version);
                callback.callback(response.getCode(), response);
            }
        }).start();
    }

    public static Response request(String url, String service, RequestParams params, String version) {
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            // The body is a copy of the params JSON, so adding service and ver here leaves the
            // caller's RequestParams unchanged. These two keys replace any existing keys with the
            // same names, and null params send only these two keys.
            JSONObject body = new JSONObject(params == null ? "{}" : params.toJson().toString());
            body.put("service", service);
            body.put("ver", version);
            // With no url and the property unset, new URL(null) throws MalformedURLException,
            // which is an IOException, so the call ends as a failure Response.
            conn = (HttpURLConnection) new URL(url != null ? url : System.getProperty(SERVER_URL_PROPERTY)).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream os = conn.getOutputStream();
            os.write(body.toString().getBytes("UTF-8"));
            // The body must be fully written and closed before getResponseCode, which sends the
            // request and waits for the status.
            os.close();
            is = conn.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while (is != null && (read = is.read(buffer)) > 0) {
                text.write(buffer, 0, read);
            }
            // A body that isn't JSON still gives a Response, with code 0 and a message naming the
            // service.
            return new Response(service, text.toString("UTF-8"));
        } catch (IOException e) {
            Logger.warn(TAG, "request", service + " failed: " + e);
            // getMessage can return null; valueOf turns that into the text "null" so the message
            // itself is never null.
            return Response.failure(String.valueOf(e.getMessage()));
        } catch (JSONException e) {
            return Response.failure(e.getMessage());
        } finally {
            // Closes the stream and drops the connection on every path, including failures that
            // happen before either was opened.
            IoUtils.closeQuietly(is);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
