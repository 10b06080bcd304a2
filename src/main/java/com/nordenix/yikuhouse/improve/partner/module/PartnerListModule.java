package com.nordenix.yikuhouse.improve.partner.module;

/** 合伙人房源列表项 */
public class PartnerListModule {
}
