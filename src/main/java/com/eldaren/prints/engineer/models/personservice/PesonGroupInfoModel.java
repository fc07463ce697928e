/*
 * Holds one group's profile: ids and type codes, factory and service text, a mgr_list string, a
 * list of SerScopeBean service-scope items and a list of UserModel members in ste_list. Two static
 * nested Serializable beans sit alongside: SerScopeBean, the element type of ser_scope, and
 * SteListBean, which holds a person's uid, name, av and levelname. All members are plain getters
 * and setters with no validation and no toString.
 */
package com.eldaren.prints.engineer.models.personservice;

import com.eldaren.prints.engineer.models.UserModel;

import java.io.Serializable;
import java.util.List;

public class PesonGroupInfoModel implements Serializable {
    private int added;
    private String cname;
    private String fac_name;
    private String addrec_desc;
    private int gid;
    private int fac_id;
    private int gtype;
    private String ser_desc;
    /**
     * ser_price is text, not a number, so this class does no arithmetic or formatting on it.
     */
    private String ser_price;
    /**
     * mgr_list is a single string, unlike ste_list, which is a list of UserModel. This class does
     * not split it.
     */
    private String mgr_list;
    /**
     * SerScopeBean is static and Serializable, so this list can be written with Java serialization
     * along with the outer object, provided the list implementation and UserModel are serializable
     * too.
     */
    private List<SerScopeBean> ser_scope;

    private int sid;

    private List<UserModel> ste_list;

    public int getAdded() {
        return added;
    }

    public String getAddrec_desc() {
        return addrec_desc;
    }

    public String getCname() {
        return cname;
    }

    public int getFac_id() {
        return fac_id;
    }

    public String getFac_name() {
        return fac_name;
    }

    public int getGid() {
        return gid;
    }

    public int getGtype() {
        return gtype;
    }

    public String getMgr_list() {
        return mgr_list;
    }

    public String getSer_desc() {
        return ser_desc;
    }

    public String getSer_price() {
        return ser_price;
    }

    public List<SerScopeBean> getSer_scope() {
        return ser_scope;
    }

    public int getSid() {
        return sid;
    }

    public List<UserModel> getSte_list() {
        return ste_list;
    }

    public void setAdded(int added) {
        this.added = added;
    }

    public void setAddrec_desc(String addrec_desc) {
        this.addrec_desc = addrec_desc;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setFac_id(int fac_id) {
        this.fac_id = fac_id;
    }

    public void setFac_name(String fac_name) {
        this.fac_name = fac_name;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public void setGtype(int gtype) {
        this.gtype = gtype;
    }

    public void setMgr_list(String mgr_list) {
        this.mgr_list = mgr_list;
    }

    public void setSer_desc(String ser_desc) {
        this.ser_desc = ser_desc;
    }

    public void setSer_price(String ser_price) {
        this.ser_price = ser_price;
    }

    public void setSer_scope(List<SerScopeBean> ser_scope) {
        this.ser_scope = ser_scope;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public void setSte_list(List<UserModel> ste_list) {
        this.ste_list = ste_list;
    }

    /**
     * Describes one service-scope item through the strings mf_name, dev_type and icon, stored
     * without checks.
     */
    public static class SerScopeBean implements Serializable {
        private String mf_name;
        private String dev_type;
        private String icon;

        public String getDev_type() {
            return dev_type;
        }

        public String getIcon() {
            return icon;
        }

        public String getMf_name() {
            return mf_name;
        }

        public void setDev_type(String dev_type) {
            this.dev_type = dev_type;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setMf_name(String mf_name) {
            this.mf_name = mf_name;
        }
    }

    /**
     * Has the same shape as PesonSearchModel without company_name, and is kept Serializable like
     * the outer class.
     */
    public static class SteListBean implements Serializable {
        private int uid;
        private String name;
        private String av;
        private String levelname;

        public String getAv() {
            return av;
        }

        public String getLevelname() {
            return levelname;
        }

        public String getName() {
            return name;
        }

        public int getUid() {
            return uid;
        }

        public void setAv(String av) {
            this.av = av;
        }

        public void setLevelname(String levelname) {
            this.levelname = levelname;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
