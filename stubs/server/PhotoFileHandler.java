/*
 * Stand-in for the photo API's picture host (part of the stub server): the pictures and thumbnails
 * the material lists name (/photo/pic/<file>, /photo/thumb/<file>), served from the files under
 * data/photo/pictures; a thumbnail is its picture's file, and a template (<name>.zip) is the folder
 * data/photo/pictures/<name> zipped. Anything else answers 404.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class PhotoFileHandler implements HttpHandler {
    static final String BASE = "/photo/";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().substring(BASE.length()).split("/");
        Path file = parts.length == 2 && (parts[0].equals("pic") || parts[0].equals("thumb"))
                && parts[1].matches("[A-Za-z0-9_]+\\.(png|jpg|zip)")
                ? StubServer.dataDir().resolve("photo").resolve("pictures").resolve(parts[1]) : null;
        Path folder = file == null ? null : Paths.get(file.toString().replaceAll("\\.zip$", ""));
        if (folder != null && !Files.exists(file) && Files.isDirectory(folder) && !folder.equals(file)) {
            reply(exchange, "application/zip", zip(folder));
            return;
        }
        if (file == null || !Files.exists(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        reply(exchange, file.toString().endsWith(".zip") ? "application/zip"
                : file.toString().endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(file));
    }

    /** The folder's files, each at the top of the archive. */
    private static byte[] zip(Path folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes); DirectoryStream<Path> files = Files.newDirectoryStream(folder)) {
            for (Path entry : files) {
                zip.putNextEntry(new ZipEntry(entry.getFileName().toString()));
                zip.write(Files.readAllBytes(entry));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static void reply(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
