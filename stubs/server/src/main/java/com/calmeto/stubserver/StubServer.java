package com.calmeto.stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

/**
 * The backend stand-in: HTTP on 127.0.0.1, data in memory (Store, seeded from seed.json), one
 * routes class per area, and the WebSocket of batch-order progress (BatchOrderSocket) on the same
 * port. Start from the command line with
 * {@code mvn -q -pl stubs/server exec:java -Dexec.args=8765} (or -Dport=8765), or in-process with
 * {@link #start(int)} (port 0 picks a free one). Point the app at it with the system property
 * lamp.server=http://127.0.0.1:PORT.
 */
public class StubServer {

    public static final int DEFAULT_PORT = 8765;

    private final HttpServer http;
    private final BatchOrderSocket socket;
    private final FrontDoor front;
    public final Store store;

    private StubServer(HttpServer http, BatchOrderSocket socket, FrontDoor front, Store store) {
        this.http = http;
        this.socket = socket;
        this.front = front;
        this.store = store;
    }

    public static StubServer start(int port) throws IOException {
        Store store = new Store();
        Router router = new Router(store);
        new AuthRoutes(store).register(router);
        new LampRoutes(store).register(router);
        new HistoryRoutes(store).register(router);
        new ParamRoutes(store).register(router);
        new AreaRoutes(store).register(router);
        new UploadRoutes(store).register(router);
        new PolicyRoutes().register(router);
        new VideoRoutes(store).register(router);
        new CameraCloudRoutes(store).register(router);
        new HomeRoutes(store).register(router);
        new ProjectRoutes(store).register(router);
        new MapRoutes(store).register(router);
        new AlarmRoutes(store).register(router);
        new WorkOrderRoutes(store).register(router);
        new GroupRoutes(store).register(router);
        new ProjectDetailRoutes(store).register(router);
        new ReportRoutes(store).register(router);
        new UserRoutes(store).register(router);
        new PushRoutes().register(router);
        new RechargeRoutes(store).register(router);
        new EnvironmentRoutes(store).register(router);

        // HTTP and the WebSocket listen inside; the front door on `port` hands each connection to one
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", router);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        BatchOrderSocket socket;
        try {
            socket = new BatchOrderSocket(store);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        FrontDoor front = new FrontDoor(port, http.getAddress().getPort(), socket.getPort());
        return new StubServer(http, socket, front, store);
    }

    public int getPort() {
        return front.getPort();
    }

    /** "http://127.0.0.1:PORT", the value for the app's lamp.server property. */
    public String url() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        try {
            front.stop();
            socket.shutdown();
        } catch (IOException | InterruptedException e) {
            // stopping anyway
        }
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("port", DEFAULT_PORT);
        StubServer server = start(port);
        System.out.println("stub server on " + server.url() + "  (app: -Dlamp.server=" + server.url() + ")");
    }
}
