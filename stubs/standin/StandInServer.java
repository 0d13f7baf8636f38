// Stand-in for the portal's server, which is not to be had here. It answers the two requests of the
// video call's sign-in, computing each answer from the request:
//  - Myurl.url_notoken with vsDtype=20003 and vsInData0=<the area it serves>: the video-call
//    domain, which is this server's own address; another code or area: a non-zero returnCode;
//  - /HandGovernment/ep/api/user/ry?phone=<phone>: for a phone it knows, an IM token issued once
//    and kept for that phone; for another, success false with a msg.
// Start: java standin.StandInServer <port> <area> <known phone>...
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.valmelia.request.Myurl;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class StandInServer {

    private final HttpServer server;
    private final String areaId;
    private final Set<String> knownPhones;
    private final Map<String, String> tokens = new HashMap<>();

    public StandInServer(int port, String areaId, String... knownPhones) throws IOException {
        this.areaId = areaId;
        this.knownPhones = new HashSet<>(Arrays.asList(knownPhones));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(URI.create(Myurl.url_notoken).getPath(), this::domain);
        server.createContext("/HandGovernment/ep/api/user/ry", this::imToken);
        server.start();
    }

    /** This server's address, such as http://127.0.0.1:8080 */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void domain(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        if ("20003".equals(query.get("vsDtype")) && areaId.equals(query.get("vsInData0"))) {
            reply(exchange, "{\"returnCode\":\"0\",\"data\":{\"vsOutData2\":\"" + address() + "\"}}");
        } else {
            reply(exchange, "{\"returnCode\":\"1\",\"returnMsg\":\"unknown vsDtype or area\",\"data\":{}}");
        }
    }

    private void imToken(HttpExchange exchange) throws IOException {
        String phone = query(exchange).get("phone");
        if (phone == null || !knownPhones.contains(phone)) {
            reply(exchange, "{\"success\":false,\"msg\":\"该手机号未注册\",\"code\":1}");
            return;
        }
        String token;
        synchronized (tokens) {
            token = tokens.computeIfAbsent(phone, p -> UUID.randomUUID().toString());
        }
        reply(exchange, "{\"success\":true,\"msg\":\"\",\"code\":0,\"result\":{\"ryToken\":\"" + token
                + "\",\"ryId\":\"" + phone + "\"}}");
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(Integer.parseInt(args[0]), args[1], Arrays.copyOfRange(args, 2, args.length));
        System.out.println("stand-in server at " + server.address());
    }
}
