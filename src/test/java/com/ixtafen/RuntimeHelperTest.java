package com.ixtafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RuntimeHelperTest {

    @Test
    public void theGameGetsTheAppsContextAndAnEmptyTextForAMissingAsset() {
        // the started app hands its Application to ActivityHolder, which RuntimeHelper gives the native side
        assertSame(RuntimeEnvironment.getApplication(), RuntimeHelper.getContext());
        assertEquals("", RuntimeHelper.getData("no_such_file.json"));
    }
}
