/*
 * Wraps a list of PlatformPic items in a ParserResult; the field shares its element type's name,
 * and the getter and setter pass the same list reference.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.List;

public class PlatformContentBean extends ParserResult{
	
	private static final long serialVersionUID = 1L;

	private List<PlatformPic> PlatformPic;

	public List<PlatformPic> getPlatformPic() {
		return PlatformPic;
	}

	public void setPlatformPic(List<PlatformPic> platformPic) {
		PlatformPic = platformPic;
	}


}
