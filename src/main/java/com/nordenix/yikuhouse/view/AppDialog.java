/*
 * Static helpers that build Android dialogs, give them content and wire their buttons, so that a
 * close or confirm click dismisses the dialog before any caller listener runs. The
 * CommonMessageBoxView methods show the dialog and return nothing. showListDialog and
 * ShowCalendarDialog show the dialog, then size its window and return it. The UniversalDialog
 * methods pass the inflated view to setLayoutView or to a manager and return the dialog without
 * calling show() in this class. The static pageIndex is shared by every calendar dialog, because
 * its arrow buttons and page-change callback all read and write it.
 */
package com.nordenix.yikuhouse.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.adapter.DevicesAdapter;
import com.nordenix.yikuhouse.bean.DevicesBean;
import com.nordenix.yikuhouse.improve.search.manager.FiltratePositionDialogManager;
import com.nordenix.yikuhouse.improve.search.manager.SortTypeDialogManager;
import com.nordenix.yikuhouse.improve.utils.NumberFormatUtil;
import com.nordenix.yikuhouse.improve.utils.TDevice;
import com.nordenix.yikuhouse.improve.widget.dialog.UniversalDialog;
import com.nordenix.yikuhouse.view.calendar.DatePickerController;
import com.nordenix.yikuhouse.view.calendar.DayPickerView;
import com.nordenix.yikuhouse.view.calendar.PagingScrollHelper;

import java.util.List;

public class AppDialog {


    /**
     * Page index shared by all calendar dialogs. The arrow clicks step it, and the pager's
     * page-change callback overwrites it with the real page. Opening a dialog does not set it from
     * the position argument, so until a page change is reported the arrows step from whatever
     * value the last calendar dialog left.
     */
    private static int pageIndex = 0;

    /**
     * Two-button message box with text arguments. The message is centred horizontally. The dialog
     * cannot be cancelled, so only the two buttons close it.
     */
    public static void showNormalDialog(Context mContext, String title, String message,
                                        String cancle, String ok, OnClickListener cancleOnclick,
                                        OnClickListener okOnclick) {
        final Dialog normalDialog = new Dialog(mContext, R.style.dialog_no_frame);
        // Pixel padding on the decor view insets the content 50 px from the left and right edges
        // and 5 px from the top.
        normalDialog.getWindow().getDecorView().setPadding(50, 5, 50, 0);
        final CommonMessageBoxView normalView = new CommonMessageBoxView(mContext, null);
        normalView.setMessageTextGravity(Gravity.CENTER_HORIZONTAL);
        normalView.setMessageEnable(false);
        normalView.setPromptVisibility(View.INVISIBLE);
        normalView.setMessageBackgroundTransparent();
        normalDialog.setContentView(normalView);
        // With back-key cancel off, the dialog can only be closed by a button handler calling
        // dismiss().
        normalDialog.setCancelable(false);
        normalDialog.getWindow().setGravity(Gravity.CENTER);
        normalView.setTitleText(title);
        normalView.setMessageText(message);
        normalView.setCancleText(cancle);
        normalView.setOkText(ok);
        normalView.setCancleOnclickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed first and the same clicked view is then passed on. A
                // null listener makes the button close the dialog and do nothing else.
                normalDialog.dismiss();
                if (cancleOnclick != null) {
                    cancleOnclick.onClick(v);
                }
            }
        });
        normalView.setOkOnclickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                normalDialog.dismiss();
                if (okOnclick != null) {
                    okOnclick.onClick(v);
                }
            }
        });
        normalDialog.show();
    }

    /**
     * Same as the text overload above, but it adds a caller-chosen message gravity.
     */
    public static void showNormalDialog(Context mContext, String title, String message, int messageGravity,
                                        String cancle, String ok, OnClickListener cancleOnclick,
                                        OnClickListener okOnclick) {
        final Dialog normalDialog = new Dialog(mContext, R.style.dialog_no_frame);
        normalDialog.getWindow().getDecorView().setPadding(50, 5, 50, 0);
        final CommonMessageBoxView normalView = new CommonMessageBoxView(mContext, null);
        normalView.setMessageTextGravity(Gravity.CENTER_HORIZONTAL);
        normalView.setMessageEnable(false);
        normalView.setPromptVisibility(View.INVISIBLE);
        normalView.setMessageBackgroundTransparent();
        normalDialog.setContentView(normalView);
        normalDialog.setCancelable(false);
        normalDialog.getWindow().setGravity(Gravity.CENTER);
        normalView.setTitleText(title);
        normalView.setMessageText(message);
        // Replaces the CENTER_HORIZONTAL set a few lines earlier, so the messageGravity argument
        // is the one that takes effect.
        normalView.setMessageTextGravity(messageGravity);
        normalView.setCancleText(cancle);
        normalView.setOkText(ok);
        normalView.setCancleOnclickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                normalDialog.dismiss();
                if (cancleOnclick != null) {
                    cancleOnclick.onClick(v);
                }
            }
        });
        normalView.setOkOnclickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                normalDialog.dismiss();
                if (okOnclick != null) {
                    okOnclick.onClick(v);
                }
            }
        });
        normalDialog.show();
    }

    /**
     * One-button variant. The cancel button is removed with GONE, so it needs no listener, and the
     * OK button is the only way to close the dialog.
     */
    public static void showSingleNormalDialog(Context mContext, String title,
                                              String message, String ok, OnClickListener okOnclick) {
        final Dialog normalDialog = new Dialog(mContext, R.style.dialog_no_frame);
        normalDialog.getWindow().getDecorView().setPadding(50, 5, 50, 0);
        final CommonMessageBoxView normalView = new CommonMessageBoxView(mContext, null);
        normalView.setMessageTextGravity(Gravity.CENTER_HORIZONTAL);
        normalView.setMessageEnable(false);
        normalView.setPromptVisibility(View.INVISIBLE);
        normalView.setMessageBackgroundTransparent();
        normalDialog.setContentView(normalView);
        normalDialog.setCancelable(false);
        normalDialog.getWindow().setGravity(Gravity.CENTER);
        normalView.setPromptDismiss();
        normalView.setTitleText(title);
        normalView.setMessageText(message);
        normalView.setCancleVisiable(View.GONE);
        normalView.setOkText(ok);
        normalView.setOkOnclickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                normalDialog.dismiss();
                if (okOnclick != null) {
                    okOnclick.onClick(v);
                }
            }
        });
        normalDialog.show();
    }

    /**
     * @return void
     * @Title: showNormalDialog
     * @Description: 弹出模板窗口
     */
    public static void showNormalDialog(final Context mContext, int title, int message,
                                        int cancle, int ok, OnClickListener cancleOnclick,
                                        OnClickListener okOnclick) {
        // Resource-id overload. Title, message and button labels are string resource ids, and it
        // also sets explicit colour resources on both buttons.
        final Dialog normalDialog = new Dialog(mContext, R.style.dialog_no_frame);
        normalDialog.getWindow().getDecorView().setPadding(50, 5, 50, 0);
        final CommonMessageBoxView normalView = new CommonMessageBoxView(mContext, null);
        normalView.setMessageTextGravity(Gravity.CENTER_HORIZONTAL);
        normalView.setMessageEnable(false);
        normalView.setPromptVisibility(View.INVISIBLE);
        normalView.setMessageBackgroundTransparent();
        normalView.setCancleBackGroundColor(R.color.color_black_light);
        normalView.setOkBackGroundColor(R.color.color_theme);
        normalDialog.setContentView(normalView);
        normalDialog.setCancelable(false);
        normalDialog.getWindow().setGravity(Gravity.CENTER);
        normalView.setTitleText(title);
        normalView.setMessageText(message);
        normalView.setCancleText(cancle);
        normalView.setOkText(ok);
        normalView.setCancleOnclickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                normalDialog.dismiss();
                if (cancleOnclick != null) {
                    cancleOnclick.onClick(v);
                }
            }
        });
        normalView.setOkOnclickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                normalDialog.dismiss();
                if (okOnclick != null) {
                    okOnclick.onClick(v);
                }
            }
        });
        normalDialog.show();
    }

    /**
     * Shows a titled list built from the caller's adapter. Item clicks go straight to
     * itemClickListener and do not dismiss the dialog, so the caller must dismiss the returned
     * Dialog. Otherwise only the close icon dismisses it, because touches outside are ignored.
     */
    public static Dialog showListDialog(Context context, String title, BaseAdapter adapter, AdapterView.OnItemClickListener itemClickListener) {
        final Dialog dialog = new Dialog(context, R.style.dialog_no_frame);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_list, null);
        final TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ListView lv = (ListView) view.findViewById(R.id.list);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        lv.setAdapter(adapter);
        tvTitle.setText(title);
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        lv.setOnItemClickListener(itemClickListener);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // The window is sized only after show(). The padding and layout params below are applied
        // to the window that is already showing.
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            int width = (int) TDevice.getScreenWidth();
            // The side padding scales with screen width and is computed as width * 90 / 1087 with
            // integer division. For example, a 1080-px-wide screen gives 97200 / 1087 = 89 px on
            // each side.
            dialogWindow.getDecorView().setPadding(width * 90 / 1087, 0, width * 90 / 1087, 0);
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            // MATCH_PARENT width together with the padding above makes the list span the screen
            // minus the two side insets, and the height follows the content.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(layoutParams);

        }
        return dialog;
    }

    /**
     * @Title: showOrderConflictDialog
     * @Description: 查看原有订单的弹窗
     */
    public static Dialog showOrderConflictDialog(Context context, String title, String content) {
        // Builds the order-conflict dialog, a title and text body with a cancel control that only
        // dismisses. The caller gets the UniversalDialog back and decides when to show it.
        final UniversalDialog dialog = new UniversalDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_order_conflict_layout, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.custom_dialog_order_conflict_tv_title);
        TextView tvContent = (TextView) view.findViewById(R.id.custom_dialog_order_conflict_tv_content);
        view.findViewById(R.id.custom_dialog_order_conflict_tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvTitle.setText(title);
        tvContent.setText(content);
        dialog.setLayoutView(view);
        return dialog;
    }

    /**
     * Plain title-and-text dialog whose close icon is its only wired control. It is returned to
     * the caller rather than shown here.
     */
    public static Dialog showTextDialog(Context context, String title, String content) {
        final UniversalDialog dialog = new UniversalDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_normal_text, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        tvTitle.setText(title);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_dialog_content);
        tvContent.setText(content);
        view.findViewById(R.id.iv_dialog_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setLayoutView(view);
        return dialog;
    }

    /**
     * Lists DevicesBean items through a DevicesAdapter. When list is null the ListView is left
     * without an adapter, and only the close icon is wired.
     */
    public static Dialog showDevicesActivity(Context context, List<DevicesBean> list) {
        final UniversalDialog dialog = new UniversalDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_device_layout, null);
        if (list != null) {
            ListView lv_devices = (ListView) view.findViewById(R.id.lv_devices);
            DevicesAdapter devicesAdapter = new DevicesAdapter(context, list);
            lv_devices.setAdapter(devicesAdapter);
        }
        view.findViewById(R.id.iv_dialog_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setLayoutView(view);
        return dialog;
    }

    /**
     * Calendar dialog. countDay and total fill the summary text. position is the page index the
     * pager starts on, and model and controller are handed straight to the DayPickerView.
     */
    public static Dialog ShowCalendarDialog(final Context context,
                                            int countDay, double total, final int position, DayPickerView.DataModel model, DatePickerController controller) {
        Dialog dialog = new Dialog(context, R.style.dialog_no_frame);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_calendar_view, null);
        final TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
        TextView tv_total_price = (TextView) view.findViewById(R.id.tv_total_price);
        FrameLayout fl_close = (FrameLayout) view.findViewById(R.id.fl_close);

        final DayPickerView date_view = (DayPickerView) view.findViewById(R.id.date_view);

        final ImageView iv_date_last = (ImageView) view.findViewById(R.id.iv_date_last);
        final ImageView iv_date_next = (ImageView) view.findViewById(R.id.iv_date_next);
        // Concatenating with an empty string turns the count into text. Passing the bare int to
        // setText would make Android treat it as a string resource id.
        tv_count.setText(countDay + "");
        tv_total_price.setText(NumberFormatUtil.format(total));
        date_view.setParameter(model, controller);

        // This runs about 100 ms later, after show() below has attached the view. Until it runs,
        // the close frame and both arrows have no click listeners.
        date_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                PagingScrollHelper scrollHelper = TDevice.setDayPickerViewHorizontal(context, date_view, false);
                scrollHelper.scrollToPosition(position);
                // Gives the helper the horizontal offset of the starting page, assuming each page
                // is one screen wide. For example, position 2 on a 1080-px screen gives 2160.
                scrollHelper.setStartX((int) (position * TDevice.getScreenWidth()));
                fl_close.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                iv_date_last.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The pre-decrement stores the new index before scrolling, so repeated
                        // taps keep stepping even before onPageChange reports back. The same holds
                        // for the next arrow.
                        scrollHelper.scrollToPosition(--pageIndex);
                    }
                });
                iv_date_next.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        scrollHelper.scrollToPosition(++pageIndex);
                    }
                });
                scrollHelper.setOnPageChangeListener(new PagingScrollHelper.onPageChangeListener() {
                    @Override
                    public void onPageChange(int index) {
                        // Swipes report the landed page here, which keeps the arrow buttons
                        // stepping from the page actually shown.
                        pageIndex = index;
                    }
                });

            }
        }, 100);

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            int w = (int) TDevice.getScreenWidth();
            int h = (int) TDevice.getScreenHeight();
            // Vertical padding scales with screen height: 30/766 at the top and 100/766 at the
            // bottom. For example, a 1920-px height gives 57600 / 766 = 75 px on top and 192000 /
            // 766 = 250 px below.
            dialogWindow.getDecorView().setPadding(0, h * 30 / 766, 0, h * 100 / 766);
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            // The width is 345/360 of the screen. For example, 1080 * 345 / 360 = 1035 px, centred
            // horizontally.
            layoutParams.width = w * 345 / 360;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.verticalWeight = 1f;
            dialogWindow.setAttributes(layoutParams);
        }
        return dialog;
    }

    /**
     * Confirm/cancel dialog with no title. Both listeners are called without a null check, so each
     * must be non-null, or the click throws after the dialog has already been dismissed.
     */
    public static Dialog showNoTitleDialog(Context context, String message, final View.OnClickListener sureListener, final View.OnClickListener cancelListener) {
        final UniversalDialog dialog = new UniversalDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_no_title_text, null);
        TextView vContent = (TextView) view.findViewById(R.id.dialog_no_title_content);
        vContent.setText(message);
        view.findViewById(R.id.dialog_no_title_sure).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                sureListener.onClick(v);
            }
        });
        view.findViewById(R.id.dialog_no_title_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                cancelListener.onClick(v);
            }
        });
        dialog.setLayoutView(view);
        return dialog;
    }

    /**
     * Content and listeners come entirely from the manager's bindDialog. This method only creates
     * the UniversalDialog and returns it.
     */
    public static Dialog showSortTypeDialog(Context context, SortTypeDialogManager dialogManager, SortTypeDialogManager.SelectSortTypeListener sortTypeListener) {
        final UniversalDialog dialog = new UniversalDialog(context);
        dialogManager.bindDialog(context, dialog, sortTypeListener);
        return dialog;
    }

    /**
     * Same delegation as the sort-type dialog, but through the position-filter manager and its
     * listener.
     */
    public static Dialog showFiltratePositionDialog(Context context, FiltratePositionDialogManager dialogManager, FiltratePositionDialogManager.SelectPositionListener positionListener) {
        final UniversalDialog dialog = new UniversalDialog(context);
        dialogManager.bindDialog(context, dialog, positionListener);
        return dialog;
    }

}
