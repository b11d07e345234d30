/*
 * Untyped two-value holder used for file sections, plus static helpers that locate the sections of
 * an APK. readEndRecord finds the end-of-central-directory record from the file length and the
 * comment length. findApkSections then uses that record's central directory offset to read the
 * block in front of it, and fills a ChannelWriter with four buffer/offset pairs. Entry parsing and
 * block building are passed to FrsArchive and ApkDigester.
 */
package com.xiaomi.gamecenter.channel.stats;

import com.xiaomi.gamecenter.channel.frs.FrsArchive;
import com.xiaomi.gamecenter.channel.st.qw.ZipFormatException;
import com.xiaomi.gamecenter.channel.st.qw.ZipStructure;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.Map;

/**
 * A section of a ZIP/APK file: its bytes and the offset they start at.
 */
public class EndRecordInfo {
    /**
     * first usually holds a ByteBuffer and second its Long file offset, but both are plain Object,
     * so callers must cast.
     */
    private final Object first;
    private final Object second;

    public EndRecordInfo(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public Object first() {
        return first;
    }

    public Object second() {
        return second;
    }

    /**
     * getFirst and getSecond return the same fields as first() and second().
     */
    public Object getFirst() {
        return first;
    }

    public Object getSecond() {
        return second;
    }

    /**
     * The offset is boxed to a Long, which is what callers cast second() back to.
     */
    public static EndRecordInfo of(ByteBuffer buffer, long offset) {
        return new EndRecordInfo(buffer, offset);
    }

    /**
     * Reads the end of central directory record with its comment and returns it with its offset.
     */
    public static Pair readEndRecord(RandomAccessFile file) throws IOException {
        // The value returned here is used as the length of the ZIP comment.
        long commentLength = FrsArchive.readEntryCount(file.getChannel());
        // The end record is 22 bytes plus its comment and ends at end of file; for example, a
        // 1000-byte file with a 10-byte comment gives offset 968 and a 32-byte read.
        long offset = file.length() - 22 - commentLength;
        return Pair.create(ApkDigester.readRange(file, offset, (int) (22 + commentLength)), offset);
    }

    /**
     * Splits an APK into its ZIP entries, signing block, central directory and end record.
     */
    public static ChannelWriter findApkSections(File apk) throws IOException, ZipFormatException {
        RandomAccessFile file = new RandomAccessFile(apk, "r");
        try {
            Pair endRecord = readEndRecord(file);
            long endOffset = (Long) endRecord.second();
            long centralDirOffset = ZipStructure.getCentralDirOffset((ByteBuffer) endRecord.first());
            // Its second() is the offset where this block starts, and that offset is the length of
            // the data before it.
            EndRecordInfo block = FrsArchive.readArchive(file.getChannel(), centralDirOffset);
            ChannelWriter sections = new ChannelWriter();
            // Holds the bytes from the start of the file up to the block read above, at offset 0.
            sections.signingBlock = of(ApkDigester.readRange(file, 0, (int) ((Long) block.second()).longValue()), 0);
            // Holds the block that ends where the central directory begins, together with its
            // start offset.
            sections.centralDirectory = block;
            // Holds the bytes from the central directory offset up to the end record, which is the
            // central directory itself.
            sections.endRecord = of(ApkDigester.readRange(file, centralDirOffset, (int) (endOffset - centralDirOffset)), centralDirOffset);
            // Holds the end record with its comment and its offset.
            sections.zipComment = endRecord;
            return sections;
        } finally {
            // The file is closed on every path, including when FrsArchive throws
            // ZipFormatException.
            file.close();
        }
    }

    public static Map parseEntries(ByteBuffer block) throws ZipFormatException {
        return FrsArchive.parseEntries(block);
    }

    public static ByteBuffer buildBlock(Map<Integer, ByteBuffer> entries) {
        return ApkDigester.buildSigningBlock(entries);
    }
}
