/*
 * Parses the coupon-list response into a ParserCouponsBean. "result" 0 yields a success bean with
 * one CouponBean per element of "Coupon". Other codes yield the code and "error" text.
 */
package com.nordenix.yikuhouse.http.parser;

import com.nordenix.yikuhouse.bean.CouponBean;
import com.nordenix.yikuhouse.bean.ParserCouponsBean;
import com.nordenix.yikuhouse.common.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取优惠券
 * 
 */
public class ParserCouponManager extends ParserBaseManager {

	@Override
	public ParserResult getResult(String str) {

		ParserCouponsBean bean = null;
		if(str == null || StringUtil.isEmpty(str))
			return bean;
		try {
			JSONObject jsonObject = new JSONObject(str);

			int status = jsonObject.getInt("result");
			List<CouponBean> couponBeans = new ArrayList<CouponBean>();
			if (status == 0) {
				bean = new ParserCouponsBean();
				bean.setStatus(0);
				if (jsonObject.has("Coupon")) {
					JSONArray couponsObject = jsonObject
							.getJSONArray("Coupon");
					for (int i = 0; i < couponsObject.length(); i++) {
						JSONObject object = couponsObject.getJSONObject(i);
						CouponBean couponBean = new CouponBean();
						// All six coupon fields, prices and times included, are read as strings,
						// so any numeric or date handling is left to the consumer.
						if (object.has("Price")) {
							couponBean.setPrice(object.getString("Price"));
						}
						if (object.has("CouponPrice")) {
							couponBean.setCouponPrice(object
									.getString("CouponPrice"));
						}
						if (object.has("StartTime")) {
							couponBean.setStartTime(object
									.getString("StartTime"));
						}
						if (object.has("EndTime")) {
							couponBean.setEndTime(object.getString("EndTime"));
						}
						if (object.has("Type")) {
							couponBean.setType(object.getString("Type"));
						}
						if (object.has("Fail")) {
							couponBean.setFail(object.getString("Fail"));
						}
						couponBeans.add(couponBean);
					}
				}

				// This runs even when "Coupon" is absent, so a success bean that finishes parsing
				// carries a list, empty in that case.
				bean.setCoupons(couponBeans);
			} else {
				bean = new ParserCouponsBean();
				bean.setStatus(jsonObject.getInt("result"));
				bean.setErrorcode(jsonObject.getInt("result"));
				bean.setErrortext(jsonObject.getString("error"));
			}
		} catch (JSONException e) {
			// A JSONException in the middle of the array skips setCoupons, leaving the success
			// bean with no list at all.
			e.printStackTrace();
		}

		return bean;
	}

}
