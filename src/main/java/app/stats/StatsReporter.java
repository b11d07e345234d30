/*
 * Sends analytics events through EventReporter and fetches remote config. sendEvent, sendKey and
 * sendKeyValue report a string map under an event id. reportLevel reports each new level at most
 * once by keeping the highest level in lastLevel, and starts the timer in startTime on its first
 * accepted call. fetchConfig posts to a url on TaskExecutor and hands the body, or an empty
 * string, to a callback.
 */
package app.stats;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import app.http.HttpRequester;
import app.http.HttpResponse;
import app.sdk.core.common.task.TaskExecutor;
import app.asset.loader.LogHelper;
import app.asset.loader.MmkvStore;
import app.asset.loader.SessionTimer;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.quaroto.EventReporter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class StatsReporter {

  /**
   * Zero means the timer has not started; reportLevel sets it on its first accepted level, and
   * logEvent measures elapsed time from it.
   */
  public static long startTime = 0L;

  /**
   * Starting at -1 lets a first level of 0 or more through; afterwards any level equal to or below
   * this one is dropped.
   */
  public static int lastLevel = -1;//方面上报重复的级别

  public static void sendEvent(String eventId, Map<String, String> annotations) {
    sendEventInternal(eventId, annotations, false);
  }

  public static void sendEventInternal(String eventId,
      Map<String, String> annotations,
      boolean override)
  {
    // A null annotations map still reports the event, with an empty params map.
    Map<String, Object> map = new HashMap<>();

    if (annotations != null) {
      Iterator<String> iterator = annotations.keySet().iterator();

      while (iterator.hasNext()) {
        String key = iterator.next();
        map.put(key, annotations.get(key));
      }
    }

    LogHelper.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 29), HexDecryptUtils.decrypt(new byte[]{}, 178) + eventId);


    EventReporter.reportEventWithParams(eventId, map);
  }


  /**
   * url 拉取转化配置之后的回调接口
   */
  public interface ConfigCallback {
    void onResult(String jsonConfig);
  }

  /**
   * 传入url，抓取配置
   */
  public static void fetchConfig(final String url, final ConfigCallback callback) {

    LogHelper.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 93), HexDecryptUtils.decrypt(new byte[]{}, 116) + url);

    TaskExecutor.getInstance().execute(new Runnable() {
      @Override
      public void run() {
        HttpRequester request = new HttpRequester();
        // This runs on the TaskExecutor thread, so the callback is invoked there and not on the
        // caller's thread.
        HttpResponse response = request.postForm(url, "");
        if (response.getStatusCode() == 200) {

          LogHelper.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 97), Base64DecryptUtils.decrypt(new byte[]{}, 55) + response.getBody());
          if (callback != null) {
            callback.onResult(response.getBody());
          }
        } else {
          // Any status other than 200 gives the callback an empty string, so callers have to treat
          // an empty result as failure.
          if (callback != null) {
            callback.onResult("");
          }
          LogHelper.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 70), HexDecryptUtils.decrypt(new byte[]{}, 120));
        }
      }
    });
  }

  /**
   * 上报一个简单事件
   */
  public static void sendKey(String keyEvent) {
    sendKeyValue(keyEvent, keyEvent);
  }

  /**
   * 上报一个简单事件
   */
  public static void sendKeyValue(String key, String value) {
    ArrayMap<String, String> map = new ArrayMap<>(1);
    map.put(key, value);
    sendEvent(key, map);
  }

  public static void reportLevel(int level) {
    // For example, calls with 1, 1, 3, 2 report levels 1 and 3 only, leaving lastLevel at 3.
    if (level <= lastLevel) {
      return;
    }
    lastLevel = level;
    if (startTime == 0) {
      startTime = System.currentTimeMillis();
    }

    String key = "";

    // Only levels 1, 2 and 3 map to an event key. Any other accepted level leaves key empty and
    // reports nothing, but lastLevel and startTime are still updated above.
    switch (lastLevel) {
      case 1:
        key = HexDecryptUtils.decrypt(new byte[]{}, 32);
        break;
      case 2:
        key = Base64DecryptUtils.decrypt(new byte[]{}, 74);
        break;
      case 3:
        key = Base64DecryptUtils.decrypt(new byte[]{}, 10);
        break;

    }
    if (key.length() > 0) {
      ArrayMap<String, String> map = new ArrayMap<>(1);
      // The map carries Build.CPU_ABI plus the elapsed time that logEvent adds under key1, and the
      // same map goes out with each event below.
      String key1 = Base64DecryptUtils.decrypt(new byte[]{}, 86);
          map.put(HexDecryptUtils.decrypt(new byte[]{}, 28), Build.CPU_ABI);
          logEvent(key1, map);
          if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 164))) {
            sendEvent(Base64DecryptUtils.decrypt(new byte[]{}, 106), map);
          }
          sendEvent(key, map);
          // This extra event is sent only while the MmkvStore int read here is 0. It carries the
          // milliseconds since install, and an int of 1 is stored in MmkvStore before it is sent.
          if (TextUtils.equals(key, Base64DecryptUtils.decrypt(new byte[]{}, 124))
              && MmkvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 91), 0) == 0) {
            HashMap<String, String> map1 = new HashMap<>();
            String value = "" + SessionTimer.sharedInstance().millisSinceInstall();
            map1.put(Base64DecryptUtils.decrypt(new byte[]{}, 214), value);
            MmkvStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 37), 1);
            sendEvent(HexDecryptUtils.decrypt(new byte[]{}, 225), map1);
          }
    }
  }

  // Puts the time since startTime into the map: capped at 10 minutes, -1 if negative, else rounded down to 100 ms.
  private static long logEvent(String event, ArrayMap<String, String> map) {
    long cur = System.currentTimeMillis();
    long report = cur - startTime;
    // For example, 123456 ms becomes 123400, 700000 ms is capped at 600000, and a clock set back
    // before startTime gives -1.
    if (report > 10 * 60 * 1000) {
      report = 10 * 60 * 1000;
    } else if (report < 0) {
      report = -1;
    } else {
      report = report / 100 * 100;
    }

    map.put(event, "" + report);
    return report;
  }

  public static long getStartTime() {
    return startTime;
  }

}
