/*
 * Collects user feedback through a header with a text box and a live n/300 counter, a three-column
 * grid of attached pictures, and a footer with the contact phone and build and system details.
 * Picked pictures go through startUpload, which appends them to the grid and queues them.
 * operateUpload then uploads the queue one file at a time and marks each grid item as uploaded
 * (101) or failed (102). mIsUploadFinish stops a second upload chain from starting and blocks
 * deletion while one runs. The title bar's submit button checks the phone and text, posts them to
 * the server and finishes on success.
 */
package com.nordenix.yikuhouse.improve.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.bean.PicUrlBean;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.account.adapter.ItemFeedBackAdapter;
import com.nordenix.yikuhouse.improve.common.api.HttpServerManager;
import com.nordenix.yikuhouse.improve.common.base.activities.BaseActivity;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseQuickAdapter;
import com.nordenix.yikuhouse.improve.common.bean.base.BaseResultEntity;
import com.nordenix.yikuhouse.improve.utils.PermissionUtil;
import com.nordenix.yikuhouse.improve.utils.PicUtil;
import com.nordenix.yikuhouse.improve.utils.TDevice;
import com.nordenix.yikuhouse.improve.utils.helper.ViewUtil;
import com.nordenix.yikuhouse.view.AppDialog;
import com.nordenix.yikuhouse.view.CommonTopView;
import com.nordenix.yikuhouse.view.DialogLoading;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * @describe 意见反馈
 */
public class FeedBackActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, ItemFeedBackAdapter.OnItemClickDeleteListener, CommonTopView.IOnclickListener {
    private CommonTopView mCtv;
    private RecyclerView mRv;
    private ItemFeedBackAdapter mAdapter;
    private HttpServerManager mHttpManager;
    /**
     * Grid data. The last entry is a placeholder bean of type 105 that acts as the add button, so
     * the loops over pictures stop one short of the end.
     */
    private List<PicUrlBean> mTotalPics = new ArrayList<>();
    /**
     * Pictures whose upload returned result 0, holding both the local path and the server URL;
     * kept across batches and matched to grid items by local path.
     */
    private List<PicUrlBean> mUploadedPics = new ArrayList<>();
    /**
     * Queue of pictures still to upload. operateUpload takes from the front, and startUpload may
     * append while a chain is running.
     */
    List<PicUrlBean> mTempPics = new ArrayList<>();
    /**
     * Bean for the upload in flight. One field is enough because the next upload starts only from
     * the previous one's callback.
     */
    private PicUrlBean mTempBean;
    private DialogLoading mDialogLoading;
    private EditText mEtContent;
    private EditText mEtPhone;
    private String mPhone;
    private String mContent;
    /**
     * False while an upload chain runs; set back to true when the queue empties.
     */
    private boolean mIsUploadFinish = true;

    @Override
    protected int getContentView() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mCtv = (CommonTopView) findViewById(R.id.feedback_common_top);
        mRv = (RecyclerView) findViewById(R.id.rv_fb);
        initRecycler();
    }

    @Override
    protected void initData() {
        super.initData();
        mDialogLoading = new DialogLoading();
        mCtv.setTitleText("意见反馈");
        mCtv.setNextText("提交");
        mHttpManager = HttpServerManager.getInstance();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemClickDeleteListener(this);
        mCtv.setIClickListener(this);
    }

    @Override
    public void onBackClick() {
        //判断用户是否有填写
        if (!TextUtils.isEmpty(mEtContent.getText().toString().trim())) {
            // 创建退出对话框
            showCancelDialog();
        } else {
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        //判断用户是否有填写
        if (!TextUtils.isEmpty(mEtContent.getText().toString().trim())) {
            showCancelDialog();
        } else {
            super.onBackPressed();
        }
    }

    private void showCancelDialog() {
        // The first button only closes the dialog; the second finishes the screen.
        AppDialog.showNormalDialog(this,"提示","反馈内容未完成，您确定要离开？",
                "继续反馈", "确认离开",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 取消
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 确认
                        finish();
                    }
                });
    }

    @Override
    public void onNextClick() {
        mPhone = mEtPhone.getText().toString().trim();
        mContent = mEtContent.getText().toString().trim();
        // Checks run in order and stop at the first failure: empty phone, invalid mobile number,
        // empty text, more than 300 characters, then fewer than 15.
        if (StringUtil.isEmpty(mPhone)) {
            ToastTools.showToast(this, "手机号码不能为空");
            return;
        } else if (!StringUtil.checkMobile(mPhone)) {
            ToastTools.showToast(this, "手机号码不正确");
            return;
        } else if (mContent.length() < 15 && mContent.length() == 0) {
            ToastTools.showToast(this, "反馈内容不能为空");
            return;
        } else if (mContent.length() > 300) {
            ToastTools.showToast(this, "反馈内容已超过限制");
            return;
        } else if (mContent.length() < 15) {
            ToastTools.showToast(this, "反馈内容不得少于15个字");
            return;
        }
        // Sends the phone and text. A result of 0 in the parsed reply hides both keyboards and
        // closes the screen; any other result shows the server's error text. A network error only
        // shows a toast, so the user can submit again.
        mHttpManager.submitFeedBack(mPhone, "", mContent, new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastTools.showToast(FeedBackActivity.this, "提交失败，请检查网络后重试");
            }

            @Override
            public void onNext(String response) {
                BaseResultEntity subjectResult = JSONObject.parseObject(response, new TypeReference<BaseResultEntity>() {
                });
                if (subjectResult.getResult() == 0) {
                    ToastTools.showToast(FeedBackActivity.this, "感谢您的反馈");
                    TDevice.hideSoftKeyboard(mEtContent);
                    TDevice.hideSoftKeyboard(mEtPhone);
                    finish();
                } else {
                    ToastTools.showToast(FeedBackActivity.this, subjectResult.getError());
                }
            }
        });
    }

    /**
     * Starts the grid with only the add placeholder. Building the header and footer also assigns
     * mEtContent and mEtPhone, which the back and submit handlers read.
     */
    private void initRecycler() {
        mTotalPics = new ArrayList<>();
        mTotalPics.add(PicUtil.newPicUrlBean("delete", 0, 105));
        mAdapter = new ItemFeedBackAdapter(mTotalPics);
        mRv.setLayoutManager(new GridLayoutManager(this, 3));
        mRv.setHasFixedSize(true);
        mRv.setAdapter(mAdapter);
        mAdapter.addHeaderView(getHeaderView());
        mAdapter.addFooterView(getFooterView());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 获取图片路径列表
            ArrayList<String> picArr = data.getStringArrayListExtra("EXTRA_RESULT_SELECTION");
            startUpload(picArr);
        }
    }

    private void startUpload(List<String> picArr) {
        // 过滤获取可以传的文件
        List<PicUrlBean> canUploadList = PicUtil.getCanUploadList(this, picArr);
        if (canUploadList.size() != 0) {
            // Removing and re-adding the placeholder keeps it last after the new pictures are
            // appended.
            mTotalPics.remove(mTotalPics.size() - 1);
            mTotalPics.addAll(canUploadList);
            mTotalPics.add(PicUtil.newPicUrlBean("delete", 0, 105));
            mTempPics.addAll(canUploadList);
            mAdapter.notifyDataSetChanged();
            // If a chain is already running, it reaches the newly queued pictures itself, because
            // operateUpload rereads mTempPics on each step.
            if (mIsUploadFinish) {
                mDialogLoading.showLoading(this, "正在上传图片...");
                mIsUploadFinish = false;
                operateUpload();
            }
        }
    }

    private void operateUpload() {
        if (mTempPics.size() > 0) {
            // A fresh bean copies only the local path, so grid items are not touched until the
            // queue is done.
            mTempBean = PicUtil.newPicUrlBean(mTempPics.get(0).getPicUrl(), -1, 100);
            // 执行上传
            mHttpManager.uploadFeedBackPic(mTempBean.getPicUrl(), new Subscriber<String>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // A failed request is skipped, not retried; the picture is marked failed (102)
                    // in the final pass below.
                    operateUpload();
                }

                @Override
                public void onNext(String response) {
                    BaseResultEntity subjectResult = JSONObject.parseObject(response, new TypeReference<BaseResultEntity>() {
                    });
                    if (subjectResult.getResult() == 0) {
                        mTempBean.setResultUrl(subjectResult.getPicUrl());
                        mUploadedPics.add(mTempBean);
                    }
                    operateUpload();
                }
            });
            // The head is dequeued right after the request is issued; the callback then starts the
            // next upload.
            mTempPics.remove(0);
        } else {
            // 先全部标记为失败，再将已上传成功的标记为成功
            for (int i = 0; i < mTotalPics.size() - 1; i++) {
                mTotalPics.get(i).setType(102);
            }
            for (int j = 0; j < mUploadedPics.size(); j++) {
                String tmpUrl = mUploadedPics.get(j).getPicUrl();
                for (int i = 0; i < mTotalPics.size() - 1; i++) {
                    String url = mTotalPics.get(i).getPicUrl();
                    if (url.equals(tmpUrl)) {
                        mTotalPics.get(i).setType(101);
                        mTotalPics.get(i).setResultUrl(mUploadedPics.get(j).getResultUrl());
                    }
                }
            }
            mDialogLoading.dismissLoading();
            mAdapter.notifyDataSetChanged();
            mIsUploadFinish = true;
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping the placeholder opens the picker with room for the rest of five pictures. With
        // three pictures the list holds four entries, so 6 - 4 = 2 may be picked; at six entries
        // the limit toast is shown instead.
        if (position == mTotalPics.size() - 1) {
            if (mTotalPics.size() < 6) {
                int number = 6 - mTotalPics.size();
                PermissionUtil.openCameraAndAlbum(this, 1, number);
            } else {
                ToastTools.showToast(this, "评论图片最多添加五张");
            }
        } else {
            // 当点击已有的item时，如果上传失败，重新上传
            if (102 == mTotalPics.get(position).getType()) {
                List<String> temp = new ArrayList<>();
                temp.add(mTotalPics.get(position).getPicUrl());
                mAdapter.remove(position);
                startUpload(temp);
            }
        }
    }

    @Override
    public void onItemClickDelete(int position, PicUrlBean item) {
        // Deletion is ignored while a chain runs, which keeps the grid list stable for the final
        // marking pass. Otherwise the picture leaves the grid, along with any uploaded record that
        // has the same local path.
        if (mIsUploadFinish) {
            mAdapter.remove(position);
            for (int i = 0; i < mUploadedPics.size(); i++) {
                String picUrl = item.getPicUrl();
                if (picUrl.equals(mUploadedPics.get(i).getPicUrl())) {
                    mUploadedPics.remove(i);
                }
            }
        }
    }

    private View getHeaderView() {
        View view = getLayoutInflater().inflate(R.layout.head_feed_back_layout, (ViewGroup) mRv.getParent(), false);
        mEtContent = (EditText) view.findViewById(R.id.head_fb_et_input);
        final TextView tvNumber = (TextView) view.findViewById(R.id.head_fb_tv_number);
        ViewUtil.dealSlideConflit(mEtContent, R.id.head_fb_et_input);
        mEtContent.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;
            private StringBuilder sb = new StringBuilder();

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                editStart = mEtContent.getSelectionStart();
                editEnd = mEtContent.getSelectionEnd();

                // Over 300 characters, the character before the cursor is deleted and the text and
                // cursor are reset. Otherwise the counter shows the length, e.g. 42 characters
                // gives 42/300. The builder is cleared first because it is reused across edits.
                if (temp.length() > 300) {
                    ToastTools.showToast(FeedBackActivity.this, "你输入的字数已经超过了限制！");
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    mEtContent.setText(s);
                    mEtContent.setSelection(tempSelection);
                } else {
                    sb.delete(0, sb.length());
                    tvNumber.setText(sb.append(temp.length()).append("/300").toString());
                }
            }
        });
        return view;
    }

    private View getFooterView() {
        View view = getLayoutInflater().inflate(R.layout.foot_feed_back_layout, (ViewGroup) mRv.getParent(), false);
        mEtPhone = (EditText) view.findViewById(R.id.foot_fb_et_phone);
        TextView tvBuild = (TextView) view.findViewById(R.id.foot_fb_tv_build);
        TextView tvSwVer = (TextView) view.findViewById(R.id.foot_fb_tv_stw_ver);
        TextView tvSysVer = (TextView) view.findViewById(R.id.foot_fb_tv_sys_ver);
        // With no logged-in user the phone field starts empty and must be typed in before
        // submitting.
        if (AppContext.userinfo == null) {
            mEtPhone.setText("");
        } else {
            mEtPhone.setText(AppContext.userinfo.getPhoneNo());
        }
        // Shows the build code, the app version name, and the device brand with its OS release.
        tvBuild.setText("build:" + TDevice.getVersionCode());
        tvSwVer.setText("易酷V " + TDevice.getVersionName());
        tvSysVer.setText(Build.BRAND + "  " + Build.VERSION.RELEASE);
        return view;
    }

    @Override
    public void netResultOnSuccess(ParserResult result) {

    }

    @Override
    public void onNoticeArrived(Bundle data, String cmd) {

    }

    @Override
    public String getFlagName() {
        return null;
    }
}
