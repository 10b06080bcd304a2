package com.nordenix.yikuhouse.common.utils;

import android.app.Activity;

import com.nordenix.yikuhouse.improve.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的界面, 以便一次关闭多个
 */
public class CacheActivity {

    private static CacheActivity instance;
    private final List<Activity> activities = new ArrayList<>();

    private CacheActivity() {
    }

    public static synchronized CacheActivity getInstence() {
        if (instance == null) {
            instance = new CacheActivity();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /** 关闭所有界面 */
    public synchronized void finishActivity() {
        for (Activity a : new ArrayList<>(activities)) {
            finish(a);
        }
        activities.clear();
    }

    /** 关闭除 cls 以外的所有界面 */
    public synchronized void finishOtherActivity(Class<?> cls) {
        finishExcept(cls, null);
    }

    /** 关闭除 cls 和主界面以外的所有界面 */
    public synchronized void finishOtherActivityExceptMainActivity(Class<?> cls) {
        finishExcept(cls, MainActivity.class);
    }

    /** 移出记录并关闭该界面 (已关闭的只移出) */
    public synchronized void finishSingleActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            finish(activity);
        }
    }

    /** 关闭所有 cls 的界面 */
    public synchronized void finishSingleActivityByClass(Class<?> cls) {
        for (Activity a : new ArrayList<>(activities)) {
            if (a.getClass().equals(cls)) {
                activities.remove(a);
                finish(a);
            }
        }
    }

    private void finishExcept(Class<?> keep, Class<?> keep2) {
        for (Activity a : new ArrayList<>(activities)) {
            if (!a.getClass().equals(keep) && !a.getClass().equals(keep2)) {
                activities.remove(a);
                finish(a);
            }
        }
    }

    private static void finish(Activity a) {
        // A destroyed activity (e.g. from its own onDestroy) is only forgotten.
        if (!a.isFinishing() && !a.isDestroyed()) {
            a.finish();
        }
    }
}
