/*
 * Serializable read-only group pairing an mf string with its skill entries; getList returns the
 * held list itself, possibly null.
 */
package com.eldaren.prints.engineer.models;

import java.util.List;

import java.io.Serializable;

/**
 * 按厂商分组的擅长技能
 */
public class GoodSkillGroup implements Serializable {

    private String mf; //厂商
    private List<GoodSkillModel> list;

    public String getMf() {
        return mf;
    }

    public List<GoodSkillModel> getList() {
        return list;
    }
}
