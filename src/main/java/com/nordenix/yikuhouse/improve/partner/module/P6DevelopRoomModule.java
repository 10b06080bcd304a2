package com.nordenix.yikuhouse.improve.partner.module;

import com.nordenix.yikuhouse.http.parser.ParserResult;

/**
 * 开发房间
 */
public class P6DevelopRoomModule extends ParserResult {
}
