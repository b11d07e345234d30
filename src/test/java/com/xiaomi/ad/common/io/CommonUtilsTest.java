package com.xiaomi.ad.common.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.xiaomi.ad.common.device.ReflectedIdSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void filesAndStreamsRoundTripAndTheDeviceIdStopsAtItsHiddenProvider() {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "common_io.txt");
        // the line end written after the text is a hidden string ("")
        assertTrue(FileUtils.writeString("slot=7", file));
        assertEquals("slot=7", FileUtils.readString(file));
        assertFalse(FileUtils.writeString("x", new File(file, "not_a_dir/x.txt")));

        final AtomicBoolean closed = new AtomicBoolean();
        ByteArrayInputStream in = new ByteArrayInputStream(new byte[9000]) {
            @Override
            public void close() throws IOException {
                closed.set(true);
            }
        };
        assertArrayEquals(new byte[9000], IOUtils.readBytes(in));
        assertTrue(closed.get());
        // bytes of two hex digits; one below 0x10 would need the hidden pad string and never end
        assertEquals("10ff7f", IOUtils.toHexString(new byte[]{0x10, (byte) 0xff, 0x7f}));

        // the id provider's class name and the two system keys are hidden strings: no id, no support
        assertNull(new ReflectedIdSource().getId(RuntimeEnvironment.getApplication()));
        assertFalse(ReflectedIdSource.isSupported());
    }
}
