/*
 * Carries service_type, company_name and desc text, an int seq and status, a status_update_time
 * string and an svr_business_id, all stored exactly as given without checks.
 */
package com.eldaren.prints.engineer.models.create_order;

import java.io.Serializable;

public class OrderHistoryModel implements Serializable {

    private String service_type;
    private String company_name;
    private String desc;
    /**
     * seq and status are primitives, so a value that was never set reads as 0 rather than null,
     * and a reader cannot tell it apart from a real 0.
     */
    private int seq;
    private int status;
    /**
     * Kept as a string, so no date parsing or format check happens here.
     */
    private String status_update_time;
    private int svr_business_id;

    public String getCompany_name() {
        return company_name;
    }

    public String getDesc() {
        return desc;
    }

    public int getSeq() {
        return seq;
    }

    public String getService_type() {
        return service_type;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_update_time() {
        return status_update_time;
    }

    public int getSvr_business_id() {
        return svr_business_id;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatus_update_time(String status_update_time) {
        this.status_update_time = status_update_time;
    }

    public void setSvr_business_id(int svr_business_id) {
        this.svr_business_id = svr_business_id;
    }

}
