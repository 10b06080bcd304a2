package com.nordenix.yikuhouse.bean;

/** 平台图片 */
public class PlatformPic {
}
