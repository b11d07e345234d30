package com.xiaomi.onetrack.util;

/** Share of events that is kept, in percent. */
public class SampleRate {
    private final int rate;

    public SampleRate(int rate) {
        this.rate = rate;
    }

    public int getRate() {
        return rate;
    }
}
