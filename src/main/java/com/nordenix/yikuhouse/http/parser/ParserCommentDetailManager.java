/*
 * Parses the comment-centre response into a ParserCommentDetailBean. The bean holds a list of
 * CommentInfo entries and an optional room rating summary. With "result" 0 it walks the "Comment"
 * array into CommentInfo objects and then reads "Rc_Room" into a CommentRoomBean. Any other code
 * stores the code and the "error" text.
 */
package com.nordenix.yikuhouse.http.parser;

import com.nordenix.yikuhouse.bean.CommentInfo;
import com.nordenix.yikuhouse.bean.CommentRoomBean;
import com.nordenix.yikuhouse.bean.ParserCommentDetailBean;
import com.nordenix.yikuhouse.common.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论中心
 * 
 */
public class ParserCommentDetailManager extends ParserBaseManager {

	@Override
	public ParserResult getResult(String str) {

		ParserCommentDetailBean bean = null;
		if(str == null || StringUtil.isEmpty(str))
			return bean;
		try {
			JSONObject jsonObject = new JSONObject(str);
			int status = jsonObject.getInt("result");
			// The list is created before the status check but attached only when "Comment" exists.
			// Without that key the bean has no comment list set.
			List<CommentInfo> infos = new ArrayList<CommentInfo>();
			if (status == 0) {
				bean = new ParserCommentDetailBean();
				bean.setStatus(0);
				bean.setErrorcode(0);
				if (jsonObject.has("Comment")) {
					JSONArray jsonArray = jsonObject
							.getJSONArray("Comment");
					// Each array element must be a JSON object. Each of the ten keys is copied
					// only when present, so absent ones keep CommentInfo's defaults.
					for (int i = 0; i < jsonArray.length(); i++) {
						CommentInfo cBean = new CommentInfo();
						JSONObject object = jsonArray.getJSONObject(i);
						if (object.has("CommentID")) {
							cBean.setCommentID(object.getString("CommentID"));
						}
						if (object.has("keys")) {
							cBean.setKeys(object.getString("keys"));
						}
						if (object.has("Rate")) {
							cBean.setRate(object.getString("Rate"));
						}
						if (object.has("CoDate")) {
							cBean.setCoDate(object.getString("CoDate"));
						}
						if (object.has("laud")) {
							cBean.setLaud(object.getString("laud"));
						}
						if (object.has("CContent")) {
							cBean.setCContent(object.getString("CContent"));
						}
						if (object.has("Reply")) {
							cBean.setReply(object.getString("Reply"));
						}
						if (object.has("Commentimg")) {
							cBean.setCommentimg(object.getString("Commentimg"));
						}
						if (object.has("PhoneNo")) {
							cBean.setPhoneNo(object.getString("PhoneNo"));
						}
						if (object.has("UserPicUrl")) {
							cBean.setUserPicUrl(object.getString("UserPicUrl"));
						}
						infos.add(cBean);
					}
					bean.setComments(infos);
					// "Rc_Room" is read inside the "Comment" branch. A response with "Rc_Room" but
					// no "Comment" array therefore yields no room summary.
					if (jsonObject.has("Rc_Room")) {
							JSONObject object = jsonObject
									.getJSONObject("Rc_Room");
							CommentRoomBean roomBean = new CommentRoomBean();
							if (object.has("RoomTitle")) {
								roomBean.setRoomTitle(object.getString("RoomTitle"));
							}
							if (object.has("Equipment")) {
								roomBean.setEquipment(object.getString("Equipment"));
							}
							if (object.has("Environment")) {
								roomBean.setEnvironment(object.getString("Environment"));
							}
							if (object.has("Service")) {
								roomBean.setService(object.getString("Service"));
							}
							if (object.has("Hygience")) {
								roomBean.setHygience(object.getString("Hygience"));
							}
							// This is the room's overall "Rate", separate from each comment's own
							// "Rate" read above.
							if (object.has("Rate")) {
								roomBean.setRate(object.getString("Rate"));
							}
							bean.setCommentroom(roomBean);
					}
				}
			} else {
				bean = new ParserCommentDetailBean();
				bean.setStatus(jsonObject.getInt("result"));
				bean.setErrorcode(jsonObject.getInt("result"));
				bean.setErrortext(jsonObject.getString("error"));
			}
		} catch (JSONException e) {
			// If a JSONException occurs partway through the array, setComments is never reached.
			// The bean then returns with status set but no comment list.
			e.printStackTrace();
		}

		return bean;
	}

}
