package com.xiaomi.gamecenter.channel.stats;

/**
 * Marks the end of a file that carries a channel block in its ZIP comment.
 */
public class ZipMagic {
    public static final byte[] MAGIC = {'C', 'H', 'N', 'L', 'V', '1'};
}
