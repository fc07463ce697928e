/*
 * Describes one service location (an id, a name and address, a gtype code, a ste_name and a list
 * of av strings) as a Serializable bean with plain accessors and a toString.
 */
package com.eldaren.prints.engineer.models.personservice;

import java.io.Serializable;
import java.util.List;

public class ServiceAreaModel implements Serializable {
    /**
     * av here is a list of strings, unlike the single av string in the person beans. It is stored
     * and returned by reference.
     */
    private List<String> av;
    private String name;
    private int sl_id;
    private int gtype;
    private String ste_name;
    private String sl_addr;

    public List<String> getAv() {
        return av;
    }

    public int getGtype() {
        return gtype;
    }

    public String getName() {
        return name;
    }

    public String getSl_addr() {
        return sl_addr;
    }

    public int getSl_id() {
        return sl_id;
    }

    public String getSte_name() {
        return ste_name;
    }

    public void setAv(List<String> av) {
        this.av = av;
    }

    public void setGtype(int gtype) {
        this.gtype = gtype;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSl_addr(String sl_addr) {
        this.sl_addr = sl_addr;
    }

    public void setSl_id(int sl_id) {
        this.sl_id = sl_id;
    }

    public void setSte_name(String ste_name) {
        this.ste_name = ste_name;
    }

    @Override
    public String toString() {
        // The list is printed through its own toString, so the av entries appear inside square
        // brackets.
        return "ServiceAreaModel{" +
                "av=" + av +
                ", name='" + name + '\'' +
                ", sl_id='" + sl_id + '\'' +
                ", gtype='" + gtype + '\'' +
                ", ste_name='" + ste_name + '\'' +
                ", sl_addr='" + sl_addr +
                '}';
    }
}
