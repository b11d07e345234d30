/*
 * Translates a small set of integer codes into storage keys and reads or writes values for them
 * through MmkvStore. Byte arrays pass through az on the way in and out because the store holds
 * strings, while ints are stored directly. Codes outside a method's switch are ignored on writes
 * and give an empty or zero result on reads. Each method resolves its key with its own decrypt
 * call.
 */
package app.prefs.keys;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import app.asset.loader.MmkvStore;

public final class StorageKeysKt {

    /**
     * Empty body; calling it has no effect on the other methods.
     */
    public static void init(Context context) {
    }

    public static void saveBytes(int key, byte[] value) {
        String actualKey;
        // Byte codes are 19, 20, 21, 22, 24 and 25; 23 is absent here and is handled by the int
        // methods.
        switch (key) {
            case 19:
                actualKey = HexDecryptUtils.decrypt(new byte[]{}, 222);
                break;
            case 20:
                actualKey = Base64DecryptUtils.decrypt(new byte[]{}, 243);
                break;
            case 21:
                actualKey = HexDecryptUtils.decrypt(new byte[]{}, 171);
                break;
            case 22:
                actualKey = HexDecryptUtils.decrypt(new byte[]{}, 174);
                break;
            case 24:
                actualKey = HexDecryptUtils.decrypt(new byte[]{}, 108);
                break;
            case 25:
                actualKey = Base64DecryptUtils.decrypt(new byte[]{}, 75);
                break;
            // Unknown codes return without writing anything.
            default:
                return;
        }
        // The store takes a string, so the byte array is converted by az.iIIiIii1 before
        // putString.
        MmkvStore.putString(actualKey, az.iIIiIii1(value));
    }

    public static byte[] loadBytes(int key) {
        String actualKey;
        switch (key) {
            case 19:
                actualKey = Base64DecryptUtils.decrypt(new byte[]{}, 17);
                break;
            case 20:
                actualKey = Base64DecryptUtils.decrypt(new byte[]{}, 217);
                break;
            case 21:
                actualKey = HexDecryptUtils.decrypt(new byte[]{}, 127);
                break;
            case 22:
                actualKey = HexDecryptUtils.decrypt(new byte[]{}, 166);
                break;
            case 24:
                actualKey = Base64DecryptUtils.decrypt(new byte[]{}, 244);
                break;
            case 25:
                actualKey = HexDecryptUtils.decrypt(new byte[]{}, 198);
                break;
            default:
                // Unknown codes yield a zero-length array rather than null, so callers can read
                // its length without a null check.
                return "".getBytes();
        }
        // A missing entry reads as the empty-string default before the az conversion.
        return az.ii1111II(MmkvStore.getString(actualKey, ""));
    }

    public static void saveInt(int key, int value) {
        String actualKey;
        // Int codes are 12 and 23; any other code is dropped without a write.
        switch (key) {
            case 12:
                actualKey = Base64DecryptUtils.decrypt(new byte[]{}, 239);
                break;
            case 23:
                actualKey = Base64DecryptUtils.decrypt(new byte[]{}, 99);
                break;
            default:
                return;
        }
        MmkvStore.putInt(actualKey, value);
    }

    public static int loadInt(int key) {
        String actualKey;
        // Zero is returned for unknown codes, decrypt failures and read failures alike, so a
        // stored 0 cannot be told apart from an error.
        int defaultValue = 0;
        switch (key) {
            case 12:
                // Key decryption is guarded separately, so an exception there returns the default
                // instead of propagating.
                try {
                    actualKey = HexDecryptUtils.decrypt(new byte[]{}, 241);
                } catch (Exception e) {
                    e.printStackTrace();
                    return defaultValue;
                }
                break;
            case 23:
                try {
                    actualKey = Base64DecryptUtils.decrypt(new byte[]{}, 80);
                } catch (Exception e) {
                    e.printStackTrace();
                    return defaultValue;
                }
                break;
            default:
                return defaultValue;
        }
        try {
            // The read is guarded too, and an absent key also gives 0 through the default passed
            // here.
            return MmkvStore.getInt(actualKey, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }
}
