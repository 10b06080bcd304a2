/*
 * Selectable location-filter entry used through FiltratePositionBeanInterface. It holds the same
 * name, id, identify and locationId as the menu data, plus a check flag and a list of second-level
 * entries.
 */
package com.nordenix.yikuhouse.improve.search.bean;

import com.nordenix.yikuhouse.improve.search.FiltratePositionBeanInterface;

import java.util.List;

/** 位置筛选的一级项 */
public class FiltratePositionBean implements FiltratePositionBeanInterface {

    private String name;
    private int id;
    private String identify;
    /**
     * Selection state, false until setCheck is called; it has no counterpart in FiltratePosBean.
     */
    private boolean check;
    private int locationId;
    /**
     * Typed by the interface, so it can hold SecondBean or any other implementation.
     */
    private List<FiltratePositionBeanInterface> secondBeans;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getIdentify() {
        return identify;
    }

    @Override
    public void setIdentify(String identify) {
        this.identify = identify;
    }

    @Override
    public boolean isCheck() {
        return check;
    }

    @Override
    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public int getLocationId() {
        return locationId;
    }

    @Override
    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    /**
     * SecondBean inherits this field, so a second-level entry also has its own list, null unless
     * set.
     */
    public List<FiltratePositionBeanInterface> getSecondBeans() {
        return secondBeans;
    }

    public void setSecondBeans(List<FiltratePositionBeanInterface> secondBeans) {
        this.secondBeans = secondBeans;
    }

    /** 位置筛选的二级项 */
    public static class SecondBean extends FiltratePositionBean {
    }
}
