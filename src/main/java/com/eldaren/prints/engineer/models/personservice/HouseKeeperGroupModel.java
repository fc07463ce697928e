/*
 * Describes a group entry whose av data exists in two forms, the av list and the comma-joined
 * strAv string, along with ids and int codes for type, factory and community state. getAv and
 * getStrAv each build their own form from the other when their own form is empty, then cache the
 * result in the field. The setters store values without syncing the two forms, so setting one form
 * after the other has been built leaves them out of step.
 */
package com.eldaren.prints.engineer.models.personservice;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HouseKeeperGroupModel implements Serializable {
    private int gid;
    private String cname;
    private String name;
    private List<String> av;
    private int sid;
    private int fac_id;
    private int factory_is_temp;
    private int sap;
    private String strAv;
    private int gtype;
    private int in_community;
    //用来判断服务项是否适格
    public static final int PROPER_SERVICE = 1;//是
    public static final int UN_PROPER_SERVICE = 0;//否

    public List<String> getAv() {
        // This runs only when av is null or empty. A non-empty list is returned as is, even if
        // strAv changed after it was built.
        if (av == null || av.size() == 0) {
            if (TextUtils.isEmpty(strAv)) {
                strAv = "";
            }
            // split drops trailing empty strings, so "a,b," gives ["a","b"]. The comma count below
            // restores the positions that were dropped.
            String[] avs = strAv.split(",");
            // Splitting on the empty pattern yields single characters, which are used only to
            // count commas. commaCount starts at 1 because n commas separate n + 1 items.
            String[] dollars = strAv.split("");
            int commaCount = 1;
            for (String dollar : dollars) {
                if (dollar.equals(",")) {
                    commaCount++;
                }
            }
            av = new ArrayList<>();
            // Pads with empty strings where split dropped them. "a,b," has 2 commas, giving 3
            // entries ["a","b",""]. An empty strAv yields a single [""] entry.
            for (int i = 0; i < commaCount; i++) {
                if (i < avs.length) {
                    av.add(avs[i]);
                } else {
                    av.add("");
                }
            }
        }
        return av;
    }

    public String getCname() {
        return cname;
    }

    public int getFac_id() {
        return fac_id;
    }

    public int getFactory_is_temp() {
        return factory_is_temp;
    }

    public int getGid() {
        return gid;
    }

    public int getGtype() {
        return gtype;
    }

    public int getIn_community() {
        return in_community;
    }

    public String getName() {
        return name;
    }

    public int getSap() {
        return sap;
    }

    public int getSid() {
        return sid;
    }

    public String getStrAv() {
        // Rebuilds only when strAv is empty and av has items. For example, ["a","","c"] becomes
        // "a,,c".
        if (TextUtils.isEmpty(strAv) && (av != null && av.size() != 0)) {
            strAv = TextUtils.join(",", av.toArray(new String[av.size()]));
        }
        return strAv;
    }

    public void setAv(List<String> av) {
        this.av = av;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setFac_id(int fac_id) {
        this.fac_id = fac_id;
    }

    public void setFactory_is_temp(int factory_is_temp) {
        this.factory_is_temp = factory_is_temp;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public void setGtype(int gtype) {
        this.gtype = gtype;
    }

    public void setIn_community(int in_community) {
        this.in_community = in_community;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSap(int sap) {
        this.sap = sap;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public void setStrAv(String strAv) {
        this.strAv = strAv;
    }

    @Override
    public String toString() {
        return "HouseKeeperGroupModel{" +
                "gid=" + gid +
                ", sid='" + sid + '\'' +
                ", name='" + name + '\'' +
                ", av='" + av + '\'' +
                ", cname=" + cname + '\'' +
                ", sap='" + sap + '\'' +
                ", gtype='" + gtype + '\'' +
                ", fac_id='" + fac_id +
                ", factory_is_temp='" + factory_is_temp +
                '}';
    }
}
