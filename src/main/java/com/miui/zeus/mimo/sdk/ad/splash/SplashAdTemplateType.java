package com.miui.zeus.mimo.sdk.ad.splash;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;

import app.util.ActivityUtils;
import app.util.ResourceUtils;

/**
 * 【Template Layout】 Frame Type
 *
 */
public enum SplashAdTemplateType {

    TEMPLATE {

        @Override
        public int getLayoutId() {
            return ResourceUtils.resolveIdG("mimo_splash_view_ad_template");
        }

        public int getAppElementsTextColor() {
            return Color.parseColor("");
        }
    },

    TEMPLATE_HORIZONTAL {

        @Override
        public int getLayoutId() {
            return ResourceUtils.resolveIdG("mimo_splash_view_ad_template_horizontal");
        }
    };

    public abstract int getLayoutId();

    public static SplashAdTemplateType typeOf(final Activity activity) {
        if (activity == null || ActivityUtils.isActivityGone(activity)) {
            return TEMPLATE_HORIZONTAL;
        }

        int screenOrientation = activity.getResources().getConfiguration().orientation;
        if (screenOrientation != Configuration.ORIENTATION_LANDSCAPE) {
            return TEMPLATE;
        } else {
            return TEMPLATE_HORIZONTAL;
        }
    }
}
