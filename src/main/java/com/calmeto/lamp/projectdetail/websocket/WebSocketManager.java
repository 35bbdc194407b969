/*
 * Keeps at most one WebSocket for the whole app. init closes any previous socket before opening a
 * new one, and every listener event is posted to the main thread through post. A posted event runs
 * only if its socket is still the current one, so events from a socket that was replaced or closed
 * are dropped. sendMessage and close act on whichever socket is current.
 */
package com.calmeto.lamp.projectdetail.websocket;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.calmeto.network.commoninterceptor.LocalServerInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 批量操作进度的 WebSocket 连接（单例，OkHttp WebSocket）。
 * 请求同样经过 LocalServerInterceptor（设置了 lamp.server 时改写到该服务器）；回调都在主线程，
 * 且只转给当前连接的 IReceiveMessage（close 之后旧连接的消息不再回调）。
 */
public class WebSocketManager {

    private static final String TAG = "WebSocketManager";
    private static WebSocketManager instance;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new LocalServerInterceptor())
            .build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * This is the current socket, null before init and after close. post reads it on the main
     * thread to decide whether an event still belongs to the live connection.
     */
    private WebSocket webSocket;

    public static synchronized WebSocketManager getInstance() {
        if (instance == null) {
            instance = new WebSocketManager();
        }
        return instance;
    }

    /**
     * 关闭已有连接，按 url 建立新连接，结果回调给 receiveMessage
     */
    public void init(String url, final IReceiveMessage receiveMessage) {
        // Closing first means two sockets never report at once, because the old socket's later
        // events fail the identity check in post.
        close();
        webSocket = client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response response) {
                post(ws, receiveMessage::onConnectSuccess);
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                post(ws, () -> receiveMessage.onMessage(text));
            }

            @Override
            public void onClosed(WebSocket ws, int code, String reason) {
                post(ws, receiveMessage::onClose);
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                Log.e(TAG, "onFailure: " + t);
                post(ws, receiveMessage::onConnectFailed);
            }
        });
    }

    private void post(WebSocket ws, Runnable callback) {
        mainHandler.post(() -> {
            // The check compares references and runs only when the runnable executes, so an event
            // queued before close or a new init is discarded.
            if (ws == webSocket) {
                callback.run();
            }
        });
    }

    public void sendMessage(String message) {
        // With no socket the message is dropped silently, and send's boolean result is not
        // checked.
        if (webSocket != null) {
            webSocket.send(message);
        }
    }

    public void close() {
        if (webSocket != null) {
            // 1000 is the normal-closure status. The field is cleared at once, so the resulting
            // onClosed event never reaches the old receiver.
            webSocket.close(1000, null);
            webSocket = null;
        }
    }
}
