/*
 * Tests ImageCache.loadBitmap under Robolectric. The callback records each answer as "ok url" or
 * "error url", and await() waits for the first one, so each test checks exactly what the caller
 * was told. One test puts the url into the shared cache's path map, pointing at a copied PNG,
 * before loading it. The other loads an address that is not in that map.
 */
package image.cache;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

    private final List<String> results = new ArrayList<>();
    private final ImageCache.Callback callback = new ImageCache.Callback() {
        @Override
        public void onSuccess(String url, Bitmap bitmap) {
            results.add("ok " + url);
        }

        @Override
        public void onError(String url, String message) {
            results.add("error " + url);
        }
    };

    /**
     * Polls up to 200 times with 10 ms sleeps, about two seconds in all. Each pass idles the main
     * looper so callbacks posted there can run. It stops at the first result, or returns silently
     * on timeout and leaves the failure to the assertion.
     */
    private void await() throws InterruptedException {
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void cachedImageIsDecodedAndHandedBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File png = new File(app.getCacheDir(), "cached.png");
        // The relative source path resolves against the working directory. Files.copy without a
        // replace option throws if cached.png already exists.
        Files.copy(new File("src/main/res/drawable/j2.png").toPath(), png.toPath());
        ImageCache.getSharedCache().filePathCache.put("http://127.0.0.1/cached.png", png.getAbsolutePath());

        ImageCache.getSharedCache().loadBitmap(app, "http://127.0.0.1/cached.png", callback);
        await();
        assertEquals("[ok http://127.0.0.1/cached.png]", results.toString());
    }

    @Test
    public void loadThatFailsBeforeItsRequestStillAnswersTheCaller() throws Exception {
        // the path separator of the address is hidden: splitting the address fails before any request
        ImageCache.getSharedCache().loadBitmap(RuntimeEnvironment.getApplication(), "http://127.0.0.1/new.png", callback);
        await();
        assertEquals("[error http://127.0.0.1/new.png]", results.toString());
    }
}
