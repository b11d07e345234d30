package com.xiaomi.gamecenter.channel.st.qw;

import com.xiaomi.gamecenter.channel.frs.FrsArchive;
import com.xiaomi.gamecenter.channel.stats.ApkDigester;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/**
 * Fields of the ZIP end of central directory record (little endian, from the buffer's position).
 */
public class ZipStructure {
    private static final int EOCD_SIZE = 22;

    /**
     * Whether the file goes on past the end record and its comment.
     */
    public static boolean hasTrailingData(RandomAccessFile file, long endOffset) throws IOException {
        ByteBuffer endRecord = ApkDigester.readRange(file, endOffset, EOCD_SIZE);
        return endOffset + EOCD_SIZE + readCommentLength(endRecord, 20) < file.length();
    }

    public static long getCentralDirOffset(ByteBuffer endRecord) {
        return endRecord.getInt(endRecord.position() + 16) & 0xffffffffL;
    }

    public static long getCentralDirSize(ByteBuffer endRecord) {
        return endRecord.getInt(endRecord.position() + 12) & 0xffffffffL;
    }

    public static void setCentralDirOffset(ByteBuffer endRecord, long offset) {
        endRecord.putInt(endRecord.position() + 16, (int) offset);
    }

    /**
     * Whether an APK signing block ends where the central directory starts.
     */
    public static boolean hasSignatureBlock(RandomAccessFile file, long endOffset) throws IOException {
        long centralDirOffset = getCentralDirOffset(ApkDigester.readRange(file, endOffset, EOCD_SIZE));
        if (centralDirOffset < 32) {
            return false;
        }
        ByteBuffer magic = ApkDigester.readRange(file, centralDirOffset - 16, 16);
        return magic.getLong(0) == FrsArchive.FRS_MAGIC && magic.getLong(8) == FrsArchive.FRS_MAGIC2;
    }

    public static int readCommentLength(ByteBuffer endRecord, int offset) {
        return endRecord.getShort(endRecord.position() + offset) & 0xffff;
    }
}
