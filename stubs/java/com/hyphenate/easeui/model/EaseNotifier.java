// Stands in for EaseUI's com.hyphenate.easeui.model.EaseNotifier: a system notification for a new chat
// message while no chat screen is in the foreground, as the settings provider allows.
package com.hyphenate.easeui.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

public class EaseNotifier {
    private static final String CHANNEL_ID = "chat_message";
    private static final int NOTIFY_ID = 341;

    private final Context appContext;
    private int newMsgCount;

    public EaseNotifier(Context appContext) {
        this.appContext = appContext;
    }

    public synchronized void onNewMsg(EMMessage message) {
        EaseUI easeUI = EaseUI.getInstance();
        EaseUI.EaseSettingsProvider settings = easeUI.getSettingsProvider();
        if (settings != null && !settings.isMsgNotifyAllowed(message)) {
            return;
        }
        // While any activity is in the foreground, this stub returns with no sound or vibration at
        // all, whereas EaseUI's notifier can still vibrate and play the tone for a message that
        // arrives while the app is in the foreground.
        if (easeUI.hasForegroundActivies()) {
            return;
        }
        newMsgCount++;
        String title = message.getFrom();
        EaseUI.EaseUserProfileProvider profiles = easeUI.getUserProfileProvider();
        EaseUser user = profiles == null ? null : profiles.getUser(message.getFrom());
        if (user != null && user.getNick() != null) {
            title = user.getNick();
        }
        String text = message.getBody() == null ? "" : message.getBody().getMessage();
        if (newMsgCount > 1) {
            text = "[" + newMsgCount + "条] " + text;
        }
        NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "聊天消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int icon = appContext.getApplicationInfo().icon != 0 ? appContext.getApplicationInfo().icon : android.R.drawable.stat_notify_chat;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setWhen(message.getMsgTime())
                .setAutoCancel(true);
        int defaults = 0;
        if (settings == null || settings.isMsgSoundAllowed(message)) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (settings == null || settings.isMsgVibrateAllowed(message)) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        builder.setDefaults(defaults);
        Intent launch = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        if (launch != null) {
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
            builder.setContentIntent(PendingIntent.getActivity(appContext, NOTIFY_ID, launch, flags));
        }
        manager.notify(NOTIFY_ID, builder.build());
    }
}
