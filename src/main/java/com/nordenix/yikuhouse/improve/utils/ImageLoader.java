/*
 * Loads remote images into ImageViews with Glide. The placeholder overloads show the same resource
 * while loading and on failure, and the RequestManager overload lets a caller reuse one Glide
 * manager, such as one bound to a Fragment.
 */
package com.nordenix.yikuhouse.improve.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * 网络图片加载（Glide）
 */
public class ImageLoader {

    public static void loadImage(Context context, ImageView view, String url) {
        Glide.with(context).load(url).into(view);
    }

    public static void loadImage(Context context, ImageView view, String url, int placeholder) {
        loadImage(Glide.with(context), view, url, placeholder);
    }

    public static void loadImage(RequestManager manager, ImageView view, String url, int placeholder) {
        // The placeholder is also used as the error image, so a failed load looks the same as one
        // still in progress.
        manager.load(url).placeholder(placeholder).error(placeholder).into(view);
    }
}
