/*
 * Uploads a locally drafted conversation and then moves its local record from a temporary id to
 * the id the server returns. run gathers unsent attachments and texts and calls
 * ChatApi.createConversation. It then renames the conversation's folder, rewrites attachment
 * paths, stamps unsent messages with the returned timestamps, saves the store and posts a
 * ConversationReloader. The optional callback receives the outcome from the finally block.
 */
package com.mivavel.FarmRecords.network;

import android.util.Log;

import com.mivavel.FarmRecords.ConversationStore;
import com.mivavel.FarmRecords.FarmRecords;
import com.mivavel.data.Message;
import com.mivavel.data.MessageThread;
import com.mivavel.data.Notice;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles creating a new conversation, as well as uploading any attachments/text entries tied
 * to that conversation.
 */

class ConversationUploader implements Runnable {
    final ChatNetworkManager service;

    private final ResultCallback callback;
    /**
     * Raw lists: run casts their elements to Notice and Message, so any other element type throws
     * ClassCastException.
     */
    private final ArrayList pendingAttachments;
    private final ArrayList pendingMessages;
    private final String conversationName;
    private final int[] userIds;
    /**
     * Placeholder id, replaced by the id returned from the server
     */
    private final String tempId;

    ConversationUploader(ChatNetworkManager service, ResultCallback callback,
                         ArrayList pendingAttachments, ArrayList pendingMessages, String conversationName,
                         int[] userIds, String tempId) {
        this.service = service;
        this.callback = callback;
        this.pendingAttachments = pendingAttachments;
        this.pendingMessages = pendingMessages;
        this.conversationName = conversationName;
        this.userIds = userIds;
        this.tempId = tempId;
    }

    @Override
    public void run () {
        // Starts as EXCEPTION so any exit before the end of the try reports failure. This includes
        // runtime exceptions that are not caught here; those still reach the callback, with an
        // empty result, and then propagate.
        ResultStatus status = ResultStatus.EXCEPTION;
        String result = "";
        try {

            JSONArray items = new JSONArray();
            JSONObject attachment;
            String filename;
            for (Object item : pendingAttachments) {
                Notice notice = (Notice)item;
                // A zero timestamp marks an item that has not been sent, and only those are
                // uploaded. The title is used as the file path, so a title ending in /photo.jpg is
                // sent with file set to photo.jpg.
                if (notice.getTimestamp() == 0) {
                    filename = notice.getTitle();
                    attachment = new JSONObject();
                    attachment.put("type", notice.getBody());
                    attachment.put("file", filename.substring(filename.lastIndexOf('/') + 1));
                    attachment.put("data", service.readFileBase64(filename));
                    items.put(attachment);
                }
            }

            JSONArray texts = new JSONArray();
            for (Object message : pendingMessages) {
                if (((Message)message).getTimestamp() == 0) {
                    texts.put(((Message) message).getText());
                }
            }

            ChatApi api = ChatApi.getInstance();
            JSONObject response = api.createConversation(conversationName, userIds, ConversationStore.userId,
                    texts, items).getJSONObject("data");
            String threadId = response.getString("id");

            // Files are stored in a folder keyed by tempId; renaming it to threadId keeps them
            // under the server's id.
            File oldDir = new File(FarmRecords.storageDir + "conversations/" + ConversationStore.userId + "/" + tempId);
            if (oldDir.exists()) {
                oldDir.renameTo(new File(FarmRecords.storageDir + "conversations/" + ConversationStore.userId + "/" +
                        threadId));
            }

            // The draft must already be stored under tempId. It is updated in place and then moved
            // to the threadId key.
            MessageThread thread = (MessageThread) ConversationStore.conversationData.get(tempId);
            thread.threadId = threadId;

            JSONArray timestamps = response.getJSONArray("timestamp");
            // Uses the last returned timestamp. An empty array makes getLong(-1) throw
            // JSONException, which is reported as EXCEPTION.
            thread.lastActivity = timestamps.getLong(timestamps.length() - 1);

            // The j-th message still at timestamp zero gets the j-th returned timestamp. For
            // example, timestamps [100, 105] stamp the first unsent message with 100 and the
            // second with 105.
            int j = 0;
            for (Object message : ((MessageThread) ConversationStore.conversationData.get(tempId)).getMessages()) {
                if (((Message)message).getTimestamp() == 0) {
                    ((Message)message).setTimestamp(timestamps.getLong(j));
                    j++;
                }
            }

            ArrayList<Notice> attachmentList = thread.getNotices();
            for (int i = 0; i < attachmentList.size(); i++) {
                // Swaps the tempId folder prefix for the threadId one so paths match the renamed
                // folder. Every notice is also stamped with lastActivity, so none is left at zero.
                attachmentList.get(i).setTitle(attachmentList.get(i).getTitle().replace(
                        FarmRecords.storageDir + "conversations/" + ConversationStore.userId + "/" + tempId,
                        FarmRecords.storageDir + "conversations/" + ConversationStore.userId + "/" + threadId));
                attachmentList.get(i).setTimestamp(thread.lastActivity);
            }

            // Adds the new key before removing the temporary one; both keys refer to the same
            // thread object.
            ConversationStore.conversationData.put(threadId, thread);
            ConversationStore.conversationData.remove(tempId);

            ConversationStore.saveConversationData();

            // Opening the conversation is handed to service.mainHandler rather than done on this
            // upload thread.
            service.mainHandler.post(new ConversationReloader(this, threadId));
            status = ResultStatus.SUCCESS;

        } catch (JSONException e) {
            Log.e("NetThread", e.getMessage());
            result = e.getMessage();
        } catch (UnauthorisedException e) {
            Log.e("NetThread", e.getMessage());
            result = e.getMessage();
        } catch (ServerErrorException e) {
            Log.e("NetThread", e.getMessage());
            result = e.getMessage();
        } finally {
            // SUCCESS only once the thread is re-keyed; any failure reports EXCEPTION.
            if (callback != null) {
                callback.onResult(status, result);
            }
        }
    }
}
