/*
 * Shows a banner ad inside a FrameLayout: bind inflates a layout picked from the ad's template
 * type, finds and fills its child views, then loads the ad's local image before making the view
 * visible. Template 2 puts two copies of the image in a flipper that alternates between them, and
 * other templates use one ImageView. Clicks on content views, the close view and the five-elements
 * links go to one BannerListener or open a web page activity. onInterceptTouchEvent records each
 * gesture into touchInfo, which is handed to the listener on a banner click. setViewListener
 * should come before bind, since an empty image path calls onError synchronously inside bind.
 */
package ad.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.ad.banner.BannerAdTemplateType;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import analytics.AdMonitorParams;
import app.popup.animation.BounceAnimation;
import scheduler.AdInfoStore;
import app.util.ActivityUtils;
import app.device.ids.DeviceUtils;
import app.util.Logger;
import app.util.ResourceUtils;
import app.util.RoundOutlineProvider;
import app.util.ThreadPools;
import app.util.ThreadUtils;
import app.util.ViewUtils;

/**
 * Banner view
 */
public final class BannerAdView extends FrameLayout {

  /**
   * Kept from the constructor and used by bind to inflate the template layout.
   */
  public Context context;

  public BaseAdInfo adInfo;

  public BannerAdTemplateType templateType;

  public Activity activity;

  public ViewGroup rootView;

  public TextView summaryView;

  public ViewFlipper flipper;

  public TextView downloadView;

  public ImageView pictureView;

  public ViewGroup bannerRoot;

  public TextView admarkView;

  public ImageView closeView;

  public ImageView forwardView;

  public MimoTemplateFiveElementsView fiveElementsView;

  /**
   * -1 means not read yet; the scaled slop is fetched once, on the first intercepted touch.
   */
  public int touchSlop = -1;

  /**
   * Reused by updateTimer across calls; release cancels it and sets it back to null so a later
   * updateTimer builds a new one.
   */
  public BounceAnimation countdownTimer;

  public BannerListener viewListener;

  /**
   * Wall-clock time of the last ACTION_DOWN, used to measure how long the gesture lasted.
   */
  public long lastTouchTime;

  /**
   * Replaced on every ACTION_DOWN, so a click passes the values of the latest gesture; the initial
   * instance means a click never passes null.
   */
  public AdMonitorParams touchInfo = new AdMonitorParams();

  public BannerAdView(Context context) {
    this(context, null);
  }

  public BannerAdView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
  }

  /**
   * A new listener per call; it reads viewListener and touchInfo only when clicked, so later
   * changes to either are seen.
   */
  private OnClickListener getBannerViewClickListener() {
    return new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (viewListener != null) {
          viewListener.onBannerClick(v, touchInfo);
        }
      }
    };
  }

  /**
   * The background task only posts back to the main thread, so all view work runs there; show is
   * called once the image requests are queued, not when loading finishes.
   */
  private void setImage(String url) {
    ThreadPools.scheduledExecutor.submit(new Runnable() {
      @Override
      public void run() {
        ThreadUtils.runOnMainThread(new Runnable() {
          @Override
          public void run() {
            if (templateType == BannerAdTemplateType.TEMPLATE_2) {
              flipper.setOnClickListener(getBannerViewClickListener());
              flipper.removeAllViews();
              // Two identical image views give the flipper something to switch between; each loads
              // the same url with centerCrop.
              for (int i = 0; i < 2; i++) {
                ImageView imageView = new ImageView(getContext());
                Glide.with(getContext())
                    .load(url)
                    .centerCrop()
                    .error(ResourceUtils.getDrawableId(
                        HexDecryptUtils.decrypt(new byte[]{}, 135)))
                    .placeholder(ResourceUtils.getDrawableId(
                        Base64DecryptUtils.decrypt(new byte[]{}, 226)))
                    .into(imageView);
                flipper.addView(imageView, new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
              }
              // Outline clipping needs API 21, so on older releases the flipper keeps square
              // corners.
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                flipper.setOutlineProvider(new RoundOutlineProvider(
                    DeviceUtils.dpToPx(getContext(), 2.18f)));
                flipper.setClipToOutline(true);
              }
              // The flipper switches image every 3000 ms until release stops it.
              flipper.setFlipInterval(3000);
              flipper.startFlipping();
              updateTimer();
            } else {
              Glide.with(getContext()).load(url).into(pictureView);
              pictureView.setOnClickListener(getBannerViewClickListener());
            }
            show();
          }
        });
      }
    });
  }

  /**
   * Cancels a running bounce before restarting it so the same animation is not started twice; does
   * nothing when the layout has no download view.
   */
  public final void updateTimer() {
    if (downloadView != null) {
      if (countdownTimer != null && countdownTimer.isRunning()) {
        countdownTimer.cancel();
      }
      if (countdownTimer == null) {
        countdownTimer = new BounceAnimation(false);
      }
      countdownTimer.animateView(downloadView);
      countdownTimer.start();
    }
  }

  /**
   * adInfo and templateType are set before bindViews because it reads both to fill text and
   * five-elements colours.
   */
  public void bind(Activity activity, BaseAdInfo adInfo) {
    this.adInfo = adInfo;
    this.activity = activity;
    templateType = BannerAdTemplateType.typeOf(adInfo);
    rootView = (ViewGroup) ViewUtils.inflate(context,
        templateType.getLayoutId(adInfo.isUseAppElements()), this);
    bindViews();
    String url = adInfo.getImgLocalPath();
    // An empty path reports onError and skips setImage, so show and onShown never run for this ad.
    if (TextUtils.isEmpty(url)) {
      notifyFailed();
    } else {
      setImage(url);
    }
  }

  public final void setClickListenerSafely(View view, OnClickListener listener) {
    if (view != null) {
      view.setOnClickListener(listener);
    }
  }

  /**
   * Returns quietly for an empty url or a gone activity; any exception during launch is logged
   * instead of thrown, so a failed link cannot break the click path.
   */
  public final void openWebView(String url) {
    try {
      if (TextUtils.isEmpty(url) || ActivityUtils.isActivityGone(activity)) {
        return;
      }
      // The ad is stored under its id, and the same id goes into the intent, so the web activity
      // can find the ad again.
      AdInfoStore.store(adInfo.getId(), adInfo);
      Intent intent = new Intent(activity, WebViewActivity.class);
      // NEW_TASK lets the activity start even when it is not launched from a normal task.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 56), adInfo.getId());
      intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 227), url);
      intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 249),
          Base64DecryptUtils.decrypt(new byte[]{}, 207));
      activity.startActivity(intent);
      Logger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 119),
          Base64DecryptUtils.decrypt(new byte[]{}, 92));
    } catch (Exception e) {
      Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 98),
          Base64DecryptUtils.decrypt(new byte[]{}, 57), e);
    }
  }

  /**
   * Each step checks for null, so this can run before bind or more than once.
   */
  public void release() {
    Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 129),
        Base64DecryptUtils.decrypt(new byte[]{}, 80));
    if (flipper != null) {
      flipper.stopFlipping();
    }
    if (downloadView != null) {
      downloadView.clearAnimation();
    }
    if (countdownTimer != null) {
      countdownTimer.cancel();
      countdownTimer = null;
    }
  }

  /**
   * Each lookup is tagged with a click-area type, and any view may be absent from a given
   * template, so every later use checks for null.
   */
  public final void bindViews() {
    summaryView = (TextView) ViewUtils.findTypedView(rootView, ResourceUtils.getViewId(
        Base64DecryptUtils.decrypt(new byte[]{}, 23)),
        ClickAreaType.TYPE_SUMMARY);
    flipper = (ViewFlipper) ViewUtils.findTypedView(rootView, ResourceUtils.getViewId(
        HexDecryptUtils.decrypt(new byte[]{}, 36)),
        ClickAreaType.TYPE_PICTURE);
    downloadView = (TextView) ViewUtils.findTypedView(rootView, ResourceUtils.getViewId(
        HexDecryptUtils.decrypt(new byte[]{}, 211)),
        ClickAreaType.TYPE_BUTTON);
    pictureView = (ImageView) ViewUtils.findTypedView(rootView, ResourceUtils.getViewId(
        Base64DecryptUtils.decrypt(new byte[]{}, 160)),
        ClickAreaType.TYPE_PICTURE);
    bannerRoot = (ViewGroup) ViewUtils.findTypedView(rootView, ResourceUtils.getViewId(
        HexDecryptUtils.decrypt(new byte[]{}, 193)),
        ClickAreaType.TYPE_OTHER);
    admarkView = (TextView) ViewUtils.findTypedView(rootView, ResourceUtils.getViewId(
        HexDecryptUtils.decrypt(new byte[]{}, 68)),
        ClickAreaType.TYPE_ADMARK);
    // The close view is found without a click-area type and gets its own listener that calls
    // onClose rather than onBannerClick.
    closeView = (ImageView) ViewUtils.findView(rootView, ResourceUtils.getViewId(
        HexDecryptUtils.decrypt(new byte[]{}, 190)));
    forwardView = (ImageView) ViewUtils.findTypedView(rootView, ResourceUtils.getViewId(
        HexDecryptUtils.decrypt(new byte[]{}, 167)),
        ClickAreaType.TYPE_FORWARD);
    fiveElementsView = (MimoTemplateFiveElementsView) ViewUtils.findTypedView(rootView,
        ResourceUtils.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 60)),
        ClickAreaType.TYPE_OTHER);
    // The content views share one behaviour: a tap reports onBannerClick with the current
    // touchInfo.
    setClickListenerSafely(summaryView, getBannerViewClickListener());
    setClickListenerSafely(downloadView, getBannerViewClickListener());
    setClickListenerSafely(bannerRoot, getBannerViewClickListener());
    setClickListenerSafely(admarkView, getBannerViewClickListener());
    setClickListenerSafely(forwardView, getBannerViewClickListener());
    setClickListenerSafely(closeView, new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (viewListener != null) {
          viewListener.onClose();
        }
      }
    });
    if (downloadView != null) {
      downloadView.setText(adInfo.getBannerText());
    }
    if (admarkView != null) {
      admarkView.setText(adInfo.getAdMarkSpannable());
    }
    if (summaryView != null) {
      summaryView.setText(adInfo.getSummary());
    }
    if (fiveElementsView != null) {
      fiveElementsView.setTextColor(templateType.getFiveElementsTextColor());
      fiveElementsView.a(adInfo.getAppName(), adInfo.getAppDeveloper(),
          adInfo.getAppVersion(), adInfo.getAppPrivacy(), adInfo.getAppPermission(),
          true, templateType.isFiveElementsHasShadowLayer());
      // Both callbacks route their url to openWebView, which ignores empty urls.
      fiveElementsView.setOnItemClickListener(new MimoTemplateFiveElementsView.g() {
        @Override
        public void a(View v, String url) {
          openWebView(url);
        }
        @Override
        public void b(View v, String url) {
          openWebView(url);
        }
      });
    }
  }

  /**
   * Called when the ad has no local image path; the listener, if any, hears onError.
   */
  public void notifyFailed() {
    Logger.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 122),
        Base64DecryptUtils.decrypt(new byte[]{}, 97));
    if (viewListener != null) {
      viewListener.onError();
    }
  }

  /**
   * Sets visibility before onShown so the listener sees a visible view.
   */
  public void show() {
    Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 220),
        Base64DecryptUtils.decrypt(new byte[]{}, 0));
    setVisibility(View.VISIBLE);
    if (viewListener != null) {
      viewListener.onShown(this);
    }
  }

  public ViewGroup getBannerRoot() {
    return bannerRoot;
  }

  public TextView getDownLoadView() {
    return downloadView;
  }

  /**
   * Only observes touches: it always returns the superclass result, so child views still receive
   * and handle every event.
   */
  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (touchSlop < 0) {
      touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }
    // getAction is compared without masking, so multi-touch pointer actions match neither branch
    // and leave touchInfo unchanged.
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      lastTouchTime = System.currentTimeMillis();
      touchInfo = new AdMonitorParams();
      // On press, x goes into upX and y into pressure.
      touchInfo.upX = (int) ev.getX();
      touchInfo.pressure = (int) ev.getY();
    } else if (ev.getAction() == MotionEvent.ACTION_UP) {
      // On release, x goes into upY, y into timeOffset, and the view's width and height into downY
      // and downX.
      touchInfo.upY = (int) ev.getX();
      touchInfo.timeOffset = (int) ev.getY();
      touchInfo.downY = getWidth();
      touchInfo.downX = getHeight();
      // Example: slop 24 px, press at (100, 40), release at (105, 42) after 80 ms gives deltas 5
      // and 2, both under the slop, so the location is recorded if 80 ms is under the tap timeout.
      float xDelta = Math.abs(touchInfo.upY - touchInfo.upX);
      float yDelta = Math.abs(touchInfo.timeOffset - touchInfo.pressure);
      float duration = Math.abs(System.currentTimeMillis() - lastTouchTime);
      // A short tap without movement also records the view's position on screen
      if (xDelta < touchSlop && yDelta < touchSlop
          && duration < ViewConfiguration.getTapTimeout()) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        // The screen x goes into height and the screen y into width.
        touchInfo.height = location[0];
        touchInfo.width = location[1];
      }
    }

    return super.onInterceptTouchEvent(ev);
  }

  /**
   * Replaces any earlier listener; null turns off every callback, since each call site checks for
   * null.
   */
  public void setViewListener(BannerListener listener) {
    this.viewListener = listener;
  }

  /**
   * Callbacks from the banner: a content click with its touch values, a close tap, a shown view
   * and a missing image.
   */
  public interface BannerListener {

    void onBannerClick(View view, AdMonitorParams params);

    void onClose();

    void onShown(BannerAdView view);

    void onError();
  }
}
