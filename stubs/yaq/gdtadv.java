// Stand-in for the Tencent GDT plug-in's native bridge yaq.gdtadv (a native library, not served): the index
// picks the call. Crypto is done with the JDK (AES/CBC with a key and IV made once per process, SHA-256, MD5,
// HmacSHA256); SettingsStore's counters are kept here per store object; device facts come from the system.
package yaq;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class gdtadv {
    static final byte[] KEY = new byte[16];
    static final byte[] IV = new byte[16];
    static final String TOKEN = UUID.randomUUID().toString();
    static final Map<Object, LinkedHashMap<String, Integer>> STORES = new WeakHashMap<>();

    static {
        SecureRandom random = new SecureRandom();
        random.nextBytes(KEY);
        random.nextBytes(IV);
    }

    static Cipher cipher(int mode) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return c;
    }

    static byte[] crypt(int mode, Object data) {
        try {
            return data == null ? null : cipher(mode).doFinal((byte[]) data);
        } catch (Exception e) {
            return null;
        }
    }

    static byte[] digest(String algorithm, Object data) {
        try {
            return MessageDigest.getInstance(algorithm).digest((byte[]) data);
        } catch (Exception e) {
            return null;
        }
    }

    static synchronized LinkedHashMap<String, Integer> store(Object owner) {
        LinkedHashMap<String, Integer> m = STORES.get(owner);
        if (m == null) {
            m = new LinkedHashMap<>();
            STORES.put(owner, m);
        }
        return m;
    }

    public static Object getobjresult(int index, int isStatic, Object... args) {
        try {
            switch (index) {
                case 225: return cipher(Cipher.ENCRYPT_MODE);
                case 227: return cipher(Cipher.DECRYPT_MODE);
                case 226: case 230: case 262: return crypt(Cipher.ENCRYPT_MODE, args[0]);
                case 228: case 231: case 264: return crypt(Cipher.DECRYPT_MODE, args[0]);
                case 229: return IV.clone();
                case 232: return digest("SHA-256", args[0]);
                case 233: return digest("MD5", args[0]);
                case 250: return wifiBssid((Context) args[0]);
                case 260: return TOKEN;
                case 261: return sign((String) args[0]);
                case 263: {
                    byte[] plain = crypt(Cipher.DECRYPT_MODE, Base64.decode((String) args[0], Base64.NO_WRAP));
                    return plain == null ? null : new String(plain, StandardCharsets.UTF_8);
                }
                case 265: {
                    Context c = com.qq.e.comm.plugin.core.SdkContext.getInstance().getContext();
                    return c == null ? null : Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
                }
                case 286: {
                    LinkedHashMap<String, Integer> m = store(args[0]);
                    synchronized (m) {
                        return m.keySet().toArray(new String[0]);
                    }
                }
                case 289:
                    return Class.forName("com.qq.ads.comm.plugin.util.SettingsStore$SingletonHolder")
                            .getField("instance").get(null);
                default: return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    static String wifiBssid(Context context) {
        try {
            WifiInfo info = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            return info == null ? null : info.getBSSID();
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String sign(String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(KEY, "HmacSHA256"));
        StringBuilder sb = new StringBuilder();
        for (byte b : mac.doFinal(String.valueOf(text).getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** Void calls: 291 sets up a store, 295 records a counter; the log calls and flush (294) keep nothing more. */
    public static void getVresult(int index, int isStatic, Object... args) {
        if (index == 291) {
            store(args[0]);
        } else if (index == 295) {
            LinkedHashMap<String, Integer> m = store(args[0]);
            synchronized (m) {
                m.put((String) args[1], (Integer) args[2]);
            }
        }
    }

    /** The stack-pattern checks (281-285) match nothing here. */
    public static boolean getZresult(int index, int isStatic, Object... args) {
        return false;
    }

    /** 293: 1-based position of a key (0 when absent), 296: number of keys, 297: a key's value (0 when absent). */
    public static int getIresult(int index, int isStatic, Object... args) {
        LinkedHashMap<String, Integer> m = store(args[0]);
        synchronized (m) {
            if (index == 293) {
                return new ArrayList<>(m.keySet()).indexOf((String) args[1]) + 1;
            } else if (index == 296) {
                return m.size();
            } else if (index == 297) {
                Integer v = m.get((String) args[1]);
                return v == null ? 0 : v;
            }
        }
        return 0;
    }
}
