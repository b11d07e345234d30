package com.xiaomi.gamecenter.channel.frs;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.StandardOpenOption;
import java.util.Map;

/**
 * Checks that an APK's signing block holds an entry.
 */
public class FrsVerifier {
    /**
     * Throws FrsFormatException when the signing block has no entry of the id.
     */
    public static void verify(File apk, int id, boolean strict) throws FrsFormatException, IOException {
        FileChannel channel = FileChannel.open(apk.toPath(), StandardOpenOption.READ);
        try {
            long commentLength = FrsArchive.readEntryCount(channel);
            long centralDirOffset = FrsArchive.readEndRecordInt(channel, commentLength);
            Map entries = FrsArchive.parseEntries((ByteBuffer) FrsArchive.readArchive(channel, centralDirOffset).first());
            if (!entries.containsKey(id)) {
                throw new FrsFormatException("no entry " + Integer.toHexString(id));
            }
        } finally {
            channel.close();
        }
    }
}
