/*
 * A node in a region tree. id and pid link a node to its parent, cType gives its level, and
 * childList holds the nested nodes below it. Unlike the sibling models, this class is not
 * Serializable, and its fields pass through plain accessors.
 */
package com.eldaren.prints.engineer.models.approve;

import java.util.List;

public class ApprovePrintsCityModel {

    public ApprovePrintsCityModel() {
    }

    private int id;
    private String name;
    /**
     * pid holds the id of the parent node, which ties this node into the tree alongside childList.
     */
    private int pid;
    /**
     * cType is expected to match one of the C_TYPE_* codes below, 1 to 3. The default 0 matches
     * none of them.
     */
    private int cType;

    /**
     * Reached through getChileList and setChileList. It stays null until set, so a leaf may report
     * null rather than an empty list.
     */
    private List<ApprovePrintsCityModel> childList;

    public List<ApprovePrintsCityModel> getChileList() {
        return childList;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPid() {
        return pid;
    }

    public int getcType() {
        return cType;
    }

    /**
     * 省份
     */
    public final static int C_TYPE_PROVINCE = 1;

    /**
     * 城市
     */
    public final static int C_TYPE_CITY = 2;

    /**
     * 区县
     */
    public final static int C_TYPE_DISTRICT = 3;

    public void setChileList(List<ApprovePrintsCityModel> childList) {
        this.childList = childList;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setcType(int cType) {
        this.cType = cType;
    }

    @Override
    public String toString() {
        // Recurses through childList, so printing a province also prints every city and district
        // beneath it. The label reads PrintsCityModel, which matters when searching logs.
        return "PrintsCityModel{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", pid=" + pid +
                ", cType=" + cType +
                ", childList=" + childList +
                '}';
    }
}
