/*
 * Uploads stored events batch by batch on the calling thread, which for UploadScheduler is its
 * handler thread. canUpload first checks a device flag, connectivity and a non-zero stored event
 * count. Each round purges expired events, loads a batch from EventStore and uploads every record
 * separately through HttpUtils. It then deletes the ids that were sent and passes the failed ids
 * to markUploaded. The loop ends on a final batch, on an empty or missing batch, or at the batch
 * limit. Any Throwable is caught and logged, so it never reaches the caller.
 */
package com.xiaomi.onetrack.schedule;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.cleanup.EventStore;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.net.HttpUtils;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;

/**
 * 事件上传
 */
public class UploadTask {
    private static final String TAG = null;

    public static void uploadEvents() {
        try {
            if (!canUpload()) {
                return;
            }
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 73), HexDecryptUtils.decrypt(new byte[]{}, 9));
            int batchCount = 0;
            // 20 * 1024 / 1024 is 20, and the loop test is <=, so at most 21 batches run per call.
            final int MAX_BATCH_COUNT = 20 * 1024 / 1024;
            while (batchCount <= MAX_BATCH_COUNT) {
                // Expiry cleanup runs before every load, not once per call.
                EventStore.getInstance().deleteExpired();
                // 读取一批
                EventBatch eventBatch = EventStore.getInstance().loadEvents();
                if (eventBatch != null) {
                    ArrayList<EventRecord> events = eventBatch.events;
                    if (events != null && events.size() > 0) {
                        ArrayList<Integer> deleteIds = new ArrayList<>();
                        ArrayList<Integer> failIds = new ArrayList<>();
                        for (EventRecord eventRecord : eventBatch.events) {

                            // Each record is sent in its own request; a failure only records its
                            // id, and the rest of the batch is still tried.
                            boolean success = HttpUtils.upload(eventRecord.getContent());
                            int eventId = eventRecord.getId();
                            if (success) {
                                deleteIds.add(eventId);
                            } else {
                                failIds.add(eventId);
                            }
                        }
                        if (deleteIds.size() > 0) {
                            // 删除成功上传的事件
                            EventStore.getInstance().deleteEvents(deleteIds);
                        }

                        if (failIds.size() > 0) {
                            EventStore.getInstance().markUploaded(failIds);
                        }
                        // Only non-empty batches are counted; a null or empty batch ends the call
                        // at the log below.
                        batchCount++;

                        if (eventBatch.isFinal) {
                            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 248),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 153));
                            return;
                        }
                        continue;
                    }
                }
                Logger.log(Base64DecryptUtils.decrypt(new byte[]{49, 98, 114, 87, 117, 116, 79, 57, 50, 111, 47, 47, 107, 47, 121, 100, 43, 90, 122, 117, 10}, 133),
                        HexDecryptUtils.decrypt(new byte[]{}, 109));
                return;
            }
        } catch (Throwable e) {
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 248), HexDecryptUtils.decrypt(new byte[]{}, 66) + e.getMessage());
        }
    }

    private static boolean canUpload() {
        // A set device flag vetoes uploading before the network or the store is checked.
        if (DeviceInfo.isFlagSet(HexDecryptUtils.decrypt(new byte[]{}, 100))) {
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 112), Base64DecryptUtils.decrypt(new byte[]{}, 127));
            return false;
        }

        //判断是否有网络
        if (!NetworkUtils.isNetworkConnected()) {
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 21),
                    HexDecryptUtils.decrypt(new byte[]{}, 173));
            return false;
        }

        // A count of zero ends the call before any batch is loaded.
        long eventCount = EventStore.getInstance().getEventCount();
        if (0 == eventCount) {
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 189),
                    Base64DecryptUtils.decrypt(new byte[]{}, 14));
            return false;
        }
        return true;
    }
}
