/*
 * Tests the ad plug-in's rules that work from settings. Each test loads a JSON settings object
 * into SdkContext, calls one group of static helpers, then inspects the result or the reports
 * captured in ReportSender.SENT. setUp resets the settings to an empty object and clears SENT
 * before every test, so no test sees settings or reports left by another. settings() can be called
 * again inside a test to swap the JSON midway.
 */
package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.util.Pair;

import com.qq.e.comm.constants.CustomPkgConstants;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.base.AdConfig;
import com.qq.e.comm.plugin.base.AdRequestInfo;
import com.qq.e.comm.plugin.base.AdType;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.data.AdData2;
import com.qq.e.comm.plugin.model.AdInfo;
import com.qq.e.comm.plugin.model.AdPolicy;
import com.qq.e.comm.plugin.report.DefaultReporter;
import com.qq.e.comm.plugin.report.ReportBuilder;
import com.qq.e.comm.plugin.report.ReportSender;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Deque;
import java.util.List;

/** The plug-in's ad-side rules: parsing, filtering, expiry, cache strategy, checks, payloads and reports. */
@RunWith(RobolectricTestRunner.class)
public class PluginAdRulesTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        settings(new JSONObject());
        // SENT is also filled from other threads (the install report arrives asynchronously), so
        // every access here holds its monitor.
        synchronized (ReportSender.SENT) {
            ReportSender.SENT.clear();
        }
    }

    private void settings(JSONObject json) {
        SdkContext.getInstance().init(app, json);
    }

    /**
     * Returns the first captured report with the given event id, or null if none has arrived yet;
     * tests poll it when the report is sent in the background.
     */
    private static ReportBuilder sent(int eventId) {
        synchronized (ReportSender.SENT) {
            for (ReportBuilder b : ReportSender.SENT) {
                if (b.eventId == eventId) {
                    return b;
                }
            }
        }
        return null;
    }

    /**
     * Builds a reward-video ad with fixed keys that match the "pos" and "cfg" entries the tests
     * put in the settings.
     */
    private static AdData2 ad(AdPolicy policy) {
        AdData2 ad = new AdData2();
        ad.posId = "pos";
        ad.adType = AdType.REWARDVIDEOAD;
        ad.configKey = "cfg";
        ad.componentKey = "comp";
        ad.policy = policy;
        return ad;
    }

    @Test
    public void installReportsGoOutForConfiguredPackages() throws Exception {
        settings(new JSONObject().put("", new JSONObject().put("self", app.getPackageName()).toString()));
        AppInstallReporter.reportAllInstalled(app);
        assertTrue(AppInstallReporter.getInstallTimes().has("self"));
        // The install report, event 1006, is sent asynchronously, so the test polls for up to 50
        // rounds of 100 ms before asserting.
        for (int i = 0; i < 50 && sent(1006) == null; i++) {
            Thread.sleep(100);
        }
        assertNotNull(sent(1006));
    }

    @Test
    public void adArrayIsParsedAndKeptWhenNoInstallRuleApplies() throws Exception {
        JSONArray ads = new JSONArray().put(new JSONObject().put("", 0)).put(new JSONObject().put("", 5));
        JSONObject response = new JSONObject().put("", new JSONObject().put("pos", new JSONObject().put("", ads)));
        // The second int of the result is 2000 for a placement found in the response and 2003 for
        // one that is absent.
        Pair<JSONArray, Pair<Integer, Integer>> parsed = PluginUtils.parseAdArray(response, "pos", null, false);
        assertEquals(2000, (int) parsed.second.second);
        assertEquals(2003, (int) PluginUtils.parseAdArray(response, "other", null, false).second.second);

        AdRequestInfo request = new AdRequestInfo();
        request.posId = "pos";
        request.adType = AdType.SPLASH;
        boolean[] filtered = new boolean[2];
        // With no filter rule matching, both ads are kept and the flag array comes back all false.
        List<JSONObject> kept = PluginUtils.filterAdObjects(parsed.first, request, "click", filtered);
        assertEquals(2, kept.size());
        assertFalse(filtered[0] || filtered[1]);
        assertTrue(PluginUtils.filterAdObjects(parsed.first, request, "click", new boolean[1]).isEmpty());

        // parseAdInfo copies the expected field into primaryValue and returns null for an object
        // that lacks it.
        AdInfo info = AdInfoUtils.parseAdInfo(new JSONObject().put("", "v"));
        assertEquals("v", info.primaryValue);
        assertNull(AdInfoUtils.parseAdInfo(new JSONObject()));
    }

    @Test
    public void expiryComesFromAdThenPlacementThenAppConfig() throws Exception {
        AdInfo info = new AdInfo();
        info.posId = "pos";
        info.appId = "app";
        info.adType = AdType.SPLASH;
        info.expireMinutes = 10;
        long now = SystemClock.elapsedRealtime();
        // A non-zero expireMinutes on the ad wins: 10 minutes gives now + 600000 ms, checked
        // within 1 s because elapsedRealtime moves during the call.
        assertEquals(now + 10 * 60000L, PluginUtils.getExpiryTime(info), 1000);
        info.expireMinutes = 0;
        // When the ad's own value is 0, the placement setting is used: 30 minutes gives now +
        // 1800000 ms.
        settings(new JSONObject().put("pos", new JSONObject().put("", 30)));
        assertEquals(now + 30 * 60000L, PluginUtils.getExpiryTime(info), 1000);
        // The placement value 20000 is not taken as minutes; the app entry under "20000" supplies
        // 45 minutes, so the expiry is now + 2700000 ms.
        settings(new JSONObject().put("pos", new JSONObject().put("", 20000))
                .put("app", new JSONObject().put("20000", 45)));
        assertEquals(now + 45 * 60000L, PluginUtils.getExpiryTime(info), 1000);
    }

    @Test
    public void checkChainPassesAdInsideItsTimeWindowOnly() throws Exception {
        settings(new JSONObject().put("", 1));
        // The policy's startTime and endTime are whole seconds, so the current time is taken in
        // seconds as well.
        int now = (int) (System.currentTimeMillis() / 1000);
        AdPolicy policy = new AdPolicy();
        policy.exts = "x";
        policy.startTime = now - 60;
        policy.endTime = now + 600;
        // An ad whose window contains now passes, an ad whose endTime lies 30 s in the past fails,
        // and an ad with no policy fails outright.
        assertTrue(AdCheckChain.passesAllChecks(ad(policy)));
        policy.endTime = now - 30;
        assertFalse(AdCheckChain.passesAllChecks(ad(policy)));
        assertFalse(AdCheckChain.passesAllChecks(ad(null)));
    }

    @Test
    public void cacheStrategyQueueAndCacheFlags() throws Exception {
        // An ad with no policy heads its priority queue with 2, while a policy with exts set makes
        // the head 10.
        Deque<Integer> queue = AdCacheHelper.buildPriorityQueue(ad(null));
        assertEquals(2, (int) queue.peek());
        AdPolicy policy = new AdPolicy();
        policy.exts = "x";
        assertEquals(10, (int) AdCacheHelper.buildPriorityQueue(ad(policy)).peek());

        // The placement maps "k" to 20000 and the "cfg" entry under "20000" is 1. The flag is
        // false before saveCachedValue and true after it, so it tracks a stored value for this key
        // and placement.
        settings(new JSONObject().put("pos", new JSONObject().put("k", 20000))
                .put("cfg", new JSONObject().put("20000", 1)));
        assertFalse(AdCacheHelper.checkCacheFlag("k", "pos"));
        AdCacheHelper.saveCachedValue("k", "pos", ad(null));
        assertTrue(AdCacheHelper.checkCacheFlag("k", "pos"));
    }

    @Test
    public void capabilityAndStatePayloadsAreEncryptedAndDecodable() throws Exception {
        // The encoded report round-trips through decodeAndDecrypt back into JSON, which holds 2
        // under the splash type's code.
        String encoded = ReportJsonBuilder.buildEncodedReport("pos");
        assertFalse(encoded.isEmpty());
        JSONObject content = new JSONObject(ReportJsonBuilder.decodeAndDecrypt(encoded));
        assertEquals(2, content.getJSONObject("").getInt(String.valueOf(AdType.SPLASH.code)));

        // Recording a value and building the stat report also queues event 1408000 in SENT.
        SettingsStore.getInstance().record("a", 3);
        assertFalse(ReportJsonBuilder.buildStatReport(null).isEmpty());
        assertNotNull(sent(1408000));

        AdConfig config = new AdConfig();
        config.featureEnabled = true;
        config.adTypeId = AdType.SPLASH.getValue();
        GlobalSetting.extraUserData.put("", "granted");
        // The result is a bit set: with the feature enabled, the splash type and the extra user
        // data given, bits 1 and 11 are both set.
        int flags = AdFlagUtil.getRequestFlags(config);
        assertTrue((flags & (1 << 1)) != 0);
        assertTrue((flags & (1 << 11)) != 0);
    }

    @Test
    public void eventReportsCarryTheirEventIds() {
        DefaultReporter reporter = new DefaultReporter();
        // An interstitial event is sent at once (instant); it carries the int passed in and puts
        // the exception's message into its params.
        ReportHelper.reportInterstitialEvent(com.qq.e.comm.plugin.constant.AdType.UNIFIED_INTERSTITIAL, false,
                reporter, 7, new IllegalStateException("x"));
        ReportBuilder b = sent(1031008);
        assertTrue(b.instant);
        assertEquals(7, (int) b.intValue);
        assertEquals("x", b.params.values.get(""));
        ReportHelper.reportTimingEvent(null, 3, 10L, 20L);
        assertNotNull(sent(1130105).params);
        EventReporter.reportWithExtra(99L, 2, "s", reporter);
        assertEquals(99L, sent(2020001).longValue);
        ReportHelper.reportDuration(reporter, 1L);
        ReportHelper.reportDurationAlt(reporter, 2L);
        ReportHelper.reportRangeDuration(reporter, 10L, 13L);
        ReportHelper.reportDurationCheck(reporter, 4L);
        ReportHelper.reportDurationEnd(reporter, 5L);
        // The loop pairs each duration helper with its event id in call order, so the value n from
        // 1 to 5 must reach the n-th id, and every report carries the same reporter.
        // reportRangeDuration sends the span, 13 - 10 = 3.
        int[] steps = {TimingReporter.EVENT_TIME, TimingReporter.EVENT_SECONDARY_TIME, TimingReporter.EVENT_TIME_RANGE,
                TimingReporter.EVENT_CHECK_TIME, TimingReporter.EVENT_END_TIME};
        for (int i = 0; i < steps.length; i++) {
            assertEquals(i + 1L, sent(steps[i]).longValue);
            assertSame(reporter, sent(steps[i]).reporter);
        }
    }

    @Test
    public void switchesAndPlacementRules() throws Exception {
        settings(new JSONObject().put("pos", new JSONObject().put("", 7)));
        // The placement limit from settings, 7, applies to native express ads; splash ads ignore
        // it and get 50.
        assertEquals(7, AdConfigUtil.getPlacementLimit(com.qq.e.comm.plugin.adtype.AdType.NATIVEEXPRESSAD, "pos"));
        assertEquals(50, AdConfigUtil.getPlacementLimit(com.qq.e.comm.plugin.adtype.AdType.SPLASH, "pos"));
        assertTrue(SamplingUtils.isInSample(10, 10));
        assertFalse(SamplingUtils.isInSample(0, 10));
        // downloadServiceName is a static field that ActivityNameUtils reads back, and the test
        // leaves it set to "svc".
        CustomPkgConstants.downloadServiceName = "svc";
        assertEquals("svc", ActivityNameUtils.getDownloadServiceName());
        assertTrue(AdTypeChecks.isValidLength("abc"));
        assertFalse(AdTypeChecks.isValidLength("abcdefghijklm"));
    }
}
