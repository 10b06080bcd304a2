/*
 * Holds a city group: a name, an index letter, a child count and a list of ChildrenBean entries,
 * each of which also has a name and a letter.
 */
package com.nordenix.yikuhouse.bean;

import java.util.List;

/** 入驻城市 */
public class HomeCityBean {

    private String cityName;
    private String letter;
    /**
     * childCount is stored on its own and is never derived from the size of children, so the two
     * can differ. It also has no getter.
     */
    private int childCount;
    /**
     * getChildren returns the stored list itself, or null if the list was never set.
     */
    private List<ChildrenBean> children;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }

    public static class ChildrenBean {

        private String cityName;
        private String letter;

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getLetter() {
            return letter;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }
    }
}
