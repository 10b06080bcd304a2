/*
 * Shows the review details for one room: a fixed grid of tag labels, four category scores, an
 * overall rating and the list of user comments. initData builds the tag grid, reads roomid and
 * roomTitle from the launching Intent and requests comments with key "0" when a network is
 * available. The network callback stores the parsed bean in info, refills list_com and posts a
 * message to mHandler. The handler then updates the views and binds the list adapter, or shows
 * placeholder scores of 5 after a server error. The handler uses the views from findView and the
 * mContext set in setContentView, so both must have run before a response arrives.
 */
package com.nordenix.yikuhouse.activity.findhouse;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.adapter.MyCommentDetailAdapter;
import com.nordenix.yikuhouse.adapter.MyselfGridviewAdapter;
import com.nordenix.yikuhouse.bean.CommentInfo;
import com.nordenix.yikuhouse.bean.ParserCommentDetailBean;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.view.MyListView;
import com.nordenix.yikuhouse.view.MyselfGridView;
import com.nordenix.yikuhouse.view.TasksCompletedView;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc:评价详情界面
 */
public class CommentDetailActivity extends BaseActivity {
    /**
     * Message codes for mHandler: 0 is sent after a parsed response with status 0, and 1 is sent
     * from onResultError.
     */
    private static final int handlemessagegetcommentsuccess = 0;
    private static final int handlemessagegetcommentfailed = 1;
    private ImageView iv_back;
    /**
     * Tag labels for gv_tag, filled by initGrideView; calling that method twice would show each
     * label twice.
     */
    private List<String> list_gv = new ArrayList<>();
    /**
     * The same list instance is handed to MyCommentDetailAdapter, which reads it directly, so the
     * callback refills it in place instead of replacing it.
     */
    private List<CommentInfo> list_com = new ArrayList<>();
    private MyListView lv_content;
    private TextView tv_title;
    private TextView tv_health;
    private TextView tv_environment;
    private TextView tv_service;
    private TextView tv_device;
    private TasksCompletedView rate_view;
    private Context mContext;
    private MyselfGridView gv_tag;
    private MyselfGridviewAdapter gvAdapter;
    private MyCommentDetailAdapter cmAdapter;
    /**
     * Set on the network callback before the success message is posted, then read by the handler
     * to fill the score views.
     */
    private ParserCommentDetailBean info;
    private TextView tv_name;
    private String roomid = "";
    private String roomTitle;
    /**
     * Holds the status message from the most recent onResultError.
     */
    private String errorinfo = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_comment_detail_layout);
        // initGrideView and getComment both pass mContext on, so they depend on this assignment
        // having run first.
        mContext = this;

    }

    @Override
    public void findView() {
        gv_tag = (MyselfGridView) findViewById(R.id.gv_tag);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        lv_content = (MyListView) findViewById(R.id.lv_content);
        rate_view = (TasksCompletedView) findViewById(R.id.rate_view);
        tv_health = (TextView) findViewById(R.id.tv_health);
        tv_environment = (TextView) findViewById(R.id.tv_environment);
        tv_service = (TextView) findViewById(R.id.tv_service);
        tv_device = (TextView) findViewById(R.id.tv_device);
        tv_title = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    public void initData() {
        initGrideView();
        // getStringExtra returns null when the extra is missing, and that null is passed unchanged
        // to the request.
        roomid = getIntent().getStringExtra("roomid");
        roomTitle = getIntent().getStringExtra("roomTitle");
        getComment(roomid, "0");
    }

    @Override
    public void initListener() {
        iv_back.setOnClickListener(this);
        gv_tag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    /**
     * Adds eleven fixed labels in display order, then binds a new adapter over list_gv.
     */
    private void initGrideView() {
        list_gv.add("推荐");
        list_gv.add("待改善");
        list_gv.add("有图评价");
        list_gv.add("环境卫生");
        list_gv.add("位置便利");
        list_gv.add("服务周到");
        list_gv.add("性价比高");
        list_gv.add("交通便利");
        list_gv.add("设施齐全");
        list_gv.add("静心偷闲");
        list_gv.add("高端大气");
        gvAdapter = new MyselfGridviewAdapter(mContext, list_gv);
        gv_tag.setAdapter(gvAdapter);
    }

    /**
     * A Handler built without a Looper binds to the looper of the thread creating the activity, so
     * callbacks post here and all view updates run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case handlemessagegetcommentsuccess:
                    // The header is filled only when info is set, but the adapter is bound in
                    // every case, so an empty comment list still gets an adapter.
                    if (null != info) {
                        tv_title.setText("评价详情");
                        tv_health.setText("卫生" + info.getCommentroom().getHygience() + "分");
                        tv_environment.setText("环境" + info.getCommentroom().getEnvironment() + "分");
                        tv_service.setText("服务" + info.getCommentroom().getService() + "分");
                        tv_device.setText("设施" + info.getCommentroom().getEquipment() + "分");
                        rate_view.setProgress(info.getCommentroom().getRate());
                    }
                    // A new adapter is created on each success, so a second load replaces the
                    // first rather than stacking rows.
                    cmAdapter = new MyCommentDetailAdapter(mContext, list_com, lv_content);
                    lv_content.setAdapter(cmAdapter);
                    break;
                case handlemessagegetcommentfailed:
                    // On a server error every category shows 5 and the rating is set to "5"; the
                    // error text is not shown.
                    tv_title.setText("评价详情");
                    tv_health.setText("卫生 5分");
                    tv_environment.setText("环境 5分");
                    tv_service.setText("服务 5分");
                    tv_device.setText("设施 5分");
                    rate_view.setProgress("5");
                    break;
            }
        }
    };


    /**
     * Sends the request only when the network type is not NETWORK_NONE; otherwise it shows a toast
     * and leaves the views as inflated.
     */
    private void getComment(String RoomID, String CommentKey) {


        if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
            ServerDataManager.getInstance(mContext).getCommentDetails(RoomID, CommentKey, new NetworkManager.NetResultCallBack() {


                // Posts nothing, so the score views keep their layout defaults.
                @Override
                public void onResultFailed() {

                }

                @Override
                public void onResultError(int statuscode, String statusmsg) {

                    errorinfo = statusmsg;
                    mHandler.sendEmptyMessage(handlemessagegetcommentfailed);

                }

                @Override
                public void onResult(ParserResult mParserResult) {
                    // Only a non-null result with status 0 counts as success; any other status is
                    // dropped without a message. The cast expects this request's parser to produce
                    // a ParserCommentDetailBean.
                    if (mParserResult != null
                            && mParserResult.getStatus() == 0) {

                        info = (ParserCommentDetailBean) mParserResult;
                        // Clearing before adding keeps a reload from duplicating comments. A null
                        // comment array leaves the list empty.
                        list_com.clear();
                        if (info.getComments() != null) {
                            list_com.addAll(info.getComments());
                        }
                        mHandler.sendEmptyMessage(handlemessagegetcommentsuccess);

                    }
                }

            });
        } else {
            ToastTools.showToast(mContext, "请检查网络连接");
        }

    }


}
