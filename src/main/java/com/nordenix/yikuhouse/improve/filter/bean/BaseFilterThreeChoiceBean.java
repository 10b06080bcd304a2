/*
 * One option of FilterThreeChoiceView, matched to a label by name and reported by id while
 * isSelected.
 */
package com.nordenix.yikuhouse.improve.filter.bean;

public class BaseFilterThreeChoiceBean {

    public int id;
    public String tag;
    public String name;
    public String icon;

    /**
     * isSelected : false
     */

    public boolean isSelected;
}
