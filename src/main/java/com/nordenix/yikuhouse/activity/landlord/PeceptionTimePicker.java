/*
 * Lets the user pick a time, as an hour plus a minute in five-minute steps, and hands it back
 * through shared preferences. initData fills the two PickerViews and records each selection in
 * MinuteTime and SecondTime. The "checkin_time" extra decides where the result goes. On confirm
 * the two values are joined as "HH:MM", and any side that was never selected is replaced by a
 * default. The result is committed to the "timepick" file under MeTime_one when the extra is "1"
 * and under MeTime_two otherwise. A matching broadcast is then sent and the screen closes.
 */
package com.nordenix.yikuhouse.activity.landlord;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.view.PickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择时间的弹窗
 */
public class PeceptionTimePicker extends BaseActivity {
    /**
     * minute_pv lists 24 values, 00 to 23, so it supplies the hour part.
     */
    PickerView minute_pv;
    /**
     * second_pv lists minutes in steps of five.
     */
    PickerView second_pv;
    private TextView tv_sure;
    /**
     * Stay null until a picker's listener fires. The confirm logic detects an untouched picker
     * through that null.
     */
    private String MinuteTime, SecondTime;
    private SharedPreferences sp;
    private Context mContext;
    private SharedPreferences.Editor editor;
    private String theTime;
    /**
     * Empty until initData reads the extra. "1" routes the result to MeTime_one.
     */
    private String check_time = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_sure:
                // Both branches apply the same fill-in rules. They differ only in the preference
                // key and the broadcast action.
                if(check_time.equals("1")){
                    // Java string concatenation turns a null field into the text "null", so an
                    // untouched picker appears as "null" inside theTime.
                    theTime = MinuteTime + ":" + SecondTime;
                    if (theTime.equals("null:null")) {
                        // Neither picker was touched, so the default 00:30 is used.
                        theTime = "00:30";
                        editor.putString("MeTime_one", theTime);
                        // commit is synchronous, so the value is saved before the broadcast is
                        // sent.
                        editor.commit();
                        Intent intent_bro = new Intent();
                        intent_bro.setAction("com.nordenix.yikuhouse.SELECT_LIVE_INT_OUT");
                        mContext.sendBroadcast(intent_bro);
                        finish();
                    } else {
                        // Hour never chosen. For example, SecondTime "15" gives "null:15", whose
                        // first five characters are "null:", so the result becomes "00:15". Every
                        // possible theTime is at least five characters long, so both substrings
                        // stay in range.
                        if (theTime.subSequence(0, 5).equals("null:")) {
                            theTime = "00:" + SecondTime;
                            editor.putString("MeTime_one", theTime);
                            editor.commit();
                            Intent intent_bro = new Intent();
                            intent_bro.setAction("com.nordenix.yikuhouse.SELECT_LIVE_INT_OUT");
                            mContext.sendBroadcast(intent_bro);
                            finish();
                        } else if (theTime.subSequence(theTime.length() - 5, theTime.length()).equals(":null")) {
                            theTime = MinuteTime + ":30";
                            editor.putString("MeTime_one", theTime);
                            editor.commit();
                            Intent intent_bro = new Intent();
                            intent_bro.setAction("com.nordenix.yikuhouse.SELECT_LIVE_INT_OUT");
                            mContext.sendBroadcast(intent_bro);
                            finish();
                        } else {
                            // Both values chosen, for example "08:15", which is stored unchanged.
                            editor.putString("MeTime_one", theTime);
                            editor.commit();
                            Intent intent_bro = new Intent();
                            intent_bro.setAction("com.nordenix.yikuhouse.SELECT_LIVE_INT_OUT");
                            mContext.sendBroadcast(intent_bro);
                            finish();
                        }
                    }
                }else{
                    // Any extra other than "1" lands here. The same rules apply, but the result
                    // goes to MeTime_two with a different broadcast action.
                    theTime = MinuteTime + ":" + SecondTime;
                    if (theTime.equals("null:null")) {
                        theTime = "00:30";
                        editor.putString("MeTime_two", theTime);
                        editor.commit();
                        Intent intent_bro = new Intent();
                        intent_bro.setAction("com.alexkear_yikuhouse.ACTION_SAVE_INFORMATION");
                        mContext.sendBroadcast(intent_bro);
                        finish();
                    } else {
                        if (theTime.subSequence(0, 5).equals("null:")) {
                            theTime = "00:" + SecondTime;
                            editor.putString("MeTime_two", theTime);
                            editor.commit();
                            Intent intent_bro = new Intent();
                            intent_bro.setAction("com.alexkear_yikuhouse.ACTION_SAVE_INFORMATION");
                            mContext.sendBroadcast(intent_bro);
                            finish();
                        } else if (theTime.subSequence(theTime.length() - 5, theTime.length()).equals(":null")) {
                            theTime = MinuteTime + ":30";
                            editor.putString("MeTime_two", theTime);
                            editor.commit();
                            Intent intent_bro = new Intent();
                            intent_bro.setAction("com.alexkear_yikuhouse.ACTION_SAVE_INFORMATION");
                            mContext.sendBroadcast(intent_bro);
                            finish();
                        } else {
                            editor.putString("MeTime_two", theTime);
                            editor.commit();
                            Intent intent_bro = new Intent();
                            intent_bro.setAction("com.alexkear_yikuhouse.ACTION_SAVE_INFORMATION");
                            mContext.sendBroadcast(intent_bro);
                            finish();
                        }
                    }
                }

                break;
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.time_picker_view_layout);
        mContext = this;
        WindowManager manager = getWindowManager();
        Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Sizes the window to 35% of the display height and 70% of its width. For example, a
        // 1920x1080 display gives a window 672 pixels high and 756 wide.
        p.height = (int) (display.getHeight() * 0.35);
        p.width = (int) (display.getWidth() * 0.7);
        getWindow().setAttributes(p);
        // A separate private "timepick" file holds the MeTime keys.
        sp = mContext.getSharedPreferences("timepick", Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    @Override
    public void findView() {
        minute_pv = (PickerView) findViewById(R.id.minute_pv);
        second_pv = (PickerView) findViewById(R.id.second_pv);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
    }

    @Override
    public void initData() {
        List<String> data = new ArrayList<String>();
        List<String> seconds = new ArrayList<String>();
        for (int i = 0; i < 24; i++) {
            // Zero-pads single digits so every entry has two characters, for example 7 becomes
            // "07", which keeps results in HH:MM form.
            data.add(i < 10 ? "0" + i : "" + i);
        }
        // Stepping by five gives 12 entries, from 00 to 55.
        for (int i = 0; i < 60; i += 5) {
            seconds.add(i < 10 ? "0" + i : "" + i);
        }
        minute_pv.setData(data);
        minute_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String minute) {
                MinuteTime = minute;
                // A null hour selection is stored as "00".
                if (minute == null) {
                    MinuteTime = "00";
                } else {
                    MinuteTime = minute;
                }

            }
        });
        second_pv.setData(seconds);
        second_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String second) {
                if (second == null) {
                    SecondTime = "30";
                }
                // Stores the chosen value. If it is null, SecondTime stays null, and the confirm
                // logic then fills in 30.
                SecondTime = second;
            }
        });
        minute_pv.setSelected(0);
        // The launching intent must carry extras. The checkin_time value picks the preference key
        // and broadcast used on confirm.
        check_time = getIntent().getExtras().getString("checkin_time");
    }

    @Override
    public void initListener() {
        tv_sure.setOnClickListener(this);
    }
}
