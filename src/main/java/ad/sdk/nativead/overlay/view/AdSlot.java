/*
 * Builds a native overlay ad view. inflateLayout picks a layout from the tracker's layout type,
 * records the screen size, finds the child views, fills in the title, body and button text,
 * registers the clickable views and hides the close button. setUpAtCreation then sizes and places
 * the slot from config values and that screen size, so it depends on inflateLayout having run
 * first. showAd shows the close button at once or after a delay. Media is added through
 * setImageViewParams or setMediaViewParams, which both call addBackground to layer an image under
 * a fixed overlay drawable inside mediaView. imageBitmap is shared: the image paths set it, and
 * onExposure recycles it.
 */
package ad.sdk.nativead.overlay.view;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.dw.hcdpp.mi.R;
import com.dorvalia.RatioFrameLayout;

import app.device.ids.DeviceUtils;
import image.cache.ImageCache;
import app.asset.loader.LogHelper;
import ad.manager.core.AdViewHost;
import app.ad.overlay.NativeOverlayAd;
import app.ad.overlay.OverlayHolder;
import ads.widget.nativead.NativeAdView;

public class AdSlot extends NativeAdView {

    public TextView titleView;
    public TextView bodyView;
    public TextView ctaView;
    public ImageView iconView;
    public LinearLayout logoContainer;
    public ImageView closeView;
    public ViewGroup rootView;
    public RatioFrameLayout mediaView;
    /**
     * Screen size in pixels, read from the default display's metrics in inflateLayout.
     */
    public int screenWidth;
    public int screenHeight;
    public int leftMargin;
    public int topMargin;
    /**
     * Slot size in pixels. adHeight equals adWidth except for type 1, which uses the full screen,
     * and type 3, where it is three quarters of the width.
     */
    public int adWidth;
    public int adHeight;
    /**
     * layoutType is always 0 to 6 after resolveLayoutId, and layoutResId is the layout inflated
     * for it.
     */
    public int layoutResId;
    public int layoutType;

    /**
     * Bitmap currently shown in the media area. onExposure recycles it and sets it to null.
     */
    public Bitmap imageBitmap;

    public AdSlot(@NonNull Context context, @NonNull NativeOverlayAd adWrapper) {
        super(context, adWrapper);
    }

    /**
     * 给关闭按钮和整体View设置点击事件
     */
    public final void bindClickListeners() {
        // 根容器拦截点击，不做处理
        setOnClickListener(new OnClickListener() {
            // An empty listener still makes this view clickable, so taps on the ad's blank areas
            // are consumed here instead of reaching the views underneath.
            @Override public void onClick(View v) {
            }
        });
        // 关闭按钮的点击处理
        closeView.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                close();
                // onExposure runs right after close(), which also recycles imageBitmap.
                onExposure();
            }
        });
        if (ctaView != null) {
            setDownloadListener(ctaView);
        }
    }

    @Override
    public void showAd(AdViewHost p, String s) {
        super.showAd(p, s);
        // The timeout is passed to postDelayed, so it is in milliseconds. A value of zero or less
        // shows the button immediately.
        int closeTime = getTimeout(tracker);
        if (closeTime > 0) {
            // A Handler built with no arguments posts to the calling thread's Looper, so showAd
            // must run on a thread that has one, normally the main thread.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeView.setVisibility(View.VISIBLE);
                }
            }, closeTime);
        } else {
            closeView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean setUpAtCreation() {
        try {
            LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 120),
                    Base64DecryptUtils.decrypt(new byte[]{}, 219) + tracker.getAdId());
            adWidth = Integer.parseInt(tracker.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 41)));

            leftMargin = Integer.parseInt(tracker.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 222)));

            topMargin = Integer.parseInt(tracker.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 64)));

            //检查广告配置
            if (adWidth + topMargin > screenHeight) {
                adWidth = screenHeight - topMargin;
                leftMargin = (screenWidth - adWidth) / 2;
            } else {
                if (topMargin > screenHeight) {
                    tracker.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 220),
                            HexDecryptUtils.decrypt(new byte[]{}, 186)
                            ,"","");
                    // Clears ready before returning false.
                    ready = false;
                    return false;
                }
            }
            //重新记录width,height

            adHeight = adWidth;

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(adWidth, adHeight);

            //根据屏幕来对应位置
            params.topMargin = topMargin;
            params.leftMargin = leftMargin;

            // Types 4 to 6 resize the action button from adWidth. For type 4 with adWidth 700, the
            // button becomes 300 wide and 4*300/9 = 133 tall, using integer division.
            if (layoutType > 3 && layoutType < 7) {
                ViewGroup.LayoutParams pa = ctaView.getLayoutParams();
                int tmp_w = pa.width;
                int tmp_h = pa.height;
                switch (layoutType) {
                    case 4:
                        tmp_w = 3 * adWidth / 7;
                        tmp_h = 4 * tmp_w / 9;
                        break;
                    case 5:
                        tmp_h = adHeight / 6;
                        break;
                    case 6:
                        try {
                            // This cast assumes mediaView sits in a RelativeLayout. If that fails,
                            // the exception is caught and the button sizing below still runs.
                            RelativeLayout.LayoutParams pp = (RelativeLayout.LayoutParams)mediaView.getLayoutParams();
                            pp.topMargin = adHeight / 20;
                            mediaView.setLayoutParams(pp);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        tmp_w = 3 * adWidth / 7;
                        tmp_h = 4 * tmp_w / 9;
                        break;
                }
                // The button height can only shrink here, never grow past its layout value.
                if (tmp_h < pa.height) {
                    pa.height = tmp_h;
                }
                pa.width = tmp_w;
                //文字大小处理
                float textSize = DeviceUtils.dpToPx(getContext(),2 * pa.height / 5);
                // Only the button text is capped at 18. The body text keeps the full value, and
                // the title gets 5 more.
                ctaView.setTextSize(textSize > 18 ? 18 : textSize);
                ctaView.setLayoutParams(pa);
                bodyView.setTextSize(textSize);
                TextView tvTitle = rootView.findViewById(R.id.yar);
                if (tvTitle != null) {
                    tvTitle.setTextSize(textSize + 5);
                }
            } else {
                switch (layoutType) {
                    case 1:
                        //沉浸式
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

                        params.topMargin = 0;
                        params.leftMargin = 0;

                        adWidth = screenWidth;
                        adHeight = screenHeight;
                        leftMargin = 0;
                        topMargin = 0;
                        mediaView.setRatio(16f / 9);
                        break;
                    case 2:
                        break;
                    case 3: {
                        // For adWidth 720 this gives a 540-pixel height, 40-pixel title text,
                        // 33-pixel body text and a 360x132 button.
                        params.height = adHeight = params.width * 3 / 4;
                        if (titleView != null) {
                            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(adWidth * 40 / 720));
                        }

                        if (bodyView != null) {
                            bodyView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(adWidth * 33 / 720));
                        }

                        if (ctaView != null) {
                            ViewGroup.LayoutParams layoutParams = ctaView.getLayoutParams();
                            layoutParams.width = adWidth / 2;
                            layoutParams.height = adWidth * 110 / 598;
                            ctaView.setTextSize(DeviceUtils.dpToPx(getContext(),adWidth * 110.0F / 598.0F) * 4 / 10);
                            ctaView.setLayoutParams(layoutParams);
                        }
                        ImageView imageView = rootView.findViewById(R.id.exs);
                        // Glide loads the border drawable into the view with id exs, found in the
                        // inflated layout.
                        Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(imageView);
                        break;
                    }
                    // After resolveLayoutId, only type 0 reaches this branch, because types 1 to 6
                    // each have a case.
                    default:
                        if (titleView != null) {
                            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(adWidth * 30 / 720));
                        }

                        if (bodyView != null) {
                            bodyView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(adWidth * 33 / 720));
                        }

                        if (iconView != null) {
                            ViewGroup.LayoutParams layoutParams = iconView
                                .getLayoutParams();
                            // The icon is a square of adWidth*54/720 pixels, which is 54 when
                            // adWidth is 720.
                            layoutParams.width = layoutParams.height = (adWidth * 18 * 3 / 720);
                            iconView.setLayoutParams(layoutParams);
                        }
                        if (ctaView != null) {
                            ViewGroup.LayoutParams layoutParams = ctaView.getLayoutParams();
                            layoutParams.width = adWidth / 2;
                            layoutParams.height = adWidth * 110 / 598;
                            ctaView.setTextSize(DeviceUtils.dpToPx(getContext(),adWidth * 110.0F / 598.0F) * 4 / 10);
                            ctaView.setLayoutParams(layoutParams);
                        }
                        ImageView imageView = rootView.findViewById(R.id.exs);
                        Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(imageView);
                        break;
                }
            }
            // Applies the final size and margins to this view. Type 1 replaced them with
            // MATCH_PARENT and zero margins earlier.
            setLayoutParams(params);

            // Records the final geometry as strings, after every adjustment above.
            tracker.recordValue(HexDecryptUtils.decrypt(new byte[]{}, 1), "" + adWidth);
            tracker.recordValue(Base64DecryptUtils.decrypt(new byte[]{}, 114), "" + adHeight);
            tracker.recordValue(HexDecryptUtils.decrypt(new byte[]{}, 21), "" + leftMargin);
            tracker.recordValue(Base64DecryptUtils.decrypt(new byte[]{}, 190), "" + topMargin);
        } catch (Exception e) {
            tracker.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 232),
                    HexDecryptUtils.decrypt(new byte[]{}, 102)
                    ,"","");
            LogHelper.logException(Base64DecryptUtils.decrypt(new byte[]{}, 206),Base64DecryptUtils.decrypt(new byte[]{}, 232)+tracker.getAdId()
                    +Base64DecryptUtils.decrypt(new byte[]{}, 217),e);
            return false;
        }
        return true;
    }

    @Override
    public void onExposure() {
        LogHelper.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 95),
                HexDecryptUtils.decrypt(new byte[]{}, 194)+tracker.getAdId());
        super.onExposure();
        if (imageBitmap != null && !imageBitmap.isRecycled()){
            imageBitmap.recycle();
            imageBitmap = null;
        }
    }

    /**
     * With a bitmap, it adds a center-cropped image and then a FIT_XY overlay drawable, both
     * filling the view. In a FrameLayout the later child draws on top. Without a bitmap, it loads
     * getImageUrl asynchronously. The overlay is added at once, and the image view is filled in
     * later. A failed load, a null result or an empty URL sets a background color instead.
     */
    public final void addBackground(RatioFrameLayout view, Bitmap bitmap) {
        if (bitmap != null ) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            ImageView imageView = createImageView(getContext(),bitmap);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            FrameLayout.LayoutParams imageLp = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
            view.addView(imageView,imageLp);
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setImageResource(R.drawable.jhy);
            view.addView(iv,new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        } else {
            //加载图片
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                final ImageView imageView = createImageView(getContext(), null);

                FrameLayout.LayoutParams imageLp = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
                imageLp.gravity = Gravity.CENTER;
                view.addView(imageView,imageLp);

                ImageView iv = new ImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                iv.setImageResource(R.drawable.jhy);
                view.addView(iv,new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));

                loadImage(imageUrl, new ImageCache.Callback() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        // Both callbacks return without touching the views when tracker is null by
                        // the time the load finishes.
                        if (tracker  == null) {
                            LogHelper.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 26),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 212));
                            return;
                        }
                        if (bitmap == null) {
                            LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 127),
                                    HexDecryptUtils.decrypt(new byte[]{}, 160));
                            view.setBackgroundColor(
                                    Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 217)));
                        } else {
                            LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 80),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 110));
                            // The loaded bitmap becomes imageBitmap, so onExposure later recycles
                            // it.
                            imageBitmap = bitmap;
                            imageView.setImageBitmap(imageBitmap);
                        }
                    }

                    @Override
                    public void onError(String url, String msg) {
                        if (tracker  == null) {
                            LogHelper.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 122),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 67));
                            return;
                        }
                        LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 131),
                                HexDecryptUtils.decrypt(new byte[]{}, 89)+msg);
                        view.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 45)));
                    }
                });
            } else {
                String pre = Base64DecryptUtils.decrypt(new byte[]{}, 18);
                view.setBackgroundColor(Color.parseColor(pre));
            }
        }
        LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 255),
                HexDecryptUtils.decrypt(new byte[]{}, 237));
    }

    @Override
    public String getNoticeId() {
        // Returns a constant identifier for this ad type.
        return HexDecryptUtils.decrypt(new byte[]{}, 132);
    }

    @Override
    public void inflateLayout() {
        // Sets layoutResId, which the inflate call below needs.
        resolveLayoutId();
        WindowManager wm = (WindowManager) getContext().getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 92));
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        LayoutInflater myInflater = LayoutInflater.from(getContext());
        rootView = (ViewGroup) myInflater.inflate(layoutResId,null);
        closeView = rootView.findViewById(R.id.hcx);
        mediaView = rootView.findViewById(R.id.v_m);

        bodyView = rootView.findViewById(R.id.l9w);
        ctaView = rootView.findViewById(R.id.id0);
        iconView = rootView.findViewById(R.id.kak);
        titleView = rootView.findViewById(R.id.yar);
        logoContainer = rootView.findViewById(R.id.k5t);
        View touchArea = rootView.findViewById(R.id.gk3);
        // Registers the ids of the layout's views with the holder builder, and stores the builder
        // in holderBuilder.
        OverlayHolder.Builder  b = new OverlayHolder.Builder (rootView);
        b.setIconId(R.id.v_m);
        b.setMediaId(R.id.k5t);
        holderBuilder = b;

        if (iconView != null){
            b.setPlaceholderId(iconView.getId());
        }
        mediaView.setScreenOrientation(1);
        // The touch area, the media container and, further down, the action button are added to
        // clickableViews.
        clickableViews.add(touchArea);
        clickableViews.add(mediaView);
        if (iconView != null && !TextUtils.isEmpty(adData.getIconUrl()))
        {
            // The icon loads asynchronously. On error, the icon view is left unchanged.
            loadImage(adData.getIconUrl(), new ImageCache.Callback() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    if (tracker  == null) {
                        LogHelper.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 169),
                                Base64DecryptUtils.decrypt(new byte[]{}, 158));
                        return;
                    }
                    iconBitmap = bitmap;
                    iconView.setImageBitmap(iconBitmap);
                }

                @Override
                public void onError(String url, String msg) {

                }
            });
        }

        // The title and button text start from default strings and are replaced only by non-empty
        // ad data. The body defaults to empty.
        String title = HexDecryptUtils.decrypt(new byte[]{}, 44);

        if (!TextUtils.isEmpty(adData.getTitle())) {
            title = adData.getTitle();
        }
        String body = "";
        if (!TextUtils.isEmpty(adData.getDescription())) {
            body = adData.getDescription();
        }
        String cta = Base64DecryptUtils.decrypt(new byte[]{}, 7);
        if (!TextUtils.isEmpty(adData.getButtonText())){
            cta = adData.getButtonText();
        }

        //head
        if (titleView != null) {
            titleView.setText(title);
            b.setCtaId(titleView.getId());
        }

        //body
        if (!TextUtils.isEmpty(body) ||
                !TextUtils.isEmpty(title)) {
            // The body view shows the description, or the title when the description is empty.
            String pre = !TextUtils.isEmpty(body) ? body : title;
            if (bodyView!=null) {
                bodyView.setVisibility(VISIBLE);
                bodyView.setText(pre);
                b.setAdvertiserId(bodyView.getId());
            }
        }

        if (ctaView != null) {
            clickableViews.add(ctaView);
            ctaView.setText(cta);
            b.setTitleId(R.id.id0);
        }

        //close
        closeView.setVisibility(INVISIBLE);

        //bind listener
        bindClickListeners();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        // 将自定义的广告View布局添加进整个容器中
        params.gravity = Gravity.CENTER;
        // The inflated layout fills this view and is centered in it.
        addView(rootView, params);
    }

    public final void resolveLayoutId(){
        // Maps types 0 to 6 to their layouts. Any other value resets layoutType to 0, so later
        // switches see only 0 to 6.
        layoutType = tracker.getLayoutType();
        switch(layoutType) {
            case 0:
                layoutResId = R.layout.ds7;
                break;
            case 1:
                layoutResId = R.layout.qa_;
                break;
            case 2:
                layoutResId = R.layout.y52;
                break;
            case 3:
                layoutResId = R.layout.nh8;
                break;
            case 4:
                layoutResId = R.layout.u0k;
                break;
            case 5:
                layoutResId = R.layout.vll;
                break;
            case 6:
                layoutResId = R.layout.y00;
                break;
            default:
                layoutType = 0;
                layoutResId = R.layout.ds7;
                break;
        }
    }

    @Override
    public void setImageViewParams(Bitmap imageBitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(imageBitmap);
        imageView.setId(R.id.qei);

        int width = imageBitmap.getWidth();
        int height = imageBitmap.getHeight();
        FrameLayout.LayoutParams imageLp = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        imageLp.gravity = Gravity.CENTER;
        // An image under 150 pixels in either dimension keeps its own pixel size instead of
        // filling the container. For example, a 120x400 bitmap is shown at 120x400.
        if (width < 150 || height < 150) {
            imageLp.width = width;
            imageLp.height = height;
        }
        LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 187), Base64DecryptUtils.decrypt(new byte[]{}, 0)
                +layoutType+Base64DecryptUtils.decrypt(new byte[]{}, 240)+mediaView.getRatio());


        // The background uses a mutable RGB_565 copy, which has no alpha. Storing the copy in
        // imageBitmap means onExposure recycles the copy, not the caller's bitmap.
        this.imageBitmap = imageBitmap.copy(Bitmap.Config.RGB_565,true);

        // The background is added before imageView, so the image draws above both the background
        // and its overlay.
        addBackground(mediaView,this.imageBitmap);
        mediaView.addView(imageView,imageLp);
        //gg logo
        setGGLogo(logoContainer);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams imageLp = new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        imageLp.gravity = Gravity.CENTER;

        // If adData.getImage() is null, addBackground falls back to loading the image URL.
        addBackground(this.mediaView,adData.getImage());

        // The supplied view spans the container's width, takes its own height, is centered, and
        // sits on top of the background layers.
        this.mediaView.addView(mediaView,imageLp);
        //gg logo
        setGGLogo(logoContainer);
    }
}
