/*
 * ParserResult subclass carrying the list of all bed types as BedType entries. The list stays null
 * until setBedTypes is called.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;

/** 全部床型 */
public class AllBedTypeBean extends ParserResult {

    private static final long serialVersionUID = 1L;

    private ArrayList<BedType> bedTypes;

    public ArrayList<BedType> getBedTypes() {
        return bedTypes;
    }

    public void setBedTypes(ArrayList<BedType> bedTypes) {
        this.bedTypes = bedTypes;
    }
}
