/*
 * Receives broadcasts, keeps only those whose action matches a fixed value and whose tag extra
 * equals this receiver's tag, then passes the intent's status extras to an optional
 * InstallStatusListener on a worker thread. onReceive does the filtering and hands off to the
 * worker executor, where a switch on the status extra picks one notify method. Each notify method
 * logs and then calls the listener, which setListener and clearListener attach and detach.
 */
package app.ad.sdk.core.internal.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.install.ad.InstallStatusListener;
import app.util.Logger;
import app.util.ThreadPools;

public class ReportHandler extends BroadcastReceiver {

    public InstallStatusListener listener;
    /**
     * Set only by the constructor; two null tags match each other, since TextUtils.equals treats
     * two nulls as equal, so a null-tagged receiver accepts broadcasts that carry no tag extra.
     */
    public String tag;

    public ReportHandler(String tag) {
        this.tag = tag;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Intents that are null or carry no action are dropped before any extra is read.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) return;

        String action = intent.getAction();

        if (!HexDecryptUtils.decrypt(new byte[]{},144).equals(action)){
            return;
        }

        String tag = intent.getStringExtra(HexDecryptUtils.decrypt(new byte[]{},97));
        // Several receivers can listen for the same action; the tag comparison makes each one
        // react only to broadcasts addressed to its own tag.
        if (!TextUtils.equals(this.tag, tag)){
            return;
        }

        // Extras are read and listener callbacks run on the worker executor, not on the thread
        // that delivered the broadcast.
        ThreadPools.workerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // A missing extra reads as Integer.MIN_VALUE, which matches no case, so an intent
                // without a status triggers no callback.
                int downloadStatus = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{},115), Integer.MIN_VALUE);
                int progress = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{},166), Integer.MIN_VALUE);
                int result = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{},126), Integer.MIN_VALUE);

                Logger.logFormatted(HexDecryptUtils.decrypt(new byte[]{},128), new Object[0]);
                // Statuses with no case, for example 0 or 6, only produce the log line above.
                switch (downloadStatus) {
                    case -8:
                        notifyDownloadFinish();
                        break;
                    case -3:
                        notifyInstallProgress(result);
                        break;
                    case -2:
                        notifyInstallStatus(result);
                        break;
                    case 1:
                        notifyDownloadStart();
                        break;
                    case 2:
                        notifyInstallFinish();
                        break;
                    case 4:
                        // With no break here, status 4 calls onInstallSuccess and then
                        // onInstallStart, in that order.
                        notifyInstallSuccess();
                        // falls through to the install start notification
                    case 3:
                        notifyInstallStart();
                        break;
                    case 5:
                        // Status 5 depends on the result extra: -3 calls onResume, -2 passes the
                        // progress extra to onCancel as its code, and any other result does
                        // nothing.
                        if (result == -3) {
                            notifyInstallStop();
                        } else if (result == -2) {
                            notifyInstallFailed(progress);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Like the other notify methods, this one always logs but only reaches the listener when one
     * is set; it calls onPause with a null argument.
     */
    private void notifyDownloadStart() {
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{},238),Base64DecryptUtils.decrypt(new byte[]{},36));
        if (listener != null) {
            listener.onPause(null);
        }
    }

    private void notifyInstallStart() {
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{},231),HexDecryptUtils.decrypt(new byte[]{},241));
        if (listener != null) {
            listener.onInstallStart();
        }
    }

    private void notifyInstallFinish() {
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{},232),HexDecryptUtils.decrypt(new byte[]{},77));
        if (listener != null) {
            // Both arguments are passed as null; the listener gets no file details from this
            // receiver.
            listener.onFileReady(null, null);
        }
    }

    private void notifyInstallFailed(int failedCode) {
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{},27),HexDecryptUtils.decrypt(new byte[]{},68));
        if (listener != null) {
            // failedCode is the broadcast's progress extra, not its result extra.
            listener.onCancel(null, failedCode);
        }
    }

    private void notifyInstallStatus(int status) {
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{},129),HexDecryptUtils.decrypt(new byte[]{},182));
        if (listener != null) {
            listener.onRetry(null, status);
        }
    }

    private void notifyInstallSuccess() {
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{},77),Base64DecryptUtils.decrypt(new byte[]{},135));
        if (listener != null) {
            listener.onInstallSuccess();
        }
    }

    private void notifyInstallStop() {
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{},9),Base64DecryptUtils.decrypt(new byte[]{},245));
        if (listener != null) {
            listener.onResume(null);
        }
    }

    private void notifyInstallProgress(int progress) {
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{},170),Base64DecryptUtils.decrypt(new byte[]{},189));
        if (listener != null) {
            listener.onProgress(progress);
        }
    }

    private void notifyDownloadFinish() {
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{},198),HexDecryptUtils.decrypt(new byte[]{},39));
        if (listener != null) {
            listener.onFailed();
        }
    }

    public void setListener(InstallStatusListener listener) {
        // A null argument is ignored rather than clearing the current listener, so detaching
        // requires clearListener.
        if (listener == null) return;

        this.listener = listener;
    }

    public void clearListener() {
        this.listener = null;
    }

}
