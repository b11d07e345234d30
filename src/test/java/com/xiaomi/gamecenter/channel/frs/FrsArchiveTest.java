/*
 * Builds APK-like files by hand, from a java.util.zip archive with an APK signing block inserted
 * before its central directory, and checks FrsArchive, FrsEntry, EndRecordInfo and FrsEntryRemover
 * against them. block() writes the expected block layout on its own, so comparing against it tests
 * both writing and parsing. V2 and CHANNEL are the two entry ids used. The tests cover finding the
 * block from the end record, splitting the file into sections, rebuilding a block without one
 * entry, and refusing malformed input.
 */
package com.xiaomi.gamecenter.channel.frs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import com.xiaomi.gamecenter.channel.st.qw.ZipFormatException;
import com.xiaomi.gamecenter.channel.stats.ChannelWriter;
import com.xiaomi.gamecenter.channel.stats.EndRecordInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FrsArchiveTest {
    private static final int V2 = 0x7109871a;
    private static final int CHANNEL = 0x4d494859;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A plain zip made by java.util.zip. */
    private static byte[] zip() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write("dex".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** An APK signing block built by hand: size, (length, id, value) pairs, size, magic. */
    private static byte[] block(Object... idValues) {
        // Each pair costs an 8-byte length, a 4-byte id and the value: 12 plus the value's length.
        // For "sig" and "ch" that is 15 + 14 = 29.
        int pairs = 0;
        for (int i = 1; i < idValues.length; i += 2) {
            pairs += 12 + ((byte[]) idValues[i]).length;
        }
        // 8 bytes for the leading size, the pairs, then 24 bytes for the trailing size and the
        // 16-byte magic. For the two-entry block that is 8 + 29 + 24 = 61 bytes.
        ByteBuffer b = ByteBuffer.allocate(8 + pairs + 24).order(ByteOrder.LITTLE_ENDIAN);
        // The size counts everything after the leading field: pairs + 24, which is 53 in the
        // example.
        b.putLong(pairs + 24);
        for (int i = 0; i < idValues.length; i += 2) {
            byte[] value = (byte[]) idValues[i + 1];
            // A pair's length covers its id and value, 4 + value length, but not the length field
            // itself.
            b.putLong(4 + value.length).putInt((Integer) idValues[i]).put(value);
        }
        b.putLong(pairs + 24).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        return b.array();
    }

    private static int cdOffset(byte[] zip) {
        // java.util.zip writes no archive comment here, so the end of central directory record is
        // the last 22 bytes, and its central directory offset is at byte 16 of that record.
        return ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN).getInt(zip.length - 22 + 16);
    }

    /** The zip with the block put before its central directory, and the end record pointed past it. */
    private File apk(byte[] zip, byte[] block) throws Exception {
        int cd = cdOffset(zip);
        ByteBuffer apk = ByteBuffer.allocate(zip.length + block.length).order(ByteOrder.LITTLE_ENDIAN);
        // Entries first, then the block, then the central directory and end record, so the block
        // ends exactly where the central directory now starts.
        apk.put(zip, 0, cd).put(block).put(zip, cd, zip.length - cd);
        // Moves the end record's central directory offset forward by the block's length, to where
        // the directory now sits.
        apk.putInt(apk.capacity() - 22 + 16, cd + block.length);
        File file = tmp.newFile();
        Files.write(file.toPath(), apk.array());
        return file;
    }

    private static byte[] bytes(ByteBuffer b) {
        // Copies only the bytes between position and limit, adding arrayOffset so that slices of
        // larger arrays are handled.
        return Arrays.copyOfRange(b.array(), b.arrayOffset() + b.position(), b.arrayOffset() + b.limit());
    }

    private static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void aBlockWrittenByFrsArchiveIsFoundAndReadBackInTheApk() throws Exception {
        FrsArchive archive = new FrsArchive();
        archive.addEntry(new FrsEntry(V2, ByteBuffer.wrap(utf8("sig")).order(ByteOrder.LITTLE_ENDIAN)));
        archive.addEntry(new FrsEntry(CHANNEL, ByteBuffer.wrap(utf8("ch")).order(ByteOrder.LITTLE_ENDIAN)));
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        archive.write(new DataOutputStream(written));
        byte[] block = block(V2, utf8("sig"), CHANNEL, utf8("ch"));
        // The written block has to match the hand-built layout byte for byte.
        assertArrayEquals(block, written.toByteArray());

        byte[] zip = zip();
        File apk = apk(zip, written.toByteArray());
        try (FileChannel channel = FileChannel.open(apk.toPath())) {
            // The value from readEntryCount is passed to readEndRecordInt as the comment length,
            // and the result is the shifted central directory offset.
            long commentLength = FrsArchive.readEntryCount(channel);
            long cd = FrsArchive.readEndRecordInt(channel, commentLength);
            assertEquals(cdOffset(zip) + block.length, cd);
            // readArchive finds the block ending at cd, and its second value is where the block
            // starts, the zip's original central directory offset.
            EndRecordInfo found = FrsArchive.readArchive(channel, cd);
            assertEquals((long) cdOffset(zip), found.second());
            Map entries = FrsArchive.parseEntries((ByteBuffer) found.first());
            // Entry keys come back in the order they were written, V2 then CHANNEL.
            assertEquals(new ArrayList<>(Arrays.asList(V2, CHANNEL)), new ArrayList<>(entries.keySet()));
            assertArrayEquals(utf8("ch"), bytes((ByteBuffer) entries.get(CHANNEL)));
        }
        // validateFile passes this file without throwing.
        FrsEntry.validateFile(apk, false);
    }

    @Test
    public void theApkSectionsRemoveEntryRestsOnJoinBackToTheApk() throws Exception {
        byte[] zip = zip();
        byte[] block = block(V2, utf8("sig"), CHANNEL, utf8("ch"));
        File apk = apk(zip, block);
        ChannelWriter sections = EndRecordInfo.findApkSections(apk);

        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        for (EndRecordInfo section : new EndRecordInfo[]{sections.signingBlock, sections.centralDirectory,
                sections.endRecord, sections.zipComment}) {
            // Each section starts where the previous one ended, beginning at 0, so the four
            // together rebuild the file byte for byte.
            assertEquals((long) joined.size(), section.getSecond());
            joined.write(bytes((ByteBuffer) section.getFirst()));
        }
        assertArrayEquals(Files.readAllBytes(apk.toPath()), joined.toByteArray());

        // The entries come from the section held in the centralDirectory field. Removing CHANNEL
        // and rebuilding gives exactly the block that holds V2 alone.
        Map entries = EndRecordInfo.parseEntries((ByteBuffer) sections.centralDirectory.getFirst());
        entries.remove(CHANNEL);
        assertArrayEquals(block(V2, utf8("sig")), bytes(EndRecordInfo.buildBlock(entries)));
    }

    @Test
    public void removeEntryChecksTheBlockThenStopsAtTheHiddenFileMode() throws Exception {
        File apk = apk(zip(), block(V2, utf8("sig"), CHANNEL, utf8("ch")));
        File out = new File(tmp.getRoot(), "out.apk");

        assertEquals(RuntimeException.class,
                assertThrows(RuntimeException.class, () -> FrsEntryRemover.removeEntry(apk, out, V2)).getClass());
        // An id absent from the block, and a block without V2, are both refused with
        // ZipFormatException.
        assertThrows(ZipFormatException.class, () -> FrsEntryRemover.removeEntry(apk, out, 7));
        File unsigned = apk(zip(), block(CHANNEL, utf8("ch")));
        assertThrows(ZipFormatException.class, () -> FrsEntryRemover.removeEntry(unsigned, out, CHANNEL));
        // new RandomAccessFile(apkOut, "") - the hidden mode is empty
        assertThrows(IllegalArgumentException.class, () -> FrsEntryRemover.removeEntry(apk, out, CHANNEL));
        // None of the failing calls leaves an output file behind.
        assertFalse(out.exists());
    }

    @Test
    public void badBlocksAreRefused() throws Exception {
        File plainZip = tmp.newFile();
        Files.write(plainZip.toPath(), zip());
        // A zip with no signing block, and a block without CHANNEL, are both refused.
        assertThrows(FrsFormatException.class, () -> FrsEntry.validateFile(plainZip, false));
        File noChannel = apk(zip(), block(V2, utf8("sig")));
        assertThrows(FrsFormatException.class, () -> FrsEntry.validateFile(noChannel, false));

        ByteBuffer shortEntry = ByteBuffer.wrap(block(V2, utf8("sig"))).order(ByteOrder.LITTLE_ENDIAN);
        // Offset 8 is the first pair's length, just after the leading size. A length of 3 cannot
        // even hold the 4-byte id.
        shortEntry.putLong(8, 3);
        assertThrows(FrsFormatException.class, () -> FrsArchive.parseEntries(shortEntry));
    }
}
