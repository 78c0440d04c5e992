/*
 * Stand-in for the game server, for tests only (test scope; JDK com.sun.net.httpserver + Gson).
 * Started by the README's start command (through the test-scope launcher) and by the tests:
 *     GameServer server = new GameServer(); server.start();
 *     System.setProperty("brirevik.service.url", server.getBaseUrl());
 *     ... server.getState() ... server.stop();
 */
package com.brirevik.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Answers POST <base><path> (trailing slash or not) with the JSON envelope of Reply, and
 * GET <base>uploads/<name> with a file the app uploaded. The session key travels in the
 * "session-key" header.
 */
public class GameServer {

    /**
     * The path groups, each a class of this package with a static register(GameServer). A group
     * not written yet is skipped, so a new group needs only its class and its name here.
     */
    private static final String[] GROUPS = {"AuthPaths", "ProfilePaths", "MiscPaths", "ContestPaths",
            "CreateGamePaths", "LineupPaths", "MyContestPaths", "LivePaths", "ResultPaths"};
    private static final String UPLOADS = "uploads/";

    private final Map<String, Handler> mHandlers = new HashMap<>();
    private final Set<String> mUserPaths = new HashSet<>();
    private final State mState;
    private HttpServer mServer;
    /** Requests being answered now, and the paths answered so far (tests wait on and read these). */
    private final AtomicInteger mActive = new AtomicInteger();
    private final List<String> mCalls = Collections.synchronizedList(new ArrayList<String>());

    public GameServer() {
        mState = new State();
        for (String group : GROUPS) {
            Class<?> groupClass;
            try {
                groupClass = Class.forName(GameServer.class.getPackage().getName() + "." + group);
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                Method register = groupClass.getMethod("register", GameServer.class);
                register.invoke(null, this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot register " + group, e);
            }
        }
    }

    /**
     * @param path      as the app's callers write it, without a trailing slash
     * @param needsUser true when the request must carry a known session key; otherwise the
     *                  handler gets the session's user or null
     */
    public void register(String path, boolean needsUser, Handler handler) {
        mHandlers.put(path, handler);
        if (needsUser) {
            mUserPaths.add(path);
        }
    }

    /** Listens on 127.0.0.1 at a free port. */
    public void start() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                mActive.incrementAndGet();
                try {
                    if ("GET".equals(exchange.getRequestMethod())) {
                        serveUpload(exchange);
                    } else {
                        answer(exchange);
                    }
                } finally {
                    exchange.close();
                    mActive.decrementAndGet();
                }
            }
        });
        mServer.start();
        mState.baseUrl = getBaseUrl();
    }

    /** "http://127.0.0.1:<port>/" */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    public void stop() {
        mServer.stop(0);
    }

    public boolean isIdle() {
        return mActive.get() == 0;
    }

    /** The POSTed paths in the order they came, without trailing slash. */
    public List<String> calls() {
        synchronized (mCalls) {
            return new ArrayList<String>(mCalls);
        }
    }

    public State getState() {
        return mState;
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        mCalls.add(path);
        byte[] raw = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        JsonObject reply;
        synchronized (mState) {
            try {
                JsonObject body = contentType != null && contentType.startsWith("multipart/form-data")
                        ? readMultipart(raw, contentType) : readJson(raw);
                Data.User user = mState.userBySession(exchange.getRequestHeaders().getFirst("session-key"));
                Handler handler = mHandlers.get(path);
                if (handler == null) {
                    reply = Reply.fail("Unknown path: " + path);
                } else if (user == null && mUserPaths.contains(path)) {
                    reply = Reply.fail("Your session has expired. Please log in again.");
                } else {
                    reply = handler.handle(body, user, mState);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = Reply.fail("Server error on " + path + ": " + e);
            }
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        OutputStream stream = exchange.getResponseBody();
        stream.write(out);
        stream.close();
    }

    private void serveUpload(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Data.Upload upload = null;
        if (path.startsWith(UPLOADS)) {
            synchronized (mState) {
                upload = mState.uploads.get(path.substring(UPLOADS.length()));
            }
        }
        if (upload == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", upload.content_type);
        exchange.sendResponseHeaders(200, upload.bytes.length);
        OutputStream stream = exchange.getResponseBody();
        stream.write(upload.bytes);
        stream.close();
    }

    private static JsonObject readJson(byte[] raw) {
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        JsonElement element = new JsonParser().parse(text);
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    /**
     * The text part (GlobalUtil.API_TYPE_DATA, "api_data") becomes the body: its JSON object, or
     * {"api_data": text} when it is not one. The file part ("api_multipart_file") is stored in
     * State.uploads and named in the body's "upload_name".
     */
    private JsonObject readMultipart(byte[] raw, String contentType) {
        String boundary = contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
        if (boundary.indexOf(';') >= 0) {
            boundary = boundary.substring(0, boundary.indexOf(';'));
        }
        boundary = boundary.replace("\"", "").trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        JsonObject body = new JsonObject();
        String dataText = null;
        int start = indexOf(raw, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < raw.length && raw[partStart] == '-' && raw[partStart + 1] == '-') {
                break;
            }
            partStart += 2;
            int next = indexOf(raw, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String headers = new String(raw, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
            int contentStart = headersEnd + 4;
            int contentEnd = next - 2;
            byte[] content = new byte[Math.max(0, contentEnd - contentStart)];
            System.arraycopy(raw, contentStart, content, 0, content.length);
            String name = headerParam(headers, "name");
            String fileName = headerParam(headers, "filename");
            if (fileName != null) {
                Data.Upload upload = new Data.Upload();
                upload.file_name = fileName;
                upload.content_type = headerValue(headers, "Content-Type", "application/octet-stream");
                upload.bytes = content;
                int dot = fileName.lastIndexOf('.');
                upload.name = "upload-" + mState.nextId() + (dot >= 0 ? fileName.substring(dot) : "");
                mState.uploads.put(upload.name, upload);
                body.addProperty("upload_name", upload.name);
            } else if ("api_data".equals(name)) {
                dataText = new String(content, StandardCharsets.UTF_8);
            }
            start = next;
        }
        if (dataText != null) {
            JsonObject data;
            try {
                JsonElement element = new JsonParser().parse(dataText);
                data = element.isJsonObject() ? element.getAsJsonObject() : null;
            } catch (RuntimeException e) {
                data = null;
            }
            if (data == null) {
                body.addProperty("api_data", dataText);
            } else {
                for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
                    body.add(entry.getKey(), entry.getValue());
                }
            }
            if (body.has("upload_name")) {
                mState.uploads.get(body.get("upload_name").getAsString()).data = dataText;
            }
        }
        return body;
    }

    /** The quoted value of name="..." or filename="..." in a part's headers, or null. */
    private static String headerParam(String headers, String param) {
        String key = param + "=\"";
        int at = headers.indexOf(key);
        while (at > 0 && headers.charAt(at - 1) != ' ' && headers.charAt(at - 1) != ';') {
            at = headers.indexOf(key, at + 1);
        }
        if (at <= 0) {
            return null;
        }
        int from = at + key.length();
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static String headerValue(String headers, String name, String fallback) {
        for (String line : headers.split("\r\n")) {
            if (line.toLowerCase().startsWith(name.toLowerCase() + ":")) {
                return line.substring(name.length() + 1).trim();
            }
        }
        return fallback;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) > 0) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }
}
