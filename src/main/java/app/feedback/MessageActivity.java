package app.feedback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dw.hcdpp.mi.R;

/**
 * Base screen of the account forms: the form's handler and progress dialog, and the delayed hints it shows
 * while the player types (account name, password repeat, the ID-card check's message).
 */
public class MessageActivity extends Activity {
    public Handler handler = new Handler(Looper.getMainLooper());
    public ProgressDialog progressDialog;
    public SdkServiceImpl sdkService = new SdkServiceImpl();
    /** The message the form shows when it is sent (e.g. what the ID-card check said). */
    public String pendingMessage = "";

    public final Runnable showFirstMessage = new Runnable() {
        @Override
        public void run() {
            showToast(getString(R.string.account_hint));
        }
    };

    public final Runnable showSecondMessage = new Runnable() {
        @Override
        public void run() {
            showToast(getString(R.string.password_mismatch));
        }
    };

    public final Runnable showPendingMessage = new Runnable() {
        @Override
        public void run() {
            showToast(pendingMessage);
        }
    };

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
