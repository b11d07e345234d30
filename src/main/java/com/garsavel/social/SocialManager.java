/*
 * Keeps one process-wide registry of social agents and routes the game's requests to them by the
 * integer each agent returns from getAdType. init does its work once: it collects class names from
 * XML asset entries, creates each class that implements AdCallback, adds it to the registry only
 * when its initAsync completion runs, and then reads a default agent type from another XML asset.
 * Login, logout, share, invite and similar calls are posted to the main thread through
 * HandlerUtils.runOnMain, while the status queries answer on the caller's thread. Activity
 * lifecycle events go to every registered agent, and a value set by setWxAppid is cached and
 * handed to TextCallbacks whether they register before or after it arrives.
 */
package com.garsavel.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.eo.an.AdCallback;

import app.lifecycle.ParamsCallback;
import app.lifecycle.RequestParams;
import app.lifecycle.TextCallback;
import app.asset.loader.AssetLoader;
import app.asset.loader.HandlerUtils;
import app.sdk.support.asset.loader.Logger;
import app.stats.ActivityHolder;
import sdk.report.facade.TrackingFacade;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 社交权限的分发给授权器
 */
public class SocialManager {
	/** Receives an agent's answer as its values: null when there is no agent or it answered nothing. */
	public interface ValuesCallback {
		void onValues(HashMap<String, String> values);
	}

	/**
	 * Agent class names found by loadAgentConfigs; because it is static, all instances share it,
	 * and each call to loadAgentConfigs that has a non-null context clears and refills it.
	 */
	private static final List<String> configValues = new ArrayList<String>() {
		{
		}
	};
	/**
	 * Agents whose initAsync has finished; lookups scan it in insertion order, and it stays empty
	 * until those completions run.
	 */
	private List<AdCallback> agents = new ArrayList<AdCallback>();
	/**
	 * TextCallbacks waiting for wxAppid; registerWxConfigCallback creates it lazily, and it is a
	 * copy-on-write list so flushWxConfigCallbacks can remove entries while it iterates a
	 * snapshot.
	 */
	private CopyOnWriteArrayList<TextCallback> wxConfigCallbacks;
	private boolean inited = false;
	/**
	 * Agent type used by getDefaultAgent: 0 until init runs, then 1 unless the asset read in init
	 * names another of the types 1 to 4.
	 */
	private int defaultAgentId = 0;
	/**
	 * Declared volatile so a value written by setWxAppid on one thread is seen by
	 * registerWxConfigCallback on another.
	 */
	private volatile String wxAppid;

	private static SocialManager instance = null;

	/**
	 * Lazily creates the single instance that every task and method here reaches through
	 * getInstance.
	 */
	public static SocialManager getInstance() {
		if (instance == null) {
			instance = new SocialManager();
		}
		return instance;
	}

	/**
	 * Each activity method below hands its event to every registered agent in registration order;
	 * agents still finishing initAsync are not yet in the list and miss the event.
	 */
	public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		for (AdCallback agent : agents) {
			agent.onActivityResult(activity, requestCode, resultCode, data);
		}
	}

	public void activityOnConfigurationChanged(Activity activity, Configuration newConfig) {
		for (AdCallback agent : agents) {
			agent.onConfigurationChanged(activity, newConfig);
		}
	}

	/**
	 * Runs init first, so the first activity creation starts agent loading; the loop then reaches
	 * only agents whose initAsync has already completed.
	 */
	public void activityOnCreate(Activity activity) {
		init();
		for (AdCallback agent : agents) {
			agent.onRestart(activity);
		}
	}

	public void activityOnDestroy(Activity activity) {
		for (AdCallback agent : agents) {
			agent.onStart(activity);
		}
	}

	public void activityOnNewIntent(Activity activity, Intent intent) {
		for (AdCallback agent : agents) {
			agent.onNewIntent(activity, intent);
		}
	}

	public void activityOnPause(Activity activity) {
		for (AdCallback agent : agents) {
			agent.onStop(activity);
		}
	}

	public void activityOnRestart(Activity activity) {
		for (AdCallback agent : agents) {
			agent.onWindowFocusChanged(activity);
		}
	}

	public void activityOnResume(Activity activity) {
		for (AdCallback agent : agents) {
			agent.onGlobalLayout(activity);
		}
	}

	public void activityOnSaveInstanceState(Activity activity, Bundle outState) {
		for (AdCallback agent : agents) {
			agent.onActivityCreated(activity, outState);
		}
	}

	public void activityOnStop(Activity activity) {
		for (AdCallback agent : agents) {
			agent.onRelease(activity);
		}
	}

	public void activityonStart(Activity activity) {
		for (AdCallback agent : agents) {
			agent.onUserLeave(activity);
		}
	}

	/**
	 * Forwards a permission request to the agent with type agentId and converts its RequestParams
	 * answer into a HashMap, as the login callbacks do; it runs on the caller's thread, not
	 * through runOnMain.
	 */
	public void askPeopleForSomething(int agentId, String[] features, String message, String key, int type,
			final ValuesCallback callback) {
		AdCallback agent = SocialManager.getInstance().getAgent(agentId);
		if (agent != null) {
			agent.requestPermissions(type, features, message, key, new ParamsCallback() {

				@Override
				public void onParams(RequestParams params) {
					HashMap<String, String> map = new HashMap<String, String>();
					if (params != null) {
						params.setValues(map);
					}
					if (callback != null) {
						callback.onValues(params != null ? map : null);
					}
				}
			});
		}
		else if (callback != null) {
			callback.onValues(null);
		}
	}

	/**
	 * Linear search by getAdType: if two agents report the same type, the one registered first
	 * wins, and null means no agent with that type has finished initialising.
	 */
	public AdCallback getAgent(int type) {
		for (AdCallback agent : agents) {
			if (agent.getAdType() == type) {
				return agent;
			}
		}
		return null;
	}

	public AdCallback getDefaultAgent() {
		return getAgent(defaultAgentId);
	}

	/**
	 * Synchronous read of the agent's getAdConfig result, copied into a new map; returns null when
	 * the agent or its config is missing.
	 */
	public HashMap<String, String> getLoginResult(int agentId) {
		AdCallback agent = SocialManager.getInstance().getAgent(agentId);
		if (agent != null) {
			RequestParams ad = agent.getAdConfig();
			if (ad != null) {
				HashMap<String, String> map = new HashMap<String, String>();
				ad.setValues(map);
				return map;
			}
		}
		return null;
	}

	/**
	 * Works like getLoginResult but copies the RequestParams returned by getAdManager.
	 */
	public HashMap<String, String> getUserInfo(int agentId) {
		AdCallback agent = SocialManager.getInstance().getAgent(agentId);
		if (agent != null) {
			RequestParams ua = agent.getAdManager();
			if (ua != null) {
				HashMap<String, String> map = new HashMap<String, String>();
				ua.setValues(map);
				return map;
			}
		}
		return null;
	}

	/**
	 * Only the first call does any work: inited is set under the lock before loading starts, so a
	 * later call does not retry anything that failed in this block.
	 */
	public void init() {
		synchronized (this) {
			if (inited) {
				return;
			}
			inited = true;
			loadAgentConfigs(ActivityHolder.getInstance().getContext());
			// Each class is created here, but its agent joins agents only in its initAsync
			// completion, so getAgent can still return null after init returns.
			for (String className : configValues) {
				instantiateAgent(className);
			}
			// Fallback default type, kept when the asset below is missing or unreadable or names
			// none of the four known values.
			defaultAgentId = 1;
			// 从资源配置中读取默认的代理类型
			try {
				// The asset is parsed as XML; the text of the first element with a fixed tag name
				// is compared, ignoring case, with four fixed strings that map in order to types
				// 1, 2, 3 and 4. Any exception leaves defaultAgentId at 1.
				InputStream is = ActivityHolder.getInstance().getContext().getAssets()
						.open(Base64DecryptUtils.decrypt(new byte[]{}, 77));
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				DocumentBuilder builder = factory.newDocumentBuilder();
				Document doc = builder.parse(is);
				Element root = doc.getDocumentElement();
				if (root != null) {
					Element node = (Element) root.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 96)).item(0);
					if (node != null) {
						String value = node.getTextContent();
						if (value.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 144))) {
							defaultAgentId = 1;
						}
						else if (value.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 223))) {
							defaultAgentId = 2;
						}
						else if (value.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 151))) {
							defaultAgentId = 3;
						}
						else if (value.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 35))) {
							defaultAgentId = 4;
						}
					}
				}
			}
			catch (Exception e) {
			}
		}
	}

	/**
	 * Runs on the main thread. It needs a non-null entry under one key, then reads the agent type
	 * from the map under a second key; that entry must hold a decimal integer or Integer.parseInt
	 * throws. The empty callback ignores the agent's answer.
	 */
	public void invite(final HashMap<String, String> params) {
		HandlerUtils.runOnMain(new Runnable() {

			@Override
			public void run() {
				if (params != null) {
					if (params.get(Base64DecryptUtils.decrypt(new byte[]{}, 14)) != null) {
						AdCallback ad = SocialManager.getInstance().getAgent(
								Integer.parseInt(params.get(Base64DecryptUtils.decrypt(new byte[]{}, 19))));
						if (ad != null) {
							ad.onAdInfo(params, new ParamsCallback() {

								@Override
								public void onParams(RequestParams params) {
								}
							});
						}
					}
				}
			}
		});
	}

	/**
	 * Synchronous counterpart of invite's lookup: it reports the agent's isCloseOnClick value, or
	 * false when params, the entry or the agent is missing.
	 */
	public Boolean inviteEnable(HashMap<String, String> params) {
		if (params != null) {
			if (params.get(HexDecryptUtils.decrypt(new byte[]{}, 5)) != null) {
				AdCallback ad = SocialManager.getInstance().getAgent(
						Integer.parseInt(params.get(Base64DecryptUtils.decrypt(new byte[]{}, 39))));
				if (ad != null) {
					return ad.isCloseOnClick();
				}
			}
		}
		return false;
	}

	/**
	 * The three status checks below map to the agent's isLoaded, isEnabled and isReady, and each
	 * answers false when no agent with that type is registered.
	 */
	public boolean isInited(int info) {
		AdCallback agent = SocialManager.getInstance().getAgent(info);
		if (agent != null) {
			return agent.isLoaded();
		}
		return false;
	}

	public boolean isLogined(int info) {
		AdCallback agent = SocialManager.getInstance().getAgent(info);
		if (agent != null) {
			return agent.isEnabled();
		}
		return false;
	}

	public boolean isSupportSocialAgent(int agent) {
		AdCallback ad = SocialManager.getInstance().getAgent(agent);
		if (ad != null) {
			return ad.isReady();
		}
		return false;
	}

	/**
	 * Hands key and value to the agent's onKeyValue on the caller's thread, and does nothing when
	 * the agent is absent.
	 */
	public void launchMiniProgram(int agent, String key, String value) {
		AdCallback ad = SocialManager.getInstance().getAgent(agent);
		if (ad != null) {
			ad.onKeyValue(key, value);
		}
	}

	/**
	 * Acts only when site is 3. getPackageInfo throws when a fixed package is not installed, so
	 * the try path builds its URI from app, and the catch path builds one from page with a
	 * different intent action.
	 */
	public void launchPage(int site, String app, String page) {
		if (site == 3) {
			Context context = null;
			try {
				String appPackageName = HexDecryptUtils.decrypt(new byte[]{}, 247);
				context = ActivityHolder.getInstance().getContext();
				context.getPackageManager().getPackageInfo(appPackageName, 0);
				context = ActivityHolder.getInstance().getContext();
				String packageUrl = Base64DecryptUtils.decrypt(new byte[]{}, 166);
				String url = Base64DecryptUtils.decrypt(new byte[]{}, 186) + app;
				Intent intent = new Intent(packageUrl, Uri.parse(url));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // the context is the application's
				context.startActivity(intent);
				return;
			}
			catch (Exception e) {
				context = ActivityHolder.getInstance().getContext();
				String url = HexDecryptUtils.decrypt(new byte[]{}, 5) + page;
				String packageUrl = HexDecryptUtils.decrypt(new byte[]{}, 205);
				Intent intent = new Intent(packageUrl, Uri.parse(url));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // the context is the application's
				context.startActivity(intent);
			}
		}
	}

	/**
	 * The login overloads post a task to the main thread; the overloads without a callback pass
	 * null, so the agent's answer is converted and then dropped.
	 */
	public void login(int agent) {
		HandlerUtils.runOnMain(new LoginTask(this, agent, null));
	}

	/**
	 * Uses LoginWithTypeTask, which passes type to the agent's onAdShown.
	 */
	public void login(final int agent, final int type) {
		HandlerUtils.runOnMain(new LoginWithTypeTask(this, agent, type, null));
	}

	public void login(final int agent, final ValuesCallback callback) {
		HandlerUtils.runOnMain(new LoginTask(this, agent, callback));
	}

	/**
	 * Calls release on the matching agent on the main thread; an unknown type does nothing.
	 */
	public void logout(final int agent) {
		HandlerUtils.runOnMain(new Runnable() {

			@Override
			public void run() {
				AdCallback ad = SocialManager.getInstance().getAgent(agent);
				if (ad != null) {
					ad.release();
				}
			}
		});
	}

	/**
	 * Calls clearCache on the matching agent on the main thread; an unknown type does nothing.
	 */
	public void openApplication(final int agent) {
		HandlerUtils.runOnMain(new Runnable() {

			@Override
			public void run() {
				AdCallback ad = SocialManager.getInstance().getAgent(agent);
				if (ad != null) {
					ad.clearCache();
				}
			}
		});
	}

	/**
	 * Always targets agent type 1, not defaultAgentId. When that agent is missing,
	 * callback.onParams(null) is called directly, so callback must be non-null in that case.
	 */
	public void openWxCustomer(final String key, final String value, final ParamsCallback callback) {
		HandlerUtils.runOnMain(new Runnable() {

			@Override
			public void run() {
				AdCallback ad = SocialManager.getInstance().getAgent(1);
				if (ad != null) {
					ad.requestAdWithKey(key, value, callback);
				}
				else {
					callback.onParams(null);
				}
			}
		});
	}

	/**
	 * The list is created even when callback is null, which then returns early. If wxAppid is
	 * already non-empty, the callback gets it at once and is not stored; otherwise it waits for
	 * setWxAppid.
	 */
	public void registerWxConfigCallback(TextCallback callback) {
		if (wxConfigCallbacks == null) {
			wxConfigCallbacks = new CopyOnWriteArrayList<TextCallback>();
		}
		if (callback == null) {
			return;
		}
		if (!TextUtils.isEmpty(wxAppid)) {
			callback.onText(wxAppid);
			return;
		}
		wxConfigCallbacks.add(callback);
	}

	/**
	 * Passes params to the agent's onEvent synchronously; nothing happens for an unknown type.
	 */
	public void setUserInfo(int agentId, HashMap<String, String> params) {
		AdCallback ad = SocialManager.getInstance().getAgent(agentId);
		if (ad != null) {
			ad.onEvent(params);
		}
	}

	/**
	 * Stores the value before flushing, so callbacks queued earlier receive it and later
	 * registrations get it directly; a null or empty appid is still delivered to the queued
	 * callbacks.
	 */
	public void setWxAppid(String appid){
		this.wxAppid = appid;
		flushWxConfigCallbacks();
	}

	/**
	 * Works like invite: on the main thread it checks one entry, parses the agent type from
	 * another, calls requestAd, and only logs the name from the answer.
	 */
	public void share(final HashMap<String, String> params) {
		HandlerUtils.runOnMain(new Runnable() {

			@Override
			public void run() {
				if (params != null) {
					if (params.get(Base64DecryptUtils.decrypt(new byte[]{}, 17)) != null) {
						AdCallback ad = SocialManager.getInstance().getAgent(
								Integer.parseInt(params.get(Base64DecryptUtils.decrypt(new byte[]{}, 217))));
						if (ad != null) {
							ad.requestAd(params, new ParamsCallback() {

								@Override
								public void onParams(RequestParams params) {
									if (params != null) {
										String newName = params.getName();
										Log.i(HexDecryptUtils.decrypt(new byte[]{}, 72), newName);
									}
								}
							});
						}
					}
				}
			}
		});
	}

	/**
	 * Passes null as the callback, so the result is discarded; a type of 0 takes the
	 * removeListener path in UpdateUserInfoTask.
	 */
	public void updateUserInfo(int agentId, int type) {
		HandlerUtils.runOnMain(new UpdateUserInfoTask(this, agentId, type, null));
	}

	/**
	 * Always passes type 0, which UpdateUserInfoTask routes to removeListener with a
	 * UserInfoCallback.
	 */
	public void updateUserInfo(final int agent, final ValuesCallback callback) {
		HandlerUtils.runOnMain(new UpdateUserInfoTask(this, agent, 0, callback));
	}

	/**
	 * Locks on the class, not on this instance. Each queued callback gets the current wxAppid and
	 * is then removed; the removal does not disturb the loop because the copy-on-write iterator
	 * walks a snapshot. With nothing queued, it only logs.
	 */
	private void flushWxConfigCallbacks() {
		synchronized (SocialManager.class) {
			if (wxConfigCallbacks == null || wxConfigCallbacks.size() == 0) {
				Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 91), HexDecryptUtils.decrypt(new byte[]{}, 205));
			}
			else {
				for (TextCallback callback : wxConfigCallbacks) {
					callback.onText(wxAppid);
					wxConfigCallbacks.remove(callback);
				}
			}

		}
	}

	// 按类名加载代理，异步初始化完成后加入列表
	private void instantiateAgent(String className) {
		Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 235), HexDecryptUtils.decrypt(new byte[]{}, 211) + className);
		if (className == null) {
			return;
		}
		// Classes that do not implement AdCallback are skipped without notice; newInstance needs
		// an accessible no-argument constructor, and the catch below swallows any failure.
		final Class<?> checker = AdCallback.class;
		ClassLoader loader = getClass().getClassLoader();
		try {
			Class<?> clz = loader.loadClass(className);
			if (checker.isAssignableFrom(clz)) {
				final AdCallback agent = (AdCallback) clz.newInstance();
				Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 252),
						Base64DecryptUtils.decrypt(new byte[]{}, 108));
				agent.initAsync(ActivityHolder.getInstance().getContext(), new Runnable() {

					@Override
					public void run() {
						String msg = Base64DecryptUtils.decrypt(new byte[]{}, 170) + className;
						Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 9), msg);
						// Adding inside the completion means an agent becomes visible to getAgent
						// only after its initAsync finishes.
						agents.add(agent);
					}
				});
			}
		}
		catch (Exception e) {

		}
	}

	// 从配置的 XML 条目中收集代理类名
	private void loadAgentConfigs(Context context) {
		Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 17), Base64DecryptUtils.decrypt(new byte[]{}, 158));
		// Without a context nothing is cleared, so configValues keeps its earlier contents.
		if (context == null) {
			return;
		}
		configValues.clear();
		try {
			// The entry location comes from TrackingFacade text under a fixed key; each string
			// returned by AssetLoader.loadEntries is then parsed as its own XML document.
			String target = TrackingFacade.shared().getText(Base64DecryptUtils.decrypt(new byte[]{}, 125));
			String msg = Base64DecryptUtils.decrypt(new byte[]{}, 43) + target;
			Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 55), msg);
			List<String> xmls = AssetLoader.loadEntries(context, target);

			String xmlMsg = HexDecryptUtils.decrypt(new byte[]{}, 49) + xmls;
			Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 95), xmlMsg);
			if (xmls != null && xmls.size() != 0) {
				for (String xml : xmls) {
					ByteArrayInputStream inputStream = new ByteArrayInputStream(xml.getBytes());
					DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
					DocumentBuilder builder = factory.newDocumentBuilder();
					Document doc = builder.parse(inputStream);
					Element root = doc.getDocumentElement();
					if (root != null) {
						Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 248), HexDecryptUtils.decrypt(new byte[]{}, 30));
						// Only the first element with this tag adds a class name for each entry;
						// entries without that element add nothing.
						NodeList nodes = root.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 66));
						Element fullName = (Element) nodes.item(0);
						if (fullName != null) {
							configValues.add(fullName.getTextContent());
							msg = Base64DecryptUtils.decrypt(new byte[]{}, 62) + fullName.getTextContent();
							Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 141), msg);
						}
					}
				}
			}
		}
		catch (IOException e) {
			// A parse or read failure stops the loop over the remaining entries but keeps the
			// names already added; exception types not listed here are not caught by this method.
			e.printStackTrace();
		}
		catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
		finally {
			Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 144), Base64DecryptUtils.decrypt(new byte[]{}, 89));
		}
	}
}
