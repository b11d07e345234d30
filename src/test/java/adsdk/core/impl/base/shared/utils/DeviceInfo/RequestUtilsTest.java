/*
 * Checks the request helpers. The request sign is a 32-character string that does not change with
 * the order of the parameter pairs but does change with the key. dpToPx rounds by the display
 * density, the network is not allowed here, and replaceParam treats its key and its new value as
 * literal text.
 */
package adsdk.core.impl.base.shared.utils.DeviceInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.ad.response.AdStringPair;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestUtilsTest {

    @Test
    public void requestIsSignedOverItsSortedParamsAndKey() {
        AdStringPair a = new AdStringPair("a", "1");
        AdStringPair b = new AdStringPair("b", "2");
        // The pairs go in as b, a here and as a, b below; equal signs show that they are sorted
        // before signing.
        String sign = SignUtils.buildSign("GET", "/ad", Arrays.asList(b, a), "key");
        assertEquals(32, sign.length());
        assertEquals(sign, SignUtils.buildSign("GET", "/ad", Arrays.asList(a, b), "key"));
        assertNotEquals(sign, SignUtils.buildSign("GET", "/ad", Arrays.asList(a, b), "other"));

        Application app = RuntimeEnvironment.getApplication();
        // The conversion multiplies by the density and rounds; for example, at density 1.5, 10 dp
        // gives Math.round(15.0) = 15 px.
        assertEquals(Math.round(10 * app.getResources().getDisplayMetrics().density), ImageUtils.dpToPx(app, 10));
        // the connectivity service is looked up by a hidden name: no service, no network allowed
        assertFalse(NetworkUtils.isNetAllowed(app, 0xff));
    }

    @Test
    public void paramKeyAndValueAreTakenLiterally() {
        // Read as a regular expression, the key a.b would match axb; the URL coming back unchanged
        // shows that the dot is taken literally.
        assertEquals("http://h/?axb=1", QueryUtils.replaceParam("http://h/?axb=1", "a.b", "v"));
        // In a regex replacement, $1 would be a group reference; here it must appear in the result
        // as written.
        assertTrue(QueryUtils.replaceParam("http://h/?x=1", "x", "$1").contains("$1"));
    }
}
