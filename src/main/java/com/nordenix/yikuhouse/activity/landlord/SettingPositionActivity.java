/*
 * Collects four counts for one room through stepper views: occupants, bedrooms, private bathrooms
 * and shared bathrooms. It then checks them and submits them for the room ID received in the
 * intent. Each stepper listener updates its counter field and redraws its view. The Next button
 * validates the counters and calls SettingPosition, whose network callback posts to mHandler. On
 * success the handler opens OperateRoomResourceActivity with the room ID, calls CacheActivity to
 * finish other activities, and finishes itself. Error code 1 clears the saved login and logs out.
 */
package com.nordenix.yikuhouse.activity.landlord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.CacheActivity;
import com.nordenix.yikuhouse.common.utils.LogoutUtil;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.resource.OperateRoomResourceActivity;
import com.nordenix.yikuhouse.view.CommonSetPositionView;

public class SettingPositionActivity extends BaseActivity {

  /**
   * Message codes for mHandler, sent from the SettingPosition callback.
   */
  private static final int handlergetsuccess = 0;

  private static final int handlerloginfail = 1;

  private FrameLayout default_title_bar;
  private TextView tv_default_title;
  private Context mContext;
  private ImageView rightBack;
  private TextView tv_the_next;
  private CommonSetPositionView civ_first_view;
  private CommonSetPositionView civ_second_view;
  private CommonSetPositionView civ_fourth_view;
  private CommonSetPositionView civ_fifth_view;
  /**
   * Every counter starts at 0 and never goes below 0, because each minus handler decrements only
   * from 1 or more.
   */
  private int peopleNum = 0;
  private int bedRoomNum = 0;
  private int htypeToiletNum = 0;
  private int htypeToiletBNum = 0;
  /**
   * Read from the int extra "RoomID", sent to the server as a string, and forwarded to the next
   * screen under the key "roomId".
   */
  private int theRoomID;
  private Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case handlergetsuccess:
          // Runs on the main thread, because the Handler is created during activity construction.
          Intent intent = new Intent(SettingPositionActivity.this, OperateRoomResourceActivity.class);
          Bundle bundle = new Bundle();//该类用于保存信息
          bundle.putInt("roomId",theRoomID);
          intent.putExtras(bundle);
          startActivity(intent);
          CacheActivity.getInstence().finishOtherActivityExceptMainActivity(SettingPositionActivity.class);
          finish();
          break;
        case handlerloginfail:
          LogoutUtil.logout();
          break;
        default:
          break;
      }
    }
  };

  /**
   * The shared title bar is made visible and retitled on every resume.
   */
  @Override protected void onResume() {
    super.onResume();
    default_title_bar.setVisibility(View.VISIBLE);
    tv_default_title.setText("房间和床位");
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_the_next:
        // Checks run in order: occupants, then bedrooms, then at least one bathroom type. For
        // example, 2 occupants, 1 bedroom and 0/0 bathrooms stops here with the bathroom message.
        if (peopleNum <= 0) {
          ToastTools.showToast(mContext, "入住人数不可少于1人");
          return;
        }
        if (bedRoomNum <= 0) {
          ToastTools.showToast(mContext, "卧室数不可少于1间");
          return;
        }
        if (peopleNum > 0 && bedRoomNum > 0) {
          if (htypeToiletNum == 0 && htypeToiletBNum == 0) {
            ToastTools.showToast(mContext, "卫生间必须填写一种");
            return;
          }
        }else {
          return;
        }

        // Once validation passes, one of these three branches fires, and all three send the same
        // arguments with the bed count fixed at "0". For example, 2, 1, 1 and 0 send
        // SettingPosition("2", "1", "0", "1", "0").
        if (htypeToiletNum == 0 && htypeToiletBNum > 0) {
          SettingPosition("" + peopleNum, "" + bedRoomNum, "0", "" + htypeToiletNum, "" + htypeToiletBNum);
          return;
        }
        if (htypeToiletBNum == 0 && htypeToiletNum > 0) {
          SettingPosition("" + peopleNum, "" + bedRoomNum, "0", "" + htypeToiletNum, "" + htypeToiletBNum);
          return;
        }
        if (htypeToiletBNum > 0 && htypeToiletNum > 0) {
          SettingPosition("" + peopleNum, "" + bedRoomNum, "0", "" + htypeToiletNum, "" + htypeToiletBNum);
          return;
        }
        break;
      case R.id.back:
        finish();
        break;
      default:
        break;
    }
  }

  @Override
  public void setContentView() {
    setContentView(R.layout.set_position_layout);
    mContext = this;

  }

  @Override
  public void findView() {
    default_title_bar = (FrameLayout) findViewById(R.id.default_title_bar);
    tv_default_title = (TextView) findViewById(R.id.tv_default_title);
    rightBack = (ImageView) findViewById(R.id.back);
    tv_the_next = (TextView) findViewById(R.id.tv_the_next);
    civ_first_view = (CommonSetPositionView) findViewById(R.id.civ_first_view);
    civ_second_view = (CommonSetPositionView) findViewById(R.id.civ_second_view);
    civ_fourth_view = (CommonSetPositionView) findViewById(R.id.civ_fourth_view);
    civ_fifth_view = (CommonSetPositionView) findViewById(R.id.civ_fifth_view);
  }

  @Override
  public void initData() {
    civ_first_view.setTitleName("可住人数");
    civ_second_view.setTitleName("卧室");
    civ_fourth_view.setTitleName("卫生间（独立）");
    civ_fifth_view.setTitleName("卫生间（公共）");
    // Every stepper shows 0 at start, matching the counter fields.
    civ_first_view.setCount("" + peopleNum);
    civ_second_view.setCount("" + bedRoomNum);
    civ_fourth_view.setCount("" + htypeToiletNum);
    civ_fifth_view.setCount("" + htypeToiletBNum);
    // Bundle.getInt returns 0 when the key is absent, so a missing extra sends room ID 0.
    theRoomID = getIntent().getExtras().getInt("RoomID");

  }

  @Override
  public void initListener() {
    rightBack.setOnClickListener(this);
    tv_the_next.setOnClickListener(this);

    civ_first_view.setAddClickListener(new CommonSetPositionView.AddClickListener() {
      @Override public void onDeleClick() {
        // Only the occupant stepper shows a message at 0. The other minus handlers ignore presses
        // at 0.
        if (peopleNum <= 0) {
          ToastTools.showToast(mContext, "入住人数不可为0");
        } else if(peopleNum >= 1) {
          peopleNum = peopleNum - 1;
          civ_first_view.setCount("" + peopleNum);
        }
      }

      @Override public void onAddClick() {
        // The plus handlers have no upper limit.
        peopleNum = peopleNum + 1;
        civ_first_view.setCount("" + peopleNum);
      }
    });

    civ_second_view.setAddClickListener(new CommonSetPositionView.AddClickListener() {
      @Override public void onDeleClick() {
        if (bedRoomNum > 0) {
          if (bedRoomNum >= 1) {
            bedRoomNum = bedRoomNum - 1;
            civ_second_view.setCount("" + bedRoomNum);
          }
        }
      }

      @Override public void onAddClick() {
        bedRoomNum = bedRoomNum + 1;
        civ_second_view.setCount("" + bedRoomNum);
      }
    });

    civ_fourth_view.setAddClickListener(new CommonSetPositionView.AddClickListener() {
      @Override public void onDeleClick() {
        if (htypeToiletNum > 0) {
          if (htypeToiletNum >= 1) {
            htypeToiletNum = htypeToiletNum - 1;
            civ_fourth_view.setCount("" + htypeToiletNum);
          }
        }
      }

      @Override public void onAddClick() {
        htypeToiletNum = htypeToiletNum + 1;
        civ_fourth_view.setCount("" + htypeToiletNum);
      }
    });

    civ_fifth_view.setAddClickListener(new CommonSetPositionView.AddClickListener() {
      @Override public void onDeleClick() {
        if (htypeToiletBNum > 0) {
          if (htypeToiletBNum >= 1) {
            htypeToiletBNum = htypeToiletBNum - 1;
            civ_fifth_view.setCount("" + htypeToiletBNum);
          }
        }
      }

      @Override public void onAddClick() {
        htypeToiletBNum = htypeToiletBNum + 1;
        civ_fifth_view.setCount("" + htypeToiletBNum);
      }
    });
  }

  // 提交入住人数、卧室数和卫生间数
  private void SettingPosition(String people, String bedroom, String bed, String HtypeToilet, String HtypeToiletB) {
    // Only a status-0 result moves on to the next screen. Error code 1 logs the user out. Other
    // errors, failures and non-zero statuses leave the screen as it is.
    if(NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
      ServerDataManager.getInstance(mContext).EditPositionNum("" + theRoomID, people, bedroom, bed, HtypeToilet,
          HtypeToiletB, AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {
            @Override
            public void onResultFailed() {

            }

            @Override
            public void onResultError(int errorCode, String errorText) {
              if (errorCode == 1) {
                try {
                  // The saved and in-memory user info are cleared before the logout message is
                  // sent, so the logout sees no user.
                  SPUtils.saveObject(mContext, "yiku", "userinfo", null);
                } catch (Exception e) {
                  e.printStackTrace();
                }
                AppContext.userinfo = null;
                mHandler.sendEmptyMessage(handlerloginfail);
              }
            }

            @Override
            public void onResult(ParserResult result) {
              if (result != null && result.getStatus() == 0) {
                mHandler.sendEmptyMessage(handlergetsuccess);
              }
            }
          });
    }else {
      ToastTools.showToast(mContext, "请检查您的网络设置");
    }
  }
}
