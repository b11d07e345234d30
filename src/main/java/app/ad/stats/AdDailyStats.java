/*
 * Static helpers for ad statistics. resetDailyCounters zeroes two stored ints in MmkvStore and
 * records the new date whenever the stored date differs from today. reportAdInfo adds an ad item's
 * id, price and source to a shared map from the ad SDK, then logs and reports that map.
 */
package app.ad.stats;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import ad.manager.core.AdItem;
import app.asset.loader.LogHelper;
import app.asset.loader.MmkvStore;
import app.asset.loader.ReportSender;
import app.stats.ActivityHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class AdDailyStats {

    /**
     * 检查日期变更，重置当日统计
     */
    public static void resetDailyCounters() {
        // Dates are compared as plain strings, so any mismatch triggers a reset, not only a later
        // day.
        SimpleDateFormat sdf = new SimpleDateFormat(Base64DecryptUtils.decrypt(new byte[]{}, 54));
        String today = sdf.format(new Date());
        String lastDate = MmkvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 130), "");

        if (!today.equals(lastDate)) {
            // Two stored ints are read into the log message before the reset writes.
            String msg = HexDecryptUtils.decrypt(new byte[]{}, 43) + MmkvStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 17), 0) + Base64DecryptUtils.decrypt(new byte[]{}, 9) + MmkvStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 84), 0);
            LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 233), msg);

            MmkvStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 31), 0);
            MmkvStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 8), 0);
            // The date is formatted again instead of reusing today, so near midnight the stored
            // date can be a day later than the one compared.
            MmkvStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 238), sdf.format(new Date()));
            LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 224), HexDecryptUtils.decrypt(new byte[]{}, 201));
        }
    }

    /**
     * 发射SDK广告事件上报
     */
    public static void reportAdInfo(AdItem adItem) {
        // The entries are written into the SDK's static map itself, not a copy, so they stay in it
        // for later users. A null map skips reporting entirely.
        HashMap params = BaseAdInfo.adInfoMap;
        if (params == null) return;

        params.put(HexDecryptUtils.decrypt(new byte[]{}, 166), adItem.getAdId());
        // The price is stored as its String.valueOf text.
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 225), String.valueOf(adItem.getPrice()));
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 217), adItem.getAdSource());

        String mapStr = HexDecryptUtils.decrypt(new byte[]{}, 93) + params;
        LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 121), mapStr);

        ReportSender.report(ActivityHolder.getInstance().getContext(), HexDecryptUtils.decrypt(new byte[]{}, 25), params);
    }
}
