/*
 * Chooses one of two banner layouts for an ad from its template type string. Each constant lists
 * the template names it accepts, resolves a layout resource with or without the five-elements
 * area, and supplies a text color and a shadow flag for that area. typeOf scans the constants in
 * declaration order and defaults to TEMPLATE_1.
 */
package com.miui.zeus.mimo.sdk.ad.banner;

import android.graphics.Color;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public enum BannerAdTemplateType {

    TEMPLATE_1 {
        @Override
        public int getFiveElementsTextColor() {
            return Color.parseColor("");
        }

        @Override
        public List<String> getSupportTemplateTypes() {
            // Each base name gets the suffix "1", so this constant accepts only "bannerB1".
            String[] types = new String[]{"bannerB"};
            List<String> templateTypes = new ArrayList<>();
            for (String type : types) {
                templateTypes.add(type + "1");
            }
            return templateTypes;
        }

        @Override
        public int getLayoutId(boolean withFiveElements) {
            return ResourceUtils.resolveIdG(withFiveElements ? "mimo_banner_template_1" : "mimo_banner_template_1_default");
        }

        @Override
        public boolean isFiveElementsHasShadowLayer() {
            return true;
        }
    },
    TEMPLATE_2 {
        @Override
        public int getFiveElementsTextColor() {
            return Color.parseColor("");
        }

        @Override
        public List<String> getSupportTemplateTypes() {
            // The same suffixing yields "bannerA1", "bannerC1", "bannerD1" and "bannerE1".
            String[] types = new String[]{"bannerA", "bannerC", "bannerD", "bannerE"};
            List<String> templateTypes = new ArrayList<>();
            for (String type : types) {
                templateTypes.add(type + "1");
            }
            return templateTypes;
        }

        @Override
        public int getLayoutId(boolean withFiveElements) {
            return ResourceUtils.resolveIdG(withFiveElements ? "mimo_banner_template_2" : "mimo_banner_template_2_default");
        }
    };

    public abstract int getFiveElementsTextColor();

    public abstract List<String> getSupportTemplateTypes();

    public abstract int getLayoutId(boolean withFiveElements);

    /**
     * Only TEMPLATE_1 overrides this to return true; TEMPLATE_2 keeps this false default.
     */
    public boolean isFiveElementsHasShadowLayer() {
        return false;
    }

    /**
     * A null or empty template type and any unlisted value both give TEMPLATE_1. For example,
     * "bannerC1" matches TEMPLATE_2, while "bannerC" without the suffix falls through to
     * TEMPLATE_1.
     */
    public static BannerAdTemplateType typeOf(BaseAdInfo baseAdInfo) {
        String templateType = baseAdInfo.getTemplateType();
        if (TextUtils.isEmpty(templateType)) {
            return TEMPLATE_1;
        }
        for (BannerAdTemplateType type : values()) {
            for (String supportType : type.getSupportTemplateTypes()) {
                if (TextUtils.equals(supportType, templateType)) {
                    return type;
                }
            }
        }
        return TEMPLATE_1;
    }

}
