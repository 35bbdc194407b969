package com.calmeto.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshakeBuilder;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The WebSocket of the batch-order progress screen (BulkOperationWebSocketActivity), at
 * {@value #PATH}&lt;token&gt;; a token that is no login's is refused at the handshake (HTTP 404).
 *
 * <p>The app sends {"type":0,"id":&lt;batch order id&gt;} on connect and again a second after each
 * answer. Each such query gets one answer: the order's progress (BatchOrders.progress, the JSON
 * SocketResultBean reads) at once if it differs from what this connection got last, otherwise as
 * soon as it changes (pushed; checked every 100 ms). Other types, and orders that are not of the
 * user's company, get no answer.
 */
public class BatchOrderSocket extends WebSocketServer {

    public static final String PATH = "/lampmonitor/api/auth/webSocket/";

    /** One connection's login and its open query. */
    private static class Watch {
        final Store.Session session;
        int orderId;
        boolean waiting;
        String lastSent;

        Watch(Store.Session session) {
            this.session = session;
        }
    }

    private final Store store;
    private final CountDownLatch started = new CountDownLatch(1);
    private final ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stub-socket-push");
        t.setDaemon(true);
        return t;
    });

    BatchOrderSocket(Store store) throws InterruptedException {
        super(new InetSocketAddress("127.0.0.1", 0));
        this.store = store;
        setDaemon(true);
        setReuseAddr(true);
        start();
        started.await(10, TimeUnit.SECONDS);
        ticker.scheduleWithFixedDelay(this::pushChanges, 100, 100, TimeUnit.MILLISECONDS);
    }

    void shutdown() throws InterruptedException {
        ticker.shutdownNow();
        stop(500);
    }

    @Override
    public ServerHandshakeBuilder onWebsocketHandshakeReceivedAsServer(WebSocket conn, Draft draft,
            ClientHandshake request) throws InvalidDataException {
        ServerHandshakeBuilder builder = super.onWebsocketHandshakeReceivedAsServer(conn, draft, request);
        String path = request.getResourceDescriptor();
        Store.Session session;
        synchronized (store) {
            session = path.startsWith(PATH) ? store.session(path.substring(PATH.length())) : null;
        }
        if (session == null) {
            throw new InvalidDataException(CloseFrame.POLICY_VALIDATION, "登录已失效，请重新登录");
        }
        conn.setAttachment(new Watch(session));
        return builder;
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        JsonObject query;
        try {
            query = new JsonParser().parse(message).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        if (!query.has("type") || query.get("type").getAsInt() != 0 || !query.has("id")) {
            return;
        }
        Watch watch = conn.getAttachment();
        synchronized (watch) {
            watch.orderId = query.get("id").getAsInt();
            watch.waiting = true;
            answer(conn, watch);
        }
    }

    /** Sends the progress of the watched order if it changed since the last answer. */
    private void answer(WebSocket conn, Watch watch) {
        String progress;
        synchronized (store) {
            JsonObject order = BatchOrders.find(store, watch.orderId, watch.session.companyId());
            if (order == null) {
                return;
            }
            progress = BatchOrders.progress(store, order, System.currentTimeMillis()).toString();
        }
        if (!progress.equals(watch.lastSent) && conn.isOpen()) {
            watch.lastSent = progress;
            watch.waiting = false;
            conn.send(progress);
        }
    }

    private void pushChanges() {
        for (WebSocket conn : getConnections()) {
            Watch watch = conn.getAttachment();
            if (watch != null) {
                synchronized (watch) {
                    if (watch.waiting) {
                        answer(conn, watch);
                    }
                }
            }
        }
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
