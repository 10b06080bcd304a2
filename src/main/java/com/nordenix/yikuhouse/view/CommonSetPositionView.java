/*
 * A counter row inflated from common_item_position, with a name, a count, and add and delete
 * buttons. findView wires the button clicks once, and they only forward to the AddClickListener in
 * mClickListener, read at click time. The listener may therefore be set or swapped after
 * construction, and clicks do nothing while it is null. The count is never changed here; the
 * caller updates it through setCount.
 */
package com.nordenix.yikuhouse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;

public class CommonSetPositionView extends RelativeLayout {
    private RelativeLayout mRelativeLayout;
    private TextView tvName;
    private TextView tvAdd;
    private TextView tvDele;
    private TextView tvCount;


    protected AddClickListener mClickListener;


    public CommonSetPositionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.common_item_position, null);

        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        // 初始化VIEW
        initView(view);
        addView(view, params);
    }

    /**
     * @return void
     * @throws
     * @Title: initView
     * @Description: 初始化view
     * @param @param view
     */
    private void initView(View view) {
        // 查找VIEW
        findView(view);

    }

    /**
     * @return void
     * @throws
     * @Title: findView
     * @Description: 查找view
     * @param @param view
     */
    private void findView(View view) {
        mRelativeLayout = (RelativeLayout) view.findViewById(R.id.common_item_position);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvAdd = (TextView) view.findViewById(R.id.tv_add);
        tvDele = (TextView) view.findViewById(R.id.tv_dele);
        tvCount = (TextView) view.findViewById(R.id.tv_count);

        tvAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onAddClick();
                }
            }
        });
        tvDele.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onDeleClick();
                }
            }
        });

    }

    /**
     * Both callbacks take no arguments, so the implementation has to know which row and which
     * count it is updating.
     */
    public interface AddClickListener {
        public void onAddClick();
        public void onDeleClick();
    }

    public void setTitleName(String name) {
        tvName.setText(name);
    }

    /**
     * The int is passed to setText as a string resource id, not as a number; a count such as 3
     * goes through setCount(String.valueOf(3)).
     */
    public void setCount(int id){
        tvCount.setText(id);
    }

    public void setCount(String num){
        tvCount.setText(num);

    }

    public void setTitleNameColor(int color) {
        tvName.setTextColor(getResources().getColor(color));
    }

    public void setAddClickListener(AddClickListener listener) {
        this.mClickListener = listener;

    }


}
