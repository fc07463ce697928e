/*
 * Holds the full detail of one booked order as a mutable Serializable bean. It covers the order
 * ids, service and device text, the reservation slot, an app_ group of person fields, a fac_ group
 * with address and remarks, a status code with its text, a dis_ group for the dispatcher, three
 * int flags, an engineer list and a picture array. Fields are declared in scattered places between
 * the accessors, but each has one plain getter and setter, and toString lists them in one line.
 */
package com.eldaren.prints.engineer.models.booking;

import com.eldaren.prints.engineer.models.UserModel;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * 已预约订单列表
 */
public class BookingOrderDetailModel implements Serializable {

    private int res_task_id;
    /**
     * The order number is a long, as in AvialableOrderModel, since 14-digit numbers would not fit
     * in an int.
     */
    private  long task_numner;
    private String svr_type_name;
    private String dev_object;

    public int getRes_task_id() {
        return res_task_id;
    }

    public void setRes_task_id(int res_task_id) {
        this.res_task_id = res_task_id;
    }

    public long getTask_numner() {
        return task_numner;
    }

    public void setTask_numner(long task_numner) {
        this.task_numner = task_numner;
    }

    public String getSvr_type_name() {
        return svr_type_name;
    }

    public void setSvr_type_name(String svr_type_name) {
        this.svr_type_name = svr_type_name;
    }

    public String getDev_object() {
        return dev_object;
    }

    public void setDev_object(String dev_object) {
        this.dev_object = dev_object;
    }

    public String getRes_date() {
        return res_date;
    }

    public void setRes_date(String res_date) {
        this.res_date = res_date;
    }

    public String getRes_time() {
        return res_time;
    }

    public void setRes_time(String res_time) {
        this.res_time = res_time;
    }

    public String getRes_ampm() {
        return res_ampm;
    }

    public void setRes_ampm(String res_ampm) {
        this.res_ampm = res_ampm;
    }

    public int getApp_uid() {
        return app_uid;
    }

    public void setApp_uid(int app_uid) {
        this.app_uid = app_uid;
    }

    /**
     * The reservation slot is split over three separate strings, so callers must keep the date,
     * time range and res_ampm consistent themselves.
     */
    private String res_date;

    private  String res_time;

    private String res_ampm;

    /**
     * app_uid starts at 0 until set. Its name, av, phone and level companions are declared further
     * down and are null until their setters run.
     */
    private  int app_uid;

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_av() {
        return app_av;
    }

    public void setApp_av(String app_av) {
        this.app_av = app_av;
    }

    public String getApp_phone() {
        return app_phone;
    }

    public void setApp_phone(String app_phone) {
        this.app_phone = app_phone;
    }

    public String getApp_level() {
        return app_level;
    }

    public void setApp_level(String app_level) {
        this.app_level = app_level;
    }

    private String app_name;

    private  String app_av;
    private String  app_phone;
    private  String app_level;

    public String getFac_addr() {
        return fac_addr;
    }

    public void setFac_addr(String fac_addr) {
        this.fac_addr = fac_addr;
    }

    public String getFac_remark() {
        return fac_remark;
    }

    public void setFac_remark(String fac_remark) {
        this.fac_remark = fac_remark;
    }

    public String getLook_name() {
        return look_name;
    }

    public void setLook_name(String look_name) {
        this.look_name = look_name;
    }

    public String getPrepay() {
        return prepay;
    }

    public void setPrepay(String prepay) {
        this.prepay = prepay;
    }

    public String getFac_name() {
        return fac_name;
    }

    public void setFac_name(String fac_name) {
        this.fac_name = fac_name;
    }

    /**
     * The fac_ fields, look_name and prepay are plain strings with no checks applied, and each is
     * null until its setter runs.
     */
    private String fac_name;
    private String fac_addr;

    private  String fac_remark;
    private String look_name;
    /**
     * prepay is kept as text rather than a number, so any arithmetic on it needs parsing by the
     * caller.
     */
    private String prepay;

    private String ser_remark;
    /**
     * task_status carries the numeric state and task_status_desc the text for it. The two are set
     * independently, so a caller that updates one should update the other.
     */
    private  int task_status;

    public int getTask_status() {
        return task_status;
    }

    public String getTask_status_desc() {
        return task_status_desc;
    }

    public void setTask_status(int task_status) {
        this.task_status = task_status;
    }

    public void setTask_status_desc(String task_status_desc) {
        this.task_status_desc = task_status_desc;
    }

    private  String task_status_desc;

    /**
     * 派工人信息
     */

    private int dis_uid;

    public int getDis_uid() {
        return dis_uid;
    }

    public void setDis_uid(int dis_uid) {
        this.dis_uid = dis_uid;
    }

    /**
     * The dispatcher fields follow the app_ group: an int uid starting at 0, and strings for name,
     * phone, av, dis_lvlname and dis_cpname, each null until set.
     */
    private String dis_name;

    private String dis_phone;

    private String dis_av;
    private  String dis_lvlname;
    private  String dis_cpname;

    public String getDis_name() {
        return dis_name;
    }

    public void setDis_name(String dis_name) {
        this.dis_name = dis_name;
    }

    public String getDis_phone() {
        return dis_phone;
    }

    public void setDis_phone(String dis_phone) {
        this.dis_phone = dis_phone;
    }

    public String getDis_av() {
        return dis_av;
    }

    public void setDis_av(String dis_av) {
        this.dis_av = dis_av;
    }

    public String getDis_lvlname() {
        return dis_lvlname;
    }

    public void setDis_lvlname(String dis_lvlname) {
        this.dis_lvlname = dis_lvlname;
    }

    public String getDis_cpname() {
        return dis_cpname;
    }

    public void setDis_cpname(String dis_cpname) {
        this.dis_cpname = dis_cpname;
    }

    public int getIs_pay_ok() {
        return is_pay_ok;
    }

    public void setIs_pay_ok(int is_pay_ok) {
        this.is_pay_ok = is_pay_ok;
    }

    public int getIs_dispatch() {
        return is_dispatch;
    }

    public void setIs_dispatch(int is_dispatch) {
        this.is_dispatch = is_dispatch;
    }

    public int getIs_contract() {
        return is_contract;
    }

    public void setIs_contract(int is_contract) {
        this.is_contract = is_contract;
    }

    /**
     * The three is_ flags are ints, not booleans, so their values are codes set by whoever fills
     * the model, and each is 0 until its setter runs.
     */
    private int is_pay_ok;

    private  int is_dispatch;

    private  int is_contract;

    /**
     * The list is stored and returned as the same reference, so changes made through
     * getEngineer_list show up in this model; it is null until set.
     */
    private List<UserModel> engineer_list;

    /**
     * pic also holds the caller's array directly and is null until setPic runs.
     */
    private  String[] pic;

    public List<UserModel> getEngineer_list() {
        return engineer_list;
    }

    public void setEngineer_list(List<UserModel> engineer_list) {
        this.engineer_list = engineer_list;
    }

    public String getSer_remark() {
        return ser_remark;
    }

    public void setSer_remark(String ser_remark) {
        this.ser_remark = ser_remark;
    }

    public String[] getPic() {
        return pic;
    }

    public void setPic(String[] pic) {
        this.pic = pic;
    }

    @Override
    public String toString() {
        // Prints every field, including the dispatcher and engineer groups. The is_ flags appear
        // inside quotes although they are ints, engineer_list uses the list's own toString, and
        // pic goes through Arrays.toString, which prints null for a missing array.
        return "WorkingServeModel{" +
                "res_task_id=" + res_task_id +
                ", task_numner=" + task_numner +
                ", svr_type_name='" + svr_type_name + '\'' +
                ", dev_object='" + dev_object + '\'' +
                ", res_date='" + res_date + '\'' +
                ", res_time='" + res_time + '\'' +
                ", res_ampm='" + res_ampm + '\'' +
                ", app_uid=" + app_uid +
                ", app_name='" + app_name + '\'' +
                ", app_av='" + app_av + '\'' +
                ", app_phone='" + app_phone + '\'' +
                ", app_level='" + app_level + '\'' +
                ", fac_name='" + fac_name + '\'' +
                ", fac_addr='" + fac_addr + '\'' +
                ", fac_remark='" + fac_remark + '\'' +
                ", look_name='" + look_name + '\'' +
                ", prepay='" + prepay + '\'' +
                ", ser_remark='" + ser_remark + '\'' +
                ", task_status=" + task_status +
                ", task_status_desc='" + task_status_desc + '\'' +
                ", dis_uid=" + dis_uid +
                ", dis_name='" + dis_name + '\'' +
                ", dis_phone='" + dis_phone + '\'' +
                ", dis_av='" + dis_av + '\'' +
                ", dis_lvlname='" + dis_lvlname + '\'' +
                ", dis_cpname='" + dis_cpname + '\'' +
                ", is_dispatch='" + is_dispatch + '\'' +
                ", is_contract='" + is_contract + '\'' +
                ", is_pay_ok='" + is_pay_ok + '\'' +
                ", engineer_list=" + engineer_list +
                ", pic=" + Arrays.toString(pic) +
                '}';
    }
}
