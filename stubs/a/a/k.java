// Stands in for the socket.io 0.9 client's SocketIOException.
package a.a;

public class k extends Exception {
	public k(String message) {
		super(message);
	}
}
