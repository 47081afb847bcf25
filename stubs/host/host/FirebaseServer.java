/*
 * Runs a local WebSocket server that keeps one JSON tree in memory and answers Firebase-style
 * frames. onMessage joins multi-frame text and hands the parsed JSON to handle, which dispatches
 * on the action. set and get walk the tree by the non-empty parts of a slash-separated path. After
 * each put, every listened path that contains or lies under the written path gets its whole
 * current value again. The per-connection maps and the tree are read and written only while lock
 * is held.
 */
package host;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * Stand-in for the Firebase realtime database server, which can't be had here. It keeps one JSON
 * tree in memory and speaks the part of the Firebase client's WebSocket protocol that the app
 * uses: the hello on connect, then listen ("q"), unlisten ("n") and put ("p") requests, with every
 * put pushed to each listener whose path it touches. Other requests, such as stats, get an ok.
 * Run it alone with a port: FirebaseServer 5000, then point the app's "firebase_url" at
 * http://localhost:5000/.
 */
public class FirebaseServer extends WebSocketServer {
    private final ObjectMapper json = new ObjectMapper();
    private final Map<String, Object> root = new LinkedHashMap<>();
    private final Map<WebSocket, Set<String>> listens = new HashMap<>();
    // A message longer than one frame comes as its count of frames, then the frames.
    private final Map<WebSocket, Integer> framesLeft = new HashMap<>();
    private final Map<WebSocket, StringBuilder> frames = new HashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);
    // Not the server itself: WebSocketServer.stop holds that while it waits for onClose.
    private final Object lock = new Object();

    public FirebaseServer(int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        setReuseAddr(true);
    }

    public static void main(String[] args) throws Exception {
        FirebaseServer server = new FirebaseServer(Integer.parseInt(args[0]));
        server.begin();
        System.out.println("Firebase stand-in listening on http://localhost:" + server.getPort() + "/");
    }

    /** Starts the server and waits until it listens. */
    public FirebaseServer begin() throws InterruptedException {
        start();
        started.await();
        return this;
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        synchronized (lock) {
            listens.put(conn, new HashSet<String>());
            Map<String, Object> hello = new LinkedHashMap<>();
            hello.put("ts", System.currentTimeMillis());
            hello.put("v", "5");
            hello.put("h", handshake.getFieldValue("Host"));
            hello.put("s", "session" + conn.getRemoteSocketAddress().getPort());
            send(conn, message("c", "h", hello));
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        synchronized (lock) {
            listens.remove(conn);
            framesLeft.remove(conn);
            frames.remove(conn);
        }
    }

    @Override
    public void onError(WebSocket conn, Exception e) {
        e.printStackTrace();
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        synchronized (lock) {
            Integer left = framesLeft.get(conn);
            if (left == null && text.matches("\\d{1,6}")) {
                // "0" alone is the client's keep-alive.
                if (!text.equals("0")) {
                    framesLeft.put(conn, Integer.parseInt(text));
                    frames.put(conn, new StringBuilder());
                }
                return;
            }
            if (left != null) {
                frames.get(conn).append(text);
                if (left > 1) {
                    framesLeft.put(conn, left - 1);
                    return;
                }
                framesLeft.remove(conn);
                text = frames.remove(conn).toString();
            }
            try {
                handle(conn, json.readValue(text, Map.class));
            } catch (Exception e) {
                throw new IllegalStateException("Bad message: " + text, e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void handle(WebSocket conn, Map<String, Object> msg) throws Exception {
        if (!"d".equals(msg.get("t")))
            return;
        Map<String, Object> d = (Map<String, Object>) msg.get("d");
        Map<String, Object> body = (Map<String, Object>) d.get("b");
        String action = (String) d.get("a");
        String path = body == null ? "/" : normalize((String) body.get("p"));
        if ("q".equals(action)) {
            listens.get(conn).add(path);
            send(conn, update(path));
        } else if ("n".equals(action)) {
            listens.get(conn).remove(path);
        } else if ("p".equals(action)) {
            set(path, body.get("d"));
            // Every put is applied and pushed to listeners without any check, whereas the real
            // Firebase server first applies the database's security rules to a write.
            for (Map.Entry<WebSocket, Set<String>> listener : listens.entrySet())
                for (String listened : listener.getValue())
                    if (within(listened, path) || within(path, listened))
                        send(listener.getKey(), update(listened));
        }
        // Actions other than q, n and p, such as a merge ("m"), change nothing here yet still get
        // an ok, whereas the real Firebase server applies a merge to the tree.
        if (d.get("r") != null) {
            Map<String, Object> ok = new LinkedHashMap<>();
            ok.put("s", "ok");
            ok.put("d", new LinkedHashMap<>());
            Map<String, Object> response = new LinkedHashMap<>();
            response.put("r", d.get("r"));
            response.put("b", ok);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("t", "d");
            out.put("d", response);
            send(conn, out);
        }
    }

    /** The value at a path such as "a/b/c", or null where there is none. */
    public Object get(String path) {
        synchronized (lock) {
            Object node = root;
            for (String key : keys(path)) {
                if (!(node instanceof Map))
                    return null;
                node = ((Map<?, ?>) node).get(key);
            }
            return node;
        }
    }

    @SuppressWarnings("unchecked")
    private void set(String path, Object value) {
        List<String> keys = keys(path);
        if (keys.isEmpty()) {
            root.clear();
            if (value instanceof Map)
                root.putAll((Map<String, Object>) value);
            return;
        }
        Map<String, Object> node = root;
        for (String key : keys.subList(0, keys.size() - 1)) {
            Object child = node.get(key);
            if (!(child instanceof Map)) {
                child = new LinkedHashMap<String, Object>();
                node.put(key, child);
            }
            node = (Map<String, Object>) child;
        }
        String last = keys.get(keys.size() - 1);
        if (value == null)
            node.remove(last);
        else
            node.put(last, value);
    }

    private Map<String, Object> update(String path) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("p", path);
        data.put("d", get(path));
        return message("d", "d", data);
    }

    // Builds {"t": type, "d": {kindKey: kind, ...}}: a control message ("c") or a data push ("d").
    private static Map<String, Object> message(String type, String kind, Map<String, Object> body) {
        Map<String, Object> inner = new LinkedHashMap<>();
        inner.put(type.equals("c") ? "t" : "a", kind);
        inner.put(type.equals("c") ? "d" : "b", body);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("t", type);
        out.put("d", inner);
        return out;
    }

    private void send(WebSocket conn, Map<String, Object> msg) {
        try {
            conn.send(json.writeValueAsString(msg));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<String> keys(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/"))
            if (!key.isEmpty())
                keys.add(key);
        return keys;
    }

    private static boolean within(String path, String parent) {
        return path.equals(parent) || path.startsWith(parent.endsWith("/") ? parent : parent + "/");
    }

    private static String normalize(String path) {
        return "/" + String.join("/", keys(path == null ? "" : path));
    }
}
