/*
 * Sets custom parameters and a counter on the ConfigManager singleton. It then builds a fresh
 * ConfigManager and has it load from storage, which shows that both values were persisted and not
 * only held in memory. It also gzips a string and decompresses it back.
 */
package app.config.session;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ConfigManager: the analytics custom parameters and counters outlive the process; gzip round trip. */
@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    @Test
    public void keepsParametersAndCountersAndPacksConfigs() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("level", 7);
        ConfigManager.getInstance().setCustomParams(params);
        ConfigManager.getInstance().addToCounter("launches", 2);

        ConfigManager restarted = new ConfigManager();
        restarted.loadCustomParams();
        assertEquals(7, restarted.customParams.get("level"));
        // 2 stored earlier plus 3 gives 5, the value addToCounter returns.
        assertEquals(5, restarted.addToCounter("launches", 3));

        byte[] packed = restarted.gzipCompress("{\"remote\":true}");
        // gzipDecompress returns bytes, which are read as UTF-8.
        assertEquals("{\"remote\":true}", new String(ConfigManager.gzipDecompress(packed), StandardCharsets.UTF_8));
    }
}
