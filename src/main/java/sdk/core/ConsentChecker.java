package sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The privacy-consent gate of the agreement screen: holds the step that waits for consent (interstitialTask)
 * and keeps the answer.
 */
public class ConsentChecker {
    private static final String PREFS = "consent";
    private static final String KEY_AGREED = "agreed";
    private static ConsentChecker instance;

    private final Context context;
    /** The step that waits for consent: shown on agree, closed on decline; null when none waits. */
    public HeldTask interstitialTask;

    private ConsentChecker(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ConsentChecker scheduler(Activity activity) {
        if (instance == null) {
            instance = new ConsentChecker(activity);
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The user agreed. */
    public void stop() {
        prefs().edit().putBoolean(KEY_AGREED, true).apply();
    }

    /** The user declined. */
    public void release() {
        prefs().edit().putBoolean(KEY_AGREED, false).apply();
    }

    /** A step held until the consent answer. */
    public static class HeldTask {
        private Runnable onShow;
        private Runnable onClose;

        public HeldTask(Runnable onShow, Runnable onClose) {
            this.onShow = onShow;
            this.onClose = onClose;
        }

        public void show() {
            Runnable r = onShow;
            onShow = onClose = null;
            if (r != null) r.run();
        }

        public void close() {
            Runnable r = onClose;
            onShow = onClose = null;
            if (r != null) r.run();
        }
    }
}
