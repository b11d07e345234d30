/*
 * Holds one result or order record as public fields that can be filled from a string map, from an
 * ad adapter or through setters, and can be flattened back into a string map. The constructor
 * sends each recognised key to its setter, and buildMap reads the same fields back through the
 * getters. Setting the code can also overwrite the detail text, so the relative order of setCode
 * and setDetail calls decides which detail survives. Unrecognised input keys are kept in extras,
 * and buildMap writes them back after the fixed entries.
 */
package app.dialog.view;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.app.ads.AbstractAdAdapter;

import java.util.HashMap;
import java.util.Map;

public class ConfigBundle {
    /**
     * Each field starts with a default until a setter, the constructor or copyFrom changes it. For
     * example, anchor and index stay -1 and code stays -4 until they are set.
     */
    public int channel = 0x01;
    public int offset = 0x00;
    public int anchor = -0x01;
    public int index = -0x01;
    public int count = 0x00;
    public String label = "";
    public String title = "";
    public int code = -0x04;
    public String summary = "";
    public String detail = "";
    public String hint = "";
    public int flags = 0x00;
    public float ratio = 0.00f;
    public float scale = 1.00f;
    public String tag = "";
    public String note = "";
    /**
     * The field is public and mutable, and getExtras returns this same instance, so changes
     * through either path show up in buildMap's output.
     */
    public HashMap<String, String> extras = new HashMap<>();

    public ConfigBundle() {

    }

    /**
     * A null input map throws NullPointerException at the loop. HashMap iteration order is
     * unspecified, so when both the code and the detail keys are present, the detail that remains
     * depends on which entry is visited last.
     */
    public ConfigBundle(HashMap<String, String> input) {
        // Known keys are applied to their fields; any other key is kept as an extra.
        for (Map.Entry<String, String> entry : input.entrySet()) {
            final String key = entry.getKey();
            final String value = entry.getValue();
            // Entries with a null key or a null value are dropped entirely, including from extras.
            if (key == null || value == null) {
                continue;
            }
            // The else-if chain stops at the first key that matches, so each entry reaches at most
            // one setter. Only an entry that matches none of them reaches putExtra.
            if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 0xdd))) {
                setNote(value);
            } else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 0xfa))) {
                setSummary(value);
            } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 0xe3))) {
                setDetail(value);
            } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 0x73))) {
                // Integer.parseInt throws NumberFormatException on text such as "" or "1.5", and
                // the exception aborts the whole constructor. The same applies to every integer
                // and float field parsed below.
                setCode(Integer.parseInt(value));
            } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 0xf5))) {
                setLabel(value);
            } else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 0xa8))) {
                setTitle(value);
            } else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 0x0d))) {
                setOffset(Integer.parseInt(value));
            } else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 0x2a))) {
                setFlags(Integer.parseInt(value));
            } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 0xa0))) {
                setRatio(Float.parseFloat(value));
            } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 0x60))) {
                setTag(value);
            } else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 0xac))) {
                setIndex(Integer.parseInt(value));
            } else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 0xc5))) {
                setScale(Float.parseFloat(value));
            } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 0x2f))) {
                setHint(value);
            } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 0x7f))) {
                setCount(Integer.parseInt(value));
            } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 0xb1))) {
                setChannel(Integer.parseInt(value));
            } else {
                putExtra(key, value);
            }
        }
    }


    public HashMap<String, String> getExtras() {
        return extras;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void putExtra(String key, String value) {
        extras.put(key, value);
    }

    public String getHint() {
        return hint;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Only offset and anchor are copied, with offset taking the adapter's channel id; the channel
     * field is left unchanged. A null adapter throws NullPointerException.
     */
    public void copyFrom(AbstractAdAdapter adapter) {
        offset = adapter.getChannelId();
        anchor = adapter.getAdType();
    }

    /**
     * As a trace, setCode(-2) stores -2 and replaces detail with the string from HexDecryptUtils.
     * setCode(0) or setCode(-4) change only the code, so any earlier detail is kept.
     */
    public void setCode(int code) {
        this.code = code;
        // Codes -1, -2 and -3 also replace the detail text.
        switch (code) {
            case -1:
                this.detail = Base64DecryptUtils.decrypt(new byte[]{}, 0x87);
                break;
            case -2:
                this.detail = HexDecryptUtils.decrypt(new byte[]{}, 0x75);
                break;
            case -3:
                this.detail = HexDecryptUtils.decrypt(new byte[]{}, 0x1d);
                break;
        }
    }

    public String getSummary() {
        return summary;
    }

    public int getCount() {
        return count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getRatio() {
        return ratio;
    }

    public int getIndex() {
        return index;
    }

    public String getDetail() {
        return detail;
    }

    public String getTitle() {
        return title;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getCode() {
        return code;
    }

    /**
     * Hint, detail and summary turn null into an empty string, but the other String setters store
     * null as given.
     */
    public void setHint(String hint) {
        this.hint = hint == null ? "" : hint;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public float getScale() {
        return scale;
    }

    public int getChannel() {
        return channel;
    }

    public String getLabel() {
        return label;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getOffset() {
        return offset;
    }

    public int getAnchor() {
        return anchor;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getNote() {
        return note;
    }

    public void setDetail(String detail) {
        this.detail = detail == null ? "" : detail;
    }

    public int getFlags() {
        return flags;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setSummary(String summary) {
        this.summary = summary == null ? "" : summary;
    }

    /** The order number (kept in summary). */
    public String getOrderId() {
        return summary;
    }

    /** The product's pay code (kept in label). */
    public String getProductCode() {
        return label;
    }

    /** The caller's extra data for the order (kept in note). */
    public String getExtraInfo() {
        return note;
    }

    /**
     * Delegating to setCode means a result code of -1, -2 or -3 also replaces the detail. A
     * setResultMessage call made afterwards therefore wins over that text.
     */
    public void setResultCode(int code) {
        setCode(code);
    }

    public void setResultMessage(String message) {
        setDetail(message);
    }

    /**
     * The map is built as an anonymous HashMap subclass whose instance initializer captures
     * source. A null source throws NullPointerException on the first getter. The result's
     * getClass() is not HashMap itself.
     */
    public static HashMap<String, String> buildMap(ConfigBundle source) {
        HashMap<String, String> target = new HashMap<String, String>() {
            {
                put(HexDecryptUtils.decrypt(new byte[]{}, 0xf7),
                        String.valueOf(source.getChannel()));
                put(HexDecryptUtils.decrypt(new byte[]{}, 0xbd),
                        String.valueOf(source.getOffset()));
                put(Base64DecryptUtils.decrypt(new byte[]{}, 0x35),
                        String.valueOf(source.getAnchor()));
                put(HexDecryptUtils.decrypt(new byte[]{}, 0x9e),
                        String.valueOf(source.getIndex()));
                put(HexDecryptUtils.decrypt(new byte[]{}, 0xdf),
                        String.valueOf(source.getCount()));
                // String.valueOf on a null label or detail gives the text "null". Title, summary,
                // hint, tag and note are put as-is, so a null stored in one of those public fields
                // becomes a null value.
                put(HexDecryptUtils.decrypt(new byte[]{}, 0xf1),
                        String.valueOf(source.getLabel()));
                put(HexDecryptUtils.decrypt(new byte[]{}, 0xd8),
                        source.getTitle());
                put(HexDecryptUtils.decrypt(new byte[]{}, 0x0c),
                        String.valueOf(source.getCode()));
                put(HexDecryptUtils.decrypt(new byte[]{}, 0x96),
                        source.getSummary());
                put(Base64DecryptUtils.decrypt(new byte[]{}, 0xb7),
                        String.valueOf(source.getDetail()));
                put(Base64DecryptUtils.decrypt(new byte[]{}, 0xa7),
                        source.getHint());
                put(HexDecryptUtils.decrypt(new byte[]{}, 0x94),
                        String.valueOf(source.getFlags()));
                // Floats are written with Float.toString, so the defaults give "0.0" for ratio and
                // "1.0" for scale. Float.parseFloat reads both back unchanged.
                put(HexDecryptUtils.decrypt(new byte[]{}, 0x98),
                        String.valueOf(source.getRatio()));
                put(HexDecryptUtils.decrypt(new byte[]{}, 0xea),
                        String.valueOf(source.getScale()));
                put(Base64DecryptUtils.decrypt(new byte[]{}, 0x92),
                        source.getTag());
                put(HexDecryptUtils.decrypt(new byte[]{}, 0xe5),
                        source.getNote());
            }
        };

        // The extras are copied after the fixed entries, so an extra whose key equals one of the
        // generated keys replaces that entry's value.
        for (Map.Entry<String, String> entry : source.getExtras().entrySet()) {
            final String key = entry.getKey();
            final String value = entry.getValue();
            // Entries with a null or empty key, or a null value, are skipped here, so the output
            // can hold fewer entries than extras.
            if (key == null || key.equals("") || value == null) {
                continue;
            }
            target.put(key, value);
        }
        return target;
    }
}
