/*
 * Shows a consent screen as a centered window that fills the full width. It builds service lines
 * and an age-rating image from SplashConfig, plus a text whose highlighted ranges open documents
 * through ConfigManager. Every button click goes through the single onClick, which tells buttons
 * apart by the integer tag set in onCreate. Accepting stops the ConsentChecker scheduler and shows
 * its interstitial task if there is one. Closing releases the scheduler and closes that task
 * instead; both paths then finish the activity. Depending on the version flag from
 * getAgreementFlag, closing or declining may first pass through a cancel-confirmation dialog.
 */
package com.cyviren;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.dw.hcdpp.mi.R;

import sdk.core.ConsentChecker;
import sdk.core.widget.CustomDialog;
import app.config2.SplashConfig;
import app.remote.config.ConfigManager;
import app.stats.StatsReporter;
import app.asset.loader.DeviceUtils;
import app.asset.loader.LogHelper;

public class AgreementActivity extends FragmentActivity implements
		OnClickListener {

	// 声明相关控件
	private Button positiveBtn, closeBtn;
	private Button nagativeBtn;
	private ImageView ageAppropriateTips;
	/**
	 * The layout root, made INVISIBLE while the cancel dialog is up and VISIBLE again when the
	 * user returns to the screen.
	 */
	private View rootView = null;

	/**
	 * The age-rating type from splashVisible(): 1 to 3 pick an image, anything else hides it.
	 * onClick later passes it to dialogShown to choose the link for that image.
	 */
	public int flag = 0;
	private final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 0x55);
	/**
	 * Read from the launching Intent with a default of 0, and passed unchanged to every
	 * fetchConfigA/B/C call made from the text links.
	 */
	public int companyIndex = 0;

	@SuppressLint("WrongConstant")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// 获取当前应用程序的目标版本
		int targetSdkVersion = getApplicationInfo().targetSdkVersion;

		// 检测系统版本：Android 8（Oreo）的 API level 是 26，而 Android 9（Pie）的 API level 是 28
		if (targetSdkVersion >= Build.VERSION_CODES.P &&
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
				Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {

			// On Android 8.x devices, when the app targets API 28 or higher, no orientation is
			// requested and only an event is logged. On every other device the orientation comes
			// from forceUpdate().
			LogHelper.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 0xd3),
					Base64DecryptUtils.decrypt(new byte[]{}, 0x2c));

		} else {
			// 设置屏幕方向
			setRequestedOrientation(SplashConfig.getInstance().forceUpdate());
		}

		// 初始化SDK配置
		SplashConfig.getInstance().init(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skm);
		rootView = findViewById(R.id.lw0);
		// 设置对话框的布局参数：宽度为屏幕宽度，高度为WRAP_CONTENT（适应内容）
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// 居中显示
		getWindow().setGravity(Gravity.CENTER);

		// 初始化文本视图以显示不同的服务描述
		TextView serviceA = (TextView) findViewById(R.id.vvy);
		TextView serviceB = (TextView) findViewById(R.id.hc8);
		TextView serviceC = (TextView) findViewById(R.id.u2n);

		// 初始时隐藏所有服务描述文本视图
		serviceA.setVisibility(View.GONE);
		serviceB.setVisibility(View.GONE);
		serviceC.setVisibility(View.GONE);


		// 获取SDK配置中的描述文本数组
		String[] descTexts = SplashConfig.getInstance().descText();

		// 检查描述文本数组是否非空
		if (null != descTexts && descTexts.length > 0) {
			// 遍历描述文本数组
			for (int i = 0; i < SplashConfig.getInstance().descText().length; i++) {
				// descText() is called again for each index, and each entry is tested against all
				// three markers. One entry can reveal several services, and a service matched by
				// two entries is just set to the same text twice.
				String descText = SplashConfig.getInstance().descText()[i];

				// 根据描述文本内容来显示相应的服务描述
				if (descText.contains(Base64DecryptUtils.decrypt(new byte[]{}, 0x25))) {
					serviceB.setVisibility(View.VISIBLE);
					serviceB.setText(getResources().getString(R.string.e_e)
							+ getResources().getString(R.string.uw4));
				}
				if (descText.contains(Base64DecryptUtils.decrypt(new byte[]{}, 0xe4))) {
					serviceA.setVisibility(View.VISIBLE);
					serviceA.setText(getResources().getString(R.string.r_n)
							+ getResources().getString(R.string.dt5));
					
				}
				if (descText.contains(Base64DecryptUtils.decrypt(new byte[]{}, 0xda))) {
					serviceC.setVisibility(View.VISIBLE);
					serviceC.setText(getResources().getString(R.string.j90)
							+ getResources().getString(R.string.iqc));
				}
			}
		} else {
			// 如果没有描述文本，默认显示服务B的描述
			serviceB.setVisibility(View.VISIBLE);
			// A null or empty description array falls back to showing service B alone.
			serviceB.setText(getResources().getString(R.string.e_e)
					+ getResources().getString(R.string.uw4));
		}

		// 从Intent中获取公司索引参数
		companyIndex = getIntent().getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 0x3f), 0);

		// 初始化文本视图以显示隐私协议
		TextView textViewAgreement = findViewById(R.id.dbj);
		// LinkMovementMethod is what lets the ClickableSpans in this text receive taps; without it
		// the links would only be coloured.
		textViewAgreement.setMovementMethod(LinkMovementMethod.getInstance());
		textViewAgreement.setText(createSpannableString(0), BufferType.SPANNABLE);

		// 获取关闭按钮、拒绝按钮和同意按钮的引用，并设置标签和tag
		closeBtn = (Button) findViewById(R.id.hfh);
		// Tags 1, 2 and 3 map to the close, accept and decline cases in onClick. The age image
		// gets no tag, so its clicks reach the else branch there.
		closeBtn.setTag(1);
		nagativeBtn = (Button) findViewById(R.id.kud);
		nagativeBtn.setTag(3);
		positiveBtn = (Button) findViewById(R.id.ai6);
		positiveBtn.setTag(2);
		// 获取适龄提示图标的引用
		ageAppropriateTips = (ImageView) findViewById(R.id.bnm);

		// 获取SDK配置中的适龄提示类型
		LogHelper.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 0xe3),
				HexDecryptUtils.decrypt(new byte[]{}, 0x16) + SplashConfig.getInstance().splashVisible());
		// 设置适龄提示的可见性和图片资源
		flag = SplashConfig.getInstance().splashVisible();
		switch (flag) {
		case 1:
			ageAppropriateTips.setVisibility(View.VISIBLE);
			ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.wp));

			break;
		case 2:
			ageAppropriateTips.setVisibility(View.VISIBLE);
			ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.gdw));
			break;
		case 3:
			ageAppropriateTips.setVisibility(View.VISIBLE);
			ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.tdm));
			break;

		default:
			ageAppropriateTips.setVisibility(View.GONE);
			break;
		}

		// 设置各个按钮的点击监听器
		closeBtn.setOnClickListener(this);
		nagativeBtn.setOnClickListener(this);
		positiveBtn.setOnClickListener(this);
		ageAppropriateTips.setOnClickListener(this);

		// 获取协议版本标志
		int agreementFlag = getAgreementFlag();
		// The decline button appears only for versions 4, 5 and 6. An unset config maps to 6, so
		// the button shows by default.
		if (agreementFlag == 4 || agreementFlag == 5 || agreementFlag == 6) {
			nagativeBtn.setVisibility(View.VISIBLE);
		} else {
			nagativeBtn.setVisibility(View.GONE);
		}

		// 设置沉浸式模式
		DeviceUtils.setImmersiveMode(this);
		// 发送页面加载统计事件
		StatsReporter.sendKey(Base64DecryptUtils.decrypt(new byte[]{}, 0x0e));
	}

	@SuppressLint("InflateParams")
	private Dialog createMyDialog(Context context, String title,
			String positiveResID, String nagativeResID,
			OnClickListener positiveListener, OnClickListener nagativeListener,
			OnClickListener onCloseClick) {
		// The dialog is 330 wide with content height. Its text uses the dialog variant of the
		// spannable, and a null listener leaves that button or close icon with no click handler.
		Dialog myDialog = new CustomDialog(context, 330.0F, LayoutParams.WRAP_CONTENT, R.layout.lwy, R.style.en9);

		myDialog.setContentView(R.layout.lwy);
		TextView text = (TextView) myDialog.findViewById(R.id.w8h);
		Button positiveBtn = (Button) myDialog.findViewById(R.id.btn_positive);
		Button nagativeBtn = (Button) myDialog.findViewById(R.id.btn_negative);

		ImageView onCloseView = (AppCompatImageView) myDialog.findViewById(R.id.lj_);

		text.setMovementMethod(LinkMovementMethod.getInstance());
		text.setText(createSpannableString(1), BufferType.SPANNABLE);

		positiveBtn.setText(positiveResID);
		nagativeBtn.setText(nagativeResID);
		if (null != positiveListener) {
			positiveBtn.setOnClickListener(positiveListener);
		}
		if (null != nagativeListener) {
			nagativeBtn.setOnClickListener(nagativeListener);
		}
		if (null != onCloseClick) {
			onCloseView.setOnClickListener(onCloseClick);
		}
		return myDialog;

	}

	/**
	 * 弹窗时的协议和隐私政策
	 *
	 * @param flag
	 * 1用于取消确认弹窗，0用于页面本身
	 */
	private SpannableStringBuilder createSpannableString(int flag) {
		// Link ranges are fixed character offsets that must line up with the chosen string
		// resource. On the page (flag 0) they cover 7..13, 14..20 and 21..29; in the dialog (flag
		// 1) they cover 2..6, 7..11 and 12..18. The second range reuses agreementSize. A string
		// shorter than an end offset makes setSpan throw IndexOutOfBoundsException.
		SpannableStringBuilder spannable;
		String timeOutStr = SplashConfig.getInstance().timeoutMs();
		// An empty timeoutMs selects the two-link text; otherwise a three-link text with a privacy
		// range is used.
		String str = TextUtils.isEmpty(timeOutStr) ? getResources().getString(R.string.b1m) : getResources().getString(R.string.t3l);
		int agreemenTx = 14;
		int privacyTx = 21;
		int agreementSize = 6;
		int privacySize = 8;
		int tiSize = 7;
		if (flag == 1) {
			str = TextUtils.isEmpty(timeOutStr) ? getResources().getString(R.string.x8y) : getResources().getString(R.string.ow8);
			agreemenTx = 7;
			privacyTx = 12;
			agreementSize = 4;
			privacySize = 6;
			tiSize = 2;
		}
		spannable = new SpannableStringBuilder();
		spannable.append(str);
		if (TextUtils.isEmpty(timeOutStr)) {
			spannable.setSpan(new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 0xf0))), tiSize, tiSize + agreementSize,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			spannable.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 0xe8))), agreemenTx, agreemenTx + agreementSize,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		} else {

			spannable.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 0x8e))), tiSize, tiSize + agreementSize,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			spannable.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 0x10))), agreemenTx, agreemenTx + agreementSize,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			spannable.setSpan(new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 0xd4))), privacyTx, privacyTx + privacySize, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		// Each ClickableSpan's updateDrawState sets its own colour and removes the underline,
		// drawn over the ForegroundColorSpan on the same range. A tap reports a stat and asks
		// ConfigManager to open the matching document for companyIndex.
		spannable.setSpan(new ClickableSpan() {
			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 0xd8)));// 可设置自己喜欢的颜色
				// 去掉下划线
				ds.setUnderlineText(false);
			}

			@Override
			public void onClick(View widget) {
				StatsReporter.sendKey(Base64DecryptUtils.decrypt(new byte[]{}, 0xf5));
				ConfigManager.obtain().fetchConfigA(AgreementActivity.this, companyIndex);
			}
		}, tiSize, tiSize + agreementSize, 0);

		spannable.setSpan(new ClickableSpan() {
			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 0x4b)));// 可设置自己喜欢的颜色
				// 去掉下划线
				ds.setUnderlineText(false);
			}

			@Override
			public void onClick(View widget) {
				ConfigManager.obtain().fetchConfigB(AgreementActivity.this, companyIndex);
				StatsReporter.sendKey(HexDecryptUtils.decrypt(new byte[]{}, 0xff));
			}
		}, agreemenTx, agreemenTx + agreementSize, 0);
		// The third link exists only when timeoutMs is non-empty, matching the three-link text
		// picked above.
		if (!TextUtils.isEmpty(timeOutStr)) {
			spannable.setSpan(new ClickableSpan() {
				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					ds.setColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 0x26)));// 可设置自己喜欢的颜色
					// 去掉下划线
					ds.setUnderlineText(false);

				}

				@Override
				public void onClick(View widget) {
					ConfigManager.obtain().fetchConfigC(AgreementActivity.this, companyIndex);
					StatsReporter.sendKey(HexDecryptUtils.decrypt(new byte[]{}, 0x30));
				}
			}, privacyTx, privacyTx + privacySize, 0);
		}
		return spannable;
	}

	/**
	 * 获取协议版本，未设置时返回6
	 */
	private int getAgreementFlag() {
		// -1 means no version is configured and becomes 6; every other value passes through
		// unchanged.
		int flag = ConfigManager.obtain().getConfigVersion();
		if (flag == -1) {
			flag = 6;
		}
		return flag;
	}

	/**
	 * Kept in a field so the anonymous listeners can cancel it; each showCancelDialog call
	 * replaces it.
	 */
	private Dialog cancelDialog;

	/**
	 * Hides the screen behind a dialog that neither back nor an outside touch can dismiss. One
	 * button takes the same accept path as tag 2. The other returns to the screen, or closes
	 * everything when flag is 3 or 6. The close icon always returns to the screen.
	 */
	private void showCancelDialog(final int flag) {
		StatsReporter.sendKey(Base64DecryptUtils.decrypt(new byte[]{}, 0x5d));
		cancelDialog = createMyDialog(AgreementActivity.this, "", getString(R.string.hvl),
				getString(R.string.b7_), new OnClickListener() {

					@Override
					public void onClick(View v) {
						StatsReporter.sendKey(HexDecryptUtils.decrypt(new byte[]{}, 0xdf));
						cancelDialog.cancel();
						ConsentChecker.scheduler(AgreementActivity.this).stop();
						if (ConsentChecker.scheduler(AgreementActivity.this).interstitialTask != null) {
							ConsentChecker.scheduler(AgreementActivity.this).interstitialTask.show();
						}
						finish();
					}
				}, new OnClickListener() {
					@Override
					public void onClick(View v) {
						StatsReporter.sendKey(Base64DecryptUtils.decrypt(new byte[]{}, 0xca));
						// Reached from the X button for flags 2, 3, 5 and 6, and from decline for
						// 5 and 6. For example, flag 6 closes the whole flow here, while flag 2
						// restores the screen.
						if (flag == 3 || flag == 6) {
							closeDialog();
						} else {
							cancelDialog.cancel();
							rootView.setVisibility(View.VISIBLE);
						}

					}
				}, new OnClickListener() {
					@Override
					public void onClick(View v) {
						StatsReporter.sendKey(Base64DecryptUtils.decrypt(new byte[]{}, 0xa6));
						cancelDialog.cancel();
						rootView.setVisibility(View.VISIBLE);
					}
				});
		cancelDialog.setCancelable(false);
		cancelDialog.setCanceledOnTouchOutside(false);
		// 显示对话框
		cancelDialog.show();
		// INVISIBLE rather than GONE keeps the window's size while the root is hidden.
		rootView.setVisibility(View.INVISIBLE);
	}
	@Override
	public void onClick(View v) {
		if (v.getTag() != null) {
			// Unboxes the Integer tag; a tag of any other type would throw ClassCastException.
			int tag = (int) v.getTag();
			switch (tag) {
			case 1:
				// “X”点击
				StatsReporter.sendKey(HexDecryptUtils.decrypt(new byte[]{}, 0xc7));
				int flag = getAgreementFlag();
				// Flags 1 and 4, or any other unlisted value, close at once without asking for
				// confirmation.
				if (flag == 2 || flag == 3 || flag == 5 || flag == 6) {
					showCancelDialog(flag);
				} else {
					closeDialog();
				}
				break;
			case 2:// 同意
				StatsReporter.sendKey(Base64DecryptUtils.decrypt(new byte[]{}, 0x19));
				// Stop is the accept path; closeDialog uses release instead and closes the
				// interstitial task rather than showing it.
				ConsentChecker.scheduler(AgreementActivity.this).stop();
				if (ConsentChecker.scheduler(AgreementActivity.this).interstitialTask != null) {
					ConsentChecker.scheduler(AgreementActivity.this).interstitialTask.show();
				}
				finish();

				break;
			case 3:// 不同意
				StatsReporter.sendKey(Base64DecryptUtils.decrypt(new byte[]{}, 0x44));
				int cancelFlag = getAgreementFlag();
				if (cancelFlag == 5 || cancelFlag == 6) {
					showCancelDialog(cancelFlag);
				} else {
					closeDialog();
				}
				break;

			default:
				break;
			}

		} else {
			// The age image asks SplashConfig for a link for the current flag and opens it only
			// when the result is non-empty.
			if (v.getId() == R.id.bnm) {
				String url = SplashConfig.getInstance().dialogShown(this, flag);
				if (!TextUtils.isEmpty(url)) {
					SplashConfig.getInstance().openUrl(this, url);
				}
			}

		}

	}

	private void closeDialog() {
		// The scheduler is fetched again for each use rather than held, so each call goes through
		// ConsentChecker.scheduler(this).
		ConsentChecker.scheduler(AgreementActivity.this).release();
		if (ConsentChecker.scheduler(AgreementActivity.this).interstitialTask != null) {
			ConsentChecker.scheduler(AgreementActivity.this).interstitialTask.close();
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed so it cannot finish the screen; all other keys keep default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Returns false without calling super, which skips Activity's default check that can
		// finish a window-like activity on a touch outside it.
		return false;
	}

}
