package com.nordenix.yikuhouse.bean;

/** 周末价格 */
public class WeekPriceBean extends DatePriceBean {
}
