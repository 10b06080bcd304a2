// Stands in for the chat SDK's com.hyphenate.chat.EMMessage: a text message of the local chat service.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {
    private String from;
    private final String to;
    private final EMTextMessageBody body;
    private final Map<String, String> attributes = new HashMap<String, String>();
    private long msgTime;
    private volatile boolean unread = true;
    boolean delivered;
    private EMCallBack statusCallback;

    private EMMessage(String from, String to, EMTextMessageBody body) {
        this.from = from;
        this.to = to;
        this.body = body;
    }

    /**
     * 当前登录用户发给 to 的文本消息
     */
    public static EMMessage createTxtSendMessage(String content, String to) {
        // Only text messages exist here. The message's time stays 0 until sendMessage stamps it.
        return new EMMessage(EMClient.getInstance().getCurrentUser(), to, new EMTextMessageBody(content));
    }

    public String getFrom() {
        return from;
    }

    void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    /**
     * This returns the text body type directly. The SDK declares the general EMMessageBody type,
     * which callers cast to the text type.
     */
    public EMTextMessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    void setMsgTime(long time) {
        msgTime = time;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public void setAttribute(String key, String value) {
        synchronized (attributes) {
            attributes.put(key, value);
        }
    }

    public String getStringAttribute(String key) throws HyphenateException {
        synchronized (attributes) {
            if (!attributes.containsKey(key)) {
                throw new HyphenateException(EMError.GENERAL_ERROR, "attribute " + key + " not found");
            }
            return attributes.get(key);
        }
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        statusCallback = callback;
    }

    EMCallBack getMessageStatusCallback() {
        return statusCallback;
    }
}
