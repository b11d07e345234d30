/*
 * Opens activities from a shared launcher instance. launchActivity and launchShareItem wrap a link
 * and text in a ShareItem and start WebViewActivity2 from a Runnable passed to
 * HandlerUtils.runOnMain. launchWithExtras starts kindrs with the url and a key/value pair as
 * string extras, and only logs the url when the context is not an Activity.
 */
package app.launch3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.sdk.base.Singleton;
import app.asset.loader.HandlerUtils;
import app.asset.loader.LogHelper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.webshell.WebViewActivity2;
import com.veltevel.kindrs;

public class ActivityLauncher extends Singleton {


    public static ActivityLauncher getLauncher() {
        return (ActivityLauncher) getInstance(ActivityLauncher.class);
    }

    public void launchActivity(final Context context, String url) {
        launchShareItem(context, url, null);
    }

    public void launchWithExtras(final Context context, String url, String key, String value) {
        // A context that is not an Activity, such as an application context, skips the start and
        // only produces a log entry with the url.
        if (context instanceof Activity) {
            Intent intent = new Intent(context, kindrs.class);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 27), url);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 191), key);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 5), value);
            context.startActivity(intent);
        } else {
            LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 42), Base64DecryptUtils.decrypt(new byte[]{}, 95) + url);
        }
    }

    public void launchShareItem(final Context context, final String link, final String text) {
        // The final parameters are captured by this Runnable, which builds and starts the intent
        // when it runs.
        HandlerUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, WebViewActivity2.class);
                ShareItem shareItem = new ShareItem();
                shareItem.link = link;
                shareItem.text = text;
                intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 248), shareItem);
                context.startActivity(intent);
            }
        });
    }
}
