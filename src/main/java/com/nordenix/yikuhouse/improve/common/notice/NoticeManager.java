/*
 * Fans out one broadcast action to listeners keyed by flag name. init must run first: it registers
 * the singleton's receiver for Constant.FLAG_BROADCAST_REFRESH, and only after that do listeners
 * added through addNoticeNotifyListener get calls. When that broadcast arrives with extras, the
 * receiver hands the same Bundle to every registered listener and passes each one its own flag.
 */
package com.nordenix.yikuhouse.improve.common.notice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.nordenix.yikuhouse.improve.common.constant.Constant;

import java.util.HashMap;
import java.util.Set;

/**
 * description:通用广播通知类
 */
public final class NoticeManager {
    private static NoticeManager INSTANCE;

    /**
     * Holds one listener per flag. The key set is walked directly during delivery, so listeners
     * must not add or remove entries from inside onNoticeArrived.
     */
    private HashMap<String, NoticeNotify> mNotifies = new HashMap<String, NoticeNotify>();

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) {
                return;
            }
            if (Constant.FLAG_BROADCAST_REFRESH.equals(intent.getAction())) {
                Bundle bundle = intent.getExtras();
                // A broadcast without extras, or one that arrives with no listeners registered, is
                // dropped.
                if (bundle != null && mNotifies.size() > 0) {
                    Set<String> key = mNotifies.keySet();
                    for (String flag : key) {
                        if (!TextUtils.isEmpty(flag)) {
                            NoticeNotify notify = mNotifies.get(flag);
                            if (notify != null) {
                                notify.onNoticeArrived(bundle, flag);
                            }
                        }
                    }
                }
            }
        }

    };

    private static synchronized NoticeManager instance() {
        if (INSTANCE == null) {
            INSTANCE = new NoticeManager();
        }
        return INSTANCE;
    }

    private NoticeManager() {
    }

    /**
     * 初始化context 后 NoticeManager才生效
     *
     * @param context
     */
    public static void init(Context context) {
        IntentFilter filter = new IntentFilter(Constant.FLAG_BROADCAST_REFRESH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the receiver must state its export status. It is registered as not
            // exported, so only this app can deliver the broadcast to it.
            context.registerReceiver(instance().mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(instance().mReceiver, filter);
        }
    }

    public static void addNoticeNotifyListener(NoticeNotify noticeNotify) {
        // An empty flag is ignored, and a second listener whose flag is already present is
        // dropped, keeping the first. A null listener throws when getFlagName is called.
        if (!TextUtils.isEmpty(noticeNotify.getFlagName())
                && !instance().mNotifies.containsKey(noticeNotify.getFlagName())) {
            instance().mNotifies.put(noticeNotify.getFlagName(), noticeNotify);
        }
    }

    public static void removeNoticeNotifyListener(String flag) {
        if (flag != null) {
            instance().mNotifies.remove(flag);
        }
    }

    public interface NoticeNotify {
        /**
         * 必须保证flagName唯一
         *
         * @return
         */
        public String getFlagName();

        /**
         * @param bundle
         * @param flag   mFlagName
         */
        public void onNoticeArrived(Bundle bundle, String flag);
    }

}
