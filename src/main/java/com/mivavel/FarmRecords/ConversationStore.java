package com.mivavel.FarmRecords;

import android.util.Log;

import com.mivavel.data.Member;
import com.mivavel.data.MessageThread;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The chat data kept on the device. Users, conversations and the offline queue are saved per user
 * under storageDir/conversations/<userId>/, beside that user's conversation files.
 */
public class ConversationStore {
    public static HashMap<String, MessageThread> conversationData = new HashMap<String, MessageThread>();
    public static HashMap<Integer, Member> userData = new HashMap<Integer, Member>();
    /**
     * Per thread id, the user ids whose add or removal still has to reach the server.
     */
    public static HashMap<String, ArrayList<Integer>> offlineData = new HashMap<String, ArrayList<Integer>>();
    /**
     * The user's own id, -1 when nobody is logged in.
     */
    public static int userId = -1;

    private static String userDir() {
        return FarmRecords.storageDir + "conversations/" + userId + "/";
    }

    public static void loadLastUserId() {
        Integer id = (Integer) read(FarmRecords.storageDir + "lastUserId");
        userId = id != null ? id : -1;
    }

    public static void saveLastUserId() {
        write(FarmRecords.storageDir + "lastUserId", userId);
    }

    public static void clearLastUserId() {
        userId = -1;
        new File(FarmRecords.storageDir + "lastUserId").delete();
    }

    public static void loadUserData() {
        HashMap users = (HashMap) read(userDir() + "users");
        if (users != null)
            userData.putAll(users);
    }

    public static void saveUserData() {
        write(userDir() + "users", userData);
    }

    /**
     * Loads the offline queue too, so items left unsent at the last run are replayed.
     */
    public static void loadConversationData() {
        HashMap conversations = (HashMap) read(userDir() + "conversations");
        if (conversations != null)
            conversationData.putAll(conversations);
        HashMap offline = (HashMap) read(userDir() + "offline");
        if (offline != null)
            offlineData.putAll(offline);
    }

    public static void saveConversationData() {
        write(userDir() + "conversations", conversationData);
    }

    public static void saveOfflineData() {
        write(userDir() + "offline", offlineData);
    }

    public static void addOfflineEntry(String threadId, int userId) {
        ArrayList<Integer> list = offlineData.get(threadId);
        if (list == null) {
            list = new ArrayList<Integer>();
            offlineData.put(threadId, list);
        }
        list.add(userId);
    }

    public static void removeOfflineEntry(String threadId, int userId) {
        ArrayList<Integer> list = offlineData.get(threadId);
        if (list != null) {
            list.remove(Integer.valueOf(userId));
            if (list.isEmpty())
                offlineData.remove(threadId);
            saveOfflineData();
        }
    }

    /**
     * Drops the thread, its offline entries and its files folder. A thread id that names anything
     * but a folder directly inside the user's folder deletes no files.
     */
    public static void deleteConversation(String threadId) {
        conversationData.remove(threadId);
        offlineData.remove(threadId);
        saveConversationData();
        saveOfflineData();
        try {
            File folder = new File(userDir() + threadId).getCanonicalFile();
            if (folder.getParentFile().equals(new File(userDir()).getCanonicalFile()))
                deleteFolder(folder);
        } catch (Exception e) {
            Log.e("ConversationStore", "" + e);
        }
    }

    private static void deleteFolder(File folder) {
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files)
                deleteFolder(file);
        }
        folder.delete();
    }

    private static synchronized void write(String path, Object data) {
        try {
            new File(path).getParentFile().mkdirs();
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path));
            out.writeObject(data);
            out.close();
        } catch (Exception e) {
            Log.e("ConversationStore", "Could not save " + path + ": " + e);
        }
    }

    /**
     * Returns null when the file is missing or unreadable.
     */
    private static Object read(String path) {
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(path));
            Object data = in.readObject();
            in.close();
            return data;
        } catch (Exception e) {
            return null;
        }
    }
}
