/*
 * Helpers for the ad plugin that classify ad JSON and AdInfo objects by numeric type fields, check
 * whether an ad's app is installed, and use that to compute install actions or drop ads from a
 * server response. parseAdArray unwraps the response down to its ad array, reporting a load
 * failure at each missing level, and filterAdObjects then removes app ads whose install state
 * matches a per-ad value, recording and reporting each removal. Other helpers compute ad expiry on
 * the SystemClock.elapsedRealtime clock, cache a manifest permission lookup, and store or read one
 * preference value behind a settings switch.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.apkmanager.install.InstallChecker;
import com.qq.e.comm.plugin.apkmanager.status.ApkStatusManager;
import com.qq.e.comm.plugin.base.AdRequestInfo;
import com.qq.e.comm.plugin.base.AdType;
import com.qq.e.comm.plugin.base.FilteredAdRecorder;
import com.qq.e.comm.plugin.config.AppConfigManager;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.model.AdInfo;
import com.qq.e.comm.plugin.report.LoadFailureReporter;
import com.qq.e.comm.plugin.report.ReportParamsBuilder;
import com.qq.e.comm.plugin.stat.StatContext;
import com.qq.e.comm.plugin.stat.StatParams;
import com.qq.e.comm.plugin.stat.StatTracker;
import com.qq.e.comm.util.GDTLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginUtils
{
  /**
   * Tri-state cache for hasRequiredPermission: null means not yet looked up; once set it is never
   * cleared for the life of the process.
   */
  public static volatile Boolean hasRequiredPermissionCache = null;

  
  public static int getOne()
  {
    return 1;
  }
  
  /**
   * Returns 2 when the target package is installed and the ad's integer field is 1, returns 1 when
   * it is not installed and the field is 2, and returns 0 otherwise, including for ads that match
   * none of the three type checks.
   */
  public static int getApkInstallAction(Context paramContext, JSONObject paramJSONObject)
  {
    boolean bool1 = AdDataParser.isApkAd(paramJSONObject);
    boolean bool2 = isTypeTwentyFive(paramJSONObject);
    boolean bool3 = isTypeThousand(paramJSONObject);
    JSONObject localJSONObject = paramJSONObject.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 214));
    String packageName = null;
    String str = null;
    if (localJSONObject != null) {
      str = localJSONObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 19));
    }
    int action = 0;
    boolean hasPackageName = bool3 && !TextUtils.isEmpty(str);
    // The package to check is picked in priority order: the landing URL for APK ads, a fixed
    // decrypted name for type-25 ads, then the nested string for type-1000 ads, which only counts
    // when non-empty.
    if (bool1 || bool2 || hasPackageName) {
      if (bool1) {
        packageName = AdDataParser.getLandingUrl(paramJSONObject);
      } else if (bool2) {
        packageName = HexDecryptUtils.decrypt(new byte[]{}, 248);
      } else if (hasPackageName) {
        packageName = str;
      }
      boolean installed = InstallChecker.isInstalled(paramContext, packageName);
      int n = paramJSONObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 196));
      if (installed && n == 1) {
        action = 2;
      } else if (!installed && n == 2) {
        action = 1;
      }
    }
    return action;
  }

  /**
   * Returns false for a null context without touching the cache; otherwise the manifest is scanned
   * once and the result is reused on every later call.
   */
  public static boolean hasRequiredPermission(Context paramContext) {
    int i = 0;
    if (paramContext != null) {
      if (hasRequiredPermissionCache == null)
      {
        synchronized (PluginUtils.class) {
          // Second check inside the lock so that only the first thread to get here performs the
          // package lookup.
          if (hasRequiredPermissionCache == null) {
            // Set to false before the lookup so that a NameNotFoundException, or a manifest with
            // no requested permissions, leaves a cached false rather than null.
            hasRequiredPermissionCache = false;
            String str = paramContext.getPackageName();
            try {
              // 4096 is PackageManager.GET_PERMISSIONS, which fills requestedPermissions with the
              // manifest's uses-permission entries.
              String[] arrayOfString = paramContext.getPackageManager().getPackageInfo(str, 4096).requestedPermissions;
              if (arrayOfString != null) {
                int j = arrayOfString.length;
                for (; i < j; i++) {
                  if (HexDecryptUtils.decrypt(new byte[]{}, 213).equals(arrayOfString[i])) {
                    hasRequiredPermissionCache = true;
                    break;
                  }
                }
              }
            } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
              // the cached value stays false
            }
          }
        }
      }
      i = hasRequiredPermissionCache.booleanValue() ? 1 : 0;
    }
    return i != 0;
  }
  
  public static boolean isApkInstalledFor(Context paramContext, AdInfo parame)
  {
    // Only app ads are checked; true only when ApkStatusManager reports install status 1 for the
    // app's package.
    if (parame.isAppAd())
    {
      String str = parame.getAppInfo().getPackageName();
      if (ApkStatusManager.getInstance().getInstallStatus(paramContext, str) == 1) {
        return true;
      }
    }
    return false;
  }
  
  public static boolean isSpecialAd(AdInfo parame)
  {
    if (parame == null) {
      return false;
    }
    // True when the product type is 3.
    return isTypeThree(parame.getProductType());
  }
  
  public static boolean isTypeFortySix(int paramInt)
  {
    return 46 == paramInt;
  }
  
  public static boolean isTypeThree(int paramInt)
  {
    return 3 == paramInt;
  }
  
  public static boolean isTypeThirty(JSONObject paramJSONObject)
  {
    return (paramJSONObject != null) && (paramJSONObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 204)) == 30);
  }
  
  public static boolean isTypeThousand(JSONObject paramJSONObject)
  {
    return (paramJSONObject != null) && (paramJSONObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 213)) == 1000);
  }
  
  public static boolean isTypeThousandAd(AdInfo parame)
  {
    // True when the material type is 46 or the product type is 3.
    return (parame != null) && ((isTypeThreeObject(parame)) || (isSpecialAd(parame)));
  }
  
  @Deprecated
  public static boolean isTypeThousandObject(JSONObject paramJSONObject)
  {
    if (paramJSONObject == null) {
      return false;
    }
    return isTypeFortySix(paramJSONObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 252)));
  }
  
  public static boolean isTypeThreeObject(AdInfo parame)
  {
    if (parame == null) {
      return false;
    }
    return isTypeFortySix(parame.getMaterialType());
  }
  
  @Deprecated
  public static boolean isTypeThreeObject(JSONObject paramJSONObject)
  {
    if (paramJSONObject == null) {
      return false;
    }
    return isTypeThree(paramJSONObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 238)));
  }
  
  public static boolean isTypeTwentyFive(JSONObject paramJSONObject)
  {
    return (paramJSONObject != null) && (paramJSONObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 99)) == 25);
  }
  
  @Deprecated
  public static boolean isAnySpecialType(JSONObject paramJSONObject)
  {
    return (isTypeThousandObject(paramJSONObject)) || (isTypeThreeObject(paramJSONObject));
  }
  
  /**
   * The argument is compared with SystemClock.elapsedRealtime, so it must be on that clock, as
   * produced by getExpiryTime; zero or negative values never count as expired.
   */
  public static boolean logIfExpired(long paramLong)
  {
    long l = SystemClock.elapsedRealtime();
    if ((l > paramLong) && (paramLong > 0L))
    {
      long diff = l - paramLong;
      Object[] arrayOfObject = new Object[5];
      arrayOfObject[0] = Long.valueOf(l);
      arrayOfObject[1] = Long.valueOf(paramLong);
      // The difference is split into whole hours, minutes and seconds for the log; for example
      // 3,725,000 ms gives 1 h, 2 min and 5 s.
      arrayOfObject[2] = Long.valueOf(diff / 3600000L);
      arrayOfObject[3] = Long.valueOf(diff / 60000L % 60L);
      arrayOfObject[4] = Long.valueOf(diff / 1000L % 60L);
      GDTLogger.e(String.format(Base64DecryptUtils.decrypt(new byte[]{}, 18), arrayOfObject));
      return true;
    }
    return false;
  }
  
  /**
   * Returns the ad array paired with a (code, step) pair: (2000, 2000) on success; otherwise the
   * array is null and the step from 2001 to 2005 marks where unwrapping stopped. Each failure is
   * reported through LoadFailureReporter before returning.
   */
  public static Pair<JSONArray, Pair<Integer, Integer>> parseAdArray(JSONObject paramJSONObject, String paramString, StatContext paramd_2, boolean paramBoolean)
  {
    int i = paramJSONObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 186));
    int j = 5004;
    if (i != 0)
    {
      LoadFailureReporter.reportFailure(paramd_2, i, paramBoolean);
      // A non-zero top-level code is reported as is, but the returned code is 5004.
      return new Pair(null, new Pair(Integer.valueOf(j), Integer.valueOf(2001)));
    }
    JSONObject localJSONObject1 = paramJSONObject.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 75));
    if (localJSONObject1 == null)
    {
      LoadFailureReporter.reportFailure(paramd_2, 5004, paramBoolean);
      return new Pair(null, new Pair(Integer.valueOf(j), Integer.valueOf(2002)));
    }
    JSONObject localJSONObject2 = localJSONObject1.optJSONObject(paramString);
    if (localJSONObject2 == null)
    {
      LoadFailureReporter.reportFailure(paramd_2, 5004, paramBoolean);
      return new Pair(null, new Pair(Integer.valueOf(j), Integer.valueOf(2003)));
    }
    // Only a non-zero code on the per-key entry is passed back as the returned code itself.
    int k = localJSONObject2.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 79));
    if (k != 0)
    {
      LoadFailureReporter.reportFailure(paramd_2, k, paramBoolean);
      return new Pair(null, new Pair(Integer.valueOf(k), Integer.valueOf(2004)));
    }
    JSONArray localJSONArray = localJSONObject2.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 225));
    if ((localJSONArray != null) && (localJSONArray.length() > 0)) {
      return new Pair(localJSONArray, new Pair(Integer.valueOf(2000), Integer.valueOf(2000)));
    }
    // A missing or empty array is reported with 5025, while the returned code stays 5004.
    LoadFailureReporter.reportFailure(paramd_2, 5025, paramBoolean);
    return new Pair(null, new Pair(Integer.valueOf(j), Integer.valueOf(2005)));
  }
  
  public static void saveCachedValue(JSONObject paramJSONObject, Context paramContext)
    throws JSONException
  {
    // Writes only when the object is non-null, one decrypted field is non-empty, the context is
    // non-null and the settings switch equals 1; otherwise nothing is stored.
    if ((paramJSONObject != null) && (!TextUtils.isEmpty(paramJSONObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 129)))) && (paramContext != null) && (PluginManager.getInstance().getSettings().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 250), 0) == 1))
    {
      String str2 = paramJSONObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 163));
      PrefsUtil.putString2(Base64DecryptUtils.decrypt(new byte[]{}, 20), str2);
    }
  }
  
  public static String getCachedString(Context paramContext)
  {
    // Returns null when the context is null or the switch is not 1, and an empty string when the
    // switch is on but nothing is stored.
    if ((paramContext != null) && (PluginManager.getInstance().getSettings().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 98), 0) == 1)) {
      return PrefsUtil.getString2(Base64DecryptUtils.decrypt(new byte[]{}, 16), "");
    }
    return null;
  }
  
  /**
   * Returns the expiry time on the elapsed-realtime clock: the received time from
   * convertToElapsedTime plus a lifetime in minutes. For example, a 30-minute lifetime adds
   * 1,800,000 ms.
   */
  public static long getExpiryTime(AdInfo parame)
  {
    String str1 = "";
    long l = convertToElapsedTime(parame);
    // expiry in minutes, 1560 when nothing else is configured
    int i = 1560;
    // A positive per-ad value takes priority over any setting.
    if (parame.getExpireMinutes() > 0) {
      i = parame.getExpireMinutes();
    } else {
      switch (parame.getAdType())
      {
        case SPLASH:
          str1 = Base64DecryptUtils.decrypt(new byte[]{}, 94);
          break;
        case REWARDVIDEOAD:
        case REWARDVIDEOAD2:
          str1 = HexDecryptUtils.decrypt(new byte[]{}, 161);
          break;
        case UNIFIED_INTERSTITIAL_FULLSCREEN:
        case INTERSTITIAL3_FULL:
          str1 = Base64DecryptUtils.decrypt(new byte[]{}, 116);
          break;
        case UNIFIED_INTERSTITIAL:
        case INTERSTITIAL3:
          str1 = HexDecryptUtils.decrypt(new byte[]{}, 115);
          break;
        case UNIFIED_BANNER:
        case Banner2:
          str1 = Base64DecryptUtils.decrypt(new byte[]{}, 67);
          break;
        case NATIVEUNIFIEDAD:
        case NATIVEEXPRESSAD:
        case EXPRESS2:
          str1 = Base64DecryptUtils.decrypt(new byte[]{}, 32);
          break;
        default:
          str1 = "";
          break;
      }
      // The settings key depends on the ad type; types without a case use an empty key, and 1560
      // is the default when the key is not configured.
      int k = PluginManager.getInstance().getSettings().getPosInt(parame.getPosId(), str1, 1560);
      // Values from 1 to 10000 are minutes; zero or negative values keep the 1560 default.
      if ((k > 0) && (k <= 10000)) {
        i = k;
      } else if (k > 10000) {
        // larger values are a key into the app configuration
        i = AppConfigManager.getInstance().getConfigInt(parame.getAppId(), String.valueOf(k), 1560);
      }
    }
    return i * 60 * 1000L + l;
  }
  
  /**
   * Returns a received time on the SystemClock.elapsedRealtime clock, or the current elapsed time
   * when the ad is null, has no received time, or the value lies in the future on either clock.
   */
  public static long convertToElapsedTime(AdInfo parame)
  {
    long l1;
    if (parame != null) {
      l1 = parame.getReceivedTime();
      // The threshold is 5 × 365 days in milliseconds. For example, a wall-clock value 10 s in the
      // past becomes elapsedRealtime minus 10 s.
      if ((parame.hasReceivedTime()) && (l1 <= System.currentTimeMillis()))
      {
        // values beyond five years are wall-clock times and are moved onto the elapsed-time clock
        if (l1 >= 157680000000L) {
          return l1 - System.currentTimeMillis() + SystemClock.elapsedRealtime();
        }
        // Smaller values are taken as already being elapsed-realtime readings.
        if (l1 <= SystemClock.elapsedRealtime()) {
          return l1;
        }
      }
    }
    l1 = SystemClock.elapsedRealtime();
    return l1;
  }

  /**
   * Only when both the device and the app's target SDK are at API level 30 or higher and the
   * cached permission check fails, a warning is logged and event 1130005 is reported.
   */
  public static void checkTargetSdkPermission(Context paramContext)
  {
    if (paramContext == null) {
      return;
    }
    int i = paramContext.getApplicationInfo().targetSdkVersion;
    if ((Build.VERSION.SDK_INT >= 30) && (i >= 30) && (!hasRequiredPermission(paramContext))) {
      LogUtil.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 34), new Object[0]);
      StatTracker.report(1130005, null);
    }
  }
  
  /**
   * Same as the four-argument form, without per-index flags.
   */
  public static List<JSONObject> filterAdObjects(JSONArray paramJSONArray, AdRequestInfo paraml, String paramString)
  {
    return filterAdObjects(paramJSONArray, paraml, paramString, null);
  }
  
  /**
   * Returns the ads that were kept, in input order. When given, paramArrayOfBoolean must match the
   * array's length and receives true at each index that was filtered out; on a length mismatch an
   * empty list is returned with no recording or reporting.
   */
  public static List<JSONObject> filterAdObjects(JSONArray paramJSONArray, AdRequestInfo paraml, String paramString, boolean[] paramArrayOfBoolean)
  {
    ArrayList localArrayList = new ArrayList();
    JSONArray localJSONArray1 = new JSONArray();
    if (paramJSONArray != null)
    {
      if ((paramArrayOfBoolean != null) && (paramJSONArray.length() != paramArrayOfBoolean.length))
      {
        LogUtil.log(HexDecryptUtils.decrypt(new byte[]{}, 201));
        return localArrayList;
      }
      LogUtil.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 102) + paramJSONArray.length(), new Object[0]);
      FilteredAdRecorder localb = new FilteredAdRecorder();
      Context localContext = PluginManager.getInstance().getAppContext();

      // Type-30 ads are considered for filtering only when this setting is positive.
      boolean checkTypeThirty = PluginManager.getInstance().getSettings().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 57), 0) > 0;
      for (int k = 0; k < paramJSONArray.length(); k++)
      {
        JSONObject localJSONObject1 = paramJSONArray.optJSONObject(k);
        boolean bool = AdDataParser.isApkAd(localJSONObject1);
        boolean bool2 = isTypeTwentyFive(localJSONObject1);
        boolean bool3 = isTypeThousand(localJSONObject1);
        boolean bool4 = isTypeThirty(localJSONObject1);
        // Ads matching none of the checked types are kept without any install lookup.
        if (!bool && !bool2 && !bool3 && (!checkTypeThirty || !bool4)) {
          localArrayList.add(localJSONObject1);
          if (paramArrayOfBoolean != null) {
            paramArrayOfBoolean[k] = false;
          }
          continue;
        }
        String str = null;
        if (bool) {
          str = AdDataParser.getLandingUrl(localJSONObject1);
        } else if (bool2) {
          str = Base64DecryptUtils.decrypt(new byte[]{}, 128);
        } else {
          JSONObject localJSONObject = localJSONObject1.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 214));
          if (localJSONObject != null) {
            str = localJSONObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 201));
          }
          // For type-1000 and type-30 ads, an ad without a non-empty nested package name is kept.
          if (TextUtils.isEmpty(str)) {
            localArrayList.add(localJSONObject1);
            if (paramArrayOfBoolean != null) {
              paramArrayOfBoolean[k] = false;
            }
            continue;
          }
        }
        boolean bool5 = InstallChecker.isInstalled(localContext, str);
        int n = localJSONObject1.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 14));
        try
        {
          boolean filtered;
          // Installed with value 1 is recorded with reason 2, and not installed with value 2 with
          // reason 1; every other combination is kept.
          if (bool5 && n == 1) {
            localb.record(localJSONObject1.optString(Base64DecryptUtils.decrypt(new byte[]{}, 45)), 2);
            filtered = true;
          } else if (bool5 || n != 2) {
            localArrayList.add(localJSONObject1);
            filtered = false;
          } else {
            localb.record(localJSONObject1.optString(HexDecryptUtils.decrypt(new byte[]{}, 115)), 1);
            filtered = true;
          }
          // The flag is written before any reporting, so an exception while reporting still leaves
          // the ad marked as filtered and out of the list.
          if (paramArrayOfBoolean != null) {
            paramArrayOfBoolean[k] = filtered;
          }
          if (!filtered) {
            continue;
          }
          AppInstallReporter.reportInstall(localContext, str, paraml, paramString);
          StatParams localf = new StatParams();
          localf.put(Base64DecryptUtils.decrypt(new byte[]{}, 200), str);
          localf.put(HexDecryptUtils.decrypt(new byte[]{}, 90), System.currentTimeMillis() + "");
          String state = bool5 ? Base64DecryptUtils.decrypt(new byte[]{}, 44) : HexDecryptUtils.decrypt(new byte[]{}, 77);
          localf.put(HexDecryptUtils.decrypt(new byte[]{-5, -107, -26, -110, -13, -97, -13, -84, -33, -85, -54, -66, -53, -72}, 146), state);
          localf.put(HexDecryptUtils.decrypt(new byte[]{}, 234), paramString);
          localf.put(Base64DecryptUtils.decrypt(new byte[]{}, 105), ReportParamsBuilder.build(paraml));
          // Each filtered ad's stat parameters are collected for the summary reported when nothing
          // is kept.
          localJSONArray1.put(localf);
          StatContext localObject = new StatContext();
          localObject.setPosId(paraml.getPosId());
          localObject.setAdType(paraml.getAdType());
          localObject.setAdId(localJSONObject1.optString(HexDecryptUtils.decrypt(new byte[]{}, 16)));
          localObject.setAdJson(localJSONObject1);
          StatTracker.reportEvent(100202, localObject, Integer.valueOf(n), localf);
          // The second event needs an ad type value, so it is skipped when the request has none.
          if (paraml.getAdType() != null)
            StatTracker.reportEvent(100212, localObject, Integer.valueOf(paraml.getAdType().getValue()), localf);
        }
        catch (Exception localException)
        {
          LogUtil.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 65) + localException.getMessage(), new Object[0]);
        }
      }
      int i = localArrayList.size();
      // every splash ad after the first one without this value is recorded
      if ((paraml.getAdType() == AdType.SPLASH) && (i > 1))
      {
        for (int k = 1; k < i; k++)
        {
          JSONObject localJSONObject2 = (JSONObject)localArrayList.get(k);
          if (TextUtils.isEmpty(localJSONObject2.optString(HexDecryptUtils.decrypt(new byte[]{}, 197)))) {
            localb.record(localJSONObject2.optString(HexDecryptUtils.decrypt(new byte[]{}, 230)), 3);
          }
        }
      }
      // Flushes the reasons recorded by the recorder for this call.
      localb.flush();
    }
    // When the input had ads but all were removed, for example 3 ads that were all filtered, the
    // collected parameters are reported immediately as event 100222.
    if ((paramJSONArray != null) && (paramJSONArray.length() > 0) && (localArrayList.size() == 0))
    {
      StatParams localf = new StatParams();
      localf.put(HexDecryptUtils.decrypt(new byte[]{}, 34), localJSONArray1);
      StatTracker.reportImmediately(100222, new StatContext().setPosId(paraml.getPosId()), paraml.getAdType() != null ? Integer.valueOf(paraml.getAdType().getValue()) : null, localf);
    }
    LogUtil.logFormat(HexDecryptUtils.decrypt(new byte[]{}, 33) + localArrayList.size(), new Object[0]);
    return localArrayList;
  }
}
