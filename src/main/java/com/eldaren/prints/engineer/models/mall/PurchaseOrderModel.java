/*
 * Represents one purchase order record with its parts held as an ArrayList of GoodsModel, plus
 * device, company and status fields. Type codes come from the T_ constants, and isDoneStatus turns
 * the raw status into a yes or no answer.
 */
package com.eldaren.prints.engineer.models.mall;

import java.io.Serializable;
import java.util.ArrayList;

public class PurchaseOrderModel implements Serializable {
    /**
     * type defaults to 0, which equals T_TROUBLE, so an order whose type was never set reads as
     * that kind.
     */
    public static final int T_TROUBLE = 0;
    public static final int T_ASK_PRICE = 1;
    public static final int T_SERVICE = 2;
    public static final int T_SELLER = 3;

    /**
     * trbid : 67
     * uid : 4
     * name : 铲斗16寸
     */
    private int trbid;
    /**
     * uid is text, while trbid is an int.
     */
    private String uid;
    private String name;
    private String av;
    private String time;
    private String devname;
    /**
     * A concrete ArrayList of Serializable GoodsModel, so the parts travel with the order when it
     * is serialized.
     */
    private ArrayList<GoodsModel> part_list;
    private int seq;
    private int type;
    private int recommend_id;
    private String company_name;
    // 2 表示已完成
    private int status;

    public String getAv() {
        return av;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getDevname() {
        return devname;
    }

    public String getName() {
        return name;
    }

    /**
     * getPartList and getPart_list return the same field, as do setPartList and setPart_list, so a
     * write under one name is seen under the other.
     */
    public ArrayList<GoodsModel> getPartList() {
        return part_list;
    }

    public ArrayList<GoodsModel> getPart_list() {
        return part_list;
    }

    public int getRecommend_id() {
        return recommend_id;
    }

    public int getSeq() {
        return seq;
    }

    public int getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public int getTrbid() {
        return trbid;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Returns true only for status 2; for example 0, 1 or 3 all give false.
     */
    public boolean isDoneStatus(){
        return this.status==2;
    }

    public void setAv(String av) {
        this.av = av;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setDevname(String devname) {
        this.devname = devname;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPartList(ArrayList<GoodsModel> part_list) {
        this.part_list = part_list;
    }

    public void setPart_list(ArrayList<GoodsModel> part_list) {
        this.part_list = part_list;
    }

    public void setRecommend_id(int recommend_id) {
        this.recommend_id = recommend_id;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTrbid(int trbid) {
        this.trbid = trbid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Lists part_list through ArrayList.toString, which calls GoodsModel.toString for each entry;
     * company_name and status are not printed.
     */
    @Override
    public String toString() {
        return "PurchaseOrderModel{" +
                "trbid=" + trbid +
                ", uid='" + uid + '\'' +
                ", name='" + name + '\'' +
                ", av='" + av + '\'' +
                ", time='" + time + '\'' +
                ", devname='" + devname + '\'' +
                ", part_list=" + part_list +
                ", seq=" + seq +
                ", type=" + type +
                ", recommend_id=" + recommend_id +
                '}';
    }
}
