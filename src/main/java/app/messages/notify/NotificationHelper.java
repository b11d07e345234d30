/*
 * Shows and updates status-bar notifications for downloads, each keyed by its URL.
 * showNotification hashes the URL into an int id and records it in notificationIds as a decimal
 * string. It then builds either a custom progress layout (style 2) or a plain notification and
 * stores the builder and RemoteViews in shared fields. updateProgress and showDownloadComplete
 * edit that last builder and re-post it under the URL's id, so they act on whichever notification
 * was built most recently. showDownloadComplete also records the file for getFile, and
 * cancelNotification drops both map entries.
 */
package app.messages.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.dw.hcdpp.mi.R;
import com.pmtown.NotificationActionReceiver;

import java.io.File;
import java.util.HashMap;

public class NotificationHelper {
    public Context context;
    public int defaultIcon = R.drawable.dj8; // Icon mặc định

    public NotificationManager notificationManager;
    public Notification notification;
    public NotificationCompat.Builder builder;
    /**
     * Non-null only when the last built notification used the custom layout. It decides whether
     * updates change layout views or builder text.
     */
    public RemoteViews remoteViews;
    public static NotificationHelper instance;
    /**
     * Maps each URL to its notification id as a decimal string, parsed back with Integer.parseInt
     * before each post.
     */
    public HashMap<String, String> notificationIds;
    public HashMap<String, File> downloadedFiles;


    public NotificationHelper(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 128));
        this.context = context;
        this.notificationIds = new HashMap<>();
        this.downloadedFiles = new HashMap<>();
    }
    /**
     * The first caller's context is kept and later ones are ignored. There is no locking, so
     * concurrent first calls can each create an instance.
     */
    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    public void showDownloadComplete(File file, String url) {
        if (notificationManager != null && builder != null) {
            if (remoteViews != null) {
                remoteViews.setViewVisibility(R.id.ht8, View.GONE);
                remoteViews.setTextViewText(R.id.i1m, Base64DecryptUtils.decrypt(new byte[]{}, 12));
                remoteViews.setViewVisibility(R.id.gxk, View.VISIBLE);
                remoteViews.setProgressBar(R.id.ht8, 100, 100, false);
            } else {
                builder.setContentText(Base64DecryptUtils.decrypt(new byte[]{}, 163));
                builder.setProgress(100, 100, false);
            }
            String id = HexDecryptUtils.decrypt(new byte[]{}, 78);
            // Uses the decoded default id unless the URL has a recorded id.
            if(notificationIds != null && !TextUtils.isEmpty(url) && notificationIds.containsKey(url)){
                id = notificationIds.get(url);
            }
            if (!TextUtils.isEmpty(id)) {
                // Integer.parseInt throws NumberFormatException if the id string is not numeric.
                notificationManager.notify(Integer.parseInt(id), builder.build());
            }
            // The file is recorded even when no notification was posted.
            downloadedFiles.put(url, file);
        }
    }

    public void updateProgress(int progress, String url) {
        if (notificationManager != null && builder != null) {
            if (remoteViews != null) {
                remoteViews.setViewVisibility(R.id.ht8, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.gxk, View.GONE);
                remoteViews.setProgressBar(R.id.ht8, 100, progress, false);
            } else {
                builder.setContentText(progress + HexDecryptUtils.decrypt(new byte[]{}, 238));
                builder.setProgress(100, progress, false);
                // At 100 or more, the percentage text is replaced by a completion text.
                if (progress >= 100) {
                    builder.setContentText(Base64DecryptUtils.decrypt(new byte[]{}, 76));
                }
            }
            // Unlike showDownloadComplete there is no default id here, so an untracked URL is
            // never re-posted.
            String id = notificationIds.get(url);
            if (!TextUtils.isEmpty(id)) {
                notificationManager.notify(Integer.parseInt(id), builder.build());
            }
        }
    }

    public void cancelNotification(String url) {
        if (notificationManager != null) {
            String id = notificationIds.get(url);
            if (!TextUtils.isEmpty(id)) {
                notificationManager.cancel(Integer.parseInt(id));
                notificationIds.remove(url);
            }
            // The file entry is removed even when the URL had no id.
            downloadedFiles.remove(url);
        }
    }

    public void showNotification(String title, String text, String url, int icon, int style) {
        // A null or empty URL, or style 3, posts nothing.
        if (TextUtils.isEmpty(url) || style == 3) {
            return;
        }
        // The id depends only on the URL, so showing the same URL again replaces its notification.
        int id = hashKey(url);
        this.notificationIds.put(url, String.valueOf(id));
        if (style == 2) {
            // defaultIcon becomes the displayed icon. The caller's icon value travels only as an
            // intent extra, through the priority parameter.
            builder = buildProgressNotification(context, id, title, text, url, defaultIcon, icon);
        } else {
            builder = buildNotification(context, id, title, text, url, defaultIcon, icon);
        }
        notification = builder.build();
        // The old notification is cancelled first so the new one is shown fresh.
        // cancelNotificationById removes the map key equal to the id string, so the URL entry just
        // put is kept.
        cancelNotificationById(id);
        notificationManager.notify(id, notification);
    }

    public final int hashKey(String key){
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        long hash = computeHash(key.getBytes());
        long mask = ~0L;
        // The mask is all ones, so the AND changes nothing. The int cast keeps the low 32 bits,
        // and computeHash never sets bits above 27, so the id is never negative.
        return (int) (hash & mask);
    }

    public final NotificationCompat.Builder buildProgressNotification(Context context, int id, String title, String text, String url, int icon, int priority) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.k_r);
        remoteViews.setImageViewResource(R.id.tm9, icon);
        remoteViews.setTextViewText(R.id.i1m, title);
        remoteViews.setTextViewText(R.id.gxk, text);

        Intent cancelIntent = new Intent(context, NotificationActionReceiver.class);
        cancelIntent.setAction(Base64DecryptUtils.decrypt(new byte[]{}, 29));
        cancelIntent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 222), priority);
        cancelIntent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 34), id);
        cancelIntent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 227), url);
        // Using id as the request code keeps each URL's PendingIntent distinct.
        // FLAG_UPDATE_CURRENT refreshes its extras.
        PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(context, id, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // From API 26 a notification needs a channel. Each id gets its own minimal-importance
        // channel, named after the title, with sound and vibration off.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(String.valueOf(id), title, NotificationManager.IMPORTANCE_MIN);
            channel.setDescription(text);
            channel.enableVibration(false);
            channel.setSound(null, null);
            channel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, String.valueOf(id))
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(icon)
                .setWhen(System.currentTimeMillis())
                .setChannelId(String.valueOf(id))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon))
                .setContentIntent(cancelPendingIntent)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setCustomContentView(remoteViews)
                .setContent(remoteViews)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true).setAutoCancel(true);
        // Kept so later progress and completion calls edit this layout; the edits show only when
        // the builder is rebuilt and re-posted.
        this.remoteViews = remoteViews;
        return builder;
    }

    public File getFile(String url) {
        return downloadedFiles.get(url);
    }

    // PJW-style hash of the bytes, used to derive a notification id
    public long computeHash(byte[] data) {
        long h = 0L;
        for (int i = 0, len = data.length; i < len; i++) {
            // Each byte shifts in four bits. Any bits reaching 28 and above are folded back at bit
            // 4 and cleared, so h stays below 2^28. For example, "ab" gives 97, then 97*16+98 =
            // 1650.
            h = (h << 4) + (0xff & data[i]);
            long g = h & ~0xFFFFFFFL;
            if (g != 0)
                h = h ^ g >> 24 ^ g;
        }
        return h;
    }

    public final NotificationCompat.Builder buildNotification(Context context, int id, String title, String text, String url, int icon, int priority) {

        Intent cancelIntent = new Intent(context, NotificationActionReceiver.class);
        cancelIntent.setAction(HexDecryptUtils.decrypt(new byte[]{}, 156));
        cancelIntent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 30), priority);
        cancelIntent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 217), id);
        cancelIntent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 126), url);
        PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(context, id, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(String.valueOf(id),
                    title,
                    NotificationManager.IMPORTANCE_MIN);
            channel.setDescription(text);
            channel.enableVibration(false);
            channel.setSound(null, null);
            channel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, String.valueOf(id)).setContentTitle(title).setContentText(text)
                .setSmallIcon(icon)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon)).setContentIntent(cancelPendingIntent)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setDefaults(8)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true);
        // Clearing the layout sends later updates down the builder-text path.
        this.remoteViews = null;
        return builder;
    }

    public void cancelNotificationById(int id) {
        if (notificationManager != null) {
            notificationManager.cancel(id);
            // The key is the id string, not the URL under which showNotification stored it.
            notificationIds.remove(String.valueOf(id));
        }
    }
}
