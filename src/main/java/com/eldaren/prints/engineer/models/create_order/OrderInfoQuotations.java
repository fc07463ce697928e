/*
 * Holds name, date, time, timestatus and calias strings together with a pay_mode code and a long
 * prepay amount, all set and read without checks; the class is not Serializable.
 */
package com.eldaren.prints.engineer.models.create_order;

public class OrderInfoQuotations {

    private String name;
    private String date;
    private String time;
    private String timestatus;
    private String calias;
    /**
     * An int with no range check; OrderInfoBasic's PAY_MODE_* constants give 0, 1 and 2 as the
     * named codes, and an unset value reads 0.
     */
    private int pay_mode;
    private long prepay;

    public String getCalias() {
        return calias;
    }

    public String getDate() {
        return date;
    }

    public String getName() {
        return name;
    }

    public int getPay_mode() {
        return pay_mode;
    }

    public long getPrepay() {
        return prepay;
    }

    public String getTime() {
        return time;
    }

    public String getTimestatus() {
        return timestatus;
    }

    public void setCalias(String calias) {
        this.calias = calias;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPay_mode(int pay_mode) {
        this.pay_mode = pay_mode;
    }

    public void setPrepay(long prepay) {
        this.prepay = prepay;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimestatus(String timestatus) {
        this.timestatus = timestatus;
    }

}
