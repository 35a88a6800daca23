/*
 * Stand-in for the photo API's picture host (part of the stub server): the pictures and thumbnails
 * the material lists name (/photo/pic/<file>, /photo/thumb/<file>), served from the files under
 * data/photo/pictures; a thumbnail is its picture's file. Anything else answers 404.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

class PhotoFileHandler implements HttpHandler {
    static final String BASE = "/photo/";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().substring(BASE.length()).split("/");
        Path file = parts.length == 2 && (parts[0].equals("pic") || parts[0].equals("thumb"))
                && parts[1].matches("[A-Za-z0-9_]+\\.(png|jpg|zip)")
                ? StubServer.dataDir().resolve("photo").resolve("pictures").resolve(parts[1]) : null;
        if (file == null || !Files.exists(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", file.toString().endsWith(".zip") ? "application/zip"
                : file.toString().endsWith(".png") ? "image/png" : "image/jpeg");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
