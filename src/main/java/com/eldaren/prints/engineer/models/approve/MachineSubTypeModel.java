/*
 * A serializable machine subtype entry made of tid, nid and display text, with a mutable
 * isSelected flag. The flag lets the same objects carry a user's choices.
 */
package com.eldaren.prints.engineer.models.approve;

import java.io.Serializable;

public class MachineSubTypeModel implements Serializable {
    private int     tid;
    private int     nid;
    private String  text;
    /**
     * Defaults to false, so a new entry starts unselected. The getter is isSelected and the setter
     * is setIsSelected.
     */
    private boolean isSelected;

    public int getNid() {
        return nid;
    }

    public String getText() {
        return text;
    }

    public int getTid() {
        return tid;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setNid(int nid) {
        this.nid = nid;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    @Override
    public String toString() {
        // Includes the selection flag, so the output shows the entry's current selection state.
        return "MachineSubTypeModel{" +
                "tid=" + tid +
                ", nid=" + nid +
                ", text='" + text + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}
