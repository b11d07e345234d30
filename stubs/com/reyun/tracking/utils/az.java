// Stand-in for the Reyun tracking SDK's utility class com.reyun.tracking.utils.az: the app's settings
// (kept in SharedPreferences) and the device values that its callers read.
package com.reyun.tracking.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class az {
    private static final Map<String, String> values = new HashMap<>();

    private static Context context() {
        try {
            return app.util.AppContext.getAppContext();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static SharedPreferences prefs() {
        Context ctx = context();
        return ctx == null ? null : ctx.getSharedPreferences("az", Context.MODE_PRIVATE);
    }

    private static synchronized String get(String name) {
        SharedPreferences sp = prefs();
        String v = sp != null ? sp.getString(name, null) : null;
        if (v == null) v = values.get(name);
        return v == null ? "" : v;
    }

    private static synchronized void set(String name, String value) {
        values.put(name, value);
        SharedPreferences sp = prefs();
        if (sp != null) sp.edit().putString(name, value).apply();
    }

    private static int getInt(String name) {
        try {
            return Integer.parseInt(get(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // settings, each written by its setter below
    public static String xHemOvjKTK() { return get("xHemOvjKTK"); }
    public static void CdiH(String v) { set("xHemOvjKTK", v); }
    public static String LoKCPnZzf() { return get("LoKCPnZzf"); }
    public static void QIHomQYfpNSJdJlmHfxS(String v) { set("LoKCPnZzf", v); }
    public static String iI1i1IiI() { return get("iI1i1IiI"); }
    public static void iiii1Ii1(String v) { set("iI1i1IiI", v); }
    public static String iI111ii1() { return get("iI111ii1"); }
    public static void ii111i1i(String v) { set("iI111ii1", v); }
    public static String i11i1IiI() { return get("i11i1IiI"); }
    public static void iiiIIIiI(String v) { set("i11i1IiI", v); }
    public static String iiiiI111() { return get("iiiiI111"); }
    public static void iiiiII1I(String v) { set("iiiiI111", v); }
    public static String iiIiIiii() { return get("iiIiIiii"); }
    public static void iIi11I1I(String v) { set("iiIiIiii", v); }
    public static String iiIII() { return get("iiIII"); }
    public static void iIiIi(String v) { set("iiIII", v); }
    public static String vBNuYxcBOdWUKgTZhxZb() { return get("vBNuYxcBOdWUKgTZhxZb"); }
    public static void iI1i1Ii(String v) { set("vBNuYxcBOdWUKgTZhxZb", v); }
    public static String VloMGiBsigNDpFApWyMZ() { return get("VloMGiBsigNDpFApWyMZ"); }
    public static void iIiIII1(String v) { set("VloMGiBsigNDpFApWyMZ", v); }
    /** Debug flag: 1 on. */
    public static int kszWthIdVq() { return getInt("kszWthIdVq"); }
    public static void HsGjrkqYDSphWed(int v) { set("kszWthIdVq", String.valueOf(v)); }

    // ids and channel values that the app's setup stores; "" until then
    public static String rDkvTGDGJstAKuDpbYg() { return get("rDkvTGDGJstAKuDpbYg"); }
    public static String AMwtGvACxd() { return get("AMwtGvACxd"); }
    public static String AyRhkiCYhGgmTRWtk() { return get("AyRhkiCYhGgmTRWtk"); }
    public static String QBgLYFQW() { return get("QBgLYFQW"); }
    public static String IssHwq() { return get("IssHwq"); }
    public static String Yjhhwl() { return get("Yjhhwl"); }
    public static String WUWC() { return get("WUWC"); }
    public static String GiNKJ() { return get("GiNKJ"); }
    public static String tOtJpfnSyDI() { return get("tOtJpfnSyDI"); }
    public static String seOpYD() { return get("seOpYD"); }
    public static String NohuqBFfzEt() { return get("NohuqBFfzEt"); }
    public static String BFPnUB() { return get("BFPnUB"); }
    public static String VdqHIPdXxczXAGmyKAeM() { return get("VdqHIPdXxczXAGmyKAeM"); }
    public static String NFxVNpYepGrzYwFeLfKo() { return get("NFxVNpYepGrzYwFeLfKo"); }
    public static String CootctvNMCuZpcSWr() { return get("CootctvNMCuZpcSWr"); }
    public static String nIEcnnhkYHbpP(String prefix) { return prefix + get("nIEcnnhkYHbpP"); }
    public static String kZxLDUE() { return get("kZxLDUE"); }
    public static String iiIIiiI1() { return get("iiIIiiI1"); }
    public static String iIii1III() { return get("iIii1III"); }
    public static String fuUBxUGjHhisRcpbc() { return get("fuUBxUGjHhisRcpbc"); }
    public static String clgng() { return get("clgng"); }
    public static String ZlkzRRCDr() { return get("ZlkzRRCDr"); }
    public static String TbfvkQIJuSBzVmr() { return get("TbfvkQIJuSBzVmr"); }
    public static String RLAJItxQUc(Context ctx) { return get("RLAJItxQUc"); }
    public static String HEsf() { return get("HEsf"); }
    public static String HePrnfefnmJ() { return get("HePrnfefnmJ"); }
    public static String gdYrqRupZdQe() { return get("gdYrqRupZdQe"); }

    /** A setting by name, else its default. */
    public static String YVwHvlm(String key, String def) {
        String v = values.get(key);
        return v == null || v.isEmpty() ? def : v;
    }

    /** The text of a collected value, "" when absent. */
    public static String XuwCHcPLeONO(HashMap collector, String key) {
        Object v = collector == null ? null : collector.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    /** A time in the given pattern. */
    public static String zLWUVT(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }

    /** Encodes stored bytes as text; ii1111II reverses it. */
    public static String iIIiIii1(byte[] v) {
        return v == null ? null : Base64.encodeToString(v, Base64.NO_WRAP);
    }

    public static byte[] ii1111II(String v) {
        if (v == null || v.isEmpty()) return new byte[0];
        try {
            return Base64.decode(v, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }

    // device values
    /** Package name. */
    public static String dyvLsYDZksS() {
        Context ctx = context();
        return ctx == null ? "" : ctx.getPackageName();
    }

    /** App name. */
    public static String AcreiB() {
        Context ctx = context();
        if (ctx == null) return "";
        ApplicationInfo info = ctx.getApplicationInfo();
        return String.valueOf(info.loadLabel(ctx.getPackageManager()));
    }

    /** Version name. */
    public static String pulCYD() {
        Context ctx = context();
        try {
            return ctx == null ? "" : ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** Android id. */
    public static String tnKsGK() {
        Context ctx = context();
        String id = ctx == null ? null : Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String ehfJjF() { return Locale.getDefault().getLanguage(); }

    public static int iiQAMN() { return Build.VERSION.SDK_INT; }

    public static long hIqCpTTbKUy() { return SystemClock.elapsedRealtime(); }

    /** Network state: 0 none, 1 wifi, 2 mobile. */
    public static int IziDxB() {
        Context ctx = context();
        if (ctx == null) return 0;
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return 0;
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    private static Intent battery() {
        Context ctx = context();
        return ctx == null ? null : ctx.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /** Battery level. */
    public static int unelZgtBbqkNJDV() {
        Intent b = battery();
        return b == null ? 0 : b.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
    }

    /** Charging: 1 yes. */
    public static int iGibrfWSOEj() {
        Intent b = battery();
        return b != null && b.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0 ? 1 : 0;
    }

    public static int BUIpVtRUOIt() { return 0; }

    /** Music volume. */
    public static int sTPGAOSFE() {
        Context ctx = context();
        AudioManager am = ctx == null ? null : (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        return am == null ? 0 : am.getStreamVolume(AudioManager.STREAM_MUSIC);
    }
}
