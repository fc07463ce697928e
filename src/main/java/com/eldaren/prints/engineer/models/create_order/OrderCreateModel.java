/*
 * Stores an svr_type code with its svr_name and svr_icon strings through plain getters and
 * setters, with no validation.
 */
package com.eldaren.prints.engineer.models.create_order;

import java.io.Serializable;

public class OrderCreateModel implements Serializable {

    /**
     * These fields have package access, so other classes in this package can read or write them
     * without the accessors; an unset svr_type reads as 0.
     */
    int svr_type;
    String svr_name;
    String svr_icon;

    public String getSvr_icon() {
        return svr_icon;
    }

    public String getSvr_name() {
        return svr_name;
    }

    public int getSvr_type() {
        return svr_type;
    }

    public void setSvr_icon(String svr_icon) {
        this.svr_icon = svr_icon;
    }

    public void setSvr_name(String svr_name) {
        this.svr_name = svr_name;
    }

    public void setSvr_type(int svr_type) {
        this.svr_type = svr_type;
    }


}
