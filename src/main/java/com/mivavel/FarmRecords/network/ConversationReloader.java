/*
 * Runnable that reopens one conversation by id through the right menu manager of the service that
 * the given uploader holds.
 */
package com.mivavel.FarmRecords.network;

/**
 * Handles reloading a given conversation.
 */

class ConversationReloader implements Runnable {

    /**
     * Used only to reach the service, and through it the app.
     */
    final ConversationUploader uploader;
    private final String conversationId;

    ConversationReloader(ConversationUploader uploader, String conversationId) {
        this.uploader = uploader;
        this.conversationId = conversationId;
    }

    @Override
    public void run() {
        // Runs on whichever thread executes this task; ConversationUploader posts it to
        // service.mainHandler.
        uploader.service.app.rightMenuManager.openConversation(conversationId, false, true);
    }

}
