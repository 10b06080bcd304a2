// Stands in for the chat SDK's com.hyphenate.chat.EMClient: the local chat service (accounts, current
// user, connection listeners, chat and group managers). Callbacks run on the calling thread.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static EMClient instance;

    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    /** 用户名 -> 密码，首次登录即开户 */
    private final Map<String, String> accounts = new HashMap<String, String>();
    private volatile String currentUser;

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    private EMClient() {
    }

    /**
     * 应用启动时（EaseUI.init）调用：服务从空状态开始
     */
    public synchronized void init(Context context, EMOptions options) {
        // The SDK would keep logins and conversations from earlier runs. Here everything is wiped
        // on each init, so the service always starts empty.
        connectionListeners.clear();
        accounts.clear();
        currentUser = null;
        chatManager.reset();
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /**
     * The SDK rejects a name that was never registered. Here a first login with any non-blank name
     * and password succeeds. Later logins under that name must repeat the same password.
     */
    public void login(String username, String password, EMCallBack callback) {
        int error = 0;
        synchronized (this) {
            if (username == null || username.trim().length() == 0) {
                error = EMError.INVALID_USER_NAME;
            } else if (password == null || password.length() == 0
                    || (accounts.containsKey(username) && !accounts.get(username).equals(password))) {
                error = EMError.USER_AUTHENTICATION_FAILED;
            } else {
                accounts.put(username, password);
                currentUser = username;
            }
        }
        if (error != 0) {
            if (callback != null) {
                callback.onError(error, error == EMError.INVALID_USER_NAME ? "invalid user name" : "invalid password");
            }
            return;
        }
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        if (callback != null) {
            callback.onSuccess();
        }
        chatManager.deliverPending();
    }

    /**
     * The unbindToken flag is ignored here, and the call always succeeds. In the SDK, this flag
     * decides whether the device's push token is unbound.
     */
    public void logout(boolean unbindToken, EMCallBack callback) {
        synchronized (this) {
            currentUser = null;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * No nickname is stored or sent here. The result only tells whether a user is logged in. The
     * SDK sends the nickname to the server for push notifications.
     */
    public boolean updateCurrentUserNick(String nickname) {
        return currentUser != null;
    }
}
