/*
 * Parent fragment with two tabs that switch between an ongoing and a finished order page inside
 * container_content. Pages are looked up by tag so restored ones are reused, and missing ones are
 * made by the abstract factory methods. initData opens the finished page first and the ongoing
 * page second, so both are added and the ongoing page ends up shown. Each switch hides both pages,
 * then shows or adds one, and recolors the tabs.
 */
package com.nordenix.yikuhouse.improve.common.base.fragments;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.common.notice.NoticeManager;
import com.nordenix.yikuhouse.view.CommonTopView;

/**
 * 存放两个子 Fragment的父Fragment
 */
public abstract class OrderContainerFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Tab codes used only to choose colors in initSelectedMenu.
     */
    private static final int TYPE_GOING = 0;
    private static final int TYPE_FINISHED = 1;
    // The pages live in the activity's fragment manager, so the tags name the container class:
    // the guest and the host containers must not find each other's pages.
    private final String TAG_GOING = getClass().getName() + "_going";
    private final String TAG_FINISHED = getClass().getName() + "_finished";

    private CommonTopView common_top;
    private LinearLayout container_going;
    private LinearLayout container_finished;
    protected TextView tv_going;
    protected TextView tv_finished;
    private TextView tv_split1;
    private TextView tv_split2;
    public LinearLayout parent_container;

    /**
     * Null until found by tag or first created; hideFragments skips null pages.
     */
    private OrderBaseFragment goingFragment;
    private OrderBaseFragment finishedFragment;
    private FragmentManager mFragmentManager;

    protected abstract OrderBaseFragment getGoingFragment();
    protected abstract OrderBaseFragment getFinishFragment();


    @Override
    protected int getLayoutId() {
        return R.layout.myorder_activity_layout;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        common_top = (CommonTopView) findView(R.id.myorder_common_top);
        container_going = (LinearLayout) findView(R.id.container_going);
        parent_container = (LinearLayout) findView(R.id.parent_container);
        container_finished = (LinearLayout) findView(R.id.container_finished);
        tv_split1 = (TextView) findView(R.id.tv_split1);
        tv_split2 = (TextView) findView(R.id.tv_split2);
        tv_going = (TextView) findView(R.id.tv_going);
        tv_finished = (TextView) findView(R.id.tv_finished);
    }

    @Override
    protected void initData() {
        super.initData();
        mFragmentManager = getActivity().getSupportFragmentManager();
        // Pages restored with the activity are reused instead of being added again.
        goingFragment = (OrderBaseFragment) mFragmentManager.findFragmentByTag(TAG_GOING);
        finishedFragment = (OrderBaseFragment) mFragmentManager.findFragmentByTag(TAG_FINISHED);
        // A page found by tag gets the popup container again, since the lookup only returns the
        // fragment.
        if (goingFragment != null) {
            goingFragment.setPopupContainer(parent_container);
        }
        common_top.setTitleText("我的订单");
        common_top.setBackTextVisibility(View.INVISIBLE);
        // This order adds both pages on first run and leaves the ongoing tab shown and
        // highlighted; swapping the two calls would leave the finished page in front.
        changeToFinishedFragment();
        changeToGoingFragment();
        NoticeManager.addNoticeNotifyListener(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        container_going.setOnClickListener(this);
        container_finished.setOnClickListener(this);
    }

    @Override
    public void netResultOnSuccess(ParserResult result) {
    }

    private void changeToGoingFragment() {
        initSelectedMenu(TYPE_GOING);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Hiding whatever already exists keeps only one page visible. On the very first switch
        // nothing exists yet, so nothing is hidden.
        hideFragments(transaction);
        if (goingFragment == null) {
            goingFragment = getGoingFragment();
            goingFragment.setPopupContainer(parent_container);
            transaction.add(R.id.container_content,goingFragment,TAG_GOING);
        } else {
            transaction.show(goingFragment);
        }
        // Commits even after the activity has saved its state; such a switch is not kept in that
        // saved state.
        transaction.commitAllowingStateLoss();
    }

    private void changeToFinishedFragment() {
        initSelectedMenu(TYPE_FINISHED);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        hideFragments(transaction);
        if (finishedFragment == null) {
            finishedFragment = getFinishFragment();
            transaction.add(R.id.container_content,finishedFragment,TAG_FINISHED);
        } else {
            transaction.show(finishedFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (goingFragment != null) {
            transaction.hide(goingFragment);
        }
        if (finishedFragment != null) {
            transaction.hide(finishedFragment);
        }
        
    }

    /**
     * Example: TYPE_GOING gives tv_split1 and tv_going the theme color, and resets tv_split2 and
     * tv_finished to their plain colors; TYPE_FINISHED does the reverse.
     */
    private void initSelectedMenu(int type) {
        switch (type) {
            case TYPE_GOING:
                tv_split1.setBackgroundColor(getResources().getColor(R.color.color_theme));
                tv_split2.setBackgroundColor(getResources().getColor(R.color.color_horizontal_line));
                tv_going.setTextColor(getResources().getColor(R.color.color_theme));
                tv_finished.setTextColor(getResources().getColor(R.color.color_5c5c5c));
                break;
            case TYPE_FINISHED:
                tv_split2.setBackgroundColor(getResources().getColor(R.color.color_theme));
                tv_split1.setBackgroundColor(getResources().getColor(R.color.color_horizontal_line));
                tv_finished.setTextColor(getResources().getColor(R.color.color_theme));
                tv_going.setTextColor(getResources().getColor(R.color.color_5c5c5c));
                break;
                
            
        }
    }

    @Override
    public void onClick(View view) {
        // Tapping the tab that is already open runs the same switch again, which just hides and
        // re-shows that page.
        switch (view.getId()){
            case R.id.container_going:
                changeToGoingFragment();
                break;
            case R.id.container_finished:
                changeToFinishedFragment();
                break;
        }
    }
}
