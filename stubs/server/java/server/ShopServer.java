/*
 * Serves an HTTP API on the loopback address from a Shop built out of shop.json and the bytes of
 * every file in the files folder, both found through dataDir. Any path containing /files/ returns
 * the stored bytes, with a JPEG or PNG type guessed from the first byte. Any other request has its
 * query string and its body (URL-encoded or multipart) parsed into a field map and an upload map,
 * then passed to Shop.answer, and the JSON reply is sent back. A null reply becomes an error JSON
 * with status 200, and any exception becomes an error JSON with status 500. Every access to shop
 * is synchronized on it because the exchanges it handles may run concurrently.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A stand-in for the shop's server: answers the app's endpoints (picked by the URL's path tail, so
 * any host or prefix works) from the in-memory state of {@link Shop}, loaded from shop.json, and
 * serves the data's pictures and the uploaded files under /files/.
 */
public class ShopServer {
    private final HttpServer http;
    private final Shop shop;

    /** Starts a server on the port (0 = a free one) with the state of shop.json. */
    public static ShopServer start(int port) {
        try {
            return new ShopServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private ShopServer(int port) throws IOException {
        Path dir = dataDir();
        Map<String, byte[]> files = new HashMap<>();
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir.resolve("files"))) {
            for (Path f : ds) files.put(f.getFileName().toString(), Files.readAllBytes(f));
        }
        shop = new Shop(JSON.parseObject(new String(Files.readAllBytes(dir.resolve("shop.json")), StandardCharsets.UTF_8)), files);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Shop server running at http://127.0.0.1:" + s.port());
    }

    /** The folder of shop.json and files/: the system property shopserver.dir, else stubs/server or the working folder. */
    private static Path dataDir() {
        for (String d : new String[]{System.getProperty("shopserver.dir"), "stubs/server", "../stubs/server", "."}) {
            if (d != null && Files.exists(Paths.get(d, "shop.json"))) return Paths.get(d);
        }
        throw new IllegalStateException("shop.json not found; set -Dshopserver.dir=<folder of shop.json>");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            int f = path.indexOf("/files/");
            if (f >= 0) {
                byte[] b;
                synchronized (shop) {
                    b = shop.file(path.substring(f + 7));
                }
                if (b == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, b.length > 1 && (b[0] & 0xff) == 0xff ? "image/jpeg" : b.length > 1 && b[0] == (byte) 0x89 ? "image/png" : "application/octet-stream", b);
                return;
            }
            Map<String, String> p = new HashMap<>();
            Map<String, Shop.Upload> up = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
            if (type != null && type.startsWith("multipart/form-data") && m.find()) multipart(body, m.group(1), p, up);
            else form(new String(body, StandardCharsets.UTF_8), p);
            JSONObject reply;
            synchronized (shop) {
                reply = shop.answer(path, "http://" + (host == null ? "127.0.0.1:" + port() : host), p, up);
            }
            if (reply == null) reply = Shop.no("接口不存在");
            send(ex, 200, "application/json;charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=utf-8", Shop.no("服务器异常").toJSONString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, "HEAD".equals(ex.getRequestMethod()) ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!"HEAD".equals(ex.getRequestMethod())) out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Url-encoded key=value pairs, UTF-8. */
    private static void form(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (kv.isEmpty()) continue;
            p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** multipart/form-data: fields go to p (UTF-8), file parts to up. */
    private static void multipart(byte[] b, String boundary, Map<String, String> p, Map<String, Shop.Upload> up) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int i = indexOf(b, delim, 0);
        while (i >= 0) {
            int start = i + delim.length;
            if (start + 1 >= b.length || (b[start] == '-' && b[start + 1] == '-')) break;
            start += 2;
            int next = indexOf(b, delim, start), he = indexOf(b, blank, start);
            if (next < 0 || he < 0 || he > next) break;
            String headers = new String(b, start, he - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(b, he + 4, Math.max(he + 4, next - 2));
            String name = attr(headers, "name"), file = attr(headers, "filename");
            if (name != null) {
                if (file != null) up.put(name, new Shop.Upload(file, content));
                else p.put(name, new String(content, StandardCharsets.UTF_8));
            }
            i = next;
        }
    }

    private static String attr(String headers, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] b, byte[] sub, int from) {
        outer:
        for (int i = from; i <= b.length - sub.length; i++) {
            for (int j = 0; j < sub.length; j++) if (b[i + j] != sub[j]) continue outer;
            return i;
        }
        return -1;
    }
}
