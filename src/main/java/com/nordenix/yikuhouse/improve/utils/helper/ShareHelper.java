/*
 * Opens the Umeng share panel with a title, text and target link, building one ShareAction per
 * call. The int overload resolves string resources and delegates to the String version, while the
 * image overload can attach media before opening.
 */
package com.nordenix.yikuhouse.improve.utils.helper;

import android.content.Context;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;

/**
 * 打开分享面板
 */
public class ShareHelper {

    /**
     * @param content 分享的描述
     * @param title   分享的标题
     * @param icon    分享的图标（系统分享面板只分享文字，图标不随同发出）
     * @param url     点开后的链接
     */
    public static void openShare(Context context, String content, String title, int icon, String url) {
        new ShareAction(context).withTitle(title).withText(content).withTargetUrl(url).open();
    }

    public static void openShare(Context context, int content, int title, int icon, int url) {
        // Each resource id is resolved with context.getString, so a bad id throws here before any
        // panel opens; the icon id is passed through unchanged.
        openShare(context, context.getString(content), context.getString(title), icon, context.getString(url));
    }

    /**
     * @param withImage 是否带上图片
     */
    public static void openShare(Context context, String content, String title, UMImage image, String url, boolean withImage) {
        ShareAction action = new ShareAction(context).withTitle(title).withText(content).withTargetUrl(url);
        // Media is attached only when withImage is true; with false the image argument is never
        // touched.
        if (withImage) {
            action.withMedia(image);
        }
        action.open();
    }
}
