package app.worker.dialog;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.dw.hcdpp.mi.R;

import app.asset.loader.Logger;
import app.asset.loader.MainThreadRunner;
import app.stats.ActivityHolder;

/**
 * Background worker that shows a non-cancelable exit dialog on the main thread.
 */
public class DialogWorker extends Worker {

    /**
     * Creates a new DialogWorker.
     *
     * @param context The application context.
     * @param workerParams Parameters for the worker configuration.
     */
    public DialogWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        Base64DecryptUtils.decrypt(new byte[]{}, 247);
    }

    /**
     * Displays the exit dialog.
     *
     * @param worker The DialogWorker instance.
     * @param context The current context for displaying the dialog.
     */
    public static void runShowDialog(DialogWorker worker, Context context) {
        worker.showExitDialog(context);
    }

    /**
     * Called by WorkManager to execute the work.
     *
     * @return Always Result.success().
     */
    @NonNull
    @Override
    public Result doWork() {
        Logger.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 226),
                Base64DecryptUtils.decrypt(new byte[]{}, 43));

        // Run dialog on the main thread
        MainThreadRunner.runOnUiThread(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void run() {
                DialogWorker.runShowDialog(DialogWorker.this, ActivityHolder.getInstance().getContext());
            }
        });

        return Result.success();
    }

    /**
     * Displays a custom exit dialog over the current activity.
     *
     * @param context Context used to inflate the layout and read resources.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public final void showExitDialog(Context context) {
        Activity activity = ActivityHolder.getInstance().getCurrentActivity();

        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            Dialog dialog = new Dialog(activity, R.style.xch);
            View dialogView = LayoutInflater.from(context).inflate(R.layout.m2i, null);
            TextView contentView = dialogView.findViewById(R.id.q8);
            contentView.setText(context.getString(R.string.sgc));

            dialogView.findViewById(R.id.ft3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ObjectAnimator.ofFloat(view, View.ALPHA, 0.0F, 1.0F, 300.0F).start();
                    System.exit(0);
                }
            });

            dialog.setContentView(dialogView);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) ((double) context.getResources().getDisplayMetrics().widthPixels * 0.8D);
            params.height = WRAP_CONTENT;
            window.setAttributes(params);
        }
    }
}
