/**
 * The comment-server replacement (stubs/): a small HTTP server on loopback that answers the
 * module's functionIds from the state in CommentStore (seeded from seed.json), serves uploaded
 * files and a generated PNG for any /img/... URL, and takes video files POSTed to the upload URLs it
 * hands out. start() also sets the system property evaluatecenter.server that HostConfig reads.
 */
package commentserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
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
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class CommentServer {

    public static final String SERVER_PROPERTY = "evaluatecenter.server";

    private static HttpServer server;
    private static String url;
    private static volatile CommentStore store;

    private CommentServer() {
    }

    /**
     * Starts the server once per JVM on a free loopback port and returns its URL, e.g.
     * "http://127.0.0.1:43567"; later calls return the same URL.
     */
    public static synchronized String start() {
        if (url == null) {
            store = new CommentStore(readSeed());
            // The server's dispatcher thread takes the daemon flag of the thread that starts it,
            // so it is started from a daemon thread and does not keep a finished JVM alive.
            Thread starter = new Thread(CommentServer::bind, "CommentServer-start");
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (server == null) {
                throw new IllegalStateException("comment server did not start");
            }
            InetSocketAddress address = server.getAddress();
            url = "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
        }
        System.setProperty(SERVER_PROPERTY, url);
        return url;
    }

    /**
     * Drops every change and upload and reloads the seed.
     */
    public static synchronized void reset() {
        store = new CommentStore(readSeed());
    }

    /**
     * Starts the server and prints its URL; it runs until the process is stopped.
     */
    public static void main(String[] args) throws InterruptedException {
        System.out.println(start());
        Thread.currentThread().join();
    }

    private static void bind() {
        try {
            HttpServer created = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            created.createContext("/", CommentServer::handle);
            created.setExecutor(Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "CommentServer");
                thread.setDaemon(true);
                return thread;
            }));
            created.start();
            server = created;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String readSeed() {
        try (InputStream in = CommentServer.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IllegalStateException("commentserver/seed.json is not on the class path");
            }
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            CommentStore current = store;
            if (query.containsKey("functionId")) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                JSONObject params = text.isEmpty() ? new JSONObject() : JSON.parseObject(text);
                JSONObject reply = current.call(query.get("functionId"), params, url);
                if (reply == null) {
                    sendJson(exchange, 404, error("Unknown functionId: " + query.get("functionId")));
                } else {
                    sendJson(exchange, 200, reply);
                }
            } else if ("POST".equals(method) && path.startsWith("/upload/video/")) {
                JSONObject reply = current.storeVideo(path.substring("/upload/video/".length()), body, url);
                if (reply == null) {
                    sendJson(exchange, 404, error("Unknown upload URL."));
                } else {
                    sendJson(exchange, 200, reply);
                }
            } else if ("GET".equals(method)) {
                CommentStore.StoredFile file = current.file(path);
                if (file != null) {
                    send(exchange, 200, file.contentType, file.bytes);
                } else if (path.startsWith("/img/")) {
                    send(exchange, 200, "image/png", png(path));
                } else {
                    send(exchange, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
                }
            } else {
                send(exchange, 405, "text/plain; charset=utf-8", "Method not allowed".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            sendJson(exchange, 500, error(e.toString()));
        } finally {
            exchange.close();
        }
    }

    private static JSONObject error(String message) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", "-1");
        reply.put("message", message);
        return reply;
    }

    private static void sendJson(HttpExchange exchange, int status, JSONObject reply) throws IOException {
        // A node put in several rows (a product's attributes) is written each time, not as a $ref.
        String text = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect);
        send(exchange, status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * A 96x96 PNG with diagonal stripes in a colour taken from the path, so each URL has its own
     * picture.
     */
    static byte[] png(String path) {
        int size = 96;
        int rgb = path.hashCode() & 0xffffff;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            pixels.write(0);
            for (int x = 0; x < size; x++) {
                boolean light = ((x + y) / 12) % 2 == 0;
                for (int shift = 16; shift >= 0; shift -= 8) {
                    int c = (rgb >> shift) & 0xff;
                    pixels.write(light ? (c + 255) / 2 : c);
                }
            }
        }
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(deflated)) {
            out.write(pixels.toByteArray());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size)
                .put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(png, "IDAT", deflated.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        png.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        png.writeBytes(typeBytes);
        png.writeBytes(data);
        png.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
