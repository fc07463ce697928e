// Stand-in for the autobahn|Android websocket client's de.tavendo.autobahn.WebSocketConnection
// (served by no registry reached here). It hands the work to Java-WebSocket's WebSocketClient:
// a real connect, text and binary sends, received messages and close, with the events passed to
// the ConnectionHandler on the main thread.
package de.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;

public class WebSocketConnection {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Client client;

    /**
     * Starts connecting in the background; the handler hears onOpen or onClose.
     *
     * @throws WebSocketException for a malformed url, or while a connection is open or opening
     */
    public synchronized void connect(String wsUri, WebSocket.ConnectionHandler handler) throws WebSocketException {
        if (client != null && !client.isClosed()) {
            throw new WebSocketException("already connected");
        }
        URI uri;
        try {
            uri = new URI(wsUri);
        } catch (URISyntaxException e) {
            throw new WebSocketException("invalid websocket uri: " + wsUri);
        }
        client = new Client(uri, handler);
        client.connect();
    }

    public boolean isConnected() {
        Client current = client;
        return current != null && current.isOpen();
    }

    public void sendTextMessage(String payload) {
        Client current = client;
        if (current != null && current.isOpen()) {
            current.send(payload);
        }
    }

    public void sendBinaryMessage(byte[] payload) {
        Client current = client;
        if (current != null && current.isOpen()) {
            current.send(payload);
        }
    }

    /**
     * Closes the connection; the handler hears onClose with CLOSE_NORMAL.
     */
    public void disconnect() {
        Client current = client;
        if (current != null) {
            current.closedByUs = true;
            current.close();
        }
    }

    private class Client extends WebSocketClient {

        private final WebSocket.ConnectionHandler handler;
        private volatile boolean opened;
        volatile boolean closedByUs;

        Client(URI uri, WebSocket.ConnectionHandler handler) {
            super(uri);
            this.handler = handler;
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            opened = true;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handler.onOpen();
                }
            });
        }

        @Override
        public void onMessage(final String message) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handler.onTextMessage(message);
                }
            });
        }

        @Override
        public void onMessage(ByteBuffer bytes) {
            final byte[] payload = new byte[bytes.remaining()];
            bytes.get(payload);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handler.onBinaryMessage(payload);
                }
            });
        }

        @Override
        public void onClose(int code, final String reason, boolean remote) {
            final int closeCode;
            if (closedByUs) {
                closeCode = WebSocket.ConnectionHandler.CLOSE_NORMAL;
            } else if (!opened) {
                closeCode = WebSocket.ConnectionHandler.CLOSE_CANNOT_CONNECT;
            } else {
                closeCode = WebSocket.ConnectionHandler.CLOSE_CONNECTION_LOST;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handler.onClose(closeCode, reason);
                }
            });
        }

        @Override
        public void onError(Exception ex) {
            // Java-WebSocket follows an error with onClose, which reports it.
        }
    }
}
