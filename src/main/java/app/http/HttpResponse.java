/*
 * Mutable result holder filled by the HTTP helpers. The defaults of 500, an empty message and an
 * empty body are what a caller sees when a request fails before fields are set. rawBody stays null
 * unless executeForBytes fills it, and contentLength has no setter here, so it stays 0.
 */
package app.http;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class HttpResponse {
    /**
     * Synchronous failures leave this default in place, so a failure can't be told apart from a
     * real server 500 by status code alone.
     */
    public int statusCode = 500;
    public String statusMessage = "";
    public String body = "";
    public byte[] rawBody;
    public long contentLength = 0;

    public byte[] getRawBody() {
        return rawBody;
    }

    public String getBody() {
        return body;
    }


    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setRawBody(byte[] rawBody) {
        this.rawBody = rawBody;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Includes the whole body text, which may be long, followed by status, length and message.
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 116)).append(body).append("'")
                .append(HexDecryptUtils.decrypt(new byte[]{}, 222)).append(statusCode)
                .append(HexDecryptUtils.decrypt(new byte[]{}, 70)).append(contentLength)
                .append(Base64DecryptUtils.decrypt(new byte[]{}, 85)).append(statusMessage).append("'}");
        return sb.toString();
    }
}
