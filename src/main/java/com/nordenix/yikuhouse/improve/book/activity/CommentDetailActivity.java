/*
 * Shows a room's reviews as a list of comments under a header. The header holds the overall rate,
 * four sub-scores and a fixed grid of tag labels. initWidget builds the list and its header, so it
 * must run before initData, whose request callback fills mCommentInf and the header views. The
 * room comes from the "roomid" intent extra, and the JSON string returned is parsed into
 * CommentDetailEntity. A failed request only dismisses the loading dialog and shows a toast,
 * leaving the list empty and the header texts as inflated.
 */
package com.nordenix.yikuhouse.improve.book.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.book.adapter.CommentDetailRvAdapter;
import com.nordenix.yikuhouse.improve.book.adapter.HeadTagsRvAdapter;
import com.nordenix.yikuhouse.improve.common.api.HttpServerManager;
import com.nordenix.yikuhouse.improve.common.base.activities.BaseActivity;
import com.nordenix.yikuhouse.improve.common.bean.CommentDetailEntity;
import com.nordenix.yikuhouse.improve.common.decoration.SimpleDividerDecoration;
import com.nordenix.yikuhouse.improve.common.decoration.SimplePaddingDecoration;
import com.nordenix.yikuhouse.view.CommonTopView;
import com.nordenix.yikuhouse.view.DialogLoading;
import com.nordenix.yikuhouse.view.TasksCompletedView;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class CommentDetailActivity extends BaseActivity {

    private CommonTopView mCtv;
    private RecyclerView mRv;
    /**
     * Backing list passed to CommentDetailRvAdapter in initRecyclerView. It is refilled in place
     * rather than replaced, so it stays the same object given to the adapter's constructor.
     */
    private List<CommentDetailEntity.CommentBean> mCommentInf = new ArrayList<>();
    private TasksCompletedView mTcv;
    private TextView mTvHealth;
    private TextView mTvEnv;
    private TextView mTvService;
    private TextView mTvDevice;
    private RecyclerView mRvTgs;
    /**
     * Fixed labels for the header grid, shown in this order; they are not filled from the
     * response.
     */
    private String[] tags = {
            "推荐", "待改善", "有图评价", "环境卫生", "位置便利", "服务周到", "性价比高", "交通便利", "设施齐全", "静心偷闲", "高端大气"
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_comment_detail;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mCtv = findViewById(R.id.comment_detail_ctv);
        mRv = findViewById(R.id.comment_detail_rv);
        initRecyclerView();
    }

    @Override
    protected void initData() {
        super.initData();
        mCtv.setTitleText("评论详情");
        // Final so the anonymous subscriber can dismiss it on both completion and error.
        final DialogLoading dialogLoading = new DialogLoading();
        dialogLoading.showLoading(this, getResources().getString(R.string.loading));
        HttpServerManager.getInstance().
                getCommentDetails(getIntent().getStringExtra("roomid"), "0",
                        new Subscriber<String>() {
                            @Override
                            public void onCompleted() {
                                dialogLoading.dismissLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                dialogLoading.dismissLoading();
                                ToastTools.showToast(CommentDetailActivity.this, "加载失败");
                            }

                            @Override
                            public void onNext(String s) {
                                CommentDetailEntity entity = JSONObject.parseObject(s,
                                        new TypeReference<CommentDetailEntity>() {
                                        });
                                // A null entity or a non-zero result keeps the previous comments,
                                // but the header is still set below. With a null entity the header
                                // falls back to the default scores.
                                if (entity != null && entity.getResult() == 0) {
                                    List<CommentDetailEntity.CommentBean> comments = entity.getComment();
                                    if (comments != null) {
                                        // clear then addAll keeps the list object the adapter was
                                        // built with, and notifyDataSetChanged redraws every row.
                                        mCommentInf.clear();
                                        mCommentInf.addAll(comments);
                                        mRv.getAdapter().notifyDataSetChanged();
                                    }
                                }
                                CommentDetailEntity.RcRoomBean headDate = entity == null ? null : entity.getRc_Room();
                                setHeadData(headDate);
                            }
                        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        mCtv.setIClickListener(new CommonTopView.IOnclickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onNextClick() {

            }
        });
    }


    /**
     * 初始化rv
     */
    private void initRecyclerView() {
        mRv.setHasFixedSize(true);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        CommentDetailRvAdapter rvAdapter = new CommentDetailRvAdapter(mCommentInf);
        mRv.addItemDecoration(new SimpleDividerDecoration(this,getResources().getColor(R.color.color_theme)));
        mRv.setAdapter(rvAdapter);

        // getHeaderView also assigns the header fields that setHeadData writes later. This must
        // therefore have run before any response arrives.
        rvAdapter.addHeaderView(getHeaderView());
    }

    @Override
    public void netResultOnSuccess(ParserResult result) {

    }

    @Override
    public void onNoticeArrived(Bundle bundle, String str) {

    }

    @Override
    public String getFlagName() {
        return null;
    }

    /**
     * Inflated against the list's parent only for its layout params; attachToRoot is false because
     * addHeaderView inserts the view itself.
     */
    private View getHeaderView() {
        View view = getLayoutInflater().inflate(R.layout.head_comment_detail_layout,
                (ViewGroup) mRv.getParent(), false);
        mTcv = view.findViewById(R.id.comment_detail_head_rate_view);
        mTvHealth = view.findViewById(R.id.comment_detail_head_tv_health);
        mTvEnv = view.findViewById(R.id.comment_detail_head_tv_environment);
        mTvDevice = view.findViewById(R.id.comment_detail_head_tv_device);
        mTvService = view.findViewById(R.id.comment_detail_head_tv_service);
        mRvTgs = view.findViewById(R.id.comment_detail_head_rv_tg);

        List<String> tagList = new ArrayList<>();
        // Copies the array, one entry per tag, into a new list for the tag adapter.
        for (int i = 0; i < tags.length; i++) {
            tagList.add(tags[i]);
        }
        HeadTagsRvAdapter tagsRvAdapter = new HeadTagsRvAdapter(tagList);
        // Four columns: the 11 tags fill rows of 4, 4 and 3.
        mRvTgs.setLayoutManager(new GridLayoutManager(this, 4));
        mRvTgs.addItemDecoration(new SimplePaddingDecoration(5));
        mRvTgs.setHasFixedSize(true);
        mRvTgs.setAdapter(tagsRvAdapter);
        return view;
    }

    private void setHeadData(CommentDetailEntity.RcRoomBean data) {
        // With no room data each value falls back to full marks: the rate gets "5" and every score
        // text reads 5.0, as in 卫生5.0分. With data, each score is inserted as returned, so a
        // hygiene value of 4.8 gives 卫生4.8分.
        mTcv.setProgress(data == null ? "5" : data.getRate());
        mTvHealth.setText(data == null ? "卫生5.0分" : "卫生" + data.getHygience() + "分");
        mTvEnv.setText(data == null ? "环境5.0分" : "环境" + data.getEnvironment() + "分");
        mTvService.setText(data == null ? "服务5.0分" : "服务" + data.getService() + "分");
        mTvDevice.setText(data == null ? "设施5.0分" : "设施" + data.getEquipment() + "分");
    }
}
