/*
 * Serializable item with a read-only description and a selected flag that starts false and changes
 * only through setSelected.
 */
package com.eldaren.prints.engineer.models;

import java.io.Serializable;

/**
 * 擅长的工作
 */
public class GoodJobModel implements Serializable {

    private String desc;
    private boolean selected;

    public String getDesc() {
        return desc;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
