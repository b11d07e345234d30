package app.ad.response;

import java.io.InputStream;

/**
 * Holds the status, message and body stream that HttpClientImpl returns for one HTTP exchange.
 */
public class HttpResponse {
    public InputStream content;
    public String message;
    public int statusCode;

    /**
     * contentLength is accepted but not stored.
     */
    public HttpResponse(int statusCode, String message, long contentLength, InputStream content) {
        this.statusCode = statusCode;
        this.message = message;
        this.content = content;
    }

    public InputStream getContent() {
        return content;
    }

    public String getMessage() {
        return message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Only status 200 counts as success, so redirects and other 2xx codes report false.
     */
    public boolean isSuccess() {
        return this.statusCode == 200;
    }
}
