/*
 * Sends an HttpRequest over HttpURLConnection and wraps the reply as an HttpResponse.
 * parseResponse is the AdResponseParser entry point, and it calls sendRequest with the fixed
 * TIMEOUT. sendRequest opens the connection through openConnection, follows one 301 or 302
 * redirect, and returns content only for status 200. openConnection applies headers, method and
 * timeouts, and writes a form body for POST. A static block runs once when the class is first
 * initialized and replaces the process-wide default HTTPS socket factory. The new factory affects
 * every HttpsURLConnection opened afterwards, not just this class.
 */
package app.ad.response;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import app.util.AdLog;
import app.util.TimeUtils;
import app.sdk.core.util.common.io.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class HttpClientImpl implements AdResponseParser {
    /**
     * The same value is used as both the connect timeout and the read timeout.
     */
    public static final int TIMEOUT = 3 * TimeUtils.SECOND_MS;

    /**
     * Returns null when any exception occurs. BaseApiRequest treats a null response as an empty
     * body.
     */
    public HttpResponse sendRequest(HttpRequest httpRequest, int timeout) {
        try {
            HttpURLConnection conn = openConnection(httpRequest.buildUrl(), httpRequest, timeout);
            int statusCode = conn.getResponseCode();
            String msg = conn.getResponseMessage();
            // Only one redirect is followed. If the second connection also answers 301 or 302,
            // that status falls through to the non-200 branch below.
            if (statusCode == 301 || statusCode == 302) {
                String url = conn.getHeaderField(Base64DecryptUtils.decrypt(new byte[]{}, 109));
                conn.disconnect();
                AdLog.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 105),
                        Base64DecryptUtils.decrypt(new byte[]{}, 12) + statusCode + HexDecryptUtils.decrypt(new byte[]{}, 191) + msg
                        + Base64DecryptUtils.decrypt(new byte[]{}, 163) + url + HexDecryptUtils.decrypt(new byte[]{}, 36));
                // The redirect target comes from a response header, and the same headers, method
                // and body are sent again.
                conn = openConnection(url, httpRequest, timeout);
                statusCode = conn.getResponseCode();
                msg = conn.getResponseMessage();
            }
            if (TextUtils.isEmpty(msg)) {
                AdLog.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 95),
                        Base64DecryptUtils.decrypt(new byte[]{}, 140) + statusCode);
            } else {
                AdLog.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 232),
                        HexDecryptUtils.decrypt(new byte[]{}, 31) + statusCode + HexDecryptUtils.decrypt(new byte[]{}, 199) + msg);
            }
            if (statusCode != 200) {
                // A non-200 status carries no content stream, so the caller sees no body.
                return new HttpResponse(statusCode, msg, 0, null);
            } else {
                InputStream content = conn.getInputStream();
                if (!TextUtils.isEmpty(conn.getContentEncoding())) {
                    String encoding = conn.getContentEncoding().toLowerCase(Locale.getDefault());
                    // The lowercased Content-Encoding value is checked for a fixed substring. When
                    // the substring is found, the stream is wrapped for GZIP decompression.
                    if (!TextUtils.isEmpty(encoding) && encoding.indexOf(Base64DecryptUtils.decrypt(new byte[]{}, 36)) >= 0) {
                        content = new GZIPInputStream(conn.getInputStream());
                    }
                }
                return new HttpResponse(statusCode, msg, conn.getContentLength(), content);
            }
        } catch (Exception e) {
            AdLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 244),
                    HexDecryptUtils.decrypt(new byte[]{}, 192), e);
        }
        return null;
    }

    /**
     * Only pairs that are non-null and have a non-empty key and value are URL-encoded and joined.
     * Pairs failing that test are dropped silently.
     */
    public final void writeBody(HttpURLConnection conn, HttpRequest httpRequest) {
        OutputStreamWriter writer = null;
        try {
            conn.setDoOutput(true);
            List<AdStringPair> parameters = httpRequest.getParams();
            // When there are no parameters, nothing is written, although setDoOutput has already
            // been called.
            if (parameters != null && parameters.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < parameters.size(); i++) {
                    AdStringPair pair = parameters.get(i);
                    if (pair != null && !TextUtils.isEmpty(pair.getFirst()) && !TextUtils.isEmpty(pair.getSecond())) {
                        builder.append(URLEncoder.encode(pair.getFirst(), Base64DecryptUtils.decrypt(new byte[]{}, 40)));
                        builder.append(HexDecryptUtils.decrypt(new byte[]{}, 21));
                        builder.append(URLEncoder.encode(pair.getSecond(), Base64DecryptUtils.decrypt(new byte[]{}, 237)));
                        builder.append(HexDecryptUtils.decrypt(new byte[]{}, 117));
                    }
                }
                // drop the trailing separator
                if (builder.length() > 0) {
                    // Removes exactly one character, so this assumes the separator appended after
                    // each pair is a single character.
                    builder.deleteCharAt(builder.length() - 1);
                }
                writer = new OutputStreamWriter(conn.getOutputStream());
                writer.write(builder.toString());
                writer.flush();
            }
        } catch (Exception e) {
            // a body that cannot be written is skipped
        } finally {
            // Runs even after an exception, so the writer is always closed. It stays null when
            // there was nothing to write.
            IoUtils.closeQuietly(writer);
        }
    }

    public final HttpURLConnection openConnection(String url, HttpRequest httpRequest, int timeout) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        List<AdStringPair> headers = httpRequest.getHeaders();
        if (headers != null) {
            for (AdStringPair pair : headers) {
                conn.setRequestProperty(pair.getFirst(), pair.getSecond());
            }
        }
        // One method string is the default for every request, and GET replaces it. Only POST gets
        // a body.
        String str = HexDecryptUtils.decrypt(new byte[]{}, 107);
        if (httpRequest.getMethod() == HttpRequest.Method.GET) {
            str = Base64DecryptUtils.decrypt(new byte[]{}, 156);
        }
        conn.setRequestMethod(str);
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        if (httpRequest.getMethod() == HttpRequest.Method.POST) {
            // The body must be written before connect and before any response is read from the
            // connection.
            writeBody(conn, httpRequest);
        }
        conn.connect();
        return conn;
    }

    @Override
    public HttpResponse parseResponse(HttpRequest httpRequest) {
        return sendRequest(httpRequest, TIMEOUT);
    }

    static {
        try {
            // Passing null to init uses the platform's default key managers, trust managers and
            // random source.
            SSLContext context = SSLContext.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 200));
            context.init(null, null, null);
            final SSLSocketFactory delegate = context.getSocketFactory();
            // Every socket created through this factory passes through configureSocket before it
            // is returned. The remaining methods forward to the default factory unchanged.
            HttpsURLConnection.setDefaultSSLSocketFactory(new SSLSocketFactory() {
                @Override
                public Socket createSocket(String str, int i) throws IOException, UnknownHostException {
                    return configureSocket(delegate.createSocket(str, i));
                }

                @Override
                public Socket createSocket(String str, int i, InetAddress inetAddress, int i2) throws IOException, UnknownHostException {
                    return configureSocket(delegate.createSocket(str, i, inetAddress, i2));
                }

                @Override
                public Socket createSocket(InetAddress inetAddress, int i) throws IOException {
                    return configureSocket(delegate.createSocket(inetAddress, i));
                }

                @Override
                public Socket createSocket(InetAddress inetAddress, int i, InetAddress inetAddress2, int i2) throws IOException {
                    return configureSocket(delegate.createSocket(inetAddress, i, inetAddress2, i2));
                }

                @Override
                public Socket createSocket(Socket socket, String str, int i, boolean z) throws IOException {
                    return configureSocket(delegate.createSocket(socket, str, i, z));
                }

                @Override
                public String[] getDefaultCipherSuites() {
                    return delegate.getDefaultCipherSuites();
                }

                @Override
                public String[] getSupportedCipherSuites() {
                    return delegate.getSupportedCipherSuites();
                }

                // Only SSLSocket instances have their enabled protocols replaced with the fixed
                // list, and other sockets are returned as they are.
                public final Socket configureSocket(Socket socket) {
                    if (socket != null && (socket instanceof SSLSocket)) {
                        ((SSLSocket) socket).setEnabledProtocols(new String[]{});
                    }
                    return socket;
                }
            });
        } catch (KeyManagementException e) {
            // If getInstance or init fails, the stack trace is printed and the default HTTPS
            // factory is left unchanged.
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }
}
