// Stand-in for the autobahn|Android websocket client's de.tavendo.autobahn.WebSocket (served by no
// registry reached here): the callbacks a WebSocketConnection reports to.
package de.tavendo.autobahn;

public interface WebSocket {

    /**
     * Receives a connection's events, on the main thread.
     */
    interface ConnectionHandler {

        /** Closed by disconnect(). */
        int CLOSE_NORMAL = 1;
        /** The connection could not be opened. */
        int CLOSE_CANNOT_CONNECT = 2;
        /** An open connection was closed by the server or the network. */
        int CLOSE_CONNECTION_LOST = 3;

        void onOpen();

        void onClose(int code, String reason);

        void onTextMessage(String payload);

        void onBinaryMessage(byte[] payload);
    }
}
