/*
 * Shows a filter screen for room searches with a price range bar, facility and room-type grids,
 * two choice views, and people and room pickers. initWidget builds the views and reads the
 * incoming MoreFiltrateParamsBean from the "params" extra. initData loads the option lists;
 * setNetData fills the grids and then resetSelectedStatue replays the incoming params onto the
 * widgets. Confirm writes the widget state back into the bean and returns it with
 * FILTER_RESULT_CODE, while close returns nothing. A bar maximum of 600 and a picker value of 8
 * mean no limit and are stored as -1 and 0 in the bean.
 */
package com.nordenix.yikuhouse.improve.filter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.common.utils.PixelUtil;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.common.api.HttpJavaApi;
import com.nordenix.yikuhouse.improve.common.base.activities.BaseActivity;
import com.nordenix.yikuhouse.improve.filter.adapter.FilterFacilitiesAdapter;
import com.nordenix.yikuhouse.improve.filter.adapter.FilterRoomTypeAdapter;
import com.nordenix.yikuhouse.improve.filter.bean.FilterBean;
import com.nordenix.yikuhouse.improve.filter.bean.FilterFacilitiesBean;
import com.nordenix.yikuhouse.improve.filter.bean.FilterRoomTypeBean;
import com.nordenix.yikuhouse.improve.filter.view.ExpandIconView;
import com.nordenix.yikuhouse.improve.filter.view.FilterRoomTypeSpaceItemDecoration;
import com.nordenix.yikuhouse.improve.filter.view.FilterThreeChoiceView;
import com.nordenix.yikuhouse.improve.filter.view.NestedScrollingViewWrapper;
import com.nordenix.yikuhouse.improve.filter.view.ShowHideAnim.FilterFacilitiesAnim;
import com.nordenix.yikuhouse.improve.filter.view.numberpicker.NumberPicker;
import com.nordenix.yikuhouse.improve.search.bean.FiltrateRoomParamsBean;
import com.nordenix.yikuhouse.improve.widget.YikToast;
import com.nordenix.yikuhouse.view.RangeSeekBar;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 列表筛选界面
 */

public class FilterActivity extends BaseActivity {

    private NestedScrollingViewWrapper sv_container;//嵌套ScrollView
    private View v_line;// 筛选标题分割线
    private RangeSeekBar sb_seekbar;// 滚动条
    private LinearLayout ll_rangebar_container;// RangeBar容器
    private RecyclerView rv_facilities, rv_room_type;//设施，房型列表
    private List<FilterFacilitiesBean> mFacilitiesDatas;//设施数据
    private List<FilterRoomTypeBean> mRoomTypeDatas;//房型数据
    private FilterThreeChoiceView ftcv_room, ftcv_theme;//房型，主题
    private ExpandIconView eiv_arrow;//展开收起按钮
    private NumberPicker picker_person, picker_room;//人数，房间数控件
    private TextView tv_price;//价格区间控件
    private FilterFacilitiesAdapter mFacilitiesAdapter;//设施列表适配器
    private FilterRoomTypeAdapter roomTypeAdapter;//房型列表适配器

    /**
     * Set in the success callback of initData just before setNetData, which reads its lists.
     */
    private FilterBean.DataBean mData;// 网络获取数据
    private FiltrateRoomParamsBean.MoreFiltrateParamsBean mParamsBean;// 筛选参数类
    /**
     * Passed to setResult on confirm, so the calling screen has to check for this code rather than
     * RESULT_OK.
     */
    private final int FILTER_RESULT_CODE = 0x3e9;//筛选结果返回码

    /**
     * Receives the expanded and collapsed heights from resetFacilitiesHeight; isAnimOK decides
     * whether the arrow and more taps animate or fall back to the adapter's hide mode.
     */
    private FilterFacilitiesAnim facilitiesAnim;//设施收起展开动画

    @Override
    protected int getContentView() {
        return R.layout.activity_filter;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The caller may pass no params; a fresh bean keeps resetSelectedStatue and
        // reformatParamsBeanData from reading null.
        mParamsBean = (FiltrateRoomParamsBean.MoreFiltrateParamsBean) getIntent().getSerializableExtra("params");
        if (mParamsBean == null)//避免空指针
            mParamsBean = new FiltrateRoomParamsBean.MoreFiltrateParamsBean();

        sv_container = (NestedScrollingViewWrapper) findViewById(R.id.sv_container);
        v_line = findViewById(R.id.v_line);
        rv_facilities = (RecyclerView) findViewById(R.id.rv_facilities);
        eiv_arrow = (ExpandIconView) findViewById(R.id.eiv_arrow);
        rv_room_type = (RecyclerView) findViewById(R.id.rv_room_type);

        tv_price = (TextView) findViewById(R.id.tv_price);
        sb_seekbar = (RangeSeekBar) findViewById(R.id.sb_seekbar);
        // Reports values while dragging, so the price label follows the thumbs.
        sb_seekbar.setNotifyWhileDragging(true);
        ftcv_room = (FilterThreeChoiceView) findViewById(R.id.ftcv_room);
        ftcv_theme = (FilterThreeChoiceView) findViewById(R.id.ftcv_theme);

        // 600 is the top of the bar and is read as no upper limit, both in the label and when the
        // result is built.
        sb_seekbar.setSelectedMaxValue(600);
        sb_seekbar.setSelectedMinValue(0);
        sb_seekbar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                String price;
                // maxValue is unboxed for the compare. For example, 100 and 600 show ¥100 — 不限,
                // while 100 and 300 show ¥100 — ¥300.
                if (maxValue == 600) {//最大值不限制
                    price = "¥" + minValue + " — " + "不限";
                } else {
                    price = "¥" + minValue + " — " + "¥" + maxValue;
                }
                tv_price.setText(price);
            }
        });
        // The pickers must exist before resetSelectedStatue and clearAllSelected set their values.
        initPicker();
        mFacilitiesDatas = new ArrayList<>();
        mFacilitiesAdapter = new FilterFacilitiesAdapter(mFacilitiesDatas);
        rv_facilities.setLayoutManager(new GridLayoutManager(this, 4));
        rv_facilities.setAdapter(mFacilitiesAdapter);
        // Nested scrolling is off on both grids so the outer NestedScrollingViewWrapper handles
        // scrolling.
        rv_facilities.setNestedScrollingEnabled(false);
        mRoomTypeDatas = new ArrayList<>();
        roomTypeAdapter = new FilterRoomTypeAdapter(mRoomTypeDatas);
        rv_room_type.setLayoutManager(new GridLayoutManager(this, 3));
        rv_room_type.setAdapter(roomTypeAdapter);
        rv_room_type.setNestedScrollingEnabled(false);
        // A spacing of 9dp, converted to pixels, for the three-column room-type grid.
        rv_room_type.addItemDecoration(new FilterRoomTypeSpaceItemDecoration(PixelUtil.dp2px(FilterActivity.this, 9)));

        facilitiesAnim = new FilterFacilitiesAnim();
    }

    /**
     * 获取设施列表收起的高度
     */
    private void resetFacilitiesHeight() {
        // Waits 100 ms so the grid can lay out its new items. The current grid height becomes the
        // expanded height and the first item's height becomes the collapsed height. The grid is
        // shrunk to the collapsed height and both heights go to facilitiesAnim. If there is no
        // child yet, nothing changes.
        rv_facilities.postDelayed(new Runnable() {
            @Override
            public void run() {
                int showHeight = rv_facilities.getHeight();//当前高度
                View itemView = rv_facilities.getChildAt(0);
                if (itemView != null) {
                    int hideHeight = itemView.getHeight();
                    ViewGroup.LayoutParams layoutParams = rv_facilities.getLayoutParams();
                    layoutParams.height = hideHeight;
                    rv_facilities.setLayoutParams(layoutParams);
                    facilitiesAnim.setShowHeight(showHeight);
                    facilitiesAnim.setHideHeight(hideHeight);
                }
            }
        }, 100);
    }

    @Override
    protected void initData() {
        //获取网络数据
        HttpJavaApi.getInstance().getFilterItem(FilterBean.class)
                .compose(this.<FilterBean>bindToLifecycle())
                .subscribe(new Action1<FilterBean>() {
                    @Override
                    public void call(FilterBean filterBean) {
                        // Only code 0 with non-null data counts as success; any other reply, or an
                        // error in the stream, shows the same toast and leaves the grids empty.
                        if (filterBean != null && filterBean.code == 0 && filterBean.data != null) {
                            mData = filterBean.data;
                            //设置刷新数据
                            setNetData();
                        } else {
                            YikToast.show("数据加载失败");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        YikToast.show("数据加载失败");
                    }
                });
    }

    /**
     * Refills the same lists the adapters hold, so notifyDataSetChanged is enough. The selections
     * are restored last so they apply to the items just loaded.
     */
    private void setNetData() {
        //设施列表数据
        mFacilitiesDatas.clear();
        mFacilitiesDatas.addAll(mData.roomConf);
        mFacilitiesAdapter.notifyDataSetChanged();
        resetFacilitiesHeight();//设施列表展开缩回状态

        //房型列表数据
        mRoomTypeDatas.clear();
        mRoomTypeDatas.addAll(mData.roomType);
        roomTypeAdapter.notifyDataSetChanged();

        //房间列表类型
        ftcv_room.setData(mData.czType);
        //主题类型
        ftcv_theme.setData(mData.platform);
        //重置筛选条件(如果存在)
        resetSelectedStatue();
    }

    /**
     * Replays mParamsBean onto every widget, so a reopened filter shows the earlier choice.
     */
    private void resetSelectedStatue() {
        if (mParamsBean != null) {
            //价格选中状态
            int endPrice = mParamsBean.getEndPrice();
            int max;
            String oldPrice;
            // The -1 stored on confirm, any value up to 0, or any value from 600 up maps to the
            // 600 top. For example, start 100 and end 300 give a bar of 100 to 300 and the label
            // ¥100 — ¥300.
            if (endPrice <= 0 || endPrice >= 600) {//-1价格为不限
                max = 600;
                oldPrice = "¥" + mParamsBean.getStartPrice() + " — " + "不限";
            } else {
                max = endPrice;
                oldPrice = "¥" + mParamsBean.getStartPrice() + " — " + "¥" + endPrice;
            }
            sb_seekbar.setSelectedMinValue(mParamsBean.getStartPrice());
            sb_seekbar.setSelectedMaxValue(max);
            tv_price.setText(oldPrice);

            //房型状态
            ftcv_room.setSelectedIDs(mParamsBean.getRoomType());

            //设施状态
            mFacilitiesAdapter.setSelectedIDs(mParamsBean.getRoomConf());

            //人数
            byte counts = mParamsBean.getCounts();
            // A count of 0 means no limit and becomes picker value 8, shown as 不限; this reverses
            // the %8 applied in reformatParamsBeanData.
            if (counts == 0) counts = 8;// 0表示不限
            picker_person.setValue(counts);

            //主题
            ftcv_theme.setSelectedIDs(mParamsBean.getPlatforms());

            //房间数
            int rooms = mParamsBean.getRooms();
            if (rooms == 0) {
                rooms = 8;// 此时为不限
            }
            picker_room.setValue(rooms);

            //类型
            roomTypeAdapter.setSelectedIDs(mParamsBean.getHouseType());

        }

    }

    @Override
    protected void initListener() {
        //关闭
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 不回传筛选结果
                finish();
            }
        });
        //清空
        findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearAllSelected();
            }
        });
        //设施展开收缩按钮
        eiv_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //筛选提醒按钮播放动画
                if (facilitiesAnim.isAnimOK()) {
                        // State 1 is the expanded arrow, so the grid collapses; otherwise it
                        // expands. The arrow is switched afterwards in both branches.
                        if (eiv_arrow.getState() == 1) {//切换到less
                            facilitiesAnim.hide(rv_facilities);
                        } else {//切换到more
                            facilitiesAnim.show(rv_facilities);
                        }
                } else {// 防止动画没准备好就点击了造成的显示不正确
                    // Without measured heights, the adapter's hide mode is switched instead, using
                    // the same state test.
                    mFacilitiesAdapter.changeHideMode(eiv_arrow.getState() == 1);
                    mFacilitiesAdapter.notifyDataSetChanged();
                }

                eiv_arrow.switchState();
            }
        });

        //确认
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回结果
                reformatParamsBeanData();
                finish();
            }
        });
        //更多设施
        findViewById(R.id.tv_facilities_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expands the grid the same way the arrow does from its collapsed state.
                if (facilitiesAnim.isAnimOK()) {
                    facilitiesAnim.show(rv_facilities);
                } else {
                    mFacilitiesAdapter.changeHideMode(eiv_arrow.getState() == 1);
                    mFacilitiesAdapter.notifyDataSetChanged();
                }
                // The arrow may already be expanded by its own tap; then it stays as it is.
                if (eiv_arrow.getState() == 0) {
                    eiv_arrow.switchState();
                }
                // The more link is hidden after one tap, and nothing on this screen shows it
                // again.
                v.setVisibility(View.GONE);
            }
        });

        //状态栏分割线显示和隐藏
        sv_container.setScrollListener(new NestedScrollingViewWrapper.NestedScrollViewScrollStateListener() {
            @Override
            public void onNestedScrollViewStateChanged(int scrollState) {
                // Scroll state 1 shows the title divider; 0 and any other state hide it.
                switch (scrollState) {
                    case 0:
                        v_line.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        v_line.setVisibility(View.VISIBLE);
                        break;
                    default:
                        v_line.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    /**
     * Builds the result only from the current widget values and sets it as this activity's result;
     * the confirm handler then calls finish.
     */
    private void reformatParamsBeanData() {
        if (mParamsBean == null) {
            mParamsBean = new FiltrateRoomParamsBean.MoreFiltrateParamsBean();
        }
        int endPrice = (Integer) sb_seekbar.getSelectedMaxValue();
        // No limit is stored as -1, which resetSelectedStatue maps back to the 600 top.
        if (endPrice == 600) {
            endPrice = -1;
        }
        mParamsBean.setStartPrice((Integer) sb_seekbar.getSelectedMinValue());
        mParamsBean.setEndPrice(endPrice);
        mParamsBean.setRoomType(ftcv_room.getSelectedIDs());
        mParamsBean.setRoomConf(mFacilitiesAdapter.getSelectedIDs());
        // %8 turns picker value 8 (不限) into 0 and keeps values below 8; for example, 8 becomes 0
        // and 3 stays 3. The room count below uses the same rule.
        mParamsBean.setCounts(((byte) (picker_person.getValue()%8)));// 0表示不限
        mParamsBean.setPlatforms(ftcv_theme.getSelectedIDs());
        mParamsBean.setRooms(picker_room.getValue()%8);// 0表示不限
        mParamsBean.setHouseType(roomTypeAdapter.getSelectedIDs());

        Intent intent = new Intent();
        intent.putExtra("params", mParamsBean);
        setResult(FILTER_RESULT_CODE, intent);
    }

    /**
     * 清除当前所有筛选条件
     */
    private void clearAllSelected() {
        // Resets the widgets only; mParamsBean keeps its old values until confirm overwrites them
        // from the widgets.
        sb_seekbar.setSelectedMaxValue(600);
        sb_seekbar.setSelectedMinValue(0);
        tv_price.setText("¥0 — 不限");
        ftcv_room.resetSelected();
        // Facility and room-type selections are cleared on the beans the adapters display, and
        // then each grid is redrawn.
        for (FilterFacilitiesBean bean : mFacilitiesDatas) {
            bean.isSelected = false;
        }
        mFacilitiesAdapter.notifyDataSetChanged();
        picker_person.setValue(8);
        ftcv_theme.resetSelected();
        picker_room.setValue(8);
        for (FilterRoomTypeBean bean : mRoomTypeDatas) {
            bean.isSelected = false;
        }
        roomTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void netResultOnSuccess(ParserResult result) {
    }

    @Override
    public void onNoticeArrived(Bundle bd, String from) {

    }

    @Override
    public String getFlagName() {
        return null;
    }

    /**
     * Both pickers treat 8 as no limit and show 7 as 7+; other values get the unit 人 or 间.
     */
    private void initPicker() {
        picker_person = (NumberPicker) findViewById(R.id.picker_person);
        picker_person.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                if (8 == value) {
                    return "不限";
                } else if (7 == value) {
                    return value + "+";
                } else {
                    return value + "人";
                }
            }
        });

        picker_room = (NumberPicker) findViewById(R.id.picker_room);
        picker_room.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                if (8 == value) {
                    return "不限";
                } else if (7 == value) {
                    return value + "+";
                } else {
                    return value + "间";
                }
            }
        });
        picker_person.setDividerThickness(1);
        picker_room.setDividerThickness(1);
    }
}
