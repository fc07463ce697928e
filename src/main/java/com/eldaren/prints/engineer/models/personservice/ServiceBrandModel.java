/*
 * Holds one service brand as a serializable bean with a string av, a display name and an integer
 * mf_id. Each field is set and read through plain accessors, and toString prints all three for
 * logging.
 */
package com.eldaren.prints.engineer.models.personservice;

import java.io.Serializable;

public class ServiceBrandModel implements Serializable {

    private String av;
    private String name;
    private int mf_id;

    public String getAv() {
        return av;
    }

    public int getMf_id() {
        return mf_id;
    }

    public String getName() {
        return name;
    }

    public void setAv(String av) {
        this.av = av;
    }

    public void setMf_id(int mf_id) {
        this.mf_id = mf_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // av is printed without quotes, while name is wrapped in single quotes.
        return "ServiceBrandModel{" +
                "av=" + av +
                ", name='" + name + '\'' +
                ", mf_id='" + mf_id +
                '}';
    }
}
