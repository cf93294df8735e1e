/*
 * Runs an HTTP server on the loopback address that answers SOAP posts. Each request body is
 * recorded and matched to a registered method name, then answered with that method's JSON wrapped
 * in a SOAP response. When nothing matches, the answer is a SOAP fault with status 500. The
 * constructor starts the server and points the cic.backend.url system property at it, and close
 * stops it and restores the earlier value, so an instance belongs in try-with-resources or a rule.
 * Replies and requests are synchronized collections because the server's handler thread and the
 * test thread use them at the same time.
 */
package torsavia.project.cic_cr.host;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tests' back-end on this machine: a SOAP web service that answers each method with the JSON a
 * test gives it, as the servers answer "&lt;Method&gt;Result". The back-end setting
 * (cic.backend.url) points the app at it while it runs; the requests it got are kept.
 */
public class FakeBackend implements AutoCloseable {

    private static final String BACKEND_URL_PROPERTY = "cic.backend.url";

    private final HttpServer mServer;
    /**
     * Method name to JSON reply. Its keys decide which method a body belongs to, both when
     * answering and later in requests(), so a method with no reply registered is never counted
     * there.
     */
    private final Map<String, String> mReplies = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    /**
     * Every request body in arrival order, including those answered with a fault.
     */
    private final List<String> mRequests = Collections.synchronizedList(new ArrayList<String>());
    /**
     * The property's value before the constructor replaced it, or null when it was unset.
     */
    private final String mOldUrl;

    public FakeBackend() throws IOException {
        // Port 0 lets the system pick a free port, so several backends don't collide; backlog 0
        // takes the system default.
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", exchange -> {
            String body = read(exchange.getRequestBody());
            mRequests.add(body);
            String method = methodOf(body);
            // A body naming no registered method gives null here and goes to the fault branch.
            String reply = method == null ? null : mReplies.get(method);
            byte[] out;
            int status;
            if (reply == null) {
                status = 500;
                out = envelope("<soap:Fault><faultcode>soap:Server</faultcode><faultstring>no reply for "
                        + method + "</faultstring></soap:Fault>");
            } else {
                status = 200;
                // Example: method GetShopDetails with reply {"a":1} gives GetShopDetailsResponse
                // holding GetShopDetailsResult with the JSON as text. The JSON is escaped so its
                // &, < and > stay character data.
                out = envelope("<" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>"
                        + escape(reply) + "</" + method + "Result></" + method + "Response>");
            }
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            // The length is the exact UTF-8 byte count, and it is sent before the body, as
            // HttpExchange requires.
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        mServer.start();
        mOldUrl = System.getProperty(BACKEND_URL_PROPERTY);
        // Set after start, once the bound port is known.
        System.setProperty(BACKEND_URL_PROPERTY, "http://localhost:" + mServer.getAddress().getPort());
    }

    /**
     * The JSON the method answers from now on.
     */
    public FakeBackend reply(String method, String json) {
        // A later reply for the same method replaces the earlier one. Returning this lets replies
        // be chained.
        mReplies.put(method, json);
        return this;
    }

    /**
     * Serves the bytes at the path, as the servers serve a file (a PDF), and gives its address.
     */
    public String file(String path, byte[] content) {
        // Contexts match by longest path prefix, so this path takes its requests away from the
        // root SOAP handler, while any other path still gets a SOAP fault. These requests are not
        // recorded, and registering the same path twice makes createContext throw.
        mServer.createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, content.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(content);
            }
        });
        return "http://localhost:" + mServer.getAddress().getPort() + path;
    }

    /**
     * The request bodies that named the method, oldest first.
     */
    public List<String> requests(String method) {
        List<String> result = new ArrayList<>();
        // Iterating a synchronized list must hold its lock, or a request arriving on the server
        // thread could throw ConcurrentModificationException.
        synchronized (mRequests) {
            for (String request : mRequests) {
                if (method.equals(methodOf(request))) {
                    result.add(request);
                }
            }
        }
        return result;
    }

    /**
     * The first registered method whose element opens the request's SOAP body.
     */
    private String methodOf(String body) {
        // The method whose element starts earliest in the body wins, so a registered name that
        // appears only further in, say as a child element, doesn't.
        String best = null;
        int bestAt = Integer.MAX_VALUE;
        synchronized (mReplies) {
            for (String method : mReplies.keySet()) {
                int at = indexOfElement(body, method);
                if (at >= 0 && at < bestAt) {
                    best = method;
                    bestAt = at;
                }
            }
        }
        return best;
    }

    /**
     * Matches the name as an element start, bare or namespace-prefixed, followed by a space or >.
     * The trailing character keeps GetShopDetails from matching GetShopDetailsV2. Returns the
     * earliest of the four positions, or -1.
     */
    private static int indexOfElement(String body, String name) {
        int plain = body.indexOf("<" + name + " ");
        int closed = body.indexOf("<" + name + ">");
        int prefixed = body.indexOf(":" + name + " ");
        int prefixedClosed = body.indexOf(":" + name + ">");
        int min = Integer.MAX_VALUE;
        for (int at : new int[]{plain, closed, prefixed, prefixedClosed}) {
            if (at >= 0 && at < min) {
                min = at;
            }
        }
        return min == Integer.MAX_VALUE ? -1 : min;
    }

    private static byte[] envelope(String body) {
        return ("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
    }

    /**
     * A reply as the servers give it: a success state and the data.
     */
    public static String ok(String resultData) {
        // Example: ok("{}") gives
        // {"StateList":[{"StateCode":1001,"StateMsg":"OK"}],"ResultData":{}}; resultData is
        // inserted as raw JSON, not quoted.
        return "{\"StateList\":[{\"StateCode\":1001,\"StateMsg\":\"OK\"}],\"ResultData\":" + resultData + "}";
    }

    private static String escape(String text) {
        // & goes first, so the & inside the &lt; and &gt; added next isn't escaped again.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String read(InputStream in) throws IOException {
        // Reads to the end of the stream and decodes as UTF-8 whatever charset the request
        // declares.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    @Override
    public void close() {
        // stop(0) closes at once, without waiting for exchanges still in progress.
        mServer.stop(0);
        if (mOldUrl == null) {
            System.clearProperty(BACKEND_URL_PROPERTY);
        } else {
            System.setProperty(BACKEND_URL_PROPERTY, mOldUrl);
        }
    }
}
