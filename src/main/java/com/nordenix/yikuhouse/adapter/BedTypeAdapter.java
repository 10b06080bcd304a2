/*
 * Lists bed types, each with a name and an image loaded by URL, and highlights at most one row as
 * the current choice. The caller marks the choice through setSelecttion, which only stores the
 * position. The highlight appears once getView draws the rows again.
 */
package com.nordenix.yikuhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.bean.BedType;
import com.nordenix.yikuhouse.improve.utils.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BedTypeAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private List<BedType> mList = new ArrayList<BedType>();

	HashMap<Integer, View> lmap = new HashMap<Integer, View>();

	Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
	/**
	 * Position of the highlighted row. The starting value -1 matches no row, so nothing is
	 * highlighted.
	 */
	private int clickTemp = -1;

	public BedTypeAdapter(Context context, List<BedType> mList) {
		mContext = context;
		this.mList = mList;
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		// Rows are recycled: a holder is built once for each inflated view and kept in the view's
		// tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.bed_type_layout, null);
			viewHolder.BedName = (TextView) convertView
					.findViewById(R.id.tv_bed_type_name);
			viewHolder.ConfImg = (ImageView) convertView
					.findViewById(R.id.iv_bed_type);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.BedName.setText(mList.get(position).getBedName());
		
		// The image URL is a fixed host prefix plus the bean's ConfImg name. A drawable resource
		// is also handed to the loader.
		ImageLoader.loadImage(mContext, viewHolder.ConfImg, "http://www.images.example/AppImage/" + mList.get(position).getConfImg(), R.drawable.loadhome_small);
		
		// Both branches set the text colour and the background, so a recycled row that was
		// highlighted is reset when it shows another position.
		if (clickTemp == position) {
			viewHolder.BedName.setTextColor(mContext.getResources().getColor(R.color.color_white));
			viewHolder.BedName.setBackground(mContext.getResources().getDrawable(R.drawable.green_frame_text_layout));

		} else {
			viewHolder.BedName.setTextColor(mContext.getResources().getColor(R.color.color_theme));
			viewHolder.BedName.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
		}

		return convertView;
	}

	/**
	 * Any int is accepted; a value outside 0..getCount()-1 leaves every row unhighlighted.
	 */
	public void setSelecttion(int position) {
		clickTemp = position;
	}

	class ViewHolder {
		private TextView BedName;
		private ImageView ConfImg;
	}
}
