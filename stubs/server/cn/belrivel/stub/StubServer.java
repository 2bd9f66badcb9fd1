// Stand-in for every server the app and its libraries call: one in-process HTTP/HTTPS server that the test JVM reaches through its proxy settings.
package cn.belrivel.stub;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Answers absolute-form requests (http proxy) by host and path, and CONNECT (https proxy) by
 * terminating TLS with the key pair that the build made with keytool (system properties
 * stub.keystore / javax.net.ssl.trustStorePassword). Origin-form requests go by their Host header.
 */
public final class StubServer {

    private static StubServer instance;

    private final StubApi api = new StubApi();
    private final ServerSocket serverSocket;
    private final SSLContext sslContext;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });

    private StubServer(int port) throws Exception {
        sslContext = loadSslContext();
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        executor.execute(this::acceptLoop);
    }

    /** Starts the stub once per JVM on the port of system property stub.port (default 18080). */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                instance = new StubServer(Integer.parseInt(System.getProperty("stub.port", "18080")));
            } catch (Exception e) {
                throw new IllegalStateException("stub server did not start", e);
            }
        }
        return instance;
    }

    /** The SMS code last sent to this mobile (in the form the app sends it); null if none. */
    public static String smsCode(String phone) {
        return start().api.smsCode(phone);
    }

    /** Marks an order paid, as the payment provider's notice would; false if the stub has no such order. */
    public static boolean markOrderPaid(String orderNum) {
        return start().api.markOrderPaid(orderNum);
    }

    /** The order number the stub gave out last (reservation), null if none. */
    public static String latestOrderNum() {
        return start().api.latestOrderNum();
    }

    /** Forgets users, SMS codes, collections, orders and tokens. */
    public static void reset() {
        start().api.reset();
    }

    private static SSLContext loadSslContext() throws Exception {
        String path = System.getProperty("stub.keystore", System.getProperty("javax.net.ssl.trustStore"));
        if (path == null) {
            return null;
        }
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(kmf.getKeyManagers(), null, null);
        // Robolectric puts Conscrypt first among the JVM's providers, and the JDK's TLS classes
        // cannot initialise with Conscrypt's EC parameters: initialise them once without it.
        Provider conscrypt = Security.getProvider("Conscrypt");
        int position = java.util.Arrays.asList(Security.getProviders()).indexOf(conscrypt) + 1;
        if (conscrypt != null) {
            Security.removeProvider(conscrypt.getName());
        }
        try {
            context.createSSLEngine();
        } finally {
            if (conscrypt != null) {
                Security.insertProviderAt(conscrypt, position);
            }
        }
        return context;
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                executor.execute(() -> serve(socket, null));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket, String tunnelHost) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                StubRequest request = read(in, tunnelHost);
                if (request == null) {
                    return;
                }
                if ("CONNECT".equals(request.method)) {
                    if (sslContext == null || tunnelHost != null) {
                        write(out, request, StubResponse.status(400, "no tunnel"));
                        return;
                    }
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    // A real HTTPS proxy would relay the tunnel's bytes to the named host; this
                    // stub ends TLS itself on the same socket and answers the requests inside the
                    // tunnel as if it were that host.
                    SSLSocket ssl = (SSLSocket) sslContext.getSocketFactory().createSocket(s, in, true);
                    ssl.setUseClientMode(false);
                    ssl.startHandshake();
                    serve(ssl, request.host);
                    return;
                }
                StubResponse response;
                try {
                    response = api.handle(request);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    response = StubResponse.status(500, String.valueOf(e));
                }
                write(out, request, response);
                if ("close".equalsIgnoreCase(request.headers.get("connection"))) {
                    return;
                }
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private static StubRequest read(InputStream in, String tunnelHost) throws IOException {
        String line = readLine(in);
        while (line != null && line.isEmpty()) {
            line = readLine(in);
        }
        if (line == null) {
            return null;
        }
        String[] parts = line.split(" ");
        if (parts.length < 2) {
            throw new IOException("bad request line " + line);
        }
        StubRequest r = new StubRequest();
        r.method = parts[0].toUpperCase(Locale.ROOT);
        for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
            int colon = h.indexOf(':');
            if (colon > 0) {
                r.headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
            }
        }
        String target = parts[1];
        if ("CONNECT".equals(r.method)) {
            r.host = hostOf(target, 443);
            return r;
        }
        String rawPath = target;
        if (target.startsWith("http://") || target.startsWith("https://")) {
            URI uri = URI.create(target);
            r.host = hostOf(uri.getRawAuthority(), target.startsWith("https") ? 443 : 80);
            rawPath = uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
        } else {
            r.host = tunnelHost != null ? tunnelHost : hostOf(r.headers.getOrDefault("host", ""), 80);
        }
        int q = rawPath.indexOf('?');
        r.path = decode((q < 0 ? rawPath : rawPath.substring(0, q)).replace("+", "%2B")).replaceAll("/{2,}", "/");
        if (q >= 0) {
            parseForm(rawPath.substring(q + 1), r.query);
        }
        r.body = readBody(in, r.headers);
        String type = r.headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(r.body, StandardCharsets.UTF_8), r.form);
        }
        return r;
    }

    /** host[:port] in lower case, without the scheme's default port. */
    private static String hostOf(String authority, int defaultPort) {
        String a = authority.toLowerCase(Locale.ROOT);
        if (a.endsWith(":" + defaultPort)) {
            a = a.substring(0, a.length() - String.valueOf(defaultPort).length() - 1);
        }
        if (defaultPort == 443 && a.endsWith(":443")) {
            a = a.substring(0, a.length() - 4);
        }
        return a;
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            for (int size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16); size > 0;
                 size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) {
                body.write(in.readNBytes(size));
                readLine(in);
            }
            for (String t = readLine(in); t != null && !t.isEmpty(); t = readLine(in)) {
                // trailers
            }
        } else if (headers.containsKey("content-length")) {
            body.write(in.readNBytes(Integer.parseInt(headers.get("content-length").trim())));
        }
        return body.toByteArray();
    }

    private static void parseForm(String text, Map<String, String> into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                byte[] b = line.toByteArray();
                int n = b.length > 0 && b[b.length - 1] == '\r' ? b.length - 1 : b.length;
                return new String(b, 0, n, StandardCharsets.UTF_8);
            }
            line.write(c);
        }
        return line.size() == 0 ? null : line.toString(StandardCharsets.UTF_8);
    }

    private static void write(OutputStream out, StubRequest request, StubResponse response) throws IOException {
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(response.status).append(' ')
                .append(response.status < 300 ? "OK" : response.status == 404 ? "Not Found" : "Error").append("\r\n");
        head.append("Content-Type: ").append(response.contentType).append("\r\n");
        head.append("Content-Length: ").append(response.body.length).append("\r\n");
        for (Map.Entry<String, String> e : response.headers.entrySet()) {
            head.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
        }
        out.write(head.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
        if (!"HEAD".equals(request.method)) {
            out.write(response.body);
        }
        out.flush();
    }

    /** One parsed request: host (lower case, with a non-default port), decoded path, query and form fields. */
    static final class StubRequest {
        String method;
        String host;
        String path;
        final Map<String, String> headers = new LinkedHashMap<>();
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> form = new LinkedHashMap<>();
        byte[] body = new byte[0];

        /** A query or form field. */
        String param(String name) {
            String v = query.get(name);
            return v != null ? v : form.get(name);
        }
    }

    static final class StubResponse {
        int status = 200;
        String contentType = "application/json;charset=UTF-8";
        byte[] body = new byte[0];
        final Map<String, String> headers = new LinkedHashMap<>();

        static StubResponse of(int status, String contentType, byte[] body) {
            StubResponse r = new StubResponse();
            r.status = status;
            r.contentType = contentType;
            r.body = body;
            return r;
        }

        static StubResponse status(int status, String text) {
            return of(status, "text/plain;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
