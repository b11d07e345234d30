/*
 * Concrete overlay ad whose public setters let a loader fill the fields declared in OverlayAd
 * (text, icon, view, payload, callbacks) and whose getters read them back. It adds only its own
 * iconUrl field.
 */
package app.ad.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import ad.manager.core.AdItem;

import java.util.List;

public class NativeOverlayAd extends OverlayAd {

    /**
     * No setter exists here, so this is assigned directly; getIconUrl returns null until then.
     */
    public String iconUrl;

    public NativeOverlayAd(Context context, AdItem config) {
        super(context, config);
    }

    @Override
    public String getName() {
        return name;
    }

    public AdListener getListener() {
        return listener;
    }

    public AdItem getConfig() {
        return config;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public void setGroupLayoutCallback(GroupLayoutCallback callback) {
        this.groupLayoutCallback = callback;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public View getView() {
        return view;
    }

    public void setLayoutCallback(LayoutCallback layoutCallback) {
        this.layoutCallback = layoutCallback;
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * Appends to the list inherited from OverlayAd. onExposure clears that list and sets it to
     * null, so calling this afterwards throws NullPointerException, as does passing a null list.
     */
    public void addKeywords(List<String> keywords) {
        this.keywords.addAll(keywords);
    }

    public Object getPayload() {
        return payload;
    }

    @Override
    public String getButtonText() {
        return buttonText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }
}
