/*
 * Walks the client entries in a JSON payload and, for each client that qualifies, schedules a
 * message on ConfigFetcher's handler after a random delay. A client qualifies when its stored
 * count is below its warn threshold, ConfigFetcher reports it throttled, and its flag in the
 * shared flag map is not set. Setting that flag after scheduling stops the same client from being
 * queued twice.
 */
package com.xiaomi.onetrack.storage;

import android.os.Message;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PendingMessageTask implements Runnable {
    public final JSONObject payload;

    public PendingMessageTask(JSONObject json) {
        payload = json;
    }

    @Override
    public void run() {
        Logger.d(Base64DecryptUtils.decrypt(new byte[0], 171), HexDecryptUtils.decrypt(new byte[0], 223));

        JSONArray array = payload.optJSONArray(Base64DecryptUtils.decrypt(new byte[0], 24));
        if (array != null) {

            for (int i = 0; i < array.length(); i++) {

                JSONObject json = array.optJSONObject(i);
                // A null entry gives an empty client, so it is logged and then skipped by the next
                // check.
                String client = json == null ? "" : json.optString(Base64DecryptUtils.decrypt(new byte[0], 220));

                Logger.d(HexDecryptUtils.decrypt(new byte[0], 243), HexDecryptUtils.decrypt(new byte[0], 92) + client);

                if (TextUtils.isEmpty(client)) continue;

                int warnNum = json == null ? 0 : json.optInt(HexDecryptUtils.decrypt(new byte[0], 227));
                int currentNum = ConfigManager2.getInstance().getInt(client);

                boolean intercept = ConfigFetcher.isThrottled(client);
                // containsKey is checked first so that a missing key never unboxes a null Boolean.
                boolean isSending = ConfigFetcher.getFlagMap().containsKey(client)
                        && ConfigFetcher.getFlagMap().get(client);

                Logger.d(Base64DecryptUtils.decrypt(new byte[0], 114),
                        HexDecryptUtils.decrypt(new byte[0], 232) + currentNum + Base64DecryptUtils.decrypt(new byte[0], 126) + warnNum + HexDecryptUtils.decrypt(new byte[0], 227) + intercept + Base64DecryptUtils.decrypt(new byte[0], 215) + isSending);

                // Example: warnNum 10, currentNum 4, throttled and not sending schedules a
                // message. A currentNum of 10 or more, a warnNum of 0, or an existing flag skips
                // the client.
                if (warnNum <= 0 || warnNum <= currentNum || !intercept || isSending) continue;

                Message message = Message.obtain();
                message.what = 0;
                message.obj = client;

                // 随机延时0-30分钟
                long delay = (long) (Math.random() * 30 * 60 * 1000);
                // The delay is in milliseconds and falls in the range [0, 1,800,000).
                Logger.d(Base64DecryptUtils.decrypt(new byte[0], 190), Base64DecryptUtils.decrypt(new byte[0], 164) + delay + Base64DecryptUtils.decrypt(new byte[0], 129));

                ConfigFetcher.getHandler().sendMessageDelayed(message, delay);
                // The flag is set after the message is queued. Until something else resets it,
                // later runs see isSending as true and skip this client.
                ConfigFetcher.getFlagMap().put(client, true);

            }

        }

    }

}
