/*
 * Builds an AllBusinessBean from a JSON response. A zero "result" keeps the "error" text and
 * converts the optional "data" array into BusinessBean entries with ID and Address. Any other
 * result is stored as status and error code, alongside the error text. Null or empty input returns
 * null.
 */
package com.nordenix.yikuhouse.http.parser.landlord;

import com.nordenix.yikuhouse.bean.AllBusinessBean;
import com.nordenix.yikuhouse.bean.BusinessBean;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.http.parser.ParserBaseManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserBusinessManager extends ParserBaseManager
{

	@Override
	public ParserResult getResult(String json)
	{
		AllBusinessBean allBusinessBean = null;
		try
		{
			if (json != null && !StringUtil.isEmpty(json))
			{
				JSONObject object = new JSONObject(json);
				ArrayList<BusinessBean> lists = new ArrayList<BusinessBean>();
				if (object.getInt("result") == 0)
				{
					allBusinessBean = new AllBusinessBean();
					allBusinessBean.setStatus(0);
					allBusinessBean.setErrorcode(0);
					allBusinessBean.setErrortext(object.getString("error"));
					// Without a "data" key, setData is never called; an empty array attaches an
					// empty list.
					if (object.has("data"))
					{

						JSONArray dataJson = object.getJSONArray("data");
						// Entries keep the array order; an element missing ID or Address is still
						// added, with that setter uncalled.
						for (int i = 0; i < dataJson.length(); i++)
						{
							JSONObject jsonObject = dataJson.getJSONObject(i);
							BusinessBean bean = new BusinessBean();
							if (jsonObject.has("ID"))
							{
								bean.setID(jsonObject.getString("ID"));
							}

							if (jsonObject.has("Address"))
							{
								bean.setAddress(jsonObject.getString("Address"));
							}
							lists.add(bean);
						}
						allBusinessBean.setData(lists);
					}
				}
				else
				{
					allBusinessBean = new AllBusinessBean();
					allBusinessBean.setStatus(object.getInt("result"));
					allBusinessBean.setErrorcode(object.getInt("result"));
					allBusinessBean.setErrortext(object.getString("error"));
				}
			}
		} catch (JSONException e)
		{
			// The exception is only printed; the bean built before the failure is returned.
			e.printStackTrace();
		}

		return allBusinessBean;
	}

}
