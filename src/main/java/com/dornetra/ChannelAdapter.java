/*
 * Connects a host game's ad and payment framework to the MiCommplatform game-center SDK. It
 * handles SDK login, payment, the exit flow and a small logo banner. checkEnvironment reads the
 * app id and secret, hooks the exit callback and lifecycle listener, starts a 200 ms status
 * monitor and queues the banner. The monitor's stop callback decides whether verifyActivity starts
 * a login on the entry activity. A successful login sets userId, sessionId and sessionReady, which
 * loadAd and exitRunnable then read. loadAd pays directly when logged in, or logs in first, and
 * hands each purchase result to PayResultListener.
 */
package com.dornetra;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.app.ads.AbstractAdAdapter;
import com.garsanix.analytics.AnalyticsDispatcher;
import com.sdkconfig.SdkConfig;
import com.reyun.tracking.utils.az;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import app.core.task.CountdownTask;
import app.core.task.ForegroundWatcher;
import app.core.task.SignUtils;
import app.core.task.StopCallback;
import app.dialog.view.ConfigBundle;
import app.dialog.view.GameSdkManager;
import app.dialog.view.PayOrderManager;
import app.dispatch.Dispatcher;
import app.dispatch.Payload;
import ad.manager.core.ads.AdManager;
import ad.sdk.core.MessageDispatcher;
import app.asset.loader.HandlerUtils;
import app.asset.loader.LogHelper;
import app.stats.ActivityHolder;
import app.config2.SplashConfig;
import realname.core.auth.state.AuthStateHelper;
import realname.core.auth.widget.LogoDrawable;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * isStarted, loadDefault, start2 and onResultReceived are inherited from AbstractAdAdapter. Every
 * payment and login outcome leaves this class through onResultReceived with a ConfigBundle result
 * code.
 */
public class ChannelAdapter extends AbstractAdAdapter{

	/**
	 * 上报请求地址
	 */
	public static String signSecret = Base64DecryptUtils.decrypt(new byte[]{}, 19);
	
	/**
	 * SDK配置用appid
	 */
	public String appId = null;

	/**
	 * 签名密钥
	 */
	public String appSecret = null;
	
	/**
	 * 登录失败回调是否正在等待中
	 */
	public boolean loggingIn = false;
	
	/**
	 * 是否正在退出
	 */
	public boolean exitPending;
	
	/**
	 * 用户ID
	 */
	public String userId = null;
	
	/**
	 * 用户登录会话ID
	 */
	public String sessionId = null;
	
	/**
	 * 登录是否完成
	 */
	public boolean sessionReady = false;
	
	/**
	 * banner是否显示
	 */
	public boolean bannerEnabled = true;
	
	/**
	 * banner容器
	 */
	public FrameLayout bannerContainer;
	
	/**
	 * 周期检测用
	 */
	public ScheduledExecutorService mainScheduler = Executors.newScheduledThreadPool(1);
	
	/**
	 * 订单轮询用
	 */
	public ScheduledExecutorService orderScheduler = Executors.newScheduledThreadPool(1);
	
	/**
	 * 订单轮询任务
	 */
	public ForegroundWatcher orderTask;
	
	/**
	 * 周期检测任务
	 */
	public CountdownTask statusMonitor = new CountdownTask();
	
	/**
	 * 生命周期事件监听，结束周期检测任务
	 */
	public ActivityHolder.LifecycleListener lifecycleListener = new ActivityHolder.LifecycleListener() {
		@Override
		public void onEvent(int event) {
			LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 246), HexDecryptUtils.decrypt(new byte[]{}, 53));
			// Any lifecycle event, whatever its code, marks the periodic check finished. The check
			// scheduled in checkEnvironment therefore ends after the first event this listener
			// receives.
			statusMonitor.setFinished(true);
		}
	};
	
	/**
	 * 游戏内退出回调
	 */
	public Runnable exitRunnable = new Runnable() {
		@Override
		public void run() {
			LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 67), Base64DecryptUtils.decrypt(new byte[]{}, 221)+exitPending);
			
			// Blocks a second exit request while the SDK exit dialog is open. The flag is cleared
			// in onExit, onActivityCreated and onActivityDestroyed.
			if(exitPending){
				return;
			}
			
			// 已登录时走SDK的退出流程
			if(sessionReady){
				exitPending = true;
				MiCommplatform.getInstance().miAppExit(
						ActivityHolder.getInstance().getActivity(), new OnExitListner() {
							@Override
							public void onExit(int code) {
								LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 131), Base64DecryptUtils.decrypt(new byte[]{}, 220)+code+HexDecryptUtils.decrypt(new byte[]{}, 1)+ sessionReady);
								// The flag is reset before the code is checked, so any result,
								// including codes not handled below, allows a later exit request.
								exitPending = false;
								// 10001 stops order polling and passes the exit to
								// AuthStateHelper. -18006 falls back to exitApp, and any other
								// code only clears the flag.
								if (code == 10001) {
									LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 41), HexDecryptUtils.decrypt(new byte[]{}, 230));
									stopOrderPolling();
									AuthStateHelper.handleExit(ActivityHolder.getInstance().getActivity());
								} else if (code == -18006) {
									exitApp();
								}
							}
						});
			} else {
				exitApp();
			}
		}
	};
	
	static {
		HexDecryptUtils.decrypt(new byte[]{}, 252);
		HexDecryptUtils.decrypt(new byte[]{}, 203);
	}
	
	@Override
	public boolean checkEnvironment(Context context) {

		// A repeat call after start returns true without rereading config or scheduling a second
		// monitor.
		if(isStarted()){
			return true;
		}

		//1、读取appid和appSecret
		appId = GameSdkManager.getSdkManager().getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 117));
		appSecret = GameSdkManager.getSdkManager().getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 154));
		
		// A null or empty value is kept as is. Otherwise replace removes every occurrence of one
		// fixed substring.
		if(appId != null && appId.length() > 0){
			appId = appId.replace(Base64DecryptUtils.decrypt(new byte[]{}, 75), "");
		}
		
		if(appSecret != null && appSecret.length() > 0){
			appSecret = appSecret.replace(Base64DecryptUtils.decrypt(new byte[]{}, 20), "");
		}
		
		//2、xiaomi初始化
		MiCommplatform.getInstance().onUserAgreed(ActivityHolder.getInstance().getActivity());
		
		//3、退出回调
		PayOrderManager.getInstance().setOpenExitGameCallback(exitRunnable);
		
		//4、生命周期监听，管理statusMonitor
		ActivityHolder.getInstance().addLifecycleListener(lifecycleListener);
		// The stop callback must be set before scheduling, because the first run starts with no
		// delay.
		startStatusMonitor();
		// The first run is at 0 ms, then each next run starts 200 ms after the previous one ends,
		// all on mainScheduler's single thread.
		ScheduledFuture<?>  fuStatusMoniter = mainScheduler.scheduleWithFixedDelay(statusMonitor, 0, 200, TimeUnit.MILLISECONDS);
		statusMonitor.setFuture(fuStatusMoniter);
		
		//5、banner显示
		scheduleBannerShow();
		
		// The return value depends only on loadDefault. The monitor and banner timer above are
		// already running either way, and start2 runs only on success.
		if(loadDefault(context)){
			start2();
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 2秒后执行Banner的显示
	 */
	public final void scheduleBannerShow(){
		// showBanner checks bannerEnabled when it runs, 2000 ms later. A verifyActivity or monitor
		// decision in that window can therefore suppress the banner.
		MessageDispatcher.getInstance().postDelayed(new Runnable(){
			@Override
			public void run(){
				showBanner();
			}
		}, 2000);
	}
	
	/**
	 * 调用SDK登录流程，处理SDK登录返回的数据
	 * @param activity 当前活动Activity
	 * @param callback 接收登录回调数据的回调，传到登录接口回调中使用
	 */
	public final void startLogin(final Activity activity, final ResultCallback callback){
		
		LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 214), HexDecryptUtils.decrypt(new byte[]{}, 108));

		//登录前，启动订单轮询
		startOrderPolling();
		
		LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 54), Base64DecryptUtils.decrypt(new byte[]{}, 73));
		AnalyticsDispatcher.getInstance().event(ActivityHolder.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 21));
		
		MiCommplatform.getInstance().miLogin(activity,
				new OnLoginProcessListener() {
					@Override
					public void finishLoginProcess(int code, MiAccountInfo info) {
						LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 175), Base64DecryptUtils.decrypt(new byte[]{}, 62)+code);
						// 0 stores the session, -18006 is ignored with no callback at all, and
						// every other code becomes a delayed failure.
						switch (code) {
						case 0: // login success
							LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 217), HexDecryptUtils.decrypt(new byte[]{}, 177));
							// Only an account with a non-empty uid is dispatched to Dispatcher as
							// a Payload.
							if(info != null && !TextUtils.isEmpty(info.getUid())){
								Payload userPayload = new Payload();
								userPayload.setUserId(info.getUid());
								userPayload.setNickname(info.getNikename());
								LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 155), HexDecryptUtils.decrypt(new byte[]{}, 185)+userPayload.toString());
								Dispatcher.getInstance().dispatch(userPayload);
							}
							
							//隐藏banner
							hideBanner();
							
							LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 0), HexDecryptUtils.decrypt(new byte[]{}, 27));
							AnalyticsDispatcher.getInstance().event(ActivityHolder.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 51));
							
							userId = info.getUid();
							sessionId = info.getSessionId();
							// loadAd and exitRunnable test this flag to choose their logged-in
							// path.
							sessionReady = true;

							// Success is delivered on the UI thread, so callers such as loadAd's
							// requestPay run there.
							activity.runOnUiThread(new Runnable(){
								@Override
								public void run() {
									if(callback != null){
										callback.onSuccess("");
									}
								}
							});
							
							//上报登录用户信息
							reportUserActivation();
							
							break;

						case -18006:
							break;

						default: 
							// Failure is reported 1000 ms later, and at most one report is
							// pending. For example, failures 300 ms apart schedule one callback;
							// the second finds loggingIn true and is dropped. A null callback
							// drops failures entirely.
							if(callback != null && !loggingIn){
								//延时1秒后回调登录失败，期间不重复回调
								loggingIn = true;
								HandlerUtils.runDelayed(new Runnable(){
									@Override
									public void run() {
										// The flag is cleared before onFailure, so the callback
										// can start another login; verifyActivity does exactly
										// that.
										loggingIn = false;
										callback.onFailure(code, HexDecryptUtils.decrypt(new byte[]{}, 217)+code);
									}
								}, 1000);
							}
						}
					}

				});
	}
	
	/**
	 * SDK退出方法
	 */
	public void exitApp(){
		// The exit action is registered before the dialog is shown, so confirming it ends the
		// process through killProcess.
		GameSdkManager.getSdkManager().setExitAction(new Runnable() {
			@Override
			public void run() {
				android.os.Process.killProcess(android.os.Process
						.myPid());
			}
		});
	    GameSdkManager.getSdkManager().showExitDialog();
	}
	
	/**
	 * 登录方法对应的回调
	 */
	public interface ResultCallback{
		
		/**
		 * 登录成功
		 * @param code 状态码
		 */
		public void onSuccess(String code);
		
		/**
		 * 登录失败
		 * @param codeInt 状态码
		 * @param errMsg 错误消息
		 */
		public void onFailure(int codeInt, String errMsg);
	}
	
	@Override
	public String getAdId(){
		return Base64DecryptUtils.decrypt(new byte[]{}, 70);
	}

	/**
	 * 显示Banner
	 */
	public final void showBanner(){
		LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 45), Base64DecryptUtils.decrypt(new byte[]{}, 81)+bannerEnabled);
		// verifyActivity and the monitor callback set this flag false when the current activity is
		// not an entry activity or auth is not required.
		if(!bannerEnabled){
			return;
		}
		
		// The container is looked up until a non-null one is found, then cached.
		if(bannerContainer == null){
			bannerContainer = AdManager.getSharedInstance().getAdLayout(HexDecryptUtils.decrypt(new byte[]{}, 55));
		}
		
		// 若bannerContainer为空
		if (bannerContainer == null) {
			LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 126), HexDecryptUtils.decrypt(new byte[]{}, 202));
			return;
		}

		// Clearing first means repeated calls leave exactly one image in the container.
		bannerContainer.removeAllViews();

    	ImageView view = new ImageView(ActivityHolder.getInstance().getContext());
    	view.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
    	view.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
					LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 207), Base64DecryptUtils.decrypt(new byte[]{}, 44));
			}
		});
    	view.setImageDrawable(new LogoDrawable(ActivityHolder.getInstance().getActivity(), Base64DecryptUtils.decrypt(new byte[]{}, 178)));
		LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 153), Base64DecryptUtils.decrypt(new byte[]{}, 193));
		bannerContainer.addView(view);
	}
	
	/**
	 * 隐藏Banner
	 */
	public final void hideBanner(){
		LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 204), HexDecryptUtils.decrypt(new byte[]{}, 226)+bannerEnabled + HexDecryptUtils.decrypt(new byte[]{}, 132)+ bannerContainer);
		// Removal is queued through MessageDispatcher, so hide requests from SDK or scheduler
		// threads touch views there. The log line just above runs immediately.
		MessageDispatcher.getInstance().post(new Runnable() {
			@Override
			public void run() {
				if(bannerContainer == null){
					return;
				}
				LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 228), HexDecryptUtils.decrypt(new byte[]{}, 143));
				bannerContainer.removeAllViews();
				bannerContainer.setVisibility(View.GONE);
			}
		});
	}

	/** 
	  * 获取指定包的启动Activity类名
	  * @param context 
	  * @param packName 
	  * @return 启动Activity类名，获取不到时为null
	  */  
	public final String getLauncherActivityName(Context context, String packName) {  
		PackageInfo packageInfo = null;  
		try { 
			// A NameNotFoundException leaves packageInfo null, so the method returns null.
			packageInfo = context.getPackageManager().getPackageInfo(packName, 0);  
		} catch (PackageManager.NameNotFoundException e) {  
			e.printStackTrace();  
		}  
		if (packageInfo == null) {  
			return null;  
		}
		//获取主Activity
		Intent mainIntent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 179),null);  
		mainIntent.addCategory(Base64DecryptUtils.decrypt(new byte[]{}, 77));  
		mainIntent.setPackage(packageInfo.packageName);  
		PackageManager pm=context.getPackageManager();  
		// Matches activities by action and category within this package only. The loop just logs
		// each match.
		List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(mainIntent, 0);  
		for (ResolveInfo ri : resolveInfoList) {  
			LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 35), HexDecryptUtils.decrypt(new byte[]{}, 101)+ri);  
		}  
		  
		// The first match wins when several activities qualify, and an empty list yields null.
		ResolveInfo mainActivity = resolveInfoList.isEmpty() ? null : resolveInfoList.get(0);  
		if (mainActivity != null) {
			ActivityInfo activityInfo = mainActivity.activityInfo;
			String packageN = activityInfo.packageName;
			String className = activityInfo.name;
			return className;
		}
		return null;
	}
	
	/**
	 * 检查渠道值是否为空或为指定值
	 * @return
	 */
	public final boolean isChannelUnset(){
		String channel = SdkConfig.getMetaValue(HexDecryptUtils.decrypt(new byte[]{}, 184));
		LogHelper.i(HexDecryptUtils.decrypt(new byte[]{}, 203), HexDecryptUtils.decrypt(new byte[]{}, 200)+channel);
		// True for a null or empty channel, or for one fixed value. verifyActivity uses this to
		// decide whether to retry a failed login.
		return TextUtils.isEmpty(channel) || channel.equals(Base64DecryptUtils.decrypt(new byte[]{}, 41));
	}
	
	/**
	 * 订单状态报告
	 * @param cpOrderId 游戏订单
	 * @param isDelivered 是否发货
	 */
	public final void reportOrderStatus(String cpOrderId, String errMsg, boolean isDelivered){
		MiReportOrder miReportOrder = new MiReportOrder();
		miReportOrder.setCpOrderId(cpOrderId);
		miReportOrder.setDelivery(isDelivered);
		miReportOrder.setErrMsg(errMsg);
		// PayResultListener calls this only after a successful payment, with isDelivered true.
		MiCommplatform.getInstance().miReportOrder(miReportOrder);
	}
	
	public final void startOrderPolling(){
		// One task object is reused. Each call schedules it again and replaces the future it
		// holds.
		if(orderTask == null){
			orderTask = new ForegroundWatcher();
		}
		//订单查询，8秒延迟，每秒执行1次
		ScheduledFuture<?> futureForOrder = orderScheduler.scheduleWithFixedDelay(orderTask, 8, 1, TimeUnit.SECONDS);
		orderTask.setFuture(futureForOrder);
	}
	
	/**
	 * 停止订单状态轮询
	 */
	public final void stopOrderPolling(){
		LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 73), Base64DecryptUtils.decrypt(new byte[]{}, 114));
		// Once shut down, later calls only log. shutdownNow cancels queued runs and interrupts one
		// in progress after setStopped marks the task.
		if(orderScheduler == null || orderScheduler.isShutdown()){
			return;
		}
		LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 0), HexDecryptUtils.decrypt(new byte[]{}, 170));
		if(orderTask != null){
			orderTask.setStopped(true);
		}
		orderScheduler.shutdownNow();
	}
	
	/**
	 * 上报登录用户信息，并按返回结果发送统计事件
	 */
	public final void reportUserActivation() {

		// The network request runs off the calling thread. Any exception is printed, with no retry
		// and no event.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Map<String, String> paramsMap = new HashMap<String, String>();

				paramsMap.put(HexDecryptUtils.decrypt(new byte[]{}, 169), appId);
				paramsMap.put(HexDecryptUtils.decrypt(new byte[]{}, 34), userId);
				paramsMap.put(HexDecryptUtils.decrypt(new byte[]{}, 70), sessionId);

				// buildParams gives the unsigned parameter string. The signature is computed over
				// the same map with appSecret and appended after a fixed separator.
				String orignal = SignUtils.buildParams(paramsMap);
				try {

					String sign = SignUtils.sign(paramsMap, appSecret);

					String param = orignal + Base64DecryptUtils.decrypt(new byte[]{}, 49) + sign;

					// An empty result, from a non-200 reply or a request failure, ends the thread
					// with no event sent.
					String result = postRequestFor(signSecret, param);
					LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 123), Base64DecryptUtils.decrypt(new byte[]{}, 236)+result);

					if (TextUtils.isEmpty(result)) {
						return;
					}
					
					// 解析返回数据
					JSONObject jo = new JSONObject(result);
					
					String eventNum = HexDecryptUtils.decrypt(new byte[]{}, 76);
					String eventName = HexDecryptUtils.decrypt(new byte[]{}, 225);

					// A missing key gives errCode -1 and ppid 0.
					int errCode = jo.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 143), -1);
					int ppid = jo.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 1));
					LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 218), HexDecryptUtils.decrypt(new byte[]{}, 11) + ppid);

					// Only errCode 200 with code 407, 408 or 409 replaces the default event
					// values. For example, errCode 200 with code 500 keeps the defaults.
					if (200 == errCode) {
						int code = jo.optInt(HexDecryptUtils.decrypt(new byte[]{}, 89), -1);
						switch (code) {
						case 407:
							eventNum = Base64DecryptUtils.decrypt(new byte[]{}, 129);
							eventName = Base64DecryptUtils.decrypt(new byte[]{}, 202);
							break;

						case 408:
							eventNum = Base64DecryptUtils.decrypt(new byte[]{}, 178);
							eventName = HexDecryptUtils.decrypt(new byte[]{}, 14);
							break;

						case 409:
							eventNum = Base64DecryptUtils.decrypt(new byte[]{}, 122);
							eventName = HexDecryptUtils.decrypt(new byte[]{}, 190);
							break;

						default:
							break;
						}
					}

					HashMap<String, String> map = new HashMap<String, String>();
					map.put(Base64DecryptUtils.decrypt(new byte[]{}, 157), eventNum);
					map.put(Base64DecryptUtils.decrypt(new byte[]{}, 185), eventName);
					map.put(Base64DecryptUtils.decrypt(new byte[]{}, 105), Base64DecryptUtils.decrypt(new byte[]{}, 4));
					
					// 计费点为正数时才传递
					if(ppid>0){
						map.put(HexDecryptUtils.decrypt(new byte[]{}, 79), String.valueOf(ppid));
					}

					LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 103), HexDecryptUtils.decrypt(new byte[]{}, 12));
					AnalyticsDispatcher.getInstance().event(ActivityHolder.getInstance().getContext(),HexDecryptUtils.decrypt(new byte[]{}, 25), map);
				} catch (Exception e1) {
					e1.printStackTrace();
				}

			}
			
		}).start();
	}
	
	public final String postRequestFor(String urlStr,String params){
		// The body is collected here and stays empty on a non-200 reply or any exception.
		StringBuilder sb = new StringBuilder();
		HttpURLConnection connection = null;  
        try {
			URL url = new URL(urlStr);
			connection = (HttpURLConnection) url.openConnection();
			// 设置请求方式
			connection.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 204));

			// 设置header
			connection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 232),
					HexDecryptUtils.decrypt(new byte[]{}, 125));
			connection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 247), Base64DecryptUtils.decrypt(new byte[]{}, 125));
			connection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 2), Base64DecryptUtils.decrypt(new byte[]{}, 86));

			connection.setUseCaches(false);
			// 设置是否向HttpURLConnection输出
			connection.setDoOutput(true);
			// 设置是否从HttpURLConnection读入，默认情况下是true;
			connection.setDoInput(true);

			// The connect and read limits are 10 s each, so a slow server can hold this thread for
			// about 20 s.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.connect();
			DataOutputStream output = new DataOutputStream(
					connection.getOutputStream());
			// DataOutputStream.writeBytes keeps only the low byte of each char, so params must
			// contain single-byte characters.
			output.writeBytes(params);
			output.flush();
			output.close();

			// 取得服务器返回的状态 ok return 200

			if (connection.getResponseCode() == 200) {

				// The body is read only on status 200, with a fixed charset. Each line gets a
				// separator appended, including the last one.
				BufferedReader br = new BufferedReader(new InputStreamReader(
						connection.getInputStream(),HexDecryptUtils.decrypt(new byte[]{}, 45)));

				String line = null;
				while ((line = br.readLine()) != null) {
					sb.append(line + HexDecryptUtils.decrypt(new byte[]{}, 92));
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}finally {  
			if (connection != null) {  
				// Runs on every path once a connection object exists, including after exceptions.
				connection.disconnect();
			}
	  	} 
        return sb.toString();
	}
	
	@Override
	public void loadAd(final Activity activity, final ConfigBundle bundle) {
		// If the adapter is not started, it reports -2 at once without attempting login.
		if(!isStarted()){
			LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 250), Base64DecryptUtils.decrypt(new byte[]{}, 60));
			bundle.setResultCode(-2);
			onResultReceived(bundle);
			return;
		}
		// When logged in it pays directly. Otherwise it logs in first, then pays on success or
		// reports code 1 on failure.
		if(sessionReady){
			LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 227), Base64DecryptUtils.decrypt(new byte[]{}, 247));
			requestPay(activity, bundle, true);
		} else if(!sessionReady){
			LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 162), HexDecryptUtils.decrypt(new byte[]{}, 194));
			// 未登录时先登录，登录成功后再支付
			startLogin(activity, new ResultCallback() {
				@Override
				public void onSuccess(String code) {
					// Runs on the UI thread, because startLogin posts success there.
					requestPay(activity, bundle, true);
				}
				@Override
				public void onFailure(int codeInt, String errMsg) {
					bundle.setResultMessage(Base64DecryptUtils.decrypt(new byte[]{}, 48));
					bundle.setResultCode(1);
					onResultReceived(bundle);
				}
			});
		}
	}
	
	public final void requestPay(Activity activity, final ConfigBundle bundle, final boolean payRetry){
		LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 104), Base64DecryptUtils.decrypt(new byte[]{}, 130) + bundle);
		
		String goodCode = bundle.getProductCode();
		// Only null is rejected with -3; an empty product code still goes to the SDK.
		if(goodCode == null){
			// 商品编码为空
			bundle.setResultCode(-3);
			onResultReceived(bundle);
			return;
		}
		
		// cpUserInfo joins two values from az and the bundle's extra info with fixed separators.
		final String extraInfo = az.rDkvTGDGJstAKuDpbYg() + Base64DecryptUtils.decrypt(new byte[]{}, 144) + az.tnKsGK() + Base64DecryptUtils.decrypt(new byte[]{}, 220) + bundle.getExtraInfo();
		
		MiBuyInfo miBuy = new MiBuyInfo();
		miBuy.setCpOrderId(bundle.getOrderId());
		miBuy.setProductCode(goodCode);
		// Each purchase is for a quantity of exactly 1.
		miBuy.setCount(1);
		miBuy.setCpUserInfo(extraInfo);
		
		LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 239), Base64DecryptUtils.decrypt(new byte[]{}, 140) + bundle.getOrderId());
		LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 100), HexDecryptUtils.decrypt(new byte[]{}, 178) + extraInfo);
		
		// pay
		payWithInfo(activity, bundle, miBuy, true);
	}
	
	/**
	 * PayResultListener keeps the activity, bundle and MiBuyInfo, so a retry after re-login
	 * resends the same order.
	 */
	public final void payWithInfo(final Activity activity, final ConfigBundle bundle, MiBuyInfo miBuyInfo, final boolean payRetry){
		//unipay
		MiCommplatform.getInstance().miUniPay(activity, miBuyInfo,
				new PayResultListener(this, bundle, payRetry, activity, miBuyInfo));
	}

	@Override
	public int getChannelId() {
		return 106;
	}

	@Override
	public int getAdType() {
		return 3;
	}

    @Override
	public void onActivityCreated(Activity activity) {
		super.onActivityCreated(activity);
		// A recreated activity clears the flag, so an exit interrupted by recreation can be
		// requested again.
		exitPending = false;
	}
	
	@Override
	public void onActivityStarted(Activity activity) {
		super.onActivityStarted(activity);
	}
    
	@Override
	public void onActivityDestroyed(Activity activity) {
		super.onActivityDestroyed(activity);
		if(exitPending){
			exitPending = false;
		}
	}
    
    /**
     * 当前Activity为配置的入口Activity或启动Activity时发起登录，否则关闭banner
     * @param activity
     */
    public final void verifyActivity(final Activity activity){
    	// A null or finishing activity gets neither a login nor a banner change.
    	if(activity == null || activity.isFinishing()){
    		LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 225), HexDecryptUtils.decrypt(new byte[]{}, 103));
    		return;
    	}
    	
		String channelActivity = SplashConfig.getInstance().getMainActivityName();
		String nowActivity = activity.getClass().getName();
		// The launcher activity serves as a second entry point beside the one configured in
		// SplashConfig.
		String sdkActivity = getLauncherActivityName(activity, activity.getPackageName());
		LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 142), HexDecryptUtils.decrypt(new byte[]{}, 160)+channelActivity+HexDecryptUtils.decrypt(new byte[]{}, 197)+nowActivity+HexDecryptUtils.decrypt(new byte[]{}, 132)+sdkActivity);
		// Login starts only on one of the two entry activities. Any other activity, such as a
		// settings screen, turns the banner off.
		if(nowActivity.equals(channelActivity) || nowActivity.equals(sdkActivity)){
			startLogin(activity, new ResultCallback() {
				@Override
				public void onSuccess(String code) {
					LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 89), Base64DecryptUtils.decrypt(new byte[]{}, 53)+code);
				}
				@Override
				public void onFailure(int codeInt, String errMsg) {
					LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 18), Base64DecryptUtils.decrypt(new byte[]{}, 235));
					// Retries login on the same activity while the channel is unset. Each retry
					// comes at least 1 s after the failure, because of startLogin's delay. Retries
					// stop once login succeeds, the activity finishes or a channel value appears.
					if(isChannelUnset()){
						verifyActivity(activity);
					}
				}
			});
		}else{
			LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 65), HexDecryptUtils.decrypt(new byte[]{}, 197));
			bannerEnabled = false;
			hideBanner(); //非配置的Activity不显示banner
		}
    }
    
    /**
     * 设置周期检测的回调
     */
    public final void startStatusMonitor(){
    	// statusMonitor calls this when it stops, which the lifecycle listener triggers on the
    	// first activity event.
    	statusMonitor.setCallback(new StopCallback() {
			
			@Override
			public void onStop() {
				boolean authRequired = AuthStateHelper.isAuthRequired();
				LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 236), HexDecryptUtils.decrypt(new byte[]{}, 206)+authRequired);
				// If auth is required, the banner is re-enabled and the current activity is
				// checked for login. Otherwise the banner is disabled and hidden.
				if(authRequired){
					bannerEnabled = true;
					Activity activity = ActivityHolder.getInstance().getActivity();
					verifyActivity(activity);
				} else {
					bannerEnabled = false;
					hideBanner();
				}
			}
		});
    }
    
}
