/*
 * Static helpers that write text or bytes to a file and read a whole file back as text.
 * writeString adds a fixed decoded suffix and passes the result to writeBytes. writeBytes deletes
 * the target file on any failure. Both directions close their streams through
 * IOUtils.closeQuietly.
 */
package com.xiaomi.ad.common.io;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.MLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtils {
    public static boolean writeString(String str, File file) {
        if (str == null) {
            return false;
        }
        // The suffix is appended before encoding, and getBytes uses the platform default charset,
        // the same one readString decodes with.
        return writeBytes((str + HexDecryptUtils.decrypt(new byte[0], 87)).getBytes(), file);
    }

    public static boolean writeBytes(byte[] bArr, File file) {
        if (bArr == null) {
            return false;
        }
        FileOutputStream fileOutputStream = null;
        try {
            // Opening the stream truncates an existing file, so after this line the old contents
            // are gone even if the write fails.
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(bArr);
            fileOutputStream.flush();
            return true;
        } catch (Exception e) {
            MLog.e(HexDecryptUtils.decrypt(new byte[0], 12), Base64DecryptUtils.decrypt(new byte[0], 149), e);
            // Removes the truncated or half-written file, so a later readString does not see
            // partial data.
            if (file.exists()) {
                file.delete();
            }
            return false;
        } finally {
            IOUtils.closeQuietly(fileOutputStream);
        }
    }

    public static String readString(File file) {
        // A null file gives null. A missing file makes the constructor throw
        // FileNotFoundException, which is an IOException, so it also gives null.
        if (file == null) {
            return null;
        }
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            // The buffer size comes from available(), and one read call is made into it.
            byte[] bArr = new byte[fileInputStream.available()];
            fileInputStream.read(bArr);
            return new String(bArr);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            IOUtils.closeQuietly(fileInputStream);
        }
    }
}
