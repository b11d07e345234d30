/*
 * Computes a message digest of an APK as it would read if one ID-value entry were removed from its
 * APK Signing Block, without writing anything to the file. computeDigest finds the End of Central
 * Directory (EOCD) record and checks the central directory bounds. It then checks the signing
 * block's footer and header and parses its ID-value pairs with parseIdValuePairs. It drops entry
 * 1296648281 and rebuilds the block with buildSigningBlock. Finally it streams the file into a
 * MessageDigest, putting the rebuilt block in place of the original and shifting the EOCD's
 * central directory offset by the size difference.
 */
package com.xiaomi.gamecenter.channel.stats;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.channel.st.qw.ApkSignatureException;
import com.xiaomi.gamecenter.channel.st.qw.ByteBufferUtils;
import com.xiaomi.gamecenter.channel.stats.EndRecordInfo;
import com.xiaomi.gamecenter.channel.st.qw.ZipStructure;
import com.xiaomi.gamecenter.channel.st.st.HexEncoder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ApkDigester {
    private final long blockOffset;
    private final ByteBuffer blockBuffer;
    private final long centralDirOffset;
    private final long endOfCentralDir;
    private final ByteBuffer eocdBuffer;

    /**
     * Stores the block buffer, offsets and EOCD buffer exactly as given; no shown method reads
     * these fields back.
     */
    public ApkDigester(ByteBuffer blockBuffer, long blockOffset, long centralDirOffset, long endOfCentralDir, ByteBuffer eocdBuffer) {
        this.blockBuffer = blockBuffer;
        this.blockOffset = blockOffset;
        this.centralDirOffset = centralDirOffset;
        this.endOfCentralDir = endOfCentralDir;
        this.eocdBuffer = eocdBuffer;
    }

    /**
     * Returns null when the path does not exist, or when the signing block has no entry 1296648281
     * and so there is nothing to strip. Otherwise it returns the digest of the stripped file from
     * HexEncoder.encode, and it throws ApkSignatureException when the layout checks fail.
     */
    public static String computeDigest(String apkPath, String algorithm) throws ApkSignatureException, IOException, NoSuchAlgorithmException {
        File apkFile = new File(apkPath);
        if (!apkFile.exists()) {
            return null;
        }
        RandomAccessFile apkRaf = new RandomAccessFile(apkFile, Base64DecryptUtils.decrypt(new byte[0], 31));
        try {
            // The pair holds the EOCD bytes and the file offset where the EOCD starts; both are
            // used later to locate and patch the central directory offset field.
            Pair eocdPair = EndRecordInfo.readEndRecord(apkRaf);
            ByteBuffer eocd = (ByteBuffer) eocdPair.first();
            long eocdOffset = (Long) eocdPair.second();
            if (ZipStructure.hasTrailingData(apkRaf, eocdOffset)) {
                throw new ApkSignatureException(HexDecryptUtils.decrypt(new byte[0], 135));
            } else {
                long cdOffset = ZipStructure.getCentralDirOffset(eocd);
                // The central directory must end exactly where the EOCD begins, so its offset plus
                // its size has to equal eocdOffset.
                if (cdOffset > eocdOffset) {
                    throw new ApkSignatureException(((new StringBuilder(HexDecryptUtils.decrypt(new byte[0], 188))).append(cdOffset)).append(HexDecryptUtils.decrypt(new byte[0], 65)).append(eocdOffset).toString());
                } else if (ZipStructure.getCentralDirSize(eocd) + cdOffset != eocdOffset) {
                    throw new ApkSignatureException(Base64DecryptUtils.decrypt(new byte[0], 147));
                } else if (cdOffset < 32L) {
                    throw new ApkSignatureException((new StringBuilder(Base64DecryptUtils.decrypt(new byte[0], 6))).append(cdOffset).toString());
                } else {
                    ByteBuffer footer = ByteBuffer.allocate(24);
                    ByteOrder order = ByteOrder.LITTLE_ENDIAN;
                    footer.order(order);
                    // The footer is the last 24 bytes before the central directory: an 8-byte
                    // block size followed by the 16-byte magic.
                    apkRaf.seek(cdOffset - footer.capacity());
                    apkRaf.readFully(footer.array(), footer.arrayOffset(), footer.capacity());
                    // signing block magic, "APK Sig Block 42"
                    if (footer.getLong(8) == 2334950737559900225L && footer.getLong(16) == 3617552046287187010L) {
                        long blockSize = footer.getLong(0);
                        // The size must cover at least the 24-byte footer. The upper bound keeps 8
                        // + blockSize within int range (2147483639 + 8 = 2147483647), so the cast
                        // below cannot overflow.
                        if (blockSize >= footer.capacity() && blockSize <= 2147483639L) {
                            // The size field excludes the leading 8-byte size itself, so the whole
                            // block takes blockSize + 8 bytes and ends exactly at cdOffset.
                            int totalSize = (int) (8L + blockSize);
                            long signingBlockOffset = cdOffset - (long) totalSize;
                            if (signingBlockOffset < 0L) {
                                throw new ApkSignatureException((new StringBuilder(HexDecryptUtils.decrypt(new byte[0], 74))).append(signingBlockOffset).toString());
                            } else {
                                ByteBuffer signingBlock = ByteBuffer.allocate(totalSize);
                                signingBlock.order(order);
                                apkRaf.seek(signingBlockOffset);
                                apkRaf.readFully(signingBlock.array(), signingBlock.arrayOffset(), signingBlock.capacity());
                                long headerSize = signingBlock.getLong(0);
                                // The leading and trailing size fields must agree before the block
                                // is trusted for parsing.
                                if (headerSize != blockSize) {
                                    throw new ApkSignatureException((new StringBuilder(Base64DecryptUtils.decrypt(new byte[0], 49))).append(headerSize).append(HexDecryptUtils.decrypt(new byte[0], 149)).append(blockSize).toString());
                                } else {
                                    // Three slices of the file are captured here: the signing
                                    // block at its offset, the central directory bytes at
                                    // cdOffset, and everything from byte 0 up to the signing
                                    // block.
                                    Pair signingBlockPair = Pair.create(signingBlock, Long.valueOf(signingBlockOffset));
                                    Pair centralDirPair = Pair.create(readRange(apkRaf, cdOffset, (int) (eocdOffset - cdOffset)), Long.valueOf(cdOffset));
                                    Pair contentsPair = Pair.create(readRange(apkRaf, 0L, (int) ((Long) signingBlockPair.second()).longValue()), Long.valueOf(0L));
                                    ChannelWriter writer = new ChannelWriter();
                                    // writer.signingBlock holds the contents before the block and
                                    // writer.centralDirectory holds the old signing block.
                                    // writer.endRecord holds the central directory, and
                                    // writer.zipComment holds the EOCD pair; the loop below reads
                                    // offsets and sizes back from these fields.
                                    writer.signingBlock = contentsPair;
                                    writer.centralDirectory = signingBlockPair;
                                    writer.endRecord = centralDirPair;
                                    writer.zipComment = eocdPair;
                                    Map idValues = parseIdValuePairs((ByteBuffer) signingBlockPair.first());
                                    // Entry 1896449818 must be present. It always survives the
                                    // removal below, so buildSigningBlock never receives an empty
                                    // map.
                                    if (!idValues.containsKey(1896449818)) {
                                        throw new ApkSignatureException(Base64DecryptUtils.decrypt(new byte[0], 60));
                                    } else if (!idValues.containsKey(1296648281)) {
                                        return null;
                                    } else {
                                        idValues.remove(Integer.valueOf(1296648281));
                                        ByteBuffer newBlock = buildSigningBlock(idValues);
                                        byte[] newBlockBytes = newBlock.array();
                                        // contentsSize equals the signing block's offset, and
                                        // oldBlockSize is its full length including the leading
                                        // size field.
                                        int contentsSize = ((ByteBuffer) writer.signingBlock.first()).remaining();
                                        long oldBlockSize = ((ByteBuffer) writer.centralDirectory.first()).remaining();
                                        long centralDirStart = (Long) writer.endRecord.second();
                                        // In the ZIP EOCD record, the 4-byte central directory
                                        // offset sits 16 bytes in, so this is the absolute file
                                        // position of that field.
                                        int eocdCdOffsetPos = (int) ((Long) writer.zipComment.second()).longValue() + 16;
                                        RandomAccessFile input = new RandomAccessFile(apkPath, HexDecryptUtils.decrypt(new byte[0], 13));
                                        byte[] buf = new byte[8192];
                                        long fileLength = input.length();
                                        MessageDigest digest = MessageDigest.getInstance(algorithm);
                                        int position = 0;
                                        boolean contentsDone = false;
                                        boolean blockReplaced = false;
                                        boolean eocdReached = false;
                                        boolean offsetPatched = false;
                                        // Digest the file with the rebuilt signing block in place of the original
                                        // and the EOCD central directory offset adjusted to match.
                                        while ((long) position < fileLength) {
                                            int count;
                                            // Runs on the pass after the contents end. It feeds
                                            // the rebuilt block and then jumps the file and
                                            // position past the old block, landing both at
                                            // centralDirStart, since contentsSize + oldBlockSize
                                            // equals cdOffset.
                                            if (contentsDone && !blockReplaced) {
                                                digest.update(newBlockBytes);
                                                input.seek(centralDirStart);
                                                position += oldBlockSize;
                                                blockReplaced = true;
                                            }
                                            if (eocdReached && !offsetPatched) {
                                                // The new offset is cdOffset minus the bytes
                                                // removed. For example, with contents of 100000
                                                // bytes and an old block of 4096 bytes, removing a
                                                // 1000-byte entry (12 + 1000 bytes with its headers)
                                                // gives a new block of 3084 bytes, so offset 104096
                                                // becomes 103084.
                                                count = (int) ((Long) writer.endRecord.second() - (oldBlockSize - (long) newBlock.remaining()));
                                                // Written little-endian, matching the ZIP field; the
                                                // original 4 bytes are skipped so they never reach
                                                // the digest.
                                                digest.update(new byte[]{(byte) count, (byte) (count >> 8), (byte) (count >> 16), (byte) (count >>> 24)});
                                                input.skipBytes(4);
                                                position += 4;
                                                offsetPatched = true;
                                            }
                                            if (!contentsDone && position + 8192 > contentsSize) {
                                                contentsDone = true;
                                                count = contentsSize - position;
                                            } else if (!eocdReached && position + 8192 > eocdCdOffsetPos) {
                                                eocdReached = true;
                                                count = eocdCdOffsetPos - position;
                                            } else {
                                                long remaining = fileLength - (long) position;
                                                count = (int) (remaining > 8192L ? 8192L : remaining);
                                            }
                                            int read = input.read(buf, 0, count);
                                            // Reaching end of file before position passes
                                            // fileLength still yields the digest of what was fed
                                            // so far.
                                            if (read == -1) {
                                                input.close();
                                                return HexEncoder.encode(digest.digest());
                                            }

                                            position += read;
                                            digest.update(buf, 0, read);
                                        }
                                        input.close();
                                        return HexEncoder.encode(digest.digest());
                                    }
                                }
                            }
                        } else {
                            throw new ApkSignatureException(new StringBuilder(HexDecryptUtils.decrypt(new byte[0], 195)).append(blockSize).toString());
                        }
                    } else {
                        throw new ApkSignatureException(HexDecryptUtils.decrypt(new byte[0], 194));
                    }
                }
            }
        } finally {
            apkRaf.close();
        }
    }

    public static ByteBuffer readRange(RandomAccessFile file, long offset, int size) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(size);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        file.seek(offset);
        file.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());
        return buffer;
    }

    /**
     * The map's iteration order decides the entry order in the new block. parseIdValuePairs
     * returns a LinkedHashMap, so the original order is kept.
     */
    static ByteBuffer buildSigningBlock(Map<Integer, ByteBuffer> idValues) {
        if (idValues != null && !idValues.isEmpty()) {
            // The starting value of 24 covers the trailing size field and the 16-byte magic. Each
            // entry adds 8 bytes of length, 4 bytes of ID and its value. The leading size field is
            // not counted, matching the format that computeDigest checks.
            long size = 24L;
            Iterator iterator = idValues.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                ByteBuffer value = (ByteBuffer) entry.getValue();
                size += (long) (12 + value.remaining());
            }

            // For example, one 100-byte entry gives size 24 + 112 = 136 and an allocation of 144
            // bytes.
            ByteBuffer block = ByteBuffer.allocate((int) (8L + size));
            block.order(ByteOrder.LITTLE_ENDIAN);
            block.putLong(size);
            Iterator entryIterator = idValues.entrySet().iterator();

            while (entryIterator.hasNext()) {
                Map.Entry entry = (Map.Entry) entryIterator.next();
                ByteBuffer value = (ByteBuffer) entry.getValue();
                // Each entry's length field counts the 4-byte ID plus the value, not the length
                // field itself.
                block.putLong((long) (4 + value.remaining()));
                block.putInt((Integer) entry.getKey());
                block.put(value.array(), value.arrayOffset() + value.position(), value.remaining());
            }

            block.putLong(size);
            block.putLong(2334950737559900225L);
            block.putLong(3617552046287187010L);
            // Any leftover space means the size computed above disagrees with the bytes written,
            // so the block would be malformed.
            if (block.remaining() > 0) {
                throw new RuntimeException(Base64DecryptUtils.decrypt(new byte[0], 48));
            } else {
                ((Buffer) block).flip();
                return block;
            }
        } else {
            throw new RuntimeException(Base64DecryptUtils.decrypt(new byte[0], 198));
        }
    }

    /**
     * Expects the full signing block buffer, starting at its leading size field and ending with
     * the footer. The returned map keeps entries in file order.
     */
    private static Map<Integer, ByteBuffer> parseIdValuePairs(ByteBuffer block) throws ApkSignatureException {
        if (block.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[0], 129));
        } else {
            // The bounds 8 and capacity − 24 match the leading size field and the trailing
            // size-plus-magic footer around the pairs.
            ByteBuffer pairs = ByteBufferUtils.slice(block, 8, block.capacity() - 24);
            Map<Integer, ByteBuffer> entries = new LinkedHashMap<>();

            int entryCount = 0;
            while (pairs.hasRemaining()) {
                ++entryCount;
                // entryCount is 1-based and is used only for the error messages.
                if (pairs.remaining() < 8) {
                    throw new ApkSignatureException((new StringBuilder(HexDecryptUtils.decrypt(new byte[0], 105))).append(entryCount).toString());
                }

                long length = pairs.getLong();
                // A length below 4 cannot hold the ID; one above the int maximum cannot be
                // indexed.
                if (length >= 4L && length <= 2147483647L) {
                    int size = (int) length;
                    int nextPosition = pairs.position() + size;
                    if (size > pairs.remaining()) {
                        throw new ApkSignatureException((new StringBuilder(Base64DecryptUtils.decrypt(new byte[0], 156))).append(entryCount).append(HexDecryptUtils.decrypt(new byte[0], 235)).append(size).append(Base64DecryptUtils.decrypt(new byte[0], 142)).append(pairs.remaining()).toString());
                    }

                    Integer id = pairs.getInt();
                    ByteBuffer value = ByteBufferUtils.readSlice(pairs, size - 4);
                    // A repeated ID replaces the earlier value but keeps its first position in the
                    // map.
                    entries.put(id, value);
                    ((Buffer) pairs).position(nextPosition);
                } else {
                    throw new ApkSignatureException((new StringBuilder(Base64DecryptUtils.decrypt(new byte[0], 193))).append(entryCount).append(HexDecryptUtils.decrypt(new byte[0], 55)).append(length).toString());
                }
            }

            // A block without any pairs is rejected; an empty map could not be rebuilt by
            // buildSigningBlock either.
            if (entries.isEmpty()) {
                throw new ApkSignatureException((new StringBuilder(Base64DecryptUtils.decrypt(new byte[0], 247))).append(entryCount).toString());
            } else {
                return entries;
            }
        }
    }
}
