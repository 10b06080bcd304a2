/*
 * Turns an order-list JSON response into a ParseOrderBean. A zero "result" yields a success bean
 * with an optional order number and, when a "Status" array is present, one CommonOrderBean per
 * element, including its guests and coupon. Any other "result" yields a bean holding that code and
 * the "error" text. Each order field is copied as a string only when its key exists. A null or
 * empty input, unparseable JSON or a missing "result" returns null, while a JSONException raised
 * later returns the bean as filled up to that point.
 */
package com.nordenix.yikuhouse.http.parser;

import com.nordenix.yikuhouse.bean.CommonOrderBean;
import com.nordenix.yikuhouse.bean.GuestsBean;
import com.nordenix.yikuhouse.bean.ParseOrderBean;
import com.nordenix.yikuhouse.common.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserOrderManager extends ParserBaseManager {

	public ParserResult getResult(String result) {

		// info stays null until the result code has been read, which is why failures before that
		// point return null.
		ParseOrderBean info = null;

		if (null != result && !StringUtil.isEmpty(result)) {
			try {
				JSONObject object = new JSONObject(result);

				// This list is filled inside the loop but attached to info only after every Status
				// element has parsed, so an exception partway through the array leaves info with
				// no list from this call.
				List<CommonOrderBean> orders = new ArrayList<CommonOrderBean>();
				
				// getInt throws when "result" is missing or not numeric, which lands in the catch
				// while info is still null.
				if (object.getInt("result") == 0) {
					info = new ParseOrderBean();
					info.setStatus(0);
					info.setErrorcode(0);
					if (object.has("order_num")) {
						info.setOrder_num(object.getString("order_num"));
					}

					if (object.has("Status")) {
						// getJSONArray throws if "Status" holds an object or a plain value instead
						// of an array.
						JSONArray arrays = object.getJSONArray("Status");

						for (int i = 0; i < arrays.length(); i++) {
							// Each order gets a fresh guest list, so guests of one order never
							// carry into the next; the list is attached only when the order has
							// checkInInfos.
							ArrayList<GuestsBean> lguest = new ArrayList<GuestsBean>();
							CommonOrderBean order = new CommonOrderBean();

							JSONObject obj = arrays.getJSONObject(i);

							if (obj.has("OrderID")) {
								order.setOrderID(obj.getString("OrderID"));
							}

							if (obj.has("AllCheckInID")) {
								order.setAllCheckInID(obj
										.getString("AllCheckInID"));
							}

							if (obj.has("OrderStatus")) {
								order.setOrderStatus(obj
										.getString("OrderStatus"));
							}

							if (obj.has("Uid")) {
								order.setUid(obj.getString("Uid"));
							}

							if (obj.has("UserID")) {
								order.setUserID(obj.getString("UserID"));
							}

							if (obj.has("RoomID")) {
								order.setRoomID(obj.getString("RoomID"));
							}
							
							if (obj.has("RoomTitle")) {
								order.setRoomTitle(obj.getString("RoomTitle"));
							}
							
							if (obj.has("TotalAmount")) {
								order.setTotalAmount(obj
										.getString("TotalAmount"));
							}
							
							if (obj.has("TodayPrice")) {
								order.setTodayPrice(obj.getString("TodayPrice"));
							}
				
							if (obj.has("BestPersonNum")) {
								order.setBestPersonNum(obj.getString("BestPersonNum"));
							}

							if (obj.has("HtypeRoom")) {
								order.setHtypeRoom(obj.getString("HtypeRoom"));
							}

							if (obj.has("HtypeHall")) {
								order.setHtypeHall(obj.getString("HtypeHall"));
							}

							if (obj.has("Address")) {
								order.setAddress(obj.getString("Address"));
							}

							if (obj.has("AddTime")) {
								order.setAddTime(obj.getString("AddTime"));
							}

							if (obj.has("PayTime")) {
								order.setPayTime(obj.getString("PayTime"));
							}

							if (obj.has("FailTime")) {
								order.setFailTime(obj.getString("FailTime"));
							}

							if (obj.has("StartTime")) {
								order.setStartTime(obj.getString("StartTime"));
							}

							if (obj.has("EndTime")) {
								order.setEndTime(obj.getString("EndTime"));
							}

							if (obj.has("RoomNums")) {
								order.setRoomNums(obj
										.getString("RoomNums"));
							}
							
							if (obj.has("PicUrl")) {
								order.setPicUrl(obj
										.getString("PicUrl"));
							}
							
							if (obj.has("day")) {
								order.setDay(obj
										.getString("day"));
							}
							
							if (obj.has("RoomCash")) {
								order.setRoomCash(obj
										.getString("RoomCash"));
							}
							

							if (obj.has("ISCash")) {
								order.setISCash(obj
										.getString("ISCash"));
							}
							
							if (obj.has("lng")) {
								order.setLng(obj
										.getString("lng"));
							}
							
							if (obj.has("lat")) {
								order.setLat(obj
										.getString("lat"));
							}

							if (obj.has("RoomCzName")) {
								order.setRoomCzName(obj
										.getString("RoomCzName"));
							}
							
							
							if (obj.has("OrderCode")) {
								order.setOrderCode(obj
										.getString("OrderCode"));
							}
							
							if (obj.has("Lightning")) {
								order.setLightning(obj
										.getString("Lightning"));
							}
							
							if (obj.has("LockPaw")) {
								order.setLockPaw(obj
										.getString("LockPaw"));
							}
							
							if (obj.has("lockStartTime")) {
								order.setLockStartTime(obj
										.getString("lockStartTime"));
							}
							
							if (obj.has("lockEndTime")) {
								order.setLockEndTime(obj
										.getString("lockEndTime"));
							}
							
							if (obj.has("LockType")) {
								order.setLockType(obj
										.getString("LockType"));
							}

							if (obj.has("PhoneNo")) {
								order.setPhoneNo(obj
										.getString("PhoneNo"));
							}
							
							if (obj.has("cityName")) {
								order.setCityName(obj
										.getString("cityName"));
							}


							// Each checkInInfos element becomes one GuestsBean, in array order;
							// ChInName goes to the name and IDNumber to the ID number, and an
							// empty array still sets an empty list.
							if (obj.has("checkInInfos")) {
								JSONArray lobj = obj.getJSONArray("checkInInfos");
								for (int j = 0; j < lobj.length(); j++) {
									JSONObject oobj = lobj.getJSONObject(j);
									GuestsBean bean = new GuestsBean();
									if (oobj.has("CheckInID")) {
										bean.setCheckInID(oobj.getString("CheckInID"));
									}
									if (oobj.has("ChInName")) {
										bean.setName(oobj.getString("ChInName"));
									}
									if (oobj.has("IDNumber")) {
										bean.setIdNum(oobj.getString("IDNumber"));
									}
									lguest.add(bean);
								}
								order.setCheckInInfos(lguest);
							}

							// couponInfos is read as a single object, not an array, and
							// couponAmount is read with getInt, so a non-numeric amount throws and
							// abandons the rest of the parse.
							if (obj.has("couponInfos")) {
								JSONObject oobj = obj.getJSONObject("couponInfos");
								CommonOrderBean.CouponInfos coupon = new CommonOrderBean.CouponInfos();
								if (oobj.has("couponAmount")) {
									coupon.setCouponAmount(oobj.getInt("couponAmount"));
								}
								if (oobj.has("couponIds")) {
									coupon.setCouponIds(oobj.getString("couponIds"));
								}
								order.setCouponInfos(coupon);
								
							}
							
							// The order is added only after all of its fields are read, so an
							// order that throws partway never reaches the list.
							orders.add(order);
						}
						info.setList(orders);
					}
				} else {
					// Status and errorcode both receive the same nonzero code. If "error" is
					// absent, getString throws after those two are set, and the bean is returned
					// without text.
					info = new ParseOrderBean();
					info.setStatus(object.getInt("result"));
					info.setErrorcode(object.getInt("result"));
					info.setErrortext(object.getString("error"));
				}

			} catch (JSONException e) {
				// The exception is only printed, and the method then returns info in whatever
				// state it had reached.
				e.printStackTrace();
			}

		}

		return info;
	}
}
