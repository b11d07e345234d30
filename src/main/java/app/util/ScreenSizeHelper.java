/*
 * Maps short string keys to screen pixel sizes, resource ids, scaled dimensions, size pairs or
 * yes/no answers. Every method uses the same two-step lookup: a switch on the key's hashCode picks
 * one candidate, and an equals check against a string from HexDecryptUtils.decrypt or
 * Base64DecryptUtils.decrypt confirms it. The result is a small index, or 65535 when nothing
 * matches, and a second step groups those indices into one result. The methods share no state and
 * need no call order. Empty input gets a fixed answer in most methods, but getOrientationCode,
 * getFlagForKey and computeSizeForRatio call hashCode without a check, so a null key throws
 * NullPointerException there.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.device.ids.DeviceUtils;
import adsdk.core.impl.base.shared.utils.DeviceInfo.ImageUtils;

/**
 * Declares only static methods and no fields, so callers use the class name directly and
 * concurrent calls cannot interfere through this class.
 */
public class ScreenSizeHelper {
    /**
     * Returns DeviceUtils.getMaxScreenPixels for the four keys mapped to indices 0 to 3. Any other
     * key gets getMinScreenPixels, including the four keys mapped to 4 to 7, unmatched keys and
     * the empty string, whose hashCode of 0 hits no case.
     */
    public static int getOrientationCode(Context context, String str) {
        char c;
        int i;
        // A hash match alone does not identify the key, because different strings can share a
        // hashCode; the switch only narrows the search to one candidate per case.
        switch (str.hashCode()) {
            case -791633789:
                // This equals check rejects a different string that happens to share this hash,
                // and sends it to the no-match value below.
                if (str.equals(HexDecryptUtils.decrypt(new byte[0], 32))) {
                    c = 4;
                    break;
                }
                // 65535 is the largest char value and serves as the no-match marker, since a char
                // cannot hold -1; it falls outside every group tested below.
                c = 65535;
                break;
            case -791633788:
                if (str.equals(HexDecryptUtils.decrypt(new byte[0], 197))) {
                    c = 5;
                    break;
                }
                c = 65535;
                break;
            case -791633787:
                if (str.equals(HexDecryptUtils.decrypt(new byte[0], 29))) {
                    c = 6;
                    break;
                }
                c = 65535;
                break;
            case -791633786:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[0], 104))) {
                    c = 7;
                    break;
                }
                c = 65535;
                break;
            case 1733928085:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[0], 155))) {
                    c = 0;
                    break;
                }
                c = 65535;
                break;
            case 1733928086:
                if (str.equals(HexDecryptUtils.decrypt(new byte[0], 194))) {
                    c = 1;
                    break;
                }
                c = 65535;
                break;
            case 1733928087:
                if (str.equals(HexDecryptUtils.decrypt(new byte[0], 75))) {
                    c = 2;
                    break;
                }
                c = 65535;
                break;
            case 1733928088:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[0], 54))) {
                    c = 3;
                    break;
                }
                c = 65535;
                break;
            // Any hash outside the eight cases, including that of an unlisted key, ends here and
            // later takes the minimum-pixels branch.
            default:
                c = 65535;
                break;
        }
        // Indices 0 to 3 choose the maximum. The indices 4 to 7 and 65535 all fail this test, so
        // confirmed keys from the second group behave exactly like unknown keys.
        if (!(c == 0 || c == 1 || c == 2 || c == 3)) {
            i = DeviceUtils.getMinScreenPixels(context);
        } else {
            i = DeviceUtils.getMaxScreenPixels(context);
        }
        return i;
    }

    /**
     * Returns true for a non-empty key that matches none of the five candidates. An empty or null
     * key returns false, so callers cannot tell empty input from a recognised key by this result
     * alone.
     */
    public static boolean isUnknownKey(String str) {
        // TextUtils.isEmpty treats null and "" alike, so this guard also keeps str.hashCode below
        // from throwing on null.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        char c;
        switch (str.hashCode()) {
            case -336959851:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[0], 193))) {
                    c = 0;
                    break;
                }
                c = 65535;
                break;
            case -336959850:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[0], 112))) {
                    c = 1;
                    break;
                }
                c = 65535;
                break;
            case -336959849:
                if (str.equals(HexDecryptUtils.decrypt(new byte[0], 141))) {
                    c = 2;
                    break;
                }
                c = 65535;
                break;
            case -336959848:
                if (str.equals(HexDecryptUtils.decrypt(new byte[0], 241))) {
                    c = 3;
                    break;
                }
                c = 65535;
                break;
            case -336959847:
                if (str.equals(HexDecryptUtils.decrypt(new byte[0], 132))) {
                    c = 4;
                    break;
                }
                c = 65535;
                break;
            default:
                c = 65535;
                break;
        }
        // Any index from 0 to 4 means a confirmed match and gives false. Only the 65535 marker
        // reaches the true branch.
        if (!(c == 0 || c == 1 || c == 2 || c == 3 || c == 4)) {
            return true;
        }
        return false;
    }

    /**
     * Picks one of three resource ids: one for empty input, one for the two keys mapped to indices
     * 0 and 1, and a shared fallback for the other two keys and any unmatched key.
     */
    public static int getAspectCode(String dimension) {
        int i;
        // Empty or null input skips the hash lookup entirely and resolves its own resource name
        // immediately.
        if (TextUtils.isEmpty(dimension)) {
            return ResourceUtils.resolveIdG(HexDecryptUtils.decrypt(new byte[0], 241));
        }
        // Presetting the no-match marker lets each failed comparison below leave c untouched, so
        // no else branches are needed.
        char c = 65535;
        int hashCode = dimension.hashCode();
        // This nested if chain does the same job as the switch in the other methods. Each hash is
        // tested in turn, and the equals check runs only inside the branch whose hash matched.
        if (hashCode != -791633791) {
            if (hashCode != -791633790) {
                if (hashCode != 1733928083) {
                    // Both the hash test and equals must pass here; a matching hash with a
                    // different string leaves c at 65535.
                    if (hashCode == 1733928084 && dimension.equals(Base64DecryptUtils.decrypt(new byte[0], 159))) {
                        c = 3;
                    }
                } else if (dimension.equals(HexDecryptUtils.decrypt(new byte[0], 188))) {
                    c = 2;
                }
            } else if (dimension.equals(HexDecryptUtils.decrypt(new byte[0], 146))) {
                c = 1;
            }
        } else if (dimension.equals(Base64DecryptUtils.decrypt(new byte[0], 117))) {
            c = 0;
        }
        // Indices 2 and 3 share the fallback branch with the no-match marker, so confirming those
        // two keys changes nothing about the result.
        if (!(c == 0 || c == 1)) {
            i = ResourceUtils.resolveIdG(HexDecryptUtils.decrypt(new byte[0], 139));
        } else {
            i = ResourceUtils.resolveIdG(HexDecryptUtils.decrypt(new byte[0], 73));
        }
        return i;
    }

    /**
     * Resolves one of four resource ids: one for empty input, one shared by the keys mapped to
     * indices 0 and 1, one for index 2, and one for indices 3 to 5 and all unmatched keys.
     */
    public static int getFrameWidthCode(String str) {
        int i;
        if (TextUtils.isEmpty(str)) {
            return ResourceUtils.resolveIdG(HexDecryptUtils.decrypt(new byte[0], 127));
        }
        // This switch has no default case, so an unmatched hash relies on this preset value to
        // reach the last branch below.
        char c = 65535;
        switch (str.hashCode()) {
            case -158236773:
                if (str.equals(HexDecryptUtils.decrypt(new byte[0], 195))) {
                    c = 0;
                    break;
                }
                c = 65535;
                break;
            case -158236772:
                if (str.equals(HexDecryptUtils.decrypt(new byte[0], 190))) {
                    c = 1;
                    break;
                }
                c = 65535;
                break;
            case -158236771:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[0], 230))) {
                    c = 2;
                    break;
                }
                c = 65535;
                break;
            case 543108269:
                if (str.equals(HexDecryptUtils.decrypt(new byte[0], 226))) {
                    c = 3;
                    break;
                }
                c = 65535;
                break;
            case 543108270:
                if (str.equals(HexDecryptUtils.decrypt(new byte[0], 78))) {
                    c = 4;
                    break;
                }
                c = 65535;
                break;
            case 543108271:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[0], 77))) {
                    c = 5;
                    break;
                }
                c = 65535;
                break;
        }
        // This step has three outcomes. Indices 0 and 1 take the outer else branch; index 2 takes
        // the inner else; indices 3, 4, 5 and 65535 all reach the first inner assignment.
        if (!(c == 0 || c == 1)) {
            if (c != 2) {
                i = ResourceUtils.resolveIdG(HexDecryptUtils.decrypt(new byte[0], 168));
            } else {
                i = ResourceUtils.resolveIdG(HexDecryptUtils.decrypt(new byte[0], 18));
            }
        } else {
            i = ResourceUtils.resolveIdG(HexDecryptUtils.decrypt(new byte[0], 232));
        }
        return i;
    }

    /**
     * Maps sixteen candidate keys to indices 0 to 15. Only indices 0 to 7 have their own results,
     * taken two at a time, so four resource ids come from matches and a fifth covers everything
     * else.
     */
    public static int getLabelCode(String str) {
        int i;
        if (TextUtils.isEmpty(str)) {
            // Empty or null input resolves its own resource name, separate from the shared default
            // used for unmatched keys.
            return ResourceUtils.resolveIdG(HexDecryptUtils.decrypt(new byte[0], 33));
        }
        char c = 65535;
        switch (str.hashCode()) {
            case -791633793:
                if (str.equals(HexDecryptUtils.decrypt(new byte[0], 122))) {
                    c = 10;
                    break;
                }
                c = 65535;
                break;
            case -791633792:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[0], 68))) {
                    c = 11;
                    break;
                }
                c = 65535;
                break;
            case -791633791:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[0], 188))) {
                    c = 14;
                    break;
                }
                c = 65535;
                break;
            case -791633790:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[0], 49))) {
                    c = 15;
                    break;
                }
                c = 65535;
                break;
            case -791633789:
                if (str.equals(HexDecryptUtils.decrypt(new byte[0], 73))) {
                    c = 1;
                    break;
                }
                c = 65535;
                break;
            case -791633788:
                if (str.equals(HexDecryptUtils.decrypt(new byte[0], 223))) {
                    c = 3;
                    break;
                }
                c = 65535;
                break;
            case -791633787:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[0], 145))) {
                    c = 5;
                    break;
                }
                c = 65535;
                break;
            case -791633786:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[0], 44))) {
                    c = 7;
                    break;
                }
                c = 65535;
                break;
            case 1733928081:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[0], 114))) {
                    c = 8;
                    break;
                }
                c = 65535;
                break;
            case 1733928082:
                // This case and the -791633787 case compare against a string built from the same
                // helper and argument, so the same text could be confirmed under either hash.
                if (str.equals(Base64DecryptUtils.decrypt(new byte[0], 145))) {
                    c = 9;
                    break;
                }
                c = 65535;
                break;
            case 1733928083:
                if (str.equals(HexDecryptUtils.decrypt(new byte[0], 232))) {
                    c = 12;
                    break;
                }
                c = 65535;
                break;
            case 1733928084:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[0], 192))) {
                    c = 13;
                    break;
                }
                c = 65535;
                break;
            case 1733928085:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[0], 46))) {
                    c = 0;
                    break;
                }
                c = 65535;
                break;
            case 1733928086:
                if (str.equals(HexDecryptUtils.decrypt(new byte[0], 90))) {
                    c = 2;
                    break;
                }
                c = 65535;
                break;
            case 1733928087:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[0], 168))) {
                    c = 4;
                    break;
                }
                c = 65535;
                break;
            case 1733928088:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[0], 23))) {
                    c = 6;
                    break;
                }
                c = 65535;
                break;
            default:
                c = 65535;
                break;
        }
        // Indices pair up: 0 and 1 share one id, 2 and 3 the next, 4 and 5 the next, and 6 and 7
        // the last. For example, the key confirmed under hash 1733928086 gets index 2 and takes
        // the second resource id.
        switch (c) {
            case 0:
            case 1:
                i = ResourceUtils.resolveIdG(HexDecryptUtils.decrypt(new byte[0], 92));
                break;
            case 2:
            case 3:
                i = ResourceUtils.resolveIdG(Base64DecryptUtils.decrypt(new byte[0], 55));
                break;
            case 4:
            case 5:
                i = ResourceUtils.resolveIdG(HexDecryptUtils.decrypt(new byte[0], 216));
                break;
            case 6:
            case 7:
                i = ResourceUtils.resolveIdG(Base64DecryptUtils.decrypt(new byte[0], 118));
                break;
            // Indices 8 to 15 have no case of their own, so those eight confirmed keys resolve to
            // the same id as an unmatched key.
            default:
                i = ResourceUtils.resolveIdG(Base64DecryptUtils.decrypt(new byte[0], 84));
                break;
        }
        return i;
    }

    /**
     * Despite the positive wording of the name, it returns false for empty input and for each of
     * the sixteen confirmed keys, and true for every other non-empty string.
     */
    public static boolean isKnownScreenKey(String dimension) {
        // This guard makes empty input behave like a recognised key, since both give false.
        if (TextUtils.isEmpty(dimension)) {
            return false;
        }
        char c;
        switch (dimension.hashCode()) {
            case -791633793:
                if (dimension.equals(Base64DecryptUtils.decrypt(new byte[0], 241))) {
                    c = 0;
                    break;
                }
                c = 65535;
                break;
            case -791633792:
                if (dimension.equals(Base64DecryptUtils.decrypt(new byte[0], 35))) {
                    c = 1;
                    break;
                }
                c = 65535;
                break;
            case -791633791:
                if (dimension.equals(Base64DecryptUtils.decrypt(new byte[0], 228))) {
                    c = 2;
                    break;
                }
                c = 65535;
                break;
            case -791633790:
                if (dimension.equals(Base64DecryptUtils.decrypt(new byte[0], 188))) {
                    c = 3;
                    break;
                }
                c = 65535;
                break;
            case -791633789:
                if (dimension.equals(Base64DecryptUtils.decrypt(new byte[0], 123))) {
                    c = 4;
                    break;
                }
                c = 65535;
                break;
            case -791633788:
                if (dimension.equals(HexDecryptUtils.decrypt(new byte[0], 209))) {
                    c = 5;
                    break;
                }
                c = 65535;
                break;
            case -791633787:
                if (dimension.equals(HexDecryptUtils.decrypt(new byte[0], 3))) {
                    c = 6;
                    break;
                }
                c = 65535;
                break;
            case -791633786:
                // Hash cases -791633786 and 1733928086 compare against a string built from the
                // same helper and argument, so either hash can confirm that text.
                if (dimension.equals(HexDecryptUtils.decrypt(new byte[0], 168))) {
                    c = 7;
                    break;
                }
                c = 65535;
                break;
            case 1733928081:
                if (dimension.equals(HexDecryptUtils.decrypt(new byte[0], 214))) {
                    c = 8;
                    break;
                }
                c = 65535;
                break;
            case 1733928082:
                if (dimension.equals(HexDecryptUtils.decrypt(new byte[0], 191))) {
                    c = 9;
                    break;
                }
                c = 65535;
                break;
            case 1733928083:
                if (dimension.equals(HexDecryptUtils.decrypt(new byte[0], 91))) {
                    c = 10;
                    break;
                }
                c = 65535;
                break;
            case 1733928084:
                if (dimension.equals(Base64DecryptUtils.decrypt(new byte[0], 9))) {
                    c = 11;
                    break;
                }
                c = 65535;
                break;
            case 1733928085:
                if (dimension.equals(HexDecryptUtils.decrypt(new byte[0], 235))) {
                    c = 12;
                    break;
                }
                c = 65535;
                break;
            case 1733928086:
                if (dimension.equals(HexDecryptUtils.decrypt(new byte[0], 168))) {
                    c = 13;
                    break;
                }
                c = 65535;
                break;
            case 1733928087:
                if (dimension.equals(Base64DecryptUtils.decrypt(new byte[0], 232))) {
                    c = 14;
                    break;
                }
                c = 65535;
                break;
            case 1733928088:
                if (dimension.equals(Base64DecryptUtils.decrypt(new byte[0], 166))) {
                    c = 15;
                    break;
                }
                c = 65535;
                break;
            default:
                c = 65535;
                break;
        }
        // true only when the key is not one of the listed ones
        switch (c) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                return false;
            default:
                return true;
        }
    }

    /**
     * Returns a pixel size for eight keys, in four pairs with dp bases of 295, 190, 60 and 12. The
     * base goes through ImageUtils.dpToPx and the result is doubled. Empty, null and unmatched
     * keys give 0.
     */
    public static int getScaledDimension(Context context, String str) {
        int i;
        // Returning 0 here means callers get the same value for empty input as for an unknown key,
        // and no Context lookup happens.
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        char c = 65535;
        switch (str.hashCode()) {
            case -791633789:
                if (str.equals(HexDecryptUtils.decrypt(new byte[0], 240))) {
                    c = 0;
                    break;
                }
                c = 65535;
                break;
            case -791633788:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[0], 19))) {
                    c = 1;
                    break;
                }
                c = 65535;
                break;
            case -791633787:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[0], 114))) {
                    c = 2;
                    break;
                }
                c = 65535;
                break;
            case -791633786:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[0], 139))) {
                    c = 3;
                    break;
                }
                c = 65535;
                break;
            case 1733928085:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[0], 124))) {
                    c = 4;
                    break;
                }
                c = 65535;
                break;
            case 1733928086:
                if (str.equals(HexDecryptUtils.decrypt(new byte[0], 194))) {
                    c = 5;
                    break;
                }
                c = 65535;
                break;
            case 1733928087:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[0], 80))) {
                    c = 6;
                    break;
                }
                c = 65535;
                break;
            case 1733928088:
                if (str.equals(HexDecryptUtils.decrypt(new byte[0], 219))) {
                    c = 7;
                    break;
                }
                c = 65535;
                break;
            default:
                c = 65535;
                break;
        }
        // Keys pair up by index: 0 and 1 use 295, 2 and 3 use 190, 4 and 5 use 60, and 6 and 7 use
        // 12.
        switch (c) {
            case 0:
            case 1:
                i = 295;
                break;
            case 2:
            case 3:
                i = 190;
                break;
            case 4:
            case 5:
                i = 60;
                break;
            case 6:
            case 7:
                i = 12;
                break;
            // The unmatched case returns 0 at once, so dpToPx is never called with an undefined
            // base.
            default:
                return 0;
        }
        // Conversion happens before doubling, so any rounding inside dpToPx is doubled too; for
        // example, a return of 590 for the base 295 yields 1180.
        return ImageUtils.dpToPx(context, i) * 2;
    }

    // Applies a minimum to one side and derives the other one in a 16:9 ratio.
    public static int[] computeSizeForRatio(String ratio, int ratioA, int ratioB) {
        // The ratio key must not be null, because ratio.hashCode is called without a guard. The
        // returned array holds the first side at index 0 and the second at index 1.
        int b;
        char c = 65535;
        switch (ratio.hashCode()) {
            case -791633789:
                if (ratio.equals(Base64DecryptUtils.decrypt(new byte[0], 95))) {
                    c = 2;
                    break;
                }
                c = 65535;
                break;
            case -791633788:
                if (ratio.equals(HexDecryptUtils.decrypt(new byte[0], 45))) {
                    c = 3;
                    break;
                }
                c = 65535;
                break;
            case -791633787:
                if (ratio.equals(Base64DecryptUtils.decrypt(new byte[0], 171))) {
                    c = 6;
                    break;
                }
                c = 65535;
                break;
            case -791633786:
                if (ratio.equals(HexDecryptUtils.decrypt(new byte[0], 192))) {
                    c = 7;
                    break;
                }
                c = 65535;
                break;
            case 1733928085:
                if (ratio.equals(HexDecryptUtils.decrypt(new byte[0], 163))) {
                    c = 0;
                    break;
                }
                c = 65535;
                break;
            case 1733928086:
                if (ratio.equals(HexDecryptUtils.decrypt(new byte[0], 46))) {
                    c = 1;
                    break;
                }
                c = 65535;
                break;
            case 1733928087:
                if (ratio.equals(Base64DecryptUtils.decrypt(new byte[0], 84))) {
                    c = 4;
                    break;
                }
                c = 65535;
                break;
            case 1733928088:
                if (ratio.equals(Base64DecryptUtils.decrypt(new byte[0], 53))) {
                    c = 5;
                    break;
                }
                c = 65535;
                break;
            default:
                c = 65535;
                break;
        }
        // Indices 0 to 3 raise ratioA to at least 650 and put it first. Indices 4 and 5 raise
        // ratioB to at least 650 and put it second. Indices 6, 7 and unmatched keys raise ratioB
        // to at least 1000. Outside the first group ratioA is ignored.
        switch (c) {
            case 0:
            case 1:
            case 2:
            case 3:
                // For example, ratioA 400 becomes 650 and the pair is {650, 365}, because 5850 /
                // 16 truncates 365.625 to 365.
                if (ratioA < 650) {
                    b = 650;
                } else {
                    b = ratioA;
                }
                // Integer division truncates, so ratioA 1280 gives {1280, 720} exactly, while 650
                // gives 365. The product b * 9 overflows int once b exceeds 238,609,294.
                return new int[]{b, (b * 9) / 16};
            case 4:
            case 5:
                // Here ratioB is the clamped side. For example, ratioB 500 is raised to 650,
                // giving {365, 650}.
                if (ratioB < 650) {
                    b = 650;
                } else {
                    b = ratioB;
                }
                return new int[]{(b * 9) / 16, b};
            case 6:
            case 7:
                // This branch uses a higher floor of 1000. For example, ratioB 800 gives {562,
                // 1000}, and ratioB 1920 gives {1080, 1920}.
                if (ratioB < 1000) {
                    b = 1000;
                } else {
                    b = ratioB;
                }
                return new int[]{(b * 9) / 16, b};
            // Unmatched keys get the same 1000 floor and ordering as indices 6 and 7, so an
            // unknown ratio still yields a valid pair rather than an error.
            default:
                if (ratioB < 1000) {
                    b = 1000;
                } else {
                    b = ratioB;
                }
                return new int[]{(b * 9) / 16, b};
        }
    }

    /**
     * Returns true only for a non-empty key that matches none of the six candidates. It uses the
     * same six hash values as getFrameWidthCode, though each case compares against its own helper
     * call and argument.
     */
    public static boolean isUnsupportedName(String str) {
        // Empty or null input gives false here, the same answer as a recognised key.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        char c;
        switch (str.hashCode()) {
            case -158236773:
                if (str.equals(HexDecryptUtils.decrypt(new byte[0], 34))) {
                    c = 0;
                    break;
                }
                c = 65535;
                break;
            case -158236772:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[0], 203))) {
                    c = 1;
                    break;
                }
                c = 65535;
                break;
            case -158236771:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[0], 95))) {
                    c = 2;
                    break;
                }
                c = 65535;
                break;
            case 543108269:
                if (str.equals(HexDecryptUtils.decrypt(new byte[0], 90))) {
                    c = 3;
                    break;
                }
                c = 65535;
                break;
            case 543108270:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[0], 78))) {
                    c = 4;
                    break;
                }
                c = 65535;
                break;
            case 543108271:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[0], 6))) {
                    c = 5;
                    break;
                }
                c = 65535;
                break;
            default:
                c = 65535;
                break;
        }
        // Any confirmed index from 0 to 5 gives false, so only the 65535 marker reaches true.
        if (!(c == 0 || c == 1 || c == 2 || c == 3 || c == 4 || c == 5)) {
            return true;
        }
        return false;
    }

    /**
     * Follows the same pattern as getScaledDimension but with dp bases of 10, 60, 177 and 270 for
     * the four key pairs. The base is converted by ImageUtils.dpToPx and doubled, and empty, null
     * or unmatched keys give 0.
     */
    public static int getTargetDimension(Context context, String str) {
        int i;
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        char c = 65535;
        switch (str.hashCode()) {
            case -791633789:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[0], 230))) {
                    c = 0;
                    break;
                }
                c = 65535;
                break;
            case -791633788:
                if (str.equals(HexDecryptUtils.decrypt(new byte[0], 25))) {
                    c = 1;
                    break;
                }
                c = 65535;
                break;
            case -791633787:
                if (str.equals(HexDecryptUtils.decrypt(new byte[0], 142))) {
                    c = 2;
                    break;
                }
                c = 65535;
                break;
            case -791633786:
                if (str.equals(HexDecryptUtils.decrypt(new byte[0], 173))) {
                    c = 3;
                    break;
                }
                c = 65535;
                break;
            case 1733928085:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[0], 96))) {
                    c = 4;
                    break;
                }
                c = 65535;
                break;
            case 1733928086:
                if (str.equals(HexDecryptUtils.decrypt(new byte[0], 160))) {
                    c = 5;
                    break;
                }
                c = 65535;
                break;
            case 1733928087:
                if (str.equals(HexDecryptUtils.decrypt(new byte[0], 233))) {
                    c = 6;
                    break;
                }
                c = 65535;
                break;
            case 1733928088:
                if (str.equals(HexDecryptUtils.decrypt(new byte[0], 94))) {
                    c = 7;
                    break;
                }
                c = 65535;
                break;
            default:
                c = 65535;
                break;
        }
        // Pairs by index: 0 and 1 use 10, 2 and 3 use 60, 4 and 5 use 177, and 6 and 7 use 270.
        // For example, the key confirmed under hash 1733928087 gets index 6, so its base is 270.
        switch (c) {
            case 0:
            case 1:
                i = 10;
                break;
            case 2:
            case 3:
                i = 60;
                break;
            case 4:
            case 5:
                i = 177;
                break;
            case 6:
            case 7:
                i = 270;
                break;
            default:
                // Returning before the dpToPx call keeps the Context unused for unknown keys.
                return 0;
        }
        // For example, if dpToPx returns 354 for the base 177, the result is 708.
        return ImageUtils.dpToPx(context, i) * 2;
    }

    /**
     * Resolves one of five resource ids: one for empty input, separate ids for indices 0, 1 and 2,
     * one shared by indices 3 to 14, and a fallback for index 15 and unmatched keys.
     */
    public static int getResourceIdForKey(String str) {
        int i;
        if (TextUtils.isEmpty(str)) {
            return ResourceUtils.resolveIdG(HexDecryptUtils.decrypt(new byte[0], 216));
        }
        char c = 65535;
        switch (str.hashCode()) {
            case -791633793:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[0], 248))) {
                    c = 1;
                    break;
                }
                c = 65535;
                break;
            case -791633792:
                if (str.equals(HexDecryptUtils.decrypt(new byte[0], 140))) {
                    c = 2;
                    break;
                }
                c = 65535;
                break;
            case -791633791:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[0], 140))) {
                    c = 5;
                    break;
                }
                c = 65535;
                break;
            case -791633790:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[0], 4))) {
                    c = 6;
                    break;
                }
                c = 65535;
                break;
            case -791633789:
                if (str.equals(HexDecryptUtils.decrypt(new byte[0], 157))) {
                    c = 11;
                    break;
                }
                c = 65535;
                break;
            case -791633788:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[0], 89))) {
                    c = 12;
                    break;
                }
                c = 65535;
                break;
            case -791633787:
                if (str.equals(HexDecryptUtils.decrypt(new byte[0], 86))) {
                    c = 13;
                    break;
                }
                c = 65535;
                break;
            case -791633786:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[0], 184))) {
                    c = 14;
                    break;
                }
                c = 65535;
                break;
            case 1733928081:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[0], 240))) {
                    c = 15;
                    break;
                }
                c = 65535;
                break;
            case 1733928082:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[0], 185))) {
                    c = 0;
                    break;
                }
                c = 65535;
                break;
            case 1733928083:
                // This case and the 1733928085 case compare against a string built from the same
                // helper and argument, so the same text can be confirmed under either hash.
                if (str.equals(HexDecryptUtils.decrypt(new byte[0], 38))) {
                    c = 3;
                    break;
                }
                c = 65535;
                break;
            case 1733928084:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[0], 83))) {
                    c = 4;
                    break;
                }
                c = 65535;
                break;
            case 1733928085:
                if (str.equals(HexDecryptUtils.decrypt(new byte[0], 38))) {
                    c = 7;
                    break;
                }
                c = 65535;
                break;
            case 1733928086:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[0], 64))) {
                    c = 8;
                    break;
                }
                c = 65535;
                break;
            case 1733928087:
                if (str.equals(HexDecryptUtils.decrypt(new byte[0], 68))) {
                    c = 9;
                    break;
                }
                c = 65535;
                break;
            case 1733928088:
                if (str.equals(HexDecryptUtils.decrypt(new byte[0], 9))) {
                    c = 10;
                    break;
                }
                c = 65535;
                break;
            default:
                c = 65535;
                break;
        }
        // The index order follows the original assignment rather than the hash order: the key
        // confirmed under hash 1733928082 gets index 0, not the first listed case.
        switch (c) {
            case 0:
                i = ResourceUtils.resolveIdG(HexDecryptUtils.decrypt(new byte[0], 197));
                break;
            case 1:
                i = ResourceUtils.resolveIdG(Base64DecryptUtils.decrypt(new byte[0], 134));
                break;
            case 2:
                i = ResourceUtils.resolveIdG(Base64DecryptUtils.decrypt(new byte[0], 239));
                break;
            // Twelve indices share this one resource, so the keys confirmed for 3 to 14 are
            // interchangeable in the result.
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                i = ResourceUtils.resolveIdG(HexDecryptUtils.decrypt(new byte[0], 141));
                break;
            // Index 15, the key confirmed under hash 1733928081, has no case of its own and
            // resolves the same id as an unmatched key.
            default:
                i = ResourceUtils.resolveIdG(HexDecryptUtils.decrypt(new byte[0], 251));
                break;
        }
        return i;
    }

    /**
     * Chooses a resource name first, then resolves it once at the end; only the empty-input path
     * resolves early. Indices 1 and 2 share a name, and index 4 shares the fallback name with
     * unmatched keys.
     */
    public static int getMappedCode(String str) {
        // Here i holds the chosen resource name, not the id. The single resolveIdG call at the end
        // turns it into the returned int.
        String i;
        if (TextUtils.isEmpty(str)) {
            // Empty or null input resolves its own name before any hash lookup, distinct from the
            // name used for unmatched keys.
            return ResourceUtils.resolveIdG(HexDecryptUtils.decrypt(new byte[0], 40));
        }
        char c = 65535;
        switch (str.hashCode()) {
            case -336959851:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[0], 227))) {
                    c = 4;
                    break;
                }
                c = 65535;
                break;
            case -336959850:
                if (str.equals(HexDecryptUtils.decrypt(new byte[0], 94))) {
                    c = 0;
                    break;
                }
                c = 65535;
                break;
            case -336959849:
                if (str.equals(HexDecryptUtils.decrypt(new byte[0], 30))) {
                    c = 1;
                    break;
                }
                c = 65535;
                break;
            case -336959848:
                if (str.equals(HexDecryptUtils.decrypt(new byte[0], 83))) {
                    c = 3;
                    break;
                }
                c = 65535;
                break;
            case -336959847:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[0], 17))) {
                    c = 2;
                    break;
                }
                c = 65535;
                break;
            default:
                c = 65535;
                break;
        }
        // Index 0 takes the outermost else. Indices 1 and 2 take the middle else. Index 3 takes
        // the inner else. Index 4 and 65535 fall through to the innermost assignment.
        if (c != 0) {
            if (c != 1 && c != 2) {
                if (c != 3) {
                    i = Base64DecryptUtils.decrypt(new byte[0], 201);
                } else {
                    i = HexDecryptUtils.decrypt(new byte[0], 155);
                }
            } else {
                i = HexDecryptUtils.decrypt(new byte[0], 227);
            }
        } else {
            i = Base64DecryptUtils.decrypt(new byte[0], 37);
        }
        // Centralising the lookup here means each branch above only has to pick a string, and
        // every non-empty input costs exactly one resolveIdG call.
        return ResourceUtils.resolveIdG(i);
    }

    /**
     * Switches on the same eight hash values as getOrientationCode but reverses the outcome: the
     * keys mapped to indices 0 to 3 get the minimum screen pixels, and everything else gets the
     * maximum. The key is not null-checked, so null throws NullPointerException at hashCode.
     */
    public static int getFlagForKey(Context context, String str) {
        char c = 65535;
        switch (str.hashCode()) {
            case -791633789:
                if (str.equals(HexDecryptUtils.decrypt(new byte[0], 5))) {
                    c = 4;
                    break;
                }
                c = 65535;
                break;
            case -791633788:
                if (str.equals(HexDecryptUtils.decrypt(new byte[0], 186))) {
                    c = 5;
                    break;
                }
                c = 65535;
                break;
            case -791633787:
                if (str.equals(HexDecryptUtils.decrypt(new byte[0], 12))) {
                    c = 6;
                    break;
                }
                c = 65535;
                break;
            case -791633786:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[0], 31))) {
                    c = 7;
                    break;
                }
                c = 65535;
                break;
            case 1733928085:
                if (str.equals(HexDecryptUtils.decrypt(new byte[0], 82))) {
                    c = 0;
                    break;
                }
                c = 65535;
                break;
            case 1733928086:
                if (str.equals(HexDecryptUtils.decrypt(new byte[0], 155))) {
                    c = 1;
                    break;
                }
                c = 65535;
                break;
            case 1733928087:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[0], 206))) {
                    c = 2;
                    break;
                }
                c = 65535;
                break;
            case 1733928088:
                if (str.equals(HexDecryptUtils.decrypt(new byte[0], 161))) {
                    c = 3;
                    break;
                }
                c = 65535;
                break;
            default:
                c = 65535;
                break;
        }
        // Indices 4 to 7, unmatched keys and the empty string all reach this branch and return
        // DeviceUtils.getMaxScreenPixels.
        if (!(c == 0 || c == 1 || c == 2 || c == 3)) {
            return DeviceUtils.getMaxScreenPixels(context);
        }
        return DeviceUtils.getMinScreenPixels(context);
    }
}
