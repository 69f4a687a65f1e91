// Replacement for the statistics log service at http://log-service.example:6688/, which can't be had:
// a small working server on 127.0.0.1:6688 (stubs/hosts maps the name here). It takes the POST of
// NetRetrofitInfs.addUserOperate, checks that the body is a JSON object with an integer "type" and an
// object "logDetail", records and prints each log it takes and answers {"rs":200,"error":"","data":<the log>};
// any other body gets {"rs":400,"error":<why>} and nothing is recorded. Tests and the example start it.
package logservice;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LogService {

    public static final int PORT = 6688;
    public static final String PATH = "/log/addUserOperate";

    private static LogService running;

    /** The logs taken, oldest first. */
    public final List<JsonObject> logs = new CopyOnWriteArrayList<>();

    private LogService() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT), 0);
        server.createContext(PATH, this::handle);
        server.start();
        System.out.println("[log-service] listening on http://127.0.0.1:" + PORT + PATH);
    }

    /** Starts the service on first use and returns the running one after that. */
    public static synchronized LogService start() throws IOException {
        if (running == null) {
            running = new LogService();
        }
        return running;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String error = "POST".equals(exchange.getRequestMethod()) ? check(body) : exchange.getRequestMethod() + " is not allowed";
        JsonObject answer = new JsonObject();
        if (error == null) {
            JsonObject log = JsonParser.parseString(body).getAsJsonObject();
            logs.add(log);
            System.out.println("[log-service] type " + log.get("type") + " " + log.get("logDetail"));
            answer.addProperty("rs", 200);
            answer.addProperty("error", "");
            answer.add("data", log);
        } else {
            System.out.println("[log-service] refused: " + error);
            answer.addProperty("rs", 400);
            answer.addProperty("error", error);
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Why the body is not a log, or null when it is one. */
    private static String check(String body) {
        JsonElement element;
        try {
            element = JsonParser.parseString(body);
        } catch (JsonParseException e) {
            return "body is not JSON";
        }
        if (!element.isJsonObject()) {
            return "body is not a JSON object";
        }
        JsonElement type = element.getAsJsonObject().get("type");
        if (type == null || !type.isJsonPrimitive() || !type.getAsJsonPrimitive().isNumber()
                || type.getAsDouble() != Math.rint(type.getAsDouble())) {
            return "type must be an integer";
        }
        if (!(element.getAsJsonObject().get("logDetail") instanceof JsonObject)) {
            return "logDetail must be an object";
        }
        return null;
    }
}
