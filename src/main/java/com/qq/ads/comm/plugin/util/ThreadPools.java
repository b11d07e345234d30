/*
 * Shared executors are created once when the class loads and are used through static fields. Each
 * pool names its threads with a fixed decrypted string. The two alias fields refer to the same
 * objects as cachedExecutor and scheduledExecutor, so shutting down either alias also shuts down
 * its original.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public class ThreadPools {
   /**
    * Threads are created as tasks arrive and idle ones are reused, so the number of threads is not
    * capped.
    */
   public static final ExecutorService cachedExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
      @Override
      public Thread newThread(Runnable runnable) {
         return new Thread(runnable, HexDecryptUtils.decrypt(new byte[]{}, 255));
      }
   });

   // Same instance as cachedExecutor
   public static final ExecutorService defaultExecutor = ThreadPools.cachedExecutor;

   /**
    * A single worker thread runs the submitted tasks one at a time, in the order they were
    * submitted.
    */
   public static final ExecutorService singleExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
      @Override
      public Thread newThread(Runnable runnable) {
         return new Thread(runnable, Base64DecryptUtils.decrypt(new byte[]{}, 216));
      }
   });

   /**
    * With only one thread, a long-running task delays every scheduled task queued after it.
    */
   public static final ScheduledExecutorService scheduledExecutor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
      @Override
      public Thread newThread(Runnable runnable) {
         return new Thread(runnable, HexDecryptUtils.decrypt(new byte[]{}, 2));
      }
   });

   // Same instance as scheduledExecutor
   public static final ScheduledExecutorService defaultScheduledExecutor = ThreadPools.scheduledExecutor;

}
