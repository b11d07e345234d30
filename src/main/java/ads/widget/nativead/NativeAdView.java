/*
 * Turns a NativeOverlayAd into an on-screen ad. setAdResources picks the creative and sets the
 * inherited ready flag: a ready-made view, a stored bitmap, or an image fetched through
 * ImageCache. Then renderAd, or the fetch callback, binds the holder layout and calls showAd.
 * showAd prepares the tracker and hands the view to the given AdViewHost, or to the shared
 * AdManager when there is none. Failures go to the tracker or AdItem.track, and layout or attach
 * exceptions are logged, not thrown.
 */
package ads.widget.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.dw.hcdpp.mi.R;

import ad.manager.core.AdItem;
import ad.manager.core.ads.AdManager;
import ad.manager.core.AdViewHost;
import app.ad.overlay.NativeOverlayAd;
import app.ad.overlay.OverlayAd;
import app.ad.overlay.OverlayHolder;
import adsdk.core.impl.base.shared.utils.DeviceInfo.ImageUtils;
import image.cache.ImageCache;
import app.asset.loader.LogHelper;

import java.util.List;

public abstract class NativeAdView extends BaseNativeAdView {

    public NativeAdView(@NonNull Context context, NativeOverlayAd adData) {
        this(context, null, adData);
    }

    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, NativeOverlayAd adData) {
        this(context, attrs, 0, adData);
    }

    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, NativeOverlayAd adData) {
        super(context, attrs, defStyleAttr, adData);
        // Resources load here with a null host, so if an image must be fetched, the success
        // callback later calls showAd with null and the view goes to the shared AdManager.
        if (setUpAtCreation()) {
            setAdResources(null);
        }
    }
    /**
     * Returns the first non-empty keyword. A null, empty or all-blank list falls back to the
     * title, and null comes back only when there is no ad data.
     */
    public String getImageUrl() {
        if (adData != null) {
            List<String> imgs = adData.getKeywords();
            if (imgs != null && imgs.size() > 0) {
                for (String img : imgs) {
                    if (!TextUtils.isEmpty(img)) {
                        return img;
                    }
                }
            }
            return adData.getTitle();
        }
        return null;
    }

    /**
     * The parameter shadows the adData field, so the value is read from the caller's item. Any
     * negative value, such as -1, becomes 1000; 0 and positive values pass through unchanged.
     */
    public int getTimeout(AdItem adData) {
        int timeout = adData.getInt(HexDecryptUtils.decrypt(new byte[]{}, 134));
        if (timeout < 0) {
            timeout = 1000;
        }
        return timeout;
    }

    @Override
    public void showAd(AdViewHost adContainer, String nID) {
        // The tracker is prepared before attaching. If its status is not -1, it is reset unless
        // its stored value matches a fixed string; a status of -1 instead records an ERROR for the
        // slot.
        if (tracker != null) {
            tracker.clearPending();
            tracker.prepareDisplay();
            if (tracker.getStatus() != -1) {
                if (!Base64DecryptUtils.decrypt(new byte[]{}, 80).equalsIgnoreCase(tracker.getValue(HexDecryptUtils.decrypt(new byte[]{}, 210)))) {
                    tracker.reset();
                }
            } else {
                AdItem.track(tracker.getValue(HexDecryptUtils.decrypt(new byte[]{}, 32)), AdItem.TrackerType.ERROR, tracker.getSlotId());
            }
        }
        // 显示在UI中
        try {
            // Exceptions from either attach path are logged and swallowed, so a failing host does
            // not propagate to the caller.
            if (adContainer != null) {
                adContainer.showNotice(this, nID);
            } else {
                AdManager.getSharedInstance().attachBannerView(this, nID);
            }
        } catch (Exception ex) {
            LogHelper.logException(HexDecryptUtils.decrypt(new byte[]{}, 0), HexDecryptUtils.decrypt(new byte[]{}, 162), ex);
        }
    }
    /**
     * A null bitmap yields a placeholder filled with a fixed background color instead of an image.
     */
    public ImageView createImageView(Context context, Bitmap bitmap) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setTag(Base64DecryptUtils.decrypt(new byte[]{}, 201));
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 11)));
        }
        return imageView;
    }

    /**
     * setAdResources relies on the callback, not on this method, to finish binding and showing the
     * ad.
     */
    public void loadImage(String imgUrl, ImageCache.Callback callback) {
        ImageCache.getSharedCache().loadBitmap(getContext(), imgUrl, callback);
    }

    @Override
    public void bindHolder(OverlayHolder holder) {
        // The two layout steps sit in separate try blocks, so a failure in the first still lets
        // the second run. That failure includes a ClassCastException when the main view's params
        // are not FrameLayout.LayoutParams.
        try {
            // 绑定视图
            adData.layoutHolder(holder, childViews, (FrameLayout.LayoutParams) holder.getMainView().getLayoutParams());
        } catch (Exception e) {
            LogHelper.logException(Base64DecryptUtils.decrypt(new byte[]{}, 81), Base64DecryptUtils.decrypt(new byte[]{}, 140), e);
        }
        try {
            adData.layoutInGroup((ViewGroup) holder.getMainView(), childViews, holder.getMainView().getLayoutParams());
        } catch (Exception e) {
            LogHelper.logException(HexDecryptUtils.decrypt(new byte[]{}, 6), HexDecryptUtils.decrypt(new byte[]{}, 124), e);
        }
    }

    @Override
    public void renderAd(AdViewHost adContainer) {
        // Does nothing until setAdResources has marked the ad ready. For a fetched image, the load
        // callback performs the same bind-and-show steps itself.
        if (ready) {
            if (getHolderBuilder() != null) {
                bindHolder(getHolderBuilder().build());
            }
            showAd(adContainer, getNoticeId());
        }
    }

    @Override
    public void setAdResources(AdViewHost adContainer) {
        // Sources are tried in order: a ready-made view, then a stored bitmap, then an image URL
        // to fetch. With none of these, a load failure is reported.
        View adView = adData.getView();
        if (adView != null) {
            // Android allows a view only one parent, so it is detached from any previous one
            // before being reused.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            ready = true;
            setMediaViewParams(adView);
        } else {
            String imgUrl = getImageUrl();
            if (adData.getImage() != null) {
                ready = true;
                setImageViewParams(adData.getImage());
            } else if (!TextUtils.isEmpty(imgUrl)) {
                loadImage(imgUrl, new ImageCache.Callback() {
                    @Override
                    public void onError(String imgUrl, String message) {
                        // Without a tracker the failure is only logged. Otherwise it is reported
                        // as an event, or as LOAD_ERROR through AdItem.track when the status is
                        // -1.
                        if (tracker == null) {
                            LogHelper.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 14), HexDecryptUtils.decrypt(new byte[]{}, 3));
                            return;
                        }
                        if (tracker.getStatus() != -1) {
                            tracker.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 177), message, "", "");
                        } else {
                            AdItem.track(tracker.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 228)), AdItem.TrackerType.LOAD_ERROR, tracker.getSlotId());
                        }
                    }

                    @Override
                    public void onSuccess(String imgUrl, Bitmap bitmap) {
                        if (tracker == null) {
                            LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 122), HexDecryptUtils.decrypt(new byte[]{}, 120));
                            return;
                        }
                        // Null or recycled bitmaps are reported and dropped, leaving the ad not
                        // ready, since drawing a recycled bitmap throws.
                        if (bitmap == null) {
                            tracker.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 85), HexDecryptUtils.decrypt(new byte[]{}, 166), "", "");
                            return;
                        }
                        if (bitmap.isRecycled()) {
                            tracker.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 142), HexDecryptUtils.decrypt(new byte[]{}, 67), "", "");
                            return;
                        }
                        // Storing the bitmap lets a later setAdResources call take the
                        // stored-bitmap branch. The bind and show then use the host captured when
                        // the load began.
                        adData.setImage(bitmap);
                        ready = true;
                        setImageViewParams(bitmap);
                        if (getHolderBuilder() != null) {
                            bindHolder(getHolderBuilder().build());
                        }
                        showAd(adContainer, getNoticeId());
                    }
                });
            } else if (tracker != null) {
                // Reached with no view, no bitmap and no usable URL; nothing is shown and ready
                // stays as it was.
                if (tracker.getStatus() != -1) {
                    tracker.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 12), HexDecryptUtils.decrypt(new byte[]{}, 86), "", "");
                } else {
                    AdItem.track(tracker.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 133)), AdItem.TrackerType.LOAD_ERROR, tracker.getSlotId());
                }
            }
        }
    }

    public void setDownloadListener(TextView tvDownload) {
        adData.setOverlayData(new OverlayAd.OverlayData() {});
    }

    /**
     * Appends to innerAdImgBox a source label, only when getImageUrl2 is non-empty, followed by a
     * logo 15 dp high with a 10 dp left margin.
     */
    public void setGGLogo(LinearLayout innerAdImgBox) {
        if (adData == null) {
            return;
        }

        if (!TextUtils.isEmpty(adData.getImageUrl2())) {
            TextView tvSource = new TextView(getContext());
            tvSource.setId(R.id.tv_source);
            tvSource.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 22)));
            tvSource.setText(adData.getImageUrl2());
            tvSource.setPadding(ImageUtils.dpToPx(getContext(), 5), 0, ImageUtils.dpToPx(getContext(), 5), 0);
            tvSource.setGravity(Gravity.CENTER);
            tvSource.setTextColor(Color.WHITE);
            tvSource.setTextSize(10);
            tvSource.setText(adData.getImageUrl2());

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            innerAdImgBox.addView(tvSource, params);
        }

        int height = ImageUtils.dpToPx(getContext(), 15);
        int width;

        ImageView ivLogo = new ImageView(getContext());
        // Width keeps the icon's aspect ratio at the fixed height: a 200x100 icon with a 30 px
        // height gives 2.0 × 30 = 60 px. Without an icon, a bundled drawable is drawn 30 dp wide.
        if (adData.getIcon() != null) {
            // 按固定高度等比缩放宽度
            width = (int) ((float) adData.getIcon().getWidth() / adData.getIcon().getHeight() * height);
            ivLogo.setImageBitmap(adData.getIcon());
        } else {
            width =  ImageUtils.dpToPx(getContext(), 30);
            ivLogo.setImageResource(R.drawable.j2);
        }
        ivLogo.setId(R.id.tui);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ImageUtils.dpToPx(getContext(), 15));
        params.leftMargin = ImageUtils.dpToPx(getContext(), 10);
        innerAdImgBox.addView(ivLogo, params);
    }

}
