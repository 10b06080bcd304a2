/*
 * Result object for a listing's bed information; it wraps a single BedBean that stays null until
 * setBed is called.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

/** 房源的床位 */
public class ModifyPositionBean extends ParserResult {

    private static final long serialVersionUID = 1L;

    private BedBean bed;

    public BedBean getBed() {
        return bed;
    }

    public void setBed(BedBean bed) {
        this.bed = bed;
    }
}
