/*
 * Lets a landlord pick a date range for one room on a horizontally paged calendar and submit it to
 * the server as an offline period. Each time the screen resumes, getDaysAndPrice fetches the
 * room's calendar data starting from today. Its callback stores the result in dataModel and posts
 * to mHandler, which binds the calendar, wires the selection callbacks that fill startDate and
 * endDate, and enables paging. The submit button passes the range to setTime only when both dates
 * are non-empty; on success, CheckedRentActivity opens and the range is cleared. The dates, error
 * text and load flags are fields shared between the network callbacks and mHandler, and every view
 * update goes through a mHandler message.
 */
package com.nordenix.yikuhouse.activity.landlord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.bean.ParseDatePriceBean;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.DateUtil;
import com.nordenix.yikuhouse.common.utils.LogoutUtil;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.view.CommonTopView;
import com.nordenix.yikuhouse.view.DialogLoading;
import com.nordenix.yikuhouse.view.calendar.DatePickerController;
import com.nordenix.yikuhouse.view.calendar.DayPickerView;
import com.nordenix.yikuhouse.view.calendar.DividerItemDecoration;
import com.nordenix.yikuhouse.view.calendar.PagingScrollHelper;
import com.nordenix.yikuhouse.view.calendar.SimpleMonthAdapter;

import java.util.Calendar;
import java.util.List;

public class SetOutlineTimeActivity extends BaseActivity {

  /**
   * Message codes for mHandler. Each network callback sends exactly one of these, or two when a
   * login error is followed by the error text.
   */
  private static final int HANDLER_SET_TIME_SUCCESS        = 0;  // 设定下线时间成功
  private static final int HANDLER_MESSAGE_GET_DATE_PRICE_SUCCESS = 1;
  private static final int HANDLER_LOGIN_FAIL                    = 2;
  private static final int HANDLER_COMMIT_FAILED                 = 3;
  private static final int HANDLER_SHOW_ERROR_TEXT               = 4;
  private static final int HANDLER_GET_DATE_PRICE_FAILED         = 5;
  /**
   * Sent as the room for both the calendar fetch and the offline-time request, and forwarded with
   * rentId to CheckedRentActivity.
   */
  private String roomId; // 房源ID
  private String rentId;// 原合住房源ID(已合住房源)
  private TextView tv_start_time;
  private TextView tv_stop_time;

  private CommonTopView ctv_title_bar;
  private LinearLayout ll_release_house;
  private DialogLoading mDialogLoading;
  private Context mContext;
  private DayPickerView dayPickerView;

  private DayPickerView.DataModel dataModel;
  private TextView tv_is_rent;

  private ImageView iv_date_last;
  private ImageView iv_date_next;

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // 点击进入已合住列表
      case R.id.tv_is_rent:
        Intent intent = new Intent(mContext, CheckedRentActivity.class);
        intent.putExtra("RoomID", roomId);
        intent.putExtra("RentID", rentId);
        startActivity(intent);
        break;

      case R.id.iv_date_last:
        // isLoaded becomes true only after the first successful calendar binding. Before that,
        // scrollHelper has not been attached to dayPickerView, so the arrow buttons do nothing.
        if (isLoaded){
          scrollHelper.nextAndPreviousPage(false);
        }
        break;
      case R.id.iv_date_next:
        if (isLoaded){
          scrollHelper.nextAndPreviousPage(true);
        }
        break;

      case R.id.ll_release_house:
        // The request goes out only when both dates are non-empty, always with Stype "0". If a
        // start is chosen but no end, the user is asked for the end time instead.
        if (startDate != null && !startDate.equals("")) {
          if (endDate != null && !endDate.equals("")) {
            if (startDate != null && endDate != null) {
              setTime(roomId, startDate, endDate, "0");
            }
          }else {
            ToastTools.showToast(mContext, "请选择结束时间");
          }
        }else {
          ToastTools.showToast(mContext, "请选择开始时间");
        }

        break;
      default:
        break;
    }
  }

  @Override
  public void setContentView() {
    // mContext is set here, before any later lifecycle step, because the dialog, toasts, intents
    // and network managers all use it.
    mContext = this;
    setContentView(R.layout.activity_set_outline_layout);
  }

  @Override
  public void findView() {
    tv_start_time = (TextView) findViewById(R.id.tv_start_time);
    tv_stop_time = (TextView) findViewById(R.id.tv_stop_time);
    ctv_title_bar = (CommonTopView) findViewById(R.id.ctv_title_bar);
    ll_release_house = (LinearLayout) findViewById(R.id.ll_release_house);
    dayPickerView = (DayPickerView) findViewById(R.id.dpv_calendar);
    tv_is_rent = (TextView) findViewById(R.id.tv_is_rent);

    iv_date_last = (ImageView) findViewById(R.id.iv_date_last);
    iv_date_next = (ImageView) findViewById(R.id.iv_date_next);
  }

  /**
   * Refetches the calendar each time the screen resumes, so returning from CheckedRentActivity
   * reloads it. One dialog is created and reused. It is dismissed when the load ends or is skipped.
   */
  @Override protected void onResume() {
    super.onResume();
    if(mDialogLoading == null) {
      mDialogLoading = new DialogLoading();
      mDialogLoading.showLoading(
          mContext, "数据加载中...");
    }else {
      mDialogLoading.showLoading(
          mContext, "数据加载中...");
    }
    getDaysAndPrice();
  }

  @Override
  public void initData() {
    // RoomID and RentID must be in the launching intent's extras; both are read once here and
    // reused by every later request.
    Bundle bundle = getIntent().getExtras();
    roomId = bundle.getString("RoomID");
    rentId = bundle.getString("RentID");
    // 设置时间
    ctv_title_bar.setTitleText("设置时间");
    ctv_title_bar.setIClickListener(new CommonTopView.IOnclickListener() {
      @Override
      public void onNextClick() {
      }

      @Override
      public void onBackClick() {
        finish();
      }
    });
  }

  /**
   * Attaches scrollHelper to the calendar, then swaps in a horizontal layout manager and a new
   * divider. It runs after every successful load, so the decoration added last time is removed
   * first to keep dividers from stacking. The helper is told to update only after the new layout
   * manager is set.
   */
  private void setDayPickerViewHorizontal() {
    scrollHelper.setUpRecycleView(dayPickerView);
    scrollHelper.setOnPageChangeListener(new PagingScrollHelper.onPageChangeListener() {
      @Override public void onPageChange(int index) {
      }
    });


    RecyclerView.LayoutManager layoutManager =
        new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

    RecyclerView.ItemDecoration itemDecoration =
        new DividerItemDecoration(this, 0);


    if(layoutManager != null) {
      dayPickerView.setLayoutManager(layoutManager);
      dayPickerView.removeItemDecoration(lastItemDecoration);
      dayPickerView.addItemDecoration(itemDecoration);
      scrollHelper.updateLayoutManger();
      lastItemDecoration = itemDecoration;
    }
  }

  /**
   * The decoration added by the previous setDayPickerViewHorizontal call; it is null before the
   * first load.
   */
  private RecyclerView.ItemDecoration lastItemDecoration = null;

  /**
   * Created with the activity and used by the arrow buttons. It drives the calendar only after
   * setDayPickerViewHorizontal has attached it.
   */
  PagingScrollHelper scrollHelper = new PagingScrollHelper();
  @Override
  public void initListener() {
    tv_start_time.setOnClickListener(this);
    tv_stop_time.setOnClickListener(this);
    ll_release_house.setOnClickListener(this);
    tv_is_rent.setOnClickListener(this);

    iv_date_last.setOnClickListener(this);
    iv_date_next.setOnClickListener(this);
  }

  /**
   * An empty string means no date is chosen. Both are reset after a successful submit and when a
   * selected range collapses to a single day.
   */
  private String startDate = "";
  private String endDate = "";

  /**
   * Sends nothing without a network connection. The token is read from AppContext.userinfo. All UI
   * work is posted to mHandler. A failed call, or a result with a non-zero status, shows a message.
   */
  private void setTime(String RoomID, String StartTime, String EndTime, String Stype) {

    if(NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
      ServerDataManager.getInstance(mContext).setOutlinetime(RoomID, StartTime, EndTime, Stype,
          AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {
            @Override
            public void onResultFailed() {
              error = "时间设置失败";
              mHandler.sendEmptyMessage(HANDLER_SHOW_ERROR_TEXT);
            }

            @Override
            public void onResultError(int errorCode, String errorText) {
              error = errorText;
              // Error code 1 is handled as an expired login. The saved and in-memory user info are
              // cleared, then HANDLER_LOGIN_FAIL triggers a logout. The error text is still shown
              // for every code.
              if(errorCode == 1) {
                try {
                  SPUtils.saveObject(mContext, "yiku", "userinfo", null);
                } catch (Exception e) {
                  e.printStackTrace();
                }
                AppContext.userinfo = null;
                mHandler.sendEmptyMessage(HANDLER_LOGIN_FAIL);
              }
              mHandler.sendEmptyMessage(HANDLER_SHOW_ERROR_TEXT);
            }

            @Override
            public void onResult(ParserResult result) {
              // Only status 0 counts as success. A null result or any other status shows the
              // duplicate-date message.
              if(result != null && result.getStatus() == 0) {
                mHandler.sendEmptyMessage(HANDLER_SET_TIME_SUCCESS);
              } else {
                mHandler.sendEmptyMessage(HANDLER_COMMIT_FAILED);
              }
            }
          });
    }else {
      ToastTools.showToast(mContext, "请检查网络连接");
    }
  }

  /**
   * A Handler built without a Looper binds to the thread that creates it. This field is
   * initialised during activity construction on the main thread, so every case below runs on the
   * UI thread.
   */
  private Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {


        // 设定下线时间成功
        case HANDLER_SET_TIME_SUCCESS:
          // Clearing the fields means the next submit needs a fresh selection from the calendar.
          Intent intent = new Intent(mContext, CheckedRentActivity.class);
          intent.putExtra("RoomID", roomId);
          intent.putExtra("RentID", rentId);
          startActivity(intent);
          // 清空时间
          startDate = "";
          endDate = "";
          break;
        case HANDLER_MESSAGE_GET_DATE_PRICE_SUCCESS:
          if (dataModel != null) {

            // isRefresh is true for every load after the first. The busy days are pushed to the
            // existing calendar before it is re-bound.
            if (isRefresh) {
              // 不用刷新自定义的SpecialDateItem布局
              dayPickerView.notifyDayPickerViewChanged(null, null,
                  dataModel.busyDays);
            }

            // Called on every successful load, each time with a new controller that writes into
            // startDate and endDate.
            dayPickerView.setParameter(dataModel, new DatePickerController() {
              @Override
              public void onDayOfMonthSelected(SimpleMonthAdapter.CalendarDay day) {


                // Tapping a single day starts a new range. The end is cleared, so submitting now
                // would ask for the end time.
                startDate = DateUtil.formatCalendarDate(day);
                endDate  = "";
                tv_start_time.setText(startDate);
                tv_stop_time.setText(endDate);

              }
              @Override
              public void onDateRangeSelected(List<SimpleMonthAdapter.CalendarDay> selectedDays) {
                // 选中一段时间
                startDate = DateUtil.formatCalendarDate(selectedDays.get(0));
                endDate = DateUtil.formatCalendarDate(selectedDays.get(selectedDays.size() - 1));
                // A null start is turned into an empty string, so the equals call below cannot
                // throw.
                if (startDate == null) {
                  startDate = "";
                }
                // A range whose ends are the same day, for example day 3 tapped twice, clears both
                // dates and both labels.
                if (startDate.equals(endDate)) {
                  startDate = "";
                  endDate = "";
                  // 还原行为
                  tv_start_time.setText(startDate);
                  tv_stop_time.setText(endDate);
                } else {
                  tv_start_time.setText(startDate);
                  tv_stop_time.setText(endDate);
                }
              }
              @Override
              public void alertSelectedFail(DatePickerController.FailEven evenType) {
              }
            });

            setDayPickerViewHorizontal();

            // Enables the arrow buttons, because scrollHelper is now attached.
            isLoaded = true;
            if (mDialogLoading != null) {
              mDialogLoading.dismissLoading();
            }
          }
          break;

        case HANDLER_LOGIN_FAIL:
          LogoutUtil.logout();
          break;
        case HANDLER_COMMIT_FAILED:
          ToastTools.showToast(mContext, "日期设置出现重复");
          break;
        case HANDLER_SHOW_ERROR_TEXT :
          ToastTools.showToast(mContext, error);
          break;
        // msg.obj carries errorText from onResultError. Failures with no text fall back to the
        // default message.
        case HANDLER_GET_DATE_PRICE_FAILED:
          if (mDialogLoading != null) {
            mDialogLoading.dismissLoading();
          }
          ToastTools.showToast(mContext, msg.obj != null ? (String) msg.obj : "数据加载失败");
          break;
        default:
          break;
      }
    }
  };
  /**
   * Written by the setTime callbacks just before HANDLER_SHOW_ERROR_TEXT is sent, and read in the
   * handler.
   */
  private String error;
  private boolean isRefresh = false;
  private boolean isLoaded;
  /**
   * Requests data from today's date. Calendar.MONTH is zero-based, so January (0) is sent as "1".
   * The year, month and day are sent as strings, and a successful result is cast to
   * ParseDatePriceBean.
   */
  private void getDaysAndPrice() {
    if(NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
      Calendar cal = Calendar.getInstance();
      int year = cal.get(Calendar.YEAR);
      int month = cal.get(Calendar.MONTH) + 1;
      int day = cal.get(Calendar.DAY_OF_MONTH);
      ServerDataManager.getInstance(mContext).getDatePrice(year + "", month + "", day + "", roomId,
          "", new NetworkManager.NetResultCallBack() {
            @Override
            public void onResultFailed() {
              mHandler.sendEmptyMessage(HANDLER_GET_DATE_PRICE_FAILED);
            }

            @Override
            public void onResultError(int errorCode, String errorText) {
              mHandler.obtainMessage(HANDLER_GET_DATE_PRICE_FAILED, errorText).sendToTarget();
            }

            @Override
            public void onResult(ParserResult result) {
              if (result != null && result.getStatus() == 0) {
                ParseDatePriceBean bean = (ParseDatePriceBean) result;
                // dataModel is null only before the first success. Later loads replace it and set
                // isRefresh, so the handler refreshes the busy days.
                if(dataModel == null) {
                  isRefresh = false;
                  dataModel = bean.getDataModel();
                }else {
                  isRefresh = true;
                  DayPickerView.DataModel dataModelTemp = bean.getDataModel();
                  dataModel = dataModelTemp;
                }
                mHandler.sendEmptyMessage(HANDLER_MESSAGE_GET_DATE_PRICE_SUCCESS);
              } else {
                mHandler.sendEmptyMessage(HANDLER_GET_DATE_PRICE_FAILED);
              }
            }
          });
    }else {
      // onResume has already shown the dialog, so it must be dismissed here when no request is
      // sent.
      if (mDialogLoading != null) {
        mDialogLoading.dismissLoading();
      }
      ToastTools.showToast(mContext, "请检查网络连接");
    }
  }
}
