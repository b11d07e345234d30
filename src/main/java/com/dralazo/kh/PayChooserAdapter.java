/*
 * Shows a payment-choice dialog and sends the player's choice to one of two pay plugins, with ids
 * 11 and 10. loadAd runs only after checkEnvironment has started the adapter. It builds the
 * dialog, binds a close control that reports code 2 through onResultReceived, then binds each
 * option to its plugin. When both plugins are ready the dialog is shown; when only one is, payment
 * goes straight through GameApi.payWithPlugin. Each handler reads the PayOrderManager singleton's
 * temporary order info into an analytics event tagged with the activity from ActivityHolder.
 */
package com.dralazo.kh;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.app.ads.AbstractAdAdapter;
import com.garsanix.analytics.AnalyticsDispatcher;
import com.gameapi.GameApi;
import com.reyun.tracking.utils.az;

import app.dialog.view.ConfigBundle;
import app.dialog.view.GameSdkManager;
import app.dialog.view.PayOrderManager;
import app.dialog.view.ProgressDialog2;
import app.asset.loader.PrefsHelper;
import app.asset.loader.LogHelper;
import app.stats.ActivityHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Adapter registered with GameSdkManager through checkEnvironment, whose channel id 2 matches the
 * channel set on the per-plugin bundles below.
 */
public class PayChooserAdapter extends AbstractAdAdapter {
    
    /**
     * Creates the dialog on the current activity, using the bundle's count and title. It attaches
     * a close handler to either an ImageButton or, failing that, an ImageView, then sets the
     * progress from the bundle's ratio. Returns null when the dialog has no window.
     */
    public final ProgressDialog2 buildDialog(final ConfigBundle bundle) {

        ProgressDialog2 d = new ProgressDialog2(
                ActivityHolder.getInstance().getActivity(),
                bundle.getCount(), bundle.getTitle());
        // Back presses and outside touches cannot close the dialog, so it closes only through the
        // handlers bound here or a plugin result listener.
        d.setCancelable(false);

        d.setTitle(Base64DecryptUtils.decrypt(new byte[]{},117));

        // Without a window no views can be looked up. Null is returned before any listener is
        // bound or any progress is set.
        if (d.getWindow() == null) {
            return null;
        }

        Window window = d.getWindow();
        Resources res = ActivityHolder.getInstance().getActivity().getResources();

        // Resources.getIdentifier resolves the view id at runtime from a name, type and package. A
        // null lookup result sends control to the ImageView branch.
        ImageButton ll_continue = (ImageButton) window.findViewById(res.getIdentifier(
                HexDecryptUtils.decrypt(new byte[]{},182), Base64DecryptUtils.decrypt(new byte[]{},240), az.dyvLsYDZksS()));

        if (ll_continue != null) {

            ll_continue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    PayOrderManager b = PayOrderManager.getInstance();
                    HashMap<String, String> c = b.getOrderTempInfo();
                    // The analytics event is sent only when temporary order info exists and is
                    // non-empty. The result code and dismissal below happen either way.
                    if (c != null && !c.isEmpty()) {

                        HashMap<String, String> e = new HashMap<>();
                        // The first two event entries come from the az helper calls, not from the
                        // order info map.
                        String iscan=az.AMwtGvACxd();
                        e.put(HexDecryptUtils.decrypt(new byte[]{},91),iscan);
                        String fscan=az.rDkvTGDGJstAKuDpbYg();
                        e.put(HexDecryptUtils.decrypt(new byte[]{},163),fscan);

                        // Each order field is copied under a separately built event key. A field
                        // absent from the order map is stored as a null value, which HashMap
                        // accepts.
                        String tp = c.get(HexDecryptUtils.decrypt(new byte[]{},231));
                        e.put(HexDecryptUtils.decrypt(new byte[]{},15), tp);

                        String mt = c.get(Base64DecryptUtils.decrypt(new byte[]{},251));
                        e.put(HexDecryptUtils.decrypt(new byte[]{},250), mt);

                        String dc = c.get(Base64DecryptUtils.decrypt(new byte[]{},28));
                        e.put(Base64DecryptUtils.decrypt(new byte[]{},156), dc);

                        String lb = c.get(HexDecryptUtils.decrypt(new byte[]{},27));
                        e.put(HexDecryptUtils.decrypt(new byte[]{},29), lb);

                        String cs = c.get(Base64DecryptUtils.decrypt(new byte[]{},54));
                        e.put(Base64DecryptUtils.decrypt(new byte[]{},114), cs);

                        String cd = c.get(HexDecryptUtils.decrypt(new byte[]{},145));
                        e.put(HexDecryptUtils.decrypt(new byte[]{},217), cd);

                        String eu = c.get(Base64DecryptUtils.decrypt(new byte[]{},75));

                        // The extra string is parsed into a map and merged after the fixed fields,
                        // so a parsed key with the same name overwrites the value set above.
                        if (eu != null && eu.length() > 0) {

                            try {
                                // If parsing throws, the failure is logged and the event is still
                                // sent with only the fixed fields.
                                e.putAll(PrefsHelper.parseStringMap(eu));
                            } catch (Exception b3) {
                                String exception = Base64DecryptUtils.decrypt(new byte[]{},57) + b3.toString();
                                LogHelper.logMessage(Base64DecryptUtils.decrypt(new byte[]{},12) ,exception);
                            }
                        }

                        AnalyticsDispatcher g = AnalyticsDispatcher.getInstance();
                        g.event(ActivityHolder.getInstance().getActivity(), HexDecryptUtils.decrypt(new byte[]{},166), e);
                    }


                    // The code must be set before onResultReceived so the listener sees 2.
                    // Dismissal comes last.
                    bundle.setCode(2);
                    onResultReceived(bundle);

                    d.dismiss();
                }
            });

        } else {
            // Layout without an ImageButton: use the ImageView close button instead
            Window bbb = d.getWindow();
            Resources xxx = ActivityHolder.getInstance().getActivity().getResources();

            ImageView iv_over = (ImageView) bbb.findViewById(xxx.getIdentifier(
                    HexDecryptUtils.decrypt(new byte[]{},99),
                    Base64DecryptUtils.decrypt(new byte[]{},76),
                    az.dyvLsYDZksS()));

            // Logged each time the ImageView fallback path is taken.
            LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{},52), Base64DecryptUtils.decrypt(new byte[]{},100));

            // If neither control is found, no close handler is attached.
            if (iv_over != null) {
                iv_over.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Same reporting as the ImageButton handler, with its own keys and event
                        // name; it also sets code 2, delivers the result and dismisses.
                        LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{},237), HexDecryptUtils.decrypt(new byte[]{},117));

                        PayOrderManager b = PayOrderManager.getInstance();
                        HashMap<String, String> c = b.getOrderTempInfo();
                        if (c != null && !c.isEmpty()) {

                            HashMap<String, String> e = new HashMap<>();
                            String iscan=az.AMwtGvACxd();
                            e.put(HexDecryptUtils.decrypt(new byte[]{},214),iscan);
                            String fscan=az.rDkvTGDGJstAKuDpbYg();
                            e.put(HexDecryptUtils.decrypt(new byte[]{},81),fscan);
                            String tp = c.get(Base64DecryptUtils.decrypt(new byte[]{},15));
                            e.put(HexDecryptUtils.decrypt(new byte[]{},127), tp);

                            String mt = c.get(HexDecryptUtils.decrypt(new byte[]{},201));
                            e.put(HexDecryptUtils.decrypt(new byte[]{},146), mt);

                            String dc = c.get(HexDecryptUtils.decrypt(new byte[]{},33));
                            e.put(Base64DecryptUtils.decrypt(new byte[]{},147), dc);

                            String lb = c.get(Base64DecryptUtils.decrypt(new byte[]{},179));
                            e.put(Base64DecryptUtils.decrypt(new byte[]{},136), lb);

                            String cs = c.get(Base64DecryptUtils.decrypt(new byte[]{},53));
                            e.put(Base64DecryptUtils.decrypt(new byte[]{},14), cs);

                            String cd = c.get(Base64DecryptUtils.decrypt(new byte[]{},65));
                            e.put(HexDecryptUtils.decrypt(new byte[]{},141), cd);

                            String eu = c.get(Base64DecryptUtils.decrypt(new byte[]{},127));

                            if (eu != null && eu.length() > 0) {

                                try {
                                    e.putAll(PrefsHelper.parseStringMap(eu));
                                } catch (Exception b3) {
                                    String exception = Base64DecryptUtils.decrypt(new byte[]{},197) + b3.toString();
                                    LogHelper.logMessage(Base64DecryptUtils.decrypt(new byte[]{},241),exception);
                                }
                            }

                            AnalyticsDispatcher g = AnalyticsDispatcher.getInstance();
                            g.event(ActivityHolder.getInstance().getActivity(), HexDecryptUtils.decrypt(new byte[]{},55), e);
                        }

                        bundle.setCode(2);
                        onResultReceived(bundle);

                        d.dismiss();
                    }
                });
            }
        }

        // Reached only when the window exists, whichever close control was found.
        d.setProgress(bundle.getRatio());

        return d;
    }

    /**
     * Binds the dialog's first option to plugin 11. Returns false without binding when that plugin
     * is absent or not started; otherwise returns true.
     */
    public final boolean bindPayClick(final ProgressDialog2 progressDialog, final ConfigBundle bundle) {

        // Plugin 11 matches the offset set on the new bundle and the channel value written into
        // the event below.
        AbstractAdAdapter aba = GameSdkManager.getSdkManager().getPluginById(11);

        if (aba == null || !aba.isStarted()) {
            return false;
        }

        // Any result from the plugin closes the dialog. The null check guards a dialog that
        // buildDialog may not have produced.
        aba.setListener(new ResultListener() {

            @Override
            public void onResult(ConfigBundle bundle) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });

        // The channel and offset are set on a new ConfigBundle built from the caller's bundle map,
        // not on the caller's bundle itself.
        final HashMap<String, String> map = ConfigBundle.buildMap(bundle);
        final ConfigBundle cb = new ConfigBundle(map);
        cb.setChannel(2);
        cb.setOffset(11);

        progressDialog.setFirstClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Values are Objects so the Integer getters and String fields can share one map.
                Map<String, Object> info = new HashMap<>();
                {

                    Integer cut = cb.getIndex();
                    info.put(HexDecryptUtils.decrypt(new byte[]{},150),cut);

                    Integer cnt = cb.getCount();
                    info.put(HexDecryptUtils.decrypt(new byte[]{},230),cnt);

                    // The title comes from the listener's own bundle parameter rather than from
                    // cb.
                    String tit = bundle.getTitle();
                    info.put(Base64DecryptUtils.decrypt(new byte[]{},199),tit);

                    Integer num = cb.getOffset();
                    info.put(HexDecryptUtils.decrypt(new byte[]{},188),num);

                    String tag = cb.getTag();
                    info.put(HexDecryptUtils.decrypt(new byte[]{},52),tag);

                    String nte = cb.getNote();
                    info.put(HexDecryptUtils.decrypt(new byte[]{},130),nte);

                    // Extras are merged last, so an extra whose name matches a fixed key replaces
                    // that entry.
                    HashMap<String, String> eu = cb.getExtras();
                    if (eu != null && !eu.isEmpty()) {
                        for (String rr : eu.keySet()) {
                            info.put(rr, eu.get(rr));
                        }
                    }
                }

                PayOrderManager b = PayOrderManager.getInstance();
                // The temporary order info is read only after orderPay, so the event reflects
                // whatever that call leaves in the manager.
                b.orderPay(info);

                HashMap<String, String> c = b.getOrderTempInfo();
                if (c != null && !c.isEmpty()) {

                    HashMap<String, String> e = new HashMap<>();
                    String iscan=az.AMwtGvACxd();
                    e.put(HexDecryptUtils.decrypt(new byte[]{},226),iscan);
                    String fscan=az.rDkvTGDGJstAKuDpbYg();
                    e.put(Base64DecryptUtils.decrypt(new byte[]{},99),fscan);
                    String tp = c.get(HexDecryptUtils.decrypt(new byte[]{},219));
                    e.put(Base64DecryptUtils.decrypt(new byte[]{},22), tp);

                    String mt = c.get(HexDecryptUtils.decrypt(new byte[]{},30));
                    e.put(HexDecryptUtils.decrypt(new byte[]{},201), mt);

                    String dc = c.get(Base64DecryptUtils.decrypt(new byte[]{},114));
                    e.put(HexDecryptUtils.decrypt(new byte[]{},108), dc);

                    String lb = c.get(HexDecryptUtils.decrypt(new byte[]{},42));
                    e.put(HexDecryptUtils.decrypt(new byte[]{},239), lb);

                    String cs = c.get(Base64DecryptUtils.decrypt(new byte[]{},176));
                    e.put(HexDecryptUtils.decrypt(new byte[]{},218), cs);

                    // The channel value is fixed to "11", the plugin id, instead of being read
                    // from the order map as in the close handlers.
                    String cd = String.valueOf(11);
                    e.put(HexDecryptUtils.decrypt(new byte[]{},228), cd);

                    // A parse failure is logged and the event is still dispatched without the
                    // extras.
                    String eu = c.get(Base64DecryptUtils.decrypt(new byte[]{},222));

                    if (eu != null && eu.length() > 0) {


                        try {

                            e.putAll(PrefsHelper.parseStringMap(eu));
                        } catch (Exception b3) {
                            String exception = HexDecryptUtils.decrypt(new byte[]{},71) + b3.toString();

                            LogHelper.logMessage(Base64DecryptUtils.decrypt(new byte[]{},19) ,exception);
                        }
                    }

                    AnalyticsDispatcher g = AnalyticsDispatcher.getInstance();
                    g.event(ActivityHolder.getInstance().getActivity(), HexDecryptUtils.decrypt(new byte[]{},139), e);
                }
            }
        });

        return true;
    }

    /**
     * Mirrors bindPayClick for plugin 10 and the dialog's second option, with its own keys and
     * event name.
     */
    public final boolean bindAltPayClick(final ProgressDialog2 progressDialog, final ConfigBundle bundle) {

        // A missing or unstarted plugin 10 returns false, so loadAd can fall back to plugin 11
        // alone.
        AbstractAdAdapter aba = GameSdkManager.getSdkManager().getPluginById(10);

        if (aba == null || !aba.isStarted()) {

            return false;
        }

        // Any result from plugin 10 dismisses the dialog, as for plugin 11.
        aba.setListener(new ResultListener() {

            @Override
            public void onResult(ConfigBundle bundle) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });

        final HashMap<String, String> map = ConfigBundle.buildMap(bundle);
        final ConfigBundle cb = new ConfigBundle(map);
        cb.setChannel(2);
        // Offset 10 ties this order to plugin 10, just as offset 11 does in bindPayClick.
        cb.setOffset(10);

        progressDialog.setSecondClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Map<String, Object> info = new HashMap<>();
                {

                    Integer cut = cb.getIndex();
                    info.put(Base64DecryptUtils.decrypt(new byte[]{},150),cut);

                    Integer cnt = cb.getCount();
                    info.put(HexDecryptUtils.decrypt(new byte[]{},111),cnt);

                    // As in bindPayClick, the title comes from the listener's parameter, not from
                    // cb.
                    String tit = bundle.getTitle();
                    info.put(Base64DecryptUtils.decrypt(new byte[]{},218),tit);

                    Integer num = cb.getOffset();
                    info.put(Base64DecryptUtils.decrypt(new byte[]{},187),num);

                    String tag = cb.getTag();
                    info.put(HexDecryptUtils.decrypt(new byte[]{},92),tag);

                    String nte = cb.getNote();
                    info.put(Base64DecryptUtils.decrypt(new byte[]{},14),nte);

                    // Extras go in after the fixed entries and override any entry with the same
                    // key.
                    HashMap<String, String> eu = cb.getExtras();
                    if (eu != null && !eu.isEmpty()) {
                        for (String rr : eu.keySet()) {
                            info.put(rr, eu.get(rr));
                        }
                    }
                }

                PayOrderManager b = PayOrderManager.getInstance();
                // orderPay runs before the temporary order info is read for the event.
                b.orderPay(info);

                HashMap<String, String> c = b.getOrderTempInfo();
                if (c != null && !c.isEmpty()) {

                    HashMap<String, String> e = new HashMap<>();
                    String iscan=az.AMwtGvACxd();
                    e.put(HexDecryptUtils.decrypt(new byte[]{},156),iscan);
                    String fscan=az.rDkvTGDGJstAKuDpbYg();
                    e.put(HexDecryptUtils.decrypt(new byte[]{},177),fscan);
                    String tp = c.get(HexDecryptUtils.decrypt(new byte[]{},60));
                    e.put(Base64DecryptUtils.decrypt(new byte[]{},36), tp);

                    String mt = c.get(HexDecryptUtils.decrypt(new byte[]{},211));
                    e.put(HexDecryptUtils.decrypt(new byte[]{},234), mt);

                    String dc = c.get(HexDecryptUtils.decrypt(new byte[]{},226));
                    e.put(Base64DecryptUtils.decrypt(new byte[]{},125), dc);

                    String lb = c.get(Base64DecryptUtils.decrypt(new byte[]{},125));
                    e.put(Base64DecryptUtils.decrypt(new byte[]{},44), lb);

                    String cs = c.get(HexDecryptUtils.decrypt(new byte[]{},48));
                    e.put(HexDecryptUtils.decrypt(new byte[]{},230), cs);

                    // The channel value is fixed to "10" for this plugin.
                    String cd = String.valueOf(10);
                    e.put(Base64DecryptUtils.decrypt(new byte[]{},31), cd);

                    String eu = c.get(HexDecryptUtils.decrypt(new byte[]{},167));

                    // The extras string is merged only when it is non-null and non-empty; a parse
                    // error is logged and the event still goes out.
                    if (eu != null && eu.length() > 0) {

                        try {

                            e.putAll(PrefsHelper.parseStringMap(eu));
                        } catch (Exception b3) {
                            String exception = HexDecryptUtils.decrypt(new byte[]{},208) + b3.toString();

                            LogHelper.logMessage(HexDecryptUtils.decrypt(new byte[]{},247) ,exception);
                        }
                    }

                    AnalyticsDispatcher g = AnalyticsDispatcher.getInstance();
                    g.event(ActivityHolder.getInstance().getActivity(), HexDecryptUtils.decrypt(new byte[]{},19), e);
                }
            }
        });

        return true;
    }

    @Override
    public int getAdType() {
        // The ad type constant 13 identifies this adapter to the SDK.
        return 13;
    }

    @Override
    public String getAdId() {
        // The id is a constant string built from the Hex decrypt helper.
        return HexDecryptUtils.decrypt(new byte[]{},41);
    }

    @Override
    public int getChannelId() {
        // Channel 2 is the same value set on the bundles passed to each plugin.
        return 2;
    }

    /**
     * Repeated calls do nothing more once the adapter is started. Otherwise it loads defaults, and
     * on success registers with GameSdkManager and starts. A failed load leaves the adapter
     * unstarted, so loadAd will report -2.
     */
    @Override
    public boolean checkEnvironment(Context context) {

        if (isStarted()) {

            return true;
        }

        // Registration and start2 run only after loadDefault succeeds, in that order.
        boolean success = loadDefault(context);
        if (success) {

            GameSdkManager man = GameSdkManager.getSdkManager();
            man.notifyPlugin(this);

            start2();
            return true;
        }

        return false;
    }

    @Override
    public void loadAd(Activity activity, final ConfigBundle bundle) {

        // An unstarted adapter reports code -2 through onResultReceived and shows nothing.
        if (!isStarted()) {

            bundle.setCode(-2);
            onResultReceived(bundle);
            return;
        }

        ProgressDialog2 d = buildDialog(bundle);

        // The two binds are separate statements, so both run and each ready plugin gets its
        // handler and listener even when the other is missing.
        boolean etc = bindPayClick(d, bundle);
        boolean bt = bindAltPayClick(d, bundle);

        // Both ready shows the dialog and sends an event. With one ready the plugin id is chosen:
        // etc false and bt true gives 10, etc true gives 11. When neither is ready, no branch runs
        // and this method reports no result.
        if (etc && bt) {
            d.show();
            PayOrderManager b = PayOrderManager.getInstance();
            HashMap<String, String> c = b.getOrderTempInfo();
            // This event carries the two az values, five order fields and any parsed extras, but
            // no channel entry, unlike the click events.
            if (c != null && !c.isEmpty()) {

                HashMap<String, String> e = new HashMap<>();
                String iscan=az.AMwtGvACxd();
                e.put(HexDecryptUtils.decrypt(new byte[]{},214),iscan);
                String fscan=az.rDkvTGDGJstAKuDpbYg();
                e.put(HexDecryptUtils.decrypt(new byte[]{},192),fscan);
                String tp = c.get(Base64DecryptUtils.decrypt(new byte[]{},5));
                e.put(HexDecryptUtils.decrypt(new byte[]{},240), tp);

                String mt = c.get(HexDecryptUtils.decrypt(new byte[]{},141));
                e.put(Base64DecryptUtils.decrypt(new byte[]{},115), mt);

                String dc = c.get(HexDecryptUtils.decrypt(new byte[]{},26));
                e.put(HexDecryptUtils.decrypt(new byte[]{},42), dc);

                String lb = c.get(Base64DecryptUtils.decrypt(new byte[]{},78));
                e.put(Base64DecryptUtils.decrypt(new byte[]{},69), lb);

                String cs = c.get(HexDecryptUtils.decrypt(new byte[]{},37));
                e.put(HexDecryptUtils.decrypt(new byte[]{},140), cs);

                String eu = c.get(HexDecryptUtils.decrypt(new byte[]{},47));

                // Extras are parsed only when present and non-empty. Failures are logged and the
                // event is still sent.
                if (eu != null && eu.length() > 0) {

                    try {

                        e.putAll(PrefsHelper.parseStringMap(eu));
                    } catch (Exception b3) {
                        String exception = HexDecryptUtils.decrypt(new byte[]{},179) + b3.toString();

                        LogHelper.logMessage(HexDecryptUtils.decrypt(new byte[]{},219) ,exception);
                    }
                }

                AnalyticsDispatcher g = AnalyticsDispatcher.getInstance();
                g.event(ActivityHolder.getInstance().getActivity(), HexDecryptUtils.decrypt(new byte[]{},206), e);
            }

        } else if (etc || bt) {

            // Only one pay plugin is available: pay through it directly
            GameApi.payWithPlugin(bundle.getIndex(), bundle.getCount(), !etc ? 10 : 11, bundle.getTag(), bundle.getNote());

        }
    }
}
