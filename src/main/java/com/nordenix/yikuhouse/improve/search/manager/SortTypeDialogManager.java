/*
 * Shows the sort-order options in a UniversalDialog and highlights the current one. setSortType
 * and isShowPositionOption take effect on the next switchOption call; bindDialog makes that call
 * as its last step. bindDialog inflates the layout, registers this object for every option's
 * clicks, sizes the dialog to the screen and renders once with switchOption(false). Each click
 * sets mSortType and calls switchOption(true), which redraws the options, reports the type to the
 * listener and schedules the dismiss.
 */
package com.nordenix.yikuhouse.improve.search.manager;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.improve.utils.TDevice;
import com.nordenix.yikuhouse.improve.widget.dialog.UniversalDialog;

public class SortTypeDialogManager implements View.OnClickListener {

    /**
     * Sort codes reported to SelectSortTypeListener. Any other value is drawn as the recommend
     * option.
     */
    public static final int SORT_RECOMMEND_ORDER = 1;  //推荐率
    public static final int SORT_PRICE_ASCENDING_ORDER = 2; //价格升序
    public static final int SORT_PRICE_DESCENDING_ORDER = 3; //价格降序
    public static final int SORT_DISTANCE_ASCENDING_ORDER = 4; //距离升序

    private Context mContext;
    private SelectSortTypeListener mListener;

    /**
     * The distance option and its divider stay hidden unless this is set to true.
     */
    private boolean mIsShowPosition = false;
    private int mSortType = 1; // 1： 推荐率   2：价格升序   3：价格降序   4：距离升序

    private UniversalDialog mDialog;
    private View mView;

    /**
     * The listener must be non-null, because the closing switchOption call already reports the
     * current sort type to it, without dismissing the dialog.
     */
    public void bindDialog(Context context, UniversalDialog dialog, SelectSortTypeListener l) {
        mContext = context;
        mListener = l;
        mDialog = dialog;
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_filtrate_sort_way, null);
        initView();
        mDialog.setLayout(mView, UniversalDialog.DialogGravity.CENTER, (int) TDevice.getScreenHeight(), (int) TDevice.getScreenWidth());
        switchOption(false);
    }

    private void initView() {
        mView.findViewById(R.id.dialog_sort_type_ll_close).setOnClickListener(this);
        mView.findViewById(R.id.dialog_sort_type_ll_price_recommend).setOnClickListener(this);
        mView.findViewById(R.id.dialog_sort_type_ll_price_ascend).setOnClickListener(this);
        mView.findViewById(R.id.dialog_sort_type_ll_price_descend).setOnClickListener(this);
        mView.findViewById(R.id.dialog_sort_type_ll_distance_ascend).setOnClickListener(this);
    }

    public void setSortType(int sortType) {
        mSortType = sortType;
    }

    public void isShowPositionOption(boolean isShow) {
        mIsShowPosition = isShow;
    }

    /**
     * Clears all four labels and indicators, then highlights the one for mSortType. For example, 3
     * shows the descending-price icon in the theme color. A value outside 1 to 4, such as 0,
     * highlights the recommend option, yet the listener still receives 0 because mSortType is not
     * changed.
     */
    public void switchOption(boolean isClick) {
        mView.findViewById(R.id.dialog_sort_type_ll_distance_ascend).setVisibility((mIsShowPosition ? View.VISIBLE : View.GONE));
        mView.findViewById(R.id.dialog_sort_type_tv_split).setVisibility((mIsShowPosition ? View.VISIBLE : View.GONE));

        ((TextView) mView.findViewById(R.id.dialog_sort_type_tv_price_recommend)).setTextColor(mContext.getResources().getColor(R.color.color_normal_title));
        ((TextView) mView.findViewById(R.id.dialog_sort_type_tv_price_ascend)).setTextColor(mContext.getResources().getColor(R.color.color_normal_title));
        ((TextView) mView.findViewById(R.id.dialog_sort_type_tv_price_descend)).setTextColor(mContext.getResources().getColor(R.color.color_normal_title));
        ((TextView) mView.findViewById(R.id.dialog_sort_type_tv_distance_ascend)).setTextColor(mContext.getResources().getColor(R.color.color_normal_title));

        mView.findViewById(R.id.dialog_sort_type_iv_price_recommend).setVisibility(View.GONE);
        mView.findViewById(R.id.dialog_sort_type_iv_price_ascend).setVisibility(View.GONE);
        mView.findViewById(R.id.dialog_sort_type_iv_price_descend).setVisibility(View.GONE);
        mView.findViewById(R.id.dialog_sort_type_iv_distance_ascend).setVisibility(View.GONE);

        // Each branch of the switch, the default included, assigns both ids before they are used
        // below.
        int ivId = 0, tvId = 0;
        switch (mSortType) {
            case SORT_RECOMMEND_ORDER:
            default:
                ivId = R.id.dialog_sort_type_iv_price_recommend;
                tvId = R.id.dialog_sort_type_tv_price_recommend;
                break;
            case SORT_PRICE_ASCENDING_ORDER:
                ivId = R.id.dialog_sort_type_iv_price_ascend;
                tvId = R.id.dialog_sort_type_tv_price_ascend;
                break;
            case SORT_PRICE_DESCENDING_ORDER:
                ivId = R.id.dialog_sort_type_iv_price_descend;
                tvId = R.id.dialog_sort_type_tv_price_descend;
                break;
            case SORT_DISTANCE_ASCENDING_ORDER:
                ivId = R.id.dialog_sort_type_iv_distance_ascend;
                tvId = R.id.dialog_sort_type_tv_distance_ascend;
                break;
        }

        mView.findViewById(ivId).setVisibility(View.VISIBLE);
        ((TextView) mView.findViewById(tvId)).setTextColor(mContext.getResources().getColor(R.color.color_theme));

        // This runs on every render, including the initial one from bindDialog, so the listener
        // may receive the same type again.
        mListener.onClick(mSortType);

        // Only click-driven renders dismiss the dialog, and they do so 200 ms later.
        if (null != mDialog && isClick) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mDialog.dismiss();
                }
            }, 200);
        }
    }

    /**
     * Every branch falls through to switchOption(true). The close button therefore dismisses the
     * dialog at once and still re-reports the unchanged sort type.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_sort_type_ll_close:
                if (null != mDialog) {
                    mDialog.dismiss();
                }
                break;
            case R.id.dialog_sort_type_ll_price_recommend:
                mSortType = SORT_RECOMMEND_ORDER;
                break;
            case R.id.dialog_sort_type_ll_price_ascend:
                mSortType = SORT_PRICE_ASCENDING_ORDER;
                break;
            case R.id.dialog_sort_type_ll_price_descend:
                mSortType = SORT_PRICE_DESCENDING_ORDER;
                break;
            case R.id.dialog_sort_type_ll_distance_ascend:
                mSortType = SORT_DISTANCE_ASCENDING_ORDER;
                break;
            // A click from any unlisted view resets the sort order to recommend.
            default:
                mSortType = SORT_RECOMMEND_ORDER;
                break;
        }
        switchOption(true);
    }

    public interface SelectSortTypeListener {
        void onClick(int sortType);
    }

}
