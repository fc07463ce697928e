/*
 * Records one request to join a community: the applying user's id, name, avatar, certification
 * level and company, a description, the target community, and a status. status is meant to hold
 * one of the three constants, but setStatus accepts any int.
 */
package com.eldaren.prints.engineer.models.company_home;

import java.io.Serializable;

public class CommunityApplyModel implements Serializable {


    /**
     * These values are stored in status: 0 untreated, 1 agreed, 2 refused. A newly created object
     * has status 0, which reads as STATUS_UN_DEAL until set.
     */
    public final static int STATUS_UN_DEAL = 0;//未处理
    public final static int STATUS_AGREE = 1;//同意
    public final static int STATUS_REFUSE = 2;//拒绝

    private int id;
    /**
     * uid carries the user id. id is a separate field, and the two are set independently.
     */
    private int uid;//用户id

    private String name;//用户名字

    private String av;//头像

    private String levelname;//认证等级

    private int status;//0:未处理 1:同意 2.拒绝

    private String company_name;//公司名字

    private String company_alias;//公司简称

    private String desc;

    /**
     * community_id and community_name are set independently, so nothing ties the name to the id.
     */
    private int community_id;

    private String community_name;

    public int getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getAv() {
        return av;
    }

    public String getLevelname() {
        return levelname;
    }

    public int getStatus() {
        return status;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getCompany_alias() {
        return company_alias;
    }

    public String getDesc() {
        return desc;
    }

    public int getCommunity_id() {
        return community_id;
    }

    public String getCommunity_name() {
        return community_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAv(String av) {
        this.av = av;
    }

    public void setLevelname(String levelname) {
        this.levelname = levelname;
    }

    /**
     * There is no range check, so a value such as 3 is stored even though it matches none of the
     * status constants.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setCompany_alias(String company_alias) {
        this.company_alias = company_alias;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setCommunity_id(int community_id) {
        this.community_id = community_id;
    }

    public void setCommunity_name(String community_name) {
        this.community_name = community_name;
    }
}
