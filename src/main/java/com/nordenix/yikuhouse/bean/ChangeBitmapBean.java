/*
 * ParserResult subclass holding a listing's pictures as a list of PicUrlBean entries plus a single
 * picUrlUp string. Only the list can be read back, because picUrlUp has a setter alone.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;

/** 房源图片 */
public class ChangeBitmapBean extends ParserResult {

    private static final long serialVersionUID = 1L;

    private ArrayList<PicUrlBean> picUrlBeans;
    private String picUrlUp;

    public ArrayList<PicUrlBean> getPicUrlBeans() {
        return picUrlBeans;
    }

    public void setPicUrlBeans(ArrayList<PicUrlBean> picUrlBeans) {
        this.picUrlBeans = picUrlBeans;
    }

    public void setPicUrlUp(String picUrlUp) {
        this.picUrlUp = picUrlUp;
    }
}
