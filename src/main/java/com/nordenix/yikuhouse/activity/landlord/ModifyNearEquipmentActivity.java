/*
 * Menu screen for a room's surrounding facilities. Business areas, stations and subways each open
 * their own editing screen, and each is passed the room id that initData reads from the launching
 * intent. Leaving through the back icon broadcasts ACTION_SAVE_INFORMATION. The system back key
 * instead broadcasts "yik_broadcast_refresh" with update_room_msg set to true. Both paths then
 * finish.
 */
package com.nordenix.yikuhouse.activity.landlord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.broadcastreceiver.YiKuBroadCastReceiver;

/**
 * 周边设施（地铁、火车站、商圈等）
 */
public class ModifyNearEquipmentActivity extends BaseActivity {
    private Context mContext;
    private RelativeLayout rl_near_bussiness, rl_near_station, rl_near_surbway;
    private TextView tv_default_title;
    private TextView tv_show_details;
    private FrameLayout default_title_bar;
    private ImageView back;
    /**
     * Room id from the launching intent; it is 0 if the extras have no "RoomID".
     */
    private int theRoomID;
    private YiKuBroadCastReceiver mReceiver;

    @Override
    protected void onResume() {
        super.onResume();
        tv_default_title.setText("周边设施");
        // On each resume, the title bar's details text is hidden and the bar is tinted with the
        // theme color.
        tv_show_details.setVisibility(View.INVISIBLE);
        default_title_bar.setBackgroundColor(getResources().getColor(R.color.color_theme));


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The on-screen back icon and the system back key send different broadcasts before
            // finishing.
            case R.id.back:
                Intent intent = new Intent();
                intent.setAction("com.alexkear_yikuhouse.ACTION_SAVE_INFORMATION");
                sendBroadcast(intent);
                finish();
                break;
            case R.id.rl_near_bussiness:
                Intent intentBussiness = new Intent();
                // This Bundle route and the putExtra calls below both put an int under "RoomID",
                // so all three target screens read it the same way.
                Bundle bundleBussiness = new Bundle();
                intentBussiness.setClass(mContext, ModifyBus.class);
                bundleBussiness.putInt("RoomID", theRoomID);
                intentBussiness.putExtras(bundleBussiness);
                startActivity(intentBussiness);
                break;
            case R.id.rl_near_station:
                Intent intent1 = new Intent();
                intent1.setClass(mContext, ModifySta.class);
                intent1.putExtra("RoomID", theRoomID);
                startActivity(intent1);
                break;
            case R.id.rl_near_surbway:
                Intent intent2 = new Intent();
                intent2.setClass(mContext, ModifySub.class);
                intent2.putExtra("RoomID", theRoomID);
                startActivity(intent2);
                break;
            default:
                break;
        }

    }

    @Override
    public void setContentView() {
        mContext = this;
        setContentView(R.layout.modify_near_equipment_layout);

    }

    @Override
    public void findView() {
        tv_default_title = (TextView) findViewById(R.id.tv_default_title);
        tv_show_details = (TextView) findViewById(R.id.tv_show_details);
        back = (ImageView) findViewById(R.id.back);
        rl_near_bussiness = (RelativeLayout) findViewById(R.id.rl_near_bussiness);
        rl_near_station = (RelativeLayout) findViewById(R.id.rl_near_station);
        rl_near_surbway = (RelativeLayout) findViewById(R.id.rl_near_surbway);
        default_title_bar = (FrameLayout) findViewById(R.id.default_title_bar);

    }

    @Override
    public void initData() {
        // Requires the launching intent to carry extras, because getExtras returns null when there
        // are none.
        theRoomID = getIntent().getExtras().getInt("RoomID");

    }

    @Override
    public void initListener() {
        back.setOnClickListener(this);
        rl_near_bussiness.setOnClickListener(this);
        rl_near_station.setOnClickListener(this);
        rl_near_surbway.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {

        // Replaces the default back handling with a broadcast that sets update_room_msg to true
        // for receivers of this action, then closes the screen.
        Intent notice = new Intent();
        notice.setAction("yik_broadcast_refresh");
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("update_room_msg", true);
        notice.putExtras(mBundle);
        sendBroadcast(notice);
        finish();
    }
}
