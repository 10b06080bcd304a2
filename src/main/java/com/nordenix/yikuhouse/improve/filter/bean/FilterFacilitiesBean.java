/*
 * One room facility option, holding id, name and a selection flag, plus a lookup from the name to
 * a drawable for its icon. FilterFacilitiesAdapter shows that drawable in an ImageView whose
 * selected state it sets from isSelected.
 */
package com.nordenix.yikuhouse.improve.filter.bean;

import android.text.TextUtils;

import com.nordenix.ekuhotel.R;

/**
 * 房间设施
 */

public class FilterFacilitiesBean {

    public int id;
    public String tag;
    public String name;
    public String icon;
    public boolean isSelected;

    /**
     * Matches name exactly against a fixed set of labels; a String switch uses equals, so case and
     * spacing count. A null or empty name, and any label not listed, fall back to the wifi
     * drawable, so every path assigns a drawable and result never stays 0. Example: "电视" gives the
     * tv selector, while "Wifi" reaches default and also gets the wifi drawable. A new facility
     * label needs its own case here, or it shows the fallback icon.
     */
    public int getIconResourceID() {
        int result = 0;
        if (TextUtils.isEmpty(name)) {
            result = R.drawable.selector_filter_facilities_icon_wifi;
        } else {
            switch (name) {
                case "WIFI":
                    result = R.drawable.selector_filter_facilities_icon_wifi;
                    break;
                case "洗漱用品":
                    result = R.drawable.selector_filter_facilities_icon_toiletries;
                    break;
                case "冰箱":
                    result = R.drawable.selector_filter_facilities_icon_refrigerator;
                    break;
                case "电视":
                    result = R.drawable.selector_filter_facilities_icon_tv;
                    break;
                case "沐浴":
                    result = R.drawable.selector_filter_facilities_icon_bath;
                    break;
                case "停车场":
                    result = R.drawable.selector_filter_facilities_icon_parking;
                    break;
                case "允许做饭":
                    result = R.drawable.selector_filter_facilities_icon_cook;
                    break;
                case "吹风机":
                    result = R.drawable.selector_filter_facilities_icon_hairdryer;
                    break;
                case "允许吸烟":
                    result = R.drawable.selector_filter_facilities_icon_nosmoking;
                    break;
                case "电梯":
                    result = R.drawable.selector_filter_facilities_icon_elevator;
                    break;
                case "厨房":
                    result = R.drawable.selector_filter_facilities_icon_kitchen;
                    break;
                case "洗衣机":
                    result = R.drawable.selector_filter_facilities_icon_washingmachine;
                    break;
                case "免费早餐":
                    result = R.drawable.selector_filter_facilities_icon_breakfast;
                    break;
                case "允许带宠物":
                    result = R.drawable.selector_filter_facilities_icon_pet;
                    break;
                case "空调":
                    result = R.drawable.selector_filter_facilities_icon_airconditioning;
                    break;
                default:
                    result = R.drawable.selector_filter_facilities_icon_wifi;
                    break;
            }
        }

        return result;
    }
}
