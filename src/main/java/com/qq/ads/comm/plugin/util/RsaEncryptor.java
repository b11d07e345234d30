/*
 * RSA-encrypts data with a public key given as Base64 X.509 bytes. Input is split into chunks of
 * at most 245 bytes, each chunk is encrypted by its own doFinal, and the cipher blocks are
 * concatenated. encryptToBase64 supplies a built-in key, converts the string with the platform
 * default charset and Base64-encodes the output with flag 2 (NO_WRAP), so the result has no line
 * breaks.
 */
package com.qq.ads.comm.plugin.util;

import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * @description RSA加密
 */
public class RsaEncryptor {

    /**
     * 将传入的字符串使用默认公钥进行 RSA 加密，并返回 Base64 编码后的结果。
     * @param str 待加密的字符串
     * @return RSA 加密后的 Base64 字符串
     */
    public static String encryptToBase64(String str) {
        byte[] bytes = str.getBytes();
        // If encryption fails this empty array is kept, so the method returns an empty string
        // instead of throwing.
        byte[] encrypted = new byte[0];
        try {
            encrypted = rsaEncryptBytes(bytes, Base64DecryptUtils.decrypt(new byte[]{}, 198));
        } catch (Exception e) {
            LogUtil.log(Base64DecryptUtils.decrypt(new byte[]{}, 75) + e.getMessage(), new Object[0]);
        }
        // A null str throws NullPointerException earlier, at getBytes, outside the try.
        return Base64.encodeToString(encrypted, 2);
    }

    /**
     * 将指定的 byte 数组使用 RSA 公钥进行加密，并返回加密后的 byte 数组。
     * @param data 待加密的 byte 数组
     * @param publicKeyBase64 公钥字符串
     * @return 加密后的 byte 数组
     */
    public static byte[] rsaEncryptBytes(byte[] data, String publicKeyBase64) throws NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, IOException {
        // Malformed key text makes Base64.decode throw IllegalArgumentException, which
        // encryptToBase64's catch absorbs.
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(Base64.decode(publicKeyBase64, 0));
        PublicKey publicKey = KeyFactory.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 85)).generatePublic(x509EncodedKeySpec);
        Cipher cipherInstance = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 170));
        // Mode 1 is Cipher.ENCRYPT_MODE.
        cipherInstance.init(1, publicKey);
        // For empty data the loop exits on its first check, and an empty array is returned.
        int length = data.length;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int offset = 0;
        int blockIndex = 0;
        // 按 245 字节分块加密
        while (true) {
            int remaining = length - offset;
            if (remaining <= 0) {
                break;
            }
            byte[] block;
            // Each doFinal resets the cipher, so the same instance encrypts the next chunk.
            // Example: 600 bytes gives chunks of 245, 245 and 110 at offsets 0, 245 and 490;
            // offset 735 leaves remaining at -135, which ends the loop.
            if (remaining > 245) {
                block = cipherInstance.doFinal(data, offset, 245);
            } else {
                block = cipherInstance.doFinal(data, offset, remaining);
            }
            byteArrayOutputStream.write(block, 0, block.length);
            blockIndex++;
            // The offset is recomputed from the chunk count instead of being added to.
            offset = blockIndex * 245;
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.close();
        return byteArray;
    }
}
