// Stand-in for the Xiaomi game-center SDK's front (MiCommplatform): sign-in, payment, exit and order reports.
// It shows no UI and reaches no server. Sign-in answers "not signed in" until a test's own call signs an account
// in; payment answers unpaid (login needed when no one is signed in) unless a test's own call sets the next
// payment's answer. Exit answers that the game shows its own exit dialog. Answers come on the main thread.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import java.util.ArrayList;
import java.util.List;

public class MiCommplatform {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_LOGIN_FAILED = -102;
    public static final int CODE_PAY_FAILED = -18003;
    public static final int CODE_EXIT_BY_GAME = -18006;

    private static final MiCommplatform INSTANCE = new MiCommplatform();

    private final List<MiReportOrder> reports = new ArrayList<>();
    private MiAccountInfo account;
    private int nextPayCode = CODE_PAY_FAILED;

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    /** The player accepted the privacy terms: the stand-in has nothing to start. */
    public void onUserAgreed(Activity activity) {
    }

    /** A test's own call: the account that the next logins answer with (null: no one signed in). */
    public void signIn(MiAccountInfo account) {
        this.account = account;
    }

    /** A test's own call: the answer of the next payment of a signed-in account (then unpaid again). */
    public void setNextPayCode(int code) {
        nextPayCode = code;
    }

    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        final MiAccountInfo signedIn = account;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.finishLoginProcess(signedIn != null ? CODE_SUCCESS : CODE_LOGIN_FAILED, signedIn);
            }
        });
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, final OnPayProcessListener listener) {
        final int code = account == null ? CODE_LOGIN_FAILED : nextPayCode;
        nextPayCode = CODE_PAY_FAILED;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.finishPayProcess(code);
            }
        });
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onExit(CODE_EXIT_BY_GAME);
            }
        });
    }

    public void miReportOrder(MiReportOrder order) {
        reports.add(order);
    }

    /** The orders reported so far. */
    public List<MiReportOrder> getReportedOrders() {
        return reports;
    }
}
