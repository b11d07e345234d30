/*
 * Sends HTTP requests over HttpURLConnection. The request methods return the response body as a
 * string, or null when the request fails. postBytes writes a raw byte body with headers drawn from
 * ConfigManager, AppContext and NetworkUtils, and upload feeds it the server URL from AppContext.
 * The get and postForm overloads all go through request, which encodes parameters with buildQuery
 * and, when asked, appends a signature computed by sign. checkRedirects separately probes a URL by
 * following 3xx answers by hand, and postBytes and request close their streams and connection in
 * finally blocks.
 */
package com.xiaomi.onetrack.net;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.config.HashUtils;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HttpUtils {
    /**
     * Milliseconds. postBytes, request and checkRedirects set both timeouts on every connection
     * they open, so a stalled connect or read ends in a SocketTimeoutException, which the callers
     * turn into null or false.
     */
    public static final int CONNECT_TIMEOUT = 10000;
    public static final int READ_TIMEOUT = 15000;
    private static String LOG_TAG = HexDecryptUtils.decrypt(new byte[] {}, 125);
    /**
     * Checked against redirectCount at the top of each loop pass, before the next request, so an
     * unbroken chain of 3xx answers ends with true after MAX_REDIRECTS + 1 requests (four with the
     * value 3).
     */
    private static final int MAX_REDIRECTS = 3;

    private static final String ENCODED_HEX_33 = HexDecryptUtils.decrypt(new byte[] {}, 33);
    private static final String ENCODED_HEX_54 = HexDecryptUtils.decrypt(new byte[] {}, 54);
    private static final String ENCODED_BASE64_194 = Base64DecryptUtils.decrypt(new byte[] {}, 194);
    private static final String ENCODED_HEX_122 = HexDecryptUtils.decrypt(new byte[] {}, 122);

    private static final String ENCODED_BASE64_183 = Base64DecryptUtils.decrypt(new byte[] {}, 183);
    private static final String ENCODED_BASE64_171 = Base64DecryptUtils.decrypt(new byte[] {}, 171);
            
    public static final String ENCODED_HEX_74 = HexDecryptUtils.decrypt(new byte[] {}, 74);
    public static final String ENCODED_HEX_165 = HexDecryptUtils.decrypt(new byte[] {}, 165);
    public static final String ENCODED_HEX_218 = HexDecryptUtils.decrypt(new byte[] {}, 218);
    public static final String ENCODED_BASE64_160 = Base64DecryptUtils.decrypt(new byte[] {}, 160);
    public static final String ENCODED_HEX_7 = HexDecryptUtils.decrypt(new byte[] {}, 7);

    /**
     * Holds only static helpers, so the private constructor blocks instantiation.
     */
    private HttpUtils() {

    }

    /**
     * data must be non-null: data.length is read for the log before the try, so a null array
     * throws NullPointerException to the caller. Any IOException inside is logged and turned into
     * a null result instead of being rethrown, including a bad URL, a timeout or a status of 400
     * or more (getInputStream then throws).
     */
    public static String postBytes(String url, byte[] data) throws IOException {
        Logger.debug(LOG_TAG, HexDecryptUtils.decrypt(new byte[] {}, 113) + url +
                HexDecryptUtils.decrypt(new byte[] {}, 82) + data.length);
        HttpURLConnection urlConnection = null;
        OutputStream os = null;
        InputStream is = null;

        try {
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setConnectTimeout(CONNECT_TIMEOUT);
            urlConnection.setReadTimeout(READ_TIMEOUT);
            urlConnection.setDoOutput(true);
            urlConnection.setRequestMethod(Base64DecryptUtils.decrypt(new byte[] {}, 146));
            urlConnection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[] {}, 74),
                    HexDecryptUtils.decrypt(new byte[] {}, 25));
            // Takes the element at index 1 of the array from ConfigManager, which is sent in a
            // header and also written to the debug log below.
            final String deviceId = ConfigManager.getInstance().getDeviceIds()[1];
            urlConnection.setRequestProperty(HexDecryptUtils.decrypt(new byte[] {}, 61), deviceId);
            // Carries epoch milliseconds taken when the headers are built, not when the body is
            // written.
            urlConnection.setRequestProperty(HexDecryptUtils.decrypt(new byte[] {}, 158), Long.toString(System.currentTimeMillis()));
            urlConnection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[] {}, 209),
                    NetworkUtils.getNetType(AppContext.getContext()).toString());
            urlConnection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[] {}, 165),
                    AppContext.getAppInfo());
            urlConnection.setRequestProperty(HexDecryptUtils.decrypt(new byte[] {}, 153),
                    HexDecryptUtils.decrypt(new byte[] {}, 76));

            Logger.debug(LOG_TAG, HexDecryptUtils.decrypt(new byte[] {}, 103)
                    + deviceId);

            // Every header must be set before getOutputStream, which connects; setRequestProperty
            // after that throws IllegalStateException.
            os = urlConnection.getOutputStream();

            os.write(data, 0, data.length);
            os.flush();

            // The status is only logged. Success is judged by whether getInputStream throws.
            int statusCode = urlConnection.getResponseCode();
            is = urlConnection.getInputStream();
            byte[] responseBytes = IoUtils.toByteArray(is);
            Logger.debug(LOG_TAG, String.format(Base64DecryptUtils.decrypt(new byte[] {}, 96), url, statusCode));
            // The charset name comes from a fixed text. An unknown name raises
            // UnsupportedEncodingException, which is an IOException, so it also ends in null.
            return new String(responseBytes, HexDecryptUtils.decrypt(new byte[] {}, 32));
        } catch (IOException e) {
            Logger.error(LOG_TAG, String.format(Base64DecryptUtils.decrypt(new byte[] {}, 224), url, e.getMessage()));
        } finally {
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(os);
            IoUtils.closeQuietly(urlConnection);
        }
        return null;
    }

    /**
     * needSign defaults to true, so forms are signed unless the three-argument overload says
     * otherwise.
     */
    public static String postForm(String url, Map<String, String> params) throws IOException {
        return postForm(url, params, true);
    }

    public static String postForm(String url, Map<String, String> params, boolean needSign) throws IOException {
        return request(Base64DecryptUtils.decrypt(new byte[] {}, 89), url, params, needSign);
    }

    // Follows up to MAX_REDIRECTS redirects by hand; a 5xx response fails, any other final response passes.
    public static boolean checkRedirects(String urlStr) {
        // A null or empty URL counts as passing, with no request made.
        if (TextUtils.isEmpty(urlStr)) {
            Logger.debug(LOG_TAG, HexDecryptUtils.decrypt(new byte[] {}, 56));
            return true;
        }
        int redirectCount = 0;
        int statusCode = 0;
        String nextLocation = urlStr;
        HttpURLConnection connection = null;
        try {
            // statusCode starts at 0, so the first pass skips the redirect step (0 / 100 is 0) and
            // requests urlStr itself. Example: a 302 then a 200 raises the count to 1 and sends
            // the second request to the header value from the first connection, and the 200
            // returns true.
            while (true) {
                if (redirectCount >= MAX_REDIRECTS) {
                    Logger.debug(LOG_TAG, HexDecryptUtils.decrypt(new byte[] {}, 233));
                    return true;
                }
                if ((statusCode / 100) == 3) {
                    redirectCount++;
                    // Reads the header from the previous connection before it is replaced. If the
                    // header is absent, the value is null, new URL fails, and the generic catch
                    // returns false.
                    nextLocation = connection.getHeaderField(HexDecryptUtils.decrypt(new byte[] {}, 64));
                    Logger.debug(LOG_TAG, HexDecryptUtils.decrypt(new byte[] {}, 144)
                            + nextLocation);
                }
                connection = (HttpURLConnection) new URL(nextLocation).openConnection();
                // With automatic following off, each 3xx comes back to this loop so it can be
                // counted.
                connection.setInstanceFollowRedirects(false);
                connection.setRequestMethod(Base64DecryptUtils.decrypt(new byte[] {}, 75));
                connection.setConnectTimeout(CONNECT_TIMEOUT);
                connection.setReadTimeout(READ_TIMEOUT);
                statusCode = connection.getResponseCode();
                Logger.debug(LOG_TAG, Base64DecryptUtils.decrypt(new byte[] {}, 100) + nextLocation
                        + HexDecryptUtils.decrypt(new byte[] {}, 126)
                        + statusCode);
                // Integer division groups codes by their first digit: 1xx, 2xx and 4xx return
                // true, 5xx returns false, and 3xx loops. A code of -1 (no valid status line)
                // divides to 0 and also returns true.
                if ((statusCode / 100) != 5 && (statusCode / 100) != 3) {
                    return true;
                }
                if ((statusCode / 100) != 3) {
                    return false;
                }
            }
        } catch (ProtocolException e) {
            // A ProtocolException passes only when its message contains one fixed text. An empty
            // message or any other text fails.
            if (TextUtils.isEmpty(e.getMessage()) || !e.getMessage().contains(HexDecryptUtils.decrypt(new byte[] {}, 3))) {
                return false;
            }
            Logger.debug(LOG_TAG, Base64DecryptUtils.decrypt(new byte[] {}, 92));
            return true;
        } catch (Exception e) {
            Logger.error(LOG_TAG, Base64DecryptUtils.decrypt(new byte[] {}, 13) + e.getMessage());
            return false;
        } finally {
            try {
                IoUtils.closeQuietly(connection);
            } catch (Exception ignored) {
            }
        }
    }

    /** Reports one record: its content posted to the upload server; true when the server answered with a body. */
    public static boolean upload(String content) {
        // content must be non-null, since getBytes is called on it and only IOException is caught.
        try {
            return postBytes(AppContext.getInstance().getServerUrl(), content.getBytes(StandardCharsets.UTF_8)) != null;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Sends no parameters and no signature, so the URL is requested as given.
     */
    public static String get(String url) throws IOException {
        return get(url, null, false);
    }

    public static String get(String url, Map<String, String> params) throws IOException {
        return get(url, params, true);
    }

    public static String get(String url, Map<String, String> params, boolean needSign) throws IOException {
        return request(HexDecryptUtils.decrypt(new byte[] {}, 160), url, params, needSign);
    }

    /**
     * Every Exception in the try is caught and logged, so any failure gives null. A null params
     * map yields no parameters and no signature even when needSign is true.
     */
    private static String request(String method, String url, Map<String, String> params, boolean needSign) {
        HttpURLConnection connection = null;
        InputStream is = null;
        OutputStream os = null;

        try {
            String paramsStr = params == null ? null : buildQuery(params, needSign);
            String requestUrl = url;
            // For the method matched here, the encoded parameters follow the URL behind a fixed
            // separator. For the body branch below, they are written to the output stream instead.
            if (Base64DecryptUtils.decrypt(new byte[] {}, 51).equals(method) && paramsStr != null) {
                requestUrl = url + Base64DecryptUtils.decrypt(new byte[] {}, 227) + paramsStr;
            }
            connection = (HttpURLConnection) new URL(requestUrl).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            // When method matches neither branch, or matches the body branch with no params,
            // setRequestMethod is not called and the connection keeps HttpURLConnection's default,
            // GET.
            if (Base64DecryptUtils.decrypt(new byte[] {}, 16).equals(method)) {
                connection.setRequestMethod(HexDecryptUtils.decrypt(new byte[] {}, 162));
            } else if (HexDecryptUtils.decrypt(new byte[] {}, 54).equals(method) && paramsStr != null) {
                connection.setRequestMethod(Base64DecryptUtils.decrypt(new byte[] {}, 252));
                connection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[] {},
                        190), Base64DecryptUtils.decrypt(new byte[] {}, 227));
                // setDoOutput must precede getOutputStream, which opens the connection and sends
                // the headers.
                connection.setDoOutput(true);
                byte[] bytes = paramsStr.getBytes(HexDecryptUtils.decrypt(new byte[] {}, 103));
                os = connection.getOutputStream();
                os.write(bytes, 0, bytes.length);
                os.flush();
            }

            // As in postBytes, a status of 400 or more makes getInputStream throw, which ends in
            // null.
            int statusCode = connection.getResponseCode();
            is = connection.getInputStream();
            byte[] responseBytes = IoUtils.toByteArray(is);
            Logger.debug(LOG_TAG, String.format(Base64DecryptUtils.decrypt(new byte[] {}, 4), url, statusCode));
            return new String(responseBytes, HexDecryptUtils.decrypt(new byte[] {}, 129));
        } catch (Exception e) {
            Logger.error(LOG_TAG, ENCODED_BASE64_183, e);
        } finally {
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(os);
            IoUtils.closeQuietly(connection);
        }
        return null;
    }

    /**
     * Writes key/value pairs in the map's iteration order, URL-encoding each key and value.
     * Entries with an empty key are skipped, and a null value is replaced by a fixed text. If an
     * encoding name is rejected, the error is logged and whatever was built so far is returned.
     */
    private static String buildQuery(Map<String, String> params, boolean needSign) {
        StringBuilder builder = new StringBuilder();

        try {
            Iterator<Map.Entry<String, String>> paramsIte = params.entrySet().iterator();
            Map.Entry<String, String> entry;
            while (paramsIte.hasNext()) {
                entry = paramsIte.next();
                if (TextUtils.isEmpty(entry.getKey())) {
                    continue;
                }

                // The separator goes only before the second and later pairs, so the string never
                // starts with one.
                if (builder.length() > 0) {
                    builder.append(HexDecryptUtils.decrypt(new byte[] {}, 65));
                }

                builder.append(URLEncoder.encode(entry.getKey(), Base64DecryptUtils.decrypt(new byte[] {}, 189)));
                builder.append(Base64DecryptUtils.decrypt(new byte[] {}, 84));
                builder.append(URLEncoder.encode(entry.getValue() == null ? Base64DecryptUtils.decrypt(new byte[] {},
                        234) : entry.getValue(), HexDecryptUtils.decrypt(new byte[] {}, 180)));
            }

            // The signature covers the whole map through sign, not only the pairs written above.
            // If every key was empty, it is still appended, with no leading separator.
            if (needSign) {
                String sig = sign(params);
                if (builder.length() > 0) {
                    builder.append(Base64DecryptUtils.decrypt(new byte[] {}, 162));
                }
                builder.append(URLEncoder.encode(Base64DecryptUtils.decrypt(new byte[] {}, 155),
                        Base64DecryptUtils.decrypt(new byte[] {}, 65)));
                builder.append(Base64DecryptUtils.decrypt(new byte[] {}, 69));
                builder.append(URLEncoder.encode(sig, Base64DecryptUtils.decrypt(new byte[] {}, 213)));
            }
        } catch (UnsupportedEncodingException e) {
            Logger.error(LOG_TAG, Base64DecryptUtils.decrypt(new byte[] {}, 85));
        }

        return builder.toString();
    }

    /**
     * Joins each non-empty key with its value in ascending key order, adds a fixed suffix, and
     * hashes the result with HashUtils. Example: {b=2, a=1} becomes "a1b2" plus the suffix,
     * whatever order the map iterates in. A null value appends the text "null", a null map hashes
     * the suffix alone, and a null key makes Collections.sort throw NullPointerException.
     */
    public static String sign(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();

        if (params != null) {
            List<String> sortedKeys = new ArrayList<>(params.keySet());
            Collections.sort(sortedKeys);
            String key;
            Iterator<String> keysIte = sortedKeys.iterator();
            while (keysIte.hasNext()) {
                key = keysIte.next();
                if (TextUtils.isEmpty(key)) {
                    continue;
                }

                builder.append(key);
                builder.append(params.get(key));
            }
        }

        builder.append(Base64DecryptUtils.decrypt(new byte[] {}, 215));
        return HashUtils.hashStringOrEmpty(builder.toString());
    }
}
