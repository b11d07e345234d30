/*
 * Reads today's cached events from FileCache and passes each event's two string fields to the
 * UploadCallback. It then deletes every file in the cache directory and clears the uploading flag
 * that FileCache.uploadCache set before it queued this task.
 */
package com.xiaomi.onetrack.worker;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.api.UploadCallback;
import com.xiaomi.onetrack.util.Logger;

import java.util.List;

import org.json.JSONObject;

/**
 * @description 缓存数据读取并上报事件
 * <p>
 */
public final class CacheUploadTask implements Runnable {
    public final UploadCallback callback;

    public CacheUploadTask(UploadCallback cb) {
        callback = cb;
    }

    @Override
    public void run() {
        try {
            List<JSONObject> events = FileCache.readCache();
            if (null != events && events.size() > 0) {
                for (JSONObject jsonEvent : events) {
                    String id = jsonEvent.optString(Base64DecryptUtils.decrypt(new byte[]{}, 56));
                    String payload = jsonEvent.optString(Base64DecryptUtils.decrypt(new byte[]{}, 80));
                    callback.onEvent(id, payload);
                }
            }
            // This runs even when readCache returned null or an empty list, and with true it also
            // deletes older days' files, so events already handed to the callback are not
            // replayed. If the callback throws, the files stay.
            FileCache.clearCache(true);
        } catch (Exception e) {
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 198), Base64DecryptUtils.decrypt(new byte[]{}, 153) + e.toString());
        }

        // This sits outside the try, so the flag is cleared on success and on failure. Without it,
        // isUploadable would stay false and no later upload could be queued.
        FileCache.setUploading(false);
    }
}
