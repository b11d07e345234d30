/*
 * Thin front end over the shared HttpClientManager. The fetch and POST helpers delegate to its
 * synchronous methods, and fetchAsync runs a POST on TaskExecutor, then passes the result to
 * MainThreadRunner.runOnUiThread for the callback. Constructing one only makes sure the shared
 * manager exists.
 */
package app.http;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.asset.loader.MainThreadRunner;
import app.sdk.core.common.task.TaskExecutor;

import java.util.Map;

public class HttpRequester {

    // Define an interface for the callback
    public interface ResponseCallback {
        void onResponse(HttpResponse response);
    }

    // Constructor
    public HttpRequester() {
        new HttpConfig();
        // Creates the shared manager now, so the first request does not pay for building the
        // client.
        initClient();
    }

    // Synchronous request without query params
    public HttpResponse fetch(String url) {
        return executeWithParams(url, null);
    }

    // Synchronous request with optional query params
    public HttpResponse executeWithParams(String url, Map<String, String> queryParams) {
        // Any exception becomes a default HttpResponse with status 500 and an empty body, so the
        // caller never sees an exception.
        try {
            HttpClientManager client = HttpClientManager.getInstance();
            return client.executeSync(url, queryParams);
        } catch (Exception e) {
            return new HttpResponse();
        }
    }

    // Initialize OkHttpClient
    public final void initClient() {
        HttpClientManager.getInstance();
    }

    public HttpResponse postText(String url, String body) {
        RequestBody requestBody = RequestBody.create(MediaType.parse(HexDecryptUtils.decrypt(new byte[]{}, 103)), body);
        return executeRequest(url, requestBody);
    }

    /**
     * Does a POST through postText off the calling thread, then hands the result to the UI-thread
     * runner; a null callback means the result is discarded.
     */
    public void fetchAsync(String url, String body, ResponseCallback callback) {
        TaskExecutor.instance().execute(new Runnable() {
            @Override
            public void run() {
                HttpResponse response = postText(url, body);
                MainThreadRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResponse(response);
                        }
                    }
                });
            }
        });
    }

    public HttpResponse postForm(String url, String formData) {
        RequestBody requestBody = RequestBody.create(MediaType.parse(HexDecryptUtils.decrypt(new byte[]{}, 125)), formData);
        // Differs from postText only in the media type expression passed to MediaType.parse.
        return executeRequest(url, requestBody);
    }

    public final HttpResponse executeRequest(String url, RequestBody body) {
        StringBuilder logBuilder = new StringBuilder();

        logBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 116)).append(url).append(HexDecryptUtils.decrypt(new byte[]{}, 27)).append(body.toString());
        // Logged with Android's Log before the manager's executeWithBody logs the same request
        // again through LogHelper.
        Log.i(Base64DecryptUtils.decrypt(new byte[]{}, 225), logBuilder.toString());
        HttpClientManager manager = HttpClientManager.getInstance();
        return manager.executeWithBody(url, body);
    }
}
