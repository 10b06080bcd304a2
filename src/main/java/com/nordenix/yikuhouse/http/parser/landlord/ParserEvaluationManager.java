/*
 * Meets the ParserBaseManager contract without reading the response, so callers must handle a null
 * ParserResult.
 */
package com.nordenix.yikuhouse.http.parser.landlord;

import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.http.parser.ParserBaseManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;

public class ParserEvaluationManager extends ParserBaseManager
{

	@Override
	public ParserResult getResult(String json)
	{
		// Nothing is parsed; the result is always null
		if (json != null && StringUtil.isEmpty(json))
		{
		}
		return null;
	}

}
