/*
 * Drives a countdown overlay for a video ad. bindViews inflates the layout once, points the mute
 * button's clicks at this object's onClick, and registers itself with the VideoAdPlayer as its
 * listener. Each onProgress callback stores the position and duration, which canSkip and
 * shouldShowSkipButton then read, and rewrites the countdown text. Mute changes go through
 * setMuted, which updates both the player and the button's selected state. bindViews must run
 * before progress or mute callbacks arrive, because those callbacks touch countdownText and
 * muteButton directly.
 */
package ad.countdown;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import media.sdk.core.video.ads.player.VideoAdPlayer;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.util.ResourceUtils;
import app.util.ViewUtils;

public class CountdownAdView implements VideoAdPlayer.VideoProgressListener, View.OnClickListener {

    // 上下文 (Context)
    public Context context;

    // 广告播放器引用 (AdPlayer)
    public VideoAdPlayer adPlayer;

    // 广告视图根布局 (View)
    public View adView;

    // 倒计时容器 (TextView)
    public TextView countdownText;

    // 静音按钮 (ImageView)
    public ImageView muteButton;

    // 当前播放进度 (毫秒) (long)
    public long currentPosition;

    // 视频总时长 (毫秒) (long)
    public long duration;

    // 视频是否已播放完毕 (boolean)
    public boolean videoEnded;

    public CountdownAdView(Context context, VideoAdPlayer adPlayer) {
        this.context = context;
        this.adPlayer = adPlayer;
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onProgress(int position, int duration) {
        // The values are stored first so that shouldShowSkipButton, called a few lines below, and
        // canSkip, called later, see the latest numbers; the int arguments widen to long.
        this.currentPosition = position;
        this.duration = duration;

        // 计算剩余秒数: (视频总时长 - 当前进度) / 1000 并四舍五入
        int remainingSeconds = (int) Math.round(Math.max(duration - position, 0) / 1000.0);
        // The remaining time is clamped at zero, so a position past the end shows 0, and rounded
        // to the nearest second. For example, a 30000 ms duration at position 4400 leaves 25600
        // ms, which is shown as 26, followed by the text from the decrypt call.
        String text = remainingSeconds + Base64DecryptUtils.decrypt(new byte[]{}, 151);
        // 如果满足跳过按钮展示条件，追加一段后缀文案
        if (shouldShowSkipButton()) {
            // This depends on currentPosition and duration having been updated above, since
            // shouldShowSkipButton reads them.
            text += Base64DecryptUtils.decrypt(new byte[]{}, 202);
        }
        // 更新 TextView 展示当前的倒计时
        countdownText.setText(text);
    }

    @Override
    public void onVideoStart() {
        // 视频开始播放，重置结束状态
        videoEnded = false;
    }

    @Override
    public void onVideoResume() {
        // 视频恢复播放（如从暂停继续）
    }

    @Override
    public void onVideoPause() {
        // 视频暂停播放
    }

    @Override
    public void onVideoEnd() {
        // 视频播放完毕，设置结束状态
        videoEnded = true;
    }

    @Override
    public void onMuteChanged(boolean muted) {
        // 静音状态变化回调，同步静音状态
        setMuted(muted);
    }

    @Override
    public void onMuteHidden() {
        // 隐藏静音按钮
        if (muteButton != null) {
            // GONE also removes the button from layout, so it takes no space.
            muteButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    // 判断是否允许用户跳过
    public boolean canSkip() {
        // 视频已结束 或 当前已播放达到 30s 即可跳过
        return videoEnded || currentPosition >= 30000;
    }

    // 设置倒计时区域点击监听
    public void setCountdownClickListener(View.OnClickListener listener) {
        if (countdownText != null) {
            countdownText.setOnClickListener(listener);
        }
    }

    // 应用静音状态：更新播放器和按钮视觉反馈
    public void setMuted(boolean isMuted) {
        // 设置播放器是否静音
        adPlayer.setMute(isMuted);
        // 按钮选中态表示当前未静音（即恢复声音）
        muteButton.setSelected(!isMuted);
    }

    // 绑定视图：初始化 View 并注册各类监听器
    public void bindViews(ViewGroup parent) {
        // The guard makes repeated calls no-ops, so the layout is inflated and the listeners are
        // registered at most once per instance.
        if (adView == null) {
            // 动态加载广告布局
            adView = ViewUtils.inflate(context, ResourceUtils.getLayoutId(Base64DecryptUtils.decrypt(new byte[]{}, 124)), parent);

            countdownText = (TextView) ViewUtils.findTypedView(adView, ResourceUtils.getId(HexDecryptUtils.decrypt(new byte[]{}, 120)), ClickAreaType.TYPE_COUNTDOWN);

            muteButton = (ImageView) ViewUtils.findView(adView, ResourceUtils.getId(HexDecryptUtils.decrypt(new byte[]{}, 82)));
            // Clicks are routed to onClick, which checks the view id before toggling mute.
            muteButton.setOnClickListener(this);

            // Registering only after both views are looked up keeps callbacks from reaching this
            // listener before countdownText and muteButton are assigned.
            adPlayer.setOnVideoAdListener(this);
        }
    }

    // 根据广告信息判断是否应显示跳过按钮
    public boolean shouldShowSkipButton() {
        // With no player or no ad info there is nothing to decide from, so the skip suffix is not
        // appended.
        if (adPlayer == null) {
            return false;
        }

        BaseAdInfo baseAdInfo = adPlayer.getAdInfo();

        if (baseAdInfo == null) {
            return false;
        }

        // 调用广告信息接口判断是否展示跳过按钮
        return baseAdInfo.isShowSkipButton(currentPosition, duration, 30L, 30L, false);
    }

    // 点击回调，处理静音按钮逻辑
    @Override
    public void onClick(View v) {
        // On a matching id, mute is toggled from the player's own isMuted flag rather than from
        // the button's selected state, so the player is the source of truth.
        if (v.getId() == ResourceUtils.getId(Base64DecryptUtils.decrypt(new byte[]{}, 69))) {
            // 切换当前静音状态
            setMuted(!adPlayer.isMuted);
        }
    }
}
