/*
 * Main screen that swaps page fragments in one container from a bottom bar of navigation buttons.
 * initData reads the saved host flag, buildNavBar makes one button per row of the guest or host
 * tab table, and doSelect shows the chosen page, adding it on first use and hiding the others.
 * onResume reads a one-shot click_origin from the intent or from stored settings to jump to a tab.
 * That origin or onNoticeArrived can switch modes, which saves the flag and rebuilds the bar.
 */
package com.nordenix.yikuhouse.improve.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.common.base.BaseApplication;
import com.nordenix.yikuhouse.improve.common.base.activities.BaseActivity;
import com.nordenix.yikuhouse.improve.common.interf.OnTabReselectListener;
import com.nordenix.yikuhouse.improve.main.nav.NavigationButton;

/**
 * 主界面：底部导航切换标签页。房客模式：首页、订单、我的；房东模式：订单、房源、我的。
 * 模式随通知 change_host / change_guest 与偏好 is_host_mode 切换；click_origin（Intent 或偏好）决定打开哪个标签。
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 一行一个标签：图标、标题、页面类。
     */
    private static final Tab[] GUEST_TABS = {
            new Tab(R.drawable.ic_tab_home, R.string.main_tab_home, com.nordenix.yikuhouse.improve.main.tabs.HomeFragment.class),
            new Tab(R.drawable.ic_tab_order, R.string.main_tab_order, com.nordenix.yikuhouse.improve.main.tabs.guestorder.GuestOrderFragment.class),
            new Tab(R.drawable.ic_tab_mine, R.string.main_tab_mine, com.nordenix.yikuhouse.improve.main.tabs.PersonalFragment.class),
    };
    /**
     * Same row shape as the guest table; findNav matches by title, so each title should appear
     * once per table.
     */
    private static final Tab[] HOST_TABS = {
            new Tab(R.drawable.ic_tab_order, R.string.main_tab_order, com.nordenix.yikuhouse.improve.main.tabs.hostorder.HostOrderFragment.class), // 房东订单容器
            new Tab(R.drawable.ic_tab_resource, R.string.main_tab_resource, com.nordenix.yikuhouse.improve.main.tabs.resource.HouseResourceFragment.class),
            new Tab(R.drawable.ic_tab_mine, R.string.main_tab_mine, com.nordenix.yikuhouse.improve.main.tabs.PersonalFragment.class),
    };

    /**
     * Row of a tab table: icon and title resource ids plus the fragment class created on first
     * selection.
     */
    private static final class Tab {
        final int icon;
        final int title;
        final Class<? extends Fragment> clx;

        Tab(@DrawableRes int icon, @StringRes int title, Class<? extends Fragment> clx) {
            this.icon = icon;
            this.title = title;
            this.clx = clx;
        }
    }

    private LinearLayout mNavBar;
    /**
     * Points at GUEST_TABS or HOST_TABS, and mNavs runs parallel to it, so index i matches across
     * both.
     */
    private Tab[] mTabs;
    private NavigationButton[] mNavs;
    /**
     * Null right after a rebuild, so the next doSelect treats its button as a new choice.
     */
    private NavigationButton mCurrentNav;
    private boolean mIsHost;

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mNavBar = (LinearLayout) findViewById(R.id.main_nav_bar);
    }

    @Override
    protected void initData() {
        super.initData();
        // Restores the saved mode before building, so the bar matches it.
        mIsHost = BaseApplication.get("is_host_mode", false);
        buildNavBar();
        // Opens the first tab: home for guests, orders for hosts.
        doSelect(mNavs[0]);
    }

    /**
     * 按当前模式重建底部导航
     */
    private void buildNavBar() {
        mTabs = mIsHost ? HOST_TABS : GUEST_TABS;
        mNavs = new NavigationButton[mTabs.length];
        // Old buttons go, but fragments added for them stay in the fragment manager until doSelect
        // hides them by container id.
        mNavBar.removeAllViews();
        for (int i = 0; i < mTabs.length; i++) {
            NavigationButton nav = new NavigationButton(this);
            nav.init(mTabs[i].icon, mTabs[i].title, mTabs[i].clx);
            nav.setOnClickListener(this);
            // Zero width with weight 1 splits the bar evenly among the buttons.
            mNavBar.addView(nav, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            mNavs[i] = nav;
        }
        mCurrentNav = null;
    }

    private NavigationButton findNav(@StringRes int title) {
        for (int i = 0; i < mTabs.length; i++) {
            if (mTabs[i].title == title) {
                return mNavs[i];
            }
        }
        // Falls back to the first button when the current table lacks the title, e.g. the resource
        // title in guest mode.
        return mNavs[0];
    }

    @Override
    public void onClick(View v) {
        if (v instanceof NavigationButton) {
            doSelect((NavigationButton) v);
        }
    }

    /**
     * 显示标签对应的页面（已建过的只显示），隐藏其它页面
     */
    private void doSelect(NavigationButton nav) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment target = fm.findFragmentByTag(nav.getFragmentTag());
        // Tapping the active tab only notifies its page when it implements OnTabReselectListener,
        // and nothing is reloaded.
        if (nav == mCurrentNav) {
            if (target instanceof OnTabReselectListener) {
                ((OnTabReselectListener) target).onTabReselect();
            }
            return;
        }
        if (mCurrentNav != null) {
            mCurrentNav.setSelected(false);
        }
        nav.setSelected(true);
        mCurrentNav = nav;
        FragmentTransaction ft = fm.beginTransaction();
        // Hides every visible page in the main container except the target, including pages left
        // over from the other mode.
        for (Fragment fragment : fm.getFragments()) {
            if (fragment != target && fragment.getId() == R.id.main_container && !fragment.isHidden()) {
                ft.hide(fragment);
            }
        }
        if (target != null) {
            ft.show(target);
        } else {
            // A first visit creates the page from its class name and tags it, so later visits find
            // and show it rather than adding another.
            ft.add(R.id.main_container, Fragment.instantiate(this, nav.getClx().getName()), nav.getFragmentTag());
        }
        // Allows committing after state is saved, e.g. when a notice arrives in the background;
        // such a change can be lost on restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * 切换房东/房客模式：模式变了才重建导航，并停在“我的”
     */
    private void setHostMode(boolean host) {
        // Does nothing when the mode is unchanged, so repeated notices neither rebuild the bar nor
        // move the selection.
        if (host == mIsHost) {
            return;
        }
        mIsHost = host;
        // Saved so that initData starts in this mode next time.
        BaseApplication.set("is_host_mode", host);
        buildNavBar();
        doSelect(findNav(R.string.main_tab_mine));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the held intent so the following onResume sees the new click_origin.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The intent extra wins over the stored setting and is removed, so a later resume does not
        // repeat the jump.
        String origin = getIntent().getStringExtra("click_origin");
        if (origin != null) {
            getIntent().removeExtra("click_origin");
        } else {
            origin = readClickOrigin();
        }
        if (origin != null) {
            // The stored value is cleared whichever source the origin came from, so the jump
            // happens once.
            BaseApplication.set("click_origin", null);
            // Unknown values are used up and ignored.
            if ("myself".equals(origin)) {
                doSelect(findNav(R.string.main_tab_mine));
            } else if ("1".equals(origin)) {
                doSelect(findNav(R.string.main_tab_order));
            } else if ("4".equals(origin)) {
                // Host mode first, so findNav can find the resource tab; setHostMode selects the
                // mine tab and this call then moves on.
                setHostMode(true);
                doSelect(findNav(R.string.main_tab_resource));
            }
        }
    }

    /**
     * 偏好 click_origin 以 int（1、4）写入，清除时以 String null 写入；按文字读出两种
     */
    private String readClickOrigin() {
        String value = BaseApplication.get("click_origin", "");
        // Null, empty and "0" all mean no pending jump.
        return value == null || value.length() == 0 || "0".equals(value) ? null : value;
    }

    @Override
    public void netResultOnSuccess(ParserResult result) {

    }

    @Override
    public String getFlagName() {
        return "MainActivity";
    }

    @Override
    public void onNoticeArrived(Bundle bundle, String flag) {
        // change_host is checked first, so a bundle with both flags switches to host mode, and one
        // with neither changes nothing.
        if (bundle.getBoolean("change_host", false)) {
            setHostMode(true);
        } else if (bundle.getBoolean("change_guest", false)) {
            setHostMode(false);
        }
    }
}
