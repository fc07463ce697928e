/*
 * Holds long balance and prepay amounts, a pay_type code and a list of PaperListBean entries, each
 * with av, name, phone and ctime strings, an int uid and a list of picture strings. Neither the
 * outer class nor the nested bean implements Serializable.
 */
package com.eldaren.prints.engineer.models.create_order;

import java.util.List;

public class OrderSettlementModel {

    private long balance;
    /**
     * pay_type is a plain int; an unset value reads 0.
     */
    private int pay_type;
    private long prepay;
    /**
     * Null until set, and shared by reference with the caller that passed it in.
     */
    private List<PaperListBean> paper_list;

    public long getBalance() {
        return balance;
    }

    public List<PaperListBean> getPaper_list() {
        return paper_list;
    }

    public int getPay_type() {
        return pay_type;
    }

    public long getPrepay() {
        return prepay;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public void setPaper_list(List<PaperListBean> paper_list) {
        this.paper_list = paper_list;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public void setPrepay(long prepay) {
        this.prepay = prepay;
    }


    public static class PaperListBean {

        private String av;
        private String name;
        private String phone;
        private String ctime;
        /**
         * uid is a primitive int, so an entry never given one reports 0 rather than null.
         */
        private int uid;
        /**
         * Each entry holds its own pic list reference, which is null until set.
         */
        private List<String> pic;

        public String getAv() {
            return av;
        }

        public String getCtime() {
            return ctime;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public List<String> getPic() {
            return pic;
        }

        public int getUid() {
            return uid;
        }

        public void setAv(String av) {
            this.av = av;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPic(List<String> pic) {
            this.pic = pic;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

    }

}
