// Stands in for EaseUI's com.hyphenate.easeui.controller.EaseUI: starts the local chat service once per
// application, keeps the profile and settings providers, the notifier and the activities in the foreground.
package com.hyphenate.easeui.controller;

import android.app.Activity;
import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;

import java.util.ArrayList;
import java.util.List;

public class EaseUI {
    private static EaseUI instance;

    private Context appContext;
    private EaseUserProfileProvider userProfileProvider;
    private EaseSettingsProvider settingsProvider;
    private EaseNotifier notifier;
    private final List<Activity> activityList = new ArrayList<Activity>();

    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    public interface EaseSettingsProvider {
        boolean isMsgNotifyAllowed(EMMessage message);

        boolean isMsgSoundAllowed(EMMessage message);

        boolean isMsgVibrateAllowed(EMMessage message);

        boolean isSpeakerOpened();
    }

    public static synchronized EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    private EaseUI() {
    }

    /**
     * 每个应用只初始化一次：已用同一应用初始化过时返回 false
     */
    public synchronized boolean init(Context context, com.hyphenate.chat.EMOptions options) {
        // EaseUI returns true and does nothing once it has been initialized. This stub behaves
        // differently: a repeat call with the same application returns false. A different
        // application starts everything over, including the chat service, the providers and the
        // activity list.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app == appContext) {
            return false;
        }
        appContext = app;
        EMClient.getInstance().init(app, options);
        userProfileProvider = null;
        settingsProvider = null;
        activityList.clear();
        notifier = new EaseNotifier(app);
        return true;
    }

    public void setUserProfileProvider(EaseUserProfileProvider provider) {
        userProfileProvider = provider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProfileProvider;
    }

    public void setSettingsProvider(EaseSettingsProvider provider) {
        settingsProvider = provider;
    }

    public EaseSettingsProvider getSettingsProvider() {
        return settingsProvider;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    public synchronized void pushActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(0, activity);
        }
    }

    public synchronized void popActivity(Activity activity) {
        activityList.remove(activity);
    }

    public synchronized boolean hasForegroundActivies() {
        return !activityList.isEmpty();
    }
}
