/*
 * Holds the app's optional feature modules as public static fields, one per role, along with the
 * small interfaces that several of those roles use. A module fills its field when it starts, and
 * callers read the field directly; a null field means the module is absent. Only statsService is
 * given a value here, and every other field starts null.
 */
package app.sdk.core.common.module;

import android.app.Activity;
import android.content.Context;

import app.download.analytics.AnalyticsClient;
import app.download.listener.message.MessageListener;
import app.sdk.core.common.module.api.AppLifecycle;
import app.sdk.core.common.module.api.ChannelInfo;
import app.sdk.core.common.module.api.DeviceInfo;
import app.sdk.core.common.module.api.ExitHandler;
import app.sdk.core.common.module.api.GameModule;
import app.sdk.core.common.module.api.NewIntegralCallback;
import app.sdk.core.common.module.api.PayModule;
import app.sdk.core.common.module.api.SurveyManager;
import app.sdk.core.platform.module.impl.AdPlatformSdk;

/**
 * The optional feature modules of the app. A module that the app ships sets its field
 * when it starts; a field left null means the module is absent, and the facade skips it.
 */
public final class ModuleRegistry {

    /**
     * Its one call takes a MessageListener, so the account level arrives through that listener
     * rather than as a return value.
     */
    public interface AccountModule {
        void requestAccountLevel(MessageListener listener);
    }

    /** The real-name module: its screen, and the spending it counts for the minors' limit. */
    public interface AuthHandler {
        void startAuth(Context context);

        int getUsedTotal();

        void recordUsage(int amount);
    }

    public interface IntegralHandler {
        void open();
    }

    public interface PageHandler {
        void open(String param);
    }

    public interface IntegralModule {
        void requestIntegralData();
    }

    public interface LaunchAppList {
        void pullList(String data);
    }

    public interface SettingsHandler {
        boolean openSettings();
    }

    public interface OrderCallback {
        void updateState(String state);
    }

    public interface QuestionModule {
        void requestWinConfig();

        int getResultState();
    }

    public interface RedPacketModule {
        void getChatList();

        void getHbGroupMsg(int action, String message);
    }

    public interface WebGlGame {
        void launch(Activity activity, String path);
    }

    /**
     * These are plain statics with no locking, so a module should set its field before other
     * threads read it.
     */
    public static GameModule gameModule;
    public static NewIntegralCallback newIntegralCallback;
    /**
     * This is a second slot of the same type as newIntegralCallback; the two are independent, and
     * setting one leaves the other null.
     */
    public static NewIntegralCallback integralCallback;
    public static ExitHandler exitHandler;
    public static PayModule payModule;
    public static PayModule payModuleV3;
    public static ChannelInfo channelInfo;
    public static DeviceInfo deviceInfo;
    public static SurveyManager survey;
    /**
     * Three roles share the AppLifecycle type, and each is started through its own init(Context).
     */
    public static AppLifecycle appInitializer;
    public static AppLifecycle appLifecycle;
    public static AppLifecycle notificationSettings;
    public static AdPlatformSdk instance;
    public static AccountModule accountModule;
    public static AuthHandler authHandler;
    public static IntegralHandler integralHandler;
    public static IntegralModule integralModule;
    /**
     * Four page roles share PageHandler, and each is opened with its own String parameter.
     */
    public static PageHandler newIntegralHandler;
    public static PageHandler newIntegralV3Handler;
    public static PageHandler questionH5Handler;
    public static PageHandler surveyH5Handler;
    public static LaunchAppList launchAppList;
    public static SettingsHandler notificationSettingsHandler;
    public static OrderCallback orderCallback;
    public static QuestionModule questionModule;
    public static RedPacketModule redPacketModule;
    public static WebGlGame webGlGame;
    public static AnalyticsClient analyticsClient;
    /**
     * It is created eagerly from the other registry class of the same simple name, so this slot is
     * filled even when no module registers one.
     */
    public static app.module.ModuleRegistry.StatsService statsService = new app.module.ModuleRegistry.StatsService();

    /**
     * The class has no instances; it only holds static fields.
     */
    private ModuleRegistry() {
    }
}
