/*
 * Sends one broadcast with action "yik_broadcast_refresh" whose extras map each given notice name
 * to true; with no names it still goes out, with empty extras.
 */
package com.nordenix.yikuhouse.improve.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 用于直接发送刷新全局的指令的广播
 */
public class NoticeSendUtil {
    public static void sendNotice(Context context,String... noticeNames) {
        Intent intentBroadcast = new Intent();
        intentBroadcast.setAction("yik_broadcast_refresh");
        Bundle bundle = new Bundle();
        for (int i = 0; i < noticeNames.length; i++) {
            bundle.putBoolean(noticeNames[i],true);
        }
        intentBroadcast.putExtras(bundle);
        context.sendBroadcast(intentBroadcast);
    }
}
