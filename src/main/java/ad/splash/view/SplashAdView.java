/*
 * Builds a full-screen splash ad on top of NativeAdView, with a skip countdown that closes it
 * after about four seconds. inflateLayout runs first: it picks a layout by the configured
 * orientation, fills the text and button, registers views in the inherited childViews list and
 * sets up the binder held in holder. Later, either setImageViewParams (static image) or
 * setMediaViewParams (media view) fills mediaContainer. Both place logoContainer in the
 * bottom-right corner of it. showAd starts the timer, and dismiss, whether reached by the skip
 * button or by the timer, cancels it first.
 */
package ad.splash.view;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.dw.hcdpp.mi.R;
import com.dorvalia.RatioFrameLayout;
import com.ripple.RippleButton;

import ad.manager.core.AdItem;
import ad.manager.core.AdViewHost;
import app.ad.overlay.NativeOverlayAd;
import app.ad.overlay.OverlayHolder;
import ads.widget.nativead.NativeAdView;
import image.cache.ImageCache;
import app.asset.loader.LogHelper;
import app.config2.SplashConfig;

public class SplashAdView extends NativeAdView {


    /**
     * Receives the ad image or media view, then logoContainer on top; its aspect ratio is set by
     * the two params methods.
     */
    public RatioFrameLayout mediaContainer;
    /**
     * Created in inflateLayout but only started in showAd, so the countdown measures time on
     * screen, not time since inflation.
     */
    public CountDownTimer countDownTimer;
    public TextView skipButton;
    /**
     * Built in code rather than inflated, so it can be given an id for the binder and added last
     * to mediaContainer, which keeps it above the ad content.
     */
    public LinearLayout logoContainer;
    public ViewGroup rootView;

    public SplashAdView(Context context, NativeOverlayAd nativeOverlayAd) {
        super(context, nativeOverlayAd);
    }

    @Override
    public boolean setUpAtCreation() {
        // Makes the ad fill its parent; returning true tells the base class setup was handled
        // here.
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        params1.gravity = Gravity.CENTER;
        setLayoutParams(params1);
        return true;
    }

    @Override
    public String getNoticeId() {
        return HexDecryptUtils.decrypt(new byte[]{}, 176);
    }

    @Override
    public void inflateLayout() {
        // An orientation of 0 selects one layout and any other value selects the alternative; the
        // same test later sets mediaContainer's orientation so the two stay consistent.
        int type = SplashConfig.getInstance().getOrientation();
        if(type==0) {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.fw8, null);
        }else{
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.u7s, null);
        }
        TextView callToActionView = (TextView) rootView.findViewById(R.id.yar);
        skipButton = (TextView) rootView.findViewById(R.id.hcx);
        mediaContainer = (RatioFrameLayout) rootView.findViewById(R.id.v_m);
        TextView advView = (TextView) rootView.findViewById(R.id.l9w);
        RippleButton adButton = rootView.findViewById(R.id.zs8);
        // Gives the RippleButton's inner button the id that the binder below uses as its title
        // view, so title binding lands on the button text.
        adButton.getButtonView().setId(R.id.id0);

        logoContainer = new LinearLayout(getContext());
        logoContainer.setOrientation(LinearLayout.HORIZONTAL);
        // This id is handed to the binder as the media id, so the logo container rather than
        // mediaContainer is what gets bound as media.
        logoContainer.setId(R.id.k5t);

        OverlayHolder.Builder nati1veOverlayAdViewBinder = new OverlayHolder.Builder(rootView);
        nati1veOverlayAdViewBinder.setTitleId(R.id.id0);
        nati1veOverlayAdViewBinder.setCtaId(R.id.yar);
        nati1veOverlayAdViewBinder.setAdvertiserId(R.id.l9w);
        nati1veOverlayAdViewBinder.setIconId(R.id.v_m);
        nati1veOverlayAdViewBinder.setMediaId(R.id.k5t);
        holder = nati1veOverlayAdViewBinder;
        if(type==0) {
            mediaContainer.setScreenOrientation(0);
        }else{
            mediaContainer.setScreenOrientation(1);
        }
        // counts the skip button down and closes the ad when it runs out
        countDownTimer = new CountDownTimer(
                500 * 8, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                long hours = millisUntilFinished / 1000;
                if (skipButton != null && hours < 4) {
                    skipButton.setVisibility(VISIBLE);
                    skipButton.setText(Base64DecryptUtils.decrypt(new byte[]{}, 107) + (hours + 1)
                            + HexDecryptUtils.decrypt(new byte[]{}, 101));
                }
            }

            @Override
            public void onFinish() {
                // Goes through this class's dismiss, which cancels the timer before the base class
                // closes the ad.
                dismiss();
            }
        };

        View bannerShadowView = rootView.findViewById(R.id.gk3);
        // Clears the background view's padding and margins so the white background reaches every
        // edge of the layout.
        bannerShadowView.setBackgroundColor(Color.WHITE);
        bannerShadowView.setPadding(0, 0, 0, 0);
        FrameLayout.LayoutParams adBackLayoutParams = (FrameLayout.LayoutParams) bannerShadowView.getLayoutParams();
        adBackLayoutParams.setMargins(0, 0, 0, 0);
        bannerShadowView.setLayoutParams(adBackLayoutParams);

        childViews.add(bannerShadowView);
        // Without an overlay ad there is nothing to bind, so this returns before rootView is
        // added; the view stays empty, though the timer has already been created.
        if (nativeAdOverlay == null) {
            return;
        }
        if (adButton != null) {
            adButton.setButtonColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 181)));
            adButton.setRipplesColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 128)));
        }

        // Each text falls back when the overlay's value is empty. The label falls back to an empty
        // string, while the title and button text fall back to fixed strings.
        String title = !TextUtils.isEmpty(nativeAdOverlay.getLabel()) ? nativeAdOverlay.getLabel() : "";
        String desc = !TextUtils.isEmpty(nativeAdOverlay.getTitle()) ? nativeAdOverlay.getTitle() : HexDecryptUtils.decrypt(new byte[]{}, 21);
        String button = !TextUtils.isEmpty(nativeAdOverlay.getButtonText()) ? nativeAdOverlay.getButtonText() : Base64DecryptUtils.decrypt(new byte[]{}, 190);
        //设置广告按钮文字
        if (callToActionView != null && !TextUtils.isEmpty(desc)) {
            callToActionView.setText(desc);
        }
        //设置广告title
        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(desc)) {
            // Shows the label as the advertiser line when present, otherwise the description; the
            // view keeps its layout visibility when both are empty.
            String advertiser = !TextUtils.isEmpty(title) ? title : desc;
            advView.setVisibility(VISIBLE);
            advView.setText(advertiser);
        }
        childViews.add(mediaContainer);
        childViews.add(adButton);
        adButton.getButtonView().setText(button);
        // Runs after the text binding and needs rootView, which is already inflated here, for the
        // app name, version and icon views.
        bindAppInfo();
        setListener(adButton);
        LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 2), HexDecryptUtils.decrypt(new byte[]{}, 89));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        // The inflated tree is attached only at the end, once all binding above has finished.
        addView(rootView, params);
    }


    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // A missing bitmap counts as a load failure. Items with a valid index report through their
        // own onLoadFailed, and items with index -1 go through the static AdItem.report. Then
        // ready is cleared and nothing is added.
        if (bitmap == null) {
            LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 153), HexDecryptUtils.decrypt(new byte[]{}, 78));
            if (adItem.getIndex() != -1) {
                adItem.onLoadFailed(HexDecryptUtils.decrypt(new byte[]{}, 75), "");
            } else {
                AdItem.report(adItem.buildEvent(Base64DecryptUtils.decrypt(new byte[]{}, 25)), AdItem.EventType.LOAD_FAILED, adItem.getExtras());
            }
            ready = false;
            return;
        }
        ImageView iconImageView = new ImageView(getContext());
        iconImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iconImageView.setImageBitmap(bitmap);
        iconImageView.setId(R.id.qei);
        int bitmapW = bitmap.getWidth();
        int bitmapH = bitmap.getHeight();
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        iconParams.gravity = Gravity.CENTER;
        // Images under 150 px on either side keep their native pixel size, centered, instead of
        // being stretched to fill the container.
        if (bitmapW < 150 || bitmapH < 150) {
            iconParams.width = bitmapW;
            iconParams.height = bitmapH;
        }
        // Only landscape images change the ratio, for example 300×200 gives 1.5; square and
        // portrait images keep whatever ratio the container already has.
        if (bitmapW > bitmapH) {
            mediaContainer.setRatio(bitmapW * 1.0f / bitmapH);
        }
        mediaContainer.addView(iconImageView, iconParams);
        FrameLayout.LayoutParams iconParams1 = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        iconParams1.gravity = Gravity.RIGHT | Gravity.BOTTOM;//右下角布局图标
        mediaContainer.addView(logoContainer, iconParams1);
        // Called after the container is attached so setGGLogo can fill it in place.
        setGGLogo(logoContainer);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        FrameLayout.LayoutParams mediaViewParams = new FrameLayout.LayoutParams(width, height);
        mediaViewParams.gravity = Gravity.CENTER;
        // The media view always gets a fixed 4:3 frame, whatever the media's own size.
        float ratio = 1.3333334f;
        mediaContainer.setRatio(ratio);
        LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 1), HexDecryptUtils.decrypt(new byte[]{}, 138) + ratio);
        // Passing null takes the URL branch, which places a backdrop image under the media view
        // that is added next.
        addImageLayers(mediaContainer, null);
        mediaContainer.addView(mediaView, mediaViewParams);
        FrameLayout.LayoutParams iconParams1 = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        iconParams1.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        mediaContainer.addView(logoContainer, iconParams1);
        setGGLogo(logoContainer);
    }

    public final void addImageLayers(RatioFrameLayout mediaContainer, Bitmap bitmap) {
        // Both branches stack a background ImageView with the jhy overlay drawn over it, stretched
        // with FIT_XY. The URL branch adds the empty ImageView at once and fills it when loading
        // finishes. When there is no bitmap and the URL is empty, nothing is added.
        if (null != bitmap) {
            ImageView bgImage = createImageView(getContext(), bitmap);
            mediaContainer.addView(bgImage, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
            ImageView toplayer = new ImageView(getContext());
            toplayer.setScaleType(ImageView.ScaleType.FIT_XY);
            toplayer.setImageResource(R.drawable.jhy);
            mediaContainer.addView(toplayer, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageView bitImage = createImageView(getContext(), null);
                mediaContainer.addView(bitImage, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
                ImageView toplayer = new ImageView(getContext());
                toplayer.setScaleType(ImageView.ScaleType.FIT_XY);
                toplayer.setImageResource(R.drawable.jhy);
                mediaContainer.addView(toplayer, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
                loadImage(imageUrl, new ImageCache.Callback() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        // The bitmap is applied only while adItem is still set and the load
                        // returned an image; the other outcomes are just logged.
                        if (adItem != null) {
                            if (bitmap == null) {
                                LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 107), HexDecryptUtils.decrypt(new byte[]{}, 83));
                            } else {
                                LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 53), HexDecryptUtils.decrypt(new byte[]{}, 242));
                                bitImage.setImageBitmap(bitmap);
                            }
                        } else {
                            LogHelper.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 52), HexDecryptUtils.decrypt(new byte[]{}, 71));

                        }
                    }

                    @Override
                    public void onError(String url, String error) {
                        LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 101), HexDecryptUtils.decrypt(new byte[]{}, 142) + error);
                    }
                });
            }
        }
        LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 9), Base64DecryptUtils.decrypt(new byte[]{}, 136));


    }

    @Override
    public void showAd(AdViewHost parent, String result) {
        // The base class shows the ad first, then the countdown starts.
        super.showAd(parent, result);
        if (null != countDownTimer) {
            countDownTimer.start();
        }
    }

    public final void bindAppInfo() {
        TextView tv_app_name = (TextView) rootView.findViewById(R.id.cb);
        TextView tv_app_version = (TextView) rootView.findViewById(R.id.ejg);
        ImageView iv_app_icon = (ImageView) rootView.findViewById(R.id.tse);
        try {
            // Reads this app's own package info to show its name, version and launcher icon in the
            // ad layout. If the package lookup fails, the exception is printed and the views keep
            // their layout defaults.
            PackageManager pm = getContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(getContext().getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            String versionName = packageInfo.versionName;
            tv_app_name.setText(getContext().getResources().getString(labelRes));
            tv_app_version.setText(versionName);
            Drawable drawable = packageInfo.applicationInfo.loadIcon(pm);
            iv_app_icon.setImageDrawable(drawable);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // Cancelling before super.dismiss stops a skip-button dismissal from being followed by a
        // second one from onFinish.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.dismiss();
    }


    private void setListener(final RippleButton adButton) {
        // An empty listener still makes this view clickable, so taps on it are consumed and don't
        // reach the views underneath.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        skipButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Only the button's inner view gets the download listener, not the whole RippleButton.
        setDownloadListener(adButton.getButtonView());
    }
}
