/*
 * Holds one brand group's logo and intro text, its id and gtype, an administrators code and the
 * UserModel members in mem_list. isAdministrator turns the code into a boolean by comparing it
 * with 1. Everything else is plain storage.
 */
package com.eldaren.prints.engineer.models.personservice;

import com.eldaren.prints.engineer.models.UserModel;

import java.io.Serializable;
import java.util.List;

public class ServiceBrandInfoModel implements Serializable {
    private String logo;
    private String intro;
    private int gid;
    private int gtype;
    /*管理员*/
    private int administrators;
    private List<UserModel> mem_list;

    public int getAdministrators() {
        return administrators;
    }

    public int getGid() {
        return gid;
    }

    public int getGtype() {
        return gtype;
    }

    public String getIntro() {
        return intro;
    }

    public String getLogo() {
        return logo;
    }

    public List<UserModel> getMem_list() {
        return mem_list;
    }

    /**
     * Only 1 counts as administrator; 0 or any other value returns false.
     */
    public boolean isAdministrator() {
        return administrators == 1;
    }

    public void setAdministrators(int administrators) {
        this.administrators = administrators;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public void setGtype(int gtype) {
        this.gtype = gtype;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMem_list(List<UserModel> mem_list) {
        this.mem_list = mem_list;
    }

    @Override
    public String toString() {
        // The prefix reads ServiceBrandModel rather than the class name, and administrators and
        // mem_list are left out of the output.
        return "ServiceBrandModel{" +
                "logo=" + logo +
                ", intro='" + intro + '\'' +
                ", gid='" + gid + '\'' +
                ", gtype='" + gtype +
                '}';
    }
}
