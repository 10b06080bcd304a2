/*
 * Reply to a favorite or unfavorite request, carrying a numeric code and a message; the int code
 * defaults to 0 when it is never set.
 */
package com.nordenix.yikuhouse.improve.search.bean;

/** 收藏/取消收藏的返回 */
public class FavoriteBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
