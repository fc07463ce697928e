/*
 * Holds settlement figures as longs (actual_amount, supplement, balance and prepay), a name, a
 * date_time string, status and pay_mode codes, and a list of PayModeListBean entries that pair a
 * cash amount with a type code. No amount is derived from another here: each getter returns
 * exactly what its setter stored.
 */
package com.eldaren.prints.engineer.models.create_order;

import java.util.List;

public class OrderInfoSettle {

    /**
     * Amounts are longs with no unit conversion; for example, storing 2500 in actual_amount reads
     * back as 2500, whatever balance or prepay hold.
     */
    private long actual_amount;
    private long supplement;
    private String name;
    private String date_time;
    private int status;
    private int pay_mode;
    private long balance;
    private long prepay;
    /**
     * Kept by reference and null until set; the entries are independent of the amount fields
     * above, and nothing here relates their cash values to them.
     */
    private List<PayModeListBean> pay_mode_list;

    public long getActual_amount() {
        return actual_amount;
    }

    public long getBalance() {
        return balance;
    }

    public String getDate_time() {
        return date_time;
    }

    public String getName() {
        return name;
    }

    public int getPay_mode() {
        return pay_mode;
    }

    public List<PayModeListBean> getPay_mode_list() {
        return pay_mode_list;
    }

    public long getPrepay() {
        return prepay;
    }

    public int getStatus() {
        return status;
    }

    public long getSupplement() {
        return supplement;
    }

    public void setActual_amount(long actual_amount) {
        this.actual_amount = actual_amount;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPay_mode(int pay_mode) {
        this.pay_mode = pay_mode;
    }

    public void setPay_mode_list(List<PayModeListBean> pay_mode_list) {
        this.pay_mode_list = pay_mode_list;
    }

    public void setPrepay(long prepay) {
        this.prepay = prepay;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSupplement(long supplement) {
        this.supplement = supplement;
    }

    /**
     * One cash and type pair; type is an int with no named values in this class.
     */
    public static class PayModeListBean {

        private long cash;
        private int type;

        public long getCash() {
            return cash;
        }

        public int getType() {
            return type;
        }

        public void setCash(long cash) {
            this.cash = cash;
        }

        public void setType(int type) {
            this.type = type;
        }


    }
}
