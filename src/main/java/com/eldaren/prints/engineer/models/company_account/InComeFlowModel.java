/*
 * Describes one income or payment record: amount, order and task ids, payee, product, engineer,
 * refusal reason, service times and pictures. Setters fill each field and getters return it
 * unchanged. getCashTextColor derives a color resource from the type, and toString writes every
 * field, both arrays included, into one string. The type constants and the color rule use the same
 * values as CashFlowModel. This record carries task and service-time data where CashFlowModel
 * holds a balance and start and end times.
 */
package com.eldaren.prints.engineer.models.company_account;

import com.eldaren.prints.engineer.R;

import java.io.Serializable;
import java.util.Arrays;

public class InComeFlowModel implements Serializable {

    /**
     * These match the codes in the type field's comment: 0 is income and 1 is payment.
     * getCashTextColor switches on these two values.
     */
    public static final int FLOW_TYPE_INCOME = 0;
    public static final int FLOW_TYPE_PAY = 1;

    private int seq;//流水号
    private int type;//1 支出,0 收入
    private String typedesc;//收支项目
    private String ts;//时间
    /**
     * The amount is a double, so toString prints it in double form, e.g. 80.0 for a whole amount.
     */
    private double cash;//收入金额
    private String tid;//订单号
    private String rcvname;//收取人
    private String name;//产品名字,共用一个字段
    private String ptypedesc;//产品类型
    private String remark;//备注
    private String trbname;//服务工程师
    private String taskid;//任务id
    private String disname;//拒单原因
    /**
     * The element format is not checked here. The setter and getter share this array rather than
     * copying it.
     */
    private String[] service_time;//服务时间数组
    private String[] pic;//图片数组

    public int getSeq() {
        return seq;
    }

    public int getType() {
        return type;
    }

    /**
     * Uses the same mapping as the type constants. Type 0 returns the green resource id and 1 the
     * red one. Any other value, for example -1, returns the grey default.
     */
    public int getCashTextColor() {
        int color = R.color.prints_button_color_grey;
        switch (type) {
            case FLOW_TYPE_INCOME:
                color = R.color.prints_income_cash_green;
                break;
            case FLOW_TYPE_PAY:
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

    public String getRcvname() {
        return rcvname;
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

    public String getTrbname() {
        return trbname;
    }

    public String getTaskid() {
        return taskid;
    }

    public String getDisname() {
        return disname;
    }

    public String[] getService_time() {
        return service_time;
    }

    public String[] getPic() {
        return pic;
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

    public void setRcvname(String rcvname) {
        this.rcvname = rcvname;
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

    public void setTrbname(String trbname) {
        this.trbname = trbname;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public void setDisname(String disname) {
        this.disname = disname;
    }

    public void setService_time(String[] service_time) {
        this.service_time = service_time;
    }

    public void setPic(String[] pic) {
        this.pic = pic;
    }

    @Override
    public String toString() {
        // Both arrays go through Arrays.toString. A service_time with two entries prints as [x,
        // y], and an unset array prints as null.
        return "InComeFlowModel{" +
                "seq=" + seq +
                ", type=" + type +
                ", typedesc='" + typedesc + '\'' +
                ", ts='" + ts + '\'' +
                ", cash=" + cash +
                ", tid='" + tid + '\'' +
                ", rcvname='" + rcvname + '\'' +
                ", name='" + name + '\'' +
                ", ptypedesc='" + ptypedesc + '\'' +
                ", remark='" + remark + '\'' +
                ", trbname='" + trbname + '\'' +
                ", taskid='" + taskid + '\'' +
                ", disname='" + disname + '\'' +
                ", service_time=" + Arrays.toString(service_time) +
                ", pic=" + Arrays.toString(pic) +
                '}';
    }
}
