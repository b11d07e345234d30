/*
 * Native overlay ad view that inflates its own layout, sizes itself as a 6:1 banner chosen by the
 * ad style, and places image or media content inside a ratio frame. setUpAtCreation reads
 * closeButton and gifBackground, which inflateLayout assigns, so inflateLayout must run first. If
 * the host ad layout is narrower than the banner, it is widened and its old width kept in
 * savedWidth; onExposure, also called when the close button is tapped, puts that width back.
 */
package app.ad.core.overlay.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import ad.manager.core.ads.AdManager;
import app.ad.overlay.NativeOverlayAd;
import app.ad.overlay.OverlayHolder;
import ads.widget.nativead.NativeAdView;
import app.device.ids.DeviceUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.dw.hcdpp.mi.R;
import com.dorvalia.RatioFrameLayout;

public class AdError extends NativeAdView {

	public RatioFrameLayout mediaView;
    public View rootView;
    public ImageView closeButton;
    public ImageView gifBackground;
    /**
     * Host layout width before widening; it stays zero when no widening happened, which makes
     * onExposure skip the restore.
     */
    public int savedWidth;

    public AdError(@NonNull Context context, NativeOverlayAd ad) {
		super(context, ad);
	}

    @Override
    public boolean setUpAtCreation() {
        // With the default style the height is 50dp and the width 300dp; style 7 gives 80dp by
        // 480dp with a 20dp close button, and style 8 gives 100dp by 600dp, also with a 20dp close
        // button.
        int layoutParam = tracker.getAdStyle();
        int height = DeviceUtils.dpToPx(getContext(), 50.0F);
        ViewGroup.LayoutParams closeParams = closeButton.getLayoutParams();
        // Styles 7 and 8 use a taller banner; the close button scales with its height.
        if (layoutParam != 7) {
            if (layoutParam == 8) {
                height = DeviceUtils.dpToPx(getContext(), 100.0F);
                closeParams.height = height / 5;
                closeButton.setLayoutParams(closeParams);
            }
        } else {
            height = DeviceUtils.dpToPx(getContext(), 80.0F);
            closeParams.height = height / 4;
            closeButton.setLayoutParams(closeParams);
        }
        int width = height * 6;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        setLayoutParams(params);

        ViewGroup.LayoutParams gifParams = gifBackground.getLayoutParams();
        gifParams.width = width;
        gifParams.height = height;
        gifBackground.setLayoutParams(gifParams);

        ViewGroup adLayout = AdManager.getSharedInstance()
                .getAdLayout(HexDecryptUtils.decrypt(new byte[]{}, 129));
        if (adLayout != null) {
            ViewGroup.LayoutParams layoutParams = adLayout.getLayoutParams();
            int oriWidth = layoutParams.width;
            // The host layout is only ever widened, never narrowed. A MATCH_PARENT (-1) or
            // WRAP_CONTENT (-2) width is always smaller, so it is replaced with a fixed pixel
            // width and remembered here.
            if (width > oriWidth) {
                savedWidth = oriWidth;
                layoutParams.width = width;
                adLayout.setLayoutParams(layoutParams);
            }
        }
        return true;
    }

    @Override
    public void onExposure() {
        ViewGroup adLayout = AdManager.getSharedInstance()
                .getAdLayout(HexDecryptUtils.decrypt(new byte[]{}, 137));
        // savedWidth is not cleared afterwards, so later calls apply the same stored width again.
        if (adLayout != null && savedWidth > 0) {
            ViewGroup.LayoutParams layoutParams = adLayout.getLayoutParams();
            layoutParams.width = savedWidth;
            adLayout.setLayoutParams(layoutParams);
        }
        super.onExposure();
    }

    @Override
	public String getNoticeId() {
		return Base64DecryptUtils.decrypt(new byte[]{}, 47);
	}

	@Override
	public void inflateLayout() {
		// Inflating with a null parent drops the layout_ attributes of the XML root, so the root
		// takes addView's default params.
		rootView = LayoutInflater.from(getContext()).inflate(R.layout.bcu, null);
		addView(rootView);
		mediaView = rootView.findViewById(R.id.v_m);
		closeButton = rootView.findViewById(R.id.hcx);
        LinearLayout llGG = rootView.findViewById(R.id.k5t);
        gifBackground = rootView.findViewById(R.id.sch);

        // The base class reads holderBuilder to find the media and ad-choices views inside
        // rootView.
        OverlayHolder.Builder builder = new OverlayHolder.Builder(rootView);
        builder.setMediaId(R.id.v_m);
        builder.setAdChoicesId(R.id.k5t);
        holderBuilder = builder;

        mediaView.setRatio(1.6f);
        mediaView.setScreenOrientation(0);
        Glide.with(getContext()).load(R.drawable.native_msg_gif_bg).into(gifBackground);

        setGGLogo(llGG);

		clickableViews.add(rootView);
		clickableViews.add(mediaView);

        // Calling onExposure after close restores the host layout width that setUpAtCreation may
        // have changed.
        closeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
				onExposure();
			}
		});
	}

	@Override
	public void setImageViewParams(Bitmap bitmap) {
		// Each call adds another ImageView to the media frame, fit-centred at full height.
		ImageView imageView = new ImageView(getContext());
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setImageBitmap(bitmap);
		mediaView.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setMediaViewParams(View mediaView) {
		// The parameter shadows the field; this.mediaView is the ratio frame that receives the
		// view, filling it.
		this.mediaView.addView(mediaView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
	}
}
