// Stand-in for the Tencent GDT plug-in's store of cached ad resources (outside code, not served): find() gives
// the cached entry of a policy, or null.
package com.qq.e.comm.plugin.resource;

import com.qq.e.comm.plugin.model.AdPolicy;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class AdManager {
    static final AdManager INSTANCE = new AdManager();
    public final Set<AdPolicy> cached = Collections.synchronizedSet(new HashSet<AdPolicy>());

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public AdPolicy find(AdPolicy policy) {
        return cached.contains(policy) ? policy : null;
    }
}
