/*
 * Holds a short group record: an id, a gtype code, and the strings cname, av and name, with a
 * toString for logging. It does not implement Serializable.
 */
package com.eldaren.prints.engineer.models.personservice;

public class PesonGroupModel {
    private int sid;
    private int gtype;
    private String cname;
    private String av;
    private String name;

    public String getAv() {
        return av;
    }

    public String getCname() {
        return cname;
    }

    /**
     * getGid and setGid read and write the sid field, so the value printed as sid in toString is
     * the one these accessors use.
     */
    public int getGid() {
        return sid;
    }

    public int getGtype() {
        return gtype;
    }

    public String getName() {
        return name;
    }

    public void setAv(String av) {
        this.av = av;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

        public void setGid(int sid) {
        this.sid = sid;
    }

    public void setGtype(int gtype) {
        this.gtype = gtype;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "PesonGroupModel{" +
                "sid=" + sid +
                ", gtype=" + gtype +
                ", cname='" + cname + '\'' +
                ", av='" + av + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
