/*
 * URL-encodes text as UTF-8 form data, where a space becomes "+"; on any failure the text is
 * returned unchanged.
 */
package app.asset.loader;

import java.net.URLEncoder;

/** Text made safe for a URL. */
public final class TextCodec {
    private TextCodec() {
    }

    public static String encodeString(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }
}
