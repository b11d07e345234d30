/*
 * Stand-in for the game (the host program, not in this tree): its main Activity, which SplashLauncher opens.
 * It does the game's part and no more: hands its context to the SDK bridge, lets the bridge observe its
 * lifecycle through ActivityLifecycleHelper, and forwards its Activity callbacks.
 */
package com.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.sdk.bridge.ActivityLifecycleHelper;
import app.sdk.bridge.SdkFacade;

public class GameActivity extends Activity implements LifecycleOwner {

    private final ActivityLifecycleHelper helper = new ActivityLifecycleHelper(this);

    @Override
    public Lifecycle getLifecycle() {
        return helper.getLifecycle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("Game");
        setContentView(view);
        SdkFacade.getInstance().initContext(this);
        getLifecycle().addObserver(SdkFacade.getInstance());
        helper.onCreate(savedInstanceState, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        helper.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        helper.onResume(this);
    }

    @Override
    protected void onPause() {
        helper.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        helper.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        helper.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        helper.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        helper.onActivityResult(this, requestCode, resultCode, data);
    }
}
