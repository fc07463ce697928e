/*
 * Describes one customer company (a factory) with its id, av string, name, and integer flags for
 * steward state and the selection limit, plus lists of business stats and stewards.
 * CustomersModels reads namePinyin to group companies into letter sections. Instances are
 * serializable. Each setter stores the given reference as is, so the two lists are shared with
 * whoever passed them in.
 */
package com.eldaren.prints.engineer.models.steward;

import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.create_work.WorkBussinessSateModel;

import java.io.Serializable;
import java.util.List;

public class CustomerCompanyModel implements Serializable {

    /**
     * fac_id : 15
     * factory_is_temp（扫码工厂） : 1
     * steward（1位有正式管家，2为无管家） : 2
     * maxnum（可以选几个） : 1
     * exist_steward : 1
     */

    private int fac_id;
    private String fac_av;
    private String fac_name;
    /**
     * CustomersModels uses this to pick a section. A value that is exactly one uppercase ASCII
     * letter gets that letter as its section, so "A" goes under 'A' but "ZHANG" goes under '#'. A
     * null or empty value leaves the company with no section.
     */
    private String namePinyin;
    private int factory_is_temp;
    private int steward;
    private int maxnum;
    private int exist_steward;
    /**
     * Stays null until set, and the getter returns it unchanged, so code that iterates it must
     * handle null.
     */
    private List<WorkBussinessSateModel> business_stat;
    /**
     * Holds the steward users. toString prints them through each UserModel's own toString.
     */
    private List<UserModel> steward_list;

    public List<WorkBussinessSateModel> getBusiness_stat() {
        return business_stat;
    }

    public int getExist_steward() {
        return exist_steward;
    }

    public String getFac_av() {
        return fac_av;
    }

    public int getFac_id() {
        return fac_id;
    }

    public String getFac_name() {
        return fac_name;
    }


    public int getFactory_is_temp() {
        return factory_is_temp;
    }

    public int getMaxnum() {
        return maxnum;
    }

    public String getNamePinyin() {
        return namePinyin;
    }

    public int getSteward() {
        return steward;
    }

    public List<UserModel> getSteward_list() {
        return steward_list;
    }


    public void setBusiness_stat(List<WorkBussinessSateModel> business_stat) {
        this.business_stat = business_stat;
    }

    public void setExist_steward(int exist_steward) {
        this.exist_steward = exist_steward;
    }

    public void setFac_av(String fac_av) {
        this.fac_av = fac_av;
    }

    public void setFac_id(int fac_id) {
        this.fac_id = fac_id;
    }

    public void setFac_name(String fac_name) {
        this.fac_name = fac_name;
    }

    public void setFactory_is_temp(int factory_is_temp) {
        this.factory_is_temp = factory_is_temp;
    }

    public void setMaxnum(int maxnum) {
        this.maxnum = maxnum;
    }

    public void setNamePinyin(String namePinyin) {
        this.namePinyin = namePinyin;
    }

    public void setSteward(int steward) {
        this.steward = steward;
    }

    public void setSteward_list(List<UserModel> steward_list) {
        this.steward_list = steward_list;
    }

    @Override
    public String toString() {
        // factory_is_temp and business_stat are left out of this text, so two companies that
        // differ only in those fields print the same.
        return "CustomerCompanyModel{" +
                "fac_id=" + fac_id +
                ", fac_av='" + fac_av + '\'' +
                ", fac_name='" + fac_name + '\'' +
                ", namePinyin='" + namePinyin + '\'' +
                ", steward=" + steward +
                ", maxnum=" + maxnum +
                ", steward_list=" + steward_list +
                ", exist_steward=" + exist_steward +
                '}';
    }
}
