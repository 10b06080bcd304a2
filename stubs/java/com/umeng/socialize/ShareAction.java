// Stand-in for the Umeng share SDK's share panel: shares title, text and link through Android's own share chooser.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Context mContext;
    private String mTitle;
    private String mText;
    private String mUrl;
    private UMImage mMedia;

    public ShareAction(Context context) {
        mContext = context;
    }

    public ShareAction withTitle(String title) {
        mTitle = title;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        mUrl = url;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        mMedia = media;
        return this;
    }

    /** Opens the chooser; a web image goes along as its link. */
    public void open() {
        StringBuilder body = new StringBuilder();
        for (String part : new String[]{mTitle, mText, mUrl, mMedia == null ? null : mMedia.getUrl()}) {
            if (!TextUtils.isEmpty(part)) {
                body.append(body.length() > 0 ? "\n" : "").append(part.trim());
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, mTitle);
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        Intent chooser = Intent.createChooser(send, "分享到");
        // Umeng's ShareAction is built on an Activity, but this stub takes any Context. For a
        // Context that is not an Activity, it starts the chooser in a new task, as Android needs
        // when an activity is started from outside one.
        if (!(mContext instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(chooser);
    }
}
