/*
 * A serializable holder for the company details sent for approval: scale, company name, licence
 * picture, region ids, address, coordinates and two identity-card pictures. Each value passes
 * through its own getter and setter unchanged, and getRealPath turns a stored picture path into a
 * full URL.
 */
package com.eldaren.prints.engineer.models.approve;

import com.eldaren.prints.engineer.common.AppUrls;

import java.io.Serializable;

public class ApproveCompanyModel implements Serializable {

    private String c_scale;         //公司规模
    private String c_firm;          //公司名称
    private String c_license;      //营业执照图片

    private int    city;
    private int    province;
    private String addr;            //具体地址
    /**
     * lati and longi are boxed Doubles, so they stay null until set. In contrast, city and
     * province are ints that default to 0.
     */
    private Double lati;            //纬度
    private Double longi;           //经度

    /**
     * These hold picture paths. Passing one of them to getRealPath gives the full address.
     */
    private String id_card_pic0;
    private String id_card_pic1;

    public String getAddr() {
        return addr;
    }

    public String getC_firm() {
        return c_firm;
    }

    public String getC_license() {
        return c_license;
    }

    public String getC_scale() {
        return c_scale;
    }

    public int getCity() {
        return city;
    }

    public String getId_card_pic0() {
        return id_card_pic0;
    }

    public String getId_card_pic1() {
        return id_card_pic1;
    }

    public Double getLati() {
        return lati;
    }

    public Double getLongi() {
        return longi;
    }

    public int getProvince() {
        return province;
    }

    /**
     * Reads no instance field and only prepends AppUrls.PIC_URL, adding no separator. For example,
     * path "a.jpg" yields PIC_URL followed by "a.jpg", and a null path appends the text "null".
     */
    public String getRealPath(String path) {
        return AppUrls.PIC_URL + path;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setC_firm(String c_firm) {
        this.c_firm = c_firm;
    }

    public void setC_license(String c_license) {
        this.c_license = c_license;
    }

    public void setC_scale(String c_scale) {
        this.c_scale = c_scale;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public void setId_card_pic0(String id_card_pic0) {
        this.id_card_pic0 = id_card_pic0;
    }

    public void setId_card_pic1(String id_card_pic1) {
        this.id_card_pic1 = id_card_pic1;
    }

    public void setLati(Double lati) {
        this.lati = lati;
    }

    public void setLongi(Double longi) {
        this.longi = longi;
    }

    public void setProvince(int province) {
        this.province = province;
    }
}
