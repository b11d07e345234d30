/*
 * Uploads stored analytics events to a server in batches on a dedicated background thread. A
 * single lazily created instance starts a HandlerThread and hands upload requests to a
 * RetryHandler on its looper. uploadPending pulls batches from EventDatabase, and uploadEvents
 * turns each batch into JSON, gzips it, AES-encrypts it with a key decoded from the first device
 * id, and posts it. The reply is parsed as JSON, and a zero result code both marks success and
 * passes the reply to ConfigFetcher, so stored rows are deleted only after an accepted upload.
 */
package com.xiaomi.onetrack.worker;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.storage.ConfigFetcher;
import com.xiaomi.onetrack.net.HttpUtils;
import com.xiaomi.onetrack.config.AesCipher;
import com.xiaomi.onetrack.config.CodecUtils;
import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventUploader {
    public static final String TAG = null;
    public static final String KEY_HEADER = null;
    public static final String KEY_BODY = null;
    private static final String KEY_SIGN = null;
    private static final String KEY_CHECKSUM = null;
    private static final String KEY_ENCODING = null;
    /**
     * Set once by the constructor and bound to the background thread's looper, so scheduled
     * uploads run off the caller's thread.
     */
    private RetryHandler handler;

    /**
     * The JVM initializes this holder on first use of getInstance, so the uploader and its thread
     * are created lazily and exactly once without explicit locking.
     */
    public static class SingletonHolder {
        private static final EventUploader INSTANCE;

        static {
            INSTANCE = new EventUploader();
        }

        private SingletonHolder() {
        }

        public static EventUploader getInstance() {
            return SingletonHolder.INSTANCE;
        }

    }

    public static EventUploader getInstance() {
        return SingletonHolder.getInstance();
    }

    private void initThread() {
        HandlerThread thread = new HandlerThread(Base64DecryptUtils.decrypt(new byte[]{}, 51));
        // The thread must be started first, because getLooper returns null for a thread that is
        // not alive.
        thread.start();
        this.handler = new RetryHandler(thread.getLooper());
    }

    private EventUploader() {
        this.initThread();
    }

    /**
     * Synchronized so concurrent callers reach the handler one at a time; with no handler the
     * request is only logged and dropped.
     */
    public synchronized void sendMessage(int what, boolean flag) {
        if (this.handler != null) {
            this.handler.scheduleUpload(what, flag);
        } else {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 172), HexDecryptUtils.decrypt(new byte[]{}, 66));
        }

    }

    private boolean handleResponse(String response) {
        boolean success = false;

        try {
            JSONObject json = new JSONObject(response);
            // optInt yields 0 when the field is absent or not numeric, so such a reply is treated
            // the same as an accepted one.
            int code = json.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 175));
            if (code == 0) {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 96), HexDecryptUtils.decrypt(new byte[]{}, 4));
                // Only an accepted reply is passed on as config data.
                ConfigFetcher.submitConfigObject(json);
                success = true;
            } else if (code == -3) {
                Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 212), Base64DecryptUtils.decrypt(new byte[]{}, 28));
                // A -3 code triggers a fresh config fetch but still reports failure, so the batch
                // stays stored for a later attempt.
                ConfigManager.getInstance().fetchConfig();
            } else {
                Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 27), Base64DecryptUtils.decrypt(new byte[]{}, 0) + code);
            }
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 225), Base64DecryptUtils.decrypt(new byte[]{}, 83), e);
        }

        return success;
    }

    // Uploads stored batches until none are left, an upload fails or the last batch is sent.
    public boolean uploadPending(int priority) {
        Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 81), HexDecryptUtils.decrypt(new byte[]{}, 203));

        PendingBatch batch;
        do {
            batch = EventDatabase.getInstance().queryEvents(priority);
            if (batch == null) {
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 100), HexDecryptUtils.decrypt(new byte[]{}, 137) + priority);
                return true;
            }

            ArrayList<Long> eventIds = batch.eventIds;
            // A failed upload returns false at once, leaving this batch's rows in the database.
            boolean uploaded = this.uploadEvents(batch.events);
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 151), Base64DecryptUtils.decrypt(new byte[]{}, 115) + uploaded);
            if (!uploaded) {
                return false;
            }

            // Zero deleted rows ends the run, since looping on could query the same rows again and
            // resend them; the new Throwable puts the call stack into the log.
            if (EventDatabase.getInstance().deleteByIds(eventIds) == 0) {
                Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 180), HexDecryptUtils.decrypt(new byte[]{}, 126), new Throwable());
                return true;
            }
        } while (!batch.isLast);
        Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 67), Base64DecryptUtils.decrypt(new byte[]{}, 140) + priority);
        return true;
    }

    private boolean uploadEvents(JSONArray events) {
        boolean success = false;

        try {
            String serverUrl = AppContext.getInstance().getServerUrl();
            String payload = events.toString();
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{'u', 's', 'q', 'm', 'y', 'a', 'j', 'M', 'q', 'd', 'u', 'e', '8', 'J', 'f', '+', 'k', 'P', 'U', '=', '\n'}, 239), HexDecryptUtils.decrypt(new byte[]{}, 249) + payload);
            // If gzip fails it returns null, encrypt then returns null, and body.length throws a
            // NullPointerException caught below, so the upload reports false.
            byte[] body = this.encrypt(gzip(payload));
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 71), Base64DecryptUtils.decrypt(new byte[]{}, 0) + payload.length() + HexDecryptUtils.decrypt(new byte[]{}, 188) + body.length);
            String response = HttpUtils.postBytes(serverUrl, body);
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{'U', 'i', 'J', 'O', 'I', 'U', 'A', 'k', 'Q', 'T', 'N', '2', 'G', 'H', '8', 'W', 'e', 'B', '0', '=', '\n'}, 7), HexDecryptUtils.decrypt(new byte[]{}, 1) + response);
            // A null or empty reply counts as failure without being parsed.
            if (!TextUtils.isEmpty(response)) {
                success = this.handleResponse(response);
            }
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 167), HexDecryptUtils.decrypt(new byte[]{}, 241), e);
        }

        return success;
    }

    private static byte[] gzip(String data) {
        byte[] compressed = null;
        ByteArrayOutputStream bos = null;
        GZIPOutputStream gos = null;
        try {
            // The uncompressed byte length is only the buffer's starting capacity; the stream
            // grows if the gzip output is larger.
            bos = new ByteArrayOutputStream(data.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 79)).length);
            gos = new GZIPOutputStream(bos);
            gos.write(data.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 176)));
            // finish flushes the remaining deflated data and writes the gzip trailer; reading the
            // buffer before it would yield a truncated stream.
            gos.finish();
            compressed = bos.toByteArray();
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 111), HexDecryptUtils.decrypt(new byte[]{}, 182) + e.toString());
        } finally {
            // finish has already run, and closing a ByteArrayOutputStream has no effect, so this
            // close order loses no data.
            IoUtils.closeQuietly(bos);
            IoUtils.closeQuietly(gos);
        }
        return compressed;
    }

    private byte[] encrypt(byte[] data) {
        if (data == null) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 70), HexDecryptUtils.decrypt(new byte[]{}, 172));
            return null;
        } else {
            // The AES key is the first device id decoded by CodecUtils; a null input from a failed
            // gzip is logged and returned as null instead.
            return AesCipher.encrypt(data, CodecUtils.decode(ConfigManager.getInstance().getDeviceIds()[0]));
        }
    }

}
