/*
 * A serializable holder for a company already bound to a user, with its name, uid, job level name
 * and av. uid is kept as a String, and every field passes through a plain getter and setter.
 */
package com.eldaren.prints.engineer.models.approve;

import java.io.Serializable;

public class ApproveHadModel implements Serializable{

    /**
     * 所属公司
     */
    private String name;

    /**
     * 公司uid
     */
    private String uid;

    /**
     * 职位
     */
    private String levelname;

    public String getAv() {
        return av;
    }

    public String getLevelname() {
        return levelname;
    }

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    public void setAv(String av) {
        this.av = av;
    }

    public void setLevelname(String levelname) {
        this.levelname = levelname;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Declared after its accessors. Placement makes no difference in Java, and getAv and setAv
     * read and write this field.
     */
    private String av;
}
