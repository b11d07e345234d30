/*
 * Checks NotificationHelper when no NotificationManager is available. showNotification records the
 * URL's id as hashKey(url) and then throws a NullPointerException. Progress updates and cancel do
 * nothing, and no file is known for the URL. Style 3 records no id at all. The singleton is
 * cleared before and after so that each use builds a fresh helper.
 */
package app.messages.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.dw.hcdpp.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    @Test
    public void notificationIsKeyedByUrlThenStopsAtTheUnnamedNotificationService() {
        // Clearing the static instance makes getInstance build a new helper with this test's
        // application instead of reusing one from another test.
        NotificationHelper.instance = null;
        final NotificationHelper helper = NotificationHelper.getInstance(RuntimeEnvironment.getApplication());
        // the service name is hidden: there is no NotificationManager
        assertNull(helper.notificationManager);
        final String url = "http://127.0.0.1/app.apk";
        // The throw comes when the missing manager is used, after the id has already been stored.
        assertThrows(NullPointerException.class,
                () -> helper.showNotification("t", "x", url, R.drawable.dj8, 2));
        // The stored id is the decimal string of hashKey(url), keyed by that URL.
        assertEquals(String.valueOf(helper.hashKey(url)), helper.notificationIds.get(url));
        // without the manager progress and cancel do nothing
        helper.updateProgress(50, url);
        helper.cancelNotification(url);
        assertNull(helper.getFile(url));
        // Cleared again so that later tests do not get this helper's state.
        NotificationHelper.instance = null;
    }

    @Test
    public void styleThreeShowsNoNotification() {
        NotificationHelper helper = new NotificationHelper(RuntimeEnvironment.getApplication());
        // Style 3 returns before any id is stored for the URL.
        helper.showNotification("t", "x", "http://127.0.0.1/app.apk", R.drawable.dj8, 3);
        assertNull(helper.notificationIds.get("http://127.0.0.1/app.apk"));
    }
}
