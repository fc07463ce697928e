/*
 * A serializable holder for a person's approval submission: region ids, work years, address,
 * description, contact details, two identity-card pictures and the brands they are expert in.
 * Values pass through plain getters and setters unchanged, and getRealPath builds a full picture
 * URL from a path that the caller passes in.
 */
package com.eldaren.prints.engineer.models.approve;

import com.eldaren.prints.engineer.common.AppUrls;

import java.io.Serializable;

public class ApprovePersonModel implements Serializable {
    /**
     * city, province and work_year are ints that default to 0 when not supplied, unlike the String
     * fields, which stay null.
     */
    private int city;
    private int    province;
    private int work_year;        //工作年限
    private String addr;
    private String ex_desc;
    private String av;
    private String phone;
    private String name;
    private String id_card_pic0;    //身份证正面url
    private String id_card_pic1;        //身份证反面url
    /**
     * The setter stores this int array by reference and the getter returns it without copying, so
     * editing the returned array changes this model.
     */
    private int[]  expert_mf;      //擅长的机型品牌

    /**
     * Kept as free text alongside the expert_mf ids. Nothing here merges the two.
     */
    private String other_mf;

    public String getAddr() {
        return addr;
    }

    public String getAv() {
        return av;
    }

    public int getCity() {
        return city;
    }

    public String getEx_desc() {
        return ex_desc;
    }

    public int[] getExpert_mf() {
        return expert_mf;
    }

    public String getId_card_pic0() {
        return id_card_pic0;
    }

    public String getId_card_pic1() {
        return id_card_pic1;
    }

    public String getName() {
        return name;
    }

    public String getOther_mf() {
        return other_mf;
    }

    public String getPhone() {
        return phone;
    }

    public int getProvince() {
        return province;
    }

    /**
     * Uses no field. It joins AppUrls.PIC_URL and the argument with no separator, so a caller
     * wanting the front identity-card image passes getId_card_pic0().
     */
    public String getRealPath(String path) {
        return AppUrls.PIC_URL + path;
    }

    public int getWork_year() {
        return work_year;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setAv(String av) {
        this.av = av;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public void setEx_desc(String ex_desc) {
        this.ex_desc = ex_desc;
    }

    public void setExpert_mf(int[] expert_mf) {
        this.expert_mf = expert_mf;
    }

    public void setId_card_pic0(String id_card_pic0) {
        this.id_card_pic0 = id_card_pic0;
    }

    public void setId_card_pic1(String id_card_pic1) {
        this.id_card_pic1 = id_card_pic1;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOther_mf(String other_mf) {
        this.other_mf = other_mf;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public void setWork_year(int work_year) {
        this.work_year = work_year;
    }
}
