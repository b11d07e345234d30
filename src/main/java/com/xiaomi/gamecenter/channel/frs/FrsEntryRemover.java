/*
 * Rewrites an APK with one entry removed from its ID-value block. It splits the original into
 * sections, parses the block, drops the requested ID, and rebuilds the block. It then shifts the
 * recorded central-directory offset by the number of bytes saved and writes the sections in order
 * to the output file. The entry with ID 1896449818 must be present and can never be removed.
 */
package com.xiaomi.gamecenter.channel.frs;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.channel.stats.ChannelWriter;
import com.xiaomi.gamecenter.channel.stats.EndRecordInfo;
import com.xiaomi.gamecenter.channel.st.qw.ZipFormatException;
import com.xiaomi.gamecenter.channel.st.qw.ZipStructure;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.Map;

/**
 * 读取原始的apk配置并删掉F rs块中的指定配置项
 */

public final class FrsEntryRemover {

    /**
     * 删除指定对！
     *
     * @param originApk apk
     * @param apkOut  目的地输出apk
     * @param id        F rs条目的ID用于删除
     * @throws ZipFormatException 校验失败
     * @throws IOException             如果apk读取或apk不存在的问题
     * @throws RuntimeException        当id为保留的块标识符时抛出
     */
    public static void removeEntry(File originApk, File apkOut, int id)
            throws ZipFormatException, IOException {
        ChannelWriter cw=EndRecordInfo.findApkSections(originApk);
        // This ID is refused before anything is parsed.
        if (id == 1896449818) {
            throw new RuntimeException(HexDecryptUtils.decrypt(new byte[]{}, 52));
        }

        Map map = EndRecordInfo.parseEntries((ByteBuffer) cw.centralDirectory.getFirst());

        // A block without this ID is rejected as malformed.
        if (!map.containsKey(1896449818)) {
            throw new ZipFormatException(Base64DecryptUtils.decrypt(new byte[]{}, 84));
        }

        if (!map.containsKey(id)) {
            throw new ZipFormatException(Base64DecryptUtils.decrypt(new byte[]{}, 146)
                    + id
                    + Base64DecryptUtils.decrypt(new byte[]{}, 16));
        }

        map.remove(id);
        //重新构造map对象生成bytes
        ByteBuffer newMap = EndRecordInfo.buildBlock(map);
        ByteBuffer zipEntry = (ByteBuffer) cw.signingBlock.getFirst();
        ByteBuffer eocd = (ByteBuffer) cw.endRecord.getFirst();
        ByteBuffer zipComment = (ByteBuffer) cw.zipComment.getFirst();

        // 更新偏移量并构造新的Eocd(end of central directory),在central directory发生变化时需要重新更新偏移
        long cdStart = ((Long) cw.endRecord.getSecond()).longValue();
        // The block shrinks, so everything after it moves earlier. Example: a start of 5000 and a
        // block going from 300 to 260 bytes give 4960.
        ZipStructure.setCentralDirOffset(zipComment, cdStart - (((ByteBuffer) cw.centralDirectory.getFirst()).remaining() - newMap.remaining()));

        RandomAccessFile rafApkOut = new RandomAccessFile(apkOut, HexDecryptUtils.decrypt(new byte[]{}, 20));

        long total =
                zipEntry.remaining()
                        + newMap.remaining()
                        + eocd.remaining()
                        + zipComment.remaining();
        try {
            rafApkOut.seek(0);
            // Each buffer is written from its position to its limit through arrayOffset, so slices
            // of larger arrays write only their own bytes.
            rafApkOut.write(
                    zipEntry.array(), zipEntry.arrayOffset() + zipEntry.position(),
                    zipEntry.remaining());
            rafApkOut.write(
                    newMap.array(), newMap.arrayOffset() + newMap.position(), newMap.remaining());
            rafApkOut.write(
                    eocd.array(), eocd.arrayOffset() + eocd.position(), eocd.remaining());
            rafApkOut.write(
                    zipComment.array(), zipComment.arrayOffset() + zipComment.position(),
                    zipComment.remaining());

            //如果保存的档案比原始档案短，则删除多余的档案
            rafApkOut.setLength(total);
        } finally {
            // The file is closed even when a write throws, which can leave a partly written
            // output.
            rafApkOut.close();
        }
    }
}
