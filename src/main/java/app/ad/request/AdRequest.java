/*
 * Builds and sends a POST request for ads, then turns the reply body into an AdDataResponse and
 * reports outcomes to AnalyticsTracker. requestAds stores the context, payload and start time in
 * public fields, then calls execute through loadCachedResult. buildRequest, parseBody and
 * onResponseReceived all read those fields, so they depend on requestAds having set them first.
 * The JSON body combines hardware, system and device info from DeviceInfoCollector with the ad
 * unit and a report from DeviceJsonBuilder.
 */
package app.ad.request;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import app.ad.payload.AdDataResponse;
import app.ad.payload.AdPayload;
import app.ad.response.AdResult;
import app.ad.response.BaseApiRequest;
import app.ad.response.HttpResponse;
import app.util.AppContext;
import app.util.Logger;
import app.sdk.core.util.common.analytics.AnalyticsTracker;
import device.info.DeviceInfoCollector;
import app.device.json.DeviceJsonBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdRequest extends BaseApiRequest<AdDataResponse> {
    /**
     * Set by requestAds and read by buildRequest (ad unit id, version, request id) and by every
     * tracking call.
     */
    public AdPayload requestInfo;
    public Context context;
    /**
     * Wall-clock milliseconds taken in requestAds and passed to AnalyticsTracker as the event
     * start time.
     */
    public long startTime;

    public AdRequest(String TAG) {
        super(TAG);
    }

    /**
     * Returns a one-element array holding the ad unit id and version. If any put fails, the error
     * is logged and the array comes back empty, because the object is only added after both puts
     * succeed.
     */
    public final JSONArray buildRequestInfoArray() {
        JSONArray requestInfoArray = new JSONArray();
        try {
            JSONObject requestInfoObject = new JSONObject();
            requestInfoObject.put(HexDecryptUtils.decrypt(new byte[]{}, 209), requestInfo.adUnitId);
            requestInfoObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 109), requestInfo.version);
            requestInfoArray.put(requestInfoObject);
        } catch (Exception e) {
            Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 32), HexDecryptUtils.decrypt(new byte[]{}, 89), e);
        }
        return requestInfoArray;
    }

    /**
     * Starts from the hardware JSON and adds one fixed key/value pair. A JSONException is not
     * caught here, so it reaches buildRequest's catch and stops the rest of the payload from being
     * built.
     */
    public final JSONObject buildDeviceInfo() throws JSONException {
        JSONObject deviceInfo = DeviceInfoCollector.collectHardwareInfo(context);
        deviceInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 73), Base64DecryptUtils.decrypt(new byte[]{}, 184));
        return deviceInfo;
    }

    /**
     * Holds one fixed key/value pair. Any failure is swallowed, leaving an empty object.
     */
    public final JSONObject buildExtraInfo() {
        JSONObject extraInfoObject = new JSONObject();
        try {
            extraInfoObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 50), Base64DecryptUtils.decrypt(new byte[]{}, 51));
        } catch (Exception e) {
            //donothing
        }
        return extraInfoObject;
    }

    @Override
    public HttpRequest buildRequest() {
        // The tag passed to the constructor selects the endpoint the request is created for.
        HttpRequest request = HttpRequest.create(tag);
        request.setMethod(HttpRequest.Method.POST);

        // Everything below shares one try block. An exception at any step leaves the request with
        // only the POST method and whatever params were added before it.
        try {
            JSONObject requestPayload = new JSONObject();
            requestPayload.put(Base64DecryptUtils.decrypt(new byte[]{}, 127), buildDeviceInfo());
            requestPayload.put(HexDecryptUtils.decrypt(new byte[]{}, 201), DeviceInfoCollector.collectSystemInfo(context));
            requestPayload.put(Base64DecryptUtils.decrypt(new byte[]{}, 178), DeviceInfoCollector.collectDeviceInfo(context));
            requestPayload.put(Base64DecryptUtils.decrypt(new byte[]{}, 48), buildRequestInfoArray());
            requestPayload.put(HexDecryptUtils.decrypt(new byte[]{}, 9), buildExtraInfo());
            requestPayload.put(Base64DecryptUtils.decrypt(new byte[]{}, 107), DeviceJsonBuilder.buildReport(context, requestInfo.requestId));

            // The whole payload goes out as one string parameter, next to the raw ad unit id and a
            // fixed version sent as the text "2.1".
            request.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 63), requestPayload.toString());
            request.addParam(HexDecryptUtils.decrypt(new byte[]{}, 98), requestInfo.adUnitId);
            request.addParam(HexDecryptUtils.decrypt(new byte[]{}, 18), String.valueOf(2.1));
            request.addHeader(Base64DecryptUtils.decrypt(new byte[]{}, 207), Base64DecryptUtils.decrypt(new byte[]{}, 72));

            // Debug builds only: logs both the payload and the request's string form.
            if (AppContext.isDebugMode()) {
                Logger.logDebugValues(HexDecryptUtils.decrypt(new byte[]{}, 139), HexDecryptUtils.decrypt(new byte[]{}, 191), requestPayload.toString());
                Logger.logDebugValues(Base64DecryptUtils.decrypt(new byte[]{}, 65), HexDecryptUtils.decrypt(new byte[]{}, 135), request.toString());
            }
        } catch (Exception e) {
            Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 249), HexDecryptUtils.decrypt(new byte[]{}, 27), e);
        }

        return request;
    }

    @Override
    public AdDataResponse parseBody(String body) {
        try {
            AdDataResponse response = AdDataResponse.parse(body);

            // Only a successful response with a data object toggles analytics. A missing flag
            // defaults to enabled, because optBoolean is given true.
            if (response.isSuccess() && response.getDataObject() != null) {
                AnalyticsTracker.setEnabled(response.getDataObject().optBoolean(HexDecryptUtils.decrypt(new byte[]{}, 84), true));
            }

            return response;
        } catch (Exception e) {
            // On a parse failure the error is logged and tracked with the exception message, and
            // the method returns null.
            Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 102), Base64DecryptUtils.decrypt(new byte[]{}, 194), e);
            AnalyticsTracker.trackEvent(requestInfo.adUnitId, Base64DecryptUtils.decrypt(new byte[]{}, 28), HexDecryptUtils.decrypt(new byte[]{}, 61), startTime, e.getMessage());
        }

        return null;
    }

    public AdResult<AdDataResponse> loadCachedResult() {
        // The result of execute is returned unchanged, including null.
        return execute(context, Base64DecryptUtils.decrypt(new byte[]{}, 9), HexDecryptUtils.decrypt(new byte[]{}, 154));
    }

    @Override
    public String getApiName() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 95);
    }

    @Override
    public void onResponseReceived(HttpResponse response, long duration) {
        super.onResponseReceived(response, duration);

        // A null response skips this block. Otherwise the failure is tracked, with the status code
        // appended to a fixed prefix, for example a prefix followed by 500.
        if (response != null && !response.isSuccess()) {
            Logger.logFailure(Base64DecryptUtils.decrypt(new byte[]{}, 237), HexDecryptUtils.decrypt(new byte[]{}, 241));
            AnalyticsTracker.trackEvent(requestInfo.adUnitId, HexDecryptUtils.decrypt(new byte[]{}, 125), Base64DecryptUtils.decrypt(new byte[]{}, 201), duration, HexDecryptUtils.decrypt(new byte[]{}, 98) + response.getStatusCode());
        }
    }

    public AdResult<AdDataResponse> requestAds(Context context, AdPayload requestInfo) {
        this.context = context;
        this.requestInfo = requestInfo;
        // Must be set before execute so the tracked events measure from the start of this call.
        this.startTime = System.currentTimeMillis();

        AdResult<AdDataResponse> result = loadCachedResult();

        // A null result is not tracked. The remaining cases are success; failure with data whose
        // total is nonzero, where a total of 3 is sent as "3"; and any other failure, which
        // reports the error enum's name.
        if (result != null) {
            if (result.isSuccessful()) {
                AnalyticsTracker.trackEvent(this.requestInfo.adUnitId, HexDecryptUtils.decrypt(new byte[]{}, 190), HexDecryptUtils.decrypt(new byte[]{}, 211), startTime, "");
            } else if (result.getData() != null && result.getData().getTotal() != 0) {
                AnalyticsTracker.trackEvent(this.requestInfo.adUnitId, Base64DecryptUtils.decrypt(new byte[]{}, 240), Base64DecryptUtils.decrypt(new byte[]{}, 144), startTime, result.getData().getTotal() + "");
            } else {
                AnalyticsTracker.trackEvent(this.requestInfo.adUnitId, Base64DecryptUtils.decrypt(new byte[]{}, 70), Base64DecryptUtils.decrypt(new byte[]{}, 206), startTime, result.getError().name());
            }
        }

        return result;
    }
}
