/*
 * Plain checked exception that carries only a message and adds no fields.
 */
package com.xiaomi.gamecenter.channel.st.qw;

public class ApkSignatureException extends Exception {
    public ApkSignatureException(String message) {
        super(message);
    }
}
