package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The joke API (POST {@link #PATH}/<package>): the "data" form field (JSON) names the page (from 1)
 * and its pagesize; the answer is that page of the jokes in data/joke/jokes.json, empty past the
 * end. Without its jokes file the server answers an error.
 */
class JokeHandler implements HttpHandler {
    static final String PATH = "/api/v1/reading_news_elder/video_editor/gold_coin/joke";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int page;
        int size;
        try {
            JSONObject request = new JSONObject(StubServer.readForm(exchange).getOrDefault("data", "{}"));
            page = request.optInt("page", 1);
            size = request.optInt("pagesize", 10);
        } catch (Exception e) {
            StubServer.reply(exchange, null, "data is not JSON");
            return;
        }
        if (page < 1 || size < 1) {
            StubServer.reply(exchange, null, "bad page " + page + "/" + size);
            return;
        }
        Path file = StubServer.dataDir().resolve("joke").resolve("jokes.json");
        if (!Files.exists(file)) {
            StubServer.reply(exchange, null, "jokes unavailable");
            return;
        }
        try {
            JSONArray jokes = new JSONObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8))
                    .getJSONArray("jokes");
            JSONArray answer = new JSONArray();
            for (int i = (page - 1) * size; i < Math.min(jokes.length(), page * size); i++) {
                answer.put(jokes.getJSONObject(i));
            }
            StubServer.reply(exchange, answer, "ok");
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
