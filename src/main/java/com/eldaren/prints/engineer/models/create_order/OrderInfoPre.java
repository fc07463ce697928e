/*
 * Holds name, date, time and timestatus strings, a settle_mode string, a pay_mode code, long
 * balance and prepay amounts and two prompt strings. Unlike OrderInfoBasic, it does not implement
 * Serializable, so it cannot go through Java serialization as it stands.
 */
package com.eldaren.prints.engineer.models.create_order;

public class OrderInfoPre {

    private String name;
    private String date;
    private String time;
    private String timestatus;
    private String settle_mode;
    /**
     * No constants here; the PAY_MODE_* values in OrderInfoBasic are the named pay_mode codes in
     * this package, and an unset value reads as 0.
     */
    private int pay_mode;
    private long balance;
    private long prepay;
    /**
     * prompt_fat and prompt_svr are free text with no formatting applied here; both are null until
     * set.
     */
    private String prompt_fat;
    private String prompt_svr;

    public long getBalance() {
        return balance;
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

    public String getPrompt_fat() {
        return prompt_fat;
    }

    public String getPrompt_svr() {
        return prompt_svr;
    }

    public String getSettle_mode() {
        return settle_mode;
    }

    public String getTime() {
        return time;
    }

    public String getTimestatus() {
        return timestatus;
    }

    public void setBalance(int balance) {
        this.balance = balance;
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

    public void setPrepay(int prepay) {
        this.prepay = prepay;
    }

    public void setPrompt_fat(String prompt_fat) {
        this.prompt_fat = prompt_fat;
    }

    public void setPrompt_svr(String prompt_svr) {
        this.prompt_svr = prompt_svr;
    }

    public void setSettle_mode(String settle_mode) {
        this.settle_mode = settle_mode;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimestatus(String timestatus) {
        this.timestatus = timestatus;
    }


}
