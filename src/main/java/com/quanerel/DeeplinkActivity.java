package com.quanerel;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.asset.loader.LogHelper;
import app.asset.loader.MmkvStore;
import app.stats.SdkLauncher;
import sdk.report.setup.SdkConfig;
import app.stats.StatsReporter;
import app.sdk.bridge.SdkFacade;
import app.sdk.bridge.SplashLauncher;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class DeeplinkActivity extends Activity {
    private final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 191);
    private final String TASK_DATA = HexDecryptUtils.decrypt(new byte[]{}, 12);

    // intent数据保存变量
    private Bundle intentBundle;
    private Uri intentData;

    private HashMap<String, String> parserIntentForScheme(Intent intent) {
        if (intent == null) {
            return null;
        }

        HashMap<String, String> deepLinkInfo = new HashMap<>();
        String action = intent.getAction();
        LogHelper.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 53), HexDecryptUtils.decrypt(new byte[]{}, 223) + intent);
        Bundle bundle = intent.getExtras();
        // 首先尝试从bundle中获取
        if (bundle != null) {
            Set<String> keys = bundle.keySet();
            for (String key : keys) {
                LogHelper.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 131),
                        Base64DecryptUtils.decrypt(new byte[]{}, 16) + key + HexDecryptUtils.decrypt(new byte[]{}, 221) + bundle.get(key));
                deepLinkInfo.put(key, bundle.getString(key));
            }
        }
        // 兼容自定义appLinkData
        Uri appLinkData = intent.getData();
        LogHelper.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 5), HexDecryptUtils.decrypt(new byte[]{}, 164) + appLinkData);
        if (!TextUtils.isEmpty(action) && appLinkData != null) {

            String host = appLinkData.getHost();
            String scheme = appLinkData.getScheme();
            LogHelper.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 1), HexDecryptUtils.decrypt(new byte[]{}, 104 ) + host + HexDecryptUtils.decrypt(new byte[]{}, 153) + scheme);
            if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 73), scheme) && host.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 23))) {
                Set<String> qps = appLinkData.getQueryParameterNames();
                for (String key : qps) {
                    String value = appLinkData.getQueryParameter(key);
                    deepLinkInfo.put(key, value);
                    LogHelper.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 65), Base64DecryptUtils.decrypt(new byte[]{}, 221) + key + HexDecryptUtils.decrypt(new byte[]{}, 198) + value);
                }
            }
        }

        return deepLinkInfo;
    }


    public void getActivityList() {
        ActivityManager activityManager = (ActivityManager) getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 137));
        List<ActivityManager.RunningTaskInfo> requestTasks = activityManager.getRunningTasks(10);
        if (null != requestTasks) {

            StringBuffer sb = new StringBuffer();
            for(int i =0;i<requestTasks.size();i++){
                Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 236), Base64DecryptUtils.decrypt(new byte[]{}, 78) + requestTasks.get(i).baseActivity.toShortString() + Base64DecryptUtils.decrypt(new byte[]{}, 184) + requestTasks.get(i).id);
                String shortString = requestTasks.get(i).baseActivity.toShortString();
                if(!TextUtils.isEmpty(shortString)){
                    if (i == requestTasks.size()-1){
                        sb.append(shortString);
                    }else{
                        sb.append(shortString + HexDecryptUtils.decrypt(new byte[]{}, 152));
                    }
                }
            }

            if (sb.length()>0){
                //本地存储
                MmkvStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 141), sb.toString());
            }
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SdkConfig.getInstance();

        Intent intent = getIntent();

        // 处理deeplink
        HashMap<String, String> deepLinkInfo = parserIntentForScheme(intent);
        if (deepLinkInfo != null && deepLinkInfo.size() > 0) {
            SdkFacade.getInstance().setDeeplinkParams(deepLinkInfo);
        }

        // 被带到前台启动时，转交 intent 并结束
        if (intent != null && ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0)) {
            SdkLauncher.dispatchNewIntent(null, intent);
            finish();
        } else {
            SplashLauncher.getInstance().recordStartTime(this);
            StatsReporter.reportLevel(2);

            // 保存 intent 的 extras 和 data，供启动流程使用
            if (getIntent() != null) {
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    intentBundle = new Bundle(bundle);
                }
                if (getIntent().getDataString() != null) {
                    this.intentData = getIntent().getData();
                }
            }

            SplashLauncher.getInstance().handleLaunch(this, intentData, intentBundle);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;// 禁用返回键 and Home
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 175), Base64DecryptUtils.decrypt(new byte[]{}, 30) + requestCode);
        switch (requestCode) {
            case 1:
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        MmkvStore.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 30), System.currentTimeMillis());
                    }
                    LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 48), Base64DecryptUtils.decrypt(new byte[]{}, 15) + permissions[i] + HexDecryptUtils.decrypt(new byte[]{}, 45) + grantResults[i]);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    StatsReporter.sendKey(HexDecryptUtils.decrypt(new byte[]{}, 38));
                }

                SplashLauncher.getInstance().launchNextScreen(this);
                break;
        }
    }
}
