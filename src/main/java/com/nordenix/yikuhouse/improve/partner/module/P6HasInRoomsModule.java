package com.nordenix.yikuhouse.improve.partner.module;

/**
 * 获取合伙精灵名下已建档未上架的房源
 */
public class P6HasInRoomsModule extends P6CityRoomModule {

}
