/*
 * EndRecordInfo subtype with a create factory; readEndRecord returns one holding the record buffer
 * and its offset.
 */
package com.xiaomi.gamecenter.channel.stats;

public class Pair extends EndRecordInfo {

    public Pair(Object first, Object second) {
        super(first, second);
    }

    public static Pair create(Object first, Object second) {
        return new Pair(first, second);
    }
}
