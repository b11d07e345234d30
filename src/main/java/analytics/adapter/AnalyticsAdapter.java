/*
 * Defines the contract that each analytics backend implements, so callers can report app and
 * activity lifecycle, game levels, sign-in state, payments, item flows, custom events and player
 * level through one type. Most methods are abstract, so every concrete backend must handle them.
 * Account id, page tracking, custom and common parameters and first-launch events have empty
 * bodies, so a backend that does not override them silently ignores those calls.
 */
package analytics.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * 抽象统计适配器
 */
public abstract class AnalyticsAdapter {

    public abstract void applicationAttachBaseContext(Application app);

    public abstract void applicationOnCreate(Application app);

    public abstract void onCreate(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract boolean init(Context context);

    public abstract void setOpenGLContext(GL10 gl);

    public abstract void setDebugMode(boolean debug);

    public abstract void startLevel(String label);

    public abstract void finishLevel(String label, String value);

    public abstract void failLevel(String label, String value);

    public abstract void profileSignIn(String userId);

    /**
     * Overload of the sign-in that also passes a provider alongside the user id.
     */
    public abstract void profileSignIn(String provider, String userId);

    /**
     * Empty default: a backend that does not override this drops the account id without error.
     */
    public void setAccountId(String accountId) {
    }

    public abstract void profileSignOff();

    /**
     * Two pay overloads: one reports cash and coin totals, the other also names the item, its
     * amount and unit price; both carry a source code.
     */
    public abstract void pay(double cash, double coin, int source);

    public abstract void pay(double cash, String item, int amount, double price, int source);

    public abstract void buy(String item, int amount, double price);

    public abstract void use(String item, int amount, double cost);

    public abstract void bonus(String item, int amount, double cost, int source);

    public abstract void bonus(double coin, int source);

    public abstract void event(Context context, String key);

    public abstract void event(Context context, String key, String label);

    public abstract void event(Context context, String key, HashMap<String, String> attributes);

    public abstract void eventValue(Context context, String key, HashMap<String, String> attributes, int value);

    public abstract void setPlayerLevel(int level);

    /**
     * Page start and page end are optional hooks and do nothing unless a backend overrides them.
     */
    public void onPageStart(String pageTag) {
    }

    public void onPageEnd(String pageTag) {
    }

    public void trackCustomParameter(String label) {
    }

    public void trackCommonParameter(Map<String, Object> properties) {
    }

    /**
     * Empty default, so first-launch event lists are ignored by backends that do not override it.
     */
    public void setFirstLaunchEvent(Context context, List<String> eventList) {
    }
}
