package com.vendor.parser;

/** A failed payment: its code and message. */
public class AdDefaultInfoParser {

    public int code;
    public String message;

    public AdDefaultInfoParser(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
