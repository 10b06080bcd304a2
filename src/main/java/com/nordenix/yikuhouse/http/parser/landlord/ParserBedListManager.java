/*
 * Converts a bed-list JSON response into a BedListBean. On a zero "result", every element of the
 * "bed" array becomes a BedInfoBean with bed type, quantity, width, height and an ID taken from
 * "bedid". Any other result sets status and error code to that number, with the error text. Null
 * or empty input returns null.
 */
package com.nordenix.yikuhouse.http.parser.landlord;

import com.nordenix.yikuhouse.bean.BedInfoBean;
import com.nordenix.yikuhouse.bean.BedListBean;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.http.parser.ParserBaseManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserBedListManager extends ParserBaseManager
{

	@Override
	public ParserResult getResult(String json)
	{
		BedListBean bedListBean = null;
		try
		{
			if (json != null && !StringUtil.isEmpty(json))
			{
				JSONObject object = new JSONObject(json);
				if (object.getInt("result") == 0)
				{
					bedListBean = new BedListBean();
					bedListBean.setStatus(0);
					bedListBean.setErrorcode(0);
					bedListBean.setErrortext(object.getString("error"));
					ArrayList<BedInfoBean> list = new ArrayList<BedInfoBean>();
					// "bed" is read without a has() check, so a success response lacking it
					// throws, and the caller receives a status-0 bean with no bed list.
					JSONArray array = object.getJSONArray("bed");
					for (int i = 0; i < array.length(); i++)
					{
						JSONObject bedObj = array.getJSONObject(i);
						BedInfoBean infoBean = new BedInfoBean();
						if (bedObj.has("bedtype"))
						{
							infoBean.setBedtype(bedObj.getString("bedtype"));
						}
						if (bedObj.has("quantity"))
						{
							infoBean.setQuantity(bedObj.getString("quantity"));
						}
						if (bedObj.has("width"))
						{
							infoBean.setWidth(bedObj.getString("width"));
						}
						if (bedObj.has("height"))
						{
							infoBean.setHeight(bedObj.getString("height"));
						}
						if (bedObj.has("bedid"))
						{
							// The JSON key "bedid" feeds setId, not a setter of the same name.
							infoBean.setId(bedObj.getString("bedid"));
						}
						list.add(infoBean);
					}
					bedListBean.setBed(list);
				}
				else
				{
					bedListBean = new BedListBean();
					bedListBean.setStatus(object.getInt("result"));
					bedListBean.setErrorcode(object.getInt("result"));
					bedListBean.setErrortext(object.getString("error"));
				}
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return bedListBean;
	}

}
