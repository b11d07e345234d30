/*
 * Base checked exception for ZIP structure errors; FrsFormatException extends it.
 */
package com.xiaomi.gamecenter.channel.st.qw;

public class ZipFormatException extends Exception {
    public ZipFormatException(String message) {
        super(message);
    }
}
