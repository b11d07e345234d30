/*
 * Starts NoticeActivity with a message extra and checks that the message view shows the text
 * unchanged and that the close button finishes the activity.
 */
package com.selnedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.dw.hcdpp.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    @Test
    public void theNoticeShowsItsMessageAndClosesOnClose() {
        // the extra's name is a hidden string: ""
        Intent intent = new Intent().putExtra("", "Server maintenance at 2:00");
        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();

        assertEquals("Server maintenance at 2:00", ((TextView) activity.findViewById(R.id.message)).getText().toString());
        // performClick calls the close button's listener synchronously, so the activity is already
        // finishing on the next line.
        activity.findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
    }
}
