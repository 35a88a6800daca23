/*
 * Stand-in for the photo module's API (/api/v1/reading_news_elder/photoeditor/<endpoint>/<package>),
 * part of the stub server: each request carries its JSON in the form field "data", and each answer
 * ({"code", "msg", "data"}) goes back, both Blowfish-encoded as the app's HttpFactory sends and
 * reads them. The material comes from data/photo/groups.json (picture groups, each in one library
 * and category) and data/photo/filters.json; likes, reports and uploads are kept for the life of
 * the server.
 */
package server;

import cm.lib.utils.UtilsEncrypt;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

class PhotoApiHandler implements HttpHandler {
    static final String BASE = "/api/v1/reading_news_elder/photoeditor/";

    /** Likes per picture id, added to the picture's like_count in later answers. */
    private final Map<Long, Integer> likes = new ConcurrentHashMap<>();
    final List<JSONObject> reports = new CopyOnWriteArrayList<>();
    final List<JSONObject> uploads = new CopyOnWriteArrayList<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(BASE.length()).split("/")[0];
        byte[] body = StubServer.readAll(exchange);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        try {
            JSONObject request = new JSONObject(decrypt(formField(body, contentType, "data")));
            Object data = answer(endpoint, request, body, contentType);
            reply(exchange, data, data == null ? "unknown endpoint " + endpoint : "ok");
        } catch (Exception e) {
            reply(exchange, null, "bad request: " + e.getMessage());
        }
    }

    private Object answer(String endpoint, JSONObject request, byte[] body, String contentType) throws Exception {
        int page = request.optInt("page", 1);
        int pageSize = request.optInt("page_size", 15);
        switch (endpoint) {
            case "popular_recommend":
                return groupPage(groups("hot", -1), page, pageSize);
            case "daily_update":
                return groupPage(newestFirst(groups(null, -1)), page, pageSize);
            case "slide_show":
                return groupPage(groups("slide", -1), 1, request.optInt("size", 5));
            case "image_matting":
                return libraryPage("matting", request.optInt("filter", 1), page, pageSize);
            case "chicken_soup":
                return libraryPage("chicken_soup", request.optInt("filter", 1), page, pageSize);
            case "sticker":
                return libraryPage("sticker", request.optInt("filter", 1), page, pageSize);
            case "like_material":
                likes.merge(request.getLong("pic_id"), 1, Integer::sum);
                return new JSONObject().put("msg", "liked");
            case "report_material":
                reports.add(request);
                long reported = reports.stream().filter(r -> r.optLong("pic_id") == request.optLong("pic_id")).count();
                return new JSONObject().put("msg", "reported " + reported + " time(s)");
            case "person_upload":
                request.put("pictures", count(new String(body, StandardCharsets.ISO_8859_1), "name=\"picture\""));
                uploads.add(request);
                return new JSONObject().put("upload_id", uploads.size());
            case "filter":
                return filterGroup(request.optString("filter_name"));
            default:
                return null;
        }
    }

    /** The groups of one library (any when null) and one category (any when below 0), with likes counted in. */
    private List<JSONObject> groups(String library, long category) throws Exception {
        JSONArray all = new JSONArray(read("groups.json"));
        List<JSONObject> result = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject group = all.getJSONObject(i);
            if ((library == null || library.equals(group.optString("library")))
                    && (category < 0 || category == group.optLong("category_id"))) {
                JSONArray pics = group.optJSONArray("pic_list");
                for (int p = 0; pics != null && p < pics.length(); p++) {
                    JSONObject pic = pics.getJSONObject(p);
                    pic.put("like_count", pic.optInt("like_count") + likes.getOrDefault(pic.optLong("pic_id"), 0));
                }
                result.add(group);
            }
        }
        return result;
    }

    private static List<JSONObject> newestFirst(List<JSONObject> groups) {
        groups.sort((a, b) -> Long.compare(b.optLong("group_id"), a.optLong("group_id")));
        return groups;
    }

    /** {"has_next", "group_list"}: page (from 1) of the groups. */
    private static JSONObject groupPage(List<JSONObject> groups, int page, int pageSize) throws Exception {
        int from = Math.max(0, (page - 1) * pageSize);
        int to = Math.min(groups.size(), from + Math.max(0, pageSize));
        JSONArray list = new JSONArray();
        for (int i = from; i < to; i++) {
            list.put(groups.get(i));
        }
        return new JSONObject().put("has_next", to < groups.size()).put("group_list", list);
    }

    /** {"has_next", "filter", "filter_name", "category_list"}: one page of one category of a library. */
    private JSONObject libraryPage(String library, int filter, int page, int pageSize) throws Exception {
        List<JSONObject> groups = groups(library, filter);
        JSONObject groupPage = groupPage(groups, page, pageSize);
        String name = groups.isEmpty() ? "" : groups.get(0).optString("category_name");
        JSONObject category = new JSONObject().put("category_id", filter).put("category_name", name)
                .put("group_list", groupPage.get("group_list"));
        return new JSONObject().put("has_next", groupPage.get("has_next")).put("filter", filter)
                .put("filter_name", name).put("category_list", new JSONArray().put(category));
    }

    private static JSONObject filterGroup(String name) throws Exception {
        JSONArray filters = new JSONArray(read("filters.json"));
        for (int i = 0; i < filters.length(); i++) {
            if (filters.getJSONObject(i).optString("filter_name").equals(name)) {
                return filters.getJSONObject(i);
            }
        }
        return null;
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(StubServer.dataDir().resolve("photo").resolve(name)), StandardCharsets.UTF_8);
    }

    private static int count(String text, String what) {
        int n = 0;
        for (int at = text.indexOf(what); at >= 0; at = text.indexOf(what, at + 1)) {
            n++;
        }
        return n;
    }

    /** The named field of a url-encoded form, or of a multipart form. */
    private static String formField(byte[] body, String contentType, String name) throws IOException {
        String text = new String(body, StandardCharsets.UTF_8);
        if (contentType != null && contentType.startsWith("multipart/")) {
            String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
            for (String part : text.split(boundary)) {
                if (part.contains("name=\"" + name + "\"")) {
                    int start = part.indexOf("\r\n\r\n") + 4;
                    return part.substring(start, part.lastIndexOf("\r\n"));
                }
            }
            return "";
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return "";
    }

    private static String decrypt(String data) throws IOException {
        byte[] plain = UtilsEncrypt.decryptByBlowFish(data.getBytes(StandardCharsets.UTF_8), null);
        if (plain == null) {
            throw new IOException("payload not encoded with the API key");
        }
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange exchange, Object data, String msg) throws IOException {
        String answer;
        try {
            answer = new JSONObject().put("code", data == null ? 0 : 1).put("msg", msg).put("data", data).toString();
        } catch (Exception e) {
            throw new IOException(e);
        }
        byte[] bytes = UtilsEncrypt.encryptByBlowFish(answer.getBytes(StandardCharsets.UTF_8), null);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
