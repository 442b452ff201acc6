// Stand-in for the sticker store's server (the com.dalsarix.demo store asks it through StickerLoader).
// Not part of the app. Run: java stubs/server/StickerServer.java DIR PORT   (listens on 127.0.0.1 only)
// Each subfolder of DIR is a category of PNGs. It serves:
//   GET /categories                                 {"data":[{"Name":category,"Count":n}]}
//   GET /stickers?category=C&offset=O&count=N       {"data":[{Name, Main_Category, Sub_Category, IsHot, Cost,
//                                                    Thumbnail_Path, Large_Image_Path, Sequence}]}, in name order
//   GET /files/C/F.png                              the PNG itself
// A sticker's Name is "<category>_<file name without .png>", so equal file names in two categories stay apart.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class StickerServer {

    static File root;

    public static void main(String[] args) throws IOException {
        root = new File(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[1])), 0);
        server.createContext("/categories", StickerServer::categories);
        server.createContext("/stickers", StickerServer::stickers);
        server.createContext("/files/", StickerServer::file);
        server.start();
        System.out.println("Sticker server on http://127.0.0.1:" + args[1] + "/ serving " + root);
    }

    static File[] list(File dir, boolean folders) {
        File[] files = dir.listFiles(f -> folders ? f.isDirectory() : f.isFile() && f.getName().toLowerCase().endsWith(".png"));
        if (files == null) return new File[0];
        Arrays.sort(files);
        return files;
    }

    static void categories(HttpExchange exchange) throws IOException {
        StringBuilder json = new StringBuilder("{\"data\":[");
        File[] folders = list(root, true);
        for (int i = 0; i < folders.length; i++) {
            if (i > 0) json.append(',');
            json.append("{\"Name\":").append(quote(folders[i].getName()))
                .append(",\"Count\":").append(list(folders[i], false).length).append('}');
        }
        send(exchange, 200, "application/json", json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
    }

    static void stickers(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String category = query.getOrDefault("category", "");
        File folder = new File(root, category);
        if (category.isEmpty() || !folder.isDirectory()) {
            send(exchange, 404, "text/plain", "no such category".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
        int count = Integer.parseInt(query.getOrDefault("count", "15"));
        String host = exchange.getRequestHeaders().getFirst("Host");
        File[] files = list(folder, false);
        StringBuilder json = new StringBuilder("{\"data\":[");
        for (int i = offset; i < files.length && i < offset + count; i++) {
            String file = files[i].getName();
            String url = quote(url(host, "/files/" + category + "/" + file));
            if (i > offset) json.append(',');
            json.append("{\"Name\":").append(quote(category + "_" + file.substring(0, file.length() - 4)))
                .append(",\"Main_Category\":").append(quote(category))
                .append(",\"Sub_Category\":\"\",\"IsHot\":\"false\",\"Cost\":0")
                .append(",\"Thumbnail_Path\":").append(url)
                .append(",\"Large_Image_Path\":").append(url)
                .append(",\"Sequence\":").append(i + 1).append('}');
        }
        send(exchange, 200, "application/json", json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
    }

    static void file(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().substring("/files/".length()).split("/");
        File file = parts.length == 2 && !parts[0].startsWith(".") && !parts[1].startsWith(".")
                ? new File(new File(root, parts[0]), parts[1]) : null;
        if (file == null || !file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
    }

    static String url(String host, String path) {
        try {
            return new URI("http", host, path, null, null).toASCIIString();
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
