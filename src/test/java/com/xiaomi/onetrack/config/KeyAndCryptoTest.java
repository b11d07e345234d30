package com.xiaomi.onetrack.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.xiaomi.onetrack.OneTrackTestSupport;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.util.AppInfo;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.ServerConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;

@RunWith(RobolectricTestRunner.class)
public class KeyAndCryptoTest {

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication(), OneTrackTestSupport.config());
    }

    @After
    public void tearDown() {
        DeviceInfo.privacyAccepted = false;
        ServerConfig.setHost("");
    }

    // The key exchange stops before its request: the AES key generator's name is hidden, so no key is
    // made, nothing is sent to the (local) server, nothing is kept, and the key pair stays empty.
    // The key store's cipher name is hidden too, so RsaKeyStoreCipher fails before it reaches any key store.
    @Test
    public void keyExchangeStopsBeforeItsRequest() throws Exception {
        try (OneTrackTestSupport.LocalServer server = new OneTrackTestSupport.LocalServer()) {
            ServerConfig.setHost(server.url());
            DeviceInfo.privacyAccepted = true;

            assertNull(ConfigManager.getInstance().fetchConfig());
            assertArrayEquals(new String[]{"", ""}, ConfigManager.getInstance().getDeviceIds());
            assertEquals("", AppInfo.getCachedConfig());
            assertEquals(0, server.hits.get());
            try {
                RsaKeyStoreCipher.encrypt(RuntimeEnvironment.getApplication(), "{}");
                fail("encrypted without a cipher name");
            } catch (GeneralSecurityException expected) {
                // Cipher.getInstance("")
            }
        }
    }

    // The hex helpers work; AES and RSA give null because their algorithm names are hidden.
    @Test
    public void hexWorksAndCiphersGiveNullWithoutAlgorithmNames() throws Exception {
        assertEquals("0fa0ff", HashUtils.toHexString(new byte[]{0x0f, (byte) 0xa0, (byte) 0xff}, true));
        assertEquals("0FA0FF", HashUtils.toHexString(new byte[]{0x0f, (byte) 0xa0, (byte) 0xff}, false));
        assertEquals("", HashUtils.hashStringOrEmpty(""));

        assertNull(AesCipher.encrypt("event".getBytes(), "0123456789abcdef".getBytes()));
        byte[] publicKey = KeyPairGenerator.getInstance("RSA").generateKeyPair().getPublic().getEncoded();
        assertNull(RsaEncryptor.encryptWithKey(publicKey, "key".getBytes()));
    }

    // Cipher text cut short (3 or 2 bytes) can't be decrypted: the text is null, in Base64 and in hex.
    @Test
    public void aCipherTextCutShortGivesNull() {
        assertNull(AesCipher.decryptBase64("AAAA", "0123456789abcdef"));
        assertNull(AesCipher.decryptHexText("00ff", "0123456789abcdef"));
    }
}
