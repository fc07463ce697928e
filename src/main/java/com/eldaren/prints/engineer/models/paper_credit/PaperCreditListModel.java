/*
 * Carries one entry of a paper-credit list: amounts held as long, dates held as strings, a ticket
 * id and a customer id, and an int status named by the STATUS_ constants. It also has a namePinyin
 * slot with its own getter and setter. Unlike most beans here it has no toString. Every member is
 * plain storage with no validation and no derived values.
 */
package com.eldaren.prints.engineer.models.paper_credit;

import java.io.Serializable;

public class PaperCreditListModel implements Serializable {
    /**
     * balance, pay_amount and total are long while the ids and days are int. This class sets no
     * unit or scale for the amounts.
     */
    private long balance;
    private String mark;
    /**
     * Both dates are kept as raw strings. Nothing here parses them or checks that repay_date comes
     * after start_date.
     */
    private String start_date;
    private String repay_date;
    private String title;
    private int days;
    private int cid;
    private String cname;
    private int ticket_id;
    private int status;
    private long pay_amount;
    private long total;

    private String namePinyin;

    /**
     * These are named values for status. setStatus accepts any int, so a value outside 0 to 2 is
     * stored unchanged.
     */
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_DEBT = 1;
    public static final int STATUS_OUT_OF_DATE = 2;

    public long getBalance() {
        return balance;
    }

    public int getCid() {
        return cid;
    }

    public String getCname() {
        return cname;
    }

    public int getDays() {
        return days;
    }

    public String getMark() {
        return mark;
    }

    public String getNamePinyin() {
        return namePinyin;
    }

    public long getPay_amount() {
        return pay_amount;
    }

    public String getRepay_date() {
        return repay_date;
    }

    public String getStart_date() {
        return start_date;
    }

    public int getStatus() {
        return status;
    }

    public int getTicket_id() {
        return ticket_id;
    }

    public String getTitle() {
        return title;
    }

    public long getTotal() {
        return total;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setNamePinyin(String namePinyin) {
        this.namePinyin = namePinyin;
    }

    public void setPay_amount(long pay_amount) {
        this.pay_amount = pay_amount;
    }

    public void setRepay_date(String repay_date) {
        this.repay_date = repay_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTicket_id(int ticket_id) {
        this.ticket_id = ticket_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
