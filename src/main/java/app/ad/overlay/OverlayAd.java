/*
 * Holds an overlay ad's content and rendering hooks: text fields, bitmaps, a view, an opaque
 * payload and callbacks, plus an AdItem that receives event reports. A caller fills the public
 * fields, directly or through subclass setters. It then calls layoutHolder or layoutInGroup to
 * hand the views to the matching callback. Each of these then reports a pair of strings to the
 * AdItem and commits it, unless the report type is -1. onExposure ends the object's use: it
 * notifies and releases the AdItem and drops most references.
 */
package app.ad.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.manager.core.AdItem;

import app.asset.loader.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class OverlayAd {
    public String name;
    public OverlayData overlayData;
    public String description;
    public Bitmap image;
    public Bitmap icon;
    public String title;
    public String label;
    public List<String> keywords = new ArrayList<>();
    public String buttonText;
    public Object payload;
    public String imageUrl;
    public Extras extras;
    public View view;
    public LayoutCallback layoutCallback;
    public GroupLayoutCallback groupLayoutCallback;
    public AdListener listener;
    public AdItem config;

    public OverlayAd() {
    }

    /**
     * The context is not kept, only the config. An ad built with the no-argument constructor has a
     * null config, so both layout methods skip reporting for it.
     */
    public OverlayAd(Context context, AdItem config) {
        this.config = config;
    }

    public String getName() {
        return name;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setOverlayData(OverlayData overlayData) {
        this.overlayData = overlayData;
    }

    public String getDescription() {
        return description;
    }

    public Bitmap getImage() {
        return image;
    }

    public View getView() {
        return view;
    }

    /**
     * Runs the layout callback first, then reports. Reporting still happens when no callback is
     * set, as long as config exists and its report type is not -1.
     */
    public void layoutHolder(OverlayHolder holder, List<View> clickableViews, FrameLayout.LayoutParams layoutParams) {
        if (layoutCallback != null) {
            layoutCallback.onLayout(holder, clickableViews, layoutParams);
        }
        if (config != null && config.getReportType() != -1) {
            // isReportAlternate picks which of two string pairs is sent. commitReport follows
            // either branch, so each layout call with reporting enabled ends in one report and one
            // commit.
            if (config.isReportAlternate()) {
                config.report(HexDecryptUtils.decrypt(new byte[]{}, 245), HexDecryptUtils.decrypt(new byte[]{}, 47));
            } else {
                config.report(Base64DecryptUtils.decrypt(new byte[]{}, 243), Base64DecryptUtils.decrypt(new byte[]{}, 166));
            }
            config.commitReport();
        }
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public String getButtonText() {
        return buttonText;
    }

    // Releases the bitmaps, callbacks and references held by this ad.
    public void onExposure() {
        config.onAdDestroy();
        LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 192),
                Base64DecryptUtils.decrypt(new byte[]{}, 204));

        // A bitmap that is already recycled is not recycled again. The icon is only dereferenced,
        // not recycled.
        if (image != null && !image.isRecycled()) {
            image.recycle();
        }

        image = null;
        icon = null;
        if (payload != null) {
            payload = null;
        }

        // The list is cleared before the field is nulled, so a caller still holding the list from
        // getKeywords sees it empty. Later calls to getKeywords return null.
        List<String> keywords1 = keywords;
        if (keywords1 != null) {
            keywords1.clear();
            keywords = null;
        }

        if (extras != null) {
            extras = null;
        }
        if (groupLayoutCallback != null) {
            groupLayoutCallback = null;
        }
        if (overlayData != null) {
            overlayData = null;
        }
        if (listener != null) {
            listener = null;
        }

        if (config != null) {
            config.release();
        }

        if (view != null) {
            view = null;
        }
    }

    public Bitmap getIcon() {
        return icon;
    }

    /**
     * Delegates to applyGroupLayout. The cast throws ClassCastException unless layoutParams is a
     * FrameLayout.LayoutParams or a subclass of it.
     */
    public void layoutInGroup(ViewGroup frameLayout, List<View> clickableViews, ViewGroup.LayoutParams layoutParams) {
        applyGroupLayout(frameLayout, clickableViews, (FrameLayout.LayoutParams) layoutParams);
    }

    public String getTitle() {
        return title;
    }

    /**
     * Same order as layoutHolder: first the group callback if one is set, then the report pair
     * chosen by isReportAlternate and a commit. Reporting is skipped when config is null or its
     * report type is -1.
     */
    public void applyGroupLayout(ViewGroup frameLayout, List<View> clickableViews, FrameLayout.LayoutParams layoutParams) {
        if (groupLayoutCallback != null) {
            groupLayoutCallback.onLayout(frameLayout, clickableViews, layoutParams);
        }

        if (config != null && config.getReportType() != -1) {
            if (config.isReportAlternate()) {
                config.report(HexDecryptUtils.decrypt(new byte[]{}, 183), HexDecryptUtils.decrypt(new byte[]{}, 80));
            } else {
                config.report(HexDecryptUtils.decrypt(new byte[]{}, 161), HexDecryptUtils.decrypt(new byte[]{}, 21));
            }
            config.commitReport();
        }
    }

    public String getLabel() {
        return label;
    }

    public AdItem getAdConfig() {
        return config;
    }

    public String getImageUrl2() {
        return imageUrl;
    }

    public interface Extras {
    }

    public interface LayoutCallback {
        void onLayout(OverlayHolder holder, List<View> clickableViews, FrameLayout.LayoutParams layoutParams);
    }

    public interface GroupLayoutCallback {
        void onLayout(ViewGroup frameLayout, List<View> clickableViews, FrameLayout.LayoutParams layoutParams);
    }

    public interface AdListener {
        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdComplete();

        void onVideoAdContinuePlay();

        void onError(int code, String message);

        void onVideoLoad();
    }

    public interface OverlayData {
    }
}
