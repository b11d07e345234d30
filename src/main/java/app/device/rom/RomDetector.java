/*
 * Works out which Android ROM a device runs and what version string it reports, and caches the
 * answer in static fields for reuse. getRomInfo lowercases Build.BRAND and Build.MANUFACTURER,
 * then walks the keyword groups in a fixed order. The first group with a key found in either
 * string supplies the ROM name, and the version is read through getSystemProperty.
 * getSystemProperty tries a reflected Build method, a shell command, a properties file under the
 * system directory and, below API 28, a reflected static method, before falling back to
 * Build.DISPLAY and then a default string. isTargetRom compares the detected name against the
 * second group.
 */
package app.device.rom;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 * Android ROM 检测工具类
 *
 * <p>功能：检测当前设备的 ROM 类型和版本
 */
public final class RomDetector {
    /**
     * containsAnyKey matches each key group as substrings of the lowercased brand or manufacturer,
     * and the group's element at index 0 becomes romName. The order of the if/else chain in
     * getRomInfo decides which group wins when several match.
     */
    public final static String[] brandKeysOne = {};

    public final static String[] brandKeysTwo = {};

    public final static String[] brandKeysThree = {};

    public final static String[] brandKeysFour = {};

    public final static String[] brandKeysFive = {};

    public final static String[] brandKeysSix = {};

    /**
     * Keys are decoded once, when the class is initialized, so decoding cost is not repeated on
     * each lookup.
     */
    public final static String[] brandKeysSeven = {HexDecryptUtils.decrypt(new byte[]{}, 107)};

    public final static String[] brandKeysEight = {};

    public final static String[] brandKeysNine = {};

    public final static String[] brandKeysTen = {};

    /**
     * A group matches when any one of its keys appears, but the reported name is always index 0,
     * whichever key actually matched.
     */
    public final static String[] brandKeysEleven = {HexDecryptUtils.decrypt(new byte[]{}, 200), Base64DecryptUtils.decrypt(new byte[]{}, 221)};

    public final static String[] brandKeysTwelve = {};

    public final static String[] brandKeysThirteen = {};

    public final static String[] brandKeysFourteen = {};

    public final static String[] brandKeysFifteen = {};

    public final static String[] brandKeysSixteen = {};

    public final static String[] brandKeysSeventeen = {};

    public final static String[] brandKeysEighteen = {};

    public final static String[] brandKeysNineteen = {};

    public final static String[] brandKeysTwenty = {};

    /**
     * 设备 ROM 信息类
     */
    public static class RomInfo {
        /** ROM 名称 */
        public String romName;
        /** ROM 版本号 */
        public String romVersion;

        /**
         * Fields are joined by plain concatenation with decoded separators, so an unset name or
         * version prints as "null".
         */
        @Override
        public String toString() {
            return HexDecryptUtils.decrypt(new byte[]{}, 4) + romName + HexDecryptUtils.decrypt(new byte[]{}, 178) + romVersion + HexDecryptUtils.decrypt(new byte[]{}, 37);
        }
    }

    // 缓存的系统属性方法，用于反射调用
    public static Method cachedPropMethod;
    // 缓存的 ROM 信息，避免重复检测
    public static RomInfo cachedRomInfo;

    /**
     * 获取设备 ROM 信息
     *
     * @return RomInfo 对象
     */
    public static RomInfo getRomInfo() {
        // 如果已缓存，直接返回
        if (cachedRomInfo != null) {
            return cachedRomInfo;
        }

        // The instance is cached before its fields are filled; the branches below fill it, and the
        // same object is returned at the end.
        cachedRomInfo = new RomInfo();

        // 获取设备品牌和制造商信息（转小写便于匹配）
        String brand;
        try {
            String brandRaw = Build.BRAND;
            // A null or empty brand becomes a decoded default. Otherwise the brand is lowercased
            // with the default locale so it can be compared with the lowercase keys.
            brand = TextUtils.isEmpty(brandRaw) ? Base64DecryptUtils.decrypt(new byte[]{}, 189) : brandRaw.toLowerCase();
        } catch (Throwable e) {
            // Throwable is caught so that any failure while reading the Build field falls back to
            // the same default as an empty value.
            brand = Base64DecryptUtils.decrypt(new byte[]{}, 189);
        }

        String manufacturer;
        try {
            String manufacturerRaw = Build.MANUFACTURER;
            // Manufacturer gets the same treatment as brand, with its own default. That default
            // also becomes romName when no group matches.
            manufacturer = TextUtils.isEmpty(manufacturerRaw) ? Base64DecryptUtils.decrypt(new byte[]{}, 182) : manufacturerRaw.toLowerCase();
        } catch (Throwable e) {
            manufacturer = Base64DecryptUtils.decrypt(new byte[]{}, 182);
        }

        // 匹配各种 ROM（检查品牌或制造商中是否包含关键词）
        if (containsAnyKey(brand, manufacturer, brandKeysOne)) {
            cachedRomInfo.romName = brandKeysOne[0];
            // The raw property is read first because only this branch post-processes the value.
            String version = getSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 159));
            // String.split treats the decoded separator as a regular expression and drops trailing
            // empty pieces.
            String[] versionParts = version.split(HexDecryptUtils.decrypt(new byte[]{}, 22));
            // If the value splits into three pieces, the second piece is kept. If the separator is
            // absent there is one piece, and the whole value is used.
            if (versionParts.length > 1) {
                // 保留第二段作为版本
                cachedRomInfo.romVersion = versionParts[1];
            } else {
                cachedRomInfo.romVersion = version;
            }
        } else if (containsAnyKey(brand, manufacturer, brandKeysTwo)) {
            cachedRomInfo.romName = brandKeysTwo[0];
            cachedRomInfo.romVersion = getSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 167));
        } else if (containsAnyKey(brand, manufacturer, brandKeysThree)) {
            cachedRomInfo.romName = brandKeysThree[0];
            cachedRomInfo.romVersion = getSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 247));
        } else if (containsAnyKey(brand, manufacturer, brandKeysFour)) {
            cachedRomInfo.romName = brandKeysFour[0];
            cachedRomInfo.romVersion = getSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 55));
        } else if (containsAnyKey(brand, manufacturer, brandKeysFive)) {
            cachedRomInfo.romName = brandKeysFive[0];
            cachedRomInfo.romVersion = getSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 59));
        } else if (containsAnyKey(brand, manufacturer, brandKeysSix)) {
            cachedRomInfo.romName = brandKeysSix[0];
            cachedRomInfo.romVersion = getSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 42));
        } else if (containsAnyKey(brand, manufacturer, brandKeysSeven)) {
            cachedRomInfo.romName = brandKeysSeven[0];
            cachedRomInfo.romVersion = getSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 206));
        } else if (containsAnyKey(brand, manufacturer, brandKeysEight)) {
            cachedRomInfo.romName = brandKeysEight[0];
            cachedRomInfo.romVersion = getSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 178));
        } else if (containsAnyKey(brand, manufacturer, brandKeysNine)) {
            cachedRomInfo.romName = brandKeysNine[0];
            cachedRomInfo.romVersion = getSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 239));
        } else if (containsAnyKey(brand, manufacturer, brandKeysTen)) {
            cachedRomInfo.romName = brandKeysTen[0];
            // getSystemProperty returns "" at once for an empty key, so this branch and those
            // below it set romVersion to an empty string without any lookup.
            cachedRomInfo.romVersion = getSystemProperty("");
        } else if (containsAnyKey(brand, manufacturer, brandKeysEleven)) {
            cachedRomInfo.romName = brandKeysEleven[0];
            cachedRomInfo.romVersion = getSystemProperty("");
        } else if (containsAnyKey(brand, manufacturer, brandKeysTwelve)) {
            cachedRomInfo.romName = brandKeysTwelve[0];
            cachedRomInfo.romVersion = getSystemProperty("");
        } else if (containsAnyKey(brand, manufacturer, brandKeysThirteen)) {
            cachedRomInfo.romName = brandKeysThirteen[0];
            cachedRomInfo.romVersion = getSystemProperty("");
        } else if (containsAnyKey(brand, manufacturer, brandKeysFourteen)) {
            cachedRomInfo.romName = brandKeysFourteen[0];
            cachedRomInfo.romVersion = getSystemProperty("");
        } else if (containsAnyKey(brand, manufacturer, brandKeysFifteen)) {
            cachedRomInfo.romName = brandKeysFifteen[0];
            cachedRomInfo.romVersion = getSystemProperty("");
        } else if (containsAnyKey(brand, manufacturer, brandKeysSixteen)) {
            cachedRomInfo.romName = brandKeysSixteen[0];
            cachedRomInfo.romVersion = getSystemProperty("");
        } else if (containsAnyKey(brand, manufacturer, brandKeysSeventeen)) {
            cachedRomInfo.romName = brandKeysSeventeen[0];
            cachedRomInfo.romVersion = getSystemProperty("");
        } else if (containsAnyKey(brand, manufacturer, brandKeysEighteen)) {
            cachedRomInfo.romName = brandKeysEighteen[0];
            cachedRomInfo.romVersion = getSystemProperty("");
        } else if (containsAnyKey(brand, manufacturer, brandKeysNineteen)) {
            cachedRomInfo.romName = brandKeysNineteen[0];
            cachedRomInfo.romVersion = getSystemProperty("");
        } else if (containsAnyKey(brand, manufacturer, brandKeysTwenty)) {
            cachedRomInfo.romName = brandKeysTwenty[0];
            cachedRomInfo.romVersion = getSystemProperty("");
        } else {
            // 未知 ROM，使用制造商名称作为 ROM 名称
            cachedRomInfo.romName = manufacturer;
            cachedRomInfo.romVersion = getSystemProperty("");
        }

        return cachedRomInfo;
    }

    /**
     * 判断当前 ROM 是否为第二组关键词对应的 ROM
     *
     * @return true 表示匹配
     */
    public static boolean isTargetRom() {
        // Calling this triggers detection on first use. It is an exact equals check, so it also
        // holds when the fallback branch stored a manufacturer equal to that key.
        return brandKeysTwo[0].equals(getRomInfo().romName);
    }

    /**
     * 辅助方法：安全地获取系统属性
     *
     * @param property 系统属性键名
     * @return 系统属性值，失败返回默认字符串
     */
    public static String getSystemProperty(String property) {
        // An empty or null key returns "" rather than the final default, and skips every lookup
        // below.
        if (TextUtils.isEmpty(property)) {
            return "";
        }

        String value = "";

        // The lock covers only the lazy method lookup. If the lookup fails, cachedPropMethod stays
        // null and the lookup is retried on every later call.
        synchronized (RomDetector.class) {
            // 延迟初始化反射方法
            if (cachedPropMethod == null) {
                Method method = null;
                try {
                    method = Build.class.getDeclaredMethod(Base64DecryptUtils.decrypt(new byte[]{}, 121), String.class);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
                if (method != null) {
                    // setAccessible is needed because getDeclaredMethod can return a non-public
                    // method.
                    method.setAccessible(true);
                    cachedPropMethod = method;
                }
            }
        }

        // 尝试方法1: 使用反射调用 Build 中缓存的方法
        if (cachedPropMethod != null) {
            try {
                // Invoking with a null receiver requires the method to be static. A non-empty
                // result returns at once, while an empty result or any Exception, including a
                // failed cast, falls through.
                value = (String) cachedPropMethod.invoke(null, property);
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            } catch (Exception e) {
                // 反射失败，继续尝试其他方法
            }
        }

        // 尝试方法2: 执行外部命令读取属性值
        if (TextUtils.isEmpty(value)) {
            BufferedReader reader = null;
            try {
                // Runtime.exec(String) splits the concatenated prefix and key on whitespace into
                // arguments. Only IOException is caught here, so a SecurityException would
                // propagate.
                Process process = Runtime.getRuntime().exec(Base64DecryptUtils.decrypt(new byte[]{}, 182) + property);
                reader = new BufferedReader(
                        new InputStreamReader(process.getInputStream()), 1024);
                // Only the first output line is read. readLine returns null on empty output, which
                // TextUtils.isEmpty treats as empty, so the next method is tried.
                value = reader.readLine();
            } catch (IOException e) {
                // 执行失败，继续尝试其他方法
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        // 忽略关闭异常
                    }
                }
            }
        }

        // 尝试方法3: 从系统目录下的配置文件读取
        if (TextUtils.isEmpty(value)) {
            try {
                Properties properties = new Properties();
                // Environment.getRootDirectory() is the system partition root. Properties.load
                // parses key=value lines, and a missing key yields "" through the supplied
                // default.
                properties.load(new FileInputStream(new File(Environment.getRootDirectory(), Base64DecryptUtils.decrypt(new byte[]{}, 169))));
                value = properties.getProperty(property, "");
            } catch (Exception e) {
                // 读取失败，继续尝试其他方法
            }
        }

        // 尝试方法4: 通过反射调用指定类的静态方法（仅 API < 28）
        if (TextUtils.isEmpty(value) && Build.VERSION.SDK_INT < 28) {
            try {
                String className = Base64DecryptUtils.decrypt(new byte[]{}, 72);
                Class<?> clazz = Class.forName(className);
                String methodName = HexDecryptUtils.decrypt(new byte[]{}, 13);
                Method getMethod = clazz.getMethod(methodName, String.class, String.class);
                // The two-argument method takes "" as its default. For a static method the clazz
                // receiver passed to invoke is ignored.
                value = (String) getMethod.invoke(clazz, property, "");
            } catch (Exception e) {
                // 反射失败
            }
        }

        // 如果结果为空或为特定值，使用 Build.DISPLAY 代替
        if (TextUtils.isEmpty(value) || value.equals(HexDecryptUtils.decrypt(new byte[]{}, 120))) {
            try {
                String displayRaw = Build.DISPLAY;
                if (!TextUtils.isEmpty(displayRaw)) {
                    value = displayRaw.toLowerCase();
                }
            } catch (Throwable e) {
                // 忽略
            }
        }

        // 最后的兜底：返回默认字符串
        return TextUtils.isEmpty(value) ? HexDecryptUtils.decrypt(new byte[]{}, 174) : value;
    }

    /**
     * Checks keys in order and returns on the first substring hit in either string. An empty key
     * list returns false, and a null key or null argument would throw from contains.
     */
    public static boolean containsAnyKey(String brand, String manufacturer, String... keys) {
        for (String key : keys) {
            if (brand.contains(key) || manufacturer.contains(key)) {
                return true;
            }
        }
        return false;
    }
}
