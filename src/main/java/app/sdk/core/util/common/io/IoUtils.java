/*
 * Stream helpers: closeQuietly closes a Closeable and logs instead of throwing, and readAllBytes
 * drains a stream into memory through an 8 KB buffer, closing both streams through closeQuietly
 * whether it succeeds or fails.
 */
package app.sdk.core.util.common.io;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.util.AdLog;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;

/**
 * Utilities for `Closeable` objects and streams.
 */
public final class IoUtils {


    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception e) {
            AdLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 196), Base64DecryptUtils.decrypt(new byte[]{}, 47), e);
        }
    }


    public static byte[] readAllBytes(InputStream input) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int len;
        try {
            while ((len = input.read(buf, 0, buf.length)) > 0) {
                output.write(buf, 0, len);
            }
            return output.toByteArray();
        } catch (Exception e) {
            AdLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 245), HexDecryptUtils.decrypt(new byte[]{}, 94), e);
            // On any read failure the caller gets null rather than the bytes read so far, so
            // results must be null-checked.
            return null;
        } finally {
            // The caller's input stream is always closed here, even on success, so it cannot be
            // reused afterwards.
            closeQuietly(input);
            closeQuietly(output);
        }
    }


}
