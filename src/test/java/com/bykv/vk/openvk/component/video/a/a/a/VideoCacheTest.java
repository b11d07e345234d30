/*
 * Exercises a_2's file trimming on a temporary folder. The test hands the folder to a_2.a(String)
 * and writes twelve files of growing age into it. It registers one of them under the key "playing"
 * in the static map of the other a_2 class and calls e(). The assertions then list which files
 * must survive, and what a(d_2) and b(d_2) return before and after the trim. The static map is
 * cleared in finally, so the registration does not reach other tests.
 */
package com.bykv.vk.openvk.component.video.a.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bykv.vk.openvk.component.video.api.c.d_2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VideoCacheTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void trimKeepsTheNewestFilesAndTheOnesInUse() throws Exception {
        File base = tmp.newFolder("video_cache");
        a_2 cache = new a_2();
        cache.a(base.getAbsolutePath());
        // the four folder names are hidden strings (""), so all four caches are the base folder itself
        assertEquals(base.getAbsolutePath() + File.separator, cache.a());

        long now = System.currentTimeMillis();
        // File vi holds i + 1 bytes and was last modified i minutes ago, so v0 is the newest file
        // and v11 the oldest.
        File[] files = new File[12];
        for (int i = 0; i < files.length; i++) {
            files[i] = new File(base, "v" + i + ".mp4");
            Files.write(files[i].toPath(), new byte[i + 1]);
            files[i].setLastModified(now - i * 60_000L);
        }
        d_2 playing = new d_2(base.getAbsolutePath(), "v11.mp4");
        com.bykv.vk.openvk.component.video.a.a.a_2.a.put("playing", new com.bykv.vk.openvk.component.video.a.a.a_2(playing));
        try {
            assertTrue(cache.a(playing));
            // 12 matches the length of v11, which holds 11 + 1 bytes.
            assertEquals(12, cache.b(playing));

            cache.e();
        } finally {
            com.bykv.vk.openvk.component.video.a.a.a_2.a.clear();
        }
        // a cache keeps its limit (10) less two: the 8 newest, and the oldest because it is being played
        for (int i = 0; i < files.length; i++) {
            // Expected to exist: v0 to v7 and v11. Expected to be gone: v8, v9 and v10.
            assertEquals("v" + i, i < 8 || i == 11, files[i].exists());
        }
        // v9 was removed by the trim, so a(d_2) now gives false for it, and a d_2 with an empty
        // folder path gives 0 from b.
        assertFalse(cache.a(new d_2(base.getAbsolutePath(), "v9.mp4")));
        assertEquals(0, cache.b(new d_2("", "v0.mp4")));
    }
}
