/*
 * Callbacks for WebSocket connection outcomes, closing and received text messages.
 */
package com.calmeto.lamp.projectdetail.websocket;

public interface IReceiveMessage {

    void onConnectSuccess();

    void onConnectFailed();

    void onClose();

    void onMessage(String message);

}
