// Stand-in for the Tencent GDT plug-in's record of chosen cache strategies (outside code, not served).
package com.qq.e.comm.plugin.sdk.store;

import java.util.ArrayList;
import java.util.List;

public class StrategyRecord {
    public final List<Integer> values = new ArrayList<>();

    public void record(int value) {
        values.add(value);
    }
}
