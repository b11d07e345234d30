/*
 * Runs three Robolectric checks: two on small custom views and one on the file provider declared
 * in the manifest. RatioFrameLayout is measured at an exact width with no height limit.
 * MirrorTextView is measured and laid out with a plain TextView set as its mirror, and its text
 * and bounds must be copied over. A file written to the cache directory is turned into a content
 * URI, and that URI is queried through the app's ContentResolver.
 */
package com.dorvalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.dw.hcdpp.mi.R;
import com.melrilin.MirrorTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @Test
    public void ratioFrameLayoutTakesItsHeightFromTheWidthByItsAttributes() {
        // With x9j set to 2.0 and i86 set to 1, an exact width of 400 must measure to a height of
        // 200, that is 400 / 2.0.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.x9j, "2.0")
                .addAttribute(R.attr.i86, "1")
                .build();
        RatioFrameLayout layout = new RatioFrameLayout(RuntimeEnvironment.getApplication(), attrs);
        // UNSPECIFIED puts no limit on the height, so the 200 can only come from the width and the
        // attributes.
        layout.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(200, layout.getMeasuredHeight());
    }

    @Test
    public void mirrorTextViewCopiesItsTextAndBoundsToItsMirror() {
        Application app = RuntimeEnvironment.getApplication();
        // The empty braces create an anonymous subclass, which compiles even if MirrorTextView is
        // abstract.
        MirrorTextView view = new MirrorTextView(app) {
        };
        view.mirrorView = new TextView(app);
        view.setText("Level 3");
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        // These bounds give a 300 by 80 box at top 20 and right 310, and the mirror must match its
        // top, its right edge and its measured width of 300.
        view.layout(10, 20, 310, 100);
        assertEquals("Level 3", view.mirrorView.getText().toString());
        assertEquals(300, view.mirrorView.getMeasuredWidth());
        assertEquals(20, view.mirrorView.getTop());
        assertEquals(310, view.mirrorView.getRight());
    }

    @Test
    public void shareFileProviderOfTheManifestServesAnAppFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File shared = new File(app.getCacheDir(), "shot.txt");
        Files.write(shared.toPath(), "score 12".getBytes(StandardCharsets.UTF_8));

        // The authority must match the provider in the manifest, and the "cache" path segment
        // comes from the provider's path settings for the cache directory.
        Uri uri = FileProvider.getUriForFile(app, "com.dw.hcdpp.mi.sharefileprovider", shared);
        assertEquals("content://com.dw.hcdpp.mi.sharefileprovider/cache/shot.txt", uri.toString());
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("shot.txt", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // 8 is the byte length of "score 12" in UTF-8.
            assertEquals(8, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
    }
}
