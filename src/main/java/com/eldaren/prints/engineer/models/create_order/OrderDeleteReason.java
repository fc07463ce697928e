/*
 * Holds cname, name, a delete_time string and cancle_reason text, each read and written through
 * plain accessors with no checks.
 */
package com.eldaren.prints.engineer.models.create_order;

import java.io.Serializable;

public class OrderDeleteReason implements Serializable {

    private String cname;
    private String name;
    private String delete_time;
    private String cancle_reason;

    public String getCancle_reason() {
        return cancle_reason;
    }

    public String getCname() {
        return cname;
    }

    public String getName() {
        return name;
    }

    /**
     * getTime and setTime read and write delete_time, so bean-style tools see a property named
     * time even though the field is delete_time.
     */
    public String getTime() {
        return delete_time;
    }

    public void setCancle_reason(String cancle_reason) {
        this.cancle_reason = cancle_reason;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(String time) {
        this.delete_time = time;
    }


}
