/*
 * Reads and writes a block of ID-value pairs stored before a ZIP central directory. The block has
 * an 8-byte size header, then for each pair an 8-byte length, a 4-byte ID and the value, then a
 * 24-byte footer holding the size again and two magic numbers. readEntryCount finds the
 * end-of-central-directory record, and readEndRecordInt reads a field from it. readArchive checks
 * a block that ends at a given offset and returns its bytes, and parseEntries splits such bytes
 * into an ordered map. write serializes the entries added through addEntry in the same layout.
 * readBytes and sliceFromTo return views that share the source buffer's bytes.
 */
package com.xiaomi.gamecenter.channel.frs;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.channel.stats.EndRecordInfo;

import java.io.DataOutput;
import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * V2签名档案
 */

public class FrsArchive {

    /**
     * 查找EOCD并返回其中记录的ZIP注释长度
     */
    public static long readEntryCount(FileChannel centralDir) throws IOException {
        final int maxCommentSize = 0xFFFF;             // 16 bits wide
        final int eocdMinSize = 22;                    // elements of EOCD
        final int eocdCommentLenOffset = 20;           // offset of comment length
        final int eocdSig = 0x06054b50;                // record signature

        // Scan backwards from the end of the file. The EOCD should be near the end, with
        // a variable-length comment following it.
        long fileSize = centralDir.size();
        if (fileSize < eocdMinSize) {
            throw new IOException(HexDecryptUtils.decrypt(new byte[]{}, 21));
        }

        // With an empty comment the 22-byte record starts 22 bytes before the end, and each
        // comment byte moves it one byte earlier: for a 100-byte file and a 3-byte comment it
        // starts at 75.
        long eocdMaxOffset = fileSize - eocdMinSize;
        // Capped by the 16-bit comment field and by the file size, so the scan never seeks before
        // offset 0.
        long maxCommentLen = Math.min(eocdMaxOffset, maxCommentSize);

        // 从无注释开始，逐步增加注释长度
        int commentLen = 0;

        while (true) {
            if (commentLen > maxCommentLen) {
                // Thrown once every possible comment length has been tried without finding a
                // matching record.
                throw new IOException(Base64DecryptUtils.decrypt(new byte[]{}, 242));
            }

            long scanOffset = eocdMaxOffset - commentLen;
            // 将4个字节读入 ByteBuffer
            ByteBuffer endSig = ByteBuffer.allocate(4 /* bytes */);
            centralDir.position(scanOffset);
            centralDir.read(endSig);
            endSig.order(ByteOrder.LITTLE_ENDIAN);
            // A signature match alone is not enough because comment bytes can contain the same
            // four bytes, so the recorded comment length must also equal the distance to the file
            // end.
            if (endSig.getInt(0) == eocdSig) {
                ByteBuffer recordWrapper = ByteBuffer.allocate(2);
                centralDir.position(scanOffset + eocdCommentLenOffset);
                centralDir.read(recordWrapper);
                recordWrapper.order(ByteOrder.LITTLE_ENDIAN);
                short a = recordWrapper.getShort(0);

                if (a == commentLen) {
                    return a;
                }

            }
            commentLen++;
        }
    }

    public static long readEndRecordInt(FileChannel centralDir, long index) throws IOException {
        ByteBuffer bb = ByteBuffer.allocate(4);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        // With index equal to the comment length, size - index - 6 lies 16 bytes into the 22-byte
        // record, where the ZIP format stores the central directory's start offset.
        centralDir.position(centralDir.size() - index - 6);
        centralDir.read(bb);
        return bb.getInt(0);
    }

    /**
     * 从当前位置读取size个字节的切片，并将源的位置后移
     */
    public static ByteBuffer readBytes(ByteBuffer source, int size) {
        if (size < 0) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 79) + size);
        }
        int originalLimit = source.limit();
        int position = source.position();
        int limit = position + size;
        // limit < position catches int overflow of position + size.
        if (limit < position || limit > originalLimit) {
            throw new BufferUnderflowException();
        }
        // The limit is narrowed for a moment so that slice covers exactly size bytes; finally
        // restores it even if slicing fails. Example: position 10 and size 4 give bytes 10 to 13,
        // and the source moves to 14.
        source.limit(limit);
        ByteBuffer result;
        try {
            result = source.slice();
            result.order(source.order());
            source.position(limit);
        } finally {
            source.limit(originalLimit);
        }
        return result;
    }

    /**
     * 返回[start, end)区间的切片，不改变源的位置和limit
     */
    public static ByteBuffer sliceFromTo(ByteBuffer source, int start, int end) {
        // A negative start is not checked here; position(start) rejects it with
        // IllegalArgumentException.
        if (end < start) {
            throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 134) + end
                    + Base64DecryptUtils.decrypt(new byte[]{}, 124));
        }
        int capacity = source.capacity();
        if (end > source.capacity()) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 76)
                    + end + Base64DecryptUtils.decrypt(new byte[]{}, 148)
                    + capacity);
        }
        int originalLimit = source.limit();
        int originalPosition = source.position();
        ByteBuffer result;
        try {
            // Position is set to 0 first so that the new limit and start are always accepted,
            // whatever the old position was.
            source.position(0);
            source.limit(end);
            source.position(start);
            result = source.slice();
            result.order(source.order());
        } finally {
            // Position is restored only after the original limit, because restoring it while the
            // limit is still end would throw when the old position lay beyond end.
            source.position(0);
            source.limit(originalLimit);
            source.position(originalPosition);
        }
        return result;
    }

    /**
     * 解析档案中的ID-Value对
     */
    public static Map parseEntries(ByteBuffer archive) throws FrsFormatException {
        if (archive.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 138));
        }
        // Assumes the buffer is exactly one block: it skips the 8-byte header and the 24-byte
        // footer. A capacity of 54 leaves pair bytes 8 to 29.
        ByteBuffer pairs = sliceFromTo(archive, 8, archive.capacity() - 24);
        Map result = new LinkedHashMap<>();
        int entryCount = 0;
        while (pairs.hasRemaining()) {
            entryCount++;
            if (pairs.remaining() < 8) {
                throw new FrsFormatException(HexDecryptUtils.decrypt(new byte[]{}, 181) + entryCount);
            }
            long lenLong = pairs.getLong();
            // The length counts the 4-byte ID plus the value, so anything under 4 cannot be valid.
            if (lenLong < 4 || lenLong > Integer.MAX_VALUE) {
                throw new FrsFormatException(HexDecryptUtils.decrypt(new byte[]{}, 184)
                        + entryCount
                        + HexDecryptUtils.decrypt(new byte[]{}, 59) + lenLong);
            }
            int len = (int) lenLong;
            // The next entry's start is computed before the ID and value are read, so the loop
            // always advances by exactly len.
            int nextEntryPos = pairs.position() + len;
            if (len > pairs.remaining()) {
                throw new FrsFormatException(HexDecryptUtils.decrypt(new byte[]{}, 58) + entryCount
                        + Base64DecryptUtils.decrypt(new byte[]{}, 237)
                        + len
                        + Base64DecryptUtils.decrypt(new byte[]{}, 107) + pairs.remaining());
            }
            Integer id = pairs.getInt();
            // The value is a slice of len - 4 bytes that shares the archive's bytes. A repeated ID
            // replaces the earlier value but keeps the first insertion order.
            result.put(id, readBytes(pairs, len - 4));
            pairs.position(nextEntryPos);
        }
        return result;
    }

    public static final long FRS_MAGIC = 2334950737559900225L;
    public static final long FRS_MAGIC2 = 3617552046287187010L; // FRS Magic 2
    // 由头部大小（8字节）、ID-Value 对序列和档案末端部分（大小及两个魔数，固定24 字节）组成
    public static EndRecordInfo readArchive(FileChannel centralDir, long limit) throws FrsFormatException, IOException {
        final int archiveFooterAndHeaderSize = 24;

        // 32 is the smallest possible block: the 8-byte header plus the 24-byte footer with no
        // pairs.
        if (limit < 32) {
            throw new FrsFormatException(
                    Base64DecryptUtils.decrypt(new byte[]{}, 247) + limit);
        }
        //第一步校验尾部的魔数
        centralDir.position(limit-archiveFooterAndHeaderSize);
        ByteBuffer bb = ByteBuffer.allocate(24);

        centralDir.read(bb);

        bb.order(ByteOrder.LITTLE_ENDIAN);
        long magic1 = bb.getLong(8);

        long magic2 = bb.getLong(16);


        if (magic1 != FRS_MAGIC || magic2 != FRS_MAGIC2) {
            throw new FrsFormatException(HexDecryptUtils.decrypt(new byte[]{}, 68));
        }

        final long archiveFullSize = bb.getLong(0);

        // The size must at least cover the footer, and adding the 8-byte header must still fit in
        // an int.
        if (archiveFullSize < bb.capacity() || archiveFullSize > Integer.MAX_VALUE - 8) {
            throw new FrsFormatException(Base64DecryptUtils.decrypt(new byte[]{}, 35) + archiveFullSize
            );
        }

        //整个FRS记录占用的完整大小，包含尾部信息和头部信息。size of this whole FRS record，footer + pair's KV + header;
        final int archiveEffectiveSize = (int) (archiveFullSize + 8);
        final long frsRecordBegin = limit - archiveEffectiveSize;
        if (frsRecordBegin < 0) {
            throw new FrsFormatException(
                    HexDecryptUtils.decrypt(new byte[]{}, 127) + frsRecordBegin);
        }
        //带头部信息完整大小（第一个头也是占用8个字节）size of frs archive with header
        final int buffSize = archiveEffectiveSize;
        final ByteBuffer buf = ByteBuffer.allocate(buffSize);

        centralDir.position(frsRecordBegin);
        centralDir.read(buf);
        // flip sets the limit to the bytes actually read, so a short read leaves a smaller limit.
        buf.flip();
        buf.order(ByteOrder.LITTLE_ENDIAN);

        // The header's size copy must match the footer's, which rejects data that only ends with
        // valid magic numbers.
        final long sizeBeforeFooter = buf.getLong(0);
        if (sizeBeforeFooter != archiveFullSize) {
            throw new FrsFormatException(
                    HexDecryptUtils.decrypt(new byte[]{}, 208)
                            + sizeBeforeFooter
                            + HexDecryptUtils.decrypt(new byte[]{}, 32)
                            + archiveFullSize);
        }
        //封装到buf里面
        return EndRecordInfo.of(buf, frsRecordBegin);
    }


    /**
     * FrsEntry objects in insertion order, which is also the order write emits them.
     */
    private final List entries = new ArrayList();

    /**
     * 写入到dataOutput
     *
     * @param dataOutput 要被写入的dataOutput
     */
    public long write(DataOutput dataOutput) throws IOException {
        // The 24 counts the footer (size and two magic numbers, 8 bytes each); the leading 8-byte
        // header is not included.
        long frsSize = 6 + 6 + 12;

        for (int i = 0; i < entries.size(); ++i) {
            // Each entry adds its 8-byte length, 4-byte ID and data bytes. Example: one 10-byte
            // value gives 24 + 22 = 46.
            frsSize += 4 + 8 + ((FrsEntry) entries.get(i)).getData().length;
        }

        ByteBuffer entrySize=ByteBuffer.allocate(8);
        entrySize.order(ByteOrder.LITTLE_ENDIAN);
        entrySize.putLong(frsSize);
        entrySize.flip();
        dataOutput.write(entrySize.array());


        for (int i = 0; i < entries.size(); ++i) {
            FrsEntry entry = (FrsEntry) entries.get(i);

            byte[] byteData = entry.getData();
            ByteBuffer entryValueSize=ByteBuffer.allocate(8);
            entryValueSize.order(ByteOrder.LITTLE_ENDIAN);
            // The length covers the ID and the data but not itself, which is what parseEntries
            // expects.
            entryValueSize.putLong(4+byteData.length);
            entryValueSize.flip();
            dataOutput.write(entryValueSize.array());

            ByteBuffer byteBuffer =ByteBuffer.allocate(4);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            byteBuffer.putInt(entry.getTag());
            byteBuffer.flip();
            dataOutput.write(byteBuffer.array());

            dataOutput.write(byteData);
        }

        ByteBuffer buf = ByteBuffer.allocate(8);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.putLong(frsSize);
        buf.flip();
        dataOutput.write(buf.array());

        //魔数
        ByteBuffer buf2 = ByteBuffer.allocate(8);
        buf2.order(ByteOrder.LITTLE_ENDIAN);
        buf2.putLong(FRS_MAGIC);
        buf2.flip();
        dataOutput.write(buf2.array());

        ByteBuffer buf3 = ByteBuffer.allocate(8);
        buf3.order(ByteOrder.LITTLE_ENDIAN);
        buf3.putLong(FRS_MAGIC2);
        buf3.flip();
        dataOutput.write(buf3.array());

        // Returns the size without the header, so the bytes written equal the return value plus 8.
        return frsSize;
    }

    public List getEntries() {
        // Returns the live list, so changes made through it affect what write emits.
        return entries;
    }

    /**
     * 把entry添加到list里面
     *
     * @param entry Entry to be added
     */
    public void addEntry(FrsEntry entry) {
        entries.add(entry);
    }
}
