// Stand-in for the app's config server (the server ApiClient/ConfigRequester call at
// R.string.base_url): a small HTTP server on this machine serving the ad config, the config, the
// ad list and the update info from a data file (config-data.json beside this file). Each request
// body is the request JSON encoded with StringCodec's codec (Base64 of the UTF-8 text); the server
// decodes it, checks the app's key word and answers with plain JSON.
// Start: java -cp target/classes:<gson jar> configserver.ConfigServer [port] [data file]
package configserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

public class ConfigServer {
    public static final int DEFAULT_PORT = 8947;
    public static final String DEFAULT_DATA_FILE = "stubs/configserver/config-data.json";

    private final HttpServer server;
    private final JsonObject data;

    private ConfigServer(int port, File dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/ad/config", exchange -> answer(exchange, "data", "ad_config"));
        server.createContext("/config", exchange -> answer(exchange, "config", "config"));
        server.createContext("/ad/list", exchange -> answer(exchange, "items", "ad_list"));
        server.createContext("/intel", exchange -> answer(exchange, "payload", "intel"));
        server.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 picks a free one). */
    public static ConfigServer start(int port, File dataFile) throws IOException {
        return new ConfigServer(port, dataFile);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Answers {"code":200, responseKey: data[dataKey]} to a POST whose decoded body names the app's key word. */
    private void answer(HttpExchange exchange, String responseKey, String dataKey) throws IOException {
        int status = 200;
        JsonObject response = new JsonObject();
        if (!"POST".equals(exchange.getRequestMethod())) {
            status = 405;
        } else {
            JsonObject request = decode(exchange.getRequestBody());
            if (request == null) {
                status = 400;
            } else if (!data.get("key_word").equals(request.get("key_word"))) {
                response.addProperty("code", 403);
            } else {
                JsonElement value = data.get(dataKey);
                response.addProperty("code", 200);
                response.add(responseKey, value);
            }
        }
        byte[] bytes = response.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject decode(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        try {
            String text = new String(Base64.getDecoder().decode(buffer.toString("UTF-8").trim()), StandardCharsets.UTF_8);
            JsonElement json = new JsonParser().parse(text);
            return json.isJsonObject() ? json.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File dataFile = new File(args.length > 1 ? args[1] : DEFAULT_DATA_FILE);
        ConfigServer server = start(port, dataFile);
        System.out.println("Config server on http://127.0.0.1:" + server.getPort() + "/ serving " + dataFile);
    }
}
