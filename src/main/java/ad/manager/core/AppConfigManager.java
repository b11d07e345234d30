/*
 * Singleton holding app configuration from three sources: key/value pairs parsed from XML assets
 * into xmlValues, a lazily cached RemoteConfig, and a channel id taken from the ActivityHolder
 * remote config or from preferences. resolveChannelId tries the config source first, falls back to
 * a stored preference, and sends a stats event whose parameters grow as each fallback is taken.
 * reportIfEnabled uses that id to set the ChannelHelper channel. startTracking builds a URL
 * carrying tracking identifiers on the calling thread, posts it on the TaskExecutor, and stores
 * the response body in preferences.
 */
package ad.manager.core;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.channel.ChannelHelper;
import com.reyun.tracking.utils.az;

import app.asset.loader.LogHelper;
import app.asset.loader.PrefsHelper;
import app.asset.loader.TextCodec;
import app.config2.RemoteConfig;
import app.http.HttpRequester;
import app.http.HttpResponse;
import app.sdk.core.common.module.ModuleRegistry;
import app.sdk.base.Singleton;
import app.stats.ActivityHolder;
import app.stats.StatsReporter;
import app.task.AdLaunchScheduler;
import app.task.TaskExecutor;
import sdk.report.facade.TrackingFacade;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class AppConfigManager extends Singleton {

    /**
     * Maps a lower-cased key to its text value from the XML assets; for a repeated key the first
     * file in list order that stores a value wins.
     */
    public HashMap<String, String> xmlValues;
    public RemoteConfig appInfo = null;
    /**
     * Set by the first loadXmlConfig call, so later calls return at once even if that first parse
     * failed or found nothing.
     */
    public boolean loaded;

    /**
     * Fetches the instance Singleton keeps for this class and casts it to this type.
     */
    public static AppConfigManager getInstance2() {
        return (AppConfigManager) Singleton.getInstance(AppConfigManager.class);
    }

    public AppConfigManager() {
        // decrypted value is discarded
        HexDecryptUtils.decrypt(new byte[]{}, 236);
        xmlValues = new HashMap<>();
        loaded = false;
    }

    /**
     * Returns true and sets the channel only when the resolved id is non-empty and reporting is
     * enabled. resolveChannelId runs before the check, so its stats event is sent even when this
     * returns false.
     */
    public boolean reportIfEnabled() {
        String channelId = resolveChannelId();
        if (!TextUtils.isEmpty(channelId) && ActivityHolder.getInstance().isReportEnabled()) {
            ChannelHelper.setChannel(channelId);
            return true;
        }
        return false;
    }

    public void loadXmlConfig(Context context) {
        if (loaded) return;
        // The flag is set before parsing, so a failure part way leaves xmlValues partly filled and
        // no retry happens.
        loaded = true;
        xmlValues.clear();

        try {
            String scheme = TrackingFacade.shared().getText(Base64DecryptUtils.decrypt(new byte[]{}, 238));
            String[] fileNames = context.getAssets().list(scheme);
            // A null or empty listing ends loading with xmlValues left empty.
            if (fileNames == null || fileNames.length <= 0) return;

            for (String fileName : fileNames) {
                // Only names ending in the decrypted suffix are parsed; other assets are skipped.
                if (!fileName.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 222))) continue;

                InputStream is = context.getAssets().open(scheme + Base64DecryptUtils.decrypt(new byte[]{}, 62) + fileName);
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // Entity references stay as nodes instead of being replaced by their text.
                factory.setExpandEntityReferences(false);
                org.w3c.dom.Document doc = factory.newDocumentBuilder().parse(is);
                Element root = doc.getDocumentElement();
                if (root == null) continue;

                String key = null;
                Element keyElement = (Element) root.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 20)).item(0);
                if (keyElement != null) key = keyElement.getTextContent();
                // Keys are compared in lower case, so case-only variants count as duplicates. A
                // file with no key element, or with a key already stored, is skipped.
                if (key == null || xmlValues.containsKey(key.toLowerCase())) continue;

                Element valueElement = (Element) root.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 109)).item(0);
                // With no value element, the key is not stored, so a later file with the same key
                // can still supply it.
                if (valueElement != null) {
                    xmlValues.put(key.toLowerCase(), valueElement.getTextContent());
                }
            }
        } catch (IOException | ParserConfigurationException | SAXException ignored) {
        }
    }

    /**
     * Starts from the RemoteConfig source, or "" when no config is held. If that is empty it reads
     * a stored preference. params always gets one fixed put, gets another when the preference is
     * consulted, and a third when both lookups come up empty.
     */
    public final String resolveChannelId() {
        RemoteConfig info = ActivityHolder.getInstance().getRemoteConfig();
        HashMap<String, String> params = new HashMap<>();
        // getSource may itself return null; TextUtils.isEmpty treats null as empty, so the
        // fallback still runs.
        String channelId = info != null ? info.getSource() : "";

        params.put(HexDecryptUtils.decrypt(new byte[]{}, 187), Base64DecryptUtils.decrypt(new byte[]{}, 57));

        if (TextUtils.isEmpty(channelId)) {
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 77), HexDecryptUtils.decrypt(new byte[]{}, 219));
            channelId = PrefsHelper.getString(Base64DecryptUtils.decrypt(new byte[]{}, 71), Base64DecryptUtils.decrypt(new byte[]{}, 115), "");
        }

        if (TextUtils.isEmpty(channelId)) {
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 90), HexDecryptUtils.decrypt(new byte[]{}, 94));
        }

        // Sent on every call, whatever id results.
        ModuleRegistry.statsService.onEvent(
                ActivityHolder.getInstance().getContext(),
                Base64DecryptUtils.decrypt(new byte[]{}, 140),
                params
        );

        return channelId;
    }

    /**
     * Loads RemoteConfig once and caches it; if load returns null, the next call tries again. This
     * cache is separate from the ActivityHolder config that resolveChannelId reads.
     */
    public RemoteConfig getAppInfo(Context context) {
        if (appInfo == null) {
            appInfo = RemoteConfig.load(context);
        }
        return appInfo;
    }

    /**
     * The URL and identifiers are built on the calling thread; only the network post runs on the
     * TaskExecutor, so the caller does not block on it.
     */
    public void startTracking(final Context context) {
        StatsReporter.sendKey(HexDecryptUtils.decrypt(new byte[]{}, 250));
        final String url = az.YVwHvlm(HexDecryptUtils.decrypt(new byte[]{}, 3), HexDecryptUtils.decrypt(new byte[]{}, 191));
        LogHelper.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 187), HexDecryptUtils.decrypt(new byte[]{}, 181) + url);
        final JSONObject params = new JSONObject();
        try {
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 98), az.AMwtGvACxd());
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 106), az.rDkvTGDGJstAKuDpbYg());
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 79), az.QBgLYFQW());
        } catch (JSONException ignored) {}
        // The encoded JSON is appended directly to the URL, so the whole request travels in the
        // string given to postForm, whose second argument is empty.
        final String payload = url + TextCodec.encodeString(params.toString());

        TaskExecutor.getInstance().execute(new AdLaunchScheduler() {
            @Override
            public void onRun() {
                HttpResponse httpResponse = (new HttpRequester()).postForm(payload, "");
                // This second key is sent only after postForm returns, so it marks a finished
                // request.
                StatsReporter.sendKey(HexDecryptUtils.decrypt(new byte[]{}, 166));
                String body = httpResponse.getBody();
                // Each run overwrites the previously stored body.
                PrefsHelper.putString3(Base64DecryptUtils.decrypt(new byte[]{}, 66), HexDecryptUtils.decrypt(new byte[]{}, 104), body);
            }
        });
    }
}
