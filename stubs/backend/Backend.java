/*
 * Stand-in for the app's own server, which can't be had here: a small HTTP server (JDK com.sun.net.httpserver)
 * on the loopback interface that serves the /myyy/*.do endpoints the app calls (POST, JSON body) and answers
 * the envelope the app parses: {"ErrorCode":"0000"|..., "ErrorContent":"...", "content":[...]}.
 * The work is done for real on an in-memory store (Store); what only an administrator would enter
 * (departments, hospitals, regions, dictionaries, articles, ...) is seeded from seed.json beside this file.
 * The app names fixed addresses (https://203.0.113.x:8080); runs and tests reach this server instead through the
 * JVM's proxy settings https.proxyHost=127.0.0.1 / https.proxyPort=<tunnel port>: the tunnel answers the proxy's
 * CONNECT and hands the connection to the TLS side, whose key and certificate (for those addresses) the build
 * makes with keytool into target/backend.p12 (-Dbackend.keystore=...), and which the client trusts through
 * javax.net.ssl.trustStore. Plain http on the given port serves the same endpoints. Files it keeps are served
 * under /myyy/files/.
 *
 * Start: java -cp <classes and gson> backend.Backend [port]
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {

    /** One endpoint: takes the request body, answers the whole reply. */
    public interface Api {
        JsonObject call(JsonObject req);
    }

    public static final Gson GSON = new Gson();

    public final Store store = new Store();
    private final Map<String, Api> apis = new HashMap<>();
    private HttpServer server;
    private HttpsServer secure;
    private ServerSocket tunnel;

    public Backend() {
        Accounts.register(this);
        PatientMain.register(this);
        Find.register(this);
        Orders.register(this);
        Patients.register(this);
        Clinic.register(this);
        DoctorOrders.register(this);
        DoctorAccount.register(this);
    }

    public void on(String path, Api api) {
        apis.put(path, api);
    }

    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/myyy/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        secure = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        secure.setHttpsConfigurator(new HttpsConfigurator(tls()));
        secure.createContext("/myyy/", this::handle);
        secure.setExecutor(Executors.newFixedThreadPool(4));
        secure.start();
        tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptTunnels);
        accept.setDaemon(true);
        accept.start();
        return server.getAddress().getPort();
    }

    /** The port for https.proxyPort. */
    public int tunnelPort() {
        return tunnel.getLocalPort();
    }

    public void stop() {
        server.stop(0);
        secure.stop(0);
        try {
            tunnel.close();
        } catch (IOException ignored) {
        }
    }

    private static SSLContext tls() throws IOException {
        char[] password = "standin".toCharArray();
        try (InputStream in = new FileInputStream(System.getProperty("backend.keystore", "target/backend.p12"))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            managers.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(managers.getKeyManagers(), null, null);
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private void acceptTunnels() {
        try {
            while (true) {
                Socket client = tunnel.accept();
                Thread t = new Thread(() -> connect(client));
                t.setDaemon(true);
                t.start();
            }
        } catch (IOException closed) {
            // stopped
        }
    }

    /** Answers the proxy's CONNECT, then passes the bytes both ways between the client and the TLS side. */
    private void connect(Socket client) {
        try (Socket c = client; Socket side = new Socket(InetAddress.getLoopbackAddress(), secure.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            for (int ends = 0; ends < 4; ) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                ends = b == '\r' || b == '\n' ? ends + 1 : 0;
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread up = new Thread(() -> pipe(in, side));
            up.setDaemon(true);
            up.start();
            pipe(side.getInputStream(), c);
            up.join();
        } catch (IOException | InterruptedException ignored) {
        }
    }

    private static void pipe(InputStream from, Socket to) {
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = from.read(buf)) > 0; ) {
                to.getOutputStream().write(buf, 0, n);
            }
            to.shutdownOutput();
        } catch (IOException ignored) {
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/myyy/".length());
        byte[] out;
        String type = "application/json;charset=utf-8";
        int status = 200;
        if (path.startsWith("files/")) {
            out = store.file(path.substring("files/".length()));
            type = "application/octet-stream";
            if (out == null) {
                out = new byte[0];
                status = 404;
            }
        } else {
            Api api = apis.get(path);
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            JsonObject reply;
            if (api == null) {
                status = 404;
                reply = fail("no such endpoint: " + path);
            } else {
                JsonElement req = body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body);
                synchronized (store) {
                    reply = api.call(req.isJsonObject() ? req.getAsJsonObject() : new JsonObject());
                }
            }
            out = reply.toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    // ---- the envelope ----

    public static JsonObject ok(String message, JsonArray content) {
        JsonObject o = new JsonObject();
        o.addProperty("ErrorCode", "0000");
        o.addProperty("ErrorContent", message);
        o.add("content", content);
        return o;
    }

    public static JsonObject ok(String message) {
        return ok(message, new JsonArray());
    }

    /** A reply whose content is the given records. */
    public static JsonObject list(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return ok("查询成功", a);
    }

    public static JsonObject one(JsonElement item) {
        JsonArray a = new JsonArray();
        a.add(item);
        return ok("查询成功", a);
    }

    public static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("ErrorCode", "9999");
        o.addProperty("ErrorContent", message);
        o.add("content", new JsonArray());
        return o;
    }

    /** A request field as text, "" when absent or null. */
    public static String str(JsonObject req, String key) {
        JsonElement e = req.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public static void main(String[] args) throws IOException {
        Backend backend = new Backend();
        int port = backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in on 127.0.0.1:" + port + ", https tunnel on 127.0.0.1:" + backend.tunnelPort());
    }
}
