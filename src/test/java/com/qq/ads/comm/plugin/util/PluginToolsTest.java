/*
 * Exercises the plug-in's helper classes under Robolectric against a real application context:
 * file storage and cache trimming, device, network and package queries, the encryption round
 * trips, ad sizing, bitmap helpers and a set of small utilities. Before each test, setUp
 * initializes the SdkContext singleton with an empty JSON config. Several tests call init again
 * with their own config so the helpers they call next see different settings. Static state such as
 * ReportSender.SENT, SettingsStore and WorkRunner.PENDING lives on across tests, so the tests
 * either clear it first or make assertions that do not depend on what earlier tests left there.
 */
package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Pair;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.report.ReportSender;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** The plug-in's storage, cache trimming, device facts, crypto, bitmaps and small utilities. */
@RunWith(RobolectricTestRunner.class)
public class PluginToolsTest {
    /**
     * The Robolectric application, used for cache and files directories, package queries and
     * SdkContext init.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // SdkContext has to be initialized before the helpers that read it run; the empty config
        // means each test starts with no settings unless it calls init again.
        SdkContext.getInstance().init(app, new JSONObject());
    }

    @Test
    public void storageWritesReadsCopiesAndMovesFiles() throws Exception {
        File a = new File(app.getCacheDir(), "a.txt");
        // writeStringToFile reports success with true, and the read back checks the exact
        // contents.
        assertTrue(StorageUtil.writeStringToFile(a, "hello"));
        assertEquals("hello", StorageUtil.readFileToString(a));
        File b = new File(app.getFilesDir(), "sub/b.txt");
        // The target sits in a "sub" directory that has not been created, yet the move is expected
        // to succeed and the source to be gone afterwards.
        assertTrue(StorageUtil.moveFile(a, b));
        assertFalse(a.exists());
        File c = new File(app.getFilesDir(), "c/d.txt");
        assertTrue(StorageUtil.copyStreamToFile(new ByteArrayInputStream("xy".getBytes(StandardCharsets.UTF_8)), c));
        // The "c" directory holds only d.txt, and "xy" is 2 UTF-8 bytes, so the directory size is
        // 2.
        assertEquals(2, StorageUtil.getDirSize(c.getParentFile()));
        assertTrue(StorageUtil.getImageCacheDir().isDirectory());
    }

    @Test
    public void cacheCleanerDeletesOnlyOldFilesWhenOverLimit() throws Exception {
        // The one-entry config is installed before any file is written, so cleanCacheIfNeeded
        // reads it when it runs.
        SdkContext.getInstance().init(app, new JSONObject().put("", 1));
        File old = new File(app.getCacheDir(), "old.bin");
        try (FileOutputStream out = new FileOutputStream(old)) {
            // 2 * 1024 * 1024 = 2,097,152 zero bytes, much larger than the 3-byte fresh file.
            out.write(new byte[2 * 1024 * 1024]);
        }
        // Back-dates the file by 2 * 3600 * 1000 = 7,200,000 ms (two hours), while fresh.bin keeps
        // the current time; the file's age is what separates the two outcomes below.
        old.setLastModified(System.currentTimeMillis() - 2 * 3600 * 1000L);
        File fresh = new File(app.getCacheDir(), "fresh.bin");
        assertTrue(StorageUtil.writeStringToFile(fresh, "new"));
        new CacheCleaner().cleanCacheIfNeeded();
        assertFalse(old.exists());
        assertTrue(fresh.exists());
    }

    @Test
    public void deviceNetworkAndPackageFacts() throws Exception {
        // Each intent carries a single extra. The test expects isCharging to accept the value 2
        // and isPluggedIn to reject the value 4 under the key they read.
        assertTrue(DeviceInfo2.isCharging(new Intent().putExtra("", 2)));
        assertFalse(DeviceInfo2.isPluggedIn(new Intent().putExtra("", 4)));
        assertNotNull(DeviceInfo2.getLocalIpAddress());
        // 302 is the HTTP "Found" redirect status.
        assertTrue(NetworkUtil.isRedirectCode(302));
        assertTrue(AppInfoUtils.isHostApp(app));
        assertFalse(AppInfoUtils.isSystemApp(app));
        // The expected value comes straight from PackageManager for this app's own package.
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName,
                PackageUtil.getVersionName(app.getPackageName(), 0));
        // Clears the shared report list under its own lock, so index 0 below is the report made by
        // the failed lookup that follows.
        synchronized (ReportSender.SENT) {
            ReportSender.SENT.clear();
        }
        // For an unknown package the lookup returns null and sends one report. The test pins that
        // report's event id and int value.
        assertNull(PackageUtil.getVersionName("no.such.pkg", 10000));
        assertEquals(100192, ReportSender.SENT.get(0).eventId);
        assertEquals(5, (int) ReportSender.SENT.get(0).intValue);

        // With "p9" mapped to 20000 and "20000" mapped to 3, the expected network type 3 for "p9"
        // is the value stored under the number that "p9" maps to.
        SdkContext.getInstance().init(app, new JSONObject().put("p4", 4).put("p9", 20000).put("20000", 3));
        assertTrue(NetTypeUtil.is4G("p4"));
        assertEquals(3, NetTypeUtil.getNetworkType("p9"));
        assertFalse(NetTypeUtil.isConnected("none"));
    }

    @Test
    public void nativeBridgedCryptoRoundTrips() throws Exception {
        byte[] plain = "payload".getBytes(StandardCharsets.UTF_8);
        // Each pair, CryptoUtil encode/decode and CryptoBridge encrypt/decrypt, has to be an exact
        // inverse, returning the original "payload" bytes.
        assertArrayEquals(plain, CryptoUtil.decode(CryptoUtil.encode(plain)));
        assertArrayEquals(plain, CryptoBridge.decryptBytes(CryptoBridge.encryptBytes(plain)));
        // Only the length of the signed value is checked: 64 characters for the input "x".
        assertEquals(64, CryptoBridge.getSignedValue("x").length());
        // The same round trip at string level: encrypting and encoding "100", then decoding and
        // decrypting it, gives "100" back.
        assertEquals("100", ReportJsonBuilder.decodeAndDecrypt(ReportJsonBuilder.encryptAndEncode("100")));
        assertFalse(SignatureVerifier.getInstance().verify("", "x"));
    }

    @Test
    public void adActivitySizeAndBitmaps() throws Exception {
        int screenDp = app.getResources().getConfiguration().screenWidthDp;
        // A width of -1 makes computeAdSize return the screen width in dp, while the height of 50
        // passes through unchanged. The delta of 1 leaves room for rounding.
        Pair<Integer, Integer> size = AdSizeUtil.computeAdSize(new ADSize(-1, 50), app);
        assertEquals(50, (int) size.second);
        assertEquals(screenDp, size.first, 1);

        Bitmap src = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // Scales 10x10 down to exactly 5x4, so the aspect ratio is not kept.
        Bitmap scaled = BitmapUtils.scaleBitmap(src, 5, 4);
        assertEquals(5, scaled.getWidth());
        assertEquals(4, scaled.getHeight());
        byte[] png = BitmapUtils.compressToPng(src, false);
        // decodeBitmap takes the PNG as a Base64 string without line breaks, and a bitmap has to
        // come back.
        assertNotNull(BitmapUtil2.decodeBitmap(Base64.encodeToString(png, Base64.NO_WRAP)));
        File gif = new File(app.getCacheDir(), "x.gif");
        try (FileOutputStream out = new FileOutputStream(gif)) {
            // The file begins with the ASCII GIF89a signature. isGifFile accepts it and returns
            // false for a path that does not exist.
            out.write("GIF89a....".getBytes(StandardCharsets.US_ASCII));
        }
        assertTrue(BitmapUtils.isGifFile(gif));
        assertFalse(BitmapUtils.isGifFile(new File(app.getCacheDir(), "none.gif")));
    }

    @Test
    public void launchIntentNeedsATraceIdAndAMatchingConfig() {
        // Both calls return null: one with an empty trace id, and one with a trace id while the
        // setUp config holds nothing for it to match.
        assertNull(DeviceConfigUtil.buildLaunchIntent(app, "", 15L));
        assertNull(DeviceConfigUtil.buildLaunchIntent(app, "trace", 15L));
    }

    @Test
    public void generalUtilities() throws Exception {
        RateLimiter limiter = new RateLimiter(1);
        assertFalse(limiter.tryConsume());
        assertFalse(limiter.tryConsume());
        assertTrue(limiter.tryConsume());

        // put skips both the empty key and the empty value, so only "k" appears in the serialized
        // JSON.
        JsonWrapper json = new JsonWrapper().put("k", "v").put("", "skip").put("e", "");
        assertEquals("{\"k\":\"v\"}", json.toString());

        // A preferences round trip: the value written under "key" is read back, and the null
        // default is not used.
        PrefsUtil.putString2("key", "value");
        assertEquals("value", PrefsUtil.getString2("key", null));

        SettingsStore store = SettingsStore.getInstance();
        store.record("first", 4);
        assertEquals(4, store.get("first"));
        assertEquals(store.size(), store.lookupIndex("first")); // the newest key, whatever other tests recorded before

        // A one-element array, because the lambda can only capture effectively final locals but
        // still needs to set the flag.
        final boolean[] ran = new boolean[1];
        WorkRunner.PENDING.add(() -> ran[0] = true);
        // Running LogThreadTask on this thread drains WorkRunner.PENDING, so the queued lambda has
        // already run when run() returns.
        new LogThreadTask().run();
        assertTrue(ran[0]);

        // Under the empty config both parts are joined; after the one-entry config below,
        // joinWithLimit returns only the first part.
        assertEquals("ab", SafeStringJoiner.joinWithLimit("a", "b"));
        SdkContext.getInstance().init(app, new JSONObject().put("", 1));
        assertEquals("a", SafeStringJoiner.joinWithLimit("a", "b"));

        // get() blocks until the cached pool has run the callable and returns its result.
        assertEquals(1, ThreadPools.cachedExecutor.submit(() -> 1).get().intValue());
        // Finds the public no-argument String.length by name.
        assertNotNull(ReflectUtil.getMethod(String.class, "length"));
    }

    // One token a minute: two calls half a minute apart, after the bucket drains, earn a token between them.
    @Test
    public void rateLimiterAddsUpPartTokens() {
        RateLimiter limiter = new RateLimiter(1);
        assertFalse(limiter.tryConsume());
        assertFalse(limiter.tryConsume());
        // ShadowSystemClock.advanceBy moves the Robolectric clock that the limiter's refill
        // depends on, without a real wait.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        assertTrue(limiter.tryConsume());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        assertFalse(limiter.tryConsume());
    }
}
