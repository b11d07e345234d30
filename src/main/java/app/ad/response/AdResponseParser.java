/*
 * Contract for turning an HttpRequest into an HttpResponse.
 */
package app.ad.response;

import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

public interface AdResponseParser {

    HttpResponse parseResponse(HttpRequest request);

}
