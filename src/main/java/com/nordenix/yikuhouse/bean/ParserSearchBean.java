/*
 * Adds a list of CommonRoomInfo results to ParserResult; getList returns the list given to
 * setList, or null before that.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.List;

public class ParserSearchBean extends ParserResult {

    private static final long serialVersionUID = 1L;

    public List<CommonRoomInfo> getList() {
        return list;
    }

    public void setList(List<CommonRoomInfo> list) {
        this.list = list;
    }

    private List<CommonRoomInfo> list;
}
