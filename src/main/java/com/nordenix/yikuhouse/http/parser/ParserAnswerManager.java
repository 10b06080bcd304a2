/*
 * Parses a single-comment response into a ParserAnswerBean. "result" 0 produces a success bean
 * that, when a "comment" object is present, holds one AnswerBean with its rate, date, content,
 * reply and image fields. Any other code stores the code and "error" text.
 */
package com.nordenix.yikuhouse.http.parser;

import com.nordenix.yikuhouse.bean.AnswerBean;
import com.nordenix.yikuhouse.bean.ParserAnswerBean;
import com.nordenix.yikuhouse.common.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取评论
 * 
 */
public class ParserAnswerManager extends ParserBaseManager {

	@Override
	public ParserResult getResult(String str) {

		ParserAnswerBean bean = null;
		// Null or empty input returns null, so callers must handle a null result as well as an
		// error bean.
		if(str == null || StringUtil.isEmpty(str))
			return bean;
		try {
			JSONObject jsonObject = new JSONObject(str);
			int status = jsonObject.getInt("result");
			if (status == 0) {
				bean = new ParserAnswerBean();
				bean.setStatus(0);
				// A "comment" value that is present but not an object throws JSONException. The
				// trace is printed and a bean with only its status set is returned.
				if (jsonObject.has("comment")) {
					JSONObject object = jsonObject
							.getJSONObject("comment");
					AnswerBean answerBean = new AnswerBean();
					if (object.has("Rate")) {
						answerBean.setRate(object.getString("Rate"));
					}
					if (object.has("CoDate")) {
						answerBean.setCoDate(object.getString("CoDate"));
					}
					if (object.has("CContent")) {
						answerBean.setCContent(object.getString("CContent"));
					}
					if (object.has("Reply")) {
						answerBean.setReply(object.getString("Reply"));
					}
					if (object.has("Commentimg")) {
						answerBean.setCommentimg(object.getString("Commentimg"));
					}
					bean.setBean(answerBean);
				}
			} else {
				bean = new ParserAnswerBean();
				bean.setStatus(jsonObject.getInt("result"));
				bean.setErrorcode(jsonObject.getInt("result"));
				bean.setErrortext(jsonObject.getString("error"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return bean;
	}

}
