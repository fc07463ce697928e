package com.eldaren.prints.engineer.models.create_order;

import java.io.Serializable;

/**
 * One member in the order's person picker. title is not sent by the server: the picker fills it
 * with the pinyin of name before sorting.
 */
public class ChoosePersonModel implements Serializable {

    /**
     * uid : 1
     * name : 张三
     * av : http://...
     * levelname : 工程师
     * is_selected : 0
     */

    private int uid;
    private String name;
    private String av;
    private String levelname;
    /**
     * 1 when the member is already on the order and can no longer be toggled; reads 0 when unset.
     */
    private int is_selected;
    private String title;
    /**
     * Exposed as the bean property "choose" through isChoose() and setChoose().
     */
    private boolean isChoose;

    public String getAv() {
        return av;
    }

    public int getIs_selected() {
        return is_selected;
    }

    public String getLevelname() {
        return levelname;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public int getUid() {
        return uid;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
