/*
 * Forwards the facade's game-system calls to ActivityHolder. Reports and logins go out as named
 * form requests whose answers reach the shared response callback, while the config, notice and
 * feedback calls are handed on as they are. It also keeps a word list that each wordFilter answer
 * replaces as a whole and that filterWords reads. Both sides lock the same list, so a replacement
 * is never seen half done.
 */
package app.sdk.core.service.system;

import android.text.TextUtils;

import app.stats.ActivityHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The game-system service of the facade: account login and reports, its configuration, the
 * login notice, feedback and the word filter. It talks to the game system through ActivityHolder.
 */
public class AdError {

    private static final AdError INSTANCE = new AdError();

    private final List<String> filteredWords = new ArrayList<>();

    public static AdError getInstance() {
        return INSTANCE;
    }

    public void reportSystem(int behaviorId, String openId, int mins, int count, int promoteType,
                             String accName, String foundName, String foundAccName) {
        // Field names and values alternate in the varargs, so their order pairs each name with its
        // value.
        ActivityHolder.getInstance().request("reportSystem", ActivityHolder.getInstance().responseHandler(),
                "behaviorId", behaviorId, "openId", openId, "mins", mins, "count", count,
                "promoteType", promoteType, "accName", accName, "foundName", foundName, "foundAccName", foundAccName);
    }

    public void loginSystem(int behaviorId, String accName, String extra1, String extra2, String extra3, int mins,
                            int foundName, int levelUpScene, int accountType, String foundAccName, String openId,
                            String param1, String param2) {
        ActivityHolder.getInstance().request("loginSystem", ActivityHolder.getInstance().responseHandler(),
                "behaviorId", behaviorId, "accName", accName, "extra1", extra1, "extra2", extra2, "extra3", extra3,
                "mins", mins, "foundName", foundName, "levelUpScene", levelUpScene, "accountType", accountType,
                "foundAccName", foundAccName, "openId", openId, "param1", param1, "param2", param2);
    }

    public void refreshConfig() {
        // Version 0 is sent as the config version. The answer replaces ActivityHolder's game
        // config and ad rules and is then forwarded to the response callback.
        ActivityHolder.getInstance().initGameConfig(0);
    }

    public void fetchLoginNotice() {
        ActivityHolder.getInstance().getLoginNoticeConfig();
    }

    public void showFeedback(String title, String content) {
        ActivityHolder.getInstance().openFeedback(title, content);
    }

    /** Loads the filtered words (one a line) from the game system. */
    public void updateWordFilter() {
        ActivityHolder.getInstance().request("wordFilter", new ActivityHolder.RequestCallback() {
            @Override
            public void onAnswer(int code, String body) {
                // A failed request gives a null body, and returning here keeps the previous list
                // instead of clearing it.
                if (body == null) {
                    return;
                }
                synchronized (filteredWords) {
                    filteredWords.clear();
                    // Splits on newlines, trims each word and skips blank ones, so a body of
                    // "cat", an empty line and " dog " yields the two words cat and dog.
                    for (String word : body.split("\\n")) {
                        if (!TextUtils.isEmpty(word.trim())) {
                            filteredWords.add(word.trim());
                        }
                    }
                }
            }
        });
    }

    /** The text with each filtered word masked by as many "*". */
    public String filterWords(String text) {
        if (text == null) {
            return null;
        }
        synchronized (filteredWords) {
            for (String word : filteredWords) {
                StringBuilder mask = new StringBuilder();
                for (int i = 0; i < word.length(); i++) {
                    mask.append('*');
                }
                // Words are applied one after another in list order, so overlapping words depend
                // on that order. With ab before abc, the text abc becomes **c, and abc never
                // matches.
                text = text.replace(word, mask.toString());
            }
        }
        return text;
    }
}
