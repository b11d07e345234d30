/*
 * Runs SdkFacade's game-facing jobs under Robolectric inside a real GameActivity, checking what
 * reaches the game as Message2 and AdInfo events on the default EventBus. Each test starts a local
 * HttpServer on a free port. Its single handler answers by path suffix, counts order and update
 * requests and keeps the last login body, so facade calls pointed at url() reach it. Setup
 * registers the subscriber, clears SdkFacade.gameManager and builds the activity, and only then
 * reads the facade instance. Answers arriving from background threads are waited for with await,
 * and tests that change shared singleton settings restore them in finally blocks.
 */
package app.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import com.app.ads.AbstractAdAdapter;
import com.game.GameActivity;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import ad.manager.core.AdItem;
import ad.manager.core.AdSessionManager;
import ad.manager.core.NativeAdBridge;
import app.ad.overlay.NativeOverlayAd;
import app.asset.loader.AdLog;
import app.asset.loader.MmkvStore;
import app.download.analytics.AnalyticsClient;
import app.download.listener.Handler2;
import app.sdk.core.common.module.ModuleRegistry;
import app.asset.loader.PrefsHelper;
import app.config2.SplashConfig;
import app.dialog.view.GameSdkManager;
import app.dialog.view.RequestCoordinator;
import app.feedback.AccountApi;
import app.feedback.VersionUpdater;
import app.stats.ActivityHolder;

/**
 * The game-facing jobs of SdkFacade, run as the game runs them: the game's Activity (the stand-in
 * com.game.GameActivity) hosts the facade, and the game's EventBus subscriber gets the results.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkFacadeJobsTest {

    /** The game's subscriber. */
    public static class Game {
        /**
         * Events may arrive from background threads while a test scans this list, so a
         * copy-on-write list lets the indexed and for-each reads run without
         * ConcurrentModificationException; tests clear it between steps so that older answers with
         * the same code are not found again.
         */
        final List<Object> got = new CopyOnWriteArrayList<>();

        /**
         * Keeps each Message2 in arrival order; tests pick them out by their code.
         */
        @Subscribe
        public void onMessage(Message2 message) {
            got.add(message);
        }

        /**
         * Keeps each AdInfo, which the ad test finds by type rather than by code.
         */
        @Subscribe
        public void onAd(AdInfo info) {
            got.add(info);
        }
    }

    private Game game;
    private ActivityController<GameActivity> controller;
    private GameActivity activity;
    private SdkFacade facade;
    private HttpServer server;
    /**
     * Counts requests ending in /orders, so the replenishment test can wait until its second check
     * has actually reached the server.
     */
    private final AtomicInteger ordersAsked = new AtomicInteger();
    /**
     * Raw form body of the last /login request, compared field by field against the expected
     * encoding.
     */
    private final AtomicReference<String> loginForm = new AtomicReference<>();
    /**
     * Counts /update requests, so the test can prove that a closed update check sent nothing.
     */
    private final AtomicInteger updatesAsked = new AtomicInteger();

    @Before
    public void startGame() throws Exception {
        // Port 0 lets the system choose a free port; url() reads back the real one.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One context on "/" catches every path, so a single handler serves config, redeem,
        // certify, word filter, orders and notice requests alike.
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith("/orders")) {
                ordersAsked.incrementAndGet();
            } else if (path.endsWith("/login")) {
                loginForm.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            } else if (path.endsWith("/update")) {
                updatesAsked.incrementAndGet();
            }
            // the ad rules' "total" is no number: the game's config is kept all the same
            String body = path.endsWith("/config") ? "{\"speed\":\"2\",\"total\":\"lots\"}"
                    : path.endsWith("/redeem") ? "{\"token\":\"T1\",\"endpoint\":\"E1\",\"region\":\"R1\"}"
                    : path.endsWith("/certify") ? "certified"
                    : path.endsWith("/wordFilter") ? "bad"
                    : path.endsWith("/orders") // the order server: o9 is paid, o10 is not
                    ? "[{\"orderId\":\"o9\",\"confirmed\":true,\"index\":3},{\"orderId\":\"o10\",\"confirmed\":false}]"
                    : "notice text";
            // The length sent is the UTF-8 byte count, not the character count, so the response
            // header matches what is written.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Cleared before the activity is built, so the facade read below belongs to this
        // activity's start and not to an earlier test.
        SdkFacade.gameManager = null;
        game = new Game();
        // Registered before setup, so messages posted while the activity starts are captured as
        // well.
        EventBus.getDefault().register(game);
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        // Runs the tasks that onCreate and onResume posted to the main looper before any test
        // reads the facade.
        idle(10);
        facade = SdkFacade.getInstance();
    }

    @After
    public void stopGame() {
        // The default bus lives for the whole process, so each test's Game must leave it or it
        // would collect the next test's messages.
        EventBus.getDefault().unregister(game);
        server.stop(0);
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Advances the paused main looper's clock by millis, running every task that falls due within
     * that time.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The last message with the code, waiting (the main looper running) up to 10 s for it. */
    private Message2 await(int code) throws InterruptedException {
        // Each round first runs the main looper, because many answers are posted there, then scans
        // from the newest entry; 500 rounds of 20 ms sleep give the waiting limit.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (int j = game.got.size() - 1; j >= 0; j--) {
                Object o = game.got.get(j);
                if (o instanceof Message2 && ((Message2) o).code == code) {
                    return (Message2) o;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no message " + code + " in " + game.got);
    }

    @Test
    public void bootstrapFollowsTheGamesLifecycle() {
        // Setting up the activity alone must have initialised the facade and made this activity
        // the current one for reporting.
        assertTrue(facade.isInit);
        assertEquals(activity, ActivityHolder.getInstance().getCurrent());
        assertTrue(ActivityHolder.getInstance().isReportEnabled());
        idle(2500);
        controller.pause();
        // Read while paused: the 5 s of looper time below must leave it unchanged.
        int keyTime = facade.keyTime;
        idle(5000);
        assertEquals("the CD-key countdown waits while the game is paused", keyTime, facade.keyTime);
        controller.resume();
        // After resuming, 7 s more is enough for the countdown to end, so the key turns on.
        idle(7000);
        assertTrue(facade.isKey());
        assertTrue(facade.getKeyEnable());
    }

    @Test
    public void launchParametersComeFromTheGamesIntent() {
        // The link's query parameter and both extras end up in one string map; the int extra 2
        // comes back as "2".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .setData(Uri.parse("game://open?level=3")).putExtra("from", "push").putExtra("day", 2);
        // Cleared again so that the new activity, built with this intent, supplies the launch
        // parameters.
        SdkFacade.gameManager = null;
        Robolectric.buildActivity(GameActivity.class, intent).setup();
        idle(10);
        Map<String, String> params = SdkFacade.getInstance().getDeeplinkParams();
        assertEquals("push", params.get("from"));
        assertEquals("3", params.get("level"));
        assertEquals("2", params.get("day"));
        // The launch option is a JSON string holding the same parameters.
        assertTrue(SdkFacade.getInstance().getLaunchOption().contains("\"level\":\"3\""));
    }

    @Test
    public void launchParametersComeFromTheLinkOfAnIntentWithoutExtras() {
        // No extras at all: the link's query alone must still yield the parameters.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .setData(Uri.parse("game://open?level=4"));
        SdkFacade.gameManager = null;
        Robolectric.buildActivity(GameActivity.class, intent).setup();
        idle(10);
        assertEquals("4", SdkFacade.getInstance().getDeeplinkParams().get("level"));
    }

    @Test
    public void adsAreAskedForAndAdEventsReachTheGame() throws Exception {
        facade.openAd("level_end");
        // Code 20 answers the ad request: nothing is ready yet, so the first argument is false and
        // the second echoes the placement.
        Message2 answer = await(20);
        assertEquals(Arrays.asList(false, "level_end"), Arrays.asList(answer.args));
        assertFalse(facade.isAdReady("{\"type\":\"video\"}"));

        AdItem item = new AdItem();
        item.extras.put(AdItem.KEY_ID, "42");
        // No looper idle follows, so the AdInfo for this item must reach the game during
        // notifyReady itself.
        AdSessionManager.getShared().notifyReady(item);
        AdInfo info = null;
        // Keeps the last AdInfo seen, that is the one for this notification.
        for (Object o : game.got) {
            if (o instanceof AdInfo) {
                info = (AdInfo) o;
            }
        }
        assertNotNull(info);
        assertEquals("42", info.placementId);
    }

    @Test
    public void aShownAdIsKnownAsTheGamesNativeAdByItsId() {
        // AdItem reads "id"; AdManager finds an ad under its hidden id key (""): the JSON has both
        String json = "{\"id\":\"31\",\"\":\"31\",\"platform\":\"mimo\",\"type\":\"\",\"source\":\"\"}";
        AdItem cached = new AdItem();
        cached.parse(json);
        // The cached ad is stored under the same number as the JSON's id.
        NativeAdBridge.getInstance().putNativeData(31, new NativeOverlayAd(activity, cached));
        facade.getNativeData(json);
        // A separately parsed object, so isSameAdParam must match the shown ad by its id and not
        // by object identity.
        AdItem shown = new AdItem(); // the same ad, read apart
        shown.parse(json);
        assertTrue(facade.isSameAdParam(shown));
    }

    @Test
    public void analyticsKeepsArtifactsAndReportsEachChargeOnce() {
        // with the keys hidden, the artifacts and the charged ids share one stored value
        AdLog.putString3("", "", "");
        // A repeated charge id is reported once: the stored list keeps first-seen order, giving
        // "12,1" after 12, 1, 12.
        facade.TJChargeResult("12");
        facade.TJChargeResult("1");
        facade.TJChargeResult("12");
        assertEquals("12,1", AdLog.getString("", "", ""));

        // Reset first, since the artifacts share the stored value that the charge ids just filled.
        AdLog.putString3("", "", "");
        // The second artifact adds its key to the stored map instead of replacing the first.
        facade.setTrackArtifact("{\"a\":\"1\"}");
        facade.setTrackArtifact("{\"b\":\"2\"}");
        Map<String, String> stored = PrefsHelper.parseStringMap(PrefsHelper.getString("", "", ""));
        assertEquals("1", stored.get("a"));
        assertEquals("2", stored.get("b"));
    }

    @Test
    public void ordersArePaidOnlyWhenTheGameCenterSaysSoAndKeepToTheMinorsLimit() throws Exception {
        // orders go to the first started pay plugin: the channel's, that this game's init started, is put first
        List<AbstractAdAdapter> plugins = GameSdkManager.getSdkManager().plugins;
        // Keeps the last plugin whose channel id is 106, which is then moved to the front of the
        // list.
        AbstractAdAdapter channel = null;
        for (AbstractAdAdapter plugin : plugins) {
            channel = plugin.getChannelId() == 106 ? plugin : channel;
        }
        plugins.remove(channel);
        plugins.add(0, channel);
        MiCommplatform mi = MiCommplatform.getInstance();
        Bundle settings = SplashConfig.getInstance().getValues();
        try {
            // Nobody is signed in, so the order fails and its code 11 answer carries the product
            // id 5 as its second argument.
            facade.orderPay(5);
            idle(1500); // the failed sign-in is answered a second later
            assertEquals(5, await(11).args[1]);
            assertEquals("[]", facade.getUnshippedOrderList());

            // Signed in, with the next payment set to succeed, the order goes through.
            mi.signIn(new MiAccountInfo("u1", "Ann", "s1"));
            mi.setNextPayCode(MiCommplatform.CODE_SUCCESS);
            game.got.clear();
            facade.orderPayWithType(6, 1, 600, "gems");
            // The fourth argument of the code 11 answer is the order id, which stays unshipped
            // until it is consumed.
            String orderId = (String) await(11).args[3];
            assertEquals("[\"" + orderId + "\"]", facade.getUnshippedOrderList());
            // The channel's reporter has counted the 600 paid, which the minors' limit checks
            // against later.
            assertEquals(600, channel.reporter.getUsedAmount());
            List<MiReportOrder> reported = mi.getReportedOrders();
            assertEquals(orderId, reported.get(0).getCpOrderId());
            assertTrue(reported.get(0).isDelivery());
            // Consuming returns the id once; a second consume finds nothing and returns "".
            assertEquals(orderId, facade.consumePayOrder(orderId));
            assertEquals("", facade.consumePayOrder(orderId));

            // a player of 12 (the stored age tier, under its hidden key) with the limit in force: over 50 yuan
            // an order is refused before it reaches the game center
            settings.putString(SplashConfig.KEY_FORCE_SHOW, "true");
            MmkvStore.putString("", "12");
            mi.setNextPayCode(MiCommplatform.CODE_SUCCESS);
            game.got.clear();
            // With 600 already counted, 6000 more is refused: the game still gets a code 11
            // answer, but no unshipped order and no further report.
            facade.orderPayWithType(7, 1, 6000, "chest");
            assertEquals(7, await(11).args[1]);
            assertEquals("[]", facade.getUnshippedOrderList());
            assertEquals(1, reported.size());
            // The refusal is shown to the player in a dialog.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());

        } finally {
            // These singletons outlive the test, so the sign-in, pay code, reports, setting and
            // stored age tier are all put back.
            mi.signIn(null);
            mi.setNextPayCode(MiCommplatform.CODE_PAY_FAILED);
            mi.getReportedOrders().clear();
            settings.remove(SplashConfig.KEY_FORCE_SHOW);
            MmkvStore.remove("");
        }
    }

    @Test
    public void paidOrdersAreReCheckedWithTheOrderServerAndDeliveredOnce() throws Exception {
        Bundle settings = SplashConfig.getInstance().getValues();
        // Points order checks at the local server, whose /orders answer lists o9 as confirmed with
        // index 3 and o10 as unconfirmed.
        settings.putString(RequestCoordinator.KEY_ORDER_SERVER, url());
        settings.putString(RequestCoordinator.KEY_ORDER_FETCH, "true");
        try {
            assertTrue(facade.isNewWbVer());
            // Only the confirmed o9 is delivered, with its index 3 as the second argument and its
            // id as the fourth.
            facade.replenishmentPayOrder();
            Message2 delivered = await(11);
            assertEquals(Arrays.asList(3, "o9"), Arrays.asList(delivered.args[1], delivered.args[3]));
            game.got.clear();
            // A second check must deliver nothing, since o9 is already processed; the test waits
            // for the server to see the request, allows 200 ms for the answer to be handled, then
            // runs the looper.
            facade.replenishmentPayOrder();
            for (int i = 0; i < 500 && ordersAsked.get() < 2; i++) {
                Thread.sleep(20);
            }
            Thread.sleep(200);
            idle(10);
            assertTrue(game.got.isEmpty());
        } finally {
            settings.remove(RequestCoordinator.KEY_ORDER_SERVER);
            settings.remove(RequestCoordinator.KEY_ORDER_FETCH);
            // The processed set is shared singleton state, so o9 is removed for the other tests.
            RequestCoordinator.getInstance().processed.remove("o9");
        }
    }

    @Test
    public void signInAndRealNameGoThroughTheirServices() throws Exception {
        final AtomicReference<String> login = new AtomicReference<>();
        // Without a signed-in account, the callback gets false with an empty message once the
        // looper runs.
        facade.login(1, (success, message) -> login.set(success + ":" + message));
        idle(10);
        assertEquals("false:", login.get());

        // Certification goes to the account server, and the body it returns comes back as the
        // first argument of code 24.
        SplashConfig.getInstance().getValues().putString(AccountApi.KEY_ACCOUNT_SERVER, url());
        facade.certification("Ann", "110101199003077777");
        assertEquals("certified", await(24).args[0]);
    }

    @Test
    public void deviceGettersAndStreamReading() {
        // ANDROID_ID is written through Settings.Secure, which getAndroidId must read back.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        assertEquals("com.dw.hcdpp.mi", facade.getPkgName());
        assertEquals("a1b2", facade.getAndroidId());
        assertFalse(facade.grantedPermission(Manifest.permission.CAMERA));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(facade.grantedPermission(Manifest.permission.CAMERA));

        // 500 three-byte characters make 1500 bytes. Each read returns at most 100 bytes and
        // available() always says 0, so the reader must loop until end of stream and decode only
        // after joining the bytes: 100 is not a multiple of 3, so decoding each chunk alone would
        // split characters.
        byte[] text = new String(new char[500]).replace('\0', '\u20ac').getBytes(StandardCharsets.UTF_8); // 3 bytes each
        ByteArrayInputStream slow = new ByteArrayInputStream(text) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                return super.read(b, off, Math.min(len, 100));
            }

            @Override
            public synchronized int available() {
                return 0;
            }
        };
        assertEquals(new String(text, StandardCharsets.UTF_8), facade.getStrFromBufferInputSteam(new BufferedInputStream(slow, 100)));
    }

    @Test
    public void gameConfigAndSignInGoToTheGameSystem() throws Exception {
        facade.setGameSystemUrl(url());
        // The config body reaches the game as code 17, and "speed" can still be read although
        // "total" is not a number.
        facade.initGameConfig(3);
        assertEquals("{\"speed\":\"2\",\"total\":\"lots\"}", await(17).args[0]);
        assertEquals("2", facade.getConfigValue("speed"));

        game.got.clear();
        // The form keeps this field order; the empty map is sent as the URL-encoded JSON "{}".
        facade.gameSystemLogin(7, "u7", "Ann", "p1", "oa", 1, 20, 3, 0, new HashMap<String, String>(), "m1", "Mon", "x");
        await(17);
        assertEquals("id=7&uid=u7&name=Ann&platId=p1&oaid=oa&sex=1&age=20&src=3&live=0&attAc=%7B%7D&monId=m1&monName=Mon&ext=x",
                loginForm.get());
    }

    @Test
    public void theUpdateCheckRunsOnlyWhileTheGameHasNotClosedIt() throws Exception {
        SplashConfig.getInstance().getValues().putString(VersionUpdater.KEY_UPDATE_SERVER, url() + "/update");
        try {
            // While closed, the first check must send nothing; the second, after reopening, sends
            // the only request.
            facade.setAuthForceClose(true);
            VersionUpdater.getInstance().startCheck(activity);
            facade.setAuthForceClose(false);
            VersionUpdater.getInstance().startCheck(activity);
            for (int i = 0; i < 500 && !"notice text".equals(VersionUpdater.getInstance().getServerConfig()); i++) {
                Thread.sleep(20);
            }
            assertEquals("notice text", VersionUpdater.getInstance().getServerConfig());
            Thread.sleep(200); // time for a second request, were the closed check to send one
            assertEquals(1, updatesAsked.get());
        } finally {
            SplashConfig.getInstance().getValues().remove(VersionUpdater.KEY_UPDATE_SERVER);
        }
    }

    @Test
    public void pagesAreOpened() {
        // openDeepLink returns 1 and starts an activity whose data is the given link.
        assertEquals(1, facade.openDeepLink("game://shop"));
        assertEquals(Uri.parse("game://shop"), shadowOf(activity).getNextStartedActivity().getData());
        // The questionnaire activity is started only after the looper runs.
        facade.openQuestionnaire("g7");
        idle(10);
        assertEquals("com.survey.QuestionnaireActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // no app store is installed: the store link is not opened, and the game goes on
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities(true) makes unresolvable starts throw, so the facade must handle the
        // failure without starting anything.
        facade.openMarketPlus("com.other.game", "");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void exitAsksThePlayerAndShowsTheExitAd() throws Exception {
        // An alert dialog asks the player first; after 600 ms the exit ad answer arrives as code
        // 20 with an empty second argument.
        facade.openExitGame();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        idle(600);
        assertEquals("", await(20).args[1]);
    }

    @Test
    public void redeemCodesAreCheckedWithTheGameSystem() throws Exception {
        // The key is switched off before redeeming, and getKeyEnable reflects that once the looper
        // runs.
        facade.setKeyEnable(false, 0);
        idle(10);
        assertFalse(facade.getKeyEnable());
        facade.setGameSystemUrl(url());
        // The redeem answer's endpoint, region and token arrive as code 14 in that order, and the
        // token is also shown as a toast.
        facade.useCDKey("ABC");
        Message2 redeemed = await(14);
        assertEquals(Arrays.asList("E1", "R1", "T1"), Arrays.asList(redeemed.args));
        assertEquals("T1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sceneAndNodeAreKeptAndTold() throws Exception {
        // Each setter tells the game, scene as code 10 and node as code 19, and keeps its value
        // for the getters.
        facade.setSceneName("boss");
        facade.setNodeInfo("n3");
        assertEquals("boss", await(10).args[0]);
        assertEquals("n3", await(19).args[0]);
        assertEquals("boss", facade.getAutoSceneName());
        assertEquals("n3", facade.getAutoNodeInfo());
    }

    @Test
    public void walletAndPvpAnswerNotSignedIn() throws Exception {
        // Not signed in, the wallet and PvP logins both answer -1, "login", "" under codes 7 and
        // 15.
        facade.netCashLogin();
        assertEquals(Arrays.asList(-1, "login", ""), Arrays.asList(await(7).args));
        facade.pvpLogin("o1", "u1", "t1");
        assertEquals(Arrays.asList(-1, "login", ""), Arrays.asList(await(15).args));
    }

    @Test
    public void toastWordFilterAndReflection() throws Exception {
        facade.showToast("hi");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        facade.setSceneName("cave");
        // doMethod calls the named public method with an empty argument list and returns its
        // result.
        assertEquals("cave", facade.doMethod("getAutoSceneName", new ArrayList<Map>()));
        facade.setGameSystemUrl(url());
        // The filter list is fetched in the background; the loop runs until "bad" is masked, one
        // star per letter.
        facade.wordFilterUpdate();
        for (int i = 0; i < 500 && facade.wordFilter("a bad word").contains("bad"); i++) {
            idle(20);
            Thread.sleep(20);
        }
        assertEquals("a *** word", facade.wordFilter("a bad word"));
    }

    @Test
    public void noticeAnswersReachTheListenerAndTheGame() throws Exception {
        facade.setGameSystemUrl(url());
        final AtomicReference<String> notice = new AtomicReference<>();
        // One answer goes two ways: the listener gets true with the body, and the game gets code
        // 23 with a type name, 0 and the body.
        facade.getLoginNoticeConfig(new SdkFacade.NoticeConfigListener() {
            public void onSuccess(boolean isShow, String config) { notice.set(isShow + ":" + config); }
            public void onFailure(boolean isShow, String config) { notice.set("failed"); }
        });
        assertEquals(Arrays.asList("loginNotice", 0, "notice text"), Arrays.asList(await(23).args));
        assertEquals("true:notice text", notice.get());
    }

    @Test
    public void miniGameClientIsTheHostsModule() {
        final List<String> calls = new ArrayList<>();
        // The static module field is replaced, so every call the facade makes into the analytics
        // client is recorded in order.
        ModuleRegistry.analyticsClient = new AnalyticsClient() {
            public void init(android.content.Context context, String appId) { calls.add("init " + appId); }
            public void register(int maxRetries, Handler2 handler) { calls.add("register " + maxRetries); }
            public void dispatch(boolean flag, String detail) { calls.add("dispatch " + flag + " " + detail); }
        };
        try {
            facade.requestXyxConfig("app7");
            facade.xyxAdClickExposure(true, "click");
            // Requesting the config initialises the client with the app id and registers it with
            // 100 retries; the click then dispatches its flag and detail.
            assertEquals("[init app7, register 100, dispatch true click]", calls.toString());
            assertEquals("app7", ServiceManager.getInstance().getAppId());
        } finally {
            // Reset, since the static field would otherwise carry this recording client into other
            // tests.
            ModuleRegistry.analyticsClient = null;
        }
    }
}
