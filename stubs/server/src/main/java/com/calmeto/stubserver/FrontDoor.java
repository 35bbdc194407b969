package com.calmeto.stubserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * The one port the app talks to (its lamp.server rewrites only scheme, host and port, for HTTP and
 * WebSocket alike): each connection is piped to the HTTP server, or to the WebSocket server when
 * its first request asks to upgrade to websocket.
 */
class FrontDoor {

    private final ServerSocket server;
    private final int httpPort;
    private final int socketPort;

    FrontDoor(int port, int httpPort, int socketPort) throws IOException {
        this.server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        this.httpPort = httpPort;
        this.socketPort = socketPort;
        daemon(this::accept, "stub-front");
    }

    int getPort() {
        return server.getLocalPort();
    }

    void stop() throws IOException {
        server.close();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                daemon(() -> serve(client), "stub-front-conn");
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (Socket c = client) {
            InputStream in = new BufferedInputStream(c.getInputStream());
            byte[] head = readHead(in);
            boolean upgrade = new String(head, StandardCharsets.ISO_8859_1).toLowerCase(Locale.ROOT)
                    .contains("\nupgrade: websocket");
            try (Socket back = new Socket(InetAddress.getByName("127.0.0.1"), upgrade ? socketPort : httpPort)) {
                back.getOutputStream().write(head);
                daemon(() -> pipe(in, back), "stub-front-pipe");
                pipe(back.getInputStream(), c);
            }
        } catch (IOException ignored) {
            // the connection ended
        }
    }

    /** The bytes up to and including the blank line after the request headers (or up to EOF). */
    private static byte[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int b, matched = 0;
        byte[] end = {'\r', '\n', '\r', '\n'};
        while (matched < 4 && (b = in.read()) != -1) {
            out.write(b);
            matched = b == end[matched] ? matched + 1 : (b == '\r' ? 1 : 0);
        }
        return out.toByteArray();
    }

    /** Copies until EOF, then closes the other side so that its pipe ends too. */
    private static void pipe(InputStream from, Socket to) {
        byte[] buf = new byte[8192];
        try {
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = from.read(buf)) != -1) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // either side closed
        }
        try {
            to.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private static void daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }
}
