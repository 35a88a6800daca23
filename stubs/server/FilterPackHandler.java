/*
 * Part of the stub server (stubs/server): the filter packs the photo API's filter groups name
 * (http://readingnews.appservice.example/photo/filter/<name>.zip), which can't be had. A pack is
 * data/photo/filter/<name>.json zipped as filters.json, the form the TuSDK stand-in reads.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class FilterPackHandler implements HttpHandler {
    static final String BASE = "/photo/filter/";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(BASE.length()).replace(".zip", "");
        Path file = StubServer.dataDir().resolve("photo").resolve("filter").resolve(name + ".json");
        if (name.contains("/") || name.contains("..") || !Files.exists(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(zipped)) {
            zip.putNextEntry(new ZipEntry("filters.json"));
            zip.write(Files.readAllBytes(file));
            zip.closeEntry();
        }
        exchange.getResponseHeaders().set("Content-Type", "application/zip");
        exchange.sendResponseHeaders(200, zipped.size());
        try (OutputStream out = exchange.getResponseBody()) {
            zipped.writeTo(out);
        }
    }
}
