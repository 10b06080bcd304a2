/*
 * Result object for a listing's reception details, wrapping one ReceiveBean; the getter returns
 * the stored instance itself, not a copy.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

/** 接待信息 */
public class ModifyReceiveBean extends ParserResult {

    private static final long serialVersionUID = 1L;

    private ReceiveBean receive;

    public ReceiveBean getReceive() {
        return receive;
    }

    public void setReceive(ReceiveBean receive) {
        this.receive = receive;
    }
}
