package com.xiaomi.gamecenter.channel.st.qw;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Fields of the ZIP end of central directory record (little endian, from the buffer's position).
 */
public class ZipStructure {
    private static final int EOCD_SIZE = 22;
    private static final long BLOCK_MAGIC_LO = 2334950737559900225L;
    private static final long BLOCK_MAGIC_HI = 3617552046287187010L;

    /**
     * Whether the file goes on past the end record and its comment.
     */
    public static boolean hasTrailingData(RandomAccessFile file, long endOffset) throws IOException {
        ByteBuffer endRecord = read(file, endOffset, EOCD_SIZE);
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
        long centralDirOffset = getCentralDirOffset(read(file, endOffset, EOCD_SIZE));
        if (centralDirOffset < 32) {
            return false;
        }
        ByteBuffer magic = read(file, centralDirOffset - 16, 16);
        return magic.getLong(0) == BLOCK_MAGIC_LO && magic.getLong(8) == BLOCK_MAGIC_HI;
    }

    public static int readCommentLength(ByteBuffer endRecord, int offset) {
        return endRecord.getShort(endRecord.position() + offset) & 0xffff;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        file.seek(offset);
        file.readFully(buffer.array());
        return buffer;
    }
}
