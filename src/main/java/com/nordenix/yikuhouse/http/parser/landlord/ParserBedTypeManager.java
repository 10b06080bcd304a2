/*
 * Produces an AllBedTypeBean from a JSON response. A zero "result" gathers each element of the
 * optional "bed" array into a BedType with ID, name, ConfImg and status strings, and attaches the
 * list even when it is empty. A nonzero result is copied into status and error code, with the
 * error text. Null or empty input gives null.
 */
package com.nordenix.yikuhouse.http.parser.landlord;

import com.nordenix.yikuhouse.bean.AllBedTypeBean;
import com.nordenix.yikuhouse.bean.BedType;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.http.parser.ParserBaseManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserBedTypeManager extends ParserBaseManager
{

	@Override
	public ParserResult getResult(String json)
	{
		AllBedTypeBean allBedTypeBean = null;
		try
		{
			if (json != null && !StringUtil.isEmpty(json))
			{
				JSONObject object = new JSONObject(json);
				// Declared outside the success branch and left null unless the "bed" key exists.
				JSONArray array = null;
				if (object.getInt("result") == 0)
				{
					allBedTypeBean = new AllBedTypeBean();
					allBedTypeBean.setStatus(0);
					allBedTypeBean.setErrorcode(0);
					allBedTypeBean.setErrortext(object.getString("error"));
					if (object.has("bed"))
					{
						array = object.getJSONArray("bed");
					}
					ArrayList<BedType> bedTypes = new ArrayList<BedType>();
					// A missing "bed" array leaves the list empty
					for (int i = 0; array != null && i < array.length(); i++)
					{
						BedType bedType = new BedType();
						JSONObject bedObject = array.getJSONObject(i);
						if (bedObject.has("BedID"))
						{
							bedType.setBedID(bedObject.getString("BedID"));
						}
						if (bedObject.has("BedName"))
						{
							bedType.setBedName(bedObject.getString("BedName"));
						}
						if (bedObject.has("ConfImg"))
						{
							bedType.setConfImg(bedObject.getString("ConfImg"));
						}
						if (bedObject.has("status"))
						{
							// This string "status" is the bed type's own field, separate from the
							// bean's integer status, which is set from "result".
							bedType.setStatus(bedObject.getString("status"));
						}
						bedTypes.add(bedType);
					}
					// Called even with no entries, so a success bean that reaches this line
					// carries a non-null list.
					allBedTypeBean.setBedTypes(bedTypes);
				}
				else
				{
					allBedTypeBean = new AllBedTypeBean();
					allBedTypeBean.setStatus(object.getInt("result"));
					allBedTypeBean.setErrorcode(object.getInt("result"));
					allBedTypeBean.setErrortext(object.getString("error"));
				}
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}

		return allBedTypeBean;
	}

}
