/*
 * Holds a notice with title, body and timestamp; unlike Message, every field can be changed after
 * creation. The constructor goes through setBody but sets the other fields directly.
 */
package com.mivavel.data;

import java.io.Serializable;

public class Notice implements Serializable
{
        private String title, body;
	private long timestamp;
	
	public Notice(String t, String b, long time)
	{
	    title = t;
	    setBody(b);
	    timestamp = time;
	}
	
	public String getTitle()
	{
	    return title;
	}
	
	public void setTimestamp(long timestamp)
	{
	    this.timestamp = timestamp;
	}
	
	public void setTitle(String title)
	{
	    this.title = title;
	}
	
	public long getTimestamp()
	{
	    return timestamp;
	}
	
	public void setBody(String body)
	{
	    this.body = body;
	}
	
	public String getBody()
	{
	    return body;
	}
}
