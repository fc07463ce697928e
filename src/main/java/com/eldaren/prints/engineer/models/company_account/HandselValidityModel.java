/*
 * Pairs a validity length stored as an int with its display text. toString prints both, and the
 * class is Serializable so the pair can be passed as one object.
 */
package com.eldaren.prints.engineer.models.company_account;

import java.io.Serializable;

public class HandselValidityModel implements Serializable {
    private int time_len;
    private String time_desc;

    public int getTime_len() {
        return time_len;
    }

    public String getTime_desc() {
        return time_desc;
    }

    public void setTime_len(int time_len) {
        this.time_len = time_len;
    }

    public void setTime_desc(String time_desc) {
        this.time_desc = time_desc;
    }

    @Override
    public String toString() {
        // A new object prints time_len=0 and time_desc='null' until both setters run.
        return "HandselValidityModel{" +
                "time_len=" + time_len +
                ", time_desc='" + time_desc + '\'' +
                '}';
    }
}
