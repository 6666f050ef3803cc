/*
 * Sends a text message over a WebSocket.
 */
package com.ky.minetrainingapp.comm;

public interface ISendTextWebSocket {
    void sendSocketMessage(String message);
}
