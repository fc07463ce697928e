/*
 * Serializable brand whose id, name and icon are read-only, while brand_code, brand_desc and the
 * selection flag can be set.
 */
package com.eldaren.prints.engineer.models;

import java.io.Serializable;

/**
 * 设备品牌
 */
public class MachineBrandModel implements Serializable {

    private int id;
    private String name;
    private String icon;
    private int brand_code;
    private String brand_desc;
    private boolean selected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getBrand_code() {
        return brand_code;
    }

    public void setBrand_code(int brand_code) {
        this.brand_code = brand_code;
    }

    public void setBrand_desc(String brand_desc) {
        this.brand_desc = brand_desc;
    }

    public String getBrand_desc() {
        return brand_desc;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * The setter is named setIsSelected while the getter is isSelected, so callers must use these
     * exact names.
     */
    public void setIsSelected(boolean selected) {
        this.selected = selected;
    }
}
