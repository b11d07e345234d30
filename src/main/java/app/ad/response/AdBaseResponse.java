/*
 * Base for parsed ad responses. The constructor reads status, message and total from a JSON
 * string, then hands the same root object to the subclass's parseBody.
 */
package app.ad.response;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告响应包装类的抽象基类
 */
public abstract class AdBaseResponse {

    /**
     * The default -1 is also used when the key is missing, so isSuccess stays false unless the
     * response carries 0.
     */
    public int status = -1;
    public int total = 0;
    public String message;

    public AdBaseResponse(String responseString) throws JSONException {

        // Text that is not a JSON object throws JSONException here, so parseBody is never reached
        // in that case.
        JSONObject root = new JSONObject(responseString);

        // 读取通用字段
        this.status = root.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 172), -1);
        this.message = root.optString(HexDecryptUtils.decrypt(new byte[]{}, 248), "");
        this.total = root.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 147), 0);

        // This runs from the constructor, so subclass field initializers have not run yet when
        // parseBody executes.
        parseBody(root);
    }

    /**
     * 解析具体字段
     *
     * @param root 原始 JSON
     */
    public abstract void parseBody(JSONObject root);

    /**
     * 判断数据数组是否非空
     *
     * @return boolean
     */
    public abstract boolean hasItems();

    /**
     * 判断 status 是否为成功
     *
     * @return boolean
     */
    public final boolean isSuccess() {
        return status == 0;
    }

    /**
     * 获取 total 字段值
     *
     * @return TOTAL
     */
    public final int getTotal() {
        return total;
    }

    /**
     * 获取 message 字段值
     *
     * @return message
     */
    public final String getMessage() {
        return message;
    }
}
