/*
 * Holds what one ad request needs (the error listener, unit and request identifiers, a version and
 * optional extras) and serializes them to JSON text.
 */
package app.ad.payload;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.ad.request.AdRequestListener;
import app.util.Logger;

import org.json.JSONObject;

public class AdPayload {

    public AdRequestListener listener;

    public String adUnitId;            // 广告单元 ID
    public String requestId;           // 广告请求唯一标识
    public int version = 1;

    public JSONObject extras;
    @Override
    public String toString() {
        // When extras is set, only it is serialized and the identifier and version fields are
        // ignored.
        if (extras != null) {
            return extras.toString();
        }

        try {
            JSONObject obj = new JSONObject();
            obj.put(Base64DecryptUtils.decrypt(new byte[]{}, 82), this.adUnitId);
            obj.put(HexDecryptUtils.decrypt(new byte[]{}, 162), this.version);
            obj.put(HexDecryptUtils.decrypt(new byte[]{}, 213), this.requestId);
            return obj.toString();
        } catch (Exception e) {
            Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 169), HexDecryptUtils.decrypt(new byte[]{}, 94), e);
            // If building the JSON fails, the caller receives null instead of text.
            return null;
        }
    }


}
