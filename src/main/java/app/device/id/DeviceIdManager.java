/*
 * Maintains one device identifier, plus a note of where it came from, on a lazily created shared
 * instance, and persists both through MmkvStore. resolveId reads the stored id; when isValidId
 * rejects it, it either hashes a supplied message id into a name-based UUID or falls back to
 * generateId. generateId walks a fixed chain of sources until deviceId passes isValidId, then
 * stores the id and its note. fetchDeviceId returns the stored id and, when it is empty and the
 * session is initialized, retries resolution once more than 1500 ms have passed since its first
 * call.
 */
package app.device.id;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import app.sdk.main.common.util.EncodeUtils;
import app.asset.loader.Logger;
import app.asset.loader.MmkvStore;
import app.sdk.main.core.session.SdkSession;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * App设备id的生成与缓存管理类
 */
public class DeviceIdManager {

    /**
     * Created on the first getInstance call; all state below lives on this one object.
     */
    public static DeviceIdManager instance;

    /**
     * resolveId and fetchDeviceId each overwrite it with the value read from MmkvStore, so it
     * reflects storage before anything new is generated.
     */
    public String deviceId;
    // id更新来源备注
    public String idSource;

    /**
     * Gate for resolveId: while zero or less, a call with an empty message id only increments it
     * and returns, so the first such call is absorbed and later ones proceed.
     */
    public int retryCount;

    /**
     * Zero until fetchDeviceId first runs with an initialized session; it then holds that call's
     * time, and later calls measure the 1500 ms gap from it.
     */
    public long lastRequestTime;

    public static DeviceIdManager getInstance() {
        if (instance == null) {
            instance = new DeviceIdManager();
        }
        return instance;
    }

    /**
     * 更新deviceId
     *
     * @param msgId 用于生成deviceId的原始id
     */
    public void updateId(String msgId) {
        // Passes forceGenerate as false, so an invalid msgId leads to generateId only when
        // SdkSession already holds a context.
        resolveId(msgId, false);
    }

    public String getDeviceId() {
        // idSource is loaded from storage only when empty in memory; if storage has nothing
        // either, a decrypted default note fills it before encoding.
        if (TextUtils.isEmpty(idSource)) {
            idSource = MmkvStore.getMMKV().getString(
                    HexDecryptUtils.decrypt(new byte[]{}, 179), "");
            if (TextUtils.isEmpty(idSource)) {
                idSource = HexDecryptUtils.decrypt(new byte[]{}, 4);
            }
        }
        // The returned value is derived from idSource, not from deviceId, and is logged with a
        // prefix before being returned.
        String id = EncodeUtils.encode(idSource.getBytes());

        String guarantee = HexDecryptUtils.decrypt(new byte[]{}, 252) + id;
        Logger.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 117), guarantee);

        return id;

    }

    /**
     * Each stage runs only while isValidId still rejects deviceId, except the first, which runs
     * only below Android 8.0 (API 26); the fifth runs only from 8.0 on. A stage with a non-empty
     * value sets idSource to a source note and deviceId to that value's name-based UUID.
     */
    public final void generateId() {
        String id;
        // Build.VERSION_CODES.O代表Android 8.0
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            id = az.tnKsGK() + az.AyRhkiCYhGgmTRWtk();
            if (!TextUtils.isEmpty(id)) {
                idSource = az.AyRhkiCYhGgmTRWtk() + Base64DecryptUtils.decrypt(new byte[]{}, 97);
                // nameUUIDFromBytes gives an MD5-based version 3 UUID, so the same input string
                // maps to the same deviceId on every run.
                deviceId = UUID.nameUUIDFromBytes(id.getBytes()).toString();
            }

            String guarantee = HexDecryptUtils.decrypt(new byte[]{}, 103) + id;
            Logger.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 55), guarantee);
        }

        // Logging happens even when the value is empty, so each attempted source leaves a log
        // entry.
        if (!isValidId(deviceId)) {
            id = az.GiNKJ();
            if (!TextUtils.isEmpty(id)) {
                idSource = id + HexDecryptUtils.decrypt(new byte[]{}, 255);
                deviceId = UUID.nameUUIDFromBytes(id.getBytes()).toString();
            }

            String guarantee = Base64DecryptUtils.decrypt(new byte[]{}, 207) + id;
            Logger.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 102), guarantee);
        }

        if (!isValidId(deviceId)) {
            id = az.WUWC();
            if (!TextUtils.isEmpty(id)) {
                idSource = id + Base64DecryptUtils.decrypt(new byte[]{}, 150);
                deviceId = UUID.nameUUIDFromBytes(id.getBytes()).toString();
            }

            String guarantee = Base64DecryptUtils.decrypt(new byte[]{}, 237) + id;
            Logger.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 68), guarantee);
        }

        if (!isValidId(deviceId)) {
            id = az.clgng();
            // This stage applies only when the az.clgng value, lowercased, equals one of two
            // decrypted strings; otherwise nothing is logged and the chain moves on.
            if (!TextUtils.isEmpty(id) && (id.toLowerCase().equals(HexDecryptUtils.decrypt(new byte[]{}, 132)) || id.toLowerCase().equals(HexDecryptUtils.decrypt(new byte[]{}, 59)))) {
                id = az.nIEcnnhkYHbpP("") + az.AyRhkiCYhGgmTRWtk();
                if (!TextUtils.isEmpty(id)) {
                    idSource = az.AyRhkiCYhGgmTRWtk() + HexDecryptUtils.decrypt(new byte[]{}, 219);
                    deviceId = UUID.nameUUIDFromBytes(id.getBytes()).toString();
                }

                String guarantee = HexDecryptUtils.decrypt(new byte[]{}, 111) + id;
                Logger.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 33), guarantee);

            }
        }

        if (!isValidId(deviceId) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            id = az.NFxVNpYepGrzYwFeLfKo();
            // A value equal to the decrypted string here is treated as unusable and skips the
            // stage.
            if (!TextUtils.isEmpty(id) && !id.equals(Base64DecryptUtils.decrypt(new byte[]{}, 135))) {
                id = az.NFxVNpYepGrzYwFeLfKo() + az.CootctvNMCuZpcSWr();
                if (!TextUtils.isEmpty(id)) {
                    idSource = az.CootctvNMCuZpcSWr() + HexDecryptUtils.decrypt(new byte[]{}, 108);
                    deviceId = UUID.nameUUIDFromBytes(id.getBytes()).toString();
                }

                String guarantee = Base64DecryptUtils.decrypt(new byte[]{}, 119) + id;
                Logger.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 43), guarantee);
            }

        }

        if (!isValidId(deviceId)) {
            id = az.kZxLDUE() + az.AyRhkiCYhGgmTRWtk();

            if (!TextUtils.isEmpty(id)) {
                idSource = az.AyRhkiCYhGgmTRWtk() + Base64DecryptUtils.decrypt(new byte[]{}, 176);
                deviceId = UUID.nameUUIDFromBytes(id.getBytes()).toString();
            }

            String guarantee = Base64DecryptUtils.decrypt(new byte[]{}, 52) + id;
            Logger.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 113), guarantee);
        }

        // 所有来源均无效时使用默认id
        if (!isValidId(deviceId)) {

            // Reached only when every stage left deviceId rejected; the decrypted constant
            // assigned below becomes the id.
            Logger.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 162), HexDecryptUtils.decrypt(new byte[]{}, 157));

            deviceId = HexDecryptUtils.decrypt(new byte[]{}, 233);

        }

        // Storage is skipped when deviceId equals the value compared here, and the source note is
        // written only together with the id.
        if (!deviceId.equals(HexDecryptUtils.decrypt(new byte[]{}, 88))) {
            MmkvStore.getMMKV().putString(Base64DecryptUtils.decrypt(new byte[]{}, 139), deviceId);
            MmkvStore.getMMKV().putString(Base64DecryptUtils.decrypt(new byte[]{}, 235), idSource);
        }
    }

    /**
     * With forceGenerate true, generation runs even without a session context; fetchDeviceId uses
     * this for its delayed retry.
     */
    public void resolveId(String msgId, boolean forceGenerate) {
        deviceId = MmkvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 147), "");

        if (!isValidId(deviceId)) {

            // Example: retryCount 0 and msgId "" returns with retryCount 1; the next call with ""
            // passes this check.
            if (retryCount <= 0 && TextUtils.isEmpty(msgId)) {
                retryCount++;
                return;
            }

            String guarantee = HexDecryptUtils.decrypt(new byte[]{}, 79) + msgId;
            Logger.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 34), guarantee);

            // A valid msgId takes priority over generateId and is stored immediately with its own
            // source note.
            if (isValidId(msgId)) {
                idSource = HexDecryptUtils.decrypt(new byte[]{}, 19);
                deviceId = UUID.nameUUIDFromBytes(msgId.getBytes()).toString();
                MmkvStore.getMMKV().putString(HexDecryptUtils.decrypt(new byte[]{}, 40), deviceId);
                MmkvStore.getMMKV().putString(Base64DecryptUtils.decrypt(new byte[]{}, 57), idSource);
            } else if (SdkSession.getInstance().getContext() != null || forceGenerate) {
                generateId();
            }
        }
    }

    /**
     * Returns false for null or empty input, and also when the whole string matches the decrypted
     * pattern, so the pattern describes rejected ids.
     */
    public boolean isValidId(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        Matcher matcher = Pattern.compile(HexDecryptUtils.decrypt(new byte[]{}, 35)).matcher(id);
        return !matcher.matches();
    }

    public String fetchDeviceId() {
        // A non-empty stored value is returned as is, without checking isValidId.
        deviceId = MmkvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 141), "");
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }


        // Before the session is initialized, an empty stored id is returned without any timing
        // bookkeeping.
        if (SdkSession.getInstance().isInitialized()) {
            long tempTime = lastRequestTime;
            long currentTime = System.currentTimeMillis();
            // Example: a first call at 1000 ms stores 1000; a call at 2400 returns the empty
            // value, while one at 2600 sees 1600 > 1500 and resolves.
            if (tempTime == 0) {
                lastRequestTime = currentTime;
            } else {

                // 距首次请求超过1500ms后重新解析
                if (currentTime - lastRequestTime > 1500) {
                    retryCount++;
                    // retryCount is raised first so resolveId's empty-message gate is passed, and
                    // forceGenerate lets generateId run without a context. lastRequestTime is not
                    // updated here, so each later call past the gap retries again.
                    resolveId(az.IssHwq(), true);
                }

            }
        }


        // Still empty when no retry ran; after a retry it holds whatever resolveId set.
        return deviceId;
    }
}
