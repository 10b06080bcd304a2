// Stands in for the chat SDK's com.hyphenate.chat.EMChatManager: the local chat service's store of
// conversations (per logged-in user, in memory), sending, delivery to the message listeners and unread counts.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final EMClient client;
    /** 用户名 -> (对方用户名 -> 会话) */
    private final Map<String, Map<String, EMConversation>> store = new HashMap<String, Map<String, EMConversation>>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<EMMessageListener>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    private synchronized EMConversation conversationOf(String owner, String peer, boolean create) {
        Map<String, EMConversation> map = store.get(owner);
        if (map == null) {
            if (!create) {
                return null;
            }
            map = new LinkedHashMap<String, EMConversation>();
            store.put(owner, map);
        }
        EMConversation conversation = map.get(peer);
        if (conversation == null && create) {
            conversation = new EMConversation(peer);
            map.put(peer, conversation);
        }
        return conversation;
    }

    /**
     * 当前用户与 username 的会话，还没有来往消息时为 null
     */
    public EMConversation getConversation(String username) {
        String owner = client.getCurrentUser();
        if (owner == null || username == null) {
            return null;
        }
        return conversationOf(owner, username, false);
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        String owner = client.getCurrentUser();
        Map<String, EMConversation> map = owner == null ? null : store.get(owner);
        return map == null ? Collections.<String, EMConversation>emptyMap() : new LinkedHashMap<String, EMConversation>(map);
    }

    /**
     * 会话都在内存里，无需从存储加载
     */
    public void loadAllConversations() {
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /**
     * 以当前用户身份发送：消息存入双方的会话；收件人正在登录时立即送达其监听者，否则在其登录时送达
     */
    public void sendMessage(EMMessage message) {
        String owner = client.getCurrentUser();
        EMCallBack callback = message.getMessageStatusCallback();
        if (owner == null || message.getTo() == null || message.getTo().length() == 0) {
            if (callback != null) {
                callback.onError(owner == null ? EMError.USER_NOT_LOGIN : EMError.INVALID_USER_NAME, "message not sent");
            }
            return;
        }
        message.setFrom(owner);
        message.setMsgTime(System.currentTimeMillis());
        message.setUnread(true);
        conversationOf(owner, message.getTo(), true).add(message);
        if (!owner.equals(message.getTo())) {
            conversationOf(message.getTo(), owner, true).add(message);
        }
        if (callback != null) {
            callback.onSuccess();
        }
        if (owner.equals(message.getTo())) {
            deliverPending();
        }
    }

    /**
     * 把当前用户尚未送达的来信交给消息监听者
     */
    void deliverPending() {
        String owner = client.getCurrentUser();
        if (owner == null) {
            return;
        }
        List<EMMessage> pending = new java.util.ArrayList<EMMessage>();
        for (EMConversation conversation : getAllConversations().values()) {
            pending.addAll(conversation.takeUndelivered());
        }
        if (pending.isEmpty()) {
            return;
        }
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(pending);
        }
    }

    synchronized void reset() {
        store.clear();
        listeners.clear();
    }
}
