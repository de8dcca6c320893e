/*
 * Holds one chat message: sender id, text and a timestamp, and only the timestamp can be changed
 * after creation. MessageThread uses the timestamp to move its lastActivity forward.
 */
package com.mivavel.data;

import java.io.Serializable;

public class Message implements Serializable
{
	private int senderId;
	private long timestamp;
	private String text;
	
	public Message(int senderId, String text, long timestamp)
	{
		this.senderId = senderId;
		this.text = text;
		this.timestamp = timestamp;
	}
	
	
	public int getSenderId()
	{
		return senderId;
	}
	
	public void setTimestamp(long timestamp)
	{
	    this.timestamp = timestamp;
	}
	
	public String getText()
	{
		return text;
	}
	
	public long getTimestamp()
	{
	    return timestamp;
	}

}
