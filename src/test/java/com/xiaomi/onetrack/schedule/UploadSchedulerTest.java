package com.xiaomi.onetrack.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.xiaomi.onetrack.OneTrackTestSupport;
import com.xiaomi.onetrack.cleanup.EventStore;
import com.xiaomi.onetrack.event.EventBatch;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.event3.EventPayload;
import com.xiaomi.onetrack.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UploadSchedulerTest {

    @After
    public void tearDown() {
        Logger.enabled = false;
    }

    // A batch event's records (report addresses) go to the second store, whose insert stops at the
    // database (hidden name); the second uploader queues an upload of group 0 at its interval.
    @Test
    public void batchRecordsGoToTheSecondStoreAndAnUploadIsQueued() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication(), OneTrackTestSupport.config());
        EventStore.init(RuntimeEnvironment.getApplication());
        ShadowLog.clear();
        Logger.enabled = true;
        JSONObject body = new JSONObject().put(EventPayload.EventKeys.BATCH_RECORDS,
                new JSONArray().put("http://127.0.0.1/a").put("http://127.0.0.1/b"));
        // the event's body sits under its hidden key ("")
        EventBatch batch = new EventBatch("31000000001", "id-1", "exposure", new JSONObject().put("", body).toString());

        List<EventRecord> records = batch.getRecords();
        assertEquals(2, records.size());
        assertEquals("http://127.0.0.1/b", records.get(1).getName());
        assertEquals("31000000001", records.get(1).getContent());

        EventStore.getInstance().submit(batch);
        assertTrue(OneTrackTestSupport.awaitLogContaining("String index out of range", 5000));

        UploadScheduler.ScheduleHandler handler = UploadScheduler.getHandler(UploadScheduler.getInstance());
        handler.removeMessages(0);
        UploadScheduler.getInstance().requestUpload();
        assertTrue(handler.hasMessages(0));
    }

    // A batch event whose data lacks the batch object still keeps its params; it has no records.
    @Test
    public void batchWithoutItsBatchObjectKeepsItsParams() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication(), OneTrackTestSupport.config());
        EventBatch batch = new EventBatch("31000000001", "id-2", "exposure", "{}");
        assertEquals("{}", batch.getParams().toString());
        assertNull(batch.getRecords());
    }
}
