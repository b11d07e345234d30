/*
 * Pair of strings that rejects null for either value.
 */
package app.ad.response;

import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;

/**
 * 两个值都不允许为空的字符串对
 */
public class AdStringPair extends Pair<String, String> {

    public AdStringPair(String first, String second) {

        // The super call must come first, so the null checks run after the values are stored. A
        // null still throws before the object reaches the caller.
        super(first, second);

        if (first == null) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 126));
        }

        if (second == null) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 71));
        }

    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
