/*
 * One-to-one text chat screen for the chat user named in the extras. It takes its title from the
 * local profile cache and listens to the chat SDK for incoming messages. After every arrival or
 * successful send it rebuilds its list from the SDK conversation and marks the peer's messages
 * read. Sent messages carry the sender's nickname and avatar as attributes. The message listener
 * is added in initData and removed in onDestroy, and the screen registers with ChatHelper between
 * onResume and onPause.
 */
package com.nordenix.yikuhouse;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.db.ChatHelper;
import com.hyphenate.chatuidemo.db.UserApiModel;
import com.hyphenate.chatuidemo.db.UserInfoCacheSvc;
import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.common.base.BaseApplication;
import com.nordenix.yikuhouse.improve.common.base.activities.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 与某个用户的聊天：显示会话消息，输入并发送文字消息。
 * Extras：userId（对方聊天用户名）、usernickname、avatar_url（自己的昵称、头像，随消息发给对方）。
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {
    private String mUserId;
    private String mNickName;
    private String mAvatarUrl;

    private TextView mTvBack;
    private TextView mTvTitle;
    private ListView mLvMessages;
    private EditText mEtInput;
    private Button mBtnSend;

    /**
     * Local copy of the conversation's messages backing the adapter; only refreshMessages changes
     * it, and it does so on the UI thread.
     */
    private final List<EMMessage> mMessages = new ArrayList<EMMessage>();
    private MessageAdapter mAdapter;

    private EMMessageListener mMessageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            // Posted to the UI thread because refreshMessages touches the adapter and the list
            // view.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshMessages();
                }
            });
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {
        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> list) {
        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> list) {
        }

        @Override
        public void onMessageChanged(EMMessage emMessage, Object o) {
        }
    };

    @Override
    protected boolean initBundle(Bundle bundle) {
        if (bundle != null) {
            mUserId = bundle.getString("userId");
            mNickName = bundle.getString("usernickname");
            mAvatarUrl = bundle.getString("avatar_url");
        }
        // 没有聊天对象时关闭界面
        return !TextUtils.isEmpty(mUserId) && super.initBundle(bundle);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mTvBack = (TextView) findViewById(R.id.chat_tv_back);
        mTvTitle = (TextView) findViewById(R.id.chat_tv_title);
        mLvMessages = (ListView) findViewById(R.id.chat_lv_messages);
        mEtInput = (EditText) findViewById(R.id.chat_et_input);
        mBtnSend = (Button) findViewById(R.id.chat_btn_send);
        mAdapter = new MessageAdapter();
        mLvMessages.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // 标题：本地缓存的对方昵称，没有则显示聊天用户名
        String title = mUserId;
        UserApiModel user = UserInfoCacheSvc.getByChatUserName(mUserId);
        // A missing, empty or single-space nickname falls back to the chat user name, e.g. a
        // cached nickname of " " shows the ID instead.
        if (user != null && !TextUtils.isEmpty(user.getUsername()) && !" ".equals(user.getUsername())) {
            title = user.getUsername();
        }
        mTvTitle.setText(title);
        // Registered here and removed in onDestroy, so incoming messages refresh this screen for
        // as long as it exists.
        EMClient.getInstance().chatManager().addMessageListener(mMessageListener);
        refreshMessages();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTvBack.setOnClickListener(this);
        mBtnSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_tv_back:
                finish();
                break;
            case R.id.chat_btn_send:
                sendText();
                break;
        }
    }

    private void sendText() {
        // Trimmed first, so input made only of spaces sends nothing.
        String text = mEtInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(text, mUserId);
        // 对方收到后据此缓存自己的昵称和头像
        message.setAttribute("usernickname", mNickName);
        message.setAttribute("avatar_url", mAvatarUrl);
        // The input is cleared only on success, so text that failed to send stays in the box for
        // another try.
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mEtInput.setText("");
                        refreshMessages();
                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseApplication.showToast("消息发送失败");
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        // The screen updates only through the status callback above.
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * 重新读取会话消息，并把对方的消息标为已读
     */
    private void refreshMessages() {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(mUserId);
        // Rebuilt from scratch on every call instead of appended to, so repeated refreshes never
        // duplicate entries.
        mMessages.clear();
        if (conversation != null) {
            mMessages.addAll(conversation.getAllMessages());
            // Marking read and updating the unread badge happen only when something is unread,
            // which spares the helper a call on every refresh.
            if (conversation.getUnreadMsgCount() > 0) {
                conversation.markAllMessagesAsRead();
                ChatHelper.getInstance().updateUnreadLabel();
            }
        }
        mAdapter.notifyDataSetChanged();
        if (!mMessages.isEmpty()) {
            // Scrolls to the newest message, e.g. with 12 messages it selects position 11.
            mLvMessages.setSelection(mMessages.size() - 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with popActivity in onPause, so ChatHelper holds this screen only while it is in
        // the foreground.
        ChatHelper.getInstance().pushActivity(this);
    }

    @Override
    protected void onPause() {
        ChatHelper.getInstance().popActivity(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removed before teardown so SDK callbacks stop posting refreshes to a destroyed screen.
        EMClient.getInstance().chatManager().removeMessageListener(mMessageListener);
        super.onDestroy();
    }

    @Override
    public void netResultOnSuccess(ParserResult result) {

    }

    @Override
    public void onNoticeArrived(Bundle bundle, String flag) {

    }

    @Override
    public String getFlagName() {
        return null;
    }

    /**
     * Builds rows in code, each a FrameLayout holding one TextView bubble, and reuses them through
     * convertView.
     */
    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mMessages.size();
        }

        @Override
        public Object getItem(int position) {
            return mMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as IDs, so IDs are not stable across refreshes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout row = (FrameLayout) convertView;
            TextView tv;
            if (row == null) {
                row = new FrameLayout(ChatActivity.this);
                // 8 dp in pixels, e.g. 16 px at density 2.0; the row gets half of it vertically (8
                // px), and the bubble gets all of it on each side.
                int pad = (int) (8 * getResources().getDisplayMetrics().density);
                row.setPadding(pad, pad / 2, pad, pad / 2);
                tv = new TextView(ChatActivity.this);
                tv.setPadding(pad, pad, pad, pad);
                tv.setTextSize(15);
                row.addView(tv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                // A recycled row was built by this adapter, so its only child is the bubble
                // TextView.
                tv = (TextView) row.getChildAt(0);
            }
            EMMessage message = mMessages.get(position);
            // 自己发出的靠右，对方发来的靠左
            boolean mine = !mUserId.equals(message.getFrom());
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tv.getLayoutParams();
            // Gravity and colours are set on every bind because a recycled row keeps the previous
            // message's alignment and colours.
            lp.gravity = mine ? Gravity.RIGHT : Gravity.LEFT;
            tv.setLayoutParams(lp);
            tv.setBackgroundColor(mine ? Color.parseColor("#00BCD5") : Color.WHITE);
            tv.setTextColor(mine ? Color.WHITE : Color.parseColor("#333333"));
            tv.setText(message.getBody().getMessage());
            return row;
        }
    }
}
