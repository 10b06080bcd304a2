/*
 * Result object for a guest's order list: CommonOrderBean entries plus an order count held as a
 * string.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.List;

/** 房客订单列表 */
public class ParseOrderBean extends ParserResult {

    private static final long serialVersionUID = 1L;

    /**
     * order_num is set independently of list, so nothing here makes it equal list.size().
     */
    private String order_num;
    private List<CommonOrderBean> list;

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public List<CommonOrderBean> getList() {
        return list;
    }

    public void setList(List<CommonOrderBean> list) {
        this.list = list;
    }
}
