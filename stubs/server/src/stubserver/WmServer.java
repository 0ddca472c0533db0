// Stand-in for the company's server (stubs/server): a small SOAP 1.1 endpoint on 127.0.0.1 that
// answers the warehouse app's RequestServer calls (operation + oznaka + podaci, reply text) from the
// in-memory Store. Handlers are registered per oznaka (the app's operation names are not relied on).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

public final class WmServer {
    /** One oznaka's work: returns the reply text (never empty). */
    @FunctionalInterface
    public interface Handler {
        String handle(Call call) throws Exception;
    }

    public final Store store;
    /** oznaka ("#REG", "#SYNC", ...) to handler; each module adds its own in its register method. */
    public final Map<String, Handler> handlers = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool;

    private WmServer(int port, Store store) throws IOException {
        this.store = store;
        HandlersBase.register(handlers);
        HandlersPickers.register(handlers);
        HandlersGoodsManagement.register(handlers);
        HandlersImovina.register(handlers);
        HandlersPilana.register(handlers);
        HandlersProduction.register(handlers);
        HandlersRec.register(handlers);
        HandlersPout.register(handlers);
        HandlersIssue.register(handlers);
        HandlersPositionReceipt.register(handlers);
        HandlersSawmillLogs.register(handlers);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        http.createContext("/shopapi/getproductimages", ex -> HandlersRec.images(ex, this.store));
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with the seed found by Store.load(). */
    public static WmServer start(int port) {
        return start(port, Store.load());
    }

    public static WmServer start(int port, Store store) {
        try {
            return new WmServer(port, store);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the server stand-in on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address to put into the app's settings (parametri.webserver / funkcije.pubWebServerPrijenos). */
    public String url() {
        return "http://127.0.0.1:" + port() + "/ws";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Runs one call outside HTTP (same dispatch as a SOAP request). */
    public String call(String op, String oznaka, String podaci) {
        Call c = new Call(op, oznaka, podaci, store);
        Handler h = handlers.get(c.oznaka);
        String reply;
        try {
            synchronized (store) {
                reply = h == null ? Wire.json(Wire.error("unsupported " + c.oznaka)) : h.handle(c);
            }
        } catch (Exception e) {
            reply = Wire.json(Wire.error(c.oznaka + ": " + e));
        }
        return reply == null || reply.isEmpty() || reply.equals("#") ? Wire.json(Wire.error(c.oznaka + ": empty reply")) : reply;
    }

    private void exchange(HttpExchange ex) throws IOException {
        try (ex) {
            if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
                send(ex, 200, "text/plain; charset=utf-8", "Server stand-in: POST SOAP 1.1 requests here.");
                return;
            }
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            String op, oznaka, podaci;
            try {
                DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
                f.setNamespaceAware(true);
                f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(body));
                Element bodyEl = child(doc.getDocumentElement(), "Body");
                Element opEl = bodyEl == null ? null : child(bodyEl, null);
                if (opEl == null) throw new IllegalArgumentException("no operation in the SOAP Body");
                op = local(opEl);
                oznaka = text(child(opEl, "oznaka"));
                podaci = text(child(opEl, "podaci"));
            } catch (Exception e) {
                send(ex, 500, "text/xml; charset=utf-8", "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><s:Fault>"
                        + "<faultcode>s:Client</faultcode><faultstring>" + escape(String.valueOf(e.getMessage())) + "</faultstring></s:Fault></s:Body></s:Envelope>");
                return;
            }
            String reply = call(op, oznaka, podaci);
            send(ex, 200, "text/xml; charset=utf-8", "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><" + op
                    + "Response xmlns=\"http://tempuri.org/\"><" + op + "Result>" + escape(reply) + "</" + op + "Result></" + op
                    + "Response></s:Body></s:Envelope>");
        }
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** First child element with that local name (any element when name is null). */
    private static Element child(Node parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n.getNodeType() == Node.ELEMENT_NODE && (name == null || name.equals(local(n)))) return (Element) n;
        return null;
    }

    private static String local(Node n) {
        return n.getLocalName() != null ? n.getLocalName() : n.getNodeName().replaceFirst(".*:", "");
    }

    /** Element text; missing or xsi:nil gives "". */
    private static String text(Element e) {
        if (e == null || "true".equals(e.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil"))) return "";
        return e.getTextContent();
    }

    private static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (char c : s.toCharArray()) {
            switch (c) {
                case '&' -> sb.append("&amp;");
                case '<' -> sb.append("&lt;");
                case '>' -> sb.append("&gt;");
                case '\r' -> sb.append("&#13;");
                default -> {
                    if ((c >= 0x20 && c != 0xFFFE && c != 0xFFFF) || c == '\n' || c == '\t') sb.append(c);
                }
            }
        }
        return sb.toString();
    }

    /** Run command: args[0] = port (default 8089); prints the URL and keeps running. */
    public static void main(String[] args) throws InterruptedException {
        WmServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Server stand-in listening: " + server.url());
        Thread.currentThread().join();
    }
}
