/*
 * Collects an identity card's front and back photos plus the holder's name and number, then
 * submits them for verification. Tapping a photo slot sets mForward or mBack and opens a one-image
 * picker. onActivityResult uploads the chosen file at once, keeps the returned URL in mForwardPath
 * or mBackPath and shows the local image in that slot. Submit requires both URLs, a name and an
 * 18-character number, and sends the two URLs joined by a comma. A shared loading dialog is shown
 * for each request and dismissed on completion or error.
 */
package com.nordenix.yikuhouse.activity.selfcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.constant.Constant;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.common.api.HttpServerManager;
import com.nordenix.yikuhouse.improve.common.base.activities.BaseActivity;
import com.nordenix.yikuhouse.improve.common.bean.base.BaseResultEntity;
import com.nordenix.yikuhouse.view.CommonTopView;
import com.nordenix.yikuhouse.view.DialogLoading;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.imnjh.imagepicker.SImagePicker;

import java.util.ArrayList;

import rx.Subscriber;

public class IDCardUploadActivity extends BaseActivity
        implements View.OnClickListener {
    private CommonTopView common_top;
    private ImageView iv_forward;
    private ImageView iv_back;
    private TextView tv_submit;
    private Context mContext;
    private EditText et_id_card;
    private EditText et_username;
    private ImageView iv_clear_id_card;
    private ImageView iv_clear_username;
    private LinearLayout ll_container;
    private String idCard;
    private String username;
    /**
     * Marks which slot the next upload result belongs to; onClick sets exactly one of the two, and
     * the flag is cleared once its upload succeeds.
     */
    private boolean mForward;
    private boolean mBack;
    private DialogLoading mDialogLoading;
    /**
     * Server URLs of the uploaded images, null until that side's upload returns result 0; submit
     * needs both.
     */
    private String mForwardPath;
    private String mBackPath;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_forword:
                mForward = true;
                mBack = false;
                openPic();
                break;
            case R.id.iv_back:
                mBack = true;
                mForward = false;
                openPic();
                break;
            case R.id.tv_no_flash_submit:
                //上传身份证
                if (!judgeIdCardAndName() && AppContext.userinfo != null) {
                    mDialogLoading.showLoading(this, "正在提交...");
                    HttpServerManager.getInstance()
                            .verifyIdCard(username, idCard, mForwardPath + "," + mBackPath, new Subscriber<String>() {
                                @Override
                                public void onCompleted() {
                                    mDialogLoading.dismissLoading();
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    mDialogLoading.dismissLoading();
                                }

                                @Override
                                public void onNext(String s) {
                                    // The response is parsed with fastjson; result 0 means the
                                    // submission was accepted.
                                    BaseResultEntity resultEntity = JSONObject.parseObject(s,
                                            new TypeReference<BaseResultEntity>() {
                                            });
                                    if (resultEntity.getResult() == 0) {
                                        // Success posts the upload_id_pic_success notice and
                                        // closes the screen. Failure shows a toast and also closes
                                        // it, so a retry means opening the screen again.
                                        sendNotice("upload_id_pic_success");
                                        finish();
                                    } else {
                                        ToastTools.showToast(IDCardUploadActivity.this, "上传失败");
                                        finish();
                                    }
                                }
                            });
                }

                break;
            case R.id.iv_delete_id_number:
                et_id_card.setText("");
                break;
            case R.id.iv_delete_username:
                et_username.setText("");
                break;

        }
    }

    /**
     * Single-image picker with a camera option and request code REQUEST_CODE_IMAGE.
     * onActivityResult acts on any RESULT_OK without checking the request code.
     */
    private void openPic() {
        SImagePicker.from(this)
                .maxCount(1)
                .pickText(R.string.add)
                .rowCount(3)
                .showCamera(true)
                .pickMode(1)
                .forResult(Constant.REQUEST_CODE_IMAGE);
    }

    /**
     * 验证身份证正确性
     *
     * @return true 表示校验未通过
     */
    private boolean judgeIdCardAndName() {
        // Starts as true and is cleared only when every check passes. The order is front URL, back
        // URL, name, then number, and the first failure shows its toast.
        boolean hasError = true;
        // The name is not trimmed, so a name of only spaces passes the empty check; the number
        // below is trimmed.
        username = et_username.getText().toString();
        if (TextUtils.isEmpty(mForwardPath)) {
            ToastTools.showToast(mContext, "请上传身份证正面");
        } else if (TextUtils.isEmpty(mBackPath)) {
            ToastTools.showToast(mContext, "请上传身份证反面");
        } else if (username == null || username.equals("")) {
            ToastTools.showToast(mContext, "请输入姓名");
        } else {
            idCard = et_id_card.getText().toString().trim();
            if (idCard == null || idCard.equals("")) {
                ToastTools.showToast(mContext, "请输入证件号码");
            } else if (idCard.length() != 18 || !StringUtil.vId(idCard)) {
                ToastTools.showToast(mContext, "身份证号码不正确");
            } else {
                //身份证格式正确
                hasError = false;
            }
        }
        return hasError;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        common_top = (CommonTopView) findViewById(R.id.common_top);
        iv_forward = (ImageView) findViewById(R.id.iv_forword);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_submit = (TextView) findViewById(R.id.tv_no_flash_submit);
        et_id_card = (EditText) findViewById(R.id.et_id_card);
        et_username = (EditText) findViewById(R.id.et_username);
        iv_clear_id_card = (ImageView) findViewById(R.id.iv_delete_id_number);
        iv_clear_username = (ImageView) findViewById(R.id.iv_delete_username);
        ll_container = (LinearLayout) findViewById(R.id.ll_input_container);
    }


    @Override
    protected int getContentView() {
        // mContext is assigned here, and later toasts use it.
        mContext = this;
        return R.layout.activity_idcard_upload_layout;
    }

    @Override
    public void initData() {
        common_top.setTitleText("身份证认证");
        common_top.setIClickListener(new CommonTopView.IOnclickListener() {

            @Override
            public void onNextClick() {

            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        // One dialog instance serves both the photo uploads and the submit.
        mDialogLoading = new DialogLoading();
    }

    @Override
    public void initListener() {
        iv_forward.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        iv_clear_id_card.setOnClickListener(this);
        iv_clear_username.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            mDialogLoading.showLoading(this, "图片上传中...");
            // The picker returns paths under EXTRA_RESULT_SELECTION; only the first is used, which
            // matches maxCount(1).
            final ArrayList<String> picArr = data.getStringArrayListExtra("EXTRA_RESULT_SELECTION");
            HttpServerManager.getInstance()
                    .uploadIdCard(picArr.get(0), AppContext.userinfo.getUserID(), "", new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                            mDialogLoading.dismissLoading();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            mDialogLoading.dismissLoading();
                        }

                        @Override
                        public void onNext(String s) {
                            BaseResultEntity subjectResult = JSONObject.parseObject(s, new TypeReference<BaseResultEntity>() {
                            });
                            // If the result is not 0, the slot flag stays set and the slot keeps
                            // its previous URL and image.
                            if (subjectResult.getResult() == 0) {
                                if (mForward) {
                                    mForward = false;
                                    mForwardPath = subjectResult.getPicUrl();
                                    // Draws the local file rather than the returned URL. Both
                                    // caches are skipped so that a newly picked file is decoded
                                    // fresh instead of reusing an earlier image.
                                    Glide.with(AppContext.getInstance())
                                            .load(picArr.get(0))
                                            .skipMemoryCache(true)
                                            .placeholder(R.drawable.idcard_forword)
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .dontAnimate()
                                            .into(iv_forward);
                                }
                                if (mBack) {
                                    mBack = false;
                                    mBackPath = subjectResult.getPicUrl();
                                    Glide.with(AppContext.getInstance())
                                            .load(picArr.get(0))
                                            .skipMemoryCache(true)
                                            .placeholder(R.drawable.idcard_back)
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .dontAnimate()
                                            .into(iv_back);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Required by the base class; this screen ignores notices, returns no flag name and ignores
     * results delivered here.
     */
    @Override
    public void onNoticeArrived(Bundle bundle, String noticeName) {

    }

    @Override
    public String getFlagName() {
        return null;
    }

    @Override
    public void netResultOnSuccess(ParserResult result) {

    }
}
