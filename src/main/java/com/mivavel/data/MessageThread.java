/*
 * Holds one conversation: its id, subject, member list, messages and notices, plus an unread flag
 * and the time of latest activity. Adding messages pushes lastActivity forward. A message from
 * sender id -500 whose text contains "left" also removes the member whose id follows the first
 * character of the text's first word. nextThreadId and getPreview read the shared
 * ConversationStore maps.
 */
package com.mivavel.data;

import com.mivavel.FarmRecords.ConversationStore;

import java.io.Serializable;
import java.util.ArrayList;

public class MessageThread implements Serializable
{
	public String threadId;
	public long lastActivity = 0;
		private String subject;
		private ArrayList members = new ArrayList();
		/**
		 * The constructor replaces both lists with the ones passed in, so the thread holds the
		 * caller's lists rather than copies.
		 */
		private ArrayList messages, notices = new ArrayList();
	private boolean unread = false;
	
	public MessageThread(String id, Member[] the_members, String sub, ArrayList m, ArrayList notices_array_list)
	{
	    threadId = id;
	    subject = sub;
	    this.messages = m;
	    notices = notices_array_list;
	    for (int i = 0; i < the_members.length; i++)
	    {
		members.add(the_members[i]);
	    }
	}
	
	
	public void markRead()
	{
	    unread = false;
	}
	
	public void removeMemberById(int id)
	{
	    // Removes only the first member with that id and skips null entries.
	    for (int i = 0; i < members.size(); i++)
	    {
		if (members.get(i) == null)
		{
		    continue;
		}
		if (((Member)members.get(i)).getUserId() == id)
		{
		    members.remove(i);
		    break;
		}
	    }
	}
	
	public static String nextThreadId()
	{
	    // Starts at 0, so with no numeric ids the result is "1". With ids "3", "7" and "abc", the
	    // non-numeric one is skipped and "8" is returned.
	    int id_big_enough = 0;

	    for (String conv_id : ConversationStore.conversationData.keySet())
	    {
		try
		{
		    int i = Integer.parseInt(ConversationStore.conversationData.get(conv_id).threadId);

		    if (id_big_enough < i)
			id_big_enough = i;
		}
		catch(Exception e)
		{
		}
	    }


		
	    return Integer.toString(id_big_enough+1);
	}


	public void setLastActivity(long lastActivity) {
	    this.lastActivity = lastActivity;
	}
	
	public void addNotice (Notice n)
	{
	    notices.add(n);
	}
	
	public void addMessage(Message m)
	{
		if (lastActivity < m.getTimestamp())
		{
		    setLastActivity(m.getTimestamp());
		}
		
		// For text "x12 left", the first word is "x12", substring(1) gives "12", and member 12 is
		// removed. A first word that is not one character followed by digits throws
		// NumberFormatException.
		if (m.getSenderId() == -500 && m.getText().contains("left"))
		{
		    removeMemberById(Integer.parseInt(m.getText().split(" ")[0].substring(1)));
		}
		messages.add(m);
	}
	
	public void addMember(Member m)
	{
		members.add(m);
	}
	
	public void setSubject(String s)
	{
		subject = s;
	} 
	
	public void addMessages(ArrayList m)
	{
	    // Only the batch's last message is compared, so lastActivity gets the newest time only if
	    // the list is ordered oldest first; an empty list leaves it unchanged.
	    if (!m.isEmpty() && lastActivity < ((Message)m.get(m.size() - 1)).getTimestamp())
	    {
		setLastActivity(((Message)m.get(m.size() - 1)).getTimestamp());
	    }

	    for (int i = 0; i < m.size(); i++)
	    {
		//this is a system message and it will remove the user from the active members list
		Message msg = (Message)m.get(i);
		if (msg.getSenderId() == -500 && msg.getText().contains("left"))
		{
		    removeMemberById(Integer.parseInt(msg.getText().split(" ")[0].substring(1)));
		}
	    }
		messages.addAll(m);
	}
	
	public void setUnread(boolean b)
	{
		unread = b;
	}
	
	public void addMembers(Member[] m)
	{
	    for (int i = 0; i < m.length; i++)
	    {
		members.add(m[i]);
	    }
	}
	
	public void removeMember(Member m)
	{
		members.remove(m);
	}
	
	public void addNotices(ArrayList n)
	{
	    notices.addAll(n);
	}
	
	public boolean isUnread()
	{
	    return unread;
	}
	
	public String getSubject()
	{
		return subject;
	}
	
	public ArrayList<Message> getMessages()
	{
		return messages;
	}
	
	public ArrayList<Member> getMembers()
	{
	    return members;
	}
	
	public ArrayList<Notice> getNotices()
	{
	    return notices;
	}
	
	public String getPreview()
	{
	    String preview = "";
	    if (messages.isEmpty())
	    {
		preview = "No messages..";
	    }
	    else
	    {
		Message latest_message = (Message)(messages.get(messages.size() - 1));
		preview = latest_message.getText();
	
	        //This is a location
	        if (preview.startsWith("<mapLocation>"))
	        {
	        	// Text starting with <mapLocation> is shown as a fixed label instead of its raw
	        	// content.
	        	preview = "Show Location";
	        }
		
		//This is a system message (left or join) and the user id gets replaced with the user's name
		if (latest_message.getSenderId() == -500)
		{
		    //Getting the user id of the message
		    int userId = Integer.parseInt(preview.split(" ")[0].substring(1));
		    String userName = "";
		    //If the member is not null
		    if (ConversationStore.userData.get(userId) != null)
		    {
			userName = ConversationStore.userData.get(userId).getName();   
		    } 
		    else
		    {
			userName = "Unknown user";
		    }
		

		    // replace swaps every occurrence of the id digits, so "x12 left" becomes "xName left",
		    // and any other matching digits in the text change too.
		    preview = preview.replace(Integer.toString(userId), userName);
		}
	    }
	    
	    return preview;
	}
	

	public boolean isEmpty()
	{
		// Members are not counted, so a thread with members but no messages or notices is empty.
		return(messages.isEmpty() && notices.isEmpty());
	}
}
