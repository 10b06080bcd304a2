/*
 * Shows one room listing's checklist of setup steps so the landlord can edit each step and then
 * publish or delete the listing. At start it reads roomId, step and roomStatus from the intent
 * extras, shows a loading dialog, and requests both step progress and agent status through YikApi;
 * both replies come back to netResultOnSuccess. The step reply fills each row's checkbox and
 * summary and counts the finished steps, which decides between a "steps left" label and the
 * publish button. The agent reply fills the footer with the room code and the check code. Delete
 * and publish share the same callback and are told apart by isDelete.
 */
package com.nordenix.yikuhouse.improve.resource;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.landlord.AboutHouseActivity;
import com.nordenix.yikuhouse.activity.landlord.BedInformationActivity;
import com.nordenix.yikuhouse.activity.landlord.FacilitiesActivity;
import com.nordenix.yikuhouse.activity.landlord.HandlordWantActivity;
import com.nordenix.yikuhouse.activity.landlord.ModifyLocationActivity;
import com.nordenix.yikuhouse.activity.landlord.ModifyPositionActivity;
import com.nordenix.yikuhouse.activity.landlord.ReceptionInfoActivity;
import com.nordenix.yikuhouse.activity.landlord.SettingPriceActivity;
import com.nordenix.yikuhouse.activity.landlord.SettingRoomTitile;
import com.nordenix.yikuhouse.activity.landlord.WriteDescribe;
import com.nordenix.yikuhouse.bean.ModifyHouseStepBean;
import com.nordenix.yikuhouse.bean.StepBean;
import com.nordenix.yikuhouse.common.ScreenUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.book.activity.HotelRoomDetailActivity;
import com.nordenix.yikuhouse.improve.common.api.YikApi;
import com.nordenix.yikuhouse.improve.common.base.activities.BaseActivity;
import com.nordenix.yikuhouse.improve.partner.module.P6RoomAgentStatusModule;
import com.nordenix.yikuhouse.improve.resource.upload.UploadRoomPhotoActivity;
import com.nordenix.yikuhouse.improve.widget.SmartScrollView;
import com.nordenix.yikuhouse.improve.widget.YikToast;
import com.nordenix.yikuhouse.improve.widget.refresh.PullToRefreshLayout;
import com.nordenix.yikuhouse.view.AppDialog;
import com.nordenix.yikuhouse.view.DialogLoading;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改房源
 */
public class OperateRoomResourceActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_take_photo;
    private TextView ctv_title_bar;
    private TextView common_top_back;
    private TextView common_top_next;
    private RelativeLayout rl_take_photo;
    private RelativeLayout rl_set_room_address;
    private RelativeLayout rl_about_house_info;
    private RelativeLayout rl_bed_info;
    private RelativeLayout rl_set_room_title;
    private RelativeLayout rl_set_room_describe;
    private RelativeLayout rl_the_bed_base_info;
    private RelativeLayout rl_set_room_price;
    private RelativeLayout rl_facilities_info;
    private RelativeLayout rl_reception_info;
    private RelativeLayout rl_handlord_want;
    private TextView tv_write_specific_address;
    private TextView tv_about_specific_house_info;
    private TextView tv_write_specific_house_info;
    private TextView tv_write_specific_title;
    private TextView tv_write_specific_describe;
    private TextView tv_write_specific_bed_base_info;
    private TextView tv_write_specific_price;
    private TextView tv_write_specific_facilities;
    private TextView tv_write_specific_reception_info;
    private TextView tv_write_specific_handlord_want;
    private TextView tv_delete_house;
    private TextView tv_release_housing_off;
    private TextView tv_release_housing;

    private CheckBox cb_add_picture;
    private CheckBox cb_write_address;
    private CheckBox cb_about_house_info;
    private CheckBox cb_bed_info;
    private CheckBox cb_edit_title;
    private CheckBox cb_reception_info;
    private CheckBox cb_handlord_want;
    private CheckBox cb_edit_describe;
    private CheckBox cb_edit_price;
    private CheckBox cb_facilities_info;
    private CheckBox cb_bed_base_info;
    private TextView tv_room_resource_id;
    private TextView tv_room_resource_check_id;
    private LinearLayout ll_double_click_copy;
    private PullToRefreshLayout refreshLayout;
    private SmartScrollView ssv;
    private LinearLayout ll_content;
    /**
     * Step numbers (as strings) of every row found complete during setStepBeanData; only its size
     * is used, against 11, to work out how many steps remain. It is cleared at the start of each
     * refresh so a reload does not count rows twice.
     */
    private List<String> strArr = new ArrayList<String>();
    /**
     * 保存整型的roomId
     */
    private int mRoomId;
    /**
     * 步骤
     */
    private String mStep;
    /**
     * 房间状态
     */
    private int mRoomStatus;
    /**
     * Latest step reply. setItemData and setSpecialItemData index its getStep() list directly, up
     * to index 16, so the list must hold at least 17 entries.
     */
    private ModifyHouseStepBean modifyHouseStepBean;
    /**
     * Latest agent-status reply, read only by setFooterData.
     */
    private P6RoomAgentStatusModule agentStatusModule;
    private Context mContext;
    /**
     * Scroll offset recorded when a pull-up finishes; scrolling back above it restores the delete
     * button.
     */
    private int ll_content_height;
    /**
     * Most recent offset reported by SmartScrollView.onScroll, copied into ll_content_height when
     * a load-more completes.
     */
    private int scroll_Y;
    /**
     * True between a finished pull-up and the first scroll back above ll_content_height, so the
     * footer swaps back only once per pull.
     */
    private boolean isLoaded;
    /**
     * Formatted room-code text shown in the footer and copied to the clipboard; it stays null
     * until the agent status arrives.
     */
    private String roomId;
    /**
     * Formatted check-code text; it is set only when beAgent is "0", otherwise it stays null and
     * only roomId is copied.
     */
    private String checkId;
    private DialogLoading mDialogLoading;
    /**
     * 判断当前操作是删除房源还是其他
     */
    private boolean isDelete;

    @Override
    protected int getContentView() {
        return R.layout.activity_operate_room_resource_layout;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        iv_take_photo=(ImageView) findViewById(R.id.iv_take_photo);
        ctv_title_bar=(TextView) findViewById(R.id.ctv_title_bar);
        common_top_back=(TextView) findViewById(R.id.common_top_back);
        common_top_next=(TextView) findViewById(R.id.common_top_next);

        rl_take_photo=(RelativeLayout) findViewById(R.id.rl_take_photo);
        rl_set_room_address=(RelativeLayout) findViewById(R.id.rl_set_room_address);
        rl_about_house_info=(RelativeLayout) findViewById(R.id.rl_about_house_info);
        rl_bed_info=(RelativeLayout) findViewById(R.id.rl_bed_info);
        rl_set_room_title=(RelativeLayout) findViewById(R.id.rl_set_room_title);
        rl_set_room_describe=(RelativeLayout) findViewById(R.id.rl_set_room_describe);
        rl_the_bed_base_info=(RelativeLayout) findViewById(R.id.rl_the_bed_base_info);
        rl_set_room_price=(RelativeLayout) findViewById(R.id.rl_set_room_price);
        rl_facilities_info=(RelativeLayout) findViewById(R.id.rl_facilities_info);
        rl_reception_info=(RelativeLayout) findViewById(R.id.rl_reception_info);
        rl_handlord_want=(RelativeLayout) findViewById(R.id.rl_handlord_want);

        tv_write_specific_address=(TextView) findViewById(R.id.tv_write_specific_address);
        tv_about_specific_house_info=(TextView) findViewById(R.id.tv_about_specific_house_info);
        tv_write_specific_house_info=(TextView) findViewById(R.id.tv_write_specific_house_info);
        tv_write_specific_title=(TextView) findViewById(R.id.tv_write_specific_title);
        tv_write_specific_describe=(TextView) findViewById(R.id.tv_write_specific_describe);
        tv_write_specific_bed_base_info=(TextView) findViewById(R.id.tv_write_specific_bed_base_info);
        tv_write_specific_price=(TextView) findViewById(R.id.tv_write_specific_price);
        tv_write_specific_facilities=(TextView) findViewById(R.id.tv_write_specific_facilities);
        tv_write_specific_reception_info=(TextView) findViewById(R.id.tv_write_specific_reception_info);
        tv_write_specific_handlord_want=(TextView) findViewById(R.id.tv_write_specific_handlord_want);

        tv_delete_house=(TextView) findViewById(R.id.tv_delete_house);
        tv_release_housing_off=(TextView) findViewById(R.id.tv_release_housing_off);
        tv_release_housing=(TextView) findViewById(R.id.tv_release_housing);
        cb_add_picture=(CheckBox) findViewById(R.id.cb_add_picture);
        cb_write_address=(CheckBox) findViewById(R.id.cb_write_address);
        cb_about_house_info=(CheckBox) findViewById(R.id.cb_about_house_info);
        cb_bed_info=(CheckBox) findViewById(R.id.cb_bed_info);
        cb_edit_title=(CheckBox) findViewById(R.id.cb_edit_title);
        cb_reception_info=(CheckBox) findViewById(R.id.cb_reception_info);
        cb_handlord_want=(CheckBox) findViewById(R.id.cb_handlord_want);
        cb_edit_describe=(CheckBox) findViewById(R.id.cb_edit_describe);
        cb_edit_price=(CheckBox) findViewById(R.id.cb_edit_price);
        cb_facilities_info=(CheckBox) findViewById(R.id.cb_facilities_info);
        cb_bed_base_info=(CheckBox) findViewById(R.id.cb_bed_base_info);

        tv_room_resource_id=(TextView) findViewById(R.id.tv_id);
        tv_room_resource_check_id=(TextView) findViewById(R.id.tv_check_id);
        ll_double_click_copy=(LinearLayout) findViewById(R.id.ll_container_clipboard);
        refreshLayout=(PullToRefreshLayout) findViewById(R.id.prl);
        ssv=(SmartScrollView) findViewById(R.id.ssv);
        ll_content=(LinearLayout) findViewById(R.id.operate_room_content);
        // The load-more footer is inflated with no parent. Pull-down is disabled and pull-up
        // enabled, so only a pull at the bottom triggers onLoadMore.
        View loadMore= LayoutInflater.from(this).inflate(R.layout.operate_room_load_more,null);
        refreshLayout.setCustomLoadmoreView(loadMore);
        refreshLayout.setPullDownEnable(false);
        refreshLayout.setPullUpEnable(true);
        // The spinner is started once here and keeps rotating on the footer icon for the life of
        // the screen.
        startLoadMoreAnimation(loadMore);
        // Sets the photo height to three quarters of the screen width, giving a 4:3 box; for
        // example, 1080 px wide gives 810 px high. ScreenUtil.init must run before screenWidth is
        // read. The cast assumes the photo's parent is a RelativeLayout.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) iv_take_photo.getLayoutParams();
        ScreenUtil.init(this);
        linearParams.height = (int) (ScreenUtil.screenWidth * 0.75);
        iv_take_photo.setLayoutParams(linearParams);
    }

    @Override
    protected void initData() {
        super.initData();
        mContext=this;
        mDialogLoading=new DialogLoading();
        // Extras must be present. getInt returns 0 for a missing roomId or roomStatus, and that 0
        // would then be sent to the API.
        Bundle bundle=getIntent().getExtras();
        mRoomId=bundle.getInt("roomId");
        mStep=bundle.getString("step");
        mRoomStatus=bundle.getInt("roomStatus");
        // One dialog covers both requests, and whichever reply arrives first dismisses it.
        mDialogLoading.showLoading(this,"正在加载...");
        // Step progress is requested only when a user is logged in. Agent status below is
        // requested regardless, with an empty token.
        if(AppContext.userinfo!=null) {
            YikApi.checkRoomStep(this, "" + mRoomId, AppContext.userinfo.getToken(), netCallBack);
        }
        YikApi.getRoomAgentStatus(this,""+mRoomId,"",netCallBack);
    }

    @Override
    protected void initListener() {
        super.initListener();
        this.common_top_back.setOnClickListener(this);
        this.common_top_next.setOnClickListener(this);
        this.rl_take_photo.setOnClickListener(this);
        this.rl_set_room_address.setOnClickListener(this);
        this.rl_about_house_info.setOnClickListener(this);
        this.rl_bed_info.setOnClickListener(this);
        this.rl_set_room_title.setOnClickListener(this);
        this.rl_set_room_describe.setOnClickListener(this);
        this.rl_the_bed_base_info.setOnClickListener(this);
        this.rl_set_room_price.setOnClickListener(this);
        this.rl_facilities_info.setOnClickListener(this);
        this.rl_reception_info.setOnClickListener(this);
        this.rl_handlord_want.setOnClickListener(this);
        this.tv_delete_house.setOnClickListener(this);
        this.tv_release_housing.setOnClickListener(this);
        this.ll_double_click_copy.setOnClickListener(this);
        refreshLayout.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            // Left empty because pull-down is disabled in initWidget.
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                // Waits 400 ms, then records the current scroll offset as the swap-back threshold.
                // It also disables pull-up so it cannot fire again until the user scrolls back up,
                // and marks isLoaded. The Handler is created on the UI thread, so the message runs
                // there.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        ll_content_height=scroll_Y;
                        pullToRefreshLayout.loadmoreFinish(0);
                        refreshLayout.setPullUpEnable(false);
                        isLoaded=true;
                    }
                }.sendEmptyMessageDelayed(0, 400);
            }
        });
        refreshLayout.setOnLoadmoreProcessListener(new PullToRefreshLayout.OnPullProcessListener() {
            @Override
            public void onPrepare(View view, int viewId) {

            }

            @Override
            public void onStart(View view, int viewId) {

            }

            @Override
            public void onHandling(View view, int viewId) {

            }

            // Once the load-more process ends, the delete button gives way to the copyable code
            // footer.
            @Override
            public void onFinish(View view, int viewId) {
                tv_delete_house.setVisibility(View.GONE);
                ll_double_click_copy.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPull(View view, float distance, int viewId) {

            }
        });
        ssv.setScanScrollChangedListener(new SmartScrollView.ISmartScrollChangedListener() {
            @Override
            public void onScrolledToBottom() {

            }

            @Override
            public void onScrolledToTop() {

            }

            @Override
            public void onScroll(int scrollY) {
                // For example, if the pull finished at offset 600, scrolling to 550 hides the
                // footer and re-enables pull-up. The delete button reappears only when roomStatus
                // is neither 1 nor 2, matching the cases where setStepBeanData hides it.
                scroll_Y=scrollY;
                if(isLoaded){
                    if(scrollY<ll_content_height){
                        isLoaded=false;
                        if(1!=mRoomStatus){
                            if(2!=mRoomStatus){
                                tv_delete_house.setVisibility(View.VISIBLE);
                            }
                        }
                        ll_double_click_copy.setVisibility(View.GONE);
                        refreshLayout.setPullUpEnable(true);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.common_top_back:
                //返回
                finish();
                break;
            case R.id.common_top_next:
                //反查前台查看
                startActivity(new Intent(this,HotelRoomDetailActivity.class).putExtra("roomId",""+mRoomId));
                break;
            //上传房间照片
            case R.id.rl_take_photo:
                startActivity(new Intent(this, UploadRoomPhotoActivity.class).putExtra("RoomID",mRoomId));
                break;
            //房源地址
            case R.id.rl_set_room_address:
                // The address and bed-info editors also receive isAudit 2 and the room status as a
                // String.
                Bundle bundle=new Bundle();
                bundle.putInt("isAudit",2);
                bundle.putInt("RoomID",mRoomId);
                bundle.putString("RoomStatus",""+mRoomStatus);
                readyGo(ModifyLocationActivity.class,bundle);
                break;
            //房屋信息
            case R.id.rl_about_house_info:
                readyGoOnlyRoomId(AboutHouseActivity.class);
                break;
            //床位信息
            case R.id.rl_bed_info:
                Bundle bundle_bed_info=new Bundle();
                bundle_bed_info.putInt("RoomID",mRoomId);
                bundle_bed_info.putString("RoomStatus",""+mRoomStatus);
                bundle_bed_info.putInt("isAudit",2);
                readyGo(ModifyPositionActivity.class,bundle_bed_info);
                break;
            //修改标题
            case R.id.rl_set_room_title:
                readyGoOnlyRoomId(SettingRoomTitile.class);
                break;
            //修改房源描述
            case R.id.rl_set_room_describe:
                readyGoOnlyRoomId(WriteDescribe.class);
                break;
            //修改床位基础信息
            case R.id.rl_the_bed_base_info:
                readyGoOnlyRoomId(BedInformationActivity.class);
                break;
            //修改价格
            case R.id.rl_set_room_price:
                readyGoOnlyRoomId(SettingPriceActivity.class);
                break;
            //修改设施
            case R.id.rl_facilities_info:
                readyGoOnlyRoomId(FacilitiesActivity.class);
                break;
            //修改入住信息
            case R.id.rl_reception_info:
                readyGoOnlyRoomId(ReceptionInfoActivity.class);
                break;
            //修改房东期望
            case R.id.rl_handlord_want:
                readyGoOnlyRoomId(HandlordWantActivity.class);
                break;
            //删除此房源
            case R.id.tv_delete_house:

                // The cancel listener does nothing and only lets the dialog close; the confirm
                // listener sends the delete request.
                AppDialog.showNormalDialog(mContext, "提示", "是否删除房源", "取消",
                        "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Set before the request so that netResultOnSuccess reports a
                                // deletion rather than a publish.
                                isDelete=true;
                                YikApi.deleteNotAuditRoom(mContext,mRoomId,"1",netCallBack);
                            }
                        });
                break;
            //发布房源
            case R.id.tv_release_housing:
                // isDelete stays false here, so a successful reply is toasted as a publish.
                YikApi.ReleaseRoom(this,mRoomId,netCallBack);
                break;
            //双击复制房源码和验房码
            case R.id.ll_container_clipboard:
                // Every second tap on the footer copies the codes. No time limit applies, so two
                // taps far apart also count.
                mClickCount++;
                if(mClickCount==2) {
                    mClickCount = 0;
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    // The clip holds roomId alone when there is no check code, otherwise
                    // "roomId-checkId". Both values are the formatted footer strings, not raw
                    // codes.
                    ClipData clip = ClipData.newPlainText("clipData", checkId == null ? roomId : roomId + "-" + checkId);
                    clipboard.setPrimaryClip(clip);
                    YikToast.show(getResources().getString(R.string.partner_copy_sueecss));
                }
                break;
        }
    }

    /**
     * Opens an editor that needs only the int extra "RoomID".
     */
    private void readyGoOnlyRoomId(Class clazz){
        Bundle bundle=new Bundle();
        bundle.putInt("RoomID",mRoomId);
        readyGo(clazz,bundle);
    }

    @Override
    protected void netResultOnFailed() {
        super.netResultOnFailed();
        // Clearing the flag on failure keeps a later publish success from being reported as a
        // deletion.
        isDelete=false;
        if(mDialogLoading!=null){
            mDialogLoading.dismissLoading();
        }
    }

    @Override
    protected void netResultOnError(int code, String text) {
        super.netResultOnError(code, text);
        isDelete=false;
        if(mDialogLoading!=null){
            mDialogLoading.dismissLoading();
        }
    }

    @Override
    public void netResultOnSuccess(ParserResult result) {
        // Replies are told apart by type: step data refreshes the rows, agent status refreshes the
        // footer, and any other type is taken as the outcome of the delete or publish request.
        if(mDialogLoading!=null){
            mDialogLoading.dismissLoading();
        }
        //设置头标题
        if(result instanceof ModifyHouseStepBean) {
            modifyHouseStepBean = (ModifyHouseStepBean) result;
            setStepBeanData();
        }else if(result instanceof P6RoomAgentStatusModule){
            agentStatusModule=(P6RoomAgentStatusModule)result;
            setFooterData();
        }
        //删除或发布房源
        else{
            if(isDelete){
                isDelete=false;
                ToastTools.showToast(mContext,"删除成功");
            }else{
                ToastTools.showToast(mContext,"发布成功");
            }
            // After a delete or publish, other listing screens are told to refresh through the
            // notice, and this screen closes.
            sendNotice("house_resource_other_refresh");
            finish();
        }
    }

    private void setFooterData() {
        // If beAgent is "0", the check code is shown and kept for copying. If it is "1", the agent
        // name is shown and checkId is left unchanged. The room code is set in every case.
        String beAgent = agentStatusModule.getBeAgent();
        if ("0".equals(beAgent)) {
            checkId = String.format(getResources().getString(R.string.partner_check_code), " " + agentStatusModule.getCheckCode());
            tv_room_resource_check_id.setText(checkId);
        } else if ("1".equals(beAgent)) {
            tv_room_resource_check_id.setText(String.format(getResources().getString(R.string.partner_belong_who), agentStatusModule.getAgentName()));
        }
        roomId = String.format(getResources().getString(R.string.partner_room_code), " " + agentStatusModule.getRoomCode());
        tv_room_resource_id.setText(roomId);
    }

    private void setStepBeanData(){
        strArr.clear();
        // The arguments are the flag index in getStep() and the step number to record when
        // complete. Most match, but later rows differ; for example, bed base info reads index 16
        // and is counted as step 11.
        setItemData(cb_edit_title,tv_write_specific_title,0,0,modifyHouseStepBean.getStep().get(0).getRoomContent());
        // The deposit summary wraps the raw content as "押金:<content>元".
        setItemData(cb_reception_info,tv_write_specific_reception_info,1,1,"押金:"+modifyHouseStepBean.getStep().get(1).getRoomContent()+"元");
        setItemData(cb_facilities_info,tv_write_specific_facilities,2,2,modifyHouseStepBean.getStep().get(2).getRoomContent());
        setItemData(cb_handlord_want,tv_write_specific_handlord_want,3,3,modifyHouseStepBean.getStep().get(3).getRoomContent());
        setItemData(cb_bed_info,tv_write_specific_house_info,4,6,modifyHouseStepBean.getStep().get(4).getRoomContent());
        setItemData(cb_edit_describe,tv_write_specific_describe,5,7,modifyHouseStepBean.getStep().get(5).getRoomContent());
        setItemData(cb_edit_price,tv_write_specific_price,6,8,modifyHouseStepBean.getStep().get(6).getRoomContent()+"元");
        setItemData(cb_write_address,tv_write_specific_address,7,9,modifyHouseStepBean.getStep().get(7).getRoomContent());
        setItemData(cb_bed_base_info,tv_write_specific_bed_base_info,16,11,modifyHouseStepBean.getStep().get(16).getRoomContent());
        setSpecialItemData();
        // This runs after setSpecialItemData, so for status 1 it overrides the title set there and
        // hides every footer action. Status 2 hides only the delete button.
        if(mRoomStatus==1){
            ctv_title_bar.setText("修改房源");
            tv_delete_house.setVisibility(View.GONE);
            tv_release_housing_off.setVisibility(View.GONE);
            tv_release_housing.setVisibility(View.GONE);
        }else if(2==mRoomStatus){
            tv_delete_house.setVisibility(View.GONE);
        }
    }
    /**
     * Any flag other than exactly "false", including null, counts as complete. An incomplete row
     * keeps whatever summary text it already had.
     */
    private void setItemData(CheckBox cb,TextView tv,int num1,int num2,String roomContent){
        if("false".equals(modifyHouseStepBean.getStep().get(num1).getIs())){
            cb.setChecked(false);
        }else{
            cb.setChecked(true);
            tv.setText(roomContent);
            strArr.add(""+num2);
        }
    }
    private void setSpecialItemData(){
        //房屋信息
        if(modifyHouseStepBean.getStep().get(9).getIs().equals("false") || modifyHouseStepBean.getStep().get(10).getIs().equals("false")){
            cb_about_house_info.setChecked(false);
        }else{
            cb_about_house_info.setChecked(true);
            tv_about_specific_house_info.setText(modifyHouseStepBean.getStep().get(9).getRoomContent()+" "+modifyHouseStepBean.getStep().get(10).getRoomContent());
            strArr.add("4");
        }
        // Whenever index 9 is "true", the summary is replaced with index 9's content alone, even
        // after the combined text was set above.
        if(modifyHouseStepBean.getStep().get(9).getIs().equals("true")){
            tv_about_specific_house_info.setText(modifyHouseStepBean.getStep().get(9).getRoomContent());
        }
        //床位信息
        if(modifyHouseStepBean.getStep().get(11).getIs().equals("false") && modifyHouseStepBean.getStep().get(12).getIs().equals("false") && modifyHouseStepBean.getStep().get(13).getIs().equals("false")){
        }
        //图片
        if (modifyHouseStepBean.getStep().get(8).getIs().equals("false")) {
            cb_add_picture.setChecked(false);
            iv_take_photo.setImageResource(R.drawable.bgpic);
        }else{
            cb_add_picture.setChecked(true);
            setImageFromNet(iv_take_photo, "http://www.rooms-cdn.example/AppImage/" + modifyHouseStepBean.getStep().get(8).getRoomContent(), R.drawable.bgpic);
            strArr.add("10");
        }
        String[] arr = strArr.toArray(new String[strArr.size()]);
        // Up to 11 rows can be complete: 9 from setItemData plus house info and photo. For
        // example, 8 complete gives surplusStep 3 and the label "还差3步". At 0 the publish button
        // replaces the disabled one.
        int surplusStep=11-arr.length;
        tv_release_housing_off.setVisibility(surplusStep==0?View.GONE:View.VISIBLE);
        tv_release_housing.setVisibility(surplusStep==0?View.VISIBLE:View.GONE);
        if (surplusStep==0) {
            ctv_title_bar.setText("发布房源");
        }else{
            tv_release_housing_off.setText("还差"+surplusStep+"步");
            ctv_title_bar.setText("还差" + surplusStep + "步即可发布");
        }
    }

    private void startLoadMoreAnimation(View view){
        // The footer layout must contain loading_icon, and rotating_anim must load as a
        // RotateAnimation for the cast. The linear interpolator keeps the spin at a constant
        // speed.
        ImageView iv = (ImageView) view.findViewById(R.id.loading_icon);
        RotateAnimation refreshingAnimation = (RotateAnimation) AnimationUtils.loadAnimation(this, R.anim.rotating_anim);
        LinearInterpolator lir = new LinearInterpolator();
        refreshingAnimation.setInterpolator(lir);
        iv.startAnimation(refreshingAnimation);
    }

    /**
     * Counts footer taps for the double-tap copy and is reset to 0 after each copy.
     */
    private int mClickCount=0;

    /**
     * Serves both as this screen's flag name and as the notice name that onNoticeArrived accepts.
     */
    private String CLASS_NAME="operate_room";

    @Override
    public void onNoticeArrived(Bundle bundle, String noticeName) {
        // Only step progress is reloaded, and only when the notice carries update_room_msg true.
        // The footer codes are not fetched again.
        if(CLASS_NAME.equals(noticeName)){
            boolean isUpdate=bundle.getBoolean("update_room_msg",false);
            if(isUpdate){
                mDialogLoading.showLoading(this,"正在加载...");
                YikApi.checkRoomStep(this, "" + mRoomId, AppContext.getUserInfo().getToken(), netCallBack);
            }
        }
    }

    @Override
    public String getFlagName() {
        return CLASS_NAME;
    }
}
