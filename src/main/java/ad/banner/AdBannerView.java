/*
 * Renders an ad banner from a BaseAdInfo. setAdInfo picks a layout id from the ad's template type
 * and inflates it into this FrameLayout. bindViews then finds and wires the child views, and
 * setImage decodes the local image file on a background pool and fills the views on the main
 * thread. Non-picture layouts get a two-page flipper plus summary, ad mark and button styling,
 * while the picture layout only sets one image and the ad mark. Each setAdInfo call ends in
 * onShown or onLoadFailed, so setViewListener must come first to receive a missing-image failure.
 */
package ad.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import analytics.AdMonitorParams;
import app.util.Logger;
import app.util.ViewUtils;
import app.util.ScreenSizeHelper;
import app.util.AppContext;
import app.util.ThreadUtils;
import app.util.ResourceUtils;
import app.util.ThreadPools;
import app.device.ids.DeviceUtils;
import adsdk.core.impl.base.shared.utils.DeviceInfo.ImageUtils;

/**
 * Banner广告View容器。
 *
 */
public final class AdBannerView extends FrameLayout {

    /**
     * Banner View 事件监听器。
     *
     */
    public interface BannerListener {

        /**
         * Banner点击回调方法。
         *
         * @param view  被点击View
         * @param touchInfo 广告触摸数据，包含触摸坐标、View尺寸和屏幕位置信息
         */
        void onBannerClick(View view, AdMonitorParams touchInfo);

        /**
         * Banner关闭回调方法
         */
        void onClose();

        /**
         * Banner显示回调方法，bitmap一定准备完毕了才会被调用。
         * @param adBannerView  当前广告View
         */
        void onShown(AdBannerView adBannerView);

        /**
         * Banner加载失败回调方法
         */
        void onLoadFailed();

    }

    /**
     * Context 对象，构造初始化后值不变。
     */
    public Context context;

    /**
     * 图片轮播View。
     */
    public ViewFlipper flipper;

    /**
     * 关闭按钮View。
     */
    public ImageView closeView;

    /**
     * Logo图片View。
     */
    public ImageView logoView;

    /**
     * 图片模板下的图片View。
     */
    public ImageView pictureView;

    /**
     * 文本信息View，对应广告摘要。
     */
    public TextView summaryView;

    /**
     * 文本按钮View，对应广告按钮。
     */
    public TextView buttonView;

    /**
     * Banner根View。
     */
    public ViewGroup bannerRoot;

    /**
     * 右箭头。
     */
    public ImageView forwardView;

    /**
     * 广告标识文本View。
     */
    public TextView admarkView;

    /**
     * 主要内容区块。
     */
    public ViewGroup contentRoot;

    /**
     * 对广告数据的引用。
     */
    public BaseAdInfo adInfo;

    /**
     * 广告触摸数据，包含触摸坐标、View尺寸和屏幕位置信息。
     */
    public AdMonitorParams touchInfo = new AdMonitorParams();

    /**
     * View事件监听器。
     */
    public BannerListener viewListener;

    /**
     * 滑动范围距离.
     */
    public int touchSlop = -1;

    /**
     * 模板对应的布局id。
     */
    public int templateState = 0;

    /**
     * 按下时的时间戳。
     */
    public long pressTime;

    public AdBannerView(Context context) {
        this(context, null);
    }

    public AdBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Keeps the context for inflating layouts and loading the logo; every child view field stays
     * null until setAdInfo runs bindViews.
     */
    public AdBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * 获得Banner点击事件的监听器。
     * @return OnClickListener
     */
    private OnClickListener getBannerViewClickListener() {
        // Each call builds a new listener that reads viewListener and touchInfo only at click
        // time, so a listener set later, or a touch recorded after binding, is still what gets
        // reported.
        return new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (viewListener != null) {
                    viewListener.onBannerClick(view, touchInfo);
                }
            }
        };
    }

    /**
     * 根据路径设置图片资源。
     * @param imagePath 图片路径地址
     */
    private void setImage(final String imagePath) {
        // Decoding runs on the shared scheduled executor to keep file reading off the UI thread;
        // all view changes and listener callbacks are posted back to the main thread.
        ThreadPools.scheduledExecutor.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = BitmapFactory.decodeFile(imagePath, ImageUtils.getDecodeOptions());
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null bitmap, meaning the file could not be read or decoded, ends the
                        // load with onLoadFailed and leaves the views untouched.
                        if (bitmap == null) {
                            notifyLoadFailed();
                            return;
                        }
                        if (!isPictureTemplate()) {
                            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 197), HexDecryptUtils.decrypt(new byte[]{}, 150));
                            // Clearing first keeps a repeated load from stacking extra pages into
                            // the flipper.
                            flipper.removeAllViews();
                            // Two pages carry the same bitmap, each inflated as a picture click
                            // area and each forwarding clicks to onBannerClick.
                            for (int i = 0; i < 2; ++i) {
                                ImageView pictures = (ImageView) ViewUtils.inflateClickArea(context, ResourceUtils.getLayoutId(Base64DecryptUtils.decrypt(new byte[]{}, 85)), ClickAreaType.TYPE_PICTURE);
                                pictures.setImageBitmap(bitmap);
                                pictures.setOnClickListener(getBannerViewClickListener());
                                flipper.addView(pictures);
                            }
                            // 1000 * 3 gives 3000 ms between flips.
                            flipper.setFlipInterval(1000 * 3);
                            flipper.startFlipping();
                            admarkView.setText(adInfo.getAdMark());
                            // The summary colour resource is chosen by whether the device is in
                            // dark mode.
                            summaryView.setTextColor(getResources().getColor(ResourceUtils.getColorId(DeviceUtils.isDarkMode(getContext()) ? HexDecryptUtils.decrypt(new byte[]{}, 248) : HexDecryptUtils.decrypt(new byte[]{}, 200))));
                            summaryView.setText(adInfo.getSummary());
                            // Each of these three steps applies only when its own template check
                            // passes, so a layout may get none, one or several of them.
                            showLogoIfNeeded();
                            showButtonStyle();
                            animateButtonEntry();
                        } else {
                            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 50), Base64DecryptUtils.decrypt(new byte[]{}, 200));
                            pictureView.setImageBitmap(bitmap);
                            admarkView.setText(adInfo.getAdMark());
                        }
                        // Reached from both branches, so onShown fires only after a non-null
                        // bitmap has been placed in the views.
                        notifyShown();
                    }
                });
            }
        });
    }

    /**
     * 类型二模板下显示按钮。
     */
    public final void showLogoIfNeeded() {
        // Fills the banner text button only for the type-two layout; other layouts are left as
        // they are.
        if (isTypeTwoTemplate()) {
            showButton();
        }
    }

    /**
     * 给View设置OnClickListener。
     */
    public final void bindClickListener(View view, OnClickListener clickListener) {
        // Skips a null view rather than throwing, so bindViews can pass lookup results straight
        // in.
        if (view != null) {
            view.setOnClickListener(clickListener);
        }
    }

    /**
     * 显示按钮风格。
     */
    public final void showButtonStyle() {
        // For the type-three layout the button is filled at once, then one second later, on the
        // main handler, its text turns white and it gets a drawable background.
        if (isTypeThreeTemplate()) {
            showButton();
            AppContext.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    buttonView.setTextColor(Color.WHITE);
                    buttonView.setBackgroundResource(ResourceUtils.getDrawableId(Base64DecryptUtils.decrypt(new byte[]{}, 58)));
                }
            }, 1000);
        }
    }

    /**
     * 制作按钮入场动画。
     */
    public final void animateButtonEntry() {
        // Keyed on the ad's template type string rather than on the layout id; it hides the logo
        // and starts the button's entry animation.
        if (isPlainTemplate()) {
            logoView.setVisibility(View.GONE);
            buttonView.startAnimation(AnimationUtils.loadAnimation(getContext(), ResourceUtils.getAnimId(Base64DecryptUtils.decrypt(new byte[]{}, 137))));
        }
    }

    /**
     * 停止动画。
     */
    public void stopAnimations() {
        // The null checks let this run before bindViews or on the picture layout, where bindViews
        // never assigns flipper or buttonView.
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 131), Base64DecryptUtils.decrypt(new byte[]{}, 10));
        if (flipper != null) {
            flipper.stopFlipping();
        }
        if (buttonView != null) {
            buttonView.clearAnimation();
        }
    }

    /**
     * 绑定事件和初始化View变量。
     */
    public final void bindViews() {
        // Non-picture layouts expose summary, flipper, button and logo, while the picture layout
        // exposes only pictureView; contentRoot must already be inflated.
        if (!isPictureTemplate()) {
            summaryView = (TextView) ViewUtils.findTypedView(contentRoot, ResourceUtils.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 139)), ClickAreaType.TYPE_SUMMARY);
            flipper = (ViewFlipper) ViewUtils.findView(contentRoot, ResourceUtils.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 176)));
            buttonView = (TextView) ViewUtils.findTypedView(contentRoot, ResourceUtils.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 143)), ClickAreaType.TYPE_BUTTON);
            logoView = (ImageView) ViewUtils.findView(contentRoot, ResourceUtils.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 120)));
            // The logo is a drawable resource loaded through Glide, tied to the context kept at
            // construction.
            Glide.with(context).load(ResourceUtils.getDrawableId(HexDecryptUtils.decrypt(new byte[]{}, 114))).into(logoView);
            bindClickListener(summaryView, getBannerViewClickListener());
            bindClickListener(buttonView, getBannerViewClickListener());
        } else {
            pictureView = (ImageView) ViewUtils.findTypedView(contentRoot, ResourceUtils.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 95)), ClickAreaType.TYPE_PICTURE);
            bindClickListener(pictureView, getBannerViewClickListener());
        }
        // These views are looked up for every layout; root, ad mark and forward arrow report
        // clicks, and close reports onClose.
        bannerRoot = (ViewGroup) ViewUtils.findTypedView(contentRoot, ResourceUtils.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 70)), ClickAreaType.TYPE_OTHER);
        admarkView = (TextView) ViewUtils.findTypedView(contentRoot, ResourceUtils.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 20)), ClickAreaType.TYPE_ADMARK);
        closeView = (ImageView) ViewUtils.findView(contentRoot, ResourceUtils.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 188)));
        forwardView = (ImageView) ViewUtils.findTypedView(contentRoot, ResourceUtils.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 15)), ClickAreaType.TYPE_FORWARD);
        bindClickListener(bannerRoot, getBannerViewClickListener());
        bindClickListener(admarkView, getBannerViewClickListener());
        bindClickListener(forwardView, getBannerViewClickListener());
        bindClickListener(closeView, new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewListener != null) {
                    viewListener.onClose();
                }
            }
        });
    }

    /**
     * 是否图片模板。
     *
     */
    public final boolean isPictureTemplate() {
        // The template checks compare templateState, the layout id chosen in setAdInfo, with an id
        // from ResourceUtils.getLayoutId; before setAdInfo, templateState is 0.
        return templateState == ResourceUtils.getLayoutId(HexDecryptUtils.decrypt(new byte[]{}, 93));
    }

    /**
     * 是否类型二模板。
     */
    public final boolean isTypeTwoTemplate() {
        return templateState == ResourceUtils.getLayoutId(Base64DecryptUtils.decrypt(new byte[]{}, 20));
    }

    /**
     * 是否类型三模板。
     */
    public final boolean isTypeThreeTemplate() {
        return templateState == ResourceUtils.getLayoutId(HexDecryptUtils.decrypt(new byte[]{}, 113));
    }

    /**
     * 是否指定的模板类型。
     */
    public final boolean isPlainTemplate() {
        // equals is called on getTemplateType, so adInfo and its template type must both be
        // non-null here.
        return adInfo.getTemplateType().equals(HexDecryptUtils.decrypt(new byte[]{}, 6));
    }

    /**
     * 通知广告显示失败。
     */
    public void notifyLoadFailed() {
        Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 205), Base64DecryptUtils.decrypt(new byte[]{}, 135));
        if (viewListener != null) {
            viewListener.onLoadFailed();
        }
    }

    /**
     * 通知广告显示。
     */
    public void notifyShown() {
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 61), Base64DecryptUtils.decrypt(new byte[]{}, 135));
        // Visibility is set only on this success path.
        setVisibility(View.VISIBLE);
        if (viewListener != null) {
            viewListener.onShown(this);
        }

    }

    public ViewGroup getBannerRoot() {
        return bannerRoot;
    }

    public final void showButton() {
        // Looked up fresh on each call instead of reusing buttonView; if the lookup returns null,
        // nothing is changed.
        TextView bannerTextView = (TextView) ViewUtils.findTypedView(contentRoot, ResourceUtils.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 189)), ClickAreaType.TYPE_BUTTON);
        if (bannerTextView != null) {
            bannerTextView.setText(adInfo.getBannerText());
            bannerTextView.setOnClickListener(getBannerViewClickListener());
            ViewUtils.truncateWhenMeasured(bannerTextView);
        }
    }

    /**
     * 拦截触摸事件，记录点击的坐标信息。
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // 如果没有初始化，则初始化
        if (touchSlop < 0) {
            // The slop is resolved on the first touch and cached; -1 marks it as not yet read.
            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }
        int currentAction = event.getAction();
        // On down, stamp the time and start a fresh touchInfo, storing x in upX and y in pressure.
        if (currentAction == MotionEvent.ACTION_DOWN) {
            pressTime = System.currentTimeMillis();
            touchInfo = new AdMonitorParams();
            touchInfo.upX = (int) event.getX();
            touchInfo.pressure = (int) event.getY();
        } else if (currentAction == MotionEvent.ACTION_UP) {
            // On up, x goes to upY, y to timeOffset, view width to downY and view height to downX.
            touchInfo.upY = (int) event.getX();
            touchInfo.timeOffset = (int) event.getY();
            touchInfo.downY = getWidth();
            touchInfo.downX = getHeight();
            // Counts as a tap only if movement on both axes is under touchSlop and the press was
            // shorter than the tap timeout; with slop 16, a down at (100,40) and an up at (110,45)
            // passes on distance. Only then are screen coordinates stored, x in height and y in
            // width.
            if (Math.abs(touchInfo.upY - touchInfo.upX) < touchSlop &&
                    Math.abs(touchInfo.timeOffset - touchInfo.pressure) < touchSlop &&
                    Math.abs(System.currentTimeMillis() - pressTime) < ViewConfiguration.getTapTimeout()) {
                int[] location = new int[2];
                getLocationOnScreen(location);
                touchInfo.height = location[0];
                touchInfo.width = location[1];
            }
        }
        // The result is left to FrameLayout, so recording touches does not change which view
        // handles them.
        return super.onInterceptTouchEvent(event);
    }

    /**
     * 设置广告数据源，这里是入口。
     * @param adInfo 广告信息类
     */
    public void setAdInfo(BaseAdInfo adInfo) {
        this.adInfo = adInfo;

        // 根据模板类型获取布局id
        templateState = ScreenSizeHelper.getResourceIdForKey(adInfo.getTemplateType());
        // All later lookups search the ViewGroup that ViewUtils returns from inflating the chosen
        // layout into this view.
        contentRoot = (ViewGroup) ViewUtils.inflateLayout(context, templateState, this);
        bindViews();

        String imagePath = adInfo.getImgLocalPath();
        if (TextUtils.isEmpty(imagePath)) {
            // 展示图片不存在的时候的处理，图片缺失展示处理
            notifyLoadFailed();
            // Returns before setImage, so no background decode is started.
            return;
        }
        setImage(imagePath);
    }

    /**
     * 给Banner的View设置事件监听器。
     */
    public void setViewListener(BannerListener viewListener) {
        // Only the latest listener receives events, and callbacks read this field when they fire.
        this.viewListener = viewListener;
    }
}
