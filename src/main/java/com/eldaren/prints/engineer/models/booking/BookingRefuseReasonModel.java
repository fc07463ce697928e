/*
 * Holds one rejection record for an order: who rejected it, shown by av, name and phone, plus the
 * reason text and the time. It does not implement Serializable, and reject_time is a plain string,
 * so any date handling is left to the caller.
 */
package com.eldaren.prints.engineer.models.booking;

/**
 * 拒绝订单原因
 */
public class BookingRefuseReasonModel {
    private String av;
    private String  name;
    private  String phone;

    public String getAv() {
        return av;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getReject_reason() {
        return reject_reason;
    }

    public String getReject_time() {
        return reject_time;
    }

    public void setAv(String av) {
        this.av = av;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReject_reason(String reject_reason) {
        this.reject_reason = reject_reason;
    }

    public void setReject_time(String reject_time) {
        this.reject_time = reject_time;
    }

    /**
     * These two fields are declared after their accessors and stay null until their setters run.
     */
    private String reject_reason;
    private  String reject_time;
}
