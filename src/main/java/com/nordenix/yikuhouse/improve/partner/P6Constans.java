/*
 * String keys and codes shared by the partner screens: a bundle key with two source values that
 * tell the details screen which section opened it, plus agent-status and hot-list codes.
 */
package com.nordenix.yikuhouse.improve.partner;

public class P6Constans {
    public static final String FORM  = "from";

    public static final String FROM_CITY  = "cityP6D6ContainerFragment";
    public static final String FROM_HOUS  = "housP6D6ContainerFragment";

    // 为0选择城市合伙人展示页面
    public static final String CITYPARTNER = "0";
    // 为1选择酒店合伙人展示页面
    public static final String HOUSEPANTNER = "1";
    //酒店合伙人   0   昨日/本月热门房源  1  热门新酒店
    public static final String HOTHOUSE = "0";
    public static final String HOTNEWHOUSE = "1";
}
