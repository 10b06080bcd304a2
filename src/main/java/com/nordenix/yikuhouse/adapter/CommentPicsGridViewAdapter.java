/*
 * Feeds a grid of review pictures from an array of relative paths. Each cell loads the server
 * picture prefix plus its path, and tapping a cell opens ShowPhotoActivity with every path joined
 * by commas and the tapped index as a string.
 */
package com.nordenix.yikuhouse.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.constant.ConfigNet;
import com.nordenix.yikuhouse.activity.ShowPhotoActivity;
import com.nordenix.yikuhouse.improve.utils.ImageLoader;

/**
 * 评价图片网格; 点击图片进入大图浏览
 */
public class CommentPicsGridViewAdapter extends BaseAdapter {

    private String[] pics;
    private Activity mActivity;

    public CommentPicsGridViewAdapter(String[] pics, Activity mActivity) {
        this.pics = pics;
        this.mActivity = mActivity;
    }

    @Override
    public int getCount() {
        // The array must be non-null; there is no null check here.
        return pics.length;
    }

    @Override
    public Object getItem(int position) {
        return pics[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against parent with attachToRoot false keeps the item's layout params
            // without adding it to the grid.
            convertView = mActivity.getLayoutInflater().inflate(R.layout.item_comment_pic_layout, parent, false);
        }
        ImageView iv_pic = (ImageView) convertView.findViewById(R.id.iv_comment_pic);
        // For example, a path "a.jpg" is loaded from ConfigNet.SERVICE_REQUEST_PICTURE_URL +
        // "a.jpg".
        ImageLoader.loadImage(mActivity, iv_pic, ConfigNet.SERVICE_REQUEST_PICTURE_URL + pics[position], R.drawable.pic);
        // The listener is set again on every bind, so a recycled cell opens its current position
        // rather than an old one.
        iv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, ShowPhotoActivity.class);
                // For example, pics {"a","b"} tapped at index 1 sends RoomPic "a,b" and Position
                // "1".
                intent.putExtra("RoomPic", TextUtils.join(",", pics));
                intent.putExtra("Position", "" + position);
                mActivity.startActivity(intent);
            }
        });
        return convertView;
    }
}
