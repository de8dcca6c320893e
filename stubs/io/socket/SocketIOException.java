// Stands in for the socket.io 0.9 client's SocketIOException.
package io.socket;

public class SocketIOException extends Exception {
	public SocketIOException(String message) {
		super(message);
	}
}
