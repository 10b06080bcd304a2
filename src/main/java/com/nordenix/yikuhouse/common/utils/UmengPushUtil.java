/*
 * Wraps the Umeng PushAgent for the app: registration, turning push on or off, sound and vibration
 * modes, binding the user ID as an alias, and installing handlers for incoming and clicked
 * notifications. Every method fetches PushAgent.getInstance for the context it is given, so all
 * settings go to the agent that call returns. The global AppContext.isAcceptPush is set true only
 * by a successful enable, and it gates whether the extra key/value pairs of incoming messages are
 * acted on. AppContext.userinfo supplies the user ID and is updated and saved when verification
 * results arrive. Results reach other screens through broadcasts and NoticeSendUtil notices, not
 * return values.
 */
package com.nordenix.yikuhouse.common.utils;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.RecommondLikeHouseActivity;
import com.nordenix.yikuhouse.common.ILog;
import com.nordenix.yikuhouse.improve.common.base.BaseApplication;
import com.nordenix.yikuhouse.improve.coupon.activity.CouponActivity;
import com.nordenix.yikuhouse.improve.main.MainActivity;
import com.nordenix.yikuhouse.improve.utils.NoticeSendUtil;
import com.nordenix.yikuhouse.improve.utils.TLog;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

/**
 * @desc: 友盟推送的工具类
 */
public class UmengPushUtil {

    /**
     * 统计应用启动数据
     */
    public static void onAppStart(Context context) {
        // Reports the app launch to the SDK's start statistics on the agent for this context.
        PushAgent.getInstance(context).onAppStart();
    }

    /**
     * 注册应用到推送平台，并监听注册的结果
     * @param context
     */
    public static void registerUmeng(final Context context) {
        final PushAgent mPushAgent = PushAgent.getInstance(context);
        // Registration is asynchronous. The callback only logs the device token or the second
        // failure string, and the token is not stored here.
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                TLog.e("myToken","registerUmeng onSuccess  :  "+deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                TLog.e("myToken","registerUmeng onFailure  :  "+s1);
            }
        });
        // This runs right after register is queued, not after registration succeeds, and passes 30
        // seconds to the SDK's mute duration setting.
        mPushAgent.setMuteDurationSeconds(30);
    }

    /**
     * 关闭推送
     */
    public static void disable(Context context) {
        // Disabling is asynchronous and both outcomes are only logged. AppContext.isAcceptPush is
        // not touched here, so it keeps whatever value enable last set.
        PushAgent.getInstance(context).disable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                ILog.e("myToken", "关闭推送成功");
            }

            @Override
            public void onFailure(final String s, final String s1) {
                ILog.e("myToken", "关闭推送失败   s  :" + s + "   s1   :" + s1);
            }
        });
    }


    public static void enable(final Context context) {
        PushAgent.getInstance(context).enable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                // Only this first-attempt success sets the flag that lets getNotification act on
                // message extras.
                AppContext.isAcceptPush = true;
                ILog.e("myToken", "1111         重启推送成功");
            }

            @Override
            public void onFailure(final String s, final String s1) {
                // After a first failure, enable is retried exactly once. The retry's success only
                // logs and leaves isAcceptPush unchanged, and a retry failure is ignored. The
                // failure log below runs as soon as the retry is issued, before the retry's result
                // arrives.
                PushAgent.getInstance(context).enable(new IUmengCallback() {
                    @Override
                    public void onSuccess() {
                        ILog.e("myToken", "222         重启推送成功");
                    }
                    @Override
                    public void onFailure(String s, String s1) {
                    }
                });
                ILog.e("myToken", "重启推送失败   s  :" + s + "   s1   :" + s1);
            }
        });
    }

    /**
     * 设置客户端接收SDK消息响声
     */
    public static void setNotificationPlaySound(Context content,int mode) {
        // The mode int is passed straight to the SDK with no range check here; the vibrate setter
        // below works the same way.
        PushAgent pushAgent  = PushAgent.getInstance(content);
        pushAgent.setNotificationPlaySound(mode);
    }

    /**
     * 设置客户端接收的SDK消息震动
     */
    public static void setNotificationPlayVibrate(Context content,int mode) {
        PushAgent pushAgent = PushAgent.getInstance(content);
        pushAgent.setNotificationPlayVibrate(mode);
    }

    /**
     * 调用API添加一个别名
     */
    public static void addAlias(final Context context) {
        // Alias binding runs on a new thread, so the method returns at once and the result shows
        // up only in the callback log.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Binds the current user ID under the alias type "EKuHotel". If
                    // AppContext.userinfo is null, getUserID throws a NullPointerException, which
                    // the catch prints instead of letting the thread die.
                    PushAgent.getInstance(context).addAlias(AppContext.userinfo.getUserID(), "EKuHotel", new UTrack.ICallBack(){
                        @Override
                        public void onMessage(boolean b, String s) {
                            ILog.e("UmengPush addAlias","s : "+s+"     boolean : "+b);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 添加自定义通知处理事件
     */
    public static void addUmengMsgHandler() {
        // The handlers use the application instance, not a caller's context, and both are
        // installed on the agent only at the end of this method.
        final AppContext context = AppContext.getInstance();
        ILog.e("myToken", "初始化messageHandler");
        PushAgent mPushAgent = PushAgent.getInstance(context);
        //设置通知消息的处理
        UmengMessageHandler messageHandler = new UmengMessageHandler() {

            @Override
            public Notification getNotification(Context context, UMessage message) {
                ILog.e("myToken", "进入到自定义推送里面了");
                // Every path returns the SDK's default notification. The flag and the extra map
                // only decide whether side effects run first.
                if (AppContext.isAcceptPush) {
                    ILog.e("myToken", "更里面点");
                    if (message.extra == null) {
                        ILog.e("myToken", "extra为空");
                        return super.getNotification(context, message);
                    } else {
                        // Each extra entry is checked against every key test below independently,
                        // with plain ifs rather than else-if. All tests are skipped when
                        // AppContext.userinfo is null. For example, extras {proxy=1, order=0} set
                        // proxy to 1, save it and broadcast, then send the two order broadcasts
                        // but not the refresh notices.
                        for (Map.Entry<String, String> entry : message.extra.entrySet()) {
                            String key = entry.getKey();
                            String value = entry.getValue();
                            ILog.e("myToken", "key" + key + "::::value" + value);
                            if (AppContext.userinfo != null) {
                                // A key equal to the user's own ID with value "1" sets the grade
                                // to "1". The user info is then saved under "yiku"/"userinfo"
                                // before listeners are told by broadcast.
                                if (key.equals(AppContext.userinfo.getUserID())) {
                                    if (value.equals("1")) {
                                        //审核成功
                                        AppContext.userinfo.setGrade("1");
                                        SPUtils.saveObject(context,
                                                "yiku", "userinfo", AppContext.userinfo);
                                        Intent intent_bro = new Intent();
                                        intent_bro.setAction("com.nordenix.yikuhouse.VERIFY_HOST_SUCCESS");
                                        context.sendBroadcast(intent_bro);
                                    }
                                }
                                if (key.equals("proxy")) {
                                    if (value.equals("1")) {
                                        //审核经纪人成功
                                        AppContext.userinfo.setProxy(1);
                                        SPUtils.saveObject(context,
                                                "yiku", "userinfo", AppContext.userinfo);
                                        Intent intent_bro = new Intent();
                                        intent_bro.setAction("com.nordenix.yikuhouse.VERIFY_AGENT_SUCCESS");
                                        context.sendBroadcast(intent_bro);
                                    }
                                }
                                if (key.equals("Lightning")) {
                                    //组单推荐
                                    //房客端有订单变化 刷新房客订单页面
                                    NoticeSendUtil.sendNotice(context, "guest_order_refresh");
                                }
                                // Refresh notices go out only for value "1", but the two
                                // broadcasts below are sent for any value of this key.
                                if (key.equals("order")) {
                                    //订单状态有变化 房客端房主端都刷新
                                    if ("1".equals(value)) {
                                        NoticeSendUtil.sendNotice(context,
                                                "guest_order_refresh",
                                                "host_order_refresh");
                                    }
                                    Intent intent1 = new Intent();
                                    intent1.setAction("com.nordenix.yikuhouse.ORDER_STATUS_CHANGED_DATA");
                                    context.sendBroadcast(intent1);
                                    Intent intent = new Intent();
                                    intent.setAction("com.alexkear_yikuhouse.ACTION_SAVE_INFORMATION");
                                    context.sendBroadcast(intent);
                                }
                                // Any of the four room-related keys triggers the same house list
                                // refresh, whatever its value.
                                if (key.equals("room") || "room_check_y".equals(key) || "room_check_n".equals(key)
                                        || "ae_room_check_n".equals(key)) {
                                    // 房源审核 刷新房源列表
                                    NoticeSendUtil.sendNotice(context, "house_resource_refresh");
                                }
                                if ("companyCard".equals(key)) {
                                    //企业房通过
                                    if ("1".equals(value)) {
                                        //银行卡更换
                                        NoticeSendUtil.sendNotice(context, "bank_card_change");
                                    }
                                }
                            }
                        }
                        // Reached after all entries have been processed.
                        return super.getNotification(context, message);
                    }
                } else {
                    return super.getNotification(context, message);
                }
            }
        };
        //设置对于通知的点击之后的运行
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage message) {
                ILog.e("myToken", "处理推送 点击  key");
                //处理过程
                if (message.extra != null) {
                    // Each entry can open a screen, so a message that carries several matching
                    // keys starts several activities in turn.
                    for (Map.Entry<String, String> entry : message.extra.entrySet()) {
                        if ("room_check_y".equals(entry.getKey()) ||
                                "room_check_n".equals(entry.getKey()) ||
                                "ae_room_check_n".equals(entry.getKey())) {
                            // Starting an activity from a context that is not an Activity requires
                            // FLAG_ACTIVITY_NEW_TASK, which every launch in this handler adds.
                            Intent intent_room = new Intent(context, MainActivity.class);
                            // click_origin 4 and the change_host notice are set before the launch.
                            // is_host_mode is set only after startActivity and the resource
                            // notices.
                            BaseApplication.set("click_origin", 4);
                            NoticeSendUtil.sendNotice(context, "change_host");
                            intent_room.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent_room);
                            //房源审核
                            if ("ae_room_check_n".equals(entry.getKey()) ||
                                    "room_check_n".equals(entry.getKey())) {
                                //房源被拒审核   通知房源列表变到待上架 刷新房源审核
                                NoticeSendUtil.sendNotice(context, "resource_change_outline");
                                NoticeSendUtil.sendNotice(context, "resource_change_check");
                            } else {
                                //已上架
                                NoticeSendUtil.sendNotice(context, "resource_change_online");
                            }
                            BaseApplication.set("is_host_mode", true);
                        } else if ("Lightning".equals(entry.getKey())) {
                            Intent intent1 = new Intent(context, RecommondLikeHouseActivity.class);
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The Lightning value is passed on as the orderId extra.
                            intent1.putExtra("orderId", entry.getValue());
                            context.startActivity(intent1);
                        } else if ("coupon_id".equals(entry.getKey())) {
                            Intent intent2 = new Intent(context, CouponActivity.class);
                            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Bundle bundle = new Bundle();
                            // The coupon screen receives page_type 5 and the current user's ID.
                            bundle.putInt("page_type", 5);
                            bundle.putString("user_id", AppContext.getUserInfo().getUserID());
                            intent2.putExtras(bundle);
                            context.startActivity(intent2);
                        }
                    }
                }
            }
        };
        // Custom message and click handling applies only once these two setters have run.
        mPushAgent.setMessageHandler(messageHandler);
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
    }
}
