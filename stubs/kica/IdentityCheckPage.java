// Stand-in for the certificate authority's identity-check web pages (its self-confirmation pages for
// issuing and for discarding, .../selfCnfrm.jsp and .../selfCnfrmDiscard.jsp), which can't be had
// here: a small HTTP server on this machine (loopback, a free port). Its form asks for the name,
// birth date and phone number; when they are those of a subscriber of the carriers it knows, the
// answer page hands the program a token of the confirmed person through the page's bridge
// (CIInterface.onCICompleted("0000", "", token)), else the failure's code and reason. It keeps the
// person each token confirmed, for the registration authority to read.
package kica;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class IdentityCheckPage implements Closeable {
    private final HttpServer server;
    // "name/birth date/phone number" of the carriers' subscribers
    private final Set<String> subscribers = ConcurrentHashMap.newKeySet();
    // token -> {name, phone number} of the person it confirmed
    private final Map<String, String[]> confirmed = new ConcurrentHashMap<>();

    public IdentityCheckPage() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The pages' base address on this machine. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    /** A carrier's subscriber, whom the page can confirm. */
    public void addSubscriber(String name, String birthDate, String phoneNumber) {
        subscribers.add(name + "/" + birthDate + "/" + phoneNumber);
    }

    /** {name, phone number} of the person the token confirmed, or null. */
    public String[] person(String token) {
        return token == null ? null : confirmed.get(token);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String page;
        if (!path.endsWith("/selfCnfrm.jsp") && !path.endsWith("/selfCnfrmDiscard.jsp")) {
            page = null;
        } else if ("POST".equals(exchange.getRequestMethod())) {
            Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String name = form.getOrDefault("name", "");
            String phoneNumber = form.getOrDefault("phoneNumber", "");
            if (!subscribers.contains(name + "/" + form.get("birthDate") + "/" + phoneNumber)) {
                page = result("0001", "identity not confirmed", "");
            } else {
                String token = UUID.randomUUID().toString();
                confirmed.put(token, new String[] {name, phoneNumber});
                page = result("0000", "", token);
            }
        } else {
            page = "<html><body><form method=\"post\">"
                    + "<input name=\"name\"><input name=\"birthDate\"><input name=\"phoneNumber\">"
                    + "<button type=\"submit\">OK</button></form></body></html>";
        }
        byte[] out = (page == null ? "" : page).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(page == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static String result(String code, String message, String token) {
        return "<html><body><script>window.CIInterface.onCICompleted(\"" + code + "\", \"" + message + "\", \"" + token
                + "\");</script></body></html>";
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
