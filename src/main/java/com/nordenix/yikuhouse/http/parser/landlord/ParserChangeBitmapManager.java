/*
 * Turns an image-list JSON response into a ChangeBitmapBean. On a zero "result", each "PicUrl"
 * array element becomes a PicUrlBean with its URL, integer RoomPicID and PicSid, and type fixed at
 * 100, and an optional top-level "PicUrlUp" string is copied. Other results set status, error code
 * and error text. The success branch reads no "error" text.
 */
package com.nordenix.yikuhouse.http.parser.landlord;

import com.nordenix.yikuhouse.bean.ChangeBitmapBean;
import com.nordenix.yikuhouse.bean.PicUrlBean;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.http.parser.ParserBaseManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserChangeBitmapManager extends ParserBaseManager
{

	@Override
	public ParserResult getResult(String json)
	{
		ChangeBitmapBean changeBitmapBean = null;
		try
		{
			if (json != null && !StringUtil.isEmpty(json))
			{
				JSONObject object = new JSONObject(json);
				if (object.getInt("result") == 0)
				{
					changeBitmapBean = new ChangeBitmapBean();
					changeBitmapBean.setStatus(0);
					changeBitmapBean.setErrorcode(0);
					ArrayList<PicUrlBean> lists = new ArrayList<PicUrlBean>();
					// The "PicUrl" array is required: if it is missing, this throws and a status-0
					// bean without images is returned.
					JSONArray array = object.getJSONArray("PicUrl");
					for (int i = 0; i < array.length(); i++)
					{
						JSONObject orderObject = array.getJSONObject(i);
						PicUrlBean infoBean = new PicUrlBean();
						if (orderObject.has("PicUrl"))
						{
							infoBean.setPicUrl(orderObject.getString("PicUrl"));
						}
						if (orderObject.has("RoomPicID"))
						{
							infoBean.setRoomPicID(orderObject.getInt("RoomPicID"));
						}
						if(orderObject.has("PicSid"))
						{
						    infoBean.setPicSid(orderObject.getInt("PicSid"));
						}
						// Every parsed picture gets type 100, whatever the response holds.
						infoBean.setType(100);
						lists.add(infoBean);
					}
					// This is checked only after the whole array parses, so a bad element also
					// skips PicUrlUp.
					if (object.has("PicUrlUp"))
					{
						changeBitmapBean.setPicUrlUp(object.getString("PicUrlUp"));
					}
					changeBitmapBean.setPicUrlBeans(lists);
				}
				else
				{
					changeBitmapBean = new ChangeBitmapBean();
					changeBitmapBean.setStatus(object.getInt("result"));
					changeBitmapBean.setErrorcode(object.getInt("result"));
					changeBitmapBean.setErrortext(object.getString("error"));
				}
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}

		return changeBitmapBean;
	}

}
