/*
 * Unchecked error for failed requests, error replies or unreadable server responses.
 */
package com.mivavel.FarmRecords.network;

public class ServerErrorException extends RuntimeException {
	public ServerErrorException(String message) {
		super(message);
	}
}
