/*
 * Checks that the channel and digest calls fail on a small generated archive with distinct
 * exceptions and leave its bytes unchanged, and checks hex decoding and the digester's
 * missing-file path. zip() builds the archive in memory and writes it into the JUnit temporary
 * folder, so each test works on a fresh file that the rule deletes afterwards.
 */
package com.xiaomi.gamecenter.channel.stats;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ChannelWriterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Builds a one-entry archive holding three bytes. The try-with-resources closes the
     * ZipOutputStream, which writes the central directory, before the bytes are copied out.
     * newFile fails if "app.apk" already exists, so call this at most once per test.
     */
    private File zip() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write(new byte[]{1, 2, 3});
            out.closeEntry();
        }
        File file = tmp.newFile("app.apk");
        Files.write(file.toPath(), bytes.toByteArray());
        return file;
    }

    @Test
    public void channelJobsStopAtTheHiddenKeyAndFileModeLeavingTheApkAsItWas() throws Exception {
        File apk = zip();
        // The snapshot is taken before any call, so the final array comparison proves that none of
        // the failing calls changed the file.
        byte[] before = Files.readAllBytes(apk.toPath());

        // the AES key hex is "": encrypt refuses a key that is not 16 bytes
        Exception writeFailure = assertThrows(Exception.class, () -> ChannelWriter.writeChannel(apk, "store"));
        // A non-null cause shows the failure was wrapped from a deeper error, unlike the
        // empty-channel test below, whose exception has no cause.
        assertNotNull(writeFailure.getCause());
        // new RandomAccessFile(apk, "") - the hidden mode is empty
        assertThrows(IllegalArgumentException.class, () -> ChannelWriter.readChannel(apk));
        assertThrows(IllegalArgumentException.class, () -> ChannelWriter.removeChannel(apk));
        assertThrows(IllegalArgumentException.class, () -> ChannelWriter.removeChannelChecked(apk));
        assertThrows(IllegalArgumentException.class, () -> ChannelWriter.computeFileDigest(apk.getPath(), "SHA-256"));
        assertArrayEquals(before, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void writeChannelRefusesAnEmptyChannelBeforeEncrypting() throws Exception {
        File apk = zip();
        // A null cause separates this early rejection from the wrapped failure seen when a real
        // channel name is passed.
        assertNull(assertThrows(Exception.class, () -> ChannelWriter.writeChannel(apk, "")).getCause());
    }

    @Test
    public void hexKeysDecodeByteByByteAndAnOddLengthGivesNoKey() {
        // "0aFF10" splits into "0a", "FF" and "10", which become 10, -1 (0xff as a signed byte)
        // and 16. Mixed letter case is accepted.
        assertArrayEquals(new byte[]{0x0a, (byte) 0xff, 0x10}, ChannelWriter.hexToBytes("0aFF10"));
        // Three characters can't form whole bytes, so the result is null rather than a partial
        // array.
        assertNull(ChannelWriter.hexToBytes("abc"));
    }

    @Test
    public void apkDigesterSkipsAMissingApkAndStopsAtTheHiddenFileMode() throws Exception {
        // The file is never created, so this covers a missing path returning null instead of
        // throwing.
        assertNull(ApkDigester.computeDigest(new File(tmp.getRoot(), "none.apk").getPath(), "SHA-256"));
        File apk = zip();
        assertThrows(IllegalArgumentException.class, () -> ApkDigester.computeDigest(apk.getPath(), "SHA-256"));
    }
}
