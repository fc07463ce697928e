/*
 * Holds the details of one group: its id and name, the members in group_list and peer_list, the
 * linked ids fac_id and svr_id, and int codes for administrator, binding, importance and name
 * state. isAdministrator and isImportant turn two of those codes into booleans by comparing them
 * with 1. Every other member is plain storage. toString prints the ids, lists and names but leaves
 * out administrators, important and total_num.
 */
package com.eldaren.prints.engineer.models.personservice;

import com.eldaren.prints.engineer.models.UserModel;

import java.io.Serializable;
import java.util.List;

public class GroupDetailInfoModel implements Serializable {
    /** 用于判断群名称是否显示为群员名称或已有群名称 */
    public static final int FLAG_UN_SET_GROUP_NAME = 0;

    public static final int HAS_BINDED = 1;

    /**
     * from_type is a raw int code; this class gives it no named values.
     */
    private int from_type;
    private int gid;
    private int administrators;
    /**
     * Both member lists are stored by reference, so a change a caller makes to a returned list
     * shows up in this object.
     */
    private List<UserModel> group_list;
    private String peer_name;
    private List<UserModel> peer_list;
    private int fac_id;
    private int svr_id;
    private int binded;
    /**
     * flag is stored exactly as given; no setter here checks it against FLAG_UN_SET_GROUP_NAME or
     * any other value.
     */
    private int flag;
    private String gname;
    /** 是否为重要联系人 */
    private int important;
    /** 总人数 */
    private int total_num;

    public int getAdministrators() {
        return administrators;
    }

    public int getBinded() {
        return binded;
    }

    public int getFac_id() {
        return fac_id;
    }

    public int getFlag() {
        return flag;
    }

    public int getFrom_type() {
        return from_type;
    }

    public int getGid() {
        return gid;
    }

    public String getGname() {
        return gname;
    }

    public List<UserModel> getGroup_list() {
        return group_list;
    }

    public int getImportant() {
        return important;
    }

    public List<UserModel> getPeer_list() {
        return peer_list;
    }

    public String getPeer_name() {
        return peer_name;
    }

    public int getSvr_id() {
        return svr_id;
    }

    public int getTotal_num() {
        return total_num;
    }

    /**
     * Only 1 counts as true. For example, administrators = 2 returns false, and so does 0.
     */
    public boolean isAdministrator() {
        return administrators == 1;
    }

    /**
     * Uses the same rule as isAdministrator: only important == 1 returns true.
     */
    public boolean isImportant() {
        return important == 1;
    }

    public void setAdministrators(int administrators) {
        this.administrators = administrators;
    }

    public void setBinded(int binded) {
        this.binded = binded;
    }

    public void setFac_id(int fac_id) {
        this.fac_id = fac_id;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setFrom_type(int from_type) {
        this.from_type = from_type;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public void setGroup_list(List<UserModel> group_list) {
        this.group_list = group_list;
    }

    public void setImportant(int important) {
        this.important = important;
    }

    public void setPeer_list(List<UserModel> peer_list) {
        this.peer_list = peer_list;
    }

    public void setPeer_name(String peer_name) {
        this.peer_name = peer_name;
    }

    public void setSvr_id(int svr_id) {
        this.svr_id = svr_id;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    @Override
    public String toString() {
        return "GroupDetailInfoModel{" +
                "from_type='" + from_type + '\'' +
                ", gid='" + gid + '\'' +
                ", group_list='" + group_list + '\'' +
                ", peer_name='" + peer_name + '\'' +
                ", peer_list='" + peer_list + '\'' +
                ", fac_id='" + fac_id + '\'' +
                ", svr_id='" + svr_id + '\'' +
                ", binded='" + binded + '\'' +
                ", flag='" + flag + '\'' +
                ", gname='" + gname +
                '}';
    }
}
