/*
 * Lists bank cards as a single-choice list for withdrawal. Each row shows the card name, the card
 * number masked to its last four characters and a checkbox. The selection lives in ischecked,
 * matched to the cards by index: setBoxChecked rewrites it and refreshes the list, and getView
 * reads it back when binding each row.
 */
package com.nordenix.yikuhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.bean.MyBankBean;

import java.util.List;

/**
 * 银行卡单选列表; ischecked 与 list 按下标一一对应
 */
public class WithDrawAdapter extends BaseAdapter {

    private Context mContext;
    private List<MyBankBean> list;
    private List<Boolean> ischecked;

    public WithDrawAdapter(Context mContext, List<MyBankBean> list, List<Boolean> ischecked) {
        this.mContext = mContext;
        this.list = list;
        this.ischecked = ischecked;
    }

    /**
     * 只选中 position 这一张卡
     */
    public void setBoxChecked(int position) {
        // Every flag is rewritten, so the chosen index becomes the only true one, and a position
        // outside the list leaves all of them false. Example: with size 3 and position 1 the flags
        // become [false, true, false].
        for (int i = 0; i < ischecked.size(); i++) {
            ischecked.set(i, i == position);
        }
        // Redraws the rows so the checkboxes show the new flags.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_withdraw_card_layout, parent, false);
            holder.tv_card_name = (TextView) convertView.findViewById(R.id.tv_withdraw_card_name);
            holder.tv_card_no = (TextView) convertView.findViewById(R.id.tv_withdraw_card_no);
            holder.cb_card = (CheckBox) convertView.findViewById(R.id.cb_withdraw_card);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyBankBean bean = list.get(position);
        holder.tv_card_name.setText(bean.getCardName());
        holder.tv_card_no.setText(hideCardNo(bean.getCardNo()));
        // The bounds check shows a card with no matching flag as unchecked when ischecked is
        // shorter than the card list.
        holder.cb_card.setChecked(position < ischecked.size() && ischecked.get(position));
        return convertView;
    }

    /**
     * 卡号只显示尾号4位, 如 "**** **** **** 1234"
     */
    private String hideCardNo(String cardNo) {
        // Null values and numbers of four characters or fewer are returned unchanged. Example:
        // "123456789" becomes "**** **** **** 6789".
        if (cardNo == null || cardNo.length() <= 4) {
            return cardNo;
        }
        return "**** **** **** " + cardNo.substring(cardNo.length() - 4);
    }

    private class ViewHolder {
        private TextView tv_card_name;
        private TextView tv_card_no;
        private CheckBox cb_card;
    }
}
