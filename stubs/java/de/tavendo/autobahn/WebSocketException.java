// Stand-in for the autobahn|Android websocket client's de.tavendo.autobahn.WebSocketException
// (served by no registry reached here): a connect that cannot start.
package de.tavendo.autobahn;

public class WebSocketException extends Exception {

    public WebSocketException(String message) {
        super(message);
    }
}
