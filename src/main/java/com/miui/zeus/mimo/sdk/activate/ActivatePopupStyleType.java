/*
 * Maps a style string to a popup variant, and each constant creates its own ActivatePopupCallback
 * dialog.
 */
package com.miui.zeus.mimo.sdk.activate;

import android.text.TextUtils;

import app.popup.dialog.ActivatePopupCallback;
import app.popup.dialog.ActivatePopupDialog;
import app.popup.dialog.ActivatePopupDialogB;

public enum ActivatePopupStyleType {
    POPUP_A("") {
        @Override
        public ActivatePopupCallback create() {
            return new ActivatePopupDialog();
        }
    },
    POPUP_B("") {
        @Override
        public ActivatePopupCallback create() {
            return new ActivatePopupDialogB();
        }
    };

    public String mStyle;

    ActivatePopupStyleType(String style) {
        mStyle = style;
    }

    public abstract ActivatePopupCallback create();

    public String getStyle() {
        return mStyle;
    }

    /**
     * Both constants hold the same style string, so an input equal to it returns POPUP_A, the
     * first in declaration order; any other input, null included, falls through to POPUP_B.
     */
    public static ActivatePopupStyleType typeOf(String appStyle) {
        for (ActivatePopupStyleType act : ActivatePopupStyleType.values()) {
            if (TextUtils.equals(appStyle, act.getStyle())) {
                return act;
            }
        }
        return POPUP_B;
    }
}
