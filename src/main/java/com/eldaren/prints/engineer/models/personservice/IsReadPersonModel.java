/*
 * Holds one person's uid, name, av string, company name and leevlname text as a plain bean with
 * getters, setters and a quoted toString. It does not implement Serializable, so it cannot go
 * where Java serialization of the object is required.
 */
package com.eldaren.prints.engineer.models.personservice;

public class IsReadPersonModel {
    /**
     * uid is an int, so an unset value reads as 0 rather than null.
     */
    private int uid;
    private String name;
    private String av;
    private String companyname;
    private String leevlname;

    public String getAv() {
        return av;
    }

    public String getCompanyname() {
        return companyname;
    }

    public String getLeevlname() {
        return leevlname;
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

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public void setLeevlname(String leevlname) {
        this.leevlname = leevlname;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "IsReadPersonModel{" +
                "uid=" + uid +
                ", name='" + name + '\'' +
                ", av='" + av + '\'' +
                ", companyname='" + companyname + '\'' +
                ", leevlname='" + leevlname + '\'' +
                '}';
    }
}
