/*
 * Enforces per-request and monthly usage caps chosen by a cached tier, and shows a modal notice
 * when a request would exceed them. The constructor leaves prefs null, so initialize must run
 * before resetIfNewMonth, getSavedTotal, addUsage or recordOrder, which all read or write it.
 * recordOrder adds a successful order's count to the stored totals and, when one is registered, to
 * the auth handler. checkLimit reads the handler's total back before judging the next amount.
 * showDialog hands view building to MainThreadRunner.runOnUiThread, so checkLimit itself never
 * touches views.
 */
package app.dialog.view;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.dw.hcdpp.mi.R;
import com.sdkconfig.SdkConfig;

import ad.manager.core.AdItem;
import app.asset.loader.DeviceInfo;
import app.asset.loader.Logger;
import app.asset.loader.MainThreadRunner;
import app.asset.loader.MmkvStore;
import app.sdk.core.common.module.ModuleRegistry;
import app.sdk.core.common.module.ModuleRegistry.AuthHandler;
import app.config2.SplashConfig;
import app.stats.ActivityHolder;

import java.util.Calendar;

public class QuotaManager {
    public SharedPreferences prefs;
    /**
     * -1 means not yet loaded; checkLimit parses the tier from MmkvStore once and reuses it for
     * the life of this object.
     */
    public int tier;
    /**
     * Running total compared against the caps in checkLimit. It is set from prefs in initialize,
     * from the auth handler when one responds, and by local additions.
     */
    public int usedAmount;

    public QuotaManager() {
        prefs = null;
        tier = -1;
        usedAmount = 0;
    }

    /**
     * Returns true when the request is refused and a notice is shown. Returns false when the
     * request may go ahead.
     */
    public boolean checkLimit(int amount) {
        String channelId = SdkConfig.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 64));
        String tag = "";
        // A null channel value, or one equal to the decrypted constant, skips every check unless
        // the splash config forces showing.
        if ((channelId == null || channelId.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 245)))
                && !SplashConfig.getInstance().isForceShow()) {
            return false;
        }

        // Any failure from the handler is swallowed, so the last known usedAmount is used instead.
        try {
            AuthHandler handler = ModuleRegistry.authHandler;
            if (handler != null) {
                usedAmount = handler.getUsedTotal();
            }
        } catch (Throwable t) {
            // ignore
        }

        if (tier == -1) {
            int level = 0;
            String key;
            // Which key and default value are read depends on whether another stored string is
            // empty.
            if (TextUtils.isEmpty(MmkvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 161), ""))) {
                key = Base64DecryptUtils.decrypt(new byte[]{}, 11);
                tag = Base64DecryptUtils.decrypt(new byte[]{}, 42);
            } else {
                key = HexDecryptUtils.decrypt(new byte[]{}, 31);
                tag = Base64DecryptUtils.decrypt(new byte[]{}, 242);
            }
            // parseInt throws NumberFormatException if the stored or default value is not an
            // integer. tier then stays -1, so the next call tries again.
            level = Integer.parseInt(MmkvStore.getString(key, tag));
            tier = level;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 205));
        sb.append(usedAmount);
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 170));
        sb.append(tier);
        Logger.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 121), sb.toString());

        String content = "";
        // Negative tiers and tiers 0–7 always refuse through the shared tail. Tiers 8–15 refuse
        // above 5000 per request or 20000 in total. Tiers 16–17 refuse above 10000 per request or
        // 40000 in total. Tier 18 and above always allow.
        if (tier < 0) {
            content = HexDecryptUtils.decrypt(new byte[]{}, 66);
        } else if (tier < 8) {
            content = Base64DecryptUtils.decrypt(new byte[]{}, 227);
        } else if (tier < 16) {
            if (amount > 5000 || usedAmount + amount > 20000) {
                // Example: usedAmount 18500 and amount 2000 give 20500, which is over 20000, so
                // remaining is 1500 and the message shows 1500 / 100.0f = 15.0. The clamp keeps
                // remaining at 0 once usedAmount is already past the cap.
                int remaining = 20000 - usedAmount;
                if (remaining < 0) {
                    remaining = 0;
                }
                StringBuilder sb2 = new StringBuilder();
                sb2.append(Base64DecryptUtils.decrypt(new byte[]{}, 100));
                sb2.append(remaining / 100.0f);
                sb2.append(HexDecryptUtils.decrypt(new byte[]{}, 188));
                content = sb2.toString();
                showDialog(content);
                return true;
            }
            return false;
        } else if (tier < 18 && (amount > 10000 || usedAmount + amount > 40000)) {
            int remaining2 = 40000 - usedAmount;
            if (remaining2 < 0) {
                remaining2 = 0;
            }
            StringBuilder sb3 = new StringBuilder();
            sb3.append(Base64DecryptUtils.decrypt(new byte[]{}, 238));
            sb3.append(remaining2 / 100.0f);
            sb3.append(HexDecryptUtils.decrypt(new byte[]{}, 242));
            content = sb3.toString();
            showDialog(content);
            return true;
        } else {
            return false;
        }
        // Reached only for tiers below 8.
        showDialog(content);
        return true;
    }

    /**
     * Loads the stored usage into usedAmount, then clears it if the stored time falls in a
     * different month.
     */
    public void initialize(String prefsName) {
        prefs = AdItem.getSdkManager().getApplication().getApplicationContext().getSharedPreferences(prefsName, 0);
        usedAmount = prefs.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 235), 0);
        resetIfNewMonth();
    }

    /**
     * Compares only Calendar.MONTH (field 2), so the same month one year later does not count as
     * new. With no stored time, now is used and nothing resets.
     */
    public void resetIfNewMonth() {
        Calendar cal = Calendar.getInstance();
        long now = System.currentTimeMillis();
        cal.setTimeInMillis(now);
        int currentMonth = cal.get(2);
        long lastTime = prefs.getLong(HexDecryptUtils.decrypt(new byte[]{}, 171), now);
        cal.setTimeInMillis(lastTime);
        if (currentMonth != cal.get(2)) {
            prefs.edit().putInt(Base64DecryptUtils.decrypt(new byte[]{}, 230), 0).apply();
            usedAmount = 0;
        }
    }

    public int getSavedTotal() {
        return prefs.getInt(HexDecryptUtils.decrypt(new byte[]{}, 145), 0);
    }

    public void addUsage(int count) {
        // The in-memory total is raised first. Then two stored counters are each written as their
        // current getter value plus count.
        usedAmount += count;
        prefs.edit().putInt(Base64DecryptUtils.decrypt(new byte[]{}, 168), getUsedAmount() + count).apply();
        prefs.edit().putInt(Base64DecryptUtils.decrypt(new byte[]{}, 93), getSavedTotal() + count).apply();
    }

    public int getUsedAmount() {
        return usedAmount;
    }

    /**
     * Only a bundle with code 0 is counted. SdkUtils.convertInfo always sets code 0.
     */
    public void recordOrder(ConfigBundle config) {
        resetIfNewMonth();
        if (config.getCode() == 0) {
            addUsage(config.getCount());
            SharedPreferences.Editor edit = prefs.edit();
            long currentTime = System.currentTimeMillis();
            // Records when this order was counted.
            edit.putLong(HexDecryptUtils.decrypt(new byte[]{}, 55), currentTime).apply();
            try {
                AuthHandler handler = ModuleRegistry.authHandler;
                if (handler != null) {
                    handler.recordUsage(config.getCount());
                    // The handler's total then replaces the local total, so later checks use the
                    // handler's figure.
                    usedAmount = ModuleRegistry.authHandler.getUsedTotal();
                }
            } catch (Throwable th) {
            }
        }
    }

    /**
     * The notice is cancelable with back or the OK view. Touches outside the dialog are ignored.
     */
    public final void showDialog(String content) {
        MainThreadRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int screenWidth;
                final Dialog dialog = new Dialog(ActivityHolder.getInstance().getActivity(), R.style.fcd);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(null);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    if (lp != null) {
                        lp.height = WRAP_CONTENT;
                        lp.width = WRAP_CONTENT;
                        // 17 is Gravity.CENTER.
                        lp.gravity = 17;
                    }
                    window.setAttributes(lp);
                }
                LinearLayout rootView = (LinearLayout) LayoutInflater.from(ActivityHolder.getInstance().getActivity()).inflate(R.layout.vuv, null);
                TextView contentTextView = (TextView) rootView.findViewById(R.id.tv_content);
                TextView okButton = (TextView) rootView.findViewById(R.id.tv_OK);
                screenWidth = DeviceInfo.getScreenSize(ActivityHolder.getInstance().getActivity()).getWidth();
                // Content width is four fifths of the screen width, e.g. 864 px on a 1080 px
                // screen. -2 makes the height wrap its content.
                dialog.setContentView(rootView, new LinearLayout.LayoutParams((screenWidth * 4) / 5, -2));
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                contentTextView.setText(content);
                dialog.show();
            }
        });
    }
}
