/*
 * Drives the real-name login screen end to end against a local HTTP server. The test points the
 * account API at that server through SplashConfig, fills the form and clicks the login view. It
 * waits for the /register request, then pumps the main looper until the Activity finishes. Finally
 * it checks the request body and the account kept in the sdk_account preferences. tearDown removes
 * the config key and stops the server, so later tests do not post to a dead port.
 */
package com.nortazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.dw.hcdpp.mi.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config2.SplashConfig;
import app.feedback.AccountApi;
import app.util.SpHelper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RealNameLoginTest {
    private HttpServer server;

    @After
    public void tearDown() {
        SplashConfig.getInstance().getValues().remove(AccountApi.KEY_ACCOUNT_SERVER);
        if (server != null) server.stop(0);
    }

    @Test
    public void aFilledFormRegistersTheAccountAndCloses() throws Exception {
        final String[] body = new String[1];
        final CountDownLatch answered = new CountDownLatch(1);
        // Port 0 lets the system pick a free port; the real one is read back from getAddress when
        // the server url is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler runs on the server's own thread, so it passes the body out through a
        // one-element array and signals with the latch.
        server.createContext("/register", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                body[0] = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            byte[] ok = "ok".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, ok.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(ok);
            }
            answered.countDown();
        });
        server.start();

        RealNameLoginActivity activity = Robolectric.buildActivity(RealNameLoginActivity.class).setup().get();
        // The server url is set only after setup(), and the request still reaches this server, so
        // the Activity reads the address when it sends.
        SplashConfig.getInstance().getValues().putString(AccountApi.KEY_ACCOUNT_SERVER,
                "http://127.0.0.1:" + server.getAddress().getPort());
        ((EditText) activity.findViewById(R.id.ib)).setText("player1");
        ((EditText) activity.findViewById(R.id.n)).setText("secret");
        ((EditText) activity.findViewById(R.id.d1)).setText("secret");
        ((EditText) activity.findViewById(R.id.g0c)).setText("110101199003077777");
        activity.findViewById(R.id.tv_realname_login).performClick();

        assertTrue(answered.await(10, TimeUnit.SECONDS));
        // Finishing may need work queued on the main looper, so each round sleeps 100 ms and runs
        // that looper a second ahead, for at most 50 rounds.
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue(body[0].contains("account=player1"));
        assertTrue(activity.isFinishing());
        // After a successful login the account name is kept under "account" in the sdk_account
        // preferences.
        assertEquals("player1", new SpHelper("sdk_account").getString("account", null));
    }
}
