/*
 * Builds an ad card inside a NativeAdView from the tracker's template type and the ad data.
 * bindViews drives setup in order: resolveLayoutId picks and inflates a layout, the title,
 * description, button, close and label views are wired, the media area is sized for the screen
 * orientation, and the inflated root is added with an entry animation. setImageViewParams and
 * setMediaViewParams fill mediaLayout afterwards: setupMediaBackground adds image and mask layers,
 * then the content and a logo row are stacked on top. templateType, orientation, screen size and
 * the found views are fields shared across these steps, so the media setters depend on bindViews
 * having run first.
 */
package ad.splash.view;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.dw.hcdpp.mi.R;
import com.progress.CircleProgressButton;
import com.dorvalia.RatioFrameLayout;

import app.device.ids.DeviceUtils;
import image.cache.ImageCache;
import app.asset.loader.DimenUtils;
import app.asset.loader.LogHelper;
import ad.manager.core.AdItem;
import ad.manager.core.AdViewHost;
import app.ad.overlay.NativeOverlayAd;
import app.ad.overlay.OverlayHolder;
import ads.widget.nativead.NativeAdView;

import java.util.List;

public class AdCardView extends NativeAdView {

    /**
     * Set by resolveLayoutId from the tracker; any value without a case there becomes 3, so after
     * it runs the value is always within 1 to 15 or 19 to 26.
     */
    public int templateType;
    public int layoutResId;
    public TextView titleView;
    public View closeView;
    /**
     * Ad label container. sizeCloseView hides it, then bindViews and showAd make it visible again,
     * either at once or after the delay from getTimeout.
     */
    public FrameLayout adLabelLayout;
    public TextView buttonView;
    public TextView descriptionView;
    public View rootView;
    /**
     * The RatioFrameLayout with id v_m; it receives the background, mask, image or media view and
     * the logo row, and the pre-draw listener resizes it in landscape.
     */
    public RatioFrameLayout mediaLayout;
    /**
     * Top offset for the single child, parsed in setUpAtCreation; it stays 0 unless the tracker
     * supplies a value, and only a positive value is applied.
     */
    public int configTopMargin;
    public ChildCloseListener childCloseListener;
    /**
     * Horizontal row created in bindViews with id k5t and placed at the bottom-right corner of
     * mediaLayout.
     */
    public LinearLayout logoLayout;
    /**
     * 0 when the display is wider than tall, otherwise 1, including a square display; written by
     * adjustForOrientation and read by bindViews and setupMediaBackground.
     */
    public int orientation;
    public int screenWidth;
    public int screenHeight;
    /**
     * The view with id gk3: its width is set by the pre-draw listener in landscape, and template
     * 15 slides it in from screenHeight.
     */
    public View animatedView;
    /**
     * Counts pre-draw callbacks so the listener removes itself after a few passes; reset to 0 in
     * adjustForOrientation.
     */
    public int preDrawCount;

    public AdCardView(@NonNull Context context, @NonNull NativeOverlayAd nativeOverlayAd) {
        super(context, nativeOverlayAd);
    }

    /**
     * Returns the cached builder when there is one. After bindViews runs, this is the builder
     * bindViews stored, including the id changes made later in that method. Otherwise it builds
     * one with the same five ids and caches it.
     */
    public OverlayHolder.Builder getBuilder() {
        if (holderBuilder != null) {
            return holderBuilder;
        }
        OverlayHolder.Builder builder = new OverlayHolder.Builder(rootView);
        builder.setIconId(R.id.v_m);
        builder.setMediaId(R.id.k5t);
        builder.setTitleId(R.id.id0);
        builder.setCtaId(R.id.yar);
        builder.setAdvertiserId(R.id.l9w);
        holderBuilder = builder;
        return builder;
    }

    public TextView getButtonView() {
        return buttonView;
    }

    /**
     * Returns the superclass childViews list itself, not a copy, so bindViews' additions (animated
     * view, media, background, button) are what callers see.
     */
    public List<View> getClickViewList() {
        return childViews;
    }

    public RatioFrameLayout getMediaLayout() {
        return mediaLayout;
    }

    /**
     * Used only for template 15. It adds 44dp to the media view's existing top margin, lets
     * container n_a wrap its content with weight 0, and makes container a_8 fill its parent. The
     * casts require these views to sit in RelativeLayout and LinearLayout parents as inflated.
     */
    private void setDialog15TopLayoutParams(RatioFrameLayout ratioFrameLayout) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ratioFrameLayout.getLayoutParams();
        layoutParams.topMargin = DeviceUtils.dpToPx(getContext(), 44.0f) + layoutParams.topMargin;
        ratioFrameLayout.setLayoutParams(layoutParams);
        RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(R.id.n_a);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
        layoutParams2.height = WRAP_CONTENT;
        layoutParams2.weight = 0.0f;
        relativeLayout.setLayoutParams(layoutParams2);
        RelativeLayout relativeLayout2 = (RelativeLayout) rootView.findViewById(R.id.a_8);
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) relativeLayout2.getLayoutParams();
        layoutParams3.height = MATCH_PARENT;
        relativeLayout2.setLayoutParams(layoutParams3);
    }

    @Override
    public void closeAd(int type) {
        super.closeAd(type);
    }

    // Adds the background image and its mask behind the media view
    public final void setupMediaBackground(final RatioFrameLayout ratioFrameLayout, Bitmap bitmap) {
        // A bitmap in hand is layered at once; without one, the ad's image URL is loaded
        // asynchronously, and with no URL only a background colour is set.
        if (bitmap != null) {
            float width = bitmap.getWidth();
            float height = bitmap.getHeight();
            // Portrait only: templates 9 to 17 always get the image plus mask. Other templates get
            // them only when the image is narrower than 1.6666666 or a side is under 150px. For
            // example, 300x200 (ratio 1.5) is forced to 1.6666666 and center-cropped, while
            // 400x200 (ratio 2.0, both sides at least 150) adds nothing here and keeps
            // mediaLayout's current ratio.
            if (orientation == 1) {
                if (templateType >= 9 && templateType <= 17) {
                    ratioFrameLayout.addView(createImageView(getContext(), bitmap), new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
                    ImageView maskView = new ImageView(getContext());
                    maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                    maskView.setImageResource(R.drawable.jhy);
                    ratioFrameLayout.addView(maskView, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
                } else if (width / height < 1.6666666f || width < 150.0f || height < 150.0f) {
                    LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 183),
                            HexDecryptUtils.decrypt(new byte[]{}, 190) + 1.6666666f);
                    // Forcing the container ratio and center-cropping fills the wider box without
                    // stretching the narrow or small image.
                    ratioFrameLayout.setRatio(1.6666666f);
                    ImageView backgroundView = createImageView(getContext(), bitmap);
                    backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ratioFrameLayout.addView(backgroundView, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
                    ImageView maskView = new ImageView(getContext());
                    maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                    maskView.setImageResource(R.drawable.jhy);
                    ratioFrameLayout.addView(maskView, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
                }
            } else {
                // Landscape adds the image and mask with no ratio or size check.
                ratioFrameLayout.addView(createImageView(getContext(), bitmap), new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.jhy);
                ratioFrameLayout.addView(maskView, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
            }
        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                // The empty image view and the mask are added before loading so the layer order is
                // fixed; the callback only sets the bitmap into the view already placed under the
                // mask.
                final ImageView backgroundView = createImageView(getContext(), null);
                ratioFrameLayout.addView(backgroundView, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.jhy);
                ratioFrameLayout.addView(maskView, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
                loadImage(imageUrl, new ImageCache.Callback() {
                    @Override
                    public void onError(String url, String error) {
                        // A null tracker by the time the load finishes makes the callback log and
                        // return without touching the views.
                        if (tracker == null) {
                            LogHelper.logError(HexDecryptUtils.decrypt(new byte[]{}, 172),
                                    HexDecryptUtils.decrypt(new byte[]{}, 69));
                            return;
                        }
                        LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 100),
                                HexDecryptUtils.decrypt(new byte[]{}, 189) + error);
                        // On a failed load the placeholder stays empty and the container gets a
                        // solid colour instead.
                        ratioFrameLayout.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 133)));
                    }

                    @Override
                    public void onSuccess(String url, Bitmap image) {
                        if (tracker == null) {
                            LogHelper.logError(Base64DecryptUtils.decrypt(new byte[]{}, 205),
                                    HexDecryptUtils.decrypt(new byte[]{}, 192));
                            return;
                        }
                        // A successful callback with a null bitmap is handled like an error: solid
                        // background colour, no image.
                        if (image == null) {
                            LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 81),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 151));
                            ratioFrameLayout.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 171)));
                            return;
                        }
                        LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 200),
                                Base64DecryptUtils.decrypt(new byte[]{}, 51));
                        // Storing the loaded bitmap in adData makes it what adData.getImage()
                        // returns afterwards, besides showing it in the placeholder.
                        adData.setImage(image);
                        backgroundView.setImageBitmap(image);
                    }
                });
            } else {
                // No bitmap and no URL: no image views are added, only a background colour.
                ratioFrameLayout.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 3)));
            }
        }
        LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 157),
                Base64DecryptUtils.decrypt(new byte[]{}, 59));
    }

    @Override
    public void showAd(AdViewHost holder, String content) {
        super.showAd(holder, content);
        // Same label reveal as in bindViews: a positive timeout delays it on a new Handler, zero
        // or less shows it at once; the null check covers layouts without label view y5r.
        int timeout = getTimeout(tracker);
        if (timeout > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adLabelLayout != null) {
                        adLabelLayout.setVisibility(View.VISIBLE);
                    }
                }
            }, timeout);
        } else {
            if (adLabelLayout != null) {
                adLabelLayout.setVisibility(View.VISIBLE);
            }
        }
        // Templates other than 15 pulse the button on two animated properties through 1.0, 0.8,
        // 1.0. The repeat count -1 (ValueAnimator.INFINITE) makes this run without end, one cycle
        // per 1000ms. Template 15 instead slides view gk3 from screenHeight to 0 over 500ms; in
        // both cases the animator field keeps the running animation.
        if (templateType != 15) {
            ObjectAnimator scaleX = ObjectAnimator
                    .ofFloat(buttonView, Base64DecryptUtils.decrypt(new byte[]{}, 83),
                            new float[]{1.0f, 0.8f, 1.0f});
            ObjectAnimator scaleY = ObjectAnimator
                    .ofFloat(buttonView, Base64DecryptUtils.decrypt(new byte[]{}, 229),
                            new float[]{1.0f, 0.8f, 1.0f});
            scaleX.setRepeatCount(-1);
            scaleY.setRepeatCount(-1);
            AnimatorSet scaleSet = new AnimatorSet();
            scaleSet.setDuration(1000);
            scaleSet.play(scaleX).with(scaleY);
            animator = scaleSet;
            animator.start();
        } else {
            animator = ObjectAnimator.ofFloat(rootView.findViewById(R.id.gk3),
                    Base64DecryptUtils.decrypt(new byte[]{}, 57), new float[]{(float) screenHeight, 0.0f});
            animator.setDuration(500);
            animator.start();
        }
    }

    @Override
    public boolean setUpAtCreation() {
        // The value is parsed with Integer.parseInt, so a present but non-numeric string throws
        // NumberFormatException here.
        if (!TextUtils.isEmpty(tracker.getStringValue(Base64DecryptUtils.decrypt(new byte[]{}, 134)))) {
            configTopMargin = Integer.parseInt(tracker.getStringValue(Base64DecryptUtils.decrypt(new byte[]{}, 248)));
        }
        FrameLayout.LayoutParams layoutParams;
        // Two ad types wrap their content; every other type fills the parent. Both are centered.
        if (!tracker.getAdType().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 126))
                && !tracker.getAdType().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 62))) {
            layoutParams = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        } else {
            layoutParams = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        }
        layoutParams.gravity = Gravity.CENTER;
        // With exactly one child and a positive configTopMargin, that child is moved to the top
        // center and pushed down by the margin; otherwise children are left as they are.
        if (getChildCount() == 1 && configTopMargin > 0) {
            View v = getChildAt(0);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
            params.gravity = Gravity.CENTER_HORIZONTAL;
            params.topMargin = configTopMargin;
        }
        setLayoutParams(layoutParams);
        return true;
    }

    public final void adjustForOrientation(final RatioFrameLayout ratioFrameLayout, FrameLayout.LayoutParams params) {
        // Reads the current display size into screenWidth and screenHeight. The show animation
        // also uses screenHeight as its start offset, so it is 0 until this method has run.
        WindowManager windowManager = (WindowManager) getContext()
                .getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 19));
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Wider than tall means landscape: orientation 0 and the media view takes the full parent
        // height. Equal sides count as portrait.
        if (screenWidth > screenHeight) {
            LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 41),
                    HexDecryptUtils.decrypt(new byte[]{}, 3));
            orientation = 0;
            ViewGroup.LayoutParams layoutParams = ratioFrameLayout.getLayoutParams();
            layoutParams.height = MATCH_PARENT;
            ratioFrameLayout.setLayoutParams(layoutParams);
        } else {
            LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 183),
                    HexDecryptUtils.decrypt(new byte[]{}, 32));
            orientation = 1;
        }
        ratioFrameLayout.setScreenOrientation(orientation);
        // Portrait stops here and leaves params at what bindViews passed in (MATCH_PARENT width,
        // WRAP_CONTENT height). Only landscape reaches the width fitting below.
        if (orientation == 1) {
            return;
        }
        // In landscape the root takes the full height and only as much width as its content, which
        // the listener below sets.
        params.width = WRAP_CONTENT;
        params.height = MATCH_PARENT;
        LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 17),
                Base64DecryptUtils.decrypt(new byte[]{}, 127));
        preDrawCount = 0;
        // Templates 2 and 5 also shrink view ck6 to its content width when the layout has one.
        if (templateType == 2 || templateType == 5) {
            View checkBg = rootView.findViewById(R.id.ck6);
            if (checkBg != null) {
                ViewGroup.LayoutParams layoutParams2 = checkBg.getLayoutParams();
                layoutParams2.width = WRAP_CONTENT;
                checkBg.setLayoutParams(layoutParams2);
            }
        }

        // Fits the background width to the measured media view
        ratioFrameLayout.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removes itself on the third call (count already 2) but still runs that
                        // pass, so the width logic runs three times as layout settles.
                        if (preDrawCount > 1) {
                            ratioFrameLayout.getViewTreeObserver()
                                    .removeOnPreDrawListener(this);
                        }
                        ViewGroup.LayoutParams layoutParams1 = animatedView.getLayoutParams();

                        if (layoutParams1 != null) {
                            int leftPaddingWidth = animatedView.getPaddingLeft();
                            int rightPaddingWidth = animatedView.getPaddingRight();

                            // bgWidth is the measured media width plus the animated view's
                            // horizontal padding; templates 9 to 17 add a further 10dp on each
                            // side.
                            int bgWidth = 0;
                            if (templateType >= 9
                                    && templateType <= 17) {
                                bgWidth = ratioFrameLayout.getWidth() + leftPaddingWidth +
                                        rightPaddingWidth + DeviceUtils.dpToPx(getContext(), 10) * 2;
                            } else {
                                bgWidth = ratioFrameLayout.getWidth() + leftPaddingWidth +
                                        rightPaddingWidth;
                            }

                            // Limit is 90% of the root's height, in integer math: a height of 1000
                            // gives 900, and 1001 also gives 900.
                            int screenMaxWidth = rootView.getHeight() * 9 / 10;

                            ViewGroup.LayoutParams layoutParams2 = ratioFrameLayout
                                    .getLayoutParams();

                            LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 204),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 16) + bgWidth
                                            + Base64DecryptUtils.decrypt(new byte[]{}, 238) + ratioFrameLayout.getHeight()
                                            + HexDecryptUtils.decrypt(new byte[]{}, 205) + ratioFrameLayout.getRatio());
                            LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 186),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 205) + bgWidth
                                            + HexDecryptUtils.decrypt(new byte[]{}, 212) + screenMaxWidth);

                            // Narrower than the limit: the media width is stretched so the whole
                            // thing fills the limit. For example, media 600 wide with paddings 20
                            // and 20 (template 3) gives 640, which is under 900. The media becomes
                            // 900-40=860 wide with ratio 860/height, and the animated view gets
                            // 900.
                            if (bgWidth < screenMaxWidth) {
                                if (templateType >= 9
                                        && templateType <= 17) {
                                    bgWidth = screenMaxWidth - leftPaddingWidth -
                                            rightPaddingWidth - DeviceUtils.dpToPx(getContext(), 10) * 2;
                                } else {
                                    bgWidth = screenMaxWidth - leftPaddingWidth -
                                            rightPaddingWidth;
                                }
                                LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 142),
                                        HexDecryptUtils.decrypt(new byte[]{}, 120) + bgWidth);
                                layoutParams2.width = bgWidth;
                                ratioFrameLayout.setRatio((float) layoutParams2.width
                                        / ratioFrameLayout.getHeight());
                                ratioFrameLayout.setLayoutParams(layoutParams2);
                                bgWidth = screenMaxWidth;
                            } else {
                                // Measured width-to-height ratio of the media view, compared
                                // against the stored ratio with a tolerance of 1 on either side.
                                float width = (((float) ratioFrameLayout.getWidth()) / ratioFrameLayout
                                        .getHeight());
                                // 如果比例远大于或远小于动态配置比例，=>使用动态配置比例
                                if (ratioFrameLayout.getRatio() != 0f && (width > ratioFrameLayout.getRatio() + 1
                                        || width < ratioFrameLayout.getRatio() - 1)) {
                                    Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 182),
                                            HexDecryptUtils.decrypt(new byte[]{}, 27) + ratioFrameLayout
                                                    .getRatio());

                                    // Width falls back to the stored ratio. For example, stored
                                    // 1.6, height 500 and measured 1500 wide gives 3.0 > 2.6, so
                                    // the width becomes 800 and the stored ratio is cleared to 0.
                                    // On a later pass that reaches this else branch, the ratio-0
                                    // case below then sets 1.6 × height.
                                    layoutParams2.width = (int) (ratioFrameLayout.getRatio() *
                                            ratioFrameLayout.getHeight());
                                    ratioFrameLayout.setRatio(0);
                                    ratioFrameLayout.setLayoutParams(layoutParams2);

                                    if (templateType >= 9
                                            && templateType <= 17) {
                                        bgWidth = layoutParams2.width + leftPaddingWidth +
                                                rightPaddingWidth + DeviceUtils.dpToPx(getContext(), 10) * 2;
                                    } else {
                                        bgWidth = layoutParams2.width + leftPaddingWidth +
                                                rightPaddingWidth;
                                    }
                                } else {
                                    // 采用较小比例防止变形
                                    if (ratioFrameLayout.getRatio() == 0) {
                                        Log.d(HexDecryptUtils.decrypt(new byte[]{}, 119),
                                                Base64DecryptUtils.decrypt(new byte[]{}, 75)
                                                        + ratioFrameLayout.getRatio());

                                        // A cleared ratio is replaced by 1.6: a height of 450
                                        // gives a width of 720, and the ratio is stored as 1.6 so
                                        // the next pass compares against it.
                                        layoutParams2.width = (int) (1.6 * ratioFrameLayout.getHeight());
                                        ratioFrameLayout.setRatio(1.6f);
                                        ratioFrameLayout.setLayoutParams(layoutParams2);

                                        Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 159),
                                                Base64DecryptUtils.decrypt(new byte[]{}, 161) + layoutParams2.width
                                                        + HexDecryptUtils.decrypt(new byte[]{}, 167) + layoutParams2.height);

                                        if (templateType >= 9
                                                && templateType <= 17) {
                                            bgWidth = layoutParams2.width + leftPaddingWidth +
                                                    rightPaddingWidth + DeviceUtils.dpToPx(getContext(), 10) * 2;
                                        } else {
                                            bgWidth = layoutParams2.width + leftPaddingWidth +
                                                    rightPaddingWidth;
                                        }
                                    } else {
                                        if (ratioFrameLayout.getRatio() == 0) {
                                            LogHelper.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 96),
                                                    Base64DecryptUtils.decrypt(new byte[]{}, 48)
                                                            + ratioFrameLayout.getRatio());

                                            layoutParams2.width = (int) (1.6 * ratioFrameLayout.getHeight());
                                            ratioFrameLayout.setRatio(1.6f);
                                            ratioFrameLayout.setLayoutParams(layoutParams2);

                                            LogHelper.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 34),
                                                    HexDecryptUtils.decrypt(new byte[]{}, 15) + layoutParams2.width
                                                            + Base64DecryptUtils.decrypt(new byte[]{}, 16)
                                                            + layoutParams2.height);

                                            if (templateType >= 9
                                                    && templateType <= 17) {
                                                bgWidth = layoutParams2.width + leftPaddingWidth +
                                                        rightPaddingWidth + DeviceUtils.dpToPx(getContext(), 10) * 2;
                                            } else {
                                                bgWidth = layoutParams2.width + leftPaddingWidth +
                                                        rightPaddingWidth;
                                            }
                                        } else {
                                            if (ratioFrameLayout.getRatio() == 0) {
                                                LogHelper.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 108),
                                                        HexDecryptUtils.decrypt(new byte[]{}, 187)
                                                                + ratioFrameLayout.getRatio());

                                                layoutParams2.width = (int) (1.6 * ratioFrameLayout.getHeight());
                                                ratioFrameLayout.setRatio(1.6f);
                                                ratioFrameLayout.setLayoutParams(layoutParams2);

                                                LogHelper.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 243),
                                                        Base64DecryptUtils.decrypt(new byte[]{}, 20) + layoutParams2.width
                                                                + Base64DecryptUtils.decrypt(new byte[]{}, 5)
                                                                + layoutParams2.height);

                                                if (templateType >= 9
                                                        && templateType <= 17) {
                                                    bgWidth = layoutParams2.width + leftPaddingWidth +
                                                            rightPaddingWidth + DeviceUtils.dpToPx(getContext(), 10) * 2;
                                                } else {
                                                    bgWidth = layoutParams2.width + leftPaddingWidth +
                                                            rightPaddingWidth;
                                                }
                                            }
                                        }
                                    }
                                }

                            }

                            // The animated view always receives the final bgWidth and full height,
                            // whichever branch produced it.
                            layoutParams1.width = bgWidth;
                            layoutParams1.height = MATCH_PARENT;
                            animatedView.setLayoutParams(layoutParams1);

                        }
                        preDrawCount++;
                        // Returning false cancels the current draw pass, so each pass the listener
                        // runs in is redrawn with the new layout params instead of showing the old
                        // size.
                        return false;
                    }
                });
    }

    // Sizes the close button by template type
    public final void sizeCloseView() {
        int sizePx = 0;
        // Templates 19 gets 11dp, 20 and 23 get 15dp, 21 gets 20dp and 22 gets 10dp. Every other
        // template keeps the close view's inflated size because sizePx stays 0.
        if (templateType == 19) {
            sizePx = DeviceUtils.dpToPx(getContext(), 11);

            LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 199),
                    HexDecryptUtils.decrypt(new byte[]{}, 37));
        } else if (templateType == 20 || templateType == 23) {
            sizePx = DeviceUtils.dpToPx(getContext(), 15);

            LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 77),
                    Base64DecryptUtils.decrypt(new byte[]{}, 188));
        } else if (templateType == 21) {
            sizePx = DeviceUtils.dpToPx(getContext(), 20);

            LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 10),
                    HexDecryptUtils.decrypt(new byte[]{}, 129));
        } else if (templateType == 22) {
            sizePx = DeviceUtils.dpToPx(getContext(), 10);

            LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 138),
                    Base64DecryptUtils.decrypt(new byte[]{}, 124));
        } else {
            sizePx = 0;
            LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 201),
                    HexDecryptUtils.decrypt(new byte[]{}, 94));
        }
        if (sizePx > 0) {
            try {
                ViewGroup.LayoutParams layoutParams = closeView.getLayoutParams();
                layoutParams.width = sizePx;
                layoutParams.height = sizePx;
                closeView.setLayoutParams(layoutParams);

                // Lower-cased position compared with one constant; on a match the label is moved
                // to the right. Any exception in this block, such as a null position or label
                // params that are not LinearLayout params, is printed and ignored.
                String adPos = tracker.getPosition().toLowerCase();
                if (!TextUtils.isEmpty(adPos) && HexDecryptUtils.decrypt(new byte[]{}, 10).equals(adPos)) {
                    if (adLabelLayout != null) {
                        LinearLayout.LayoutParams layoutParamsLabel =
                                (LinearLayout.LayoutParams) adLabelLayout.getLayoutParams();
                        layoutParamsLabel.gravity = Gravity.RIGHT;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The label starts hidden; bindViews reveals it later, immediately or after the configured
        // delay.
        if (adLabelLayout != null) {
            adLabelLayout.setVisibility(View.INVISIBLE);
        }
    }

    // Picks the layout for the ad's template type
    public final void resolveLayoutId() {
        // Several templates share a layout: 3 and 19 to 23 use e74, 11, 12 and 24 to 26 use hts,
        // and 9/10 and 13/14 share one each. 16, 17, 18 and any other value fall to default.
        templateType = tracker.getTemplateType();
        switch (templateType) {
            case 1: {
                layoutResId = R.layout.m6q;
                break;
            }
            case 2: {
                layoutResId = R.layout.gv9;
                break;
            }
            case 3: {
                layoutResId = R.layout.e74;
                break;
            }
            case 4: {
                layoutResId = R.layout.pkk;
                break;
            }
            case 5: {
                layoutResId = R.layout.b45;
                break;
            }
            case 6: {
                layoutResId = R.layout.kiw;
                break;
            }
            case 7: {
                layoutResId = R.layout.sz0;
                break;
            }
            case 8: {
                layoutResId = R.layout.kyl;
                break;
            }
            case 9:
            case 10: {
                layoutResId = R.layout.gqi;
                break;
            }
            case 11:
            case 12: {
                layoutResId = R.layout.hts;
                break;
            }
            case 13:
            case 14: {
                layoutResId = R.layout.y0f;
                break;
            }
            case 15: {
                layoutResId = R.layout.wt1;
                break;
            }
            case 19:
            case 20:
            case 21:
            case 22:
            case 23: {
                layoutResId = R.layout.e74;
                break;
            }
            case 24:
            case 25:
            case 26: {
                layoutResId = R.layout.hts;
                break;
            }
            default: {
                // An unknown template is reported to the tracker and then rendered as template 3,
                // so later range checks on 9 to 17 never see 16 or 17.
                tracker.reportError(HexDecryptUtils.decrypt(new byte[]{}, 209),
                        HexDecryptUtils.decrypt(new byte[]{}, 104));
                templateType = 3;
                layoutResId = R.layout.e74;
            }
        }
        // Inflated without a parent, so the root's layout params come from the params passed to
        // addView at the end of bindViews.
        rootView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
        // The container gets a background colour unless the ad type matches one of two constants,
        // the same pair that setUpAtCreation sizes to wrap content.
        if (!tracker.getAdType().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 172)) &&
                !tracker.getAdType().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 242))) {
            setBackgroundColor(Color
                    .parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 129)));
        }
    }

    @Override
    public void onExposure() {
        super.onExposure();
    }

    @Override
    public String getNoticeId() {
        return HexDecryptUtils.decrypt(new byte[]{}, 7);
    }

    @Override
    public void bindViews() {
        // Must come first: it sets templateType and creates rootView, which every lookup below
        // reads.
        resolveLayoutId();

        // The ids pair with views found below: v_m is mediaLayout, k5t is logoLayout, id0 is
        // buttonView, yar is titleView and l9w is descriptionView.
        OverlayHolder.Builder builder = new OverlayHolder.Builder(rootView);
        builder.setIconId(R.id.v_m);
        builder.setMediaId(R.id.k5t);
        builder.setTitleId(R.id.id0);
        builder.setCtaId(R.id.yar);
        builder.setAdvertiserId(R.id.l9w);
        holderBuilder = builder;
        titleView = (TextView) rootView.findViewById(R.id.yar);
        closeView = rootView.findViewById(R.id.hcx);
        adLabelLayout = (FrameLayout) rootView.findViewById(R.id.y5r);
        mediaLayout = (RatioFrameLayout) rootView.findViewById(R.id.v_m);
        descriptionView = (TextView) rootView.findViewById(R.id.l9w);
        // templates without a plain button use the progress button's view
        buttonView = (TextView) rootView.findViewById(R.id.id0);
        // Layouts without a plain id0 TextView must contain the CircleProgressButton zs8. Its
        // inner text view is given id id0 so the holder's title id still finds it, and the button
        // and ripple colours are set here.
        if (buttonView == null) {
            CircleProgressButton circleProgressbar = (CircleProgressButton) rootView.findViewById(R.id.zs8);
            buttonView = circleProgressbar.getButtonView();
            buttonView.setId(R.id.id0);
            circleProgressbar.setButtonColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 61)));
            circleProgressbar.setRipplesColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 220)));
        }

        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        logoLayout.setId(R.id.k5t);

        View bgLayout = rootView.findViewById(R.id.o94);
        animatedView = rootView.findViewById(R.id.gk3);
        // childViews collects the click targets that getClickViewList returns; the animated view
        // and media layout are always added.
        childViews.add(animatedView);
        childViews.add(mediaLayout);
        if (bgLayout != null) {
            // Templates 10, 12 and 14 hide the background layout and drop the animated view's top
            // margin; other templates keep the background and make it clickable.
            if (templateType == 10 || templateType == 12 || templateType == 14) {
                bgLayout.setVisibility(View.GONE);
                RelativeLayout.LayoutParams bgParams = (RelativeLayout.LayoutParams) animatedView
                        .getLayoutParams();
                bgParams.topMargin = 0;
                animatedView.setLayoutParams(bgParams);
            } else {
                childViews.add(bgLayout);
            }
        }

        // dialog type for APP icon
        if (templateType == 15) {
            // Template 15 shows icon view kak only when an icon URL exists. The loaded bitmap goes
            // into the inherited bitmap field and the view; load errors leave the icon blank.
            String icon = adData.getIconUrl();
            if (!TextUtils.isEmpty(icon)) {
                final ImageView iconView = (ImageView) rootView
                        .findViewById(R.id.kak);
                iconView.setVisibility(View.VISIBLE);
                holderBuilder.setPlaceholderId(R.id.kak);
                ImageCache.getSharedCache().loadBitmap(getContext(), icon,
                        new ImageCache.Callback() {
                            @Override
                            public void onSuccess(String url, Bitmap image) {
                                if (iconView != null) {
                                    bitmap = image;
                                    iconView.setImageBitmap(bitmap);
                                }
                            }

                            @Override
                            public void onError(String url, String error) {
                            }
                        });
            }

        }

        // Empty description becomes "", while an empty title and empty button text fall back to
        // fixed strings, so title and buttonString are normally non-empty below.
        String description;
        if (!TextUtils.isEmpty(adData.getDescription())) {
            description = adData.getDescription();
        } else {
            description = "";
        }
        String title;
        if (!TextUtils.isEmpty(adData.getTitle())) {
            title = adData.getTitle();
        } else {
            title = HexDecryptUtils.decrypt(new byte[]{}, 101);
        }
        String buttonString;
        if (!TextUtils.isEmpty(adData.getButtonText())) {
            buttonString = adData.getButtonText();
        } else {
            buttonString = Base64DecryptUtils.decrypt(new byte[]{}, 237);
        }
        // A missing title view leaves the text unset and the CTA id unchanged.
        if (titleView != null) {
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            holderBuilder.setCtaId(R.id.yar);
        }

        // Templates 3 and 6 show title, a separator and description in one text, even when the
        // description is empty. Other templates show the description, or the title when the
        // description is empty.
        if (!TextUtils.isEmpty(description) || !TextUtils.isEmpty(title)) {
            if (templateType == 3 || templateType == 6) {
                description = title + Base64DecryptUtils.decrypt(new byte[]{}, 5) + description;
            } else {
                if (TextUtils.isEmpty(description)) {
                    description = title;
                }
            }
            if (descriptionView != null) {
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setText(description);
                holderBuilder.setAdvertiserId(R.id.l9w);
            }
        }

        // The button becomes a click target with the button text. Because this setter runs last,
        // the advertiser id ends up as the button's id, not l9w.
        if (buttonView != null) {
            childViews.add(buttonView);
            buttonView.setText(buttonString);
            holderBuilder.setAdvertiserId(buttonView.getId());
        }

        // Order matters: click wiring needs closeView and buttonView, sizeCloseView hides the
        // label before it is revealed below, and adjustForOrientation sets orientation before the
        // branch that reads it.
        setupClicks();
        sizeCloseView();
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);

        adjustForOrientation(mediaLayout, params1);

        // Template 15 fills the height and is offset from the top by DimenUtils' dimension,
        // regardless of orientation.
        if (templateType == 15) {
            // full screen dialog ad
            params1.height = MATCH_PARENT;
            params1.topMargin = DimenUtils.getDimenPixelSize(getContext());
        } else {
            params1.gravity = Gravity.CENTER;
            // In portrait, four position values give 10dp side margins. A null position throws
            // inside the try and is ignored, leaving no margins.
            if (orientation == 1) {
                try {
                    String adPos = tracker.getPosition().toLowerCase();
                    if (TextUtils.equals(adPos, Base64DecryptUtils.decrypt(new byte[]{}, 167))
                            || TextUtils.equals(adPos, HexDecryptUtils.decrypt(new byte[]{}, 56))
                            || TextUtils.equals(adPos, HexDecryptUtils.decrypt(new byte[]{}, 232))
                            || TextUtils.equals(adPos, HexDecryptUtils.decrypt(new byte[]{}, 177))) {
                        params1.leftMargin = params1.rightMargin = DeviceUtils.dpToPx(getContext(), 10);
                    }
                } catch (Exception e) {
                }

            }
        }

        // rootView becomes a child only here; setUpAtCreation's single-child check sees this view
        // when it runs afterwards.
        this.addView(rootView, params1);
        // show the ad label now or after the configured delay
        int labelTimeout = getTimeout(tracker);
        if (labelTimeout > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adLabelLayout != null) {
                        adLabelLayout.setVisibility(View.VISIBLE);
                    }
                }
            }, labelTimeout);
        } else {
            if (adLabelLayout != null) {
                adLabelLayout.setVisibility(View.VISIBLE);
            }
        }
        // template 15 animation
        if (templateType == 15) {
            animator = ObjectAnimator
                    .ofFloat(rootView.findViewById(R.id.gk3),
                            HexDecryptUtils.decrypt(new byte[]{}, 12), new float[]{(float) screenHeight, 0.0f});
            animator.setDuration(500);
            animator.start();
        } else {
            ObjectAnimator scaleX = ObjectAnimator
                    .ofFloat(buttonView, Base64DecryptUtils.decrypt(new byte[]{}, 88),
                            new float[]{1.0f, 0.8f, 1.0f});
            ObjectAnimator scaleY = ObjectAnimator
                    .ofFloat(buttonView, Base64DecryptUtils.decrypt(new byte[]{}, 212),
                            new float[]{1.0f, 0.8f, 1.0f});
            scaleX.setRepeatCount(-1);
            scaleY.setRepeatCount(-1);
            AnimatorSet scaleSet = new AnimatorSet();
            scaleSet.setDuration(1000);
            scaleSet.play(scaleX).with(scaleY);
            animator = scaleSet;
            animator.start();
        }
    }

    // close button
    public final void setupClicks() {
        // A listener returning 1 closes through closeAd(0). Any other return, or no listener at
        // all, calls close() and then onExposure().
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (childCloseListener != null) {
                    int close = childCloseListener.onChildClose(tracker);
                    if (close == 1) {
                        closeAd(0);
                    } else {
                        close();
                        onExposure();
                    }
                } else {
                    close();
                    onExposure();
                }
            }
        });
        // The button is handed to the superclass download listener, separate from the close
        // handling above.
        setDownloadListener(buttonView);
        // consumes clicks on the overlay itself
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void onClick() {
        // After the superclass click handling, templates 19 to 21 enlarge the close view to 25dp;
        // any exception there is ignored.
        super.onClick();

        try {
            if (templateType == 19 || templateType == 20
                    || templateType == 21) {
                int sizePx = DeviceUtils.dpToPx(getContext(), 25);
                ViewGroup.LayoutParams lp = closeView.getLayoutParams();
                lp.width = sizePx;
                lp.height = sizePx;
                closeView.setLayoutParams(lp);

                LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 89),
                        HexDecryptUtils.decrypt(new byte[]{}, 105));
            }
        } catch (Exception e) {
        }
    }

    public void setChildViewCloseListener(ChildCloseListener childCloseListener) {
        this.childCloseListener = childCloseListener;
    }

    /**
     * Implementers decide the close action from the ad item: returning 1 closes through
     * closeAd(0), anything else uses close() followed by onExposure().
     */
    public interface ChildCloseListener {
        public int onChildClose(AdItem tracker);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // Fills mediaLayout for image ads in this stacking order: background and mask, then this
        // image view, then the logo row. FrameLayout draws later children on top.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.qei);

        // small square images keep their own size
        int imgWidth = bitmap.getWidth();
        int imgHeight = bitmap.getHeight();
        FrameLayout.LayoutParams imageLp = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        imageLp.gravity = Gravity.CENTER;
        // Square images under 150px keep their pixel size and are centered: 100x100 stays 100x100.
        // A 100x120 image is not square and fills the container.
        if (imgWidth == imgHeight && (imgWidth < 150
                || imgHeight < 150)) {
            imageLp.width = imgWidth;
            imageLp.height = imgHeight;
        }

        // Templates 9 to 17 keep mediaLayout's ratio; only 15 gets 2dp horizontal and 4dp vertical
        // padding and a background drawable. Other templates take the image's own ratio: 640x400
        // gives 1.6, and a zero width gives 0, which falls back to 1.6.
        if (templateType >= 9
                && templateType <= 17) {
            if (templateType == 15) {
                // image padding
                int vPadding = DeviceUtils.dpToPx(getContext(), 4);
                int hPadding = DeviceUtils.dpToPx(getContext(), 2);
                imageView.setPadding(hPadding, vPadding, hPadding, vPadding);
                imageView.setBackgroundResource(R.drawable.pco);
            }
        } else {
            // set ratio according to the ad image's real ratio
            float ratio = ((float) imgWidth) / imgHeight;

            if (ratio == 0) {
                mediaLayout.setRatio(1.6f);
            } else {
                mediaLayout.setRatio(ratio);
            }
        }

        LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 66),
                Base64DecryptUtils.decrypt(new byte[]{}, 198) + templateType
                        + Base64DecryptUtils.decrypt(new byte[]{}, 106) + mediaLayout.getRatio());
        // Except for template 15, a mutable RGB_565 copy of the bitmap is stored in adData and
        // used as the background under the image; template 15 gets no background layer.
        if (templateType != 15) {
            Bitmap bg = bitmap.copy(Bitmap.Config.RGB_565, true);
            adData.setImage(bg);
            setupMediaBackground(mediaLayout, bg);
        }

        mediaLayout.addView(imageView, imageLp);
        FrameLayout.LayoutParams logoLp = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        logoLp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        mediaLayout.addView(logoLayout, logoLp);
        setGGLogo(logoLayout);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        // Video or other media views always use ratio 1.6 and take their background from
        // adData.getImage(). When that is null, setupMediaBackground falls back to loading the
        // image URL.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        params.gravity = Gravity.CENTER;

        mediaLayout.setRatio(1.6f);
        LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 46),
                HexDecryptUtils.decrypt(new byte[]{}, 120) + 1.6f);
        setupMediaBackground(mediaLayout, adData.getImage());
        mediaLayout.addView(mediaView, params);

        FrameLayout.LayoutParams logoLp = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        logoLp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        mediaLayout.addView(logoLayout, logoLp);
        setGGLogo(logoLayout);

        // Template 15 gets its top offset and container sizing only here, after the media view has
        // been added.
        if (templateType == 15) {
            setDialog15TopLayoutParams(mediaLayout);
        }
    }

}
