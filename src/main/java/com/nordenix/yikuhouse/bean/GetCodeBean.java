/*
 * ParserResult subclass carrying a code string and a codeimg string. Both are stored exactly as
 * set, and neither is checked or converted.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

/** 图形验证码 */
public class GetCodeBean extends ParserResult {

    private static final long serialVersionUID = 1L;

    private String code;
    private String codeimg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCodeimg() {
        return codeimg;
    }

    public void setCodeimg(String codeimg) {
        this.codeimg = codeimg;
    }
}
