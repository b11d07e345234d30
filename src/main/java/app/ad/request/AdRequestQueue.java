/*
 * Queues ad requests so that no more than ten run at once on a shared cached thread pool, and
 * holds the rest in arrival order until a slot frees. Each started task calls the request layer. A
 * null, failed or empty response becomes an ErrorInfo sent to the payload's listener; otherwise
 * the JSON items are parsed into BaseAdInfo objects, each given refresh settings from the
 * response's data object. enqueue and onTaskFinished are synchronized over the two shared deques.
 * Each task ends in onTaskFinished, which frees its slot and starts the next waiting payload.
 */
package app.ad.request;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import app.ad.payload.AdDataResponse;
import app.ad.payload.AdPayload;
import app.ad.response.AdResult;
import app.util.AppContext;
import app.util.Logger;
import app.util.ThreadUtils;
import ad.error.ErrorInfo;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdRequestQueue {
    /**
     * Payloads waiting for a free slot, polled from the head so they start in the order they were
     * enqueued.
     */
    public final Deque<AdPayload> waitingTasks = new ArrayDeque<>();
    /**
     * Payloads whose task has been submitted; its size is what caps concurrency at ten.
     */
    public final Deque<AdPayload> runningTasks = new ArrayDeque<>();

    // At most 10 tasks run at once; the rest wait until a running one finishes.
    public synchronized void enqueue(AdPayload payload) {
        if (runningTasks.size() < 10) {
            runningTasks.add(payload);
            startTask(payload);
        } else {
            waitingTasks.add(payload);
        }
    }

    public final synchronized void onTaskFinished(AdPayload payload) {
        // Removal comes before promotion, so with ten running and one finishing, the size drops to
        // nine and the polled payload brings it back to ten.
        runningTasks.remove(payload);

        // Only one waiting payload starts per finished task, which keeps the running count at its
        // cap without exceeding it.
        if (waitingTasks.size() > 0) {
            AdPayload next = waitingTasks.poll();
            runningTasks.add(next);
            startTask(next);
        }
    }


    /**
     * The callers' lock is held only while the work is submitted, not during the blocking request,
     * which runs later on a pool thread.
     */
    public final void startTask(AdPayload payload) {
        ThreadUtils.cachedPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AdResult<AdDataResponse> response = AdRequestFactory.createRequest().requestAds(AppContext.getAppContext(), payload);

                    // Three cases count as failure: no response, an unsuccessful response, or data
                    // with no items.
                    if (response == null || !response.isSuccessful() || !response.getData().hasItems()) {
                        ErrorInfo errorInfo = new ErrorInfo();
                        String logTag;
                        String logMsg;

                        if (response != null) {
                            // A non-zero total is read as a server error code and passed through
                            // unchanged, except 300255, which becomes 2002 with a message from
                            // buildErrorMessage.
                            if (response.getData() != null && response.getData().getTotal() != 0) {
                                int code = response.getData().getTotal();
                                String msg = response.getData().getMessage();

                                if (code == 300255) {
                                    errorInfo.setErrorCode(2002);
                                    msg = buildErrorMessage(payload.adUnitId, payload.requestId);
                                } else {
                                    errorInfo.setErrorCode(code);
                                }
                                errorInfo.setErrorMsg(msg);

                                logTag = HexDecryptUtils.decrypt(new byte[]{}, 125);
                                logMsg = Base64DecryptUtils.decrypt(new byte[]{}, 44) + code;
                            } else {
                                // When the data gives no usable code, the response's own error
                                // value becomes the code.
                                errorInfo.setErrorCode(response.getError().value());
                                logTag = HexDecryptUtils.decrypt(new byte[]{}, 8);
                                logMsg = Base64DecryptUtils.decrypt(new byte[]{}, 73) + errorInfo.getErrorCode();
                            }
                        } else {
                            // With no response at all, the ErrorInfo keeps its default code, and
                            // that default is what gets logged.
                            logTag = HexDecryptUtils.decrypt(new byte[]{}, 177);
                            logMsg = Base64DecryptUtils.decrypt(new byte[]{}, 83) + errorInfo.getErrorCode();
                        }

                        Logger.logWarn(logTag, logMsg);
                        // The method returns after reporting, but finally still runs, so the slot
                        // is released.
                        payload.listener.onError(errorInfo);
                        return;
                    }

                    List<BaseAdInfo> adsList = parseAds(response.getData());
                    payload.listener.onAdsLoaded(adsList);
                } catch (Exception e) {
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.setErrorMsg(HexDecryptUtils.decrypt(new byte[]{}, 77));
                    payload.listener.onError(errorInfo);

                    String tag = Base64DecryptUtils.decrypt(new byte[]{}, 112);
                    String msg = HexDecryptUtils.decrypt(new byte[]{}, 140);
                    Logger.logError(tag, msg, e);
                } finally {
                    // Runs on success, failure and exception alike; without it the slot would stay
                    // taken and waiting payloads would never start.
                    onTaskFinished(payload);
                }
            }
        });
    }

    /**
     * Copies a refresh interval and a maximum circulation count from the response's data object
     * into one ad. Missing keys give optLong and optInt's default of 0. Null arguments leave the
     * ad untouched.
     */
    public final void applyRefreshConfig(JSONObject responseBody, BaseAdInfo info) {
        if (responseBody != null && info != null) {
            try {
                long refreshInterval = responseBody.optLong(Base64DecryptUtils.decrypt(new byte[]{}, 115));
                int maxTime = responseBody.optInt(HexDecryptUtils.decrypt(new byte[]{}, 163));

                info.setRefreshInterval(refreshInterval);
                info.setCirculationMaxTime(maxTime);
            } catch (Exception e) {
                Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 247), Base64DecryptUtils.decrypt(new byte[]{}, 228), e);
            }
        }
    }

    /**
     * Picks a message by the second argument: "0" and "1" each wrap the ad unit id between two
     * fixed parts. Any other value, including null, gets a fixed message without the id.
     */
    public final String buildErrorMessage(String strAdUnitId, String platform) {
        if (TextUtils.equals(platform, String.valueOf(0))) {
            return HexDecryptUtils.decrypt(new byte[]{}, 175) + strAdUnitId + HexDecryptUtils.decrypt(new byte[]{}, 218);
        }
        if (TextUtils.equals(platform, String.valueOf(1))) {
            return HexDecryptUtils.decrypt(new byte[]{}, 44) + strAdUnitId + HexDecryptUtils.decrypt(new byte[]{}, 108);
        }
        return Base64DecryptUtils.decrypt(new byte[]{}, 135);
    }

    public final List<BaseAdInfo> parseAds(AdDataResponse adData) {
        // An empty list is returned for null or itemless data, never null.
        List<BaseAdInfo> adsList = new ArrayList<>();
        if (adData != null && adData.hasItems()) {
            JSONArray items = adData.getItems();
            JSONObject dataObject = adData.getDataObject();

            // An item that is not a JSON object is logged and skipped, so the result can be
            // shorter than the array; three items with the second malformed yield two ads.
            for (int i = 0; i < items.length(); i++) {
                try {
                    JSONObject itemObj = items.getJSONObject(i);
                    BaseAdInfo adInfo = GsonHolder.b().fromJson(itemObj.toString(), BaseAdInfo.class);
                    // Every ad gets the same refresh settings, because they are read from the one
                    // shared data object.
                    applyRefreshConfig(dataObject, adInfo);
                    adsList.add(adInfo);
                } catch (JSONException e) {
                    Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 245), HexDecryptUtils.decrypt(new byte[]{}, 75), e);
                }
            }
        }

        return adsList;
    }
}
