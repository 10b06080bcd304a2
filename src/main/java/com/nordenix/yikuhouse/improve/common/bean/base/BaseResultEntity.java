/*
 * Holds the common response shape of a result code, an error text and a picture URL.
 */
package com.nordenix.yikuhouse.improve.common.bean.base;

/** PHP接口的通用返回 {result, error, PicUrl} */
public class BaseResultEntity {

    private int result;
    private String error;
    /**
     * Null unless the parser sets it; nothing here checks the value.
     */
    private String picUrl;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
