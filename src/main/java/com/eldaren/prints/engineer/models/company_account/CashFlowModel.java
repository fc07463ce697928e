/*
 * Holds one entry of an account's cash flow: an income or payment item with its amount, balance,
 * order and product details, service start and end times, and a picture list. Setters fill each
 * field and getters return it unchanged. getCashTextColor turns the type code into a display
 * color, and toString writes every field into one string. The class is Serializable, so an
 * instance, including its pic array, can be passed as one object.
 */
package com.eldaren.prints.engineer.models.company_account;

import com.eldaren.prints.engineer.R;

import java.io.Serializable;
import java.util.Arrays;

public class CashFlowModel implements Serializable {
    /**
     * These are the codes getCashTextColor compares type against; a type outside 0 and 1 falls
     * back to grey.
     */
    public static final int CASH_FLOW_TYPE_INCOME = 0;//收入类型
    public static final int CASH_FLOW_TYPE_PAY = 1;//支出类型

    private int seq;
    private int type;//类型
    private String typedesc;//收支项目
    private String ts;//时间
    /**
     * The amount is stored as a double, so toString prints it in Java's double form, e.g. 12.5, or
     * 100.0 for a whole amount.
     */
    private double cash;//收入金额
    private String tid;//订单号
    private double rcash;//余额
    private String name;//产品名字,共用一个字段
    private String ptypedesc;//产品类型
    private String remark;//备注
    private String rcvname;//收取人
    /**
     * setPic and getPic store and return the same array reference without copying, so a change
     * made through either reference shows in this object.
     */
    private String[] pic;//图片数组
    private String starttime;//服务开始时间
    private String endtime;//服务结束时间

    @Override
    public String toString() {
        // Arrays.toString prints the pic elements, e.g. [a, b], or null when pic is unset. String
        // fields appear quoted, so a null name prints as name='null'.
        return "CashFlowModel{" +
                "seq=" + seq +
                ", type=" + type +
                ", typedesc='" + typedesc + '\'' +
                ", ts='" + ts + '\'' +
                ", cash=" + cash +
                ", tid='" + tid + '\'' +
                ", rcash=" + rcash +
                ", name='" + name + '\'' +
                ", ptypedesc='" + ptypedesc + '\'' +
                ", remark='" + remark + '\'' +
                ", rcvname='" + rcvname + '\'' +
                ", pic=" + Arrays.toString(pic) +
                ", starttime='" + starttime + '\'' +
                ", endtime='" + endtime + '\'' +
                '}';
    }

    public int getSeq() {
        return seq;
    }

    public int getType() {
        return type;
    }

    /**
     * Maps type to an R.color resource id, not an ARGB value. Type 0 gives green and 1 gives red.
     * Any other value, such as 2, keeps the grey set before the switch.
     */
    public int getCashTextColor() {
        int color = R.color.prints_button_color_grey;
        switch (type) {
            case CASH_FLOW_TYPE_INCOME:
                color = R.color.prints_income_cash_green;
                break;
            case CASH_FLOW_TYPE_PAY:
                color = R.color.prints_red;
                break;
        }
        return color;
    }

    public String getTypedesc() {
        return typedesc;
    }

    public String getTs() {
        return ts;
    }

    public double getCash() {
        return cash;
    }

    public String getTid() {
        return tid;
    }

    public double getRcash() {
        return rcash;
    }

    public String getName() {
        return name;
    }

    public String getPtypedesc() {
        return ptypedesc;
    }

    public String getRemark() {
        return remark;
    }

    public String getRcvname() {
        return rcvname;
    }

    public String[] getPic() {
        return pic;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypedesc(String typedesc) {
        this.typedesc = typedesc;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setCash(double cash) {
        this.cash = cash;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setRcash(double rcash) {
        this.rcash = rcash;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPtypedesc(String ptypedesc) {
        this.ptypedesc = ptypedesc;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRcvname(String rcvname) {
        this.rcvname = rcvname;
    }

    public void setPic(String[] pic) {
        this.pic = pic;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }
}
