/*
 * Keeps one manager object that loads ad platform plugins, tracks ad items by id and places ad
 * views into overlay layers stacked on each activity's content. At startup,
 * applicationAttachBaseContext reads plugin class names from bundled XML entries, instantiates
 * each matching AdPlatformBase, and then forwards application and activity lifecycle calls to
 * every loaded platform. Callers pass JSON-like strings that are parsed into maps and matched to
 * stored AdItem objects by an id entry. Those items are then loaded, shown, checked or closed
 * through the platform named by their slot key, or through NativeAdBridge for some sources. Show
 * and hide calls share layoutState, layoutMode and layoutWidth to shrink or restore the banner
 * layer on the UI thread.
 */
package ad.manager.core.ads;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.channel.ChannelHelper;
import com.qq.e.base.IInApp;

import app.config2.SplashConfig;
import sdk.report.facade.TrackingFacade;
import sdk.report.setup.ParamBuilder;
import app.stats.ActivityHolder;
import app.sdk.base.Singleton;
import ad.manager.base.sdk.module.ModuleRegistry;
import app.asset.loader.AssetLoader;
import app.asset.loader.HandlerUtils;
import app.asset.loader.LogHelper;
import app.asset.loader.MainThreadRunner;
import app.ad.loader.ConfigLoader;
import ad.manager.core.AdConfig;
import ad.manager.core.AdItem;
import ad.manager.core.AdPlatformBase;
import ad.manager.core.AdSessionManager;
import ad.manager.core.NativeAdBridge;
import ad.manager.core.Placeholder;
import app.ad.overlay.OverlayAd;

import java.io.ByteArrayInputStream;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

public final class AdManager extends Singleton {
    /**
     * Set to true in the static block, so the assertion check in loadPlugin never throws.
     */
    private static final boolean assertionsOff;
    /**
     * Plugin class names gathered by loadAdConfig and consumed by instantiateSources; shared by
     * all instances because it is static.
     */
    public static final List<String> pluginClassNames;
    /**
     * Per-activity cache of overlay layers, keyed by the activity's hashCode as a string and then
     * by ad type; activityOnDestroy drops an activity's entry.
     */
    public ConcurrentHashMap<String, HashMap<String, FrameLayout>> activityLayouts;
    public Application application;
    /**
     * Loaded platforms in load order; findAdSource returns the first whose name matches.
     */
    public List<AdPlatformBase> adSources;
    /**
     * Ad items keyed by their id; addAd inserts them, and removeAd and removeExpiredAds take them
     * out.
     */
    public ConcurrentHashMap<Integer, AdItem> adItems;
    /**
     * Despite its name, this is used as the banner layer's width in pixels; -1 is MATCH_PARENT,
     * the value kept when the screen check in createAdLayout fails.
     */
    public int bannerHeight;
    /**
     * Only read by isEnabled.
     */
    public boolean enabled;
    /**
     * 1 while ad layers are shown, 0 while they are hidden; show and hide return early when the
     * state already matches.
     */
    public int layoutState;
    /**
     * Chooses how layers are hidden: 0 toggles visibility only, 1 resizes only, and 2 does both.
     */
    public int layoutMode;
    // -3 means no width has been saved yet
    public int layoutWidth;

    static {
        assertionsOff = true;
        pluginClassNames = new ArrayList<>();
    }

    /**
     * Starts shown (layoutState 1), in visibility-only mode, with no saved width.
     */
    public AdManager() {
        new Handler(Looper.getMainLooper());
        activityLayouts = new ConcurrentHashMap<>();
        application = null;
        adSources = new ArrayList<>();
        adItems = new ConcurrentHashMap<>();
        bannerHeight = -1;
        enabled = true;
        layoutState = 1;
        layoutMode = 0;
        layoutWidth = -3;
    }

    /**
     * Returns the one instance held by the Singleton registry for this class.
     */
    public static AdManager getSharedInstance() {
        return (AdManager) Singleton.getInstance(AdManager.class);
    }

    /**
     * Static accessors that take the instance explicitly; setLayoutWidth returns the value it
     * stored.
     */
    public static int getLayoutWidth(AdManager monitor) {
        return monitor.layoutWidth;
    }

    public static int getLayoutMode(AdManager monitor) {
        return monitor.layoutMode;
    }

    public static int getBannerHeight(AdManager monitor) {
        return monitor.bannerHeight;
    }

    public static int setLayoutWidth(AdManager monitor, int layoutWidth2) {
        monitor.layoutWidth = layoutWidth2;
        return layoutWidth2;
    }

    public Application getApplication() {
        return this.application;
    }

    /**
     * Returns the overlay layer for adType in this activity, creating the activity's whole layer
     * set on first use. The first call adds five full-screen or bottom-centred FrameLayouts in a
     * fixed order, and later layers draw above earlier ones. Several keys can map to the same
     * layer. Any type not among the preset keys gets its own full-screen layer, tagged with the
     * type, which is added on top and cached.
     */
    public final FrameLayout createAdLayout(Activity index, String adType) {
        // Keyed by hashCode so that activityOnDestroy can drop the same entry later.
        String key = "" + index.hashCode();
        HashMap<String, FrameLayout> map = this.activityLayouts.get(key);
        if (map != null) {
            if (map.containsKey(adType)) {
                return map.get(adType);
            }
        } else {
            map = new HashMap<>();
            FrameLayout lay = new FrameLayout(index);
            lay.setTag(Base64DecryptUtils.decrypt(new byte[]{}, 152));
            index.addContentView(lay, new LayoutParams(MATCH_PARENT, MATCH_PARENT));
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 163), lay);
            FrameLayout lay2 = new FrameLayout(index);
            LayoutParams params2 = new LayoutParams(MATCH_PARENT, MATCH_PARENT);
            // 81 is Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL.
            params2.gravity = 81;
            lay2.setTag(HexDecryptUtils.decrypt(new byte[]{}, 218));
            index.addContentView(lay2, params2);
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 33), lay2);
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 8), lay2);
            FrameLayout bannerView = new FrameLayout(index);
            bannerView.setTag(Base64DecryptUtils.decrypt(new byte[]{}, 123));
            // The window manager gives the raw display size, which is used to size the banner
            // layer.
            WindowManager wm = (WindowManager) index.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 34));
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            int bw = metrics.widthPixels;
            int bh = metrics.heightPixels;
            // keep bw as the shorter side
            if (bw >= bh) {
                int temp = bh;
                bh = bw;
                bw = temp;
            }
            // With a 1080x1920 screen the ratio is 0.5625, so the banner gets a width of 1920*3/5
            // = 1152 only when getForceUpdate() is 0. A 1536x1800 tablet (ratio about 0.85) gets
            // 1080 whatever the flag is; otherwise the value is -1, which is full width.
            if ((float) bw / bh > 0.8 || SplashConfig.getInstance().getForceUpdate() == 0) {
                this.bannerHeight = bh * 3 / 5;
            } else {
                this.bannerHeight = -1;
            }
            LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 136), Base64DecryptUtils.decrypt(new byte[]{}, 30) + this.bannerHeight
                    + HexDecryptUtils.decrypt(new byte[]{}, 99) + metrics.heightPixels);
            // The first argument is the width and -2 is WRAP_CONTENT, so bannerHeight sets how
            // wide the bottom-centred banner is.
            LayoutParams bannerParams = new LayoutParams(this.bannerHeight, -2);
            bannerParams.gravity = 81;
            index.addContentView(bannerView, bannerParams);
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 48), bannerView);
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 108), bannerView);
            FrameLayout lay3 = new FrameLayout(index);
            LayoutParams params3 = new LayoutParams(MATCH_PARENT, MATCH_PARENT);
            lay3.setTag(Base64DecryptUtils.decrypt(new byte[]{}, 158));
            index.addContentView(lay3, params3);
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 104), lay3);
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 134), lay3);
            FrameLayout lay4 = new FrameLayout(index);
            LayoutParams params4 = new LayoutParams(MATCH_PARENT, MATCH_PARENT);
            lay4.setTag(Base64DecryptUtils.decrypt(new byte[]{}, 83));
            index.addContentView(lay4, params4);
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 197), lay4);
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 48), lay4);
            // Cached before the lookup, so a type that is not preset still finds this map on the
            // fall-through below.
            this.activityLayouts.put(key, map);
            if (map.get(adType) != null) {
                return map.get(adType);
            }
        }
        // Reached for a type that has no preset layer, on either first or later use.
        FrameLayout bannerLayout1 = new FrameLayout(index);
        LayoutParams params = new LayoutParams(MATCH_PARENT, MATCH_PARENT);
        bannerLayout1.setTag(adType);
        index.addContentView(bannerLayout1, params);
        map.put(adType, bannerLayout1);
        this.activityLayouts.put(key, map);
        return bannerLayout1;
    }

    /**
     * Resets the rule checker and triggers the preloader when these modules are registered, then
     * hands the config to the platform named by its primary field. True only means a platform was
     * found; the actual load runs later on the UI thread.
     */
    public boolean tryLoadAd(final AdConfig ad) {
        if (ModuleRegistry.adRuleChecker != null) {
            ModuleRegistry.adRuleChecker.reset();
        }
        if (ModuleRegistry.preloader != null) {
            ModuleRegistry.preloader.preload();
        }
        final AdPlatformBase source = findAdSource(ad.getPrimary());
        if (source != null) {
            MainThreadRunner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    source.loadAdSource(ad);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Gives a layer in the top activity only when the item's placement is one of two values and
     * adType is not one of two excluded types; in all other cases, including no top activity, it
     * returns null.
     */
    public FrameLayout createBannerLayout(String adType, AdItem item) {
        Activity current = ActivityHolder.getInstance().getTopActivity();
        LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 39), HexDecryptUtils.decrypt(new byte[]{}, 86)
                + (current != null ? current.getLocalClassName() : null));
        if (current == null) {
            return null;
        }
        if (!item.getPlacement().equals(HexDecryptUtils.decrypt(new byte[]{}, 96))
                && !item.getPlacement().equals(HexDecryptUtils.decrypt(new byte[]{}, 154))) {
            return null;
        }
        if (!adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 81)) && !adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 214))) {
            return createAdLayout(current, adType);
        }
        return null;
    }

    /**
     * Looks up a stored item by the numeric id entry of a parsed config map. A missing map or
     * missing id gives null, while a non-numeric id throws NumberFormatException from parseInt.
     * With update set and more than five entries, the map replaces the item's extras, so that
     * later show calls see the caller's latest parameters.
     */
    public final AdItem findAdItem(HashMap<String, String> obj, boolean update) {
        if (obj == null) {
            return null;
        }
        String str = obj.get(HexDecryptUtils.decrypt(new byte[]{}, 39));
        if (str == null) {
            return null;
        }
        AdItem item = this.adItems.get(Integer.parseInt(str));
        if (update && item != null && obj.size() > 5) {
            item.setExtras(obj);
        }
        return item;
    }

    public final AdItem findAdFromMap(HashMap<String, String> obj) {
        return findAdItem(obj, true);
    }

    /**
     * For matching sources or types, moves the banner layer to bottom centre or top centre
     * depending on the item's offset. Offsets below 100 mean bottom; from 100 up, the offset minus
     * 100 is stored as an extra, so 130 stores "30" and pins the layer to the top (49 is TOP |
     * CENTER_HORIZONTAL). A missing layer or failed cast is caught and logged.
     */
    public final void adjustLayoutGravity(AdItem item) {
        String adsource = item.getSource();
        String adtype = item.getType();
        LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 55), Base64DecryptUtils.decrypt(new byte[]{}, 34) + adsource
                + HexDecryptUtils.decrypt(new byte[]{}, 114) + adtype
                + HexDecryptUtils.decrypt(new byte[]{}, 165) + item.getOffset());
        if (TextUtils.equals(adsource, HexDecryptUtils.decrypt(new byte[]{}, 51))
                || TextUtils.equals(adsource, HexDecryptUtils.decrypt(new byte[]{}, 77))
                || TextUtils.equals(adtype, Base64DecryptUtils.decrypt(new byte[]{}, 227))
                || TextUtils.equals(adtype, Base64DecryptUtils.decrypt(new byte[]{}, 148))) {
            try {
                int offset = item.getOffset();
                FrameLayout bannerContainer = getAdLayout(HexDecryptUtils.decrypt(new byte[]{}, 18));
                LayoutParams llp = (LayoutParams) bannerContainer.getLayoutParams();
                if (offset < 100) {
                    llp.gravity = 81;
                } else {
                    // offsets from 100 up place the banner at the top
                    item.setExtra(Base64DecryptUtils.decrypt(new byte[]{}, 14), "" + (offset - 100));
                    llp.gravity = 49;
                }
                bannerContainer.setLayoutParams(llp);
            } catch (Exception e) {
                LogHelper.logException(HexDecryptUtils.decrypt(new byte[]{}, 25), HexDecryptUtils.decrypt(new byte[]{}, 77), e);
            }
        }
    }

    /**
     * Loads a class by name, creates it through its no-arg constructor and calls one no-arg
     * declared method on it. Exceptions are printed and other throwables are dropped. The returned
     * pair is always {0, 0}.
     */
    public int[] invokeReflectiveInit() {
        int[] r = new int[]{0, 0};
        try {
            Class<?> clsx = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 10));
            clsx.getDeclaredMethod(Base64DecryptUtils.decrypt(new byte[]{}, 84)).invoke(clsx.newInstance());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable th) {
            // ignored
        }
        return r;
    }

    /**
     * Must run after loadAdConfig has filled pluginClassNames; it loads each listed plugin in list
     * order.
     */
    public final void instantiateSources() {
        for (String name : pluginClassNames) {
            loadPlugin(name);
        }
        // the app's own platform, unless the config already named it
        if (findAdSource(MediationAdPlatform.NAME) == null) {
            loadPlugin(MediationAdPlatform.class.getName());
        }
    }

    /**
     * Loads cls with this class's loader and keeps it only if it is an AdPlatformBase whose init
     * with the current activity returns true. Classes of another type are skipped silently, and
     * load, cast or constructor failures are printed and skipped.
     */
    public final void loadPlugin(String cls) {
        if (cls == null) {
            return;
        }
        ClassLoader loader = AdManager.class.getClassLoader();
        try {
            if (!assertionsOff && loader == null) {
                throw new AssertionError();
            }
            Class<AdPlatformBase> baseClass = AdPlatformBase.class;
            Class<?> loaded = loader.loadClass(cls);
            if (baseClass.isAssignableFrom(loaded)) {
                AdPlatformBase source = (AdPlatformBase) loaded.newInstance();
                if (source.init(getCurrentActivity())) {
                    this.adSources.add(source);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Case-insensitive name match; a null argument never matches, so the result is null.
     */
    public AdPlatformBase findAdSource(String source) {
        for (AdPlatformBase sourceX : this.adSources) {
            if (sourceX != null && sourceX.getName().equalsIgnoreCase(source)) {
                return sourceX;
            }
        }
        return null;
    }

    /**
     * Builds the callback that platforms use to get an activity and to hand back a ready ad view.
     * For some sources or types, showNotice first reports exposure. It then sends the view to the
     * activity layer for adType, or, for two placements, through createBannerLayout, which runs
     * its own placement and type checks.
     */
    public Placeholder createAdListener(final AdItem item) {
        return new Placeholder() {
            @Override
            public Activity getActivity() {
                return AdManager.this.getCurrentActivity();
            }

            @Override
            public void showNotice(View v, String adType) {
                if (item != null && (item.getSource().equals(HexDecryptUtils.decrypt(new byte[]{}, 205))
                        || item.getSource().equals(HexDecryptUtils.decrypt(new byte[]{}, 61))
                        || item.getType().equals(HexDecryptUtils.decrypt(new byte[]{}, 88)))) {
                    item.onExposed();
                }
                if (!item.getPlacement().equals(HexDecryptUtils.decrypt(new byte[]{}, 18))
                        && !item.getPlacement().equals(HexDecryptUtils.decrypt(new byte[]{}, 177))) {
                    AdManager.getSharedInstance().attachBannerView(v, adType);
                } else {
                    AdManager.getSharedInstance().attachAdView(v, adType, item);
                }
            }
        };
    }

    /**
     * Prefers the holder's current activity and falls back to the session manager's top activity,
     * so it can still return null when neither exists.
     */
    public Activity getCurrentActivity() {
        Activity current = ActivityHolder.getInstance().getCurrentActivity();
        if (current != null) {
            LogHelper.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 112), Base64DecryptUtils.decrypt(new byte[]{}, 243) + current.getLocalClassName());
        }
        return current == null ? AdSessionManager.getShared().findTopActivity() : current;
    }

    /**
     * Puts adView into bannerLayout, clearing earlier children except for two types that stack.
     * For two other types it keeps the view's own layout params or sets MATCH_PARENT by
     * WRAP_CONTENT centred (17 is Gravity.CENTER). For a third pair it installs a click listener
     * that does nothing. A null layout leaves the view unattached.
     */
    public final void attachViewToGroup(View adView, String adType, ViewGroup bannerLayout) {
        if (bannerLayout != null) {
            if (!HexDecryptUtils.decrypt(new byte[]{}, 177).equals(adType) && !HexDecryptUtils.decrypt(new byte[]{}, 231).equals(adType)) {
                bannerLayout.removeAllViews();
            }
            if (Base64DecryptUtils.decrypt(new byte[]{}, 191).equals(adType) || Base64DecryptUtils.decrypt(new byte[]{}, 243).equals(adType)) {
                try {
                    LayoutParams params = (LayoutParams) adView.getLayoutParams();
                    if (params == null) {
                        params = new LayoutParams(MATCH_PARENT, WRAP_CONTENT);
                        params.gravity = 17;
                    }
                    adView.setLayoutParams(params);
                } catch (Exception e) {
                    LogHelper.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 153), e.getMessage());
                }
            } else if (HexDecryptUtils.decrypt(new byte[]{}, 22).equals(adType) || HexDecryptUtils.decrypt(new byte[]{}, 94).equals(adType)) {
                adView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // consumes the click without further action
                    }
                });
            }
            // If the ad view already sits inside a wrapper, the wrapper is added instead, so the
            // whole wrapper moves into the layer.
            View parent = adView.getParent() != null ? (View) adView.getParent() : adView;
            bannerLayout.addView(parent);
        }
    }

    public void attachBannerView(View adView, String adType) {
        attachViewToGroup(adView, adType, getAdLayout(adType));
    }

    public void attachAdView(View adView, String adType, AdItem item) {
        attachViewToGroup(adView, adType, createBannerLayout(adType, item));
    }

    /**
     * Removes the item from the id map, drops its native data for two sources, and then releases
     * it; a null item is ignored.
     */
    public void removeAd(AdItem item) {
        if (item != null) {
            int id = item.getId();
            if (this.adItems.containsKey(id)) {
                this.adItems.remove(Integer.valueOf(id));
            }
            String source = item.getSource();
            if (source.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 247))
                    || source.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 174))) {
                NativeAdBridge.getInstance().removeNativeData(id);
            }
            item.release();
        }
    }

    public FrameLayout getAdLayout(String adType) {
        Activity current = getCurrentActivity();
        if (current == null) {
            return null;
        }
        // these two types only get a layout inside an IInApp activity
        if (!adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 121))
                && !adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 216)) || current instanceof IInApp) {
            return createAdLayout(current, adType);
        }
        return null;
    }

    /**
     * Runs only when layers are currently hidden, and marks them shown before the UI work is
     * posted. If the full-screen or banner container already holds views, it hides again instead.
     * Otherwise it restores the banner layer in the way set by layoutMode.
     */
    public void showAdLayouts() {
        if (this.layoutState != 1) {
            LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 35), Base64DecryptUtils.decrypt(new byte[]{}, 29));
            this.layoutState = 1;
            MainThreadRunner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FrameLayout fullscreenContainer = AdManager.this.getAdLayout(HexDecryptUtils.decrypt(new byte[]{}, 182));
                    FrameLayout bannerContainer = AdManager.this.getAdLayout(Base64DecryptUtils.decrypt(new byte[]{}, 198));
                    LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 237), Base64DecryptUtils.decrypt(new byte[]{}, 248) + bannerContainer
                            + Base64DecryptUtils.decrypt(new byte[]{}, 152) + (bannerContainer != null ? bannerContainer.getChildCount() : 0));
                    LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 221), Base64DecryptUtils.decrypt(new byte[]{}, 134) + fullscreenContainer
                            + HexDecryptUtils.decrypt(new byte[]{}, 247) + (fullscreenContainer != null ? fullscreenContainer.getChildCount() : 0));
                    // A non-empty full-screen or banner container makes it call hideAdLayouts,
                    // which flips layoutState back to 0.
                    if ((fullscreenContainer != null && fullscreenContainer.getChildCount() > 0) || (bannerContainer != null && bannerContainer.getChildCount() > 0)) {
                        AdManager.this.hideAdLayouts();
                        return;
                    }
                    FrameLayout bannerLayout = AdManager.this.getAdLayout(HexDecryptUtils.decrypt(new byte[]{}, 123));
                    if (bannerLayout != null) {
                        LayoutParams layoutParams;
                        // Mode 0 only makes the layer visible. Mode 2 also restores the size. Mode
                        // 1 restores the size but leaves visibility untouched.
                        if (AdManager.this.layoutMode != 1) {
                            if (AdManager.this.layoutMode == 2) {
                                layoutParams = (LayoutParams) bannerLayout.getLayoutParams();
                                layoutParams.height = WRAP_CONTENT;
                                // Restores the width that hideAdLayouts saved, or else
                                // bannerHeight. For example, a saved 1152 comes back as 1152, and
                                // -3 is written again so the next hide saves afresh.
                                layoutParams.width = AdManager.this.layoutWidth != -3 ? AdManager.this.layoutWidth : AdManager.this.bannerHeight;
                                AdManager.this.layoutWidth = -3;
                                bannerLayout.setLayoutParams(layoutParams);
                            }
                            bannerLayout.setVisibility(View.VISIBLE);
                        } else {
                            layoutParams = (LayoutParams) bannerLayout.getLayoutParams();
                            LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 19), HexDecryptUtils.decrypt(new byte[]{}, 234) + AdManager.this.bannerHeight
                                    + Base64DecryptUtils.decrypt(new byte[]{}, 145) + layoutParams.width
                                    + Base64DecryptUtils.decrypt(new byte[]{}, 213) + AdManager.this.layoutWidth);
                            layoutParams.height = WRAP_CONTENT;
                            layoutParams.width = AdManager.this.layoutWidth != -3 ? AdManager.this.layoutWidth : AdManager.this.bannerHeight;
                            AdManager.this.layoutWidth = -3;
                            bannerLayout.setLayoutParams(layoutParams);
                        }
                    }
                }
            });
        }
    }

    /**
     * Runs only when layers are shown, and marks them hidden before posting. In modes 1 and 2 the
     * layer is shrunk to 1x1 after its width is saved. In modes other than 1 it is set to GONE.
     */
    public void hideAdLayouts() {
        LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 125), Base64DecryptUtils.decrypt(new byte[]{}, 0));
        if (this.layoutState != 0) {
            LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 35), HexDecryptUtils.decrypt(new byte[]{}, 26));
            this.layoutState = 0;
            MainThreadRunner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FrameLayout layout = AdManager.this.getAdLayout(HexDecryptUtils.decrypt(new byte[]{}, 238));
                    if (layout != null) {
                        ViewGroup.LayoutParams param;
                        if (AdManager.this.layoutMode != 1) {
                            if (AdManager.this.layoutMode == 2) {
                                param = layout.getLayoutParams();
                                // Saves the width only once, while no width is stored, so repeated
                                // hides do not overwrite the real width with 1.
                                if (AdManager.this.layoutWidth == -3) {
                                    AdManager.this.layoutWidth = param.width;
                                }
                                param.height = 1;
                                param.width = 1;
                                layout.setLayoutParams(param);
                            }
                            layout.setVisibility(View.GONE);
                        } else {
                            param = layout.getLayoutParams();
                            if (AdManager.this.layoutWidth == -3) {
                                AdManager.this.layoutWidth = param.width;
                            }
                            param.height = 1;
                            param.width = 1;
                            layout.setLayoutParams(param);
                        }
                    }
                }
            });
        }
    }

    public int getLayoutState() {
        return this.layoutState;
    }

    /**
     * Finds the item without touching its extras. An offscreen report marks it removed; otherwise
     * rect is stored as its offset, which adjustLayoutGravity reads later.
     */
    public void updateAd(String key, boolean offscreen, int rect) {
        AdItem item = findAdItem(ConfigLoader.parseJsonToMap(key), false);
        if (item != null) {
            if (offscreen) {
                item.markRemoved();
            } else {
                item.setOffset(rect);
            }
        }
    }

    /**
     * Shows the first item listed in the separator-joined key. When more than one is listed, the
     * full key is kept on that first item as an extra. The item's extras are then replaced by the
     * parsed key, and showAd is posted to the UI thread with a new listener.
     */
    public void showAdForPlacement(String key) {
        List<AdItem> items = getSharedInstance().parseAds(key);
        AdItem firstItem = null;
        if (items != null) {
            // split always yields at least one part, so index 0 exists whenever the list is
            // non-null, although the entry itself may be null.
            firstItem = items.get(0);
            if (firstItem != null && items.size() > 1) {
                firstItem.setExtra(Base64DecryptUtils.decrypt(new byte[]{}, 92), key);
            }
        }
        HashMap<String, String> cfm = ConfigLoader.parseJsonToMap(key);
        if (firstItem != null) {
            firstItem.setExtras(cfm);
            synchronized (this) {
                final AdItem finalItem = firstItem;
                MainThreadRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AdManager.this.showAd(finalItem, AdManager.this.createAdListener(finalItem));
                    }
                });
            }
        }
    }

    /**
     * Shows a stored ad through its platform or through NativeAdBridge, and returns whether the
     * show was started. The rule checker can block it unless the item is skipped. The stored item
     * for the id then takes mAd's data, the id map is pruned above 30 entries, a delayed refresh
     * may be scheduled and the gravity is set. A true result comes back before openAD runs on the
     * main thread.
     */
    public boolean showAd(AdItem mAd, final Placeholder listener) {
        if (ModuleRegistry.adRuleChecker != null && ModuleRegistry.adRuleChecker.isEnabled()
                && !ModuleRegistry.adRuleChecker.isAdTypeAllowed(mAd.getPlacement()) && !mAd.isSkipped()) {
            mAd.setError(Base64DecryptUtils.decrypt(new byte[]{}, 126), "");
            LogHelper.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 91), HexDecryptUtils.decrypt(new byte[]{}, 169));
            mAd.cancel();
            return false;
        }
        final AdItem loadedAd = getAdItem(mAd.getId());
        if (loadedAd == null) {
            LogHelper.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 85), HexDecryptUtils.decrypt(new byte[]{}, 48));
            return false;
        }
        HashMap<String, String> cfm = loadedAd.getExtras();
        if (!mAd.getType().equals(Base64DecryptUtils.decrypt(new byte[]{}, 66))) {
            ParamBuilder.buildQuery(cfm);
        }
        loadedAd.markLoaded(mAd);
        String pl = loadedAd.getSlotKey();
        // Pruning is deferred until more than 30 items are stored; only closed or expired items
        // are removed.
        if (this.adItems.size() > 30) {
            removeExpiredAds();
        }
        LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 47), HexDecryptUtils.decrypt(new byte[]{}, 13) + loadedAd.getPlacementName());
        scheduleLayoutRefresh(loadedAd);
        final AdPlatformBase platformBase = findAdSource(pl);
        String source = loadedAd.getSource();
        adjustLayoutGravity(loadedAd);
        if (platformBase == null) {
            loadedAd.setError("", HexDecryptUtils.decrypt(new byte[]{}, 118) + pl);
            LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 128), HexDecryptUtils.decrypt(new byte[]{}, 79) + pl);
            NativeAdBridge.getInstance().removeNativeData(loadedAd.getId());
            return false;
        }
        loadedAd.prepare();
        // Two sources always go through the native bridge, and a third does so only when native
        // data exists for this ad.
        if (source.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 83))
                || source.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 182))) {
            return NativeAdBridge.getInstance().dispatchNativeAd(loadedAd, listener);
        }
        if (resolveAdSource(mAd) != null) {
            String src = loadedAd.getSource();
            if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 220), src)) {
                return NativeAdBridge.getInstance().dispatchNativeAd(loadedAd, listener);
            }
        }
        loadedAd.prepareOpen();
        HandlerUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                // A null listener is replaced by the default one from createAdListener.
                if (listener != null) {
                    platformBase.openAD(loadedAd, listener);
                } else {
                    platformBase.openAD(loadedAd, AdManager.this.createAdListener(loadedAd));
                }
            }
        });
        return true;
    }

    /**
     * Shows an overlay ad through NativeAdBridge after updating the stored item with the overlay's
     * config. If no stored item has that id, the call on the null value throws and the catch
     * returns false.
     */
    public boolean showNativeAd(OverlayAd nativeAd, Placeholder listener) {
        if (nativeAd != null && nativeAd.getAdConfig() != null) {
            try {
                AdItem item = nativeAd.getAdConfig();
                AdItem loadedAd = getAdItem(item.getId());
                HashMap<String, String> cfm = item.getExtras();
                if (!item.getType().equals(HexDecryptUtils.decrypt(new byte[]{}, 172))) {
                    ParamBuilder.buildQuery(cfm);
                }
                loadedAd.markLoaded(item);
                if (this.adItems.size() > 30) {
                    removeExpiredAds();
                }
                LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 236), HexDecryptUtils.decrypt(new byte[]{}, 6) + item);
                scheduleLayoutRefresh(item);
                return NativeAdBridge.getInstance().showNativeAd(nativeAd, listener);
            } catch (Exception e) {
                // the ad cannot be shown
            }
        }
        return false;
    }

    /**
     * Marks the matching item closed and frees its session slot. If its platform is loaded, the UI
     * thread then drops native data for two sources, asks the platform to clear the ad and prunes
     * closed and expired items.
     */
    public void closeAd(String platform) {
        final AdItem item = findAdFromMap(ConfigLoader.parseJsonToMap(platform));
        if (item != null) {
            item.markClosed();
            AdSessionManager.getShared().removeSlot(item);
        }
        if (item == null) {
            return;
        }
        final AdPlatformBase platformBase = findAdSource(item.getSlotKey());
        if (platformBase != null) {
            MainThreadRunner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String s = item.getSource();
                        if (s.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 5)) || s.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 223))) {
                            NativeAdBridge.getInstance().removeNativeData(item.getId());
                        }
                        platformBase.clearTimeOutAd(item);
                        AdManager.this.removeExpiredAds();
                    } catch (Throwable th) {
                        LogHelper.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 43), HexDecryptUtils.decrypt(new byte[]{}, 92));
                    }
                }
            });
        }
    }

    /**
     * Ids below zero are treated as absent and give null.
     */
    public AdItem getAdItem(int id) {
        if (id < 0) {
            return null;
        }
        return this.adItems.get(id);
    }

    /**
     * ConcurrentHashMap iterators support remove and tolerate concurrent puts, so the map can be
     * pruned in place. Each pruned item is released before its entry is removed.
     */
    public void removeExpiredAds() {
        synchronized (this) {
            Iterator<Integer> iterator = ((AbstractMap<Integer, AdItem>) this.adItems).keySet().iterator();
            while (iterator.hasNext()) {
                Integer id = iterator.next();
                AdItem item = this.adItems.get(id);
                if (item != null && (item.getState() == AdItem.STATE_CLOSED || item.getState() == AdItem.STATE_EXPIRED)) {
                    item.release();
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Same as requestAd with an all-zero rectangle.
     */
    public OverlayAd fetchAd(String adType) {
        return requestAd(adType, 0, 0, 0, 0);
    }

    /**
     * Looks up native data stored under the item's id and, if present, binds the overlay's config
     * to this item. Null means nothing is stored or adItem is null.
     */
    public OverlayAd resolveAdSource(AdItem adItem) {
        if (adItem != null) {
            LogHelper.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 16), HexDecryptUtils.decrypt(new byte[]{}, 147) + adItem.getId()
                    + Base64DecryptUtils.decrypt(new byte[]{}, 149) + adItem.getSource());
            OverlayAd nativeData = (OverlayAd) NativeAdBridge.getInstance().getNativeData(adItem.getId());
            if (nativeData != null) {
                nativeData.getAdConfig().bindOverlay(adItem);
            }
            return nativeData;
        }
        LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 204), Base64DecryptUtils.decrypt(new byte[]{}, 3));
        return null;
    }

    /**
     * Builds a position string from the channel helper and the rectangle, then parses it. Only a
     * map holding the required key becomes a fresh AdItem for the native lookup; otherwise the
     * call logs and returns null.
     */
    public OverlayAd requestAd(String json, int x, int y, int w, int h) {
        HashMap<String, String> map = ConfigLoader.parseJsonToMap(ChannelHelper.getPositionName(json, x, y, w, h, 0));
        if (map.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 57))) {
            return resolveAdSource(new AdItem(map));
        }
        LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 246), Base64DecryptUtils.decrypt(new byte[]{}, 229) + json);
        return null;
    }

    /**
     * Empty or null input gives null without parsing; other input updates the matched item's
     * extras.
     */
    public AdItem getAdFromConfig(String adMapType) {
        if (TextUtils.isEmpty(adMapType)) {
            return null;
        }
        return findAdFromMap(ConfigLoader.parseJsonToMap(adMapType));
    }

    /** The ad item of a position (the game bridge's banner height). */
    public AdItem findAdItem(String position) {
        return getAdFromConfig(position);
    }

    /** The game is leaving: its ads are hidden. */
    public void onGameExit() {
        hideAdLayouts();
    }

    /**
     * Delegates the decision to the native bridge.
     */
    public boolean canShowAd(AdItem mAd) {
        return NativeAdBridge.getInstance().canShow(mAd);
    }

    public void onAdLog(String msg) {
    }

    /**
     * Despite its name, this posts dispatchAdClick, which closes the matched ad through its
     * platform or the native bridge.
     */
    public void loadAd(String placement) {
        final AdItem item = findAdFromMap(ConfigLoader.parseJsonToMap(placement));
        if (item != null) {
            synchronized (this) {
                MainThreadRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AdManager.this.dispatchAdClick(item);
                    }
                });
            }
        }
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * For two ad types, runs invokeReflectiveInit on the handler 2000 ms later; other types and
     * null do nothing.
     */
    public final void scheduleLayoutRefresh(AdItem item) {
        if (item != null && (item.getType().equals(Base64DecryptUtils.decrypt(new byte[]{}, 254))
                || item.getType().equals(HexDecryptUtils.decrypt(new byte[]{}, 152)))) {
            HandlerUtils.runDelayed(new Runnable() {
                @Override
                public void run() {
                    AdManager.this.invokeReflectiveInit();
                }
            }, 2000L);
        }
    }

    /**
     * Copies mAd into the stored item and then closes it. Two sources, and a third when native
     * data exists, go through the native bridge by id. Other sources use the platform's closeAD,
     * or log when no platform matches the slot key.
     */
    public void dispatchAdClick(AdItem mAd) {
        boolean hasLoadedAd = false;
        String str = Base64DecryptUtils.decrypt(new byte[]{}, 108) + mAd;
        LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 31), str);
        AdItem adItem = getAdItem(mAd.getId());
        if (adItem != null) {
            adItem.markLoaded(mAd);
            String pl = adItem.getSlotKey();
            AdPlatformBase source = findAdSource(pl);
            String str2 = Base64DecryptUtils.decrypt(new byte[]{}, 118) + pl + Base64DecryptUtils.decrypt(new byte[]{}, 217) + mAd.getPlacement()
                    + Base64DecryptUtils.decrypt(new byte[]{}, 249) + mAd.getSource() + HexDecryptUtils.decrypt(new byte[]{}, 134) + mAd.getType();
            LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 141), str2);
            if (adItem.getSource().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 135)) || TextUtils.equals(adItem.getSource(), HexDecryptUtils.decrypt(new byte[]{}, 17))
                    || (TextUtils.equals(adItem.getSource(), HexDecryptUtils.decrypt(new byte[]{}, 74))
                    && resolveAdSource(mAd) != null)) {
                hasLoadedAd = true;
            }
            if (hasLoadedAd) {
                NativeAdBridge.getInstance().closeNativeAdById(adItem.getId());
            } else if (source != null) {
                source.closeAD(adItem);
            } else {
                LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 88), Base64DecryptUtils.decrypt(new byte[]{}, 223) + pl);
            }
        }
    }

    /**
     * Splits the input on a fixed separator, which split treats as a regex, and looks up each
     * part. The list has one entry per part, and an entry is null when no stored item matches.
     */
    public List<AdItem> parseAds(String placements) {
        if (TextUtils.isEmpty(placements)) {
            return null;
        }
        String[] placement = placements.split(Base64DecryptUtils.decrypt(new byte[]{}, 1));
        List<AdItem> itemList = new ArrayList<>();
        for (int index = 0; index < placement.length; index++) {
            itemList.add(findAdFromMap(ConfigLoader.parseJsonToMap(placement[index])));
        }
        return itemList;
    }

    public void reportAdEvent(String config) {
        forwardEvent(config);
    }

    public void forwardEvent(String config) {
        NativeAdBridge.getInstance().handleEvent(config);
    }

    /**
     * Parses the config into a new item and stores it by id at once, so later show and close calls
     * can find it. Loading is then posted to the UI thread. If no platform matches, the item
     * records a failure but stays in the map until something removes it.
     */
    public void addAd(String adtype) {
        final AdItem item = new AdItem();
        if (item.parse(adtype)) {
            synchronized (this) {
                this.adItems.put(item.getId(), item);
                MainThreadRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String pl = item.getSlotKey();
                        AdPlatformBase source = AdManager.this.findAdSource(pl);
                        if (source != null) {
                            // For these sources, a successful load stores the returned overlay in
                            // NativeAdBridge under the item's id, where resolveAdSource and showAd
                            // look for it.
                            if (item.getSource().equals(HexDecryptUtils.decrypt(new byte[]{}, 209))
                                    || item.getSource().equals(Base64DecryptUtils.decrypt(new byte[]{}, 27))
                                    || item.getSource().contains(HexDecryptUtils.decrypt(new byte[]{}, 90))
                                    || item.getSource().equals(Base64DecryptUtils.decrypt(new byte[]{}, 196))) {
                                item.setCallback(new AdItem.ReportHandler() {
                                    @Override
                                    public void onFailed(String message, String code) {
                                        LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 158), HexDecryptUtils.decrypt(new byte[]{}, 167) + item.getId());
                                    }

                                    @Override
                                    public void onSuccess(OverlayAd aAD) {
                                        NativeAdBridge.getInstance().putNativeData(item.getId(), aAD);
                                        LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 144), Base64DecryptUtils.decrypt(new byte[]{}, 71) + item.getId());
                                    }
                                });
                            }
                            item.prepareLoad();
                            source.loadAD(item);
                            AdStatsRecorder.getInstance().recordSlot(item.getSource());
                        } else {
                            item.setFailure("", Base64DecryptUtils.decrypt(new byte[]{}, 100) + pl);
                            String str = HexDecryptUtils.decrypt(new byte[]{}, 147) + pl;
                            LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 90), str);
                        }
                    }
                });
            }
        }
    }

    /**
     * Asks the matching item's platform to check it on the UI thread, and only logs when no
     * platform is loaded.
     */
    public void checkAd(String config) {
        final AdItem item = findAdFromMap(ConfigLoader.parseJsonToMap(config));
        if (item != null) {
            synchronized (this) {
                MainThreadRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String pl = item.getSlotKey();
                        AdPlatformBase source = AdManager.this.findAdSource(pl);
                        if (source != null) {
                            source.checkAD(item);
                        } else {
                            String str = Base64DecryptUtils.decrypt(new byte[]{}, 182) + pl;
                            LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 54), str);
                        }
                    }
                });
            }
        }
    }

    /**
     * The argument is used as an item id; an unknown or negative id gives height 0.
     */
    public int getAdHeight(int adType) {
        AdItem ad = getAdItem(adType);
        if (ad != null) {
            return ad.getHeight();
        }
        return 0;
    }

    /**
     * The order matters: application must be set before loadAdConfig reads assets, and plugin
     * names must be loaded before instantiateSources. Platforms get attachBaseContext only after
     * they exist, and the sequencer flush and config init come last.
     */
    public void applicationAttachBaseContext(Application app, Context context) {
        this.application = app;
        loadAdConfig();
        instantiateSources();
        if (this.adSources.size() > 0) {
            for (int i = 0; i < this.adSources.size(); i++) {
                this.adSources.get(i).applicationAttachBaseContext(app, context);
            }
        }
        if (ModuleRegistry.sequencer != null) {
            ModuleRegistry.sequencer.flush();
        }
        ConfigLoader.initConfig();
    }

    /**
     * Only forwards to platforms already loaded by applicationAttachBaseContext; if that has not
     * run, the list is empty.
     */
    public void applicationOnCreate(Application app) {
        this.application = app;
        if (this.adSources.size() > 0) {
            for (int i = 0; i < this.adSources.size(); i++) {
                this.adSources.get(i).applicationOnCreate(app);
            }
        }
    }

    public void activityOnCreate(Activity activity) {
    }

    public void activityOnResume(Activity activity) {
        LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 243), HexDecryptUtils.decrypt(new byte[]{}, 19));
        for (AdPlatformBase source : this.adSources) {
            if (source != null) {
                source.onResume();
            }
        }
    }

    public void activityOnPause(Activity activity) {
        for (AdPlatformBase source : this.adSources) {
            if (source != null) {
                source.onPause();
            }
        }
    }

    /**
     * Forwards destroy to every platform, whichever activity is ending, and then drops this
     * activity's cached layers.
     */
    public void activityOnDestroy(Activity activity) {
        for (AdPlatformBase source : this.adSources) {
            if (source != null) {
                source.onDestroy();
            }
        }
        String key = "" + activity.hashCode();
        if (this.activityLayouts.containsKey(key)) {
            this.activityLayouts.remove(key);
        }
    }

    /**
     * Rebuilds pluginClassNames from asset entries named by the tracking facade's text. Each entry
     * is parsed as XML, and the text of the first element with a fixed tag is added unless already
     * listed. A read failure leaves the list empty. A parse failure stops at that entry, keeping
     * the names collected before it.
     */
    public void loadAdConfig() {
        pluginClassNames.clear();
        List<String> starts;
        try {
            String text = TrackingFacade.shared().getText(HexDecryptUtils.decrypt(new byte[]{}, 169));
            starts = AssetLoader.loadEntries(this.application, text);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        String str = HexDecryptUtils.decrypt(new byte[]{}, 71);
        try {
            LogHelper.logMessage(str, HexDecryptUtils.decrypt(new byte[]{}, 101) + starts.size());
            for (int i = 0; i < starts.size(); i++) {
                String s = starts.get(i);
                Element w3cRoot = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new ByteArrayInputStream(s.getBytes())).getDocumentElement();
                if (w3cRoot != null) {
                    Element className = (Element) w3cRoot.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 56)).item(0);
                    if (className != null && !pluginClassNames.contains(className.getTextContent())) {
                        pluginClassNames.add(className.getTextContent());
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public void onAdEvent(String id, int progress) {
    }

    /**
     * Makes the banner layer visible (modes 0 and 2) or full size (mode 1). Then, if it holds
     * views while layers are marked shown, it calls hideAdLayouts, which hides them and sets the
     * state to 0.
     */
    public void resumeAdLayouts() {
        MainThreadRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout bannerContainer = AdManager.this.getAdLayout(HexDecryptUtils.decrypt(new byte[]{}, 169));
                if (bannerContainer != null) {
                    if (AdManager.this.layoutMode != 1) {
                        bannerContainer.setVisibility(View.VISIBLE);
                        bannerContainer.requestLayout();
                    } else {
                        ViewGroup.LayoutParams params = bannerContainer.getLayoutParams();
                        params.height = MATCH_PARENT;
                        params.width = MATCH_PARENT;
                        bannerContainer.setLayoutParams(params);
                    }
                    if (bannerContainer.getChildCount() > 0 && AdManager.this.getLayoutState() == 1) {
                        AdManager.this.hideAdLayouts();
                    }
                }
            }
        });
    }

    /**
     * Unlike hideAdLayouts, this leaves layoutState and the saved width alone. Modes 0 and 2 make
     * the layer INVISIBLE, which keeps its space, and mode 1 shrinks it to 1x1.
     */
    public void restoreAdLayouts() {
        MainThreadRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout bannerLayout = AdManager.this.getAdLayout(Base64DecryptUtils.decrypt(new byte[]{}, 141));
                Log.i(Base64DecryptUtils.decrypt(new byte[]{}, 222), HexDecryptUtils.decrypt(new byte[]{}, 73) + AdManager.this.layoutMode);
                if (bannerLayout != null) {
                    if (AdManager.this.layoutMode != 1) {
                        bannerLayout.setVisibility(View.INVISIBLE);
                    } else {
                        ViewGroup.LayoutParams param = bannerLayout.getLayoutParams();
                        param.height = 1;
                        param.width = 1;
                        bannerLayout.setLayoutParams(param);
                    }
                }
            }
        });
    }
}
