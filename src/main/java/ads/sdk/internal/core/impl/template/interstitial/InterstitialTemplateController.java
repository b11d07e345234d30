/*
 * Drives an interstitial video ad template. inflateTemplate builds the layout once, looks up its
 * views and registers this object as the video view's listener; bindAdInfo then fills in the texts
 * and the icon. Playback callbacks update the countdown and mute state and pass start, pause,
 * resume and end on to the listener set through setVideoListener. Ending and skipping go through
 * skipVideo and finishVideo, while the close button stops and hides the video itself, and each
 * path notifies that listener when one is set. The views are usable only after inflateTemplate has
 * run.
 */
package ads.sdk.internal.core.impl.template.interstitial;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import common.ads.media.video.player.view.BaseVideoView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.BitmapUtil;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.video.interstitial.InterstitialVideoView;

import analytics.AdEventReporter;
import app.util.AdTemplateUtils;
import adsdk.core.impl.base.shared.utils.DeviceInfo.ImageUtils;
import app.util.ScreenSizeHelper;
import app.util.ResourceUtils;
import app.util.ViewUtils;

public class InterstitialTemplateController implements BaseVideoView.TemplateListener {
    /**
     * Used only to report AdEvent.SKIP when the countdown is tapped while it acts as a skip
     * button.
     */
    public AdEventReporter<BaseAdInfo> eventReporter;
    /**
     * Playback position in milliseconds, updated by onProgress and reset to 0 by onVideoStart;
     * shouldShowSkip reads it together with duration.
     */
    public long currentPosition;
    public Context context;
    public InterstitialVideoView videoView;
    public InterstitialVideoView.d_2 videoListener;

    public ImageView soundView;
    public TextView countdownView;
    public TextView adMarkView;
    public TextView brandView;
    public TextView summaryView;
    public TextView buttonView;
    public ImageView iconView;
    public ImageView closeView;
    public ViewGroup rootView;

    public long duration;

    public View templateView;
    public BaseAdInfo adInfo;

    public InterstitialTemplateController(Context context, InterstitialVideoView video, BaseAdInfo info) {
        this.context = context;
        this.videoView = video;
        this.adInfo = info;
        eventReporter = new AdEventReporter<>(context, Base64DecryptUtils.decrypt(new byte[]{}, 25));
    }

    /**
     * Builds a new instance on each call. It passes the clicked view to videoListener.a and drops
     * the click if no listener is set yet.
     */
    public final View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoListener != null) {
                    videoListener.a(v);
                }
            }
        };
    }

    @Override
    public void onVideoStart() {
        currentPosition = 0;
        if (videoListener != null) {
            videoListener.onVideoStart();
        }
    }

    @Override
    public void onVideoResume() {
        if (videoListener != null) {
            videoListener.onVideoResume();
        }
    }

    @Override
    public void onVideoPause() {
        if (videoListener != null) {
            videoListener.onVideoPause();
        }
    }

    @Override
    public void onVideoEnd() {
        // A natural end goes through the same skip-mode decision as a user skip.
        skipVideo();
    }

    @Override
    public void onProgress(int position, int duration) {
        // For these templates the progress is ignored, so position and duration keep their last
        // values and countdownView is never touched.
        if (AdTemplateUtils.isKnownTemplate(adInfo)) {
            return;
        }
        currentPosition = position;
        this.duration = duration;
        // Remaining time, rounded to whole seconds
        long countDown = Math.max(duration - position, 0);
        // Rounds to the nearest second, for example 15000 - 3400 = 11600 ms gives 11.6 and then
        // 12. The outer Math.round returns a long, so the text reads "12" and not "12.0"; a
        // position past the end shows "0".
        double displaySecond = Math.round(countDown / 1000d);
        String text = String.valueOf(Math.round(displaySecond));
        // The suffix is added only once skipping is allowed, so the label changes as soon as
        // shouldShowSkip turns true.
        text = shouldShowSkip() ? text + Base64DecryptUtils.decrypt(new byte[]{}, 165) : text;
        countdownView.setText(text);
    }

    @Override
    public void onAdStart() {
    }

    @Override
    public void onAdEnd() {
        finishVideo();
    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onMuteChanged(boolean mute) {
        setMuted(mute);
    }

    @Override
    public void onSoundHide() {
        if (soundView != null) {
            soundView.setVisibility(View.GONE);
        }
    }

    /**
     * Dereferences videoView and soundView, so inflateTemplate must run first. The sound icon is
     * selected when sound is on, which is the opposite of mute.
     */
    public void setMuted(boolean mute) {
        videoView.setMute(mute);
        soundView.setSelected(!mute);
    }

    public final void releaseVideo() {
        // Known templates keep their video view untouched here, which matches their early return
        // in onProgress.
        if (videoView != null && !AdTemplateUtils.isKnownTemplate(adInfo)) {
            videoView.k();
            videoView.p();
        }
    }

    public void setVideoListener(InterstitialVideoView.d_2 listener) {
        videoListener = listener;
    }

    public final void skipVideo() {
        // A non-zero skip mode (default argument 5), or a known template, ends the ad fully.
        // Otherwise only the video is stopped via k() and hidden, and the listener is told through
        // a().
        if (BaseAdInfo.getSkipMode(adInfo, 5) != 0 || AdTemplateUtils.isKnownTemplate(adInfo)) {
            finishVideo();
        } else {
            if (videoView != null) {
                videoView.k();
                videoView.setVisibility(View.GONE);
            }
            if (videoListener != null) {
                videoListener.a();
            }
        }
    }

    public final boolean shouldShowSkip() {
        if (AdTemplateUtils.isKnownTemplate(adInfo)) {
            return false;
        }

        // The last argument is true once playback passes 5 seconds, for example 6000 ms; a null
        // adInfo never shows skip.
        return adInfo != null && adInfo.isShowSkipButton(currentPosition, duration, 5, currentPosition > 5 * 1000);
    }

    public final void finishVideo() {
        if (videoListener != null) {
            videoListener.onVideoEnd();
        }
        releaseVideo();
        // adInfo is dereferenced without a null check, so finishVideo needs a non-null adInfo.
        // After the end and release, a() is called with a null view when rewardAutoSkip holds.
        if (adInfo.rewardAutoSkip() && videoListener != null) {
            videoListener.a(null);
        }
    }

    public void inflateTemplate(ViewGroup rootContainer) {
        // Guards against building the layout twice, so repeated calls keep the first views and
        // listeners.
        if (templateView == null) {
            int layoutId = ScreenSizeHelper.getLabelCode(adInfo.getTemplateType());
            templateView = ViewUtils.inflate2(context, layoutId, rootContainer);
            // Each id is resolved by name through ResourceUtils. Every view except sound and close
            // is looked up together with its ClickAreaType.
            rootView = (ViewGroup) ViewUtils.findTypedView(templateView, ResourceUtils.resolveIdF(Base64DecryptUtils.decrypt(new byte[]{}, 176)), ClickAreaType.TYPE_OTHER);

            countdownView = (TextView) ViewUtils.findTypedView(templateView, ResourceUtils.resolveIdF(Base64DecryptUtils.decrypt(new byte[]{}, 230)), ClickAreaType.TYPE_COUNTDOWN);
            soundView = (ImageView) ViewUtils.findView(templateView, ResourceUtils.resolveIdF(Base64DecryptUtils.decrypt(new byte[]{}, 119)));
            brandView = (TextView) ViewUtils.findTypedView(templateView, ResourceUtils.resolveIdF(HexDecryptUtils.decrypt(new byte[]{}, 173)), ClickAreaType.TYPE_BRAND);
            summaryView = (TextView) ViewUtils.findTypedView(templateView, ResourceUtils.resolveIdF(HexDecryptUtils.decrypt(new byte[]{}, 187)), ClickAreaType.TYPE_SUMMARY);
            adMarkView = (TextView) ViewUtils.findTypedView(templateView, ResourceUtils.resolveIdF(HexDecryptUtils.decrypt(new byte[]{}, 99)), ClickAreaType.TYPE_ADMARK);
            buttonView = (TextView) ViewUtils.findTypedView(templateView, ResourceUtils.resolveIdF(HexDecryptUtils.decrypt(new byte[]{}, 230)), ClickAreaType.TYPE_BUTTON);
            iconView = (ImageView) ViewUtils.findTypedView(templateView, ResourceUtils.resolveIdF(HexDecryptUtils.decrypt(new byte[]{}, 22)), ClickAreaType.TYPE_ICON);
            closeView = (ImageView) ViewUtils.findView(templateView, ResourceUtils.resolveIdF(HexDecryptUtils.decrypt(new byte[]{}, 110)));

            // soundView, countdownView and closeView are used without null checks, so the layout
            // must contain them.
            soundView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles by passing the negation of videoView.f to setMuted, which keeps the
                    // icon's selected state in step.
                    setMuted(!videoView.f);
                }
            });
            countdownView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same tap either skips and reports it, or, before skipping is allowed,
                    // counts as an ad click.
                    if (shouldShowSkip()) {
                        skipVideo();
                        eventReporter.reportEvent(AdEvent.SKIP, adInfo);
                    } else if (videoListener != null) {
                        videoListener.a(v);
                    }
                }
            });

            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops and hides the video just like the non-finishing branch of skipVideo,
                    // without reporting or releasing.
                    videoView.k();
                    videoView.setVisibility(View.GONE);
                    if (videoListener != null) {
                        videoListener.a();
                    }
                }
            });
            // From here on, the video view's callbacks reach the overridden methods above.
            videoView.setOnVideoAdListener(this);

            // bindClick skips views missing from the layout, and each view gets its own listener
            // instance.
            bindClick(rootView, createClickListener());
            bindClick(brandView, createClickListener());
            bindClick(summaryView, createClickListener());
            bindClick(adMarkView, createClickListener());
            bindClick(buttonView, createClickListener());
            bindClick(iconView, createClickListener());
        }
    }

    public final void bindClick(View view, View.OnClickListener clickListener) {
        if (view != null) {
            view.setOnClickListener(clickListener);
        }
    }

    public void bindAdInfo(BaseAdInfo adInfo) {
        // These views are dereferenced directly, so bindAdInfo must follow inflateTemplate.
        brandView.setText(adInfo.getBrand());
        summaryView.setText(adInfo.getSummary());
        buttonView.setText(adInfo.getButtonName());
        adMarkView.setText(adInfo.getAdMark());

        ViewUtils.truncateWhenMeasured(buttonView);

        String path = adInfo.getIconLocalPath();
        // With no local icon path, null or empty, the icon keeps whatever the layout gives it.
        // Otherwise the decoded file is passed to BitmapUtil.a with a size of 30 dp converted to
        // pixels.
        if (!TextUtils.isEmpty(path)) {
            Bitmap src = BitmapFactory.decodeFile(path, ImageUtils.getDecodeOptions());
            Bitmap bitmap = BitmapUtil.a(src, ImageUtils.dpToPx(context, 30), BitmapUtil.HalfType.ALL);
            iconView.setImageBitmap(bitmap);
        }
    }
}
