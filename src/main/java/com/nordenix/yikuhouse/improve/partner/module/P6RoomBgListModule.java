/*
 * Holds chart data for room categories as two lists of Float values and two lists of String
 * labels. Every list starts empty, so a getter returns an empty list, not null, unless a setter
 * was given null.
 */
package com.nordenix.yikuhouse.improve.partner.module;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 房源类型 老板房源 个人房源
 */
public class P6RoomBgListModule extends ParserResult {
    /**
     * Nothing in this class ties a value list to its key list; any pairing by index depends on how
     * the lists are filled.
     */
    private List<Float> normals = new ArrayList<>();
    private List<String> normalKeys = new ArrayList<>();
    private List<Float> grandTotals = new ArrayList<>();
    private List<String> grandTotalKeys = new ArrayList<>();

    public List<Float> getNormals() {
        return normals;
    }

    public void setNormals(List<Float> normals) {
        this.normals = normals;
    }

    public List<Float> getGrandTotals() {
        return grandTotals;
    }

    public void setGrandTotals(List<Float> grandTotals) {
        this.grandTotals = grandTotals;
    }

    public List<String> getNormalKeys() {
        return normalKeys;
    }

    public void setNormalKeys(List<String> normalKeys) {
        this.normalKeys = normalKeys;
    }

    public List<String> getGrandTotalKeys() {
        return grandTotalKeys;
    }

    public void setGrandTotalKeys(List<String> grandTotalKeys) {
        this.grandTotalKeys = grandTotalKeys;
    }
}
