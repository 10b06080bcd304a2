/*
 * Lets a partner submit a room code and a check code for a room, with both fields pre-filled from
 * the clipboard when its text has the expected prefixed two-part form. The submit view checks that
 * both fields are non-empty before calling YikApi.developRoomRes with the base class's
 * netCallBack. A P6DevelopRoomModule result shows any error text, sends the "apply_city" notice,
 * and closes this screen and P6DetailsActivity; errors are shown as toasts. initWidget must find
 * the views before initData reads the clipboard and initListener wires the clicks, because both
 * use those views.
 */
package com.nordenix.yikuhouse.improve.partner.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.common.utils.CacheActivity;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.common.api.YikApi;
import com.nordenix.yikuhouse.improve.common.base.activities.BaseActivity;
import com.nordenix.yikuhouse.improve.partner.module.P6DevelopRoomModule;
import com.nordenix.yikuhouse.improve.utils.TLog;
import com.nordenix.yikuhouse.improve.widget.YikToast;
import com.nordenix.yikuhouse.view.CommonTopView;

public class P6DevelopActivity extends BaseActivity implements CommonTopView.IOnclickListener {

    /**
     * Room code input, filled from the clipboard or typed, and sent as the first code to
     * developRoomRes.
     */
    private EditText et_house_id;
    private CommonTopView topView;
    /**
     * Check code input, paired with et_house_id; both must be non-empty before a request is sent.
     */
    private EditText et_house_check;
    private TextView tv_submit;

    //剪切板管理工具类
    private ClipboardManager clipboardManager;

    @Override
    protected void netResultOnError(int tag, String error) {
        // The base class handles the error first; the message is then shown as a toast.
        super.netResultOnError(tag, error);
        YikToast.show(error);
    }

    @Override
    public void netResultOnSuccess(ParserResult result) {
        // Only a P6DevelopRoomModule ends the flow; any other result type is ignored here.
        if (result instanceof P6DevelopRoomModule) {
            P6DevelopRoomModule module = (P6DevelopRoomModule) result;
            String errorText = module.getErrortext();
            // Error text is shown when present, but the code still notifies and closes, so a
            // non-empty message does not stop the success path.
            if (!TextUtils.isEmpty(errorText)) {
                YikToast.show(module.getErrortext());
            }
            // Sends the notice, finishes this activity, then asks CacheActivity to finish
            // P6DetailsActivity as well.
            sendNotice("apply_city");
            finish();
            CacheActivity.getInstence().finishSingleActivityByClass(P6DetailsActivity.class);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_partner_develop;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        et_house_id = (EditText) findViewById(R.id.et_house_id);
        topView = (CommonTopView) findViewById(R.id.top_view);
        et_house_check = (EditText) findViewById(R.id.et_house_check);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        topView.setTitleText(getResources().getString(R.string.partner_house_d_title_right));
        // Gives initial focus to the submit view instead of either input field.
        tv_submit.requestFocus();
    }

    @Override
    protected void initData() {
        // The clipboard is read here and the result is written into et_house_id and
        // et_house_check, so initWidget must already have run.
        super.initData();
        // 解析剪切板数据
        getClipData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        topView.setIClickListener(this);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The room code is checked first, so when both fields are empty only the room-code
                // message appears; text is not trimmed, so a field holding only spaces passes.
                if (TextUtils.isEmpty(et_house_id.getText().toString())) {
                    YikToast.show(getResources().getString(R.string.partner_develop_house_id_no_null));
                } else if (TextUtils.isEmpty(et_house_check.getText().toString())) {
                    YikToast.show(getResources().getString(R.string.partner_develop_house_checkid_no_null));
                } else {
                    String roomCode = et_house_id.getText().toString();
                    String checkCode = et_house_check.getText().toString();
                    // Both codes are sent exactly as typed or pasted; the outcome comes back
                    // through netCallBack.
                    YikApi.developRoomRes(P6DevelopActivity.this, roomCode, checkCode, netCallBack);
                }
            }
        });
    }

    /**
     * 解析剪切板房源编号
     */
    private void getClipData() {
        // The clipboard is read once, when data is initialised; later clipboard changes are not
        // picked up while this screen is open.
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // getPrimaryClip returns null when there is no clip, which skips all parsing.
        ClipData clipData = clipboardManager.getPrimaryClip();
        if (clipData != null) {
            // Only the first item is read; its text is null for non-text clips, which becomes an
            // empty string and stops parsing.
            CharSequence clipText = clipData.getItemAt(0).getText();
            String clipData1 = clipText == null ? "" : clipText.toString();
            if (!TextUtils.isEmpty(clipData1)) {//剪切板内容不为空
                TLog.e("tag_dev", "clipData=" + clipData1);
                // Expected form is the fixed prefix, ':', room code, '-', a label, ':', check
                // code. E.g. prefix + ":12 34-code:56" gives two '-' parts, each with two ':'
                // pieces, so the room code is "1234" after space removal and the check code is
                // "56".
                if (clipData1.startsWith("房源编号")) {
                    String[] arry = clipData1.split("-");
                    // Any other count of '-' parts, such as a code that itself contains '-',
                    // leaves both fields untouched.
                    if (arry.length == 2) {
                        String hotelId = "";
                        String hotelCheckid = "";
                        // A part with no ':' or with more than one leaves that code empty, which
                        // blocks filling below.
                        if (arry[0].split(":").length == 2) {
                            hotelId = arry[0].split(":")[1];
                        }
                        if (arry[1].split(":").length == 2) {
                            hotelCheckid = arry[1].split(":")[1];
                        }
                        // Fields are filled only when both codes were found, so a half-parsed clip
                        // never overwrites just one field.
                        if (!TextUtils.isEmpty(hotelId) && !TextUtils.isEmpty(hotelCheckid)) {
                            // replaceAll removes only ASCII spaces; tabs and other whitespace stay
                            // in the codes.
                            hotelId = hotelId.replaceAll(" ","");
                            hotelCheckid = hotelCheckid.replaceAll(" ","");
                            et_house_id.setText(hotelId);
                            et_house_check.setText(hotelCheckid);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBackClick() {
        // Back in the top bar closes the screen without submitting.
        finish();
    }

    @Override
    public void onNextClick() {

    }

    @Override
    public String getFlagName() {
        return null;
    }

    @Override
    public void onNoticeArrived(Bundle bundle, String msgId) {

    }
}
