/*
 * Reads only the "result" code of a response into a plain ParserResult and ignores any payload. A
 * result of 0 gives status 0, and any other value is copied to both status and error code. No
 * error text is read.
 */
package com.nordenix.yikuhouse.http.parser.landlord;

import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.http.parser.ParserBaseManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ParserIgnoreManager extends ParserBaseManager{

	@Override
	public ParserResult getResult(String outJson) {
		ParserResult mParserResult = null;
		if(outJson==null||StringUtil.isEmpty(outJson)){
			return mParserResult;
		}
		try {
			JSONObject rootObject = new JSONObject(outJson);
			
			// A missing "result" throws, so the method returns null.
			int res = rootObject.getInt("result");
			if(0 == res){			
				mParserResult = new ParserResult();
				mParserResult.setStatus(0);
			}else{	
				mParserResult = new ParserResult();
				mParserResult.setStatus(rootObject.getInt("result"));
				mParserResult.setErrorcode(rootObject.getInt("result"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mParserResult;
	}

}
