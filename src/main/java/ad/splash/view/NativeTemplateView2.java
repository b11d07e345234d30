/*
 * Builds a full-screen native ad template that picks one of two layouts, fills it with the ad's
 * label, title, description and image, and animates its call-to-action area. inflateLayout
 * inflates the template, binds the views and hides the close button; showAd later reveals that
 * button after a timeout and starts an endless pulse animation. The media area is filled either
 * from a ready bitmap or from an image loaded by URL, and the bitmap kept in backgroundBitmap is
 * recycled in onExposure, which the close button triggers after close().
 */
package ad.splash.view;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.dw.hcdpp.mi.R;
import com.dorvalia.RatioFrameLayout;

import image.cache.ImageCache;
import app.asset.loader.LogHelper;
import ad.manager.core.AdViewHost;
import app.ad.overlay.NativeOverlayAd;
import app.ad.overlay.OverlayHolder;
import app.ad.overlay.OverlayAd;
import ads.widget.nativead.NativeAdView;

public class NativeTemplateView2 extends NativeAdView {
    public TextView advertiserView;
    public TextView descriptionView;
    public ImageView closeButton;
    public View containerView;
    /**
     * Layout resource chosen by inflateTemplate from adType.
     */
    public int layoutRes;
    public RatioFrameLayout mediaView;
    /**
     * Bitmap this view owns and recycles in onExposure: either a copy made in setImageViewParams
     * or one delivered by the async image load.
     */
    public Bitmap backgroundBitmap;
    public TextView titleView;
    public LinearLayout logoContainer;
    /**
     * Template type, 16 or 17 once inflateTemplate has run; any other tracker value is turned into
     * 16.
     */
    public int adType;

    /**
     * Only hands the ad to the superclass; no child views exist until inflateLayout runs.
     */
    public NativeTemplateView2(@NonNull Context context, @NonNull NativeOverlayAd nativeAd) {
        super(context, nativeAd);

    }

    /**
     * 设置监听
     */
    private void setViewListener(TextView btn_install) {
        // Setting a listener makes the whole view clickable, so taps on it are consumed and do
        // nothing here.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        adData.setOverlayData(new OverlayAd.OverlayData() {
        });

        // Runs on every layout pass until the button area is at least as large as the container in
        // both dimensions, then removes itself.
        containerView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // This is the container's own LayoutParams object; it is given the
                        // container's current size and then assigned to the button area.
                        FrameLayout.LayoutParams mp = (FrameLayout.LayoutParams) containerView.getLayoutParams();
                        int frameWidth = containerView.getWidth();
                        int frameHeight = containerView.getHeight();
                        View btnLayout = containerView.findViewById(R.id.ez7);
                        int width = btnLayout.getWidth();
                        int height = btnLayout.getHeight();

                        // Example: container 1080x600 and button area 900x600 makes the width
                        // smaller, so the area is set to 1080x600 and the listener stays for the
                        // next pass.
                        if (width < frameWidth || height < frameHeight) {
                            mp.width = frameWidth;
                            mp.height = frameHeight;
                            btnLayout.setLayoutParams(mp);
                        } else {
                            containerView.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                        }
                    }
                });

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // close() runs first, then onExposure recycles the held bitmap.
                close();
                onExposure();
            }
        });
    }

    /**
     * Inserts a decoded string into the middle of a code only when the code is exactly four
     * characters and the template is type 16; for "ABCD" the result is "AB", the inserted text,
     * then "CD". Any other input, including null or empty, is returned unchanged.
     */
    public final String formatCode(String code) {
        if (!TextUtils.isEmpty(code) && code.length() == 4 && adType == 16) {
            String middle = Base64DecryptUtils.decrypt(new byte[]{}, 164);
            return code.substring(0, 2) + middle + code.substring(2);
        }
        return code;
    }

    public final void inflateTemplate() {

        // Must run before any findViewById in inflateLayout, since every bound view comes from the
        // layout inflated here.
        adType = tracker.getTemplateType();
        switch (adType) {
            case 16: {
                layoutRes = R.layout.yw_;
                break;
            }
            case 17: {
                layoutRes = R.layout.tnn;
                break;
            }
            // Unknown template types are reported to the tracker and fall back to the type 16
            // layout, so later type checks such as formatCode see 16.
            default: {
                adType = 16;
                tracker.reportError(HexDecryptUtils.decrypt(new byte[]{}, 103),
                        Base64DecryptUtils.decrypt(new byte[]{}, 218));
                layoutRes = R.layout.yw_;
                break;
            }
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // Inflated with no parent, so the layout's own root params are dropped and the full-width,
        // wrap-height, centered params below apply.
        View convertView = LayoutInflater.from(getContext()).inflate(layoutRes, null);
        this.addView(convertView, layoutParams);
        this.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 138)));
    }


    @Override
    public void showAd(AdViewHost viewHost, String sourceId) {
        // Close button was made invisible at the end of inflateLayout; it becomes visible after
        // getTimeout milliseconds, or at once when the timeout is zero or negative.
        super.showAd(viewHost,sourceId);
        int timeout = getTimeout(tracker);
        if (timeout > 0) {
            // A Handler built with no arguments posts to the looper of the calling thread, so this
            // is expected to run on the UI thread.
            new Handler().postDelayed(new Runnable() {    //延迟后显示关闭按钮
                @Override
                public void run() {
                    closeButton.setVisibility(VISIBLE);
                }
            }, timeout);
        } else {
            closeButton.setVisibility(VISIBLE);
        }

        // Looks up a different id from the one the global layout listener resizes.
        View btnLayout = containerView.findViewById(R.id.btn_layout);
        AnimatorSet animSet = new AnimatorSet();

        // Both animators scale the button area from 1.0 down to 0.8 and back, giving a pulse on
        // the two properties named by the decoded strings.
        ObjectAnimator animX = ObjectAnimator.ofFloat(btnLayout,
                Base64DecryptUtils.decrypt(new byte[]{}, 234), 1.0f, 0.8f, 1.0f);
        ObjectAnimator animY = ObjectAnimator.ofFloat(btnLayout,
                Base64DecryptUtils.decrypt(new byte[]{}, 24), 1.0f, 0.8f, 1.0f);

        // Repeat is set on each animator because AnimatorSet itself has no repeat count; the
        // one-second duration set on the set applies to each cycle.
        animX.setRepeatCount(ValueAnimator.INFINITE);
        animY.setRepeatCount(ValueAnimator.INFINITE);
        animSet.setDuration(1000);
        animSet.play(animX).with(animY);
        // Stored in the inherited animator field so the superclass can reach the running
        // animation.
        animator = animSet;
        animator.start();
    }

    @Override
    public boolean setUpAtCreation() {
        // Makes the ad view fill its parent; returning true tells the caller setup at creation was
        // handled.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        this.setLayoutParams(layoutParams);
        return true;
    }

    @Override
    public String getNoticeId() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 246);
    }

    /**
     * Order matters: template inflation, view binding, text filling, then listeners, with the
     * close button hidden last.
     */
    @Override
    public void inflateLayout() {
        inflateTemplate();

        // 绑定对应元素
        containerView = findViewById(R.id.gk3);
        // The holder builder receives view ids for title, icon, media, call-to-action and
        // advertiser, used by the superclass through holderBuilder.
        OverlayHolder.Builder builder = new OverlayHolder.Builder(containerView);
        builder.setTitleId(R.id.id0);
        builder.setIconId(R.id.v_m);
        builder.setMediaId(R.id.k5t);
        builder.setCtaId(R.id.yar);
        builder.setAdvertiserId(R.id.l9w);
        holderBuilder = builder;

        closeButton = findViewById(R.id.hcx);
        // Created in code, not found in the layout; it takes the id given to the builder as the
        // media id and is later placed in the media area's bottom-right corner.
        logoContainer = new LinearLayout(getContext());
        advertiserView = findViewById(R.id.yar);
        mediaView = findViewById(R.id.v_m);
        titleView = findViewById(R.id.l9w);
        descriptionView = findViewById(R.id.id0);

        logoContainer.setOrientation(LinearLayout.HORIZONTAL);
        logoContainer.setId(R.id.k5t);

        // Views added to childViews are registered with the superclass; advertiserView is added
        // only when it exists in the chosen layout.
        childViews.add(containerView);
        childViews.add(mediaView);
        childViews.add(descriptionView);

        String label = "";

        // An empty label hides the title view with INVISIBLE, which keeps its space in the layout.
        if (!TextUtils.isEmpty(adData.getLabel())) {
            label = adData.getLabel();
        }
        if (!TextUtils.isEmpty(label)) {
            titleView.setText(label);
        } else {
            titleView.setVisibility(INVISIBLE);
        }
        String text = adData.getTitle();

        // Both the ad title and the fallback text pass through formatCode, so either may get the
        // type 16 insertion.
        if (!TextUtils.isEmpty(text)) {
            text = formatCode(text);
        } else {
            String tips = Base64DecryptUtils.decrypt(new byte[]{}, 211);
            text = formatCode(tips);
        }
        descriptionView.setText(text);

        // Null only when the inflated layout has no view with this id; then no description is set.
        if (advertiserView != null) {
            String description = !TextUtils.isEmpty(adData.getDescription()) ? adData.getDescription()
                    : HexDecryptUtils.decrypt(new byte[]{}, 238);
            advertiserView.setText(description);
            childViews.add(advertiserView);
        }

        setViewListener(descriptionView);
        closeButton.setVisibility(INVISIBLE);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageBitmap(bitmap);
        image.setId(R.id.qei);
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        imageParams.gravity = Gravity.CENTER;
        // A mutable RGB_565 copy is kept for recycling, while the original bitmap stays on the new
        // ImageView added after it.
        Bitmap newBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        backgroundBitmap = newBitmap;
        // populateMedia adds the copy plus a cover image first, so the FIT_CENTER image added next
        // is drawn above them, and the logo container above all.
        populateMedia(mediaView, newBitmap);
        mediaView.addView(image, imageParams);
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        logoParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaView.addView(logoContainer, logoParams);
        setGGLogo(logoContainer);
    }



    @Override
    public void setMediaViewParams(View mediaContent) {

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // Sets the media area's ratio to 1.6 and logs the same value.
        mediaView.setRatio(1.6f);
        LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 7),
                HexDecryptUtils.decrypt(new byte[]{}, 14) + 1.6f);

        populateMedia(mediaView, adData.getImage());
        // A ConstraintLayout keeps whatever layout params it already has; any other content is
        // made to fill the area, centered.
        if (mediaContent instanceof ConstraintLayout) {
            mediaView.addView(mediaContent);
        } else {
            mediaView.addView(mediaContent, params);
        }
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        logoParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaView.addView(logoContainer, logoParams);
        setGGLogo(logoContainer);
    }

    /**
     * Adds an image and a fixed cover drawable on top of it; with no bitmap it loads one from the
     * ad's URL, and with neither it only sets a background color.
     */
    public final void populateMedia(final RatioFrameLayout container, Bitmap bitmap) {
        if (null != bitmap) {
            ImageView image = createImageView(getContext(), bitmap);
            container.addView(image, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
            ImageView coverImage=new ImageView(getContext());
            coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
            coverImage.setImageResource(R.drawable.jhy);
            container.addView(coverImage,new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        } else {
            String imageUrl = getImageUrl();

            if (!TextUtils.isEmpty(imageUrl)) {
                ImageView image = createImageView(getContext(), null);
                container.addView(image, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));

                ImageView coverImage=new ImageView(getContext());
                coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
                coverImage.setImageResource(R.drawable.jhy);
                container.addView(coverImage,new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));

                // Loading is asynchronous, so the log call at the end of this method runs before
                // either callback.
                loadImage(imageUrl, new ImageCache.Callback() {
                    @Override
                    public void onError(String url, String error) {
                        // With no tracker the callbacks only log and leave the view untouched.
                        if (null == tracker) {
                            LogHelper.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 46), HexDecryptUtils.decrypt(new byte[]{}, 8));
                            return;
                        }
                        LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 153),Base64DecryptUtils.decrypt(new byte[]{}, 54) + error);
                        container.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 91)));
                    }

                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        if (null == tracker) {
                            LogHelper.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 142), Base64DecryptUtils.decrypt(new byte[]{}, 32));
                            return;
                        }
                        // A successful callback may still deliver null, which is treated like an
                        // error by setting a background color.
                        if (null == bitmap) {
                            LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 61), HexDecryptUtils.decrypt(new byte[]{}, 32));
                            container.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 98)));
                        } else {
                            LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 162), Base64DecryptUtils.decrypt(new byte[]{}, 195));
                            // Replaces any earlier held bitmap without recycling it, and the
                            // placeholder ImageView created above now shows the loaded image.
                            backgroundBitmap = bitmap;
                            image.setImageBitmap(bitmap);
                        }
                    }
                });
            } else {
                container.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 135)));
            }
        }
        LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 88), HexDecryptUtils.decrypt(new byte[]{}, 188));
    }

    @Override
    public void onExposure() {
        super.onExposure();
        // The null check and recycled check stop a second call from recycling twice, and clearing
        // the field drops the reference afterwards.
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }
}
