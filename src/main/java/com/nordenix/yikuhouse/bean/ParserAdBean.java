/*
 * Result object carrying ad entries as AdBean items; getAds returns the stored list itself, or
 * null when it was never set.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.List;

/** 广告列表 */
public class ParserAdBean extends ParserResult {

    private static final long serialVersionUID = 1L;

    private List<AdBean> ads;

    public List<AdBean> getAds() {
        return ads;
    }

    public void setAds(List<AdBean> ads) {
        this.ads = ads;
    }
}
