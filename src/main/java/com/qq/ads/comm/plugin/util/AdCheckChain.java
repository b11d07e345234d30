/*
 * Decides whether an ad may be used by running it through a shared, ordered list of checks, and
 * passesAllChecks stops at the first check that returns false. The static block fills the list in
 * this order: policy presence, time window, app check, exposure. The later checks call getPolicy()
 * and use the result without a null test, so NotNullCheck has to stay first. Each of the three
 * later checks first reads a per-position integer from the SDK settings and passes at once when it
 * is 0, so each can be turned off for a single ad position.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.app.AdAppData;
import com.qq.e.comm.plugin.manager.SdkContext;
import com.qq.e.comm.plugin.model.AdData2;
import com.qq.e.comm.plugin.model.AdPolicy;
import com.qq.e.comm.plugin.resource.AdEventHelper;
import com.qq.e.comm.plugin.resource.AdManager;

import java.util.ArrayList;
import java.util.List;

public class AdCheckChain {
    /**
     * Checks run in insertion order, which the static block below sets; passesAllChecks iterates
     * this list directly.
     */
    public static final List<AdCheck> checks = new ArrayList<AdCheck>();
    public static final String logTag = HexDecryptUtils.decrypt(new byte[]{}, 88);

    static {
        checks.add(new NotNullCheck());
        checks.add(new TimeWindowCheck());
        checks.add(new PluginCheck());
        checks.add(new ExposureCheck());
    }

    public interface AdCheck {
        boolean check(AdData2 adData);
    }

    public static class NotNullCheck implements AdCheck {

        @Override
        public boolean check(AdData2 adData) {
            // Only the policy is tested; adData itself is dereferenced, so it must be non-null.
            return adData.getPolicy() != null;
        }
    }

    public static class ExposureCheck implements AdCheck {

        @Override
        public boolean check(AdData2 adData) {
            // The default here is 1, so this check runs unless the setting is 0; the other two
            // switchable checks default to 0 and are off unless configured.
            if (SdkContext.getInstance().getSettings().getIntForPos(Base64DecryptUtils.decrypt(new byte[]{}, 217),
                adData.getPosId(), 1) == 0) {
                return true;
            }
            AdPolicy policy = adData.getPolicy();
            String exts = policy.getExts();
            // When exts is non-empty, the result depends only on comparing it with a fixed string,
            // and no lookup or report happens.
            if (!TextUtils.isEmpty(exts)) {
                return !HexDecryptUtils.decrypt(new byte[]{}, 117).equals(exts);
            }
            // Event 0 is reported before every lookup and event 1 only when AdManager finds
            // nothing for the policy; the ad passes only when find returns non-null.
            AdEventHelper.report(0, adData.getAdType(), policy);
            boolean result = AdManager.getInstance().find(policy) != null;
            if (!result) {
                AdEventHelper.report(1, adData.getAdType(), policy);
            }
            return result;
        }
    }

    public static class TimeWindowCheck implements AdCheck {

        @Override
        public boolean check(AdData2 adData) {
            // Default 0, so the time window is ignored unless the setting for this position is
            // non-zero.
            if (SdkContext.getInstance().getSettings().getIntForPos(Base64DecryptUtils.decrypt(new byte[]{}, 238),
                adData.getPosId(), 0) == 0) {
                return true;
            }
            AdPolicy policy = adData.getPolicy();
            int startTime = policy.getStartTime();
            int endTime = policy.getEndTime();
            int now = SdkContext.getInstance().getTimeSource().getCurrentTime();
            // Both bounds are inclusive, and an end time of 0 or below means there is no end; for
            // example, start 100 and end 0 with now 150 passes, while start 100 and end 200 with
            // now 201 fails.
            return now >= startTime && (endTime <= 0 || now <= endTime);
        }
    }

    public static class PluginCheck implements AdCheck {

        @Override
        public boolean check(AdData2 adData) {
            // Default 0, so this check is off unless it is configured for the position.
            if (SdkContext.getInstance().getSettings().getIntForPos(Base64DecryptUtils.decrypt(new byte[]{}, 153),
                adData.getPosId(), 0) == 0) {
                return true;
            }
            if (!adData.getPolicy().isAppCheckEnabled()) {
                return true;
            }
            // Ads that are not AdAppData pass this check.
            if (adData instanceof AdAppData) {
                AdAppData adAppData = (AdAppData) adData;
                String appId = adAppData.getAppId();
                if (TextUtils.isEmpty(appId)) {
                    return false;
                }
                String packageName = adAppData.getPackageName();
                int version = adAppData.getVersion();
                boolean isPackageInstalled = !adAppData.isPackageAbsent();
                boolean isSpecialType = PluginUtils.isSpecialAd(adAppData.getAdInfo());
                boolean hasJSPlugin = adAppData.getAdInfo() != null && adAppData.getAdInfo().hasJsPlugin();
                LogUtil.debugWithTag(getLogTag(),
                    HexDecryptUtils.decrypt(new byte[]{}, 123) + appId + Base64DecryptUtils
                        .decrypt(new byte[]{}, 53) + version + HexDecryptUtils
                        .decrypt(new byte[]{}, 31) + packageName + HexDecryptUtils.decrypt(new byte[]{}, 33)
                        + isPackageInstalled + HexDecryptUtils.decrypt(new byte[]{}, 204) + isSpecialType);
                // Passes only when all of these hold: version is 30 or 1000, the package name is
                // empty, the package is absent, the ad is not special and it has no JS plugin. For
                // example, version 30 with an empty name and an absent package passes, while
                // version 31 fails.
                if ((version != 30 && version != 1000) || !TextUtils.isEmpty(packageName)
                    || isPackageInstalled || isSpecialType || hasJSPlugin) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * An empty list returns true; otherwise the result is false as soon as any check returns
     * false, and later checks do not run.
     */
    public static boolean passesAllChecks(AdData2 adData) {
        for (AdCheck check : checks) {
            if (!check.check(adData)) {
                return false;
            }
        }
        return true;
    }



    /**
     * 获取日志标签
     *
     * @return 日志标签字符串
     */
    public static String getLogTag() {
        return logTag;
    }
}
