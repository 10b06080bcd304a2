/*
 * A frameless dialog whose caller supplies the content view, then its position and size. setLayout
 * sets the content first and then writes gravity, width and height into the window attributes, so
 * the size is applied to the window.
 */
package com.nordenix.yikuhouse.improve.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.nordenix.ekuhotel.R;

/**
 * 通用的无边框对话框，内容由调用方给出
 */
public class UniversalDialog extends Dialog {

    public enum DialogGravity {
        /** 居中 */
        CENTER,
        /** 顶部水平居中 */
        CENTERTOP
    }

    public UniversalDialog(Context context) {
        super(context, R.style.dialog_no_frame);
    }

    /** 居中，宽为屏幕的 85%，高随内容 */
    public void setLayoutView(View view) {
        // Note the argument order is height then width; e.g. a 1080px-wide screen gives a width of
        // (int)(1080*0.85) = 918px.
        setLayout(view, DialogGravity.CENTER, WindowManager.LayoutParams.WRAP_CONTENT,
                (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85f));
    }

    /** 指定位置和大小(像素) */
    public void setLayout(View view, DialogGravity gravity, int height, int width) {
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Any gravity other than CENTERTOP, including null, centers the dialog.
            lp.gravity = gravity == DialogGravity.CENTERTOP ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.CENTER;
            lp.width = width;
            lp.height = height;
            window.setAttributes(lp);
        }
    }
}
