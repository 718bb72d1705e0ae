/*
 * Stand-in for the app's config server (ApiConfig.baseUrl, not reachable): answers api/queryConfigByKey
 * (form field "key": that key's AdConfigModel JSON, unknown key: code 0) and api/getPolicy (form field
 * "type": 0 privacy policy, 1 user agreement) from a JSON data file such as config.json beside it.
 * Run: java -cp <classes>:<gson.jar> configserver.ConfigServer <port> <dataFile>
 */
package configserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public final class ConfigServer {

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("config server on http://127.0.0.1:" + args[0] + "/m/");
    }

    /** Starts the server on the loopback port with the given data file; stop it with stop(0). */
    public static HttpServer start(int port, File dataFile) throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> answer(exchange, data));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, JsonObject data) throws IOException {
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String path = exchange.getRequestURI().getPath();
        JsonObject reply = null;
        if (path.endsWith("/api/queryConfigByKey")) {
            JsonElement config = data.getAsJsonObject("config").get(form.getOrDefault("key", ""));
            reply = config != null ? config.getAsJsonObject() : error("unknown key");
        } else if (path.endsWith("/api/getPolicy")) {
            JsonElement text = data.getAsJsonObject("policy").get(form.getOrDefault("type", ""));
            if (text == null) {
                reply = error("unknown type");
            } else {
                JsonObject obj = new JsonObject();
                obj.add("privContent", text);
                reply = new JsonObject();
                reply.addProperty("code", 200);
                reply.addProperty("msg", "ok");
                reply.add("obj", obj);
            }
        }
        byte[] body = (reply == null ? "not found" : reply.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply == null ? "text/plain" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject error(String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static Map<String, String> parseForm(String body) {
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
