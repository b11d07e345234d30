/*
 * Checked exception thrown by FrsVerifier when an entry id is absent; code that catches
 * ZipFormatException also catches it.
 */
package com.xiaomi.gamecenter.channel.frs;

import com.xiaomi.gamecenter.channel.st.qw.ZipFormatException;

public class FrsFormatException extends ZipFormatException {
    public FrsFormatException(String message) {
        super(message);
    }
}
