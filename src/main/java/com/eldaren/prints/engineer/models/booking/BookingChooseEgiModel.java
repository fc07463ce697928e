/*
 * Holds one engineer offered for selection when booking. It carries the title, uid, name, av,
 * levelname, cname and phone from the data, plus a local isChoose flag that the caller toggles to
 * mark the current pick. Instances are built with a name only, and every other field keeps its
 * default of 0, null or false until its setter runs.
 */
package com.eldaren.prints.engineer.models.booking;

/**
 * 预约选取工程师
 */
public class BookingChooseEgiModel {


    /**
     * title":"化油工程师",
     "uid":2
     */
    private String title;
    private int uid;
    private String name;

    public BookingChooseEgiModel(String name) {
        this.name = name;
    }

    private String av;
    private String levelname;
    private  String cname;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAv() {
        return av;
    }

    public String getCname() {
        return cname;
    }

    public String getLevelname() {
        return levelname;
    }

    /**
     * phone is declared just below this getter and is null until setPhone runs.
     */
    public String getPhone() {
        return phone;
    }

    private  String phone;

    public String getTitle() {
        return title;
    }

    public int getUid() {
        return uid;
    }

    public void setAv(String av) {
        this.av = av;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setLevelname(String levelname) {
        this.levelname = levelname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }


    /**
     * 是否已经选中
     */
    private  boolean  isChoose;

    /**
     * Defaults to false. The setter's parameter is named choose but writes isChoose, and toString
     * leaves this flag out, so logged instances do not show the selection.
     */
    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    @Override
    public String toString() {
        return "BookingChooseEgiModel{" +
                "title='" + title + '\'' +
                ", uid=" + uid +
                ", name='" + name + '\'' +
                ", av='" + av + '\'' +
                ", levelname='" + levelname + '\'' +
                ", cname='" + cname + '\'' +
                ", phone='" + phone + '\'' +
                '}';
    }
}
