/*
 * Concrete ad-data response. The base constructor parses the JSON text and calls parseBody, which
 * keeps the root and pulls out an array and an object under fixed keys.
 */
package app.ad.payload;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.ad.response.AdBaseResponse;
import app.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdDataResponse extends AdBaseResponse {

    /**
     * parseBody runs inside the super constructor, so these fields must stay without initializers,
     * because an initializer would run afterwards and overwrite the parsed values.
     */
    public JSONObject rawData;
    public JSONObject dataObject;
    public JSONArray items;

    public AdDataResponse(String responseBody) throws JSONException {
        super(responseBody);
    }

    public static AdDataResponse parse(String responseBody) throws JSONException {
        return new AdDataResponse(responseBody);
    }

    public JSONObject getDataObject() {
        return dataObject;
    }

    public JSONArray getItems() {
        // This returns null unless status is 0 and the array has at least one element. For
        // example, status 0 with an empty array gives null.
        return isSuccess() && hasItems() ? items : null;
    }

    @Override
    public void parseBody(JSONObject root) {

        try {
            // 缓存原始JSONObject
            rawData = root;

            root.optString(Base64DecryptUtils.decrypt(new byte[]{}, 212));

            items = root.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 233));
            dataObject = root.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 237));

            root.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 86));


        } catch (Exception e) {
            Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 213), HexDecryptUtils.decrypt(new byte[]{}, 65), e);
        }
    }

    @Override
    public boolean hasItems() {
        return items != null && items.length() > 0;
    }
}
