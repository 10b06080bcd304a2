/*
 * Hosts three child list fragments (online, unpublished and auditing listings) in the
 * rb_house_body container, switched by radio buttons, plus an add-house action. initWidget finds
 * the views, and initListener attaches click handlers to them, so it depends on initWidget having
 * run first. initData reuses child fragments found by tag, then creates or shows each one so that
 * online ends up visible. Notices carrying this fragment's flag update the tab counts and can
 * switch tabs. A successful add-house request opens ReleaseHousingActivity for the returned room.
 */
package com.nordenix.yikuhouse.improve.main.tabs.resource;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.activity.landlord.ReleaseHousingActivity;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.common.api.YikApi;
import com.nordenix.yikuhouse.improve.common.base.fragments.BaseFragment;
import com.nordenix.yikuhouse.improve.common.notice.NoticeManager;
import com.nordenix.yikuhouse.improve.widget.YikToast;

public class HouseResourceFragment extends BaseFragment implements View.OnClickListener {
    private TextView tv_add_house;
    private FragmentManager fragmentManager;
    private RadioGroup mRgTitle;
    private RadioButton onLine;
    private RadioButton outLine;
    private RadioButton other;
    private ResourceOnlineFragment onlineFragment;
    private ResourceOutlineFragment outlineFragment;
    private ResourceAuditingFragment otherFragment;
    private LinearLayout default_title_bar;
    private TextView tv_default_title;

    /**
     * The same string serves as the notice flag from getFlagName and as the flag onNoticeArrived
     * accepts; the three tags let existing child fragments be found again.
     */
    private static final String CLASS_NAME = "house_fragment";
    private static final String FRAGMENT_ONLINE = "online";
    private static final String FRAGMENT_OUTLINE = "outline";
    private static final String FRAGMENT_OTHER = "other";


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_house_resource;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The radio buttons use plain click listeners, so a tab switches only on a user click;
        // programmatic check() calls in onNoticeArrived switch fragments themselves.
        onLine.setOnClickListener(this);
        outLine.setOnClickListener(this);
        other.setOnClickListener(this);
        tv_add_house.setOnClickListener(this);
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        tv_add_house = findView(R.id.tv_add_house);
        default_title_bar = findView(R.id.default_title_bar);
        tv_default_title = findView(R.id.tv_default_title);
        mRgTitle = findView(R.id.recomed_radiogroup);
        onLine = findView(R.id.rb_house_online);
        outLine = findView(R.id.rb_house_outline);
        other = findView(R.id.rb_house_other);

    }

    @Override
    protected void initData() {
        super.initData();
        default_title_bar.setVisibility(View.VISIBLE);
        tv_default_title.setText("房源");
        // Registers this fragment so onNoticeArrived receives notices; only the ones flagged
        // CLASS_NAME are acted on.
        NoticeManager.addNoticeNotifyListener(this);
        fragmentManager = getChildFragmentManager();
        // When the fragment is recreated, the child manager may already hold fragments under these
        // tags; reusing them keeps duplicates out of the container.
        onlineFragment = (ResourceOnlineFragment) fragmentManager.findFragmentByTag(FRAGMENT_ONLINE);
        outlineFragment = (ResourceOutlineFragment) fragmentManager.findFragmentByTag(FRAGMENT_OUTLINE);
        otherFragment = (ResourceAuditingFragment) fragmentManager.findFragmentByTag(FRAGMENT_OTHER);

        // Each call hides the others before adding or showing its own, so after this order all
        // three exist and online, called last, is the visible one.
        changeOtherFragment();
        changeOutlineFragment();
        changeOnlineFragment();
    }

    @Override
    protected void netResultOnError(int flag, String msg) {
        super.netResultOnError(flag, msg);
        // Flag 11 shows a fixed toast, flag 10 shows the server's message, and other flags get
        // only the base handling.
        if (flag == 11) {
            YikToast.show("2分钟之内不可重复添加房源");
        } else if (flag == 10) {
            YikToast.show(msg);
        }
    }

    @Override
    public void netResultOnSuccess(ParserResult result) {
        // Any success reaching this callback opens the release screen with the RoomID from the
        // result; the add-house request in onClick is the one call this fragment makes.
        Intent intent = new Intent();
        intent.setClass(mContext, ReleaseHousingActivity.class);
        intent.putExtra("RoomID", result.getRoomID());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_house_online:
                changeOnlineFragment();
                break;
            case R.id.rb_house_outline:
                changeOutlineFragment();
                break;
            case R.id.rb_house_other:
                changeOtherFragment();
                break;
            case R.id.tv_add_house:
                //添加房源

                YikApi.addHouseResource(mContext, netCallBack);

                break;
            default:
                break;
        }
    }

    /**
     * Fragments not yet created are still null and are skipped.
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (onlineFragment != null) {
            fragmentTransaction.hide(onlineFragment);
        }
        if (outlineFragment != null) {
            fragmentTransaction.hide(outlineFragment);
        }
        if (otherFragment != null) {
            fragmentTransaction.hide(otherFragment);
        }
    }

    private void changeOnlineFragment() {
        // One transaction hides every fragment, then adds this one under its tag or shows it;
        // commitAllowingStateLoss commits even after state has been saved, where commit would
        // throw.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideFragments(fragmentTransaction);
        if (onlineFragment == null) {
            onlineFragment = new ResourceOnlineFragment();
            fragmentTransaction.add(R.id.rb_house_body, onlineFragment, FRAGMENT_ONLINE);
        } else {
            fragmentTransaction.show(onlineFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void changeOutlineFragment() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideFragments(fragmentTransaction);
        if (outlineFragment == null) {
            outlineFragment = new ResourceOutlineFragment();
            fragmentTransaction.add(R.id.rb_house_body, outlineFragment, FRAGMENT_OUTLINE);
        } else {
            fragmentTransaction.show(outlineFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void changeOtherFragment() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideFragments(fragmentTransaction);
        if (otherFragment == null) {
            otherFragment = new ResourceAuditingFragment();
            fragmentTransaction.add(R.id.rb_house_body, otherFragment, FRAGMENT_OTHER);
        } else {
            fragmentTransaction.show(otherFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onNoticeArrived(Bundle msg, String flag) {
        if (CLASS_NAME.equals(flag)) {
            //接收在线、未发布、审核房源的个数
            int onlineNum = msg.getInt("house_online_num", -1);
            int outlineNum = msg.getInt("house_outline_num", -1);
            int otherNum = msg.getInt("house_other_num", -1);
            if (onlineNum != -1) {
                onLine.setText(onlineNum == 0 ? "在线" : "在线(" + onlineNum + "套)");
            }

            if (outlineNum != -1) {
                outLine.setText(outlineNum == 0 ? "未发布" : "未发布(" + outlineNum + "套)");
            }

            if (otherNum != -1) {
                other.setText(otherNum == 0 ? "审核" : "审核(" + otherNum + "套)");
            }
            //根据标记切换到未发布或在线页面
            boolean changeOutLine = msg.getBoolean("resource_change_outline", false);
            boolean changeOnLine = msg.getBoolean("resource_change_online", false);
            if (changeOutLine) {
                changeOutlineFragment();
                mRgTitle.check(R.id.rb_house_outline);
            } else if (changeOnLine) {
                changeOnlineFragment();
                mRgTitle.check(R.id.rb_house_online);
            }
        }
    }

    @Override
    public String getFlagName() {
        return CLASS_NAME;
    }
}
