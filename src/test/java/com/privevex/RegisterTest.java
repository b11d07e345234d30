/*
 * Checks the registration screen's consent step and its request against a local HTTP server. A
 * first click with the consent box unchecked must only show a dialog and send nothing. After the
 * box is ticked, a second click posts the form to /register. The test then pumps the main looper
 * until the account appears in the sdk_account preferences and the Activity is finishing. tearDown
 * clears the account server key in SplashConfig and stops the server.
 */
package com.privevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dw.hcdpp.mi.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.config2.SplashConfig;
import app.feedback.AccountApi;
import app.util.SpHelper;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private HttpServer server;

    @After
    public void tearDown() {
        SplashConfig.getInstance().getValues().remove(AccountApi.KEY_ACCOUNT_SERVER);
        if (server != null) server.stop(0);
    }

    @Test
    public void sendingAsksForConsentThenRegistersAndKeepsTheAccount() throws Exception {
        final String[] body = new String[1];
        final CountDownLatch answered = new CountDownLatch(1);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/register", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                body[0] = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            // A length of -1 tells HttpServer there is no response body, and close() ends the
            // exchange.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            answered.countDown();
        });
        server.start();

        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        SplashConfig.getInstance().getValues().putString(AccountApi.KEY_ACCOUNT_SERVER,
                "http://127.0.0.1:" + server.getAddress().getPort());
        ((EditText) activity.findViewById(R.id.ib)).setText("player2");
        ((EditText) activity.findViewById(R.id.n)).setText("pw&1");
        ((EditText) activity.findViewById(R.id.d1)).setText("pw&1");
        ((EditText) activity.findViewById(R.id.hvf)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.g0c)).setText("110101199003077777");
        activity.findViewById(R.id.tv_realname_register).performClick();
        // Runs what the click queued on the main looper, so the consent dialog is already showing
        // when it is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        // unchecked consent: a dialog asks for it and nothing is sent; its buttons' labels are hidden strings,
        // so Android hides the buttons, and the player ticks the box instead
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(ask);
        assertEquals(View.GONE, ask.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        // The latch is still at 1, so the first click sent no request.
        assertEquals(1, answered.getCount());
        ask.dismiss();
        ((CheckBox) activity.findViewById(R.id.b65)).setChecked(true);
        activity.findViewById(R.id.tv_realname_register).performClick();

        assertTrue(answered.await(10, TimeUnit.SECONDS));
        // Each field appears as name=value in the body; the '&' after the encoded password shows
        // that another field follows it.
        assertTrue(body[0].contains("account=player2") && body[0].contains("phone=13800000000")
                && body[0].contains("password=pw%261&"));
        SpHelper saved = new SpHelper("sdk_account");
        // The account is saved only after the response is handled, so the loop sleeps and runs the
        // main looper a second ahead until it shows up or 50 rounds pass.
        for (int i = 0; i < 50 && saved.getString("account", null) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("player2", saved.getString("account", null));
        assertTrue(activity.isFinishing());
    }
}
