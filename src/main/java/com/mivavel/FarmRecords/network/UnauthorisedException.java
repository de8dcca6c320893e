/*
 * Unchecked error thrown when the server replies with status unauthorised.
 */
package com.mivavel.FarmRecords.network;

public class UnauthorisedException extends RuntimeException {
	public UnauthorisedException(String message) {
		super(message);
	}
}
