/*
 * Thin forwarding helpers. The two buffer calls go to FrsArchive and the end-record read goes to
 * EndRecordInfo, so range checks and I/O errors are handled there.
 */
package com.xiaomi.gamecenter.channel.st.qw;

import com.xiaomi.gamecenter.channel.frs.FrsArchive;
import com.xiaomi.gamecenter.channel.stats.EndRecordInfo;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

public class ByteBufferUtils {

    public static ByteBuffer slice(ByteBuffer source, int start, int end) {
        return FrsArchive.sliceFromTo(source, start, end);
    }

    public static ByteBuffer readSlice(ByteBuffer source, int size) {
        return FrsArchive.readBytes(source, size);
    }

    public static EndRecordInfo readEndRecord(RandomAccessFile file) throws IOException {
        // The result is actually a Pair, the EndRecordInfo subtype, holding the record buffer and
        // its Long offset.
        return EndRecordInfo.readEndRecord(file);
    }
}
