package com.garsavel.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.garledor.SdkBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SocialTest {

    @Test
    public void withNoAgentConfiguredTheGameIsNotSignedInAndPagesOpenByUrl() {
        Application app = RuntimeEnvironment.getApplication();
        SocialManager.getInstance().init();
        // the agents' class names come from a config named by a hidden string: none loads
        assertFalse(SdkBridge.isLogined2(1));
        assertFalse(SdkBridge.isSocialAgentSupported(1));

        // site 3: the app named by a hidden package is missing, so the page opens by its url
        SdkBridge.launchPage2(3, "app", "https://127.0.0.1/page");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("https://127.0.0.1/page", opened.getDataString());
    }
}
