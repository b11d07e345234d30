/*
 * Token-bucket limiter whose capacity and starting fill both equal rate, refilled continuously at
 * rate tokens per minute. tryConsume returns true when it refuses a request. The first call only
 * records the time and allows the request without spending a token. Time comes from
 * elapsedRealtime, so changes to the wall clock do not affect refills.
 */
package com.qq.ads.comm.plugin.util;

import android.os.SystemClock;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public final class RateLimiter {
    public final int rate; // 每分钟产生令牌的速度
    public long lastTimeMs = -1; // 上一次更新桶的时间，单位是毫秒
    public double tokens; // 桶中的令牌数量

    /**
     * @param rate 每分钟产生令牌的个数
     */
    public RateLimiter(int rate) {
        this.rate = rate;
        this.tokens = rate;
    }

    public int getRate() {
        return this.rate;
    }

    /**
     * 尝试从桶中消耗一个令牌，如果消耗失败返回true，否则返回false.
     *
     * @return 返回true时表示消耗失败
     */
    public boolean tryConsume() {
        final long now = SystemClock.elapsedRealtime();
        if (this.lastTimeMs == -1) { // -1表示桶是新创建的，初始化lastTimeMs并且不会消耗令牌
            this.lastTimeMs = now;
        } else {
            final long lastTimeMs = this.lastTimeMs;
            this.lastTimeMs = now; // 记录当前时间

            // Example: rate 60 gives 0.001 tokens per millisecond, so 30000 ms since the last call
            // adds 30 tokens.
            final double increment = (now - lastTimeMs) * (this.rate / 60000.0); // 增加数量
            LogUtil.debug(HexDecryptUtils.decrypt(new byte[]{}, 47) + this.tokens + Base64DecryptUtils.decrypt(new byte[]{}, 35) + increment);
            this.tokens = this.tokens + increment; // 增加令牌
            // The cap means idle time never stores more than rate tokens.
            if (this.tokens > this.rate) {
                this.tokens = this.rate; // 加满桶
            }

            // lastTimeMs is already updated and the fractional increment is kept, so partial
            // tokens carry over to the next call.
            if (this.tokens < 1) {
                return true; // 不够减了
            }

            this.tokens -= 1; // 减一
        }

        return false;
    }
}
