/*
 * Value object whose skill, lvl and title are fixed by the constructor, plus a selected flag that
 * starts false.
 */
package com.eldaren.prints.engineer.models;

import java.io.Serializable;

/**
 * 维护类型：技能（0机械 1电子）、等级（31高级 32中级 33初级）和显示名称
 */
public class LevelModel implements Serializable {

    private int skill;
    private int lvl;
    private String title;
    /**
     * Gson writes every non-transient field, so selected is stored in the protype JSON that
     * UserInfoDao saves.
     */
    private boolean selected;

    public LevelModel(int skill, int lvl, String title) {
        this.skill = skill;
        this.lvl = lvl;
        this.title = title;
    }

    public int getSkill() {
        return skill;
    }

    public int getLvl() {
        return lvl;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
