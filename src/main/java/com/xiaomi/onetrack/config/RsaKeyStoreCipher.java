/*
 * Encrypts and decrypts short strings with an asymmetric key pair kept in a KeyStore, and creates
 * the pair on first use. encrypt and decrypt each load the store and call ensureKeyPair so that a
 * missing alias gets generated. encrypt then uses the public key from the stored certificate, and
 * decrypt uses the private key; the cipher text is carried as Base64 with default flags. How the
 * pair is created depends on the platform version: nothing below API 18, KeyPairGeneratorSpec on
 * 18 to 22, and a spec built by reflection from 23 on. Both methods are static synchronized, so
 * key creation and use run one call at a time.
 */
package com.xiaomi.onetrack.config;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

public class RsaKeyStoreCipher {

    private static final String firstPreset = HexDecryptUtils.decrypt(new byte[]{}, 32);
    private static final String secondPreset = HexDecryptUtils.decrypt(new byte[]{}, 73);
    /**
     * Set once at class load by decodeSeed and combined with device ids in AesCipher.sortedHash.
     * It is the empty string if decoding throws.
     */
    public static final String seed = decodeSeed();
    private static final String thirdPreset = Base64DecryptUtils.decrypt(new byte[]{}, 211);
    private static final String fourthPreset = HexDecryptUtils.decrypt(new byte[]{}, 223);

    /**
     * Mode 1 is ENCRYPT_MODE with the certificate's public key. The output uses Base64 default
     * flags, which can include line breaks.
     */
    public static synchronized String encrypt(Context context, String text) throws Exception {
        Cipher instance = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 114));

        KeyStore keyStore = KeyStore.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 80));
        // load(null) initializes the store without an input stream, which must happen before any
        // alias or key lookup.
        keyStore.load(null);
        ensureKeyPair(context, keyStore);
        Certificate certificate = keyStore.getCertificate(Base64DecryptUtils.decrypt(new byte[]{}, 20));

        // If no certificate is found, for example because ensureKeyPair could not create the pair,
        // the result is null rather than an exception.
        if (certificate != null) {
            instance.init(1, certificate.getPublicKey());
            byte[] doFinal = instance.doFinal(text.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 199)));
            return Base64.encodeToString(doFinal, 0);
        }
        return null;
    }

    /**
     * Inverse of encrypt: expects Base64 with default flags and decrypts with the private key in
     * mode 2, DECRYPT_MODE. Unlike encrypt, any failure here, including bad Base64, is thrown to
     * the caller rather than turned into null.
     */
    public static synchronized String decrypt(Context context, String text) throws Exception {
        Cipher instance = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 159));

        KeyStore keyStore = KeyStore.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 171));
        keyStore.load(null);
        ensureKeyPair(context, keyStore);
        instance.init(2, (PrivateKey) keyStore.getKey(HexDecryptUtils.decrypt(new byte[]{}, 178), null));
        byte[] doFinal = instance.doFinal(Base64.decode(text, 0));
        return new String(doFinal, HexDecryptUtils.decrypt(new byte[]{}, 39));
    }

    /**
     * Turns a fixed byte array into text with a named charset. If that throws, the message is
     * logged and the empty string is returned.
     */
    private static String decodeSeed() {
        byte[] seedBytes = {};
        String str = "";
        try {
            return new String(seedBytes, HexDecryptUtils.decrypt(new byte[]{}, 11));
        } catch (Exception exp) {
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 253), exp.getMessage());
            return str;
        }
    }

    /**
     * Generates a pair only when the alias is absent and the platform is at API 18 or above; below
     * 18 nothing is created. Any Throwable is logged and swallowed, including reflection and
     * linkage errors from the API 23 path, so callers see the outcome only through their later key
     * store lookups.
     */
    private static void ensureKeyPair(Context context, KeyStore keyStore) {
        try {
            if (!keyStore.containsAlias(HexDecryptUtils.decrypt(new byte[]{}, 233)) && Build.VERSION.SDK_INT >= 18) {
                if (Build.VERSION.SDK_INT < 23) {
                    createKeyPairApi18(context);
                } else {
                    generateKeyPairReflective();
                }
            }
        } catch (Throwable th) {
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 44), Base64DecryptUtils.decrypt(new byte[]{}, 34), th);
        }
    }

    /**
     * The certificate is valid from now until one year later (Calendar field 1 is YEAR) and has
     * the fixed serial number 1337. The generated pair is not kept here; encrypt and decrypt read
     * keys back from the KeyStore.
     */
    @TargetApi(18)
    private static void createKeyPairApi18(Context context) throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        Calendar startCalendar = new GregorianCalendar();
        Calendar endCalendar = new GregorianCalendar();
        endCalendar.add(1, 1);
        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                .setAlias(Base64DecryptUtils.decrypt(new byte[]{}, 27))
                .setSubject(new X500Principal(HexDecryptUtils.decrypt(new byte[]{}, 203)))
                .setSerialNumber(BigInteger.valueOf(1337))
                .setStartDate(startCalendar.getTime())
                .setEndDate(endCalendar.getTime())
                .build();
        KeyPairGenerator instance = KeyPairGenerator.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 92), HexDecryptUtils.decrypt(new byte[]{}, 236));
        instance.initialize(spec);
        instance.generateKeyPair();
    }

    //根据反射动态生成密钥
    private static void generateKeyPairReflective() throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException, InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, LinkageError {
        // The spec is built only through reflection. A builder class loaded by name is constructed
        // with a string and, as its int argument, the bitwise OR of two int constants read from a
        // second class. Two String[] setters are then applied with constants from that class, and
        // build() returns the spec.
        Class builderClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 71));
        if (builderClass != null) {
            Constructor constructor = builderClass.getConstructor(String.class, Integer.TYPE);
            Class constantsClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 49));
            int firstFlag = constantsClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 186)).getInt(null);
            int secondFlag = constantsClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 20)).getInt(null);
            Object builder = constructor.newInstance(HexDecryptUtils.decrypt(new byte[]{}, 45), Integer.valueOf(firstFlag | secondFlag));
            Method firstSetter = builderClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 31), String[].class);
            firstSetter.invoke(builder, new Object[]{new String[]{(String) constantsClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 215)).get(null), (String) constantsClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 117)).get(null)}});
            Method secondSetter = builderClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 237), String[].class);
            secondSetter.invoke(builder, new Object[]{new String[]{(String) constantsClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 202)).get(null)}});

            Method buildMethod = builderClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 201));
            Object spec = buildMethod.invoke(builder);
            // The generator comes from a static factory that takes two strings, and is initialized
            // through a reflected method with the spec before generateKeyPair creates the pair.
            // Every reflection failure propagates to ensureKeyPair.
            Class generatorClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 61));
            if (generatorClass != null) {
                Method factoryMethod = generatorClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 154), String.class, String.class);
                KeyPairGenerator generator = (KeyPairGenerator) factoryMethod.invoke(null, HexDecryptUtils.decrypt(new byte[]{}, 249), HexDecryptUtils.decrypt(new byte[]{}, 53));
                Method initMethod = generatorClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 54), AlgorithmParameterSpec.class);
                initMethod.invoke(generator, spec);
                generator.generateKeyPair();
            }
        }
    }

}
