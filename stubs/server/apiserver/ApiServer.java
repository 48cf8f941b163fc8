/*
 * Serves canned answers over HTTP on a loopback port chosen in start, which also sets base;
 * pointApp and every image URL built in list read base, so start must come before both. Each
 * request goes through handle, which reads the whole body and parses it as multipart or
 * URL-encoded fields, then picks its answer from the path. inside compares canonical paths, so a
 * type or about name such as ../x that leaves the data folder gives a 404 or an empty list instead
 * of a file. Any RuntimeException becomes a bare 500, and the exchange is closed in every case.
 * Tokens go into a CopyOnWriteArrayList because the handler thread adds them while a test may be
 * reading them.
 */
package apiserver;

import com.google.gson.Gson;
import com.lanvaria.plus.youcam.camera.Utils.Constants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's own web API (Constants.DOMAIN), which can't be had here. It serves, on
 * 127.0.0.1 at a port chosen when it starts, from a data folder:
 * - POST Diwali2017.php (key, type): the entries of data/Diwali2017/TYPE/, each image's URL with
 *   the link that links.txt ("file link" lines) gives it; the key must be the one it started with.
 * - POST PhotoLab.php and MackeupMaker.php (type): the images of data/PhotoLab/TYPE/ and
 *   data/MackeupMaker/TYPE/.
 * - GET about.php?about=NAME: data/about/NAME.html.
 * - POST NotificationRegistration.php (multipart api-key, u_id, token): records the token.
 * - GET images/...: the image files it hands out.
 * Lists answer {"mSG":"true","dATA":[...]}, or mSG with the reason and no data.
 */
public class ApiServer {
    private final File data;
    private final String key, notifyKey;
    private final List<String> tokens = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private String base;

    public ApiServer(File data, String key, String notifyKey) {
        this.data = data;
        this.key = key;
        this.notifyKey = notifyKey;
    }

    /** Starts serving and returns the base address, ending in "/". */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", this::handle);
        server.start();
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    /** Points the app's Constants at this server. */
    public void pointApp() {
        Constants.DOMAIN = base;
        Constants.SLIDER = base + "Diwali2017.php";
        Constants.ABOUTUSLINK = base + "about.php?about=MakeupPlus";
        Constants.StickerList = base + "PhotoLab.php";
        Constants.MakeupStickerList = base + "MackeupMaker.php";
        Constants.NotificationRegistration = base + "NotificationRegistration.php";
    }

    /** The tokens registered so far, in order. */
    public List<String> tokens() {
        return tokens;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            byte[] body = exchange.getRequestBody().readAllBytes();
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> form = contentType.startsWith("multipart/form-data")
                    ? multipart(body, contentType) : query(new String(body, StandardCharsets.UTF_8));
            switch (path) {
                case "Diwali2017.php":
                    if (!key.equals(form.get("key"))) {
                        json(exchange, answer("Invalid key"));
                    } else {
                        json(exchange, list("Diwali2017", form.get("type")));
                    }
                    break;
                case "PhotoLab.php":
                case "MackeupMaker.php":
                    json(exchange, list(path.replace(".php", ""), form.get("type")));
                    break;
                case "NotificationRegistration.php":
                    if (!notifyKey.equals(form.get("api-key")) || form.get("token") == null) {
                        json(exchange, answer("Invalid api-key or token"));
                    } else {
                        tokens.add(form.get("token"));
                        json(exchange, answer("true"));
                    }
                    break;
                case "about.php":
                    String name = query(String.valueOf(exchange.getRequestURI().getRawQuery())).get("about");
                    send(exchange, "text/html; charset=utf-8", inside(new File(data, "about/" + name + ".html")));
                    break;
                default:
                    send(exchange, "image/png", path.startsWith("images/") ? inside(new File(data, path.substring(7))) : null);
            }
        } catch (RuntimeException e) {
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private Map<String, Object> list(String service, String type) throws IOException {
        File folder = type == null ? null : inside(new File(data, service + "/" + type));
        String[] names = folder == null ? null : folder.list((dir, name) -> name.endsWith(".png") || name.endsWith(".jpg"));
        if (names == null || names.length == 0) {
            return answer("No images for type " + type);
        }
        Arrays.sort(names);
        Map<String, String> links = new HashMap<>();
        File linkFile = new File(folder, "links.txt");
        if (linkFile.isFile()) {
            for (String line : Files.readAllLines(linkFile.toPath(), StandardCharsets.UTF_8)) {
                String[] parts = line.trim().split("\\s+", 2);
                if (parts.length == 2) {
                    links.put(parts[0], parts[1]);
                }
            }
        }
        List<Map<String, String>> entries = new ArrayList<>();
        for (String name : names) {
            Map<String, String> entry = new LinkedHashMap<>();
            entry.put("iMG", base + "images/" + service + "/" + type + "/" + name);
            if (links.containsKey(name)) {
                entry.put("lINK", links.get(name));
            }
            entries.add(entry);
        }
        Map<String, Object> result = answer("true");
        result.put("dATA", entries);
        return result;
    }

    private static Map<String, Object> answer(String mSG) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("mSG", mSG);
        return answer;
    }

    /** The file, when it lies inside the data folder; else null. */
    private File inside(File file) throws IOException {
        return file.getCanonicalPath().startsWith(data.getCanonicalPath() + File.separator) ? file : null;
    }

    private static void json(HttpExchange exchange, Object answer) throws IOException {
        byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    private static void send(HttpExchange exchange, String type, File file) throws IOException {
        if (file == null || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String text) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static Map<String, String> multipart(byte[] body, String contentType) {
        Map<String, String> fields = new HashMap<>();
        String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        Pattern name = Pattern.compile("name=\"([^\"]*)\"");
        for (String part : new String(body, StandardCharsets.UTF_8).split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher matcher = name.matcher(split < 0 ? "" : part.substring(0, split));
            if (matcher.find()) {
                String value = part.substring(split + 4);
                fields.put(matcher.group(1), value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
            }
        }
        return fields;
    }
}
