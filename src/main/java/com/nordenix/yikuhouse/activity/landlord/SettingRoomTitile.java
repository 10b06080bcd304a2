/*
 * Lets a landlord view and change a room's title. initData reads the room ID and requests the
 * current title from the server, and a second request saves the edited text when the save button
 * is tapped. Both network callbacks only post message codes to mHandler, and mHandler is the only
 * place that touches the views. The input is capped at 22 characters, with a used/22 counter. If
 * the server reports the new title as still pending, the field is locked and the save button is
 * hidden; a successful save broadcasts a refresh notice and closes the screen.
 */
package com.nordenix.yikuhouse.activity.landlord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.InputUtil;
import com.nordenix.yikuhouse.common.utils.LogoutUtil;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.utils.TDevice;

/**
 * 更改房源标题
 *
 */

public class SettingRoomTitile extends BaseActivity{
    private Context mContext;
    private ImageView back;
    private TextView tv_show_details,tv_default_title,tv_surplusu_num;
    private EditText et_input_content;
    private FrameLayout default_title_bar;
    private int theRoomID,surplusNum;
    /**
     * title is shadowed by a local in onClick; titleup holds the review flag and theNewRoomTitle
     * holds the title from the last fetch.
     */
    private String title,titleup,theNewRoomTitle;
    /**
     * Message codes for mHandler. Each one is matched by a case in handleMessage, so a new code
     * needs a new case there.
     */
    private static final int surplusunmber = 0;
    private static final int surplusunmberzero = 1;
    private static final int savefailed = 2;
    private static final int savesuccess = 3;
    private static final int changeroomtitlesuccess = 4;
    private static final int handlerloginfail = 5;
    private static final int changeroomtitlesuccesssecond = 6;

    /**
     * Re-applied on every resume, so the shared title bar always shows this screen's caption and
     * the save label.
     */
    @Override
    protected void onResume() {
        super.onResume();
        default_title_bar.setVisibility(View.VISIBLE);
        tv_default_title.setText("标题");
        tv_show_details.setText("保存");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                TDevice.hideSoftKeyboard(et_input_content);
                finish();
                break;
            case R.id.tv_show_details:{
                // Trimming first means input made only of spaces counts as empty, gets a toast and
                // sends no request.
                String title = et_input_content.getText().toString().trim();
                if (title != null && !title.equals("")){
                    EditRoomTitle(""+theRoomID,title);
                }else {
                    ToastTools.showToast(mContext,"请撰写您的房间标题");
                }
            }
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.set_room_title_layout);
        mContext = this;
    }

    @Override
    public void findView() {
        default_title_bar = (FrameLayout)findViewById(R.id.default_title_bar);
        tv_default_title = (TextView)findViewById(R.id.tv_default_title);
        tv_show_details = (TextView)findViewById(R.id.tv_show_details);
        back = (ImageView) findViewById(R.id.back);
        et_input_content = (EditText)findViewById(R.id.et_input_content);
        tv_surplusu_num = (TextView)findViewById(R.id.tv_surplusu_num);
        default_title_bar.setBackgroundColor(getResources().getColor(R.color.color_theme));
    }

    @Override
    public void initData() {
        // Needs the launching Intent to carry extras; if the RoomID key is missing, getInt returns
        // 0.
        theRoomID = getIntent().getExtras().getInt("RoomID");
        // The "Title" type asks the server for the title field; the reply fills the input through
        // mHandler.
        ModifyRoomTitle(""+theRoomID,"Title");
    }

    @Override
    public void initListener() {
        back.setOnClickListener(this);
        tv_show_details.setOnClickListener(this);
        // The limit of 22 has to match the 22 written into the counter text in handleMessage.
        et_input_content.addTextChangedListener(new MaxLengthWatcher(22, et_input_content));
    }

    /**
     * This handler is created during field initialisation on the main thread, so handleMessage
     * runs on the UI thread. The length watcher and the network callbacks post here instead of
     * touching views directly.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case surplusunmber:
                    // surplusNum holds the characters left, so the counter shows the characters
                    // used; for example, 5 typed gives 17 left and "5/22".
                    tv_surplusu_num.setText((22 - surplusNum)+"/22");
                    break;
                case surplusunmberzero:
                    tv_surplusu_num.setText("22/22");
                    // Runs when no characters are left and keeps the field focusable, so the user
                    // can still delete at the limit.
                    et_input_content.setFocusable(true);
                    et_input_content.setFocusableInTouchMode(true);
                    break;
                case savefailed:
                    ToastTools.showToast(mContext,"可能没做修改，保存失败！");
                    break;
                case savesuccess:{
                    ToastTools.showToast(mContext,"保存成功！");
                    Intent notice = new Intent();
                    // Other screens listening for this action refresh their room data when they
                    // see the update_room_msg flag. The keyboard is hidden before finish so it
                    // does not stay open over the previous screen.
                    notice.setAction("yik_broadcast_refresh");
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("update_room_msg", true);
                    notice.putExtras(bundle);
                    sendBroadcast(notice);
                    TDevice.hideSoftKeyboard(et_input_content);
                    finish();
                    break;
                }
                case changeroomtitlesuccess:
                    et_input_content.setText(theNewRoomTitle);
                    break;
                case handlerloginfail:
                    LogoutUtil.logout();
                    break;
                case changeroomtitlesuccesssecond:
                    // A title still under review is shown with a suffix. Editing is disabled and
                    // the save button removed, so another save cannot be sent while review is
                    // pending.
                    et_input_content.setText(theNewRoomTitle+"(新标题正在审核中)");
                    et_input_content.setEnabled(false);
                    et_input_content.setFocusable(false);
                    tv_show_details.setVisibility(View.GONE);

                    break;
            }
        }
    };

    /**
     * Cuts the text back to maxLen and reports the remaining count to mHandler.
     */
    class MaxLengthWatcher implements TextWatcher { //输入字符限制
        private int maxLen = 0;
        private EditText editText = null;

        public MaxLengthWatcher(int maxLen, EditText editText) {
            this.maxLen = maxLen;
            this.editText = editText;
        }

        @Override
        public void afterTextChanged(Editable arg0) {
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Editable editable = editText.getText();
            int len = editable.length();

            // setText resets the cursor, so the old selection end is captured first and clamped
            // afterwards. For example, 24 characters with the cursor at 24 become 22 characters
            // with the cursor at 22. setText also calls this watcher again, but that nested call
            // sees 22 characters and skips the cut.
            if (len > maxLen)
            {
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                //截取新字符串
                String newStr = str.substring(0,maxLen);
                editText.setText(newStr);
                editable = editText.getText();
                //新字符串的长度
                int newLen = editable.length();
                //旧光标位置超过字符串长度
                if(selEndIndex > newLen)
                {
                    selEndIndex = editable.length();
                }
                //设置新光标所在的位置
                Selection.setSelection(editable, selEndIndex);

            }
            // Counted from the sequence passed to this callback. At zero or below, a second
            // message also updates the counter to 22/22.
            surplusNum = 22 - s.length();
            mHandler.sendEmptyMessage(surplusunmber);
            if (surplusNum == 0 || surplusNum < 0){
                mHandler.sendEmptyMessage(surplusunmberzero);
            }
        }
    }
    /**
     * Checks connectivity first and shows a toast instead when offline. AppContext.userinfo must
     * be non-null here because its token signs the request.
     */
    private void EditRoomTitle(String RoomID, String Title){
        if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE){
            ServerDataManager.getInstance(mContext).SettingRoomTitle(RoomID, Title, AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {
                @Override
                public void onResultFailed() {

                }

                @Override
                public void onResultError(int errorCode, String errorText) {
                    // Error code 1 clears the saved and in-memory user info, then logs out on the
                    // UI thread through the handler.
                    if (errorCode == 1){
                        try {
                            SPUtils.saveObject(mContext,
                                    "yiku",
                                    "userinfo", null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AppContext.userinfo = null;
                        mHandler.sendEmptyMessage(handlerloginfail);
                    }
                    // Code 0 and code 1 are excluded here, so only other codes show the
                    // save-failed toast.
                    if (errorCode != 1 && errorCode != 0){
                        mHandler.sendEmptyMessage(savefailed);
                    }
                }

                @Override
                public void onResult(ParserResult result) {
                    // Only status 0 together with error code 0 counts as saved; any other result
                    // shows nothing.
                    if (result != null && result.getStatus() == 0){
                        if (result.getErrorcode() == 0){
                            mHandler.sendEmptyMessage(savesuccess);
                        }
                    }
                }
            });
        }else {
            ToastTools.showToast(mContext,"请检查网络设置");
        }
    }

    /**
     * Loads the room's current title and review flag; Type selects which field the server returns.
     */
    private void ModifyRoomTitle(String RoomID,String Type){
        if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE){
            ServerDataManager.getInstance(mContext).modifyHouseTitleAndDescription(RoomID, Type, AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {
                @Override
                public void onResultFailed() {

                }

                @Override
                public void onResultError(int errorCode, String errorText) {
                    // Handles error code 1 the same way as the save request; other error codes are
                    // ignored.
                    if (errorCode == 1){
                        try {
                            SPUtils.saveObject(mContext,
                                    "yiku",
                                    "userinfo", null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AppContext.userinfo = null;
                        mHandler.sendEmptyMessage(handlerloginfail);
                    }
                }

                @Override
                public void onResult(ParserResult result) {
                    if (result != null && result.getStatus() == 0){
                        // Both values are stored in fields so that handleMessage can read
                        // theNewRoomTitle on the UI thread.
                        theNewRoomTitle = result.getRoomTitle();
                        titleup = result.getTitleUp();
                        // Only "0" and "1" with a non-null title change the UI; any other reply
                        // leaves the field empty and editable.
                        if (titleup.equals("0") && theNewRoomTitle != null){//新标题审核中
                            mHandler.sendEmptyMessage(changeroomtitlesuccesssecond);
                        }else if (titleup.equals("1")&& theNewRoomTitle != null){//已审核
                            mHandler.sendEmptyMessage(changeroomtitlesuccess);
                        }
                    }
                }
            });
        }else {
            ToastTools.showToast(mContext,"请检查网络连接");
        }
    }

    /**
     * Consumes Enter key events and closes the soft keyboard, so the input never gets a line break
     * and Enter does not trigger other handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if(event.getKeyCode()== KeyEvent.KEYCODE_ENTER){
            InputUtil.closeSoftInput(this);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
