/*
 * Hosts an overlay ad in a full-screen Activity. onCreate reads the ad id from the intent, looks
 * up that id's data in NativeAdBridge, and has the bridge open it with this Activity as the host.
 * If the data is not an OverlayAd, the Activity finishes instead. showNotice lays a given view
 * over the whole container.
 */
package com.adhost;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.manager.core.AdViewHost;
import ad.manager.core.NativeAdBridge;
import app.ad.overlay.OverlayAd;

/** Full-screen host of a native ad: started by NativeAdManager with the ad's id, shows that ad's data. */
public class AdHostActivity extends Activity implements AdViewHost {
    private FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        setContentView(container);
        // same extra key as the one NativeAdManager writes
        int id = getIntent().getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 252), -1);
        // A missing extra gives -1. Whatever the bridge returns for that id, anything that is not
        // an OverlayAd ends the Activity.
        Object data = NativeAdBridge.getInstance().getNativeDataById(id);
        if (data instanceof OverlayAd) {
            NativeAdBridge.getInstance().openEmbeddedAd((OverlayAd) data, this);
        } else {
            finish();
        }
    }

    @Override
    public void showNotice(View notice, String msg) {
        // msg is not used. Each notice fills the container and sits above views added earlier.
        container.addView(notice, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
