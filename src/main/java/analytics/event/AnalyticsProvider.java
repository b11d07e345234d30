/*
 * Defines the contract each analytics backend fills in: a startup call that reports success, hooks
 * for the activity lifecycle and activity results, three forms of event reporting, and two forms
 * of payment reporting.
 */
package analytics.event;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class AnalyticsProvider {

    /**
     * The meaning of the returned boolean is left to each subclass.
     */
    public abstract boolean init(Context context);

    public abstract void onCreate(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void event(Context context, String eventId);

    public abstract void event(Context context, String eventId, String label);

    public abstract void event(Context context, String eventId, HashMap<String, String> extraProperties);

    /**
     * Unlike the other event methods, this one has a body that does nothing, so a subclass needs
     * to override it only if it supports tracked events.
     */
    public void trackEvent(Context context, String eventId, HashMap<String, String> extraProperties){

    }

    public abstract void pay(double cash, double coin, int source);

    public abstract void pay(double cash, String item, int amount, double price, int source);
}
