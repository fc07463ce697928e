/*
 * Holds one person search hit (uid, name, av, company_name and levelname) as a plain
 * non-Serializable bean with getters and setters and no toString.
 */
package com.eldaren.prints.engineer.models.personservice;

public class PesonSearchModel {
    private String name;
    /**
     * uid is an int, so an unset hit reads as 0 rather than null.
     */
    private int uid;
    private String av;
    private String company_name;
    private String levelname;

    public String getAv() {
        return av;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getLevelname() {
        return levelname;
    }

    public String getName() {
        return name;
    }

    public int getUid() {
        return uid;
    }

    public void setAv(String av) {
        this.av = av;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setLevelname(String levelname) {
        this.levelname = levelname;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
