/*
 * Checks that Base64DecryptUtils.decrypt Base64-decodes its bytes into a string whatever int it is
 * given: empty input gives an empty string, and the bytes of "YWI=" give "ab".
 */
package com.android.lib.string.decrypt;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Base64DecryptUtilsTest {

    @Test
    public void decodesBase64AndAppliesNoKey() {
        assertEquals("", Base64DecryptUtils.decrypt(new byte[]{}, 7));
        assertEquals("ab", Base64DecryptUtils.decrypt("YWI=".getBytes(), 7));
    }
}
