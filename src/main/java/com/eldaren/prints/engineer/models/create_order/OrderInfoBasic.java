/*
 * Holds the basic details of one order_num record: status and pay_mode codes, text fields for
 * names, dates, times and address, a long prepay amount, picture strings and a list of
 * ObjectListBean name and model pairs. The nested bean is also Serializable, so a whole instance,
 * including object_list, can go through Java serialization as long as every list it holds is
 * itself serializable. Named constants give the pay_mode and status codes the class knows, but the
 * setters accept any int without checking it against them.
 */
package com.eldaren.prints.engineer.models.create_order;

import java.io.Serializable;
import java.util.List;

public class OrderInfoBasic implements Serializable {

    /**
     * The three pay_mode codes run from 0 to 2; because an unset int field is 0, an instance whose
     * pay_mode was never set reads as PAY_MODE_ONLINE.
     */
    public static final int PAY_MODE_ONLINE = 0;
    public static final int PAY_MODE_OFFLINE = 1;
    public static final int PAY_MODE_CONTRACT = 2;

    /**
     * Status codes run from 1 to 8 with no 0, so a status that was never set (0) matches none of
     * these constants.
     */
    public static final int STATUS_WAIT_OFFER = 1;  //待报价
    public static final int STATUS_WAIT_PAY = 2;  //待付款
    public static final int STATUS_WAIT_CHOOSE = 3;  //待验收
    public static final int STATUS_CHOOSE_OK = 4;  //验收成功
    public static final int STATUS_WORK_OVER = 5;  //完成工单
    public static final int STATUS_COMMIT_OK = 6;  //提交工单
    public static final int STATUS_PAY_OK = 7;  //付款成功
    public static final int STATUS_DELETE = 8;  //删除


    private String order_num;
    private int status;
    private String service_type;
    private String name;
    private String calias;
    private String date;
    private String time;
    private String desc;
    /**
     * A long with no conversion or scaling applied here; whatever number is set is the number
     * returned.
     */
    private long prepay;
    private int pay_mode;
    /**
     * is_own, initiator and is_power are plain ints with no named values in this class; each reads
     * 0 until it is set.
     */
    private int is_own;
    private String address;
    private String svr_date;
    private String svr_time;
    private String svr_ampm;
    /**
     * pic and object_list stay null until set, so callers must null-check them before iterating.
     */
    private List<String> pic;
    private List<ObjectListBean> object_list;
    private String cname;
    private String timestatus;
    private int initiator;
    private int is_power;

    public String getAddress() {
        return address;
    }

    public String getCalias() {
        return calias;
    }

    public String getCname() {
        return cname;
    }

    public String getDate() {
        return date;
    }

    public String getDesc() {
        return desc;
    }

    public int getInitiator() {
        return initiator;
    }

    public int getIs_own() {
        return is_own;
    }

    public int getIs_power() {
        return is_power;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored list itself; setObject_list keeps the caller's reference, so edits
     * through either side change the same list.
     */
    public List<ObjectListBean> getObject_list() {
        return object_list;
    }

    public String getOrder_num() {
        return order_num;
    }

    public int getPay_mode() {
        return pay_mode;
    }

    public List<String> getPic() {
        return pic;
    }

    public long getPrepay() {
        return prepay;
    }

    public String getService_type() {
        return service_type;
    }

    public int getStatus() {
        return status;
    }

    public String getSvr_ampm() {
        return svr_ampm;
    }

    public String getSvr_date() {
        return svr_date;
    }

    public String getSvr_time() {
        return svr_time;
    }

    public String getTime() {
        return time;
    }

    public String getTimestatus() {
        return timestatus;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCalias(String calias) {
        this.calias = calias;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setInitiator(int initiator) {
        this.initiator = initiator;
    }

    public void setIs_own(int is_own) {
        this.is_own = is_own;
    }

    public void setIs_power(int is_power) {
        this.is_power = is_power;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setObject_list(List<ObjectListBean> object_list) {
        this.object_list = object_list;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public void setPay_mode(int pay_mode) {
        this.pay_mode = pay_mode;
    }

    public void setPic(List<String> pic) {
        this.pic = pic;
    }

    public void setPrepay(long prepay) {
        this.prepay = prepay;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSvr_ampm(String svr_ampm) {
        this.svr_ampm = svr_ampm;
    }

    public void setSvr_date(String svr_date) {
        this.svr_date = svr_date;
    }

    public void setSvr_time(String svr_time) {
        this.svr_time = svr_time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimestatus(String timestatus) {
        this.timestatus = timestatus;
    }

    /**
     * A name and model string pair; implementing Serializable lets object_list elements serialize
     * together with the enclosing OrderInfoBasic.
     */
    public static class ObjectListBean implements Serializable {

        private String object_name;
        private String object_model;

        public String getObject_model() {
            return object_model;
        }

        public String getObject_name() {
            return object_name;
        }

        public void setObject_model(String object_model) {
            this.object_model = object_model;
        }

        public void setObject_name(String object_name) {
            this.object_name = object_name;
        }

    }
}
