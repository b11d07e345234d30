/*
 * Turns a RequestInfo into a JSON report: buildReport writes the request's timestamp, url, three
 * tag strings, key and duration into the caller's map, each under a key returned by a decrypt
 * helper call, adds one more fixed pair, then toJson copies the map into a new JSONObject. The
 * caller's map is changed in place, so it must accept put, and entries already under those keys
 * are replaced.
 */
package imageloader.report;

import java.util.Map;

import org.json.JSONObject;

public class ReportBuilder {

    public static JSONObject buildReport(RequestInfo requestInfo, Map<String, String> map) {
        // Numbers become text by concatenation, so a timestamp of 1500 is stored as "1500".
        String timestampStr = requestInfo.getTimestamp() + "";
        map.put(
                com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 37),
                timestampStr);
        String url = requestInfo.getUrl();
        map.put(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 28), url);
        // a() is called on each tag, so sourceType, loadType and actionType must all be non-null.
        String sourceType = requestInfo.getSourceType().a();
        map.put(
                com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 207),
                sourceType);
        String loadType = requestInfo.getLoadType().a();
        map.put(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 101), loadType);
        String actionType = requestInfo.getActionType().a();
        map.put(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 111), actionType);
        String key = requestInfo.getKey();
        map.put(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 243), key);
        String durationStr = requestInfo.getDuration() + "";
        map.put(
                com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 128),
                durationStr);
        // Both key and value of this pair come from the helper calls alone and do not depend on
        // requestInfo.
        map.put(
                com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 218),
                com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 185));

        return toJson(map);
    }

    public static JSONObject toJson(Map<String, String> map) {
        JSONObject reportJson = new JSONObject();
        try {
            // Any exception ends the loop, so entries after a failing one are skipped and a
            // partial object is returned.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                reportJson.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return reportJson;
    }
}
