package com.hyphenate.chatuidemo.db;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.ChatActivity;
import com.nordenix.yikuhouse.common.ILog;
import com.nordenix.yikuhouse.common.utils.LogoutUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.util.NetUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide singleton. It sets up the chat SDK through EaseUI, supplies user profiles and
 * settings, relays incoming messages as broadcasts, and handles chat login with retries.
 */
public class ChatHelper {

    /**
     * data sync listener
     */
    public interface DataSyncListener {
        /**
         * sync complete
         *
         * @param success true：data sync successful，false: failed to sync data
         */
        void onSyncComplete(boolean success);
    }

    protected static final String TAG = "ChatHelper";

    private static ChatHelper instance = null;
    private Context appContext;



    //登录失败后的重试次数
    private int reconnectionNum;

    private String userName;

    /**
     * 消息监听
     */
    protected EMMessageListener messageListener;

    private Map<String, String> GetedNameList = new HashMap<String, String>();

    /**
     * the global EaseUI instance
     */
    private EaseUI easeUI;


    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public synchronized static ChatHelper getInstance() {
        if (instance == null) {
            instance = new ChatHelper();
        }
        return instance;
    }


    /**
     * 初始化环信 SDK，并注册连接监听和消息监听
     */
    public void init(Context context) {
        EMOptions options = new EMOptions();

        // Everything that sets appContext and easeUI runs only when EaseUI init returns true.
        // Methods that use these fields need a successful init first.
        if (EaseUI.getInstance().init(context, options)) {
            appContext = context;

            easeUI = EaseUI.getInstance();
            ILog.e("HX", "\u8fde\u63a5\u76d1\u542c\u521d\u59cb\u5316\u597d\u4e86\u3002");
            EMClient.getInstance().addConnectionListener(new MyConnectionListener());

            // setEaseUIProviders dereferences easeUI, so it must come after the assignment above.
            setEaseUIProviders();

            registerMessageListener();


        }
    }


    protected void setEaseUIProviders() {
        // set user profile provider
        easeUI.setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {

            @Override
            public EaseUser getUser(String username) {
                return getUserInfo(username);
            }
        });

        // set options
        easeUI.setSettingsProvider(new EaseUI.EaseSettingsProvider() {

            @Override
            public boolean isMsgNotifyAllowed(EMMessage message) {

                return true;
            }

            @Override
            public boolean isMsgSoundAllowed(EMMessage message) {
                // The flag is read on every message, so a toggle change takes effect without
                // re-init. It defaults to true when never saved.
                boolean sounds = AppContext.getInstance().getSharedPreferences("ToggleButtonConfig", Context.MODE_PRIVATE).getBoolean("sounds", true);

                ILog.e("TaoTao", "  sounds     " + sounds);

                return sounds;
            }

            @Override
            public boolean isMsgVibrateAllowed(EMMessage message) {
                return true;
            }

            @Override
            public boolean isSpeakerOpened() {


                return true;
            }
        });
    }


    /**
     * set message listener *
     */
    protected void registerMessageListener() {
        messageListener = new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> list) {
                Log.e("onMessageReceived", "onMessageReceived  \u5728 ChatHelper \u88ab\u8c03\u7528\u4e86  ");
                //红点
                sendNotice("unread_msg_num");

                //红点
                refreshUIWithMessage();

                for (EMMessage message : list) {
                    // Any failure while reading attributes or caching is swallowed, so the
                    // notifier below still runs for that message.
                    try {
                        String friendsName = message.getStringAttribute("usernickname");
                        String friendUrl = message.getStringAttribute("avatar_url");
                        String friendId = message.getFrom();

                        UserInfoCacheSvc.createOrUpdate(friendId, friendsName, friendUrl);
                        ILog.e("HX", friendsName + "==" + friendId + "==" + friendUrl);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ChatHelper.getInstance().getNotifier().onNewMsg(message);


                }

            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> list) {

            }

            @Override
            public void onMessageReadAckReceived(List<EMMessage> list) {
                ChatHelper.this.updateUnreadLabel();

            }

            @Override
            public void onMessageDeliveryAckReceived(List<EMMessage> list) {

            }

            @Override
            public void onMessageChanged(EMMessage emMessage, Object o) {
            }
        };
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    /**
     * Sends a broadcast with action "yik_broadcast_refresh" and the given flag as a boolean extra
     * set to true.
     */
    protected void sendNotice(String flag) {
        Intent notice = new Intent();
        notice.setAction("yik_broadcast_refresh");
        Bundle bundle = new Bundle();
        bundle.putBoolean(flag, true);
        notice.putExtras(bundle);
        appContext.sendBroadcast(notice);

    }

    public EaseNotifier getNotifier() {
        return easeUI.getNotifier();
    }


    /**
     * 根据环信用户名获取昵称和头像：当前用户取自登录信息，其他用户取自本地缓存
     */
    private EaseUser getUserInfo(String username) {

        EaseUser user = null;
        if (username.equals(EMClient.getInstance().getCurrentUser())) {
            user = new EaseUser(username);
            user.setNick(AppContext.userinfo.getUserName());
            user.setAvatar("http://www.app-images.example/AppImage/" + AppContext.userinfo.getUserPicUrl());

        } else {
            UserApiModel userApiModel = UserInfoCacheSvc.getByChatUserName(username);

            if (userApiModel != null) {
                user = new EaseUser(username);
                user.setAvatar("http://www.app-images.example/AppImage/" + userApiModel.getHeadImg());
                // A nickname that is exactly one space is treated the same as an empty one.
                if (!TextUtils.isEmpty(userApiModel.getUsername()) && !(" ").equals(userApiModel.getUsername())) {
                    user.setNick(userApiModel.getUsername());
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append("zh****").append(username.substring(8, username.length()));
                    user.setNick(sb.toString());
                }

            }
        }

        return user;
    }


    /**
     * 刷新未读消息数量
     */
    public void refreshUIWithMessage() {
        // The count query runs on a new thread, and the broadcast is sent from that thread.
        new Thread(new Runnable() {
            public void run() {
                updateUnreadLabel();

            }
        }).start();
    }

    /**
     * update unread message count
     */
    public void updateUnreadLabel() {
        // Both branches send the same action. UnreadCount is a string extra, "0" when there is
        // nothing unread.
        int count = getUnreadMsgCountTotal();
        if (count > 0) {  //如果消息不为0 显示红点
            Intent intent = new Intent();
            intent.setAction("com.alexkear_yikuhouse.ACTION_Z_PICTURE");
            intent.putExtra("UnreadCount", "" + count);
            appContext.sendBroadcast(intent);
        } else {
            Intent intent = new Intent();
            intent.setAction("com.alexkear_yikuhouse.ACTION_Z_PICTURE");
            intent.putExtra("UnreadCount", "" + 0);
            appContext.sendBroadcast(intent);
        }
    }

    public void pushActivity(Activity activity) {
        easeUI.pushActivity(activity);
    }

    public void popActivity(Activity activity) {
        easeUI.popActivity(activity);
    }


    public int getUnreadMsgCountTotal() {
        return EMClient.getInstance().chatManager().getUnreadMsgsCount();
    }

    //登出环信账号
    public void LoginOutChat() {
        EMClient.getInstance().logout(false, new EMCallBack() {

            @Override
            public void onSuccess() {
                ILog.e("HX", "\u6210\u529f\u9000\u51fa\u73af\u4fe1");

            }

            @Override
            public void onProgress(int progress, String status) {
                ILog.e("HX", "status:" + status);
            }

            @Override
            public void onError(int code, String message) {
                ILog.e("HX", "message:" + message);
            }
        });

    }

    //登录环信账号
    public void LoginChat(final String userId, final boolean isSignIn) {
        //先登出
        EMClient.getInstance().logout(false, new EMCallBack() {

            @Override
            public void onSuccess() {
                //接入友盟统计
                if (isSignIn) {
                    MobclickAgent.onProfileSignIn("userID");
                }

                //将前两位字母转成小写，如 ZH063168 转成 zh063168
                userName = userId.substring(0, 2).toLowerCase() + userId.substring(2, userId.length());

                EMClient.getInstance().login(userName, "<chat-password>", emCallBack);

            }

            @Override
            public void onProgress(int progress, String status) {
                ILog.e("HX", "status:" + status);
            }

            @Override
            public void onError(int code, String message) {
                ILog.e("HX", "message:" + message);
            }
        });


    }

    //跳转到聊天页面
    public static void openChatActivity(Context origin, String ZhCode) {
        Intent intent = new Intent();
        intent.setClass(origin, ChatActivity.class);
        Bundle bundle = new Bundle();
        //将ZH023441 转成 zh023441
        String ChatId = ZhCode.substring(0, 2).toLowerCase() + ZhCode.substring(2, ZhCode.length());

        bundle.putString("userId", ChatId);
        bundle.putString("usernickname", AppContext.userinfo.getUserName());
        bundle.putString("avatar_url", AppContext.userinfo.getUserPicUrl());
        bundle.putString("token", AppContext.mDeviceToken);
        intent.putExtras(bundle);
        origin.startActivity(intent);
    }

    /**
     * 登录聊天服务器的回调，失败时最多重试 5 次
     */
    private EMCallBack emCallBack = new EMCallBack() {

        @Override
        public void onSuccess() {
            //同步加载群组
            EMClient.getInstance().groupManager().loadAllGroups();
            //同步会话
            EMClient.getInstance().chatManager().loadAllConversations();

            ILog.e("HX", "\u767b\u5f55\u804a\u5929\u670d\u52a1\u5668\u6210\u529f\uff01");
        }

        @Override
        public void onProgress(int progress, String status) {

        }

        ;

        @Override
        public void onError(int code, String message) {

            reconnectionNum++;
            ILog.e("HX", "code  :  " + code + "    message   : " + message);
            ILog.e("HX", "\u767b\u5f55\u804a\u5929\u670d\u52a1\u5668\u5931\u8d25\uff01");
            // The increment comes before the check, so a first failure plus five retries is the
            // most this allows. Retries reuse the userName set in LoginChat.
            if (reconnectionNum <= 5) {
                EMClient.getInstance().login(userName, "<chat-password>", emCallBack);
            }
        }
    };


    private class MyConnectionListener implements

            EMConnectionListener {

        protected void onUserException(String exception) {
            ILog.e("HX", "\u88ab\u6324\u4e0b\u4e86");
            //退出账号
            LogoutUtil.logout();
        }

        @Override
        public void onConnected() {

            ILog.e("HX", "onConnected \u4e00\u76f4\u8fde\u63a5");
        }

        @Override
        public void onDisconnected(final int error) {
            ILog.e("HX", "onDisconnected \u6ca1\u6709\u8fde\u63a5");
            // A removed account logs the user out of the app. A login on another device logs out
            // of chat first, then out of the app. Any other error only logs.
            if (error == EMError.USER_REMOVED) {
                onUserException("\u8d26\u53f7\u88ab\u79fb\u9664");
            } else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                LoginOutChat();

                onUserException("\u5e10\u53f7\u5728\u5176\u4ed6\u8bbe\u5907\u767b\u5f55");
            } else {
                if (NetUtils.hasNetwork(appContext)) {
                }
            }
        }
    }

}
