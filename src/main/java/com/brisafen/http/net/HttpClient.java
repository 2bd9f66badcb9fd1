/*
 * Performs GET and POST over HttpURLConnection using settings from HttpConfig. The blocking get
 * and post call execute, which retries connect on I/O errors; the callback forms wrap the same
 * call in an HttpTask on a shared cached thread pool. connect puts the request's params in the URL
 * or body, or sends its JSON, checks for a 2xx status, and reads the body into a Response using
 * the charset from Content-Type.
 */
package com.brisafen.http.net;

import com.brisafen.http.bean.Response;
import com.brisafen.http.net.exception.HttpRequestException;
import com.brisafen.http.net.request.BaseRequest;
import com.brisafen.http.net.task.HttpTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 基于 HttpURLConnection 的请求客户端，同步方法在调用线程执行，异步方法在线程池执行
 */
public class HttpClient {

    /**
     * Cached pool shared by every client: idle threads are reused and new ones made as needed,
     * with no upper bound.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private HttpConfig mHttpConfig = new HttpConfig();

    public HttpClient() {
    }

    public void setHttpConfig(HttpConfig httpConfig) {
        // null resets to default settings.
        mHttpConfig = httpConfig == null ? new HttpConfig() : httpConfig;
    }

    public void get(BaseRequest request, OnHttpCallback callback) {
        // Returns at once; HttpTask runs the blocking call on a pool thread and the callback is
        // invoked on that thread.
        EXECUTOR.execute(new HttpTask(this, request, false, callback));
    }

    public void post(BaseRequest request, OnHttpCallback callback) {
        EXECUTOR.execute(new HttpTask(this, request, true, callback));
    }

    public Response get(BaseRequest request) throws HttpRequestException {
        return execute(request, "GET");
    }

    public Response post(BaseRequest request) throws HttpRequestException {
        return execute(request, "POST");
    }

    private Response execute(BaseRequest request, String method) throws HttpRequestException {
        HttpRequestException last = null;
        // Makes retryCount + 1 attempts; e.g. retryCount 2 runs i = 0, 1, 2. Only IOException is
        // retried, turned into code -1; a non-2xx HttpRequestException leaves the loop at once.
        for (int i = 0; i <= mHttpConfig.getRetryCount(); i++) {
            try {
                return connect(request, method);
            } catch (IOException e) {
                last = new HttpRequestException(-1, e.getMessage());
            }
        }
        throw last;
    }

    private Response connect(BaseRequest request, String method) throws IOException, HttpRequestException {
        String query = encodeParams(request.getParams());
        String json = request.getJson();
        String url = request.getUrl();
        // For GET, params join the URL, with '&' when it already has a query; e.g. "/s?a=1" plus
        // q=x gives "/s?a=1&q=x". For POST they go in the body instead.
        if ("GET".equals(method) && query.length() > 0) {
            url += (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(mHttpConfig.getConnectTimeout());
            connection.setReadTimeout(mHttpConfig.getReadTimeout());
            if ("POST".equals(method)) {
                byte[] body;
                // A non-null JSON string becomes the whole body, and params are then not sent on
                // POST.
                if (json != null) {
                    connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    body = json.getBytes("UTF-8");
                } else {
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    body = query.getBytes("UTF-8");
                }
                // setDoOutput must precede getOutputStream, which opens the connection and sends
                // the headers.
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            // getResponseCode completes the exchange; codes outside 200 to 299 become an
            // HttpRequestException carrying that code.
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new HttpRequestException(code, connection.getResponseMessage());
            }
            return Response.create(readAll(connection.getInputStream()), charsetOf(connection.getContentType()));
        } finally {
            // disconnect runs on every path, failures included.
            connection.disconnect();
        }
    }

    private static String encodeParams(Map<String, Object> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Null values are skipped, and '&' goes only between written pairs, so there is no
                // leading one; keys and values are form-encoded in UTF-8, e.g. a space becomes
                // '+'.
                if (entry.getValue() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static String charsetOf(String contentType) {
        if (contentType != null) {
            // Finds the charset parameter case-insensitively; e.g. "text/html; Charset=ISO-8859-1"
            // gives "ISO-8859-1", the 8 skipping "charset=". A missing header or parameter gives
            // UTF-8.
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    return part.substring(8).trim();
                }
            }
        }
        return "UTF-8";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        // Reads 4 KB at a time until end of stream; the whole body is held in memory.
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        return out.toByteArray();
    }
}
