// Stands in for the chat SDK's com.hyphenate.chat.EMConversation: the messages exchanged with one user, kept in memory.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final String conversationId;
    /**
     * Messages live only in this in-memory list and are gone with the object, whereas the chat SDK
     * also keeps a conversation's messages in its local database.
     */
    private final List<EMMessage> messages = new ArrayList<EMMessage>();

    EMConversation(String conversationId) {
        this.conversationId = conversationId;
    }

    synchronized void add(EMMessage message) {
        messages.add(message);
    }

    /**
     * 按时间先后排列的全部消息（副本）
     */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(messages);
    }

    /**
     * 对方发来、尚未读过的消息数
     */
    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.isUnread() && conversationId.equals(message.getFrom())) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            if (conversationId.equals(message.getFrom())) {
                message.setUnread(false);
            }
        }
    }

    synchronized List<EMMessage> takeUndelivered() {
        List<EMMessage> list = new ArrayList<EMMessage>();
        for (EMMessage message : messages) {
            if (!message.delivered && conversationId.equals(message.getFrom())) {
                message.delivered = true;
                list.add(message);
            }
        }
        return list;
    }
}
