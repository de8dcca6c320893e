/*
 * Uploads everything in one conversation that has no timestamp yet, with 0 as the unsent mark;
 * message texts and files go in a single sendMessageRaw call. Returned timestamps are written onto
 * the stored messages, the thread's lastActivity moves to the newest one, unsent files take that
 * value, and the store is saved. MessageSyncCallback is then posted to the main handler.
 */
package com.mivavel.FarmRecords.network;

import android.util.Log;

import com.mivavel.FarmRecords.ConversationStore;
import com.mivavel.data.Message;
import com.mivavel.data.MessageThread;
import com.mivavel.data.Notice;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MessageSyncTask implements Runnable
{
  private final String conversationId;
  private final ArrayList files;
  private final ArrayList messages;
  final ChatNetworkManager owner;

  MessageSyncTask(ChatNetworkManager owner, ArrayList files, ArrayList messages, String conversationId) {
    this.owner = owner;
    this.files = files;
    this.messages = messages;
    this.conversationId = conversationId;
  }

  public void run()
  {
    try {
      JSONArray filesJSON = new JSONArray();

      // Each Notice holds a file path in its title and a type in its body. Only the name after the
      // last slash is sent, with the Base64 content, so /a/b/c.jpg gives c.jpg.
      Iterator files = this.files.iterator();
      while (files.hasNext()) {
        Notice f = (Notice)files.next();
        if (f.getTimestamp() == 0L) {
          String path = f.getTitle();
          JSONObject file = new JSONObject();
          file.put("type", f.getBody());
          file.put("file", path.substring(path.lastIndexOf('/') + 1));
          file.put("data", this.owner.readFileBase64(path));

          filesJSON.put(file);
        }

      }

      JSONArray messagesJSON = new JSONArray();
      ArrayList messagesToUpdate = new ArrayList();

      // Records positions in the passed list. They are later applied to the stored thread's
      // message list, so both lists must be in the same order.
      for (int i = 0; i < this.messages.size(); i++) {
        Message m = (Message)this.messages.get(i);
        if (m.getTimestamp() == 0L) {
          messagesToUpdate.add(Integer.valueOf(i));
          messagesJSON.put(m.getText());
        }

      }

      // Files go out only alongside at least one unsent message; with none, nothing is posted or
      // saved.
      if (messagesJSON.length() > 0) {
        JSONObject sentMessages = ChatApi.getInstance().sendMessageRaw(this.conversationId, messagesJSON, filesJSON);
        JSONArray timestamps = sentMessages.getJSONArray("timestamp");

        MessageThread thread = (MessageThread)ConversationStore.conversationData.get(this.conversationId);
        ArrayList messages = thread.getMessages();

        Iterator messagesIterator = messagesToUpdate.iterator();
        int i = 0;
        // The i-th returned timestamp goes to the i-th unsent message. For list timestamps
        // 5,0,7,0, positions 1 and 3 get the first and second returned values.
        while (messagesIterator.hasNext()) {
          int id = ((Integer)messagesIterator.next()).intValue();
          ((Message)messages.get(id)).setTimestamp(timestamps.getLong(i));

          long ts = timestamps.getLong(i);
          if (ts > thread.lastActivity) {
            thread.lastActivity = ts;
          }

          i++;
        }

        Iterator fileIterator = this.files.iterator();
        while (fileIterator.hasNext()) {
          Notice f = (Notice)fileIterator.next();
          if (f.getTimestamp() == 0L) {
            f.setTimestamp(thread.lastActivity);
          }
        }

        ConversationStore.saveConversationData();
      }
    } catch (JSONException e) {
      Log.e("NetThread", e.getMessage());
    } catch (UnauthorisedException e) {
      Log.e("NetThread", e.getMessage());
    } catch (ServerErrorException e) {
      Log.e("NetThread", e.getMessage());
    }

    // Posted after success and after logged errors alike.
    this.owner.mainHandler.post(new MessageSyncCallback(this));
  }
}
