/*
 * Holds one shared OkHttp client, built from HttpConfig timeouts with proxies turned off, and
 * wraps it in blocking GET and POST helpers and in queued asynchronous variants. Each path builds
 * a Request, runs it, and copies the code, message and body into a fresh HttpResponse. Synchronous
 * errors are caught and logged, so callers get a response left at its defaults instead of an
 * exception. The async paths tag requests with the caller's string and report both success and
 * IOException through the same ResponseCallback, the failure case carrying failureCode.
 */
package app.http;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.asset.loader.LogHelper;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class HttpClientManager {

    /**
     * Created lazily by getInstance under initLock and shared by every caller, HttpRequester
     * included.
     */
    public static HttpClientManager instance;
    public OkHttpClient client;
    public HttpConfig config;

    /**
     * Status written into the response when an async call fails with an IOException, so callers
     * can tell a transport failure from any HTTP status.
     */
    public static int failureCode = -1;

    public static String logTag = "HttpClientManager";

    public static ReentrantLock initLock = new ReentrantLock();

    public static String getLogTag() {
        return logTag;
    }

    public static HttpClientManager getInstance() {

        // The outer check skips the lock once the manager exists; the inner check under the lock
        // stops two threads that both saw null from building two managers.
        if (null == instance) {
            initLock.lock();
            if (null == instance) {
                instance = new HttpClientManager();
            }
            initLock.unlock();
        }
        return instance;
    }

    public HttpClientManager() {

        // If building fails, client stays null; later calls then throw inside their own try blocks
        // and return default responses.
        try {
            this.config = new HttpConfig();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Timeouts come from HttpConfig in seconds, 60 each by default.
            builder.connectTimeout(config.connectTimeout, TimeUnit.SECONDS);
            builder.writeTimeout(config.writeTimeout, TimeUnit.SECONDS);
            builder.readTimeout(config.readTimeout, TimeUnit.SECONDS);
            // NO_PROXY makes the client connect directly, ignoring any system proxy setting.
            builder.proxy(Proxy.NO_PROXY);
            this.client = builder.build();
        } catch (Exception e) {

        }
    }
    // Synchronous request with optional query params
    public HttpResponse executeSync(String baseUrl, Map<String, String> queryParams) {
        // A null map returns baseUrl unchanged, so this plain GET can serve callers with no
        // parameters.
        String fullUrl = buildUrl(baseUrl, queryParams);

        Request.Builder builder = new Request.Builder();
        builder.url(fullUrl);
        builder.get();
        Request request = builder.build();

        HttpResponse simpleResponse =  new HttpResponse();
        try {
            // execute() blocks the calling thread until the response or an error, so this must not
            // run on the Android main thread.
            Response response = this.client.newCall(request).execute();
            simpleResponse.setStatusCode(response.code());
            simpleResponse.setStatusMessage(response.message());
            // string() reads the whole body and closes it; if any step throws, fields already set
            // keep their values and the rest keep the defaults (500 and empty strings).
            simpleResponse.setBody(response.body().string());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return simpleResponse;

    }

    // Synchronous request with a string body
    public HttpResponse postString(String url, String content) {
        RequestBody body = RequestBody.create(MediaType.parse(Base64DecryptUtils.decrypt(new byte[]{}, 197)), content);
        // Delegates to the text-reading executor, so the result's body holds the response as a
        // string and rawBody stays null.
        return executeWithBody(url, body);
    }

    // Synchronous request without query params
    public HttpResponse getSync(String url) {
        return executeSync(url, null);
    }
    /**
     * Queues the call and returns at once; the callback runs later on an OkHttp background thread,
     * not the caller's thread.
     */
    public void postAsync(String url, String content, HttpRequester.ResponseCallback callback, String t) {
        RequestBody body = RequestBody.create(MediaType.parse(Base64DecryptUtils.decrypt(new byte[]{}, 7)), content);
        enqueueAsync(url, body, callback,t);
    }
    // Synchronous request with a byte body, keeping the raw response bytes
    public HttpResponse postBinary(String url, byte[] data) {
        RequestBody body = RequestBody.create(MediaType.parse(Base64DecryptUtils.decrypt(new byte[]{}, 98)), data);
        // Routed to executeForBytes, so the response lands in rawBody and body stays empty.
        return executeForBytes(url, body);
    }

    // Core synchronous executor for requests with a body, reading the response as text
    public HttpResponse executeWithBody(String url, RequestBody body) {

        StringBuilder sb = new StringBuilder();
        // Logs the target URL and the request body object before sending.
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 104)).append(url).append(HexDecryptUtils.decrypt(new byte[]{}, 111)).append(body.toString());
        LogHelper.logStatus(logTag, sb.toString());
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.post(body);
        Request request = requestBuilder.build();
        HttpResponse simpleResponse =  new HttpResponse();
        try {
            Response response = this.client.newCall(request).execute();
            simpleResponse.setStatusCode(response.code());
            simpleResponse.setStatusMessage(response.message());
            simpleResponse.setBody(response.body().string());
        } catch (Exception e) {
            // Only the exception message is logged; the caller still gets a response, with
            // defaults for any field not yet set.
            LogHelper.logMessage(logTag, e.getMessage());
        }
        return simpleResponse;
    }


    public final void enqueueAsync(String baseUrl, RequestBody body, HttpRequester.ResponseCallback callback, String t) {
        StringBuilder sb = new StringBuilder();
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 166)).append(baseUrl).append(Base64DecryptUtils.decrypt(new byte[]{}, 98)).append(body.toString());
        LogHelper.logStatus(logTag, sb.toString());
        try {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(baseUrl);
            requestBuilder.post(body);
            // The caller's string becomes the request tag, so the call can be matched by tag
            // later, for example to cancel it.
            requestBuilder.tag(t);
            Request request = requestBuilder.build();

            // One response object is captured by the callback and filled on whichever of the two
            // callbacks OkHttp invokes.
            HttpResponse simpleResponse =  new HttpResponse();
            this.client.newCall(request).enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    StringBuilder sb = new StringBuilder();
                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 230)).append(response.toString());
                    LogHelper.logStatus(getLogTag(), sb.toString());
                    // With a null callback the response is only logged and its body is never read.
                    if(null != callback) {
                        simpleResponse.setStatusCode(response.code());
                        simpleResponse.setStatusMessage(response.message());
                        // An IOException while reading the body leaves onResponse before the
                        // callback is called.
                        simpleResponse.setBody(response.body().string());
                        callback.onResponse(simpleResponse);
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 229)).append(e.toString());
                    LogHelper.logStatus(getLogTag(), sb.toString());
                    if(null != callback) {
                        // The failure report carries failureCode (-1) and the exception message,
                        // while body stays empty.
                        simpleResponse.setStatusCode(failureCode);
                        simpleResponse.setStatusMessage(e.getMessage());
                        callback.onResponse(simpleResponse);
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    // Synchronous request with a byte body, reading the response as text
    public HttpResponse executeBinary(String url, byte[] data) {
        // Sends bytes like postBinary but reads the reply as text through executeWithBody.
        RequestBody body = RequestBody.create(MediaType.parse(Base64DecryptUtils.decrypt(new byte[]{}, 48)), data);
        return executeWithBody(url, body);
    }

    // Synchronous request with a body, reading the response as raw bytes
    public HttpResponse executeForBytes(String url, RequestBody body) {
        StringBuilder sb = new StringBuilder();
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 188)).append(url).append(Base64DecryptUtils.decrypt(new byte[]{}, 192)).append(body.toString());
        LogHelper.logStatus(logTag, sb.toString());


        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.post(body);
        Request request = builder.build();
        HttpResponse simpleResponse =  new HttpResponse();
        try {
            Response response = this.client.newCall(request).execute();
            simpleResponse.setStatusCode(response.code());
            simpleResponse.setStatusMessage(response.message());
            // bytes() loads the entire body into memory; body is left as its empty default.
            simpleResponse.setRawBody(response.body().bytes());
        } catch (Exception e) {
            LogHelper.logMessage(logTag, e.getMessage());
        }
        return simpleResponse;
    }

    /**
     * The first entry is preceded by a prefix separator unless baseUrl already contains a given
     * marker string, in which case every entry, the first included, is preceded by the joining
     * separator. For two entries and no marker the result is baseUrl, prefix, k1, pair separator,
     * v1, joining separator, k2, pair separator, v2. Keys and values are appended as they are,
     * without encoding, in the map's iteration order, and an empty map returns baseUrl unchanged.
     */
    public final String buildUrl(String baseUrl, Map<String, String> queryParams) {
        if (queryParams == null) return baseUrl;
        StringBuilder urlBuilder = new StringBuilder(baseUrl);
        boolean first = true;
        for (Map.Entry<String, String> entry : queryParams.entrySet()) {
            if (first && !baseUrl.contains(HexDecryptUtils.decrypt(new byte[]{}, 219))) {
                urlBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 232));
                urlBuilder.append(entry.getKey()).append(HexDecryptUtils.decrypt(new byte[]{}, 222)).append(entry.getValue());
                first = false;
                continue;
            }
            urlBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 58));
            urlBuilder.append(entry.getKey()).append(Base64DecryptUtils.decrypt(new byte[]{}, 95)).append(entry.getValue());
        }
        return urlBuilder.toString();
    }

    /**
     * Asynchronous GET counterpart of executeSync, with the same tag, logging and callback
     * handling as enqueueAsync.
     */
    public void enqueueWithParams(String baseUrl, Map<String, String> params, HttpRequester.ResponseCallback callback, String t) {

        try {
            String url = buildUrl(baseUrl, params);

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            requestBuilder.tag(t);
            requestBuilder.get();
            Request request = requestBuilder.build();

            // Shared by both callbacks below, exactly as in enqueueAsync.
            HttpResponse simpleResponse =  new HttpResponse();
            this.client.newCall(request).enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    StringBuilder sb = new StringBuilder();
                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 0)).append(response.toString());
                    LogHelper.logStatus(getLogTag(), sb.toString());
                    if(null != callback) {
                        simpleResponse.setStatusCode(response.code());
                        simpleResponse.setStatusMessage(response.message());
                        simpleResponse.setBody(response.body().string());
                        callback.onResponse(simpleResponse);
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 100)).append(e.toString());
                    LogHelper.logStatus(getLogTag(), sb.toString());
                    // A null callback means the failure is only logged.
                    if(null != callback) {
                        simpleResponse.setStatusCode(failureCode);
                        simpleResponse.setStatusMessage(e.getMessage());
                        callback.onResponse(simpleResponse);
                    }
                }
            });
        } catch (Exception e) {
            // An exception while building the request, such as an invalid URL rejected by
            // Request.Builder, is only printed and the callback is never called.
            e.printStackTrace();
        }

    }

}
