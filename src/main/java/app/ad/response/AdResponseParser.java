package app.ad.response;

import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

public interface AdResponseParser {

    AdHttpResponse parseResponse(HttpRequest request);

}
