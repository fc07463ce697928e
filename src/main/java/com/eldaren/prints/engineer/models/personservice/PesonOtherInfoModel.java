/*
 * Holds one person's profile as seen by another user: identity and contact text, company,
 * department and level, plus several int codes for friendship, location, editing, dispatch and
 * chat display. Every member is a plain getter or setter. No method here turns the codes into
 * booleans, so each code has to be compared against the values its field comment gives. toString
 * prints every field.
 */
package com.eldaren.prints.engineer.models.personservice;

public class PesonOtherInfoModel {
    private String av;
    private int uid;
    //是否为好友
    private int is_friend;
    private int status;//在本城：0；外地：1
    //是否显示修正,0(不能显示是）1（显示),
    private int edit;

    /**
     * A raw int code, stored and printed unchanged.
     */
    private int dispatch_qual;

    private int chat;//是否显示群组工单如果=1则显示
    private String companyname;
    /**
     * city and companyid are numeric ids kept next to the companyname text. Nothing here keeps
     * them consistent with each other.
     */
    private int city;
    private int companyid;
    /**
     * level holds the numeric rank and levelname holds its display text. The two are set
     * separately and can disagree.
     */
    private int level;
    /**
     * skill is one string, not a list, and this class does not split it.
     */
    private String skill;


    private String name;
    private String calias;//设备合作名
    /**
     * account and email are free text with no format check here.
     */
    private String account;


    private String levelname;
    private String department_name;
    private String email;
    private String autograph;//个性签名

    public String getAccount() {
        return account;
    }

    public String getAutograph() {
        return autograph;
    }

    public String getAv() {
        return av;
    }

    public String getCalias() {
        return calias;
    }

    public int getChat() {
        return chat;
    }

    public int getCity() {
        return city;
    }

    public int getCompanyid() {
        return companyid;
    }

    public String getCompanyname() {
        return companyname;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public int getDispatch_qual() {
        return dispatch_qual;
    }

    public int getEdit() {
        return edit;
    }

    public String getEmail() {
        return email;
    }

    public int getIs_friend() {
        return is_friend;
    }

    public int getLevel() {
        return level;
    }

    public String getLevelname() {
        return levelname;
    }

    public String getName() {
        return name;
    }

    public String getSkill() {
        return skill;
    }

    public int getStatus() {
        return status;
    }

    public int getUid() {
        return uid;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAutograph(String autograph) {
        this.autograph = autograph;
    }

    public void setAv(String av) {
        this.av = av;
    }

    public void setCalias(String calias) {
        this.calias = calias;
    }

    public void setChat(int chat) {
        this.chat = chat;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public void setCompanyid(int companyid) {
        this.companyid = companyid;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public void setDispatch_qual(int dispatch_qual) {
        this.dispatch_qual = dispatch_qual;
    }

    public void setEdit(int edit) {
        this.edit = edit;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIs_friend(int is_friend) {
        this.is_friend = is_friend;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevelname(String levelname) {
        this.levelname = levelname;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Numeric fields print bare and strings print in single quotes, so a null string prints as
        // 'null'.
        return "PesonOtherInfoModel{" +
                "av='" + av + '\'' +
                ", uid=" + uid +
                ", is_friend=" + is_friend +
                ", status=" + status +
                ", edit=" + edit +
                ", dispatch_qual=" + dispatch_qual +
                ", chat=" + chat +
                ", companyname='" + companyname + '\'' +
                ", city=" + city +
                ", companyid=" + companyid +
                ", level=" + level +
                ", skill='" + skill + '\'' +
                ", name='" + name + '\'' +
                ", calias='" + calias + '\'' +
                ", account='" + account + '\'' +
                ", levelname='" + levelname + '\'' +
                ", department_name='" + department_name + '\'' +
                ", email='" + email + '\'' +
                ", autograph='" + autograph + '\'' +
                '}';
    }
}
