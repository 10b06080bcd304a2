/*
 * Builds a three-column location picker inside a UniversalDialog. The constructor only stores the
 * city and the starting positions; bindDialog must come next, because it inflates the layout,
 * wires the close button and fires the level-1 menu request. Each network reply, at level 1, 2 or
 * 3, refills the shared column lists in place and refreshes their adapters. A reply may also chain
 * the next level's request so that the starting selection is rebuilt. A click that ends the
 * choice, in the second or third column, reports identifiers, ids, names and positions through
 * SelectPositionListener and closes the dialog after 200 ms.
 */
package com.nordenix.yikuhouse.improve.search.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.common.ILog;
import com.nordenix.yikuhouse.common.utils.SystemBarTintManager;
import com.nordenix.yikuhouse.improve.common.api.HttpJavaApi;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseQuickAdapter;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseViewHolder;
import com.nordenix.yikuhouse.improve.search.FiltratePositionBeanInterface;
import com.nordenix.yikuhouse.improve.search.bean.FiltratePosBean;
import com.nordenix.yikuhouse.improve.search.bean.FiltratePositionBean;
import com.nordenix.yikuhouse.improve.utils.TDevice;
import com.nordenix.yikuhouse.improve.widget.dialog.UniversalDialog;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class FiltratePositionDialogManager {

    private RecyclerView rvFirst, rvSecond, rvThird;
    private RvAdapter mAdapterFirst, mAdapterSecond, mAdapterThird;
    /**
     * These lists are handed to the adapters in initRecyclerView and are then only cleared and
     * refilled through notifySecondOrThirdData. Assigning a new list to one of these fields would
     * leave its adapter showing the old rows.
     */
    List<FiltratePositionBeanInterface> mFirstData;
    List<FiltratePositionBeanInterface> mSecondData;
    List<FiltratePositionBeanInterface> mThirdData;

    /**
     * Current selection in each column. The constructor overwrites these defaults, and
     * mThirdPosition is reset to -1 when a second-column click ends the choice.
     */
    private int mFirstPosition = 0;
    private int mSecondPosition = -1;
    private int mThirdPosition = -1;

    /**
     * Snapshot of the starting positions. Level-2 replies compare mFirstPosition with mInitFirst
     * so that the starting second-column row is re-applied only while the first column is still on
     * its starting row.
     */
    private int mInitFirst;
    private int mInitSecond;

    private String mCity;

    private int mFirstLocationId; //一级id
    private int mSecondLocationId; //二级id
    private int mThirdLocationId;//三级id

    private String mSecondName;
    private String mThirdName;

    private RelativeLayout llThird;
    /**
     * True while the third column is shown or sliding in. translate sets it at the start of the
     * animation, not at the end.
     */
    private boolean mExpandResult;
    private String mFirstIdentify;
    private String mSecondIdentify;
    private String mThirdIdentify;

    private UniversalDialog mDialog;
    private View mView;
    private Context mContext;
    private SelectPositionListener mListener;

    /**
     * Nothing is loaded here; no request is sent until bindDialog runs.
     */
    public FiltratePositionDialogManager(String filtrateCity, int firstPosition, int secondPosition, int thirdPosition) {
        mCity = filtrateCity;
        mFirstPosition = firstPosition;
        mSecondPosition = secondPosition;
        mThirdPosition = thirdPosition;
        mInitFirst = firstPosition;
        mInitSecond = secondPosition;
    }

    /**
     * The dialog takes the full screen width and the screen height minus the status bar. For
     * example, a 1920 px screen with a 72 px status bar gives a height of 1848.
     */
    public void bindDialog(Context context, UniversalDialog dialog, SelectPositionListener l) {
        mContext = context;
        mListener = l;
        mDialog = dialog;
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_filtrate_position, null);
        initView();

        // The status bar height stays 0 when the context is not an Activity, so the dialog then
        // uses the full screen height.
        int status = 0;
        if (mContext instanceof Activity) {
            SystemBarTintManager tintManager = new SystemBarTintManager((Activity) mContext);
            status = tintManager.getConfig().getStatusBarHeight();
        }
        dialog.setLayout(mView, UniversalDialog.DialogGravity.CENTERTOP, (int) TDevice.getScreenHeight() - status, (int) TDevice.getScreenWidth());
    }

    private void initView() {
        rvFirst = (RecyclerView) mView.findViewById(R.id.dialog_filtrate_position_rv_first);
        rvSecond = (RecyclerView) mView.findViewById(R.id.dialog_filtrate_position_rv_second);
        rvThird = (RecyclerView) mView.findViewById(R.id.dialog_filtrate_position_rv_third);
        llThird = (RelativeLayout) mView.findViewById(R.id.dialog_filtrate_position_ll_third);
        mView.findViewById(R.id.dialog_filtrate_position_ll_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing here does not call the listener, so the caller's selection stays as it
                // was.
                mDialog.dismiss();
            }
        });
        initData();
    }

    private void initData() {
        getFiltratePositionMenu(1, -1, -1);
    }

    /**
     * level picks which branch of onNext handles the reply. locationId carries the first-column id
     * for level 2, and second carries the second-column location id for level 3; the unused slot
     * is passed as -1. An empty or null city is replaced by a fixed default city.
     */
    private void getFiltratePositionMenu(final int level, int locationId, int second) {
        HttpJavaApi.getInstance().getFiltratePositionMenu(!TextUtils.isEmpty(mCity) ? mCity : "深圳市", level, locationId, second, new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String s) {
                // fastjson needs the anonymous TypeReference subclass to parse the reply string
                // into a FiltratePosBean.
                FiltratePosBean entity = JSONObject.parseObject(s, new TypeReference<FiltratePosBean>() {
                });
                if (1 == level) {
                    ILog.e("TaoTao", "first     :       " + mFirstPosition + "   second     :       " + mSecondPosition);
                    // The mapper's last argument depends on the starting first row. It is 0 when a
                    // row beyond index 0 is preselected, and mSecondPosition is passed through
                    // otherwise.
                    if (mFirstPosition > 0) {
                        mFirstData = DataConversionManager.positionMenuDataMapper(entity, true, mFirstPosition, 0);
                    } else {
                        mFirstData = DataConversionManager.positionMenuDataMapper(entity, true, mFirstPosition, mSecondPosition);
                    }

                    // The second column starts as a copy of the sub-items held by first-column row
                    // 0, and the third column starts empty. Both lists must exist before
                    // initRecyclerView hands them to the adapters.
                    mSecondData = new ArrayList<FiltratePositionBeanInterface>();
                    mSecondData.addAll(((FiltratePositionBean) mFirstData.get(0)).getSecondBeans());
                    mThirdData = new ArrayList<FiltratePositionBeanInterface>();

                    // initRecyclerView resets the first identify and id to row 0, so the restore
                    // of a preselected first row below must run after it.
                    initRecyclerView();
                    initRecyclerListener();

                    // For example, a start of (2, 3, -1) records row 2's identify and id here and
                    // asks for level 2 with row 2's id. That level-2 reply then sees
                    // mFirstPosition == mInitFirst and mInitSecond 3 > 0, and goes on to level 3.
                    if (mFirstPosition > 0) {
                        mFirstIdentify = mFirstData.get(mFirstPosition).getIdentify();
                        mFirstLocationId = mFirstData.get(mFirstPosition).getId();
                        getFiltratePositionMenu(2, mFirstData.get(mFirstPosition).getId(), -1);
                    }

                } else if (2 == level) {
                    // The starting second index reaches the mapper only while the first column
                    // still shows its starting row; after the user moves to another first row, 0
                    // is passed instead.
                    List<FiltratePositionBeanInterface> beans = DataConversionManager.positionMenuDataMapper(entity, false, (mFirstPosition == mInitFirst ? mInitSecond : 0), 0);
                    notifySecondOrThirdData(mSecondData, beans, mAdapterSecond);
                    // This restore path reads row mInitSecond of the refreshed second list and
                    // asks for level 3 with that row's location id.
                    if (mFirstPosition == mInitFirst && mInitSecond > 0) {
                        mSecondLocationId = mSecondData.get(mInitSecond).getLocationId();
                        mSecondIdentify = mSecondData.get(mInitSecond).getIdentify();
                        mSecondName = mSecondData.get(mInitSecond).getName();
                        getFiltratePositionMenu(3, -1, mSecondLocationId);
                    } else {
                        // Otherwise the third column is filled from the sub-items of the mapped
                        // element at index 1. If that list is non-empty, row mThirdPosition is
                        // pre-checked when it is above 0, and the panel slides in unless it is
                        // already shown.
                        List<FiltratePositionBeanInterface> thirdBeans = ((FiltratePositionBean) beans.get(1)).getSecondBeans();
                        if (null != thirdBeans && thirdBeans.size() > 0) {

                            if (mThirdPosition > 0) {
                                thirdBeans.get(mThirdPosition).setCheck(true);
                            }
                            notifySecondOrThirdData(mThirdData, thirdBeans, mAdapterThird);
                            if (!mExpandResult) {
                                translate(llThird, true);
                            }
                        }
                    }
                } else if (3 == level) {
                    // When the current first row is "metro" and the third panel is hidden,
                    // mThirdPosition goes in the mapper's third argument and the panel slides in.
                    // Otherwise it goes in the fourth argument and the panel is left as it is.
                    if ("metro".equals(mFirstData.get(mFirstPosition).getIdentify()) && !mExpandResult) {
                        notifySecondOrThirdData(mThirdData, DataConversionManager.positionMenuDataMapper(entity, false, mThirdPosition, 0), mAdapterThird);
                        translate(llThird, true);
                    } else {
                        notifySecondOrThirdData(mThirdData, DataConversionManager.positionMenuDataMapper(entity, false, 0, mThirdPosition), mAdapterThird);
                    }
                }
            }
        });
    }

    /**
     * Creates one adapter for each shared list. The first two adapters also get their style flags
     * set.
     */
    private void initRecyclerView() {
        mAdapterFirst = new RvAdapter(mFirstData);
        mAdapterSecond = new RvAdapter(mSecondData);
        mAdapterThird = new RvAdapter(mThirdData);
        rvFirst.setLayoutManager(new LinearLayoutManager(mContext));
        rvSecond.setLayoutManager(new LinearLayoutManager(mContext));
        rvThird.setLayoutManager(new LinearLayoutManager(mContext));
        rvFirst.setAdapter(mAdapterFirst);
        rvSecond.setAdapter(mAdapterSecond);
        rvThird.setAdapter(mAdapterThird);
        mAdapterFirst.isChangeBackgroundColor(true);
        mAdapterSecond.isSecondColumn(true);

        // The first row is the default selection until a restore or a click replaces it.
        mFirstIdentify = mFirstData.get(0).getIdentify();
        mFirstLocationId = mFirstData.get(0).getId();
    }

    /**
     * A first-column click checks the row and records it. Leaving "metro" while the third panel is
     * shown slides that panel out. Row 0 refills the second column from sub-items already held,
     * with no request; any other row requests level 2.
     */
    private void initRecyclerListener() {

        mAdapterFirst.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                changeCheckData(mFirstData, position, mAdapterFirst);
                mFirstPosition = position;
                mFirstIdentify = mFirstData.get(position).getIdentify();
                mFirstLocationId = mFirstData.get(position).getId();

                if (!"metro".equals(mFirstIdentify) && mExpandResult) {
                    translate(llThird, false);
                }

                if (position != 0) {
                    getFiltratePositionMenu(2, mFirstLocationId, -1);
                } else {
                    notifySecondOrThirdData(mSecondData, ((FiltratePositionBean) mFirstData.get(0)).getSecondBeans(), mAdapterSecond);
                }
                return true;
            }
        });

        // Under "metro", a second-column row above 0 loads the third level and keeps the dialog
        // open. Any other click ends the choice with third-level values "", -1 and "" and
        // thirdPosition -1, and the dialog closes 200 ms later.
        mAdapterSecond.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                changeCheckData(mSecondData, position, mAdapterSecond);
                mSecondIdentify = mSecondData.get(position).getIdentify();
                mSecondLocationId = mSecondData.get(position).getLocationId();
                mSecondName = mSecondData.get(position).getName();
                mSecondPosition = position;

                if ("metro".equals(mFirstIdentify) && position > 0) {
                    getFiltratePositionMenu(3, -1, mSecondLocationId);
                } else {
                    mThirdPosition = -1;
                    mListener.onSelect(mFirstIdentify, mFirstLocationId, mSecondIdentify, mSecondLocationId, mSecondName, "", -1, "", mFirstPosition, mSecondPosition, mThirdPosition);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                        }
                    }, 200);
                }
                return true;
            }
        });

        // A third-column click always ends the choice and reports all three levels. The check
        // marks in this column are not changed here.
        mAdapterThird.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mThirdPosition = position;
                mThirdIdentify = mThirdData.get(position).getIdentify();
                mThirdLocationId = mThirdData.get(position).getLocationId();
                mThirdName = mThirdData.get(position).getName();

                mListener.onSelect(mFirstIdentify, mFirstLocationId, mSecondIdentify, mSecondLocationId, mSecondName, mThirdIdentify, mThirdLocationId, mThirdName, mFirstPosition, mSecondPosition, mThirdPosition);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                    }
                }, 200);
                return true;
            }
        });

    }

    /**
     * Refills orgList in place, keeping the list object its adapter holds, and then redraws the
     * whole column.
     */
    private void notifySecondOrThirdData(List<FiltratePositionBeanInterface> orgList, List<FiltratePositionBeanInterface> newList, RvAdapter adapter) {
        orgList.clear();
        orgList.addAll(newList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Enforces a single checked row per column by clearing every flag before setting one. An
     * out-of-range position throws after the flags are already cleared.
     */
    private void changeCheckData(List<FiltratePositionBeanInterface> list, int position, RvAdapter adapter) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setCheck(false);
        }
        list.get(position).setCheck(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * Slides view horizontally by its own width. In goes from offset 1 to 0, and out goes from 0
     * to 1.
     */
    private void translate(final View view, final boolean in) {
        mExpandResult = in;
        float startX = 0, endX = 1;
        AnimationSet animationSet = new AnimationSet(true);
        if (in) {
            // The view must be visible before it slides in, or the animation would not be seen.
            view.setVisibility(View.VISIBLE);
            startX = 1;
            endX = 0;
        }

        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, startX, Animation.RELATIVE_TO_SELF, endX, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        translate.setDuration(250);
        animationSet.addAnimation(translate);
        animationSet.setInterpolator(new AccelerateInterpolator());
        // fillAfter keeps the view at its end offset after the 250 ms slide.
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After sliding out, the view is set to GONE so that it no longer takes up layout
                // space.
                if (!in) {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        view.startAnimation(animationSet);
    }


    /**
     * When the choice ends in the second column, thirdIdentify and thirdName are "", thirdId is -1
     * and thirdPosition is -1.
     */
    public interface SelectPositionListener {
        void onSelect(String firstIdentify, int firstId, String secondIdentify, int secondId, String secondName, String thirdIdentify, int thirdId, String thirdName, int firstPosition, int secondPosition, int thirdPosition);
    }


    /**
     * Draws each row with its name, a theme color and a visible indicator when it is checked, and
     * registers the row container as a child click target. That registration is what makes the
     * OnItemChildClickListener callbacks fire.
     */
    class RvAdapter extends BaseQuickAdapter<FiltratePositionBeanInterface, BaseViewHolder> {

        private boolean isChange;
        private boolean isSecondColumn = false;

        public RvAdapter(List<FiltratePositionBeanInterface> data) {
            super(R.layout.item_filtrate_position, data);
        }

        public void isChangeBackgroundColor(boolean isChange) {
            this.isChange = isChange;
        }

        public void isSecondColumn(boolean isSecond) {
            isSecondColumn = isSecond;
        }

        @Override
        protected void convert(BaseViewHolder helper, FiltratePositionBeanInterface item) {
            helper.setTextColor(R.id.item_filtrate_position_tv, (item.isCheck() ? mContext.getResources().getColor(R.color.color_theme) : mContext.getResources().getColor(R.color.color_normal_title)));
            helper.setVisible(R.id.item_filtrate_position_iv, item.isCheck());
            helper.setText(R.id.item_filtrate_position_tv, item.getName());
            helper.addOnClickListener(R.id.item_filtrate_position_ll);
        }
    }
}
