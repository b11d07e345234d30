/*
 * Holds one ID and its value as a little-endian buffer. getData copies the value's bytes from
 * position to limit, and getSize gives the encoded size that was fixed when the entry was built.
 */
package com.xiaomi.gamecenter.channel.frs;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * 一个Entry
 */

public class FrsEntry {

    private final ByteBuffer data;
    private final int tag;
    private final int size;

    public FrsEntry(int id, ByteBuffer value) {
        this.tag = id;
        // Values must be little-endian, the same byte order the block format uses.
        if (value.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(
                    Base64DecryptUtils.decrypt(new byte[]{}, 158));
        }
        this.data = value;
        // 8-byte length plus 4-byte ID plus the data, computed once, so moving the buffer's
        // position later does not change it.
        this.size = 8 + 4 + value.remaining();
    }

    public static void validateFile(File channelApp, boolean strict) throws FrsFormatException, IOException {
        FrsVerifier.verify(channelApp, 1296648281, false);
    }

    /**
     * 获得Entry的ID
     */
    public int getTag() {
        return tag;
    }

    /**
     * 获取数据从position到limit部分的副本
     *
     * @return 数据字节
     */
    public byte[] getData() {
        // Needs an array-backed buffer. arrayOffset turns buffer positions into array indexes, so
        // a slice with offset 100, position 0 and limit 5 copies indexes 100 to 104.
        byte[] all = data.array();
        int offset = data.arrayOffset();
        int srcOffset = offset + data.position();
        int count = offset + data.limit();
        return Arrays.copyOfRange(all, srcOffset, count);
    }


    /**
     * Get the entry encoded size in bytes, including the ID, size, and data
     */
    public int getSize() {
        return size;
    }

}
