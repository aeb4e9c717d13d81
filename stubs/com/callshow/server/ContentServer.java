package com.callshow.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's content and upload server, which cannot be had here: one small HTTP
 * server on 127.0.0.1 serving the call-show videos of data/videos.json page by page, the cover
 * and video files beside it, and recording the uploaded video records (in memory).
 *
 * GET  {base}video/list?type=T&page=P  -> {"page":P,"hasMore":b,"showList":[{id,title,videoUrl,coverUrl}]}
 * POST {base}video/upload  (a ShowListBean as JSON) -> 200 and recorded; 400 without videoUrl
 * GET  {base}video/uploads -> the recorded beans as a JSON array
 * GET  {base}files/NAME    -> a file of the data folder
 *
 * The port is the system property callshow.server.port (default 8765, 0 = any free port); the
 * data folder is callshow.server.data (default stubs/com/callshow/server/data).
 */
public class ContentServer {
    public static final int DEFAULT_PORT = 8765;

    private final HttpServer server;
    private final File dataDir;
    private final JsonObject data;
    private final List<JsonObject> uploads = new ArrayList<>();

    private ContentServer(int port) throws IOException {
        dataDir = new File(System.getProperty("callshow.server.data", "stubs/com/callshow/server/data"));
        try (InputStreamReader in = new InputStreamReader(
                Files.newInputStream(new File(dataDir, "videos.json").toPath()), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/video/list", this::list);
        server.createContext("/video/upload", this::upload);
        server.createContext("/video/uploads", this::uploads);
        server.createContext("/files/", this::file);
        server.start();
    }

    /** Starts on the port of the setting callshow.server.port. */
    public static ContentServer start() throws IOException {
        return start(Integer.getInteger("callshow.server.port", DEFAULT_PORT));
    }

    public static ContentServer start(int port) throws IOException {
        return new ContentServer(port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void list(HttpExchange ex) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        int type;
        int page;
        try {
            type = Integer.parseInt(query.get("type"));
            page = Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
        } catch (NumberFormatException e) {
            send(ex, 400, "{\"error\":\"type and page must be numbers\"}");
            return;
        }
        List<JsonObject> ofType = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("videos")) {
            if (element.getAsJsonObject().get("type").getAsInt() == type) {
                ofType.add(element.getAsJsonObject());
            }
        }
        int pageSize = data.get("pageSize").getAsInt();
        JsonArray showList = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(page * pageSize, ofType.size()); i++) {
            JsonObject video = ofType.get(i);
            JsonObject bean = new JsonObject();
            bean.addProperty("id", video.get("id").getAsString());
            bean.addProperty("title", video.get("title").getAsString());
            bean.addProperty("videoUrl", baseUrl() + "files/" + video.get("video").getAsString());
            bean.addProperty("coverUrl", baseUrl() + "files/" + video.get("cover").getAsString());
            showList.add(bean);
        }
        JsonObject body = new JsonObject();
        body.addProperty("page", page);
        body.addProperty("hasMore", page * pageSize < ofType.size());
        body.add("showList", showList);
        send(ex, 200, body.toString());
    }

    private void upload(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, "{\"error\":\"POST only\"}");
            return;
        }
        JsonObject bean;
        try (InputStreamReader in = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement json = JsonParser.parseReader(in);
            bean = json.isJsonObject() ? json.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            bean = null;
        }
        if (bean == null || !bean.has("videoUrl") || bean.get("videoUrl").getAsString().isEmpty()) {
            send(ex, 400, "{\"error\":\"videoUrl is required\"}");
            return;
        }
        synchronized (uploads) {
            uploads.add(bean);
        }
        send(ex, 200, "{\"code\":0}");
    }

    private void uploads(HttpExchange ex) throws IOException {
        synchronized (uploads) {
            send(ex, 200, new Gson().toJson(uploads));
        }
    }

    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        File file = new File(dataDir, name);
        if (name.contains("/") || name.contains("..") || !file.isFile()) {
            send(ex, 404, "{\"error\":\"no such file\"}");
            return;
        }
        ex.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "video/mp4");
        byte[] bytes = Files.readAllBytes(file.toPath());
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
