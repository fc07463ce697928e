/*
 * Carries a company's name, alias, product, community and docking counts, introduction text, and
 * three int flags, each with a getter and setter. The Javadoc shows sample values for most fields.
 * The flags my_company, is_add and is_power are returned raw, with no boolean view.
 */
package com.eldaren.prints.engineer.models.company_home;

import java.io.Serializable;

public class CompanyInfoModel implements Serializable {

    /**
     * product_num : 5
     * community_num : 10
     * introduce : 我是公司简介信息
     * my_company : 0
     * docking_num : 5
     * is_add : 1
     * is_power : 1
     */

    private String name;
    private String alias;
    private int product_num;
    private int community_num;
    private String introduce;
    /**
     * These flags are plain ints that default to 0, so a new object reports my_company 0, is_add 0
     * and is_power 0 until the setters run.
     */
    private int my_company;
    private int docking_num;
    /**
     * is_add and is_power have no range check; any int passed to their setters is kept.
     */
    private int is_add;
    private int is_power;

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    public int getProduct_num() {
        return product_num;
    }

    public int getCommunity_num() {
        return community_num;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getMy_company() {
        return my_company;
    }

    public int getDocking_num() {
        return docking_num;
    }

    public int getIs_add() {
        return is_add;
    }

    public int getIs_power() {
        return is_power;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setProduct_num(int product_num) {
        this.product_num = product_num;
    }

    public void setCommunity_num(int community_num) {
        this.community_num = community_num;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setMy_company(int my_company) {
        this.my_company = my_company;
    }

    public void setDocking_num(int docking_num) {
        this.docking_num = docking_num;
    }

    public void setIs_add(int is_add) {
        this.is_add = is_add;
    }

    public void setIs_power(int is_power) {
        this.is_power = is_power;
    }
}
