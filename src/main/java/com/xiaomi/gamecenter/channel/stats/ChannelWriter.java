/*
 * Stores a channel string inside a ZIP file's end-of-central-directory comment, and reads, removes
 * or hashes around it. writeChannel encrypts the string with encrypt and appends to the comment
 * the ciphertext, a 2-byte little-endian ciphertext length and the bytes of ZipMagic.MAGIC, then
 * raises the comment length field to match. readChannel, removeChannel, removeChannelChecked and
 * computeFileDigest all find that block from the file's end: the magic in the last 6 bytes, the
 * length in the 2 bytes before it, and the ciphertext before that. The block must therefore remain
 * the last bytes of the file for any later call to find it.
 */
package com.xiaomi.gamecenter.channel.stats;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.channel.st.qw.ByteBufferUtils;
import com.xiaomi.gamecenter.channel.st.qw.ZipFormatException;
import com.xiaomi.gamecenter.channel.st.qw.ZipStructure;
import com.xiaomi.gamecenter.channel.st.st.HexEncoder;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ChannelWriter {

    /**
     * Within this class the four EndRecordInfo fields are only read by toString; no method here
     * assigns them.
     */
    public EndRecordInfo signingBlock;

    public EndRecordInfo centralDirectory;

    public EndRecordInfo endRecord;

    public EndRecordInfo zipComment;

    /**
     * Reads the encrypted block stored before the trailing magic bytes and returns it decrypted.
     */
    public static String readChannel(File file) throws Exception {
        RandomAccessFile randomAccessFile = null;
        String channel;
        try {
            randomAccessFile = new RandomAccessFile(file, HexDecryptUtils.decrypt(new byte[]{}, 47));
            long length = randomAccessFile.length();
            byte[] magic = ZipMagic.MAGIC;
            byte[] tail = new byte[6];
            // Layout read backwards is [ciphertext][length:2][magic:6]; for a 1040-byte file
            // holding 32 ciphertext bytes, the magic starts at 1034, the length at 1032 and the
            // ciphertext at 1000.
            long magicOffset = length - 6;
            randomAccessFile.seek(magicOffset);
            randomAccessFile.readFully(tail);
            // A file without the trailing magic throws rather than returning null, so callers
            // cannot use this method to test for a channel.
            if (!hasMagic(tail)) {
                throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 120));
            }
            long lengthOffset = magicOffset - 2;
            randomAccessFile.seek(lengthOffset);
            short dataLength = readLeShort(randomAccessFile);
            // readLeShort is signed, so a stored length above 32767 comes back negative and is
            // rejected here along with zero.
            if (dataLength <= 0) {
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 121));
            }
            randomAccessFile.seek(lengthOffset - dataLength);
            byte[] data = new byte[dataLength];
            randomAccessFile.readFully(data);
            // The decrypted bytes are decoded with a charset whose name also comes from
            // Base64DecryptUtils.
            channel = new String(decrypt(data), Base64DecryptUtils.decrypt(new byte[]{}, 136));
        } catch (Throwable th) {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
            throw th;
        }
        randomAccessFile.close();
        return channel;
    }

    /**
     * Digests the file content without the appended channel block, followed by two zero bytes.
     */
    public static String computeFileDigest(String path, String algorithm) throws IOException, NoSuchAlgorithmException {
        RandomAccessFile randomAccessFile = new RandomAccessFile(path, Base64DecryptUtils.decrypt(new byte[]{}, 14));
        long length = randomAccessFile.length();
        byte[] magic = ZipMagic.MAGIC;
        byte[] tail = new byte[6];
        long magicOffset = length - 6;
        randomAccessFile.seek(magicOffset);
        randomAccessFile.readFully(tail);
        // Returns null when the magic is absent or the stored length is not positive.
        if (hasMagic(tail)) {
            randomAccessFile.seek(magicOffset - 2);
            short dataLength = readLeShort(randomAccessFile);
            if (dataLength > 0) {
                long position = 0;
                randomAccessFile.seek(0);
                MessageDigest digest = MessageDigest.getInstance(algorithm);
                byte[] buffer = new byte[8192];
                // Stops dataLength + 10 bytes before the end: the 8 bytes of length and magic plus
                // ciphertext, and also the end record's 2-byte comment length field. With 32
                // ciphertext bytes in a 1040-byte file, 998 bytes are hashed.
                long end = randomAccessFile.length() - ((long) ((dataLength + 6) + 4));
                while (position < end) {
                    long remaining = end - position;
                    if (remaining > 8192) {
                        remaining = 8192;
                    }
                    // Each read is capped at 8192 bytes and may return fewer; the running
                    // position, not the buffer size, decides when to stop.
                    int read = randomAccessFile.read(buffer, 0, (int) remaining);
                    if (read == -1) {
                        break;
                    }
                    position += read;
                    digest.update(buffer, 0, read);
                }
                // The two zero bytes stand where the comment length field was, so for a file that
                // had an empty comment before writeChannel the digest covers the same bytes as
                // that earlier file.
                digest.update((byte) 0);
                digest.update((byte) 0);
                randomAccessFile.close();
                return HexEncoder.encode(digest.digest());
            }
        }
        randomAccessFile.close();
        return null;
    }

    /**
     * Writes the low 16 bits of value in little-endian order, the byte order of ZIP header fields.
     */
    private static void writeLeShort(int value, DataOutput dataOutput) throws IOException {
        ByteBuffer order = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN);
        order.putShort((short) value);
        dataOutput.write(order.array());
    }

    /**
     * readFully throws EOFException when fewer than 2 bytes remain, and the result is signed, so
     * lengths over 32767 read as negative.
     */
    private static short readLeShort(DataInput dataInput) throws IOException {
        byte[] bytes = new byte[2];
        dataInput.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
    }

    /**
     * Appends the encrypted channel, its length and the magic bytes to the zip comment.
     */
    public static void writeChannel(File file, String channel) throws Exception {
        // Invalid arguments are rejected before any I/O; the message carries both the file and the
        // channel.
        if (file == null || !file.exists() || !file.isFile() || channel == null || channel.isEmpty()) {
            throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 196) + file
                    + Base64DecryptUtils.decrypt(new byte[]{}, 79) + channel);
        }
        // Encrypting first means an encryption failure leaves the file untouched.
        byte[] encrypted = encrypt(channel);
        EndRecordInfo endRecord;
        if (file != null && file.exists() && file.isFile()) {
            RandomAccessFile input = new RandomAccessFile(file, HexDecryptUtils.decrypt(new byte[]{}, 70));
            endRecord = ByteBufferUtils.readEndRecord(input);
            // The write is refused with ZipFormatException whenever ZipStructure.hasSignatureBlock
            // returns true for the end record's offset.
            if (ZipStructure.hasSignatureBlock(input, ((Long) endRecord.second()).longValue())) {
                throw new ZipFormatException(HexDecryptUtils.decrypt(new byte[]{}, 91));
            }
        } else {
            endRecord = null;
        }
        // A 22-byte end record has no comment yet.
        if (((ByteBuffer) endRecord.first()).remaining() == 22) {
            RandomAccessFile output = new RandomAccessFile(file, HexDecryptUtils.decrypt(new byte[]{}, 229));
            // With no comment, the end record's last 2 bytes, its comment length, are the last
            // bytes of the file, so writing continues straight into the new comment. For 32
            // ciphertext bytes, length is 34 and the field becomes 40, the whole 32 + 2 + 6 block.
            output.seek(file.length() - 2);
            int length = encrypted.length + 2;
            byte[] magic = ZipMagic.MAGIC;
            writeLeShort(length + 6, output);
            output.write(encrypted);
            writeLeShort(encrypted.length, output);
            output.write(magic);
            output.close();
            return;
        }
        // With an existing comment, a block is appended only if the last 6 bytes are not already
        // the magic, so calling again on a file that has a channel changes nothing.
        if (!hasChannelMagic(file)) {
            // Offset 20 within the end record is the comment length field.
            int commentLength = ZipStructure.readCommentLength((ByteBuffer) endRecord.first(), 20);
            int newCommentLength = encrypted.length + commentLength + 2;
            byte[] magic = ZipMagic.MAGIC;
            RandomAccessFile output = new RandomAccessFile(file, Base64DecryptUtils.decrypt(new byte[]{}, 224));
            // endOffset + 22 - 2 is that same field, addressed from the file start. Example: a
            // 10-byte comment plus 32 ciphertext bytes gives 32 + 10 + 2 + 6 = 50.
            output.seek(((Long) endRecord.second()).longValue() + 22 - 2);
            writeLeShort(newCommentLength + 6, output);
            // The block goes directly after the existing comment bytes.
            output.seek(((Long) endRecord.second()).longValue() + 22 + ((long) commentLength));
            output.write(encrypted);
            writeLeShort(encrypted.length, output);
            output.write(magic);
            output.close();
        }
    }

    /**
     * Same steps as removeChannel, but readChannel runs first, so a block that is missing or
     * cannot be decrypted throws before anything is written.
     */
    public static boolean removeChannelChecked(File file) throws Exception {
        if (file == null || !file.exists() || !file.isFile()) {
            throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 120) + file);
        }
        readChannel(file);
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, Base64DecryptUtils.decrypt(new byte[]{}, 22));
            long length = randomAccessFile.length();
            byte[] magic = ZipMagic.MAGIC;
            byte[] tail = new byte[6];
            long magicOffset = length - 6;
            randomAccessFile.seek(magicOffset);
            randomAccessFile.readFully(tail);
            if (!hasMagic(tail)) {
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 98));
            }
            long lengthOffset = magicOffset - 2;
            randomAccessFile.seek(lengthOffset);
            short dataLength = readLeShort(randomAccessFile);
            if (dataLength <= 0) {
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 163));
            }
            long endOffset = ((Long) ByteBufferUtils.readEndRecord(randomAccessFile).second()).longValue();
            randomAccessFile.seek(endOffset + 20);
            // lengthOffset - dataLength is where the ciphertext starts, so subtracting the comment
            // start (endOffset + 22) gives the comment length before the block was added. In the
            // 1040-byte example, with the end record at 978: 1000 - 978 - 22 = 0.
            writeLeShort((int) ((lengthOffset - dataLength) - endOffset - 22), randomAccessFile);
            // Truncation removes ciphertext, length and magic, dataLength + 8 bytes; 1040 becomes
            // 1000 in the example.
            randomAccessFile.setLength(file.length() - ((dataLength + 6) + 2));
            randomAccessFile.close();
        } catch (Throwable th) {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
            throw th;
        }
        randomAccessFile.close();
        return true;
    }

    /**
     * True only for an array of exactly 6 bytes that matches ZipMagic.MAGIC position by position.
     */
    private static boolean hasMagic(byte[] data) {
        int length = data.length;
        byte[] magic = ZipMagic.MAGIC;
        if (length != 6) {
            return false;
        }
        int i = 0;
        while (true) {
            byte[] expected = ZipMagic.MAGIC;
            if (i >= 6) {
                return true;
            }
            if (data[i] != expected[i]) {
                return false;
            }
            i++;
        }
    }

    /**
     * Checks only the last 6 bytes, not the stored length or ciphertext. A file shorter than 6
     * bytes makes the seek offset negative, and seek throws IOException.
     */
    private static boolean hasChannelMagic(File file) throws IOException {
        RandomAccessFile randomAccessFile = null;
        boolean found;
        try {
            randomAccessFile = new RandomAccessFile(file, Base64DecryptUtils.decrypt(new byte[]{}, 124));
            long length = randomAccessFile.length();
            byte[] magic = ZipMagic.MAGIC;
            byte[] tail = new byte[6];
            randomAccessFile.seek(length - 6);
            randomAccessFile.readFully(tail);
            found = hasMagic(tail);
        } catch (Throwable th) {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
            throw th;
        }
        randomAccessFile.close();
        return found;
    }

    /**
     * Looks up entries in the jar, but always reports true.
     */
    public static boolean isValidJar(File file) {
        try {
            JarFile jarFile = new JarFile(file);
            JarEntry namedEntry = jarFile.getJarEntry(HexDecryptUtils.decrypt(new byte[]{}, 251));
            Enumeration<JarEntry> entries = jarFile.entries();
            JarEntry matchedEntry;
            while (true) {
                if (!entries.hasMoreElements()) {
                    matchedEntry = null;
                    break;
                }
                JarEntry nextElement = entries.nextElement();
                // The scan stops at the first entry whose name matches the pattern, and
                // matchedEntry stays null when none does.
                if (nextElement.getName().matches(Base64DecryptUtils.decrypt(new byte[]{}, 148))) {
                    matchedEntry = jarFile.getJarEntry(nextElement.getName());
                    break;
                }
            }
            if (namedEntry != null && matchedEntry != null) {
                return true;
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }

    public static boolean removeChannel(File file) throws Exception {
        if (file == null || !file.exists() || !file.isFile()) {
            throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 163) + file);
        }
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, Base64DecryptUtils.decrypt(new byte[]{}, 27));
            long length = randomAccessFile.length();
            byte[] magic = ZipMagic.MAGIC;
            byte[] tail = new byte[6];
            long magicOffset = length - 6;
            randomAccessFile.seek(magicOffset);
            randomAccessFile.readFully(tail);
            if (!hasMagic(tail)) {
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 92));
            }
            long lengthOffset = magicOffset - 2;
            randomAccessFile.seek(lengthOffset);
            short dataLength = readLeShort(randomAccessFile);
            if (dataLength <= 0) {
                throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 14));
            }
            long endOffset = ((Long) ByteBufferUtils.readEndRecord(randomAccessFile).second()).longValue();
            randomAccessFile.seek(endOffset + 20);
            // The same comment length calculation as in removeChannelChecked, without the prior
            // decryption check.
            writeLeShort((int) (lengthOffset - dataLength - endOffset - 22), randomAccessFile);
            randomAccessFile.setLength(file.length() - (dataLength + 6 + 2));
            randomAccessFile.close();
        } catch (Throwable th) {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
            throw th;
        }
        randomAccessFile.close();
        return true;
    }

    @Override
    public String toString() {
        // Joins four decrypted label strings with the four fields; a null field prints as "null".
        return Base64DecryptUtils.decrypt(new byte[]{}, 23) + this.signingBlock
                + HexDecryptUtils.decrypt(new byte[]{}, 49) + this.centralDirectory
                + HexDecryptUtils.decrypt(new byte[]{}, 61) + this.endRecord
                + Base64DecryptUtils.decrypt(new byte[]{}, 189) + this.zipComment;
    }

    public static byte[] encrypt(String text) throws Exception {
        try {
            // The key is hex text from Base64DecryptUtils and must decode to exactly 16 bytes; an
            // odd-length hex string gives null.
            byte[] key = hexToBytes(Base64DecryptUtils.decrypt(new byte[]{}, 119));
            if (key == null) {
                System.out.print(HexDecryptUtils.decrypt(new byte[]{}, 223));
                throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 107));
            }
            if (key.length != 16) {
                throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 170));
            }
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, HexDecryptUtils.decrypt(new byte[]{}, 106));
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 203));
            // Mode 1 is Cipher.ENCRYPT_MODE; the plaintext bytes use a charset whose name also
            // comes from the decrypt utilities.
            cipher.init(1, secretKeySpec);
            return cipher.doFinal(text.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 157)));
        } catch (Exception e) {
            System.out.println(Base64DecryptUtils.decrypt(new byte[]{}, 178));
            throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 193), e);
        }
    }

    public static byte[] decrypt(byte[] data) throws Exception {
        try {
            byte[] key = hexToBytes(Base64DecryptUtils.decrypt(new byte[]{}, 54));
            if (key == null) {
                System.out.print(HexDecryptUtils.decrypt(new byte[]{}, 0));
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 55));
            }
            if (key.length != 16) {
                throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 171));
            }
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, Base64DecryptUtils.decrypt(new byte[]{}, 139));
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 248));
            // Mode 2 is Cipher.DECRYPT_MODE. readChannel can only recover what writeChannel stored
            // when this key and transformation correspond to the ones used in encrypt.
            cipher.init(2, secretKeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            System.out.println(HexDecryptUtils.decrypt(new byte[]{}, 221));
            throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 66), e);
        }
    }

    /**
     * Parses two hex digits per byte, so "0aff" gives {10, -1}. Odd length returns null, and a
     * non-hex pair throws NumberFormatException from Integer.parseInt.
     */
    public static byte[] hexToBytes(String hex) {
        int length = hex.length();
        if (length % 2 == 1) {
            return null;
        }
        int size = length / 2;
        byte[] bytes = new byte[size];
        for (int index = 0; index != size; index++) {
            int offset = index * 2;
            bytes[index] = (byte) (Integer.parseInt(hex.substring(offset, offset + 2), 16) & 255);
        }
        return bytes;
    }
}
