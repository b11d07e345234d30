package ad.splash.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.dw.hcdpp.mi.R;

import app.ad.overlay.NativeOverlayAd;
import app.ad.overlay.OverlayHolder;
import ads.widget.nativead.NativeAdView;
import app.asset.loader.LogHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeAdLayoutView extends NativeAdView {

    public FrameLayout mediaContainer;
    public View backgroundView;
    public TextView titleView;
    public LinearLayout logoContainer;
    public FrameLayout adContainer;


    public NativeAdLayoutView(@NonNull Context context, NativeOverlayAd overlayAd) {
        super(context, overlayAd);
        LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 57),HexDecryptUtils.decrypt(new byte[]{}, 174) + overlayAd);
    }

    @Override
    public boolean setUpAtCreation() {
        try {
            String keywords = tracker.getConfig(HexDecryptUtils.decrypt(new byte[]{}, 245));
            JSONObject jsonObject = new JSONObject(keywords);
            LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 229),Base64DecryptUtils.decrypt(new byte[]{}, 41) + keywords);
            JSONObject icon = jsonObject.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 178));
            JSONArray words = jsonObject.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 168));
            if (words != null && words.length() > 0 && icon != null) {
                JSONObject titleKey = words.optJSONObject(0);
                JSONObject mIcon = null;
                if (words.length() > 1) {
                    mIcon = words.optJSONObject(1);
                    if (mIcon != null) {
                        String bgColor = mIcon.optString(HexDecryptUtils.decrypt(new byte[]{}, 122));
                        if (!TextUtils.isEmpty(bgColor) && bgColor.contains(HexDecryptUtils.decrypt(new byte[]{}, 156))) {
                            titleView.setBackgroundColor(Color.parseColor(bgColor));
                        }
                    }
                }

                String bgColor = titleKey.optString(Base64DecryptUtils.decrypt(new byte[]{}, 150));
                if (!TextUtils.isEmpty(bgColor) && bgColor.contains(HexDecryptUtils.decrypt(new byte[]{}, 141))) {
                    backgroundView.setBackgroundColor(Color.parseColor(bgColor));
                }
                int iconX;
                int iconY;
                int iconWidth;
                int iconHeight;
                iconX = titleKey.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 15));
                iconY = titleKey.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 248));
                iconWidth = titleKey.optInt(HexDecryptUtils.decrypt(new byte[]{}, 194));
                iconHeight = titleKey.optInt(HexDecryptUtils.decrypt(new byte[]{}, 189));
                int titleTextX = iconX + iconWidth;
                int titleTextY = iconY + iconHeight;

                int titleViewX;
                int titleViewY;
                int bgViewX;
                int bgViewY;
                int titleRight;
                int titleBottom;


                if (mIcon != null) {
                    titleViewX = mIcon.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 33));
                    titleViewY = mIcon.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 11));
                    bgViewX = mIcon.optInt(HexDecryptUtils.decrypt(new byte[]{}, 213));
                    bgViewY = mIcon.optInt(HexDecryptUtils.decrypt(new byte[]{}, 57));
                    titleRight = bgViewX + titleViewX;
                    titleBottom = bgViewY + titleViewY;
                } else {
                    // without a second entry the title takes the first entry's bounds
                    titleViewX = iconX;
                    titleViewY = iconY;
                    bgViewX = iconWidth;
                    bgViewY = iconHeight;
                    titleRight = titleTextX;
                    titleBottom = titleTextY;
                }


                int mediaX = icon.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 181));
                int mediaY = icon.optInt(HexDecryptUtils.decrypt(new byte[]{}, 136));
                int mediaWidth = icon.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 236));
                int mediaHeight = icon.optInt(HexDecryptUtils.decrypt(new byte[]{}, 138));
                // bounding box of all three views; the children are placed relative to its origin
                int minX = Math.min(Math.min(iconX, titleViewX), mediaX);
                int minY = Math.min(Math.min(iconY, titleViewY), mediaY);
                int maxX = Math.max(Math.max(titleTextX, titleRight), mediaX + mediaWidth);
                int maxY = Math.max(Math.max(titleTextY, titleBottom), mediaY + mediaHeight);

                FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(maxX - minX, maxY - minY);
                adParams.topMargin = minY;
                adParams.leftMargin = minX;
                setLayoutParams(adParams);

                FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(iconWidth, iconHeight);
                bgParams.topMargin = iconY - minY;
                bgParams.leftMargin = iconX - minX;
                backgroundView.setLayoutParams(bgParams);

                FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(bgViewX, bgViewY);
                titleParams.topMargin = titleViewY - minY;
                titleParams.leftMargin = titleViewX - minX;
                titleView.setLayoutParams(titleParams);

                FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(mediaWidth, mediaHeight);
                mediaParams.topMargin = mediaY - minY;
                mediaParams.leftMargin = mediaX - minX;
                mediaContainer.setLayoutParams(mediaParams);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params1.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaContainer.addView(logoContainer, params1);
        setGGLogo(logoContainer);

        childViews.add(backgroundView);
        childViews.add(mediaContainer);
        childViews.add(titleView);
        return true;
    }

    @Override
    public String getNoticeId() {
        return HexDecryptUtils.decrypt(new byte[]{}, 55);
    }

    @Override
    public void inflateLayout() {
        // 初始化所有视图实例
        mediaContainer = new FrameLayout(getContext());
        backgroundView = new View(getContext());
        titleView = new TextView(getContext());
        adContainer = new FrameLayout(getContext());
        logoContainer = new LinearLayout(getContext());
        logoContainer.setOrientation(LinearLayout.HORIZONTAL);

        adContainer.addView(mediaContainer);
        adContainer.addView(backgroundView);
        adContainer.addView(titleView);
        addView(adContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        mediaContainer.setId(R.id.v_m);
        backgroundView.setId(R.id.gk3);
        titleView.setId(R.id.id0);
        backgroundView.setBackgroundColor(Color.TRANSPARENT); // 背景默认为透明
        titleView.setBackgroundColor(Color.TRANSPARENT); // 标题背景默认为透明
        logoContainer.setId(R.id.k5t);


        OverlayHolder.Builder builder = new OverlayHolder.Builder(adContainer);
        builder.setTitleId(R.id.id0);
        builder.setIconId(R.id.v_m);
        builder.setMediaId(R.id.k5t);
        this.holderBuilder = builder;
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(R.id.qei);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        mediaContainer.addView(imageView, params);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        mediaContainer.addView(mediaView, params);
    }
}
