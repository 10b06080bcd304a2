/*
 * Runs the guest's post-stay review screen: four ratings, up to 200 characters of text, eight
 * toggle tags and up to six photos, sent to the server once every photo has uploaded. Picked
 * photos arrive in onActivityResult and are inserted before a trailing add-photo placeholder in
 * mPhotoUrlList. Uploads then run one at a time through netCallBack, and each success in
 * netResultOnSuccess starts the next one. The next photo to upload is at mInitPicCount +
 * mUploadIndex, and mIsUpload and mIsFinishLoad track whether an upload chain is running. On
 * submit, netResultOnSuccess tells an upload reply from the submit reply by its picurl and
 * errortext.
 */
package com.nordenix.yikuhouse.improve.comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.bean.PicUrlBean;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.common.api.YikApi;
import com.nordenix.yikuhouse.improve.common.base.activities.BaseActivity;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseQuickAdapter;
import com.nordenix.yikuhouse.improve.resource.upload.ItemDragAdapter;
import com.nordenix.yikuhouse.improve.utils.PermissionUtil;
import com.nordenix.yikuhouse.improve.utils.PicUtil;
import com.nordenix.yikuhouse.improve.utils.TDevice;
import com.nordenix.yikuhouse.view.CommonTopView;
import com.nordenix.yikuhouse.view.DialogLoading;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * 客人离店评论
 */
public class GuestGoCommentActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, ItemDragAdapter.OnItemClickDeleteListener {
    //评论图片集合和相关数据
    private List<PicUrlBean> mPhotoUrlList = new ArrayList<>();

    /**
     * Each item's type value tracks its upload state: 104 while uploading, 103 after success, 102
     * after failure.
     */
    private TextView mTvName, mTvSubmit;

    private EditText mEtContent;

    //评语标签
    private TextView tv_tag_1, tv_tag_2, tv_tag_3, tv_tag_4, tv_tag_5, tv_tag_6, tv_tag_7, tv_tag_8;
    private boolean tag_1, tag_2, tag_3, tag_4, tag_5, tag_6, tag_7, tag_8;

    //评论的评分
    private RatingBar mRbHealth, mRbEnv, mRbService, mRbDevice;

    private String mRoomTitle, mRoomId, mOrderId;

    //自定义顶部工具栏
    private CommonTopView mCtv;

    private RecyclerView mRvPics;

    private String mEnvCode,                //环境
            mHealthCode,            //卫生
            mServiceCode,           //服务
            mDevicesCode,           //设备
            mContent,               //评论内容
            mKey;                   //标签

    private DialogLoading mDialogLoading;

    /**
     * Shows mPhotoUrlList directly, so adding or removing photos in the list changes what the grid
     * shows once the adapter is notified.
     */
    private ItemDragAdapter mAdapter;

    //是否已完成上次图片上传
    private boolean mIsFinishLoad = true;

    /**
     * Holds the beans that uploaded successfully. Submit counts these to check that all photos are
     * done, and delete uses them to find which uploaded URL to drop.
     */
    private List<PicUrlBean> mUploadSuccessBeans = new ArrayList<>();

    //与mUploadSuccessBeans一一对应的图片地址
    private List<String> mUploadSuccessUrls = new ArrayList<>();

    //是否正在上传,用于失败的时候修改状态
    private boolean mIsUpload;

    //图片上传索引
    private int mUploadIndex;

    //初始化的图片数量索引
    private int mInitPicCount;

    //打开相机或者相册后的集合
    private List<PicUrlBean> mTempUrlBeans;

    //提交时拼接用的
    private StringBuilder mSbPathPics = new StringBuilder();

    @Override
    protected int getContentView() {
        return R.layout.activity_guest_go_comment;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mRvPics = (RecyclerView) findViewById(R.id.comment_add_photo);

        mCtv = (CommonTopView) findViewById(R.id.common_top);
        mTvSubmit = (TextView) findViewById(R.id.submit);

        mTvName = (TextView) findViewById(R.id.tv_name);

        mRbHealth = (RatingBar) findViewById(R.id.health_ratingbar);
        mRbEnv = (RatingBar) findViewById(R.id.envir_ratingbar);
        mRbService = (RatingBar) findViewById(R.id.service_ratingbar);
        mRbDevice = (RatingBar) findViewById(R.id.devices_ratingbar);

        mEtContent = (EditText) findViewById(R.id.et_content);

        //评语标签
        tv_tag_1 = (TextView) findViewById(R.id.tv_tag_1);
        tv_tag_2 = (TextView) findViewById(R.id.tv_tag_2);
        tv_tag_3 = (TextView) findViewById(R.id.tv_tag_3);
        tv_tag_4 = (TextView) findViewById(R.id.tv_tag_4);
        tv_tag_5 = (TextView) findViewById(R.id.tv_tag_5);
        tv_tag_6 = (TextView) findViewById(R.id.tv_tag_6);
        tv_tag_7 = (TextView) findViewById(R.id.tv_tag_7);
        tv_tag_8 = (TextView) findViewById(R.id.tv_tag_8);

    }

    @Override
    protected void initListener() {
        super.initListener();
        mTvSubmit.setOnClickListener(this);

        tv_tag_1.setOnClickListener(this);
        tv_tag_2.setOnClickListener(this);
        tv_tag_3.setOnClickListener(this);
        tv_tag_4.setOnClickListener(this);
        tv_tag_5.setOnClickListener(this);
        tv_tag_6.setOnClickListener(this);
        tv_tag_7.setOnClickListener(this);
        tv_tag_8.setOnClickListener(this);
        // mAdapter is assigned in initData, so it must already exist when this line runs.
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemClickDeleteListener(this);

        mCtv.setIClickListener(new CommonTopView.IOnclickListener() {
            @Override
            public void onBackClick() {
                //关闭当前界面
                finish();
            }

            @Override
            public void onNextClick() {

            }
        });

        // Keeps the review within 200 characters by removing the character just before the cursor
        // whenever the text grows past the limit.
        mEtContent.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = mEtContent.getSelectionStart();
                editEnd = mEtContent.getSelectionEnd();
                // For example, typing a 201st character with the cursor at 201 runs delete(200,
                // 201), and then puts the cursor back at 201.
                if (temp.length() > 200) {
                    ToastTools.showToast(GuestGoCommentActivity.this,
                            "你输入的字数已经超过了限制！");
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    mEtContent.setText(s);
                    mEtContent.setSelection(tempSelection);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Reads roomTitle, roomId and orderId from the launching intent's extras; without extras,
        // bundle is null and the calls that follow throw.
        Bundle bundle = getIntent().getExtras();
        mRoomTitle = bundle.getString("roomTitle");
        mRoomId = bundle.getString("roomId");
        mOrderId = bundle.getString("orderId");

        mPhotoUrlList = new ArrayList<>();
        // Adds the add-photo placeholder (type 105). It stays the last item, which is why the code
        // elsewhere uses size() - 1 as the number of real photos.
        mPhotoUrlList.add(PicUtil.newPicUrlBean("delete", 0, 105));

        mAdapter = new ItemDragAdapter(mPhotoUrlList);
        mRvPics.setHasFixedSize(true);
        mRvPics.setNestedScrollingEnabled(false);
        // Three columns per row, which the delete handler relies on when it decides whether to
        // re-lay out the grid.
        mRvPics.setLayoutManager(new GridLayoutManager(this, 3));
        mRvPics.setAdapter(mAdapter);

        mDialogLoading = new DialogLoading();

        mTvName.setText(mRoomTitle);
        mCtv.setTitleText("酒店评价");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //最后一个图片,打开相册
        if (position == mPhotoUrlList.size() - 1) {
            if (mPhotoUrlList.size() < 7) {
                PermissionUtil.openCameraAndAlbum(this, 1, 7 - mPhotoUrlList.size());
            } else {
                ToastTools.showToast(this, "评论图片最多添加六张");
            }
        } else if (102 == mPhotoUrlList.get(position).getType()) {
            //重新上传
            final int temp = (position > mPhotoUrlList.size() - 1) ? mPhotoUrlList.size() - 1 : position;
            if (!TDevice.isHasNetwork()) {
                ToastTools.showToast(GuestGoCommentActivity.this, getResources().getString(R.string.network_no_connect));
                return;
            }
            // Marks the item as uploading (104) before the request starts, so the grid shows
            // progress right away.
            notifyItemChanged(104, temp, true);
            final int picIndex = temp;
            //上传图片
            YikApi.uploadCommentPic(this, mPhotoUrlList.get(position).getPicUrl(), mRoomId, new NetworkManager.NetResultCallBack() {
                @Override
                public void onResult(ParserResult result) {
                    // Posts the refresh, because the callback does not use the caller's thread for
                    // UI work. A null bean means picIndex no longer points to a list item, so
                    // nothing is recorded.
                    PicUrlBean urlBean = notifyItemChanged(103, picIndex, false);
                    if (urlBean != null) {
                        urlBean.setRoomPicID(result.getRoomPicId());
                        mUploadSuccessBeans.add(urlBean);
                        mUploadSuccessUrls.add(result.getPicurl());
                        // Appends this URL to the comma-joined string sent on submit, in the same
                        // way as chained uploads do.
                        mSbPathPics.append(result.getPicurl()).append(",");
                    }
                }

                @Override
                public void onResultError(int errCode, String errMsg) {
                    notifyItemChanged(102, picIndex, false);
                }

                @Override
                public void onResultFailed() {
                    notifyItemChanged(102, picIndex, false);
                }
            });
        }
    }

    @Override
    public void onItemClickDelete(int position, PicUrlBean picUrlBean) {
        // Deleting is ignored while an upload chain is running, because removing an item would
        // shift the index that the chain uses to find its next photo.
        if (!mIsUpload) {
            if (100 == picUrlBean.getType()) {
                mInitPicCount--;
                mInitPicCount = (mInitPicCount < 0) ? 0 : mInitPicCount;
            }
            mAdapter.remove(position);

            if (mUploadSuccessBeans.contains(picUrlBean)) {
                // Uploaded photos sit before the pending index, so removing one moves the next
                // photo down by one place. Decrementing keeps mInitPicCount + mUploadIndex
                // pointing at it.
                mUploadIndex--;
                mUploadIndex = (mUploadIndex >= 0) ? mUploadIndex : 0;
                // Removes the URL at the bean's position before the bean itself, because indexOf
                // needs the bean to still be in the list.
                mUploadSuccessUrls.remove(mUploadSuccessBeans.indexOf(picUrlBean));
                mUploadSuccessBeans.remove(picUrlBean);
                // Rebuilds the submit string from the remaining URLs, so the removed photo's URL
                // is no longer sent.
                mSbPathPics.setLength(0);
                for (String url : mUploadSuccessUrls) {
                    mSbPathPics.append(url).append(",");
                }
            }

        }

        //当图片数量裁减到刚刚好3的整数倍时
        if (mPhotoUrlList.size() % 3 == 0) {
            mRvPics.requestLayout();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tag_1:
                tag_1 = setTextCheckBg(tag_1, tv_tag_1);
                break;
            case R.id.tv_tag_2:
                tag_2 = setTextCheckBg(tag_2, tv_tag_2);
                break;
            case R.id.tv_tag_3:
                tag_3 = setTextCheckBg(tag_3, tv_tag_3);
                break;
            case R.id.tv_tag_4:
                tag_4 = setTextCheckBg(tag_4, tv_tag_4);
                break;
            case R.id.tv_tag_5:
                tag_5 = setTextCheckBg(tag_5, tv_tag_5);
                break;
            case R.id.tv_tag_6:
                tag_6 = setTextCheckBg(tag_6, tv_tag_6);
                break;
            case R.id.tv_tag_7:
                tag_7 = setTextCheckBg(tag_7, tv_tag_7);
                break;
            case R.id.tv_tag_8:
                tag_8 = setTextCheckBg(tag_8, tv_tag_8);
                break;
            case R.id.submit:
                // Rebuilt on every submit from the tag flags in ascending order. For example, tags
                // 2 and 5 selected give "2,5,".
                mKey = "";
                float defValue = 1.0f;
                // A rating left at 0 is sent as "1.0". A rating of 4.5 is sent as "4.5".
                mHealthCode = (mRbHealth.getRating() == 0.0f) ? defValue + "" : mRbHealth.getRating() + "";
                mEnvCode = (mRbEnv.getRating() == 0.0f) ? defValue + "" : mRbEnv.getRating() + "";
                mServiceCode = (mRbService.getRating() == 0.0f) ? defValue + "" : mRbService.getRating() + "";
                mDevicesCode = (mRbDevice.getRating() == 0.0f) ? defValue + "" : mRbDevice.getRating() + "";
                mContent = mEtContent.getText().toString();
                if (tag_1) {
                    mKey += "1,";
                }
                if (tag_2) {
                    mKey += "2,";
                }
                if (tag_3) {
                    mKey += "3,";
                }
                if (tag_4) {
                    mKey += "4,";
                }
                if (tag_5) {
                    mKey += "5,";
                }
                if (tag_6) {
                    mKey += "6,";
                }
                if (tag_7) {
                    mKey += "7,";
                }
                if (tag_8) {
                    mKey += "8,";
                }

                // Reviews that are empty or shorter than 10 characters are rejected before any
                // network call.
                if (StringUtil.isEmpty(mContent)) {
                    ToastTools.showToast(this, "请填写评价内容");
                    return;
                }

                if (mContent.length() < 10) {
                    ToastTools.showToast(this, "评价内容少于10个字");
                    return;
                }

                // Size minus the placeholder is the number of photos, and each must have
                // succeeded. For example, 2 photos give size 3 and need 2 successes; with no
                // photos, 0 == 0 lets the submit go ahead.
                if (mPhotoUrlList.size() - 1 == mUploadSuccessBeans.size()) {
                    mDialogLoading.showLoading(GuestGoCommentActivity.this, "正在提交");
                    // The reply arrives in netResultOnSuccess and falls to its else branch, which
                    // closes the screen.
                    YikApi.submitCommentMsg(this, mRoomId, mOrderId, mDevicesCode, mEnvCode, mServiceCode, mHealthCode, mContent, mKey, mSbPathPics.toString(), netCallBack);
                } else {
                    ToastTools.showToast(this, "图片没有全部上传成功");
                }
                break;
        }
    }

    /**
     * Swaps a tag between its two styles and returns the new state: a selected tag gets the plain
     * border and theme colour back and returns false, and an unselected one gets the selected
     * background with white text and returns true.
     */
    private boolean setTextCheckBg(boolean isSelect, TextView tv) {
        if (isSelect) {
            tv.setBackgroundResource(R.drawable.text_border_bg);
            tv.setTextColor(getResources().getColor(R.color.color_theme));
        } else {
            tv.setBackgroundResource(R.drawable.text_border_bg_select);
            tv.setTextColor(getResources().getColor(R.color.color_white));
        }
        return !isSelect;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK results are handled. The selected file paths are read from the
            // EXTRA_RESULT_SELECTION string list.
            List<String> picArr = data.getStringArrayListExtra("EXTRA_RESULT_SELECTION");
            uploadRoomPic(picArr);
        }
    }

    /**
     * 上传图片
     */
    private void uploadRoomPic(List<String> picArr) {
        // PicUtil.getCanUploadList decides which paths become beans. If none do, the list and grid
        // stay as they were.
        mTempUrlBeans = PicUtil.getCanUploadList(this, picArr);

        if (mTempUrlBeans.size() == 0) {
            return;
        }

        // Removes the placeholder, adds the new photos and adds a new placeholder, so the
        // placeholder stays last.
        mPhotoUrlList.remove(mPhotoUrlList.size() - 1);
        mPhotoUrlList.addAll(mTempUrlBeans);
        mPhotoUrlList.add(PicUtil.newPicUrlBean("delete", 0, 105));

        mAdapter.notifyDataSetChanged();
        // A new chain starts only when none is running and the network is up. If a chain is
        // running, its next step in netResultOnSuccess picks up these photos, because it compares
        // against the grown list size.
        if (mIsFinishLoad && TDevice.isHasNetwork()) {
            mIsFinishLoad = false;
            YikApi.uploadCommentPic(this, mPhotoUrlList.get(mInitPicCount + mUploadIndex).getPicUrl(), mRoomId, netCallBack);
            notifyItemChanged(104, mInitPicCount + mUploadIndex, true);
            mIsUpload = true;
        }
    }

    /**
     * Sets an item's upload state and refreshes that row. isMain true refreshes at once; false
     * posts the refresh to the RecyclerView's thread, for callers on other threads such as the
     * executor below. An out-of-range position throws inside get, the exception is swallowed, and
     * null is returned.
     */
    private PicUrlBean notifyItemChanged(final int type, final int position, boolean isMain) {
        PicUrlBean picUrlBean = null;
        try {
            picUrlBean = mPhotoUrlList.get(position);
            picUrlBean.setType(type);
            if (isMain) {
                mAdapter.notifyItemChanged(position);
            } else {
                mRvPics.post(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyItemChanged(position);
                    }
                });
            }
        } catch (Exception e) {
        }
        return picUrlBean;
    }

    @Override
    public void netResultOnSuccess(ParserResult parser) {
        // Only a reply with a picurl and the errortext "上传成功" counts as a photo upload. Any other
        // successful reply is treated as the submit reply in the else branch.
        if (!TextUtils.isEmpty(parser.getPicurl()) && "上传成功".equals(parser.getErrortext())) {
            mIsUpload = false;
            mSbPathPics.append(parser.getPicurl()).append(",");
            PicUrlBean urlBean = notifyItemChanged(103, (mInitPicCount + mUploadIndex), true);
            if (urlBean != null) {
                mUploadSuccessBeans.add(urlBean);
                mUploadSuccessUrls.add(parser.getPicurl());
            }
            // Moves to the next photo. For example, with no initial pictures and 3 photos (size
            // 4), uploads run at indexes 0, 1 and 2; after the third, index 3 is not below 3, so
            // the chain ends.
            mUploadIndex++;
            final int index = mInitPicCount + mUploadIndex;
            if (index < (mPhotoUrlList.size() - 1)) {
                // Each next request is started from a new cached thread pool. The row refresh
                // therefore uses the posted form (isMain false).
                Executors.newCachedThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        YikApi.uploadCommentPic(GuestGoCommentActivity.this, mPhotoUrlList.get(index).getPicUrl(), mRoomId, netCallBack);
                        notifyItemChanged(104, index, false);
                    }
                });
                mIsUpload = true;
            } else {
                // Lets the next photo selection start a new chain in uploadRoomPic.
                mIsFinishLoad = true;
            }
        } else {
            if (mDialogLoading != null) {
                mDialogLoading.dismissLoading();
            }
            // Sends a guest_order_refresh notice before closing, so that listeners for that notice
            // can reload.
            sendNotice("guest_order_refresh");
            ToastTools.showToast(this, "评价成功");
            finish();
        }
    }

    @Override
    protected void netResultOnError(int errCode, String errMsg) {
        super.netResultOnError(errCode, errMsg);
        if (mDialogLoading != null) {
            mDialogLoading.dismissLoading();
        }
        // Closes the submit dialog for any failure, but only marks photos as failed when an upload
        // chain was running.
        if (mIsUpload) {
            uploadError();
        }
    }

    @Override
    protected void netResultOnFailed() {
        super.netResultOnFailed();
        if (mDialogLoading != null) {
            mDialogLoading.dismissLoading();
        }
        if (mIsUpload) {
            uploadError();
        }
    }

    /**
     * Marks every photo from the pending index up to the last real photo as failed (102), so each
     * one can be retried by tapping it. It then clears both flags so that deleting photos and
     * starting a new chain work again.
     */
    private void uploadError() {
        if (mIsUpload) {
            int index = mInitPicCount + mUploadIndex;
            index = (index < 0) ? 0 : index;
            for (int i = index; i < (mPhotoUrlList.size() - 1); i++) {
                notifyItemChanged(102, i, true);
            }
            mIsUpload = false;
            mIsFinishLoad = true;
        }
    }

    @Override
    public void onNoticeArrived(Bundle bundle, String receiver) {

    }

    @Override
    public String getFlagName() {
        return null;
    }
}
