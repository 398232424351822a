/*
 * The replacement server (stubs/server): it stands in for the content server and the forum
 * server, which can't be had here. One HTTP server on this machine, on the JDK alone:
 *   /forum/...    the forum server's API    (ForumApi)
 *   /content/...  the content server's API  (ContentApi), and /uld/... its picture side
 *   /files/NAME   the file uploaded as NAME, a song's lyrics, or else a small placeholder file of
 *                 NAME's kind (picture, audio, video, text, page)
 * Its data is held in memory, loaded at start from seed.json beside this folder.
 * Start: java -cp target/test-classes replacement.ReplacementServer [port] [seed]
 */
package replacement;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ReplacementServer {
    public static final int PORT = 17951;
    public static final String SEED = "stubs/server/seed.json";

    /** One request: its path below the API's prefix, its form and query parameters, its body. */
    public static final class Request {
        public final String path;
        public final Map<String, String> params;
        public final byte[] body;
        public final String contentType;

        Request(String path, Map<String, String> params, byte[] body, String contentType) {
            this.path = path;
            this.params = params;
            this.body = body;
            this.contentType = contentType;
        }

        public String get(String name, String otherwise) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? otherwise : value;
        }

        public int getInt(String name, int otherwise) {
            try {
                return Integer.parseInt(get(name, String.valueOf(otherwise)).trim());
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }

        public long getLong(String name, long otherwise) {
            try {
                return Long.parseLong(get(name, String.valueOf(otherwise)).trim());
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }
    }

    /** An API side: answers a request with a JSON-able value, or null when it knows no such path. */
    public interface Api {
        Object answer(Request request);
    }

    private static ReplacementServer running;

    private final HttpServer http;
    public final String base;
    public final ForumApi forum;
    public final ContentApi content;

    @SuppressWarnings("unchecked")
    private ReplacementServer(int port, String seedPath) throws IOException {
        Map<String, Object> seed = (Map<String, Object>) Json.parse(
                new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8));
        base = "http://localhost:" + port + "/";
        forum = new ForumApi((Map<String, Object>) seed.get("forum"), base);
        content = new ContentApi((Map<String, Object>) seed.get("content"), base);
        forum.contentTopics = content::asForumTopic;
        content.favoured = forum::favours;
        content.forum = forum;
        forum.contentShared = content::shared;
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/forum/", exchange -> serve(exchange, "/forum/", forum));
        http.createContext("/content/", exchange -> serve(exchange, "/content/", content));
        http.createContext("/uld/", exchange -> serve(exchange, "/", content));
        http.createContext("/files/", this::file);
        http.start();
    }

    /** Starts the server once in this JVM (on PORT, from SEED) and returns it. */
    public static synchronized ReplacementServer start() throws IOException {
        if (running == null) {
            running = new ReplacementServer(PORT, SEED);
        }
        return running;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        ReplacementServer server = new ReplacementServer(port, args.length > 1 ? args[1] : SEED);
        System.out.println("replacement server on " + server.base);
    }

    private static void serve(HttpExchange exchange, String prefix, Api api) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(prefix.length());
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> params = new LinkedHashMap<String, String>();
            decode(exchange.getRequestURI().getRawQuery(), params);
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                decode(new String(body, StandardCharsets.UTF_8), params);
            }
            Object answer;
            synchronized (api) {
                answer = api.answer(new Request(path, params, body, type));
            }
            if (answer == null) {
                send(exchange, 404, "text/plain", "no such path".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8",
                        Json.write(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Serves an uploaded file or a song's lyrics by name, else a placeholder of the kind the name's extension says. */
    private void file(HttpExchange exchange) throws IOException {
        String file = exchange.getRequestURI().getPath().substring("/files/".length());
        String name = exchange.getRequestURI().getPath().toLowerCase();
        byte[] uploaded;
        String lyrics;
        synchronized (forum) {
            uploaded = forum.uploads.get(file);
        }
        synchronized (content) {
            lyrics = content.lyrics(file);
        }
        if (uploaded != null) {
            send(exchange, 200, "application/octet-stream", uploaded);
        } else if (lyrics != null) {
            send(exchange, 200, "text/plain; charset=utf-8", lyrics.getBytes(StandardCharsets.UTF_8));
        } else if (name.endsWith(".html") || name.endsWith(".htm")) {
            send(exchange, 200, "text/html; charset=utf-8", Placeholders.page(file));
        } else if (name.endsWith(".mp3") || name.endsWith(".amr") || name.endsWith(".wav")) {
            send(exchange, 200, "audio/wav", Placeholders.sound());
        } else if (name.endsWith(".mp4") || name.endsWith(".3gp")) {
            send(exchange, 200, "video/mp4", Placeholders.video());
        } else if (name.endsWith(".lrc") || name.endsWith(".txt")) {
            send(exchange, 200, "text/plain; charset=utf-8", Placeholders.lyrics());
        } else {
            send(exchange, 200, "image/png", Placeholders.picture());
        }
    }

    static void decode(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                into.put(key, value);
            } catch (IOException | IllegalArgumentException e) {
                // a pair that isn't form-encoded is left out
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
