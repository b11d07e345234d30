package app.ad.callback;

import static org.junit.Assert.assertEquals;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ad.error.ErrorInfo;
import app.ad.payload.AdPayload;
import app.ad.request.AdRequestListener;

/**
 * The ad server's url is a hidden string (""): the request factory cannot build the request, so every
 * request ends, through the queue, in onError(-1, "") on a worker thread.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {

    @Test
    public void queuedRequestEndsInTheListenersError() throws Exception {
        BlockingQueue<Object> results = new ArrayBlockingQueue<>(1);
        AdPayload payload = new AdPayload();
        payload.adUnitId = "unit-1";
        payload.requestId = "0";
        payload.version = 1;
        payload.listener = new AdRequestListener() {
            @Override public void onError(ErrorInfo error) { results.add(error); }
            @Override public void onAdsLoaded(List<BaseAdInfo> ads) { results.add(ads); }
        };

        AdLoader.getInstance().onPayloadReady(payload);

        ErrorInfo error = (ErrorInfo) results.poll(5, TimeUnit.SECONDS);
        assertEquals(-1, error.getErrorCode());
        assertEquals("", error.getErrorMsg());
    }
}
