/*
 * Sends one ad API call and turns its reply into an AdResult. Subclasses supply the API name, the
 * HttpRequest and the body parser. executeRequest stores the app id and secret key in fields, adds
 * a random id parameter, then signs the request from those fields. It sends the request through an
 * AdResponseParser and sorts the reply into success or a specific error. Because signRequest reads
 * appId and secretKey from fields, they must be set before it runs, and one instance holds only
 * one pair at a time.
 */
package app.ad.response;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import app.util.AdLog;
import app.util.UuidUtils;
import adsdk.core.impl.base.shared.utils.DeviceInfo.SignUtils;
import app.sdk.core.util.common.io.IoUtils;

import org.json.JSONObject;

public abstract class BaseApiRequest<T extends AdBaseResponse> {
    public String appId;
    public final String tag;
    public String secretKey;

    public BaseApiRequest(String tag) {
        // A null or empty tag is rejected at construction, so tag is always non-empty afterwards.
        if (TextUtils.isEmpty(tag)) throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 66));
        this.tag = tag;
        System.currentTimeMillis();
    }

    public abstract String getApiName();

    public abstract HttpRequest buildRequest();

    public abstract T parseBody(String body);

    public final AdResult<T> execute(Context context, String appId, String secretKey) {
        return executeWithParams(context, appId, secretKey, null);
    }

    /**
     * The params argument is not passed on; every call goes through a new HttpClientImpl with the
     * same app id and key.
     */
    public final AdResult<T> executeWithParams(Context context, String appId, String secretKey, JSONObject params) {
        return executeRequest(new HttpClientImpl(), context, appId, secretKey);
    }

    /**
     * Any exception thrown while building, signing, sending or parsing ends as an EXCEPTION
     * failure instead of propagating. A null HttpResponse from the parser is not an exception:
     * extractBody returns null and the call ends as NULL_RESPONSE.
     */
    public final AdResult<T> executeRequest(AdResponseParser parser, Context context, String appId, String secretKey) {
        try {
            // These fields must be assigned before signRequest, which reads them rather than
            // taking parameters.
            this.appId = appId;
            this.secretKey = secretKey;

            HttpRequest request = addAuthHeader(buildRequest());
            signRequest(request);
            AdLog.logInfo(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 54) + request.toString());

            long startTime = System.currentTimeMillis();
            HttpResponse response = parser.parseResponse(request);
            // startTime is taken just before sending, so overrides of this hook can measure the
            // round trip. The base version does nothing.
            onResponseReceived(response, startTime);

            return parseResponse(response);
        } catch (Exception e) {
            AdLog.logError(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 120), e);
            return AdResult.failure(com.miui.zeus.mimo.sdk.server.http.Error.EXCEPTION);
        }
    }

    public void onResponseReceived(HttpResponse response, long startTime) {
    }

    /**
     * The checks run in a fixed order and the first one that fails decides the error. For example,
     * an empty body gives NULL_RESPONSE. A body that parses but reports failure gives SERVER, and
     * the parsed result is kept. A successful result with no items gives NO_CONTENT.
     */
    public final AdResult<T> parseResponse(HttpResponse response) {
        String body = extractBody(response);

        if (TextUtils.isEmpty(body)) {
            AdLog.logWarn(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 217));
            return AdResult.failure(com.miui.zeus.mimo.sdk.server.http.Error.NULL_RESPONSE);
        }

        T result = parseBody(body);
        if (result == null) {
            AdLog.logWarn(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 178));
            return AdResult.failure(com.miui.zeus.mimo.sdk.server.http.Error.INVALID_RESPONSE);
        }

        if (!result.isSuccess()) {
            AdLog.logWarn(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 83) + result.getMessage());
            return AdResult.withError(result, com.miui.zeus.mimo.sdk.server.http.Error.SERVER);
        }

        if (!result.hasItems()) {
            AdLog.logWarn(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 198));
            return AdResult.withError(result, com.miui.zeus.mimo.sdk.server.http.Error.NO_CONTENT);
        }

        return AdResult.success(result);
    }

    /**
     * Returns null when there is no response, no content stream, or no bytes read. The bytes
     * become a string in the platform's default charset.
     */
    public final String extractBody(HttpResponse response) {
        if (response == null || response.getContent() == null) return null;

        byte[] data = IoUtils.readAllBytes(response.getContent());
        if (data == null) return null;

        String body = new String(data);
        AdLog.logInfo(getLogTag(), String.format(HexDecryptUtils.decrypt(new byte[]{}, 66), body));
        return body;
    }

    /**
     * The parameter value comes from getDeviceId, which makes a new random id on every call, so no
     * two requests share it.
     */
    public final HttpRequest addAuthHeader(HttpRequest request) {
        if (request == null) return null;
        String deviceId = getDeviceId();
        request.addParam(HexDecryptUtils.decrypt(new byte[]{}, 102), deviceId);
        return request;
    }

    /**
     * A null request or a missing app id or key only logs a warning. The request is then sent
     * unsigned rather than failing.
     */
    public final void signRequest(HttpRequest request) {
        if (request == null) {
            AdLog.logWarn(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 249));
            return;
        }

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(secretKey)) {
            AdLog.logWarn(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 111));
            return;
        }

        // The app id parameter is added before getParams is read for the signature, and the
        // signature parameter is added after it.
        request.addParam(HexDecryptUtils.decrypt(new byte[]{}, 221), appId);
        String signature = SignUtils.buildSign(request.getHost(), request.getPath(), request.getParams(), secretKey);
        request.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 176), signature);
    }

    public final String getDeviceId() {
        return UuidUtils.newRandomId();
    }

    /**
     * The tag is the subclass's API name followed by two fixed suffixes, so every log line names
     * the API that produced it.
     */
    public final String getLogTag() {
        return getApiName() + Base64DecryptUtils.decrypt(new byte[]{}, 12)
                + HexDecryptUtils.decrypt(new byte[]{}, 9);
    }
}
