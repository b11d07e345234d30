/*
 * Renders a native overlay ad inside a banner-sized view. initView reads the style from tracker
 * and builds one of two layouts. Styles 9, 10 and 11 get a small icon layout; every other style
 * inflates a full layout with title, description, media and call-to-action views. Both layouts
 * record an OverlayHolder.Builder in holderBuilder and then wire listeners. onAdRendered later
 * sizes the banner through setupTextLines, then either hands off to renderAd (full styles) or
 * binds the holder and shows the ad at once (icon styles). Media images land in mediaView, and the
 * bitmap held in bitmap2 is recycled by onExposure, which the close button also triggers.
 */
package ad.splash.view;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ad.sdk.core.common.util.DensityUtils;
import image.cache.ImageCache;
import app.asset.loader.LogHelper;
import ad.manager.core.AdItem;
import ad.manager.core.AdViewHost;
import app.ad.overlay.NativeOverlayAd;
import app.ad.overlay.OverlayHolder;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.dw.hcdpp.mi.R;
import com.dorvalia.RatioFrameLayout;

public class NativeAdView3 extends ads.widget.nativead.NativeAdView {

    /**
     * Set only by setupFullLayout, so all three stay null for the icon styles 9, 10 and 11;
     * callToActionView is picked from two candidate views by style.
     */
    public TextView titleView, descriptionView,callToActionView;
    public ImageView closeButton;
    public LinearLayout logoContainer;
    public RatioFrameLayout mediaView;
    public ViewGroup container;
    /**
     * Pixel height that setupTextLines derives from a per-style dp value; it is also applied as
     * this view's layout height.
     */
    public int bannerHeight;
    /**
     * Holds either the RGB_565 copy made in setImageViewParams or the bitmap loaded from the image
     * URL; onExposure recycles it and sets it to null.
     */
    public Bitmap bitmap2;
    /**
     * Copied from tracker in initView before any layout is built, because setupFullLayout and
     * setupTextLines both branch on it.
     */
    public int adStyle;
    public NativeAdView3(Context context, NativeOverlayAd nativeAd) {
        super(context, nativeAd);
        HexDecryptUtils.decrypt(new byte[]{}, 211);
    }

    /**
     * Static accessor used by the image-load callback to reach tracker; getAdInfo below returns
     * the same field.
     */
    public static AdItem getAdData(NativeAdView3 view) {
        return view.tracker;
    }

    /**
     * Stores the bitmap as bitmap2 and returns it unchanged, so a caller can chain the call.
     */
    public static Bitmap setBitmap(NativeAdView3 view, Bitmap bitmap) {
        view.bitmap2 = bitmap;
        return bitmap;
    }

    public static AdItem getAdInfo(NativeAdView3 view) {
        return view.tracker;
    }

    public static Bitmap getBitmap(NativeAdView3 view) {
        return view.bitmap2;
    }

    @Override
    public void onExposure() {
        super.onExposure();
        Bitmap bitmap = this.bitmap2;
        // The isRecycled check keeps a second call, such as close followed by a later exposure,
        // from recycling the same bitmap twice; nulling it afterwards makes getBitmap return null.
        if (bitmap != null && !bitmap.isRecycled()) {
            this.bitmap2.recycle();
            this.bitmap2 = null;
        }
    }

    @Override
    public String getNoticeId() {
        return HexDecryptUtils.decrypt(new byte[]{}, 203);
    }
    @Override
    public void initView() {
        adStyle = tracker.getAdStyle();
        // Styles 9, 10 and 11 get the icon layout; these are the same three styles for which
        // setupTextLines returns false.
        if (adStyle == 9 || adStyle ==10 || adStyle ==11) {
            setupIconLayout();
        } else {
            setupFullLayout();
        }
        // The layout must exist before setupListeners, which attaches handlers only to the
        // closeButton and callToActionView that the layout just created.
        activeViews.add(this);
        setupListeners();
    }

    @Override
    public void onAdRendered(AdViewHost host) {
        // A view that already has a parent is not rendered again; it logs, reports through tracker
        // and returns before any sizing.
        if (getParent() != null) {
            LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 213),
                    Base64DecryptUtils.decrypt(new byte[]{}, 249) + this);
            tracker.reportError(HexDecryptUtils.decrypt(new byte[]{}, 130),
                    HexDecryptUtils.decrypt(new byte[]{}, 17), "", "");
            return;
        }
        // setupTextLines both sets the banner height and picks the path: true for full styles
        // (resources then renderAd), false for icon styles.
        if (setupTextLines()) {
            setAdResources(host);
            renderAd(host);
        } else {
            // Icon styles skip resource rendering: the view is marked ready, the holder is built
            // from the builder saved in the layout step, and the ad is shown directly.
            ready = true;
            if (holderBuilder != null) {
                bindHolder(holderBuilder.build());
            }
            showAd(host,getNoticeId());
        }
    }

    /**
     * 创建分层图标样式
     */
    public final void setupIconLayout() {
        container = new FrameLayout(getContext());
        addView(container, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        OverlayHolder.Builder builder = new OverlayHolder.Builder(container);

        builder.setIconId(R.id.v_m);
        this.holderBuilder = builder;

        // One size serves two purposes: it is both the close button's width and height and,
        // halved, the icon's top and left offset. For example, if dp returns 36, the margins
        // become 18; an odd 37 also gives 18 through integer division.
        int size = DensityUtils.dp(getContext(), 18f);
        if (overlayAd.getView() != null) {
            View view = overlayAd.getView();
            try {
                // A View can have only one parent, and addView throws IllegalStateException
                // otherwise, so the overlay view is detached from any previous parent first.
                if (view.getParent() != null) {
                    ((ViewGroup)view.getParent()).removeView(view);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            FrameLayout iconLayout = new FrameLayout(getContext());
            // This id matches the builder's setIconId, so the holder can locate the icon wrapper.
            iconLayout.setId(R.id.v_m);

            FrameLayout.LayoutParams iconLp = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
            iconLp.gravity = Gravity.TOP | Gravity.LEFT;
            iconLp.topMargin = iconLp.leftMargin = size / 2;
            iconLayout.addView(view);
            container.addView(iconLayout, iconLp);
        }

        // The close button is added last so it draws above the icon wrapper, because FrameLayout
        // draws later children on top; it sits in the top-left corner that the offset leaves
        // uncovered.
        closeButton = new ImageView(getContext());
        closeButton.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams closeLp = new FrameLayout.LayoutParams(size, size);
        closeLp.gravity = Gravity.TOP | Gravity.LEFT;
        container.addView(closeButton, closeLp);
    }
    public final void setupFullLayout() {
        // The layout is inflated with no root and then added with explicit MATCH_PARENT params;
        // the findViewById calls below work only after this addView, since they search this view's
        // children.
        container = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.nrf, null);
        addView(container, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        // get views
        titleView= (TextView) findViewById(R.id.fmu);
        descriptionView= (TextView)findViewById(R.id.gn9);
        closeButton= (ImageView) findViewById(R.id.vsq);
        logoContainer = (LinearLayout) findViewById(R.id.k5t);
        mediaView = (RatioFrameLayout) findViewById(R.id.v_m);
        View iconCTA = findViewById(R.id.rzq);

        // Create OverlayHolder builder  把设置的View 绑定起来
        OverlayHolder.Builder builder = new OverlayHolder.Builder(container);
        builder.setIconId(R.id.v_m);
        builder.setMediaId(R.id.k5t);
        this.holderBuilder = builder;

        // Starts from a fixed default label; a non-empty getName replaces it as the call-to-action
        // text.
        String cta = Base64DecryptUtils.decrypt(new byte[]{}, 139);
        if (!TextUtils.isEmpty(overlayAd.getName())) {
            cta = overlayAd.getName();
        }
        // The title shows getButtonText when it is present and is hidden otherwise.
        if (!TextUtils.isEmpty(overlayAd.getButtonText())) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(overlayAd.getButtonText());
        } else {
            titleView.setVisibility(View.GONE);
        }
        // 显示描述
        if (!TextUtils.isEmpty(overlayAd.getLabel())) {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(overlayAd.getLabel());
        } else {
            descriptionView.setVisibility(View.GONE);
        }
        // 内容标题固定
        if (TextUtils.isEmpty(overlayAd.getButtonText())) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(HexDecryptUtils.decrypt(new byte[]{}, 250));
        }
        // The width change goes onto the rzq view's params: MATCH_PARENT for style 4, whose CTA is
        // c8y, and WRAP_CONTENT for every other style, whose CTA is id0.
        ViewGroup.LayoutParams params = iconCTA.getLayoutParams();
        if (adStyle == 4) {
            callToActionView = (TextView) findViewById(R.id.c8y);
            builder.setTitleId(R.id.c8y);
            params.width = MATCH_PARENT;
        } else {
            callToActionView = (TextView) findViewById(R.id.id0);
            builder.setTitleId(R.id.id0);
            params.width = WRAP_CONTENT;
        }
        // Only the chosen CTA view is made visible and given text; the other candidate keeps
        // whatever the inflated layout gave it.
        callToActionView.setVisibility(View.VISIBLE);
        callToActionView.setText(cta);
        iconCTA.setLayoutParams(params);

        String configKey = tracker.getConfigKey();
        // When the config key equals one fixed value, the close button is aligned to its parent's
        // right edge. The cast requires closeButton to sit inside a RelativeLayout in the inflated
        // layout.
        if (!TextUtils.isEmpty(configKey) && Base64DecryptUtils.decrypt(new byte[]{}, 86).equals(configKey)) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, closeButton.getId());
        }
    }
    public final void setupListeners() {
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing also runs onExposure, so the held bitmap is released as soon as the
                    // user dismisses the ad.
                    close();
                    onExposure();
                }
            });
        }
        // Swallows clicks on the ad body
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Icon layouts have no CTA view, so only full layouts get a download listener.
        if (callToActionView != null) {
            setDownloadListener(callToActionView);
        }
    }
    /**
     * 图片广告按钮的光圈效果
     */
    @Override
    public void showAd(AdViewHost host, String label) {
        super.showAd(host, label);
        // Icon layouts have no CTA view, so they get no pulse animation.
        if (callToActionView == null) {
            return;
        }
        AnimatorSet CTAanimator = new AnimatorSet();
        // Two float properties each run 1.0 to 0.8 and back to 1.0 together, producing a pulse on
        // the CTA view.
        ObjectAnimator animator = ObjectAnimator.ofFloat(callToActionView,
                HexDecryptUtils.decrypt(new byte[]{}, 241), 1.0f, 0.8f, 1.0f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(callToActionView,
                Base64DecryptUtils.decrypt(new byte[]{}, 206), 1.0f, 0.8f, 1.0f);
        // A repeat count of -1 is ValueAnimator.INFINITE, so the pulse never stops by itself.
        animator.setRepeatCount(-1);
        animator2.setRepeatCount(-1);
        // Duration set on the AnimatorSet applies to both children, giving each one 1000 ms per
        // cycle.
        CTAanimator.setDuration(1000);
        CTAanimator.play(animator).with(animator2);
        // The set is stored in the inherited animator field before starting, so the running
        // animation stays reachable after this method returns.
        this.animator = CTAanimator;
        CTAanimator.start();
    }

    /**
     * Sizes the banner for the current style; returns false for the icon styles 9, 10 and 11.
     */
    @Override
    public boolean setupTextLines() {
        boolean multiLines = false;
        int height = 100;
        // Height defaults to 100 dp; for example, style 3 gives 120 dp with a three-line
        // description, and style 11 keeps 100. Cases 9, 10 and 11 never touch titleView or
        // descriptionView, which are null in the icon layout.
        switch (adStyle) {
            case 9:
                height = 50;
                break;
            case 10:
                height = 80;
                break;
            case 11:
                break;
            case 1:
                multiLines = true;
                descriptionView.setLines(2);
                height = 80;
                break;
            case 2:
                multiLines = true;
                descriptionView.setLines(2);
                break;
            case 3:
                multiLines = true;
                descriptionView.setLines(3);
                height = 120;
                break;
            case 4:
                multiLines = true;
                descriptionView.setLines(3);
                height = 150;
                break;
            // Any unlisted style falls back to single-line title and description, a 50 dp height,
            // and the full-layout path.
            default:
                titleView.setLines(1);
                descriptionView.setLines(1);
                height = 50;
                multiLines = true;
        }
        bannerHeight = DensityUtils.dp(getContext(), height);
        // A width of -1 is MATCH_PARENT; the height replaces any layout params set earlier.
        setLayoutParams(new FrameLayout.LayoutParams(-1, bannerHeight));
        return multiLines;
    }

    /**
     * 静态图片广告类型的处理
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        //这里ImageView的ScaleType修改成CENTER_CROP，即等比例拉伸，充满ImageView
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.qei);
        int nwidth = bitmap.getWidth();
        int nheight = bitmap.getHeight();
        //获取图片宽高比 用来设置 MediaOView父容器的宽度比例
        float ratio = (float) nwidth / nheight;
        mediaView.setRatio(ratio);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // A mutable RGB_565 copy becomes the cropped background while the original bitmap stays in
        // the foreground view. The copy goes into bitmap2 so onExposure can recycle it.
        bitmap2 = bitmap.copy(Bitmap.Config.RGB_565, true);
        // The background is added before the foreground image so the image draws on top of it.
        setupMediaBackground(mediaView, bitmap2);
        mediaView.addView(imageView, params);
        int childCount = mediaView.getChildCount();
        LogHelper.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 244),
                Base64DecryptUtils.decrypt(new byte[]{}, 17) + childCount);
        setGGLogo(logoContainer);
    }

    public final void setupMediaBackground(RatioFrameLayout mediaView, Bitmap bitmap) {
        // add bg image
        if (bitmap != null) {
            LogHelper.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 75),
                    HexDecryptUtils.decrypt(new byte[]{}, 46));
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            ImageView imageView = createImageView(getContext(), bitmap);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
            mediaView.addView(imageView, params);
            ImageView imageView2 = new ImageView(getContext());
            imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView2.setImageResource(R.drawable.jhy);
            mediaView.addView(imageView2, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        } else {
            final String imageUrl = getImageUrl();
            // Without a bitmap, an empty placeholder image and the jhy overlay are added now, and
            // the placeholder is filled when loadImage succeeds.
            if (!TextUtils.isEmpty(imageUrl)) {
                LogHelper.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 122),
                        Base64DecryptUtils.decrypt(new byte[]{}, 34));
                final ImageView imageView3 = createImageView(getContext(), null);
                FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
                params2.gravity = Gravity.CENTER;
                mediaView.addView(imageView3, params2);
                ImageView imageView4 = new ImageView(getContext());
                imageView4.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView4.setImageResource(R.drawable.jhy);
                mediaView.addView(imageView4, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
                loadImage(imageUrl, new ImageCache.Callback() {
                    @Override
                    public void onError(String msg, String detailMsg) {
                        // If tracker is null when the load fails, only a log is written and
                        // mediaView is left untouched.
                        AdItem materialBean = getAdData(NativeAdView3.this);
                        if (materialBean == null) {
                            LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 200),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 253));
                            return;
                        }
                        LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 110),
                                HexDecryptUtils.decrypt(new byte[]{}, 216) + detailMsg);
                        // When a tracker exists, a failed load paints mediaView with a fixed
                        // fallback color.
                        mediaView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 148)));
                    }

                    @Override
                    public void onSuccess(String msg, Bitmap loadedImage) {
                        AdItem materialBean = getAdInfo(NativeAdView3.this);
                        if (materialBean == null) {
                            LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 51),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 174));
                        } else if (loadedImage == null) {
                            LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 65),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 114));
                            mediaView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 69)));
                        } else {
                            LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 102),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 159));
                            // The loaded bitmap is kept in bitmap2 so onExposure later recycles
                            // it, and the placeholder shows it.
                            setBitmap(NativeAdView3.this,loadedImage);
                            imageView3.setImageBitmap(getBitmap(NativeAdView3.this));
                        }
                    }
                });
            } else {
                // With neither a bitmap nor a URL, mediaView gets only a fixed background color.
                LogHelper.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 23),
                        HexDecryptUtils.decrypt(new byte[]{}, 65));
                mediaView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 108)));
            }
        }
        // Runs after every branch, including the URL branch, before its asynchronous load has
        // finished.
        LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 91),
                HexDecryptUtils.decrypt(new byte[]{}, 66));
    }
    @Override
    public void setMediaViewParams(View view) {
        // Views supplied by the ad use a fixed 1.6 ratio rather than one derived from a bitmap.
        mediaView.setRatio(1.6f);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = DensityUtils.dp(getContext(),4f);
        params.gravity = Gravity.CENTER;
        // The background comes from overlayAd.getImage(); a null image falls through to the URL or
        // color branches.
        setupMediaBackground(mediaView, overlayAd.getImage());
        // The supplied view is added after the background layers so it draws above them, with a 4
        // dp right margin.
        mediaView.addView(view, params);
        setGGLogo(logoContainer);
    }
}
