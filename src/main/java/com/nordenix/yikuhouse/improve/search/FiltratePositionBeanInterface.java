/*
 * Declares the accessors of a selectable filter entry: its name, numeric id, identify string,
 * checked flag and location id.
 */
package com.nordenix.yikuhouse.improve.search;

public interface FiltratePositionBeanInterface {
    String getName();

    void setName(String name);

    int getId();

    void setId(int id);

    String getIdentify();

    void setIdentify(String identify);

    boolean isCheck();

    void setCheck(boolean isCheck);

    int getLocationId();

    void setLocationId(int locationId);
}
