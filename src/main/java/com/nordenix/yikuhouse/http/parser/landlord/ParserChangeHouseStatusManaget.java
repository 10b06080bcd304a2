/*
 * Reads the "update" code of a JSON response into a plain ParserResult: zero gives status 0, any
 * other value fills both status and error code, and null, empty or unparsable input returns null.
 */
package com.nordenix.yikuhouse.http.parser.landlord;

import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.http.parser.ParserBaseManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ParserChangeHouseStatusManaget extends ParserBaseManager
{

	@Override
	public ParserResult getResult(String json)
	{
		ParserResult fResult = null;
		try
		{
			if (json != null && !StringUtil.isEmpty(json))
			{
				JSONObject object = new JSONObject(json);
				if (object.getInt("update") == 0)
				{
					fResult = new ParserResult();
					fResult.setStatus(0);
				}
				else
				{
					fResult = new ParserResult();
					fResult.setStatus(object.getInt("update"));
					// For update 4, both status and error code are 4; no error text is read.
					fResult.setErrorcode(object.getInt("update"));
				}
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}

		return fResult;
	}

}
