/*
 * A serializable brand-category record that holds an id, a name, a pinyin form of the name, one
 * brand and a list of brands. Fields pass through plain getters and setters, and toString prints
 * everything except namePinyin.
 */
package com.eldaren.prints.engineer.models.approve;

import com.eldaren.prints.engineer.models.MachineBrandModel;

import java.io.Serializable;
import java.util.List;

/**
 * 设备品牌类别
 */
public class MachineBrandTypeModel implements Serializable {

    private int    id;
    private String name;
    /**
     * mf and mf_list are set independently. Nothing here requires mf to be in mf_list or keeps the
     * two consistent.
     */
    private MachineBrandModel mf;
    private List<MachineBrandModel> mf_list;
    /**
     * The setter stores namePinyin as given, and nothing in this class computes it from name.
     */
    private String namePinyin;

    public int getId() {
        return id;
    }

    public MachineBrandModel getMf() {
        return mf;
    }

    public List<MachineBrandModel> getMf_list() {
        return mf_list;
    }

    public String getName() {
        return name;
    }

    public String getNamePinyin() {
        return namePinyin;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMf(MachineBrandModel mf) {
        this.mf = mf;
    }

    public void setMf_list(List<MachineBrandModel> mf_list) {
        this.mf_list = mf_list;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNamePinyin(String namePinyin) {
        this.namePinyin = namePinyin;
    }

    @Override
    public String toString() {
        // name is printed without the quotes that the other models' toString methods use, and
        // namePinyin is left out.
        return "MachineBrandTypeModel{" +
                "id=" + id +
                ", name=" + name +
                ", mf=" + mf +
                ", mf_list=" + mf_list +
                '}';
    }
}
