package com.nordenix.yikuhouse.bean;

/** 平台下的类型 */
public class PlatBean extends HouseTypeBean {
}
