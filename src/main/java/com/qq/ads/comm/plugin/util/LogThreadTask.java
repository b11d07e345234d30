/*
 * Runs WorkRunner's pending work on whatever thread runs this task, logging the thread name and
 * marking WorkRunner as running only around runPending.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public final class LogThreadTask implements Runnable {
    @Override
    public void run() {
        LogUtil.debug(Base64DecryptUtils.decrypt(new byte[]{}, 138), Thread.currentThread().getName());
        WorkRunner.setRunning(true);
        WorkRunner.runPending();
        WorkRunner.setRunning(false);
    }
}
