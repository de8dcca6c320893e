// Stands in for the socket.io 0.9 client's IOAcknowledge; the push channel sends no acknowledgements.
package io.socket;

public interface IOAcknowledge {
}
