/*
 * A serializable record for one service booking that collects the task ids and status, the
 * applicant, the factory, the dispatcher and the assigned engineers, plus pictures and device
 * lists. Each field is written and read back unchanged through its own setter and getter, so the
 * object holds whatever values the caller put in. Only hasDispatchQual derives a value, from
 * is_dispatch, and toString joins the fields into one debug line.
 */
package com.eldaren.prints.engineer.models;

import com.eldaren.prints.engineer.models.booking.BookingMachineTypeBrandModel;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class WorkingServeModel implements Serializable {

    /**
     * These codes are the values task_status is compared against. The class itself never checks
     * them, and setTask_status accepts any int.
     */
    public static final int TASK_STATUS_REJECT     = 1;
    public static final int TASK_STATUS_ENSURE     = 2;
    public static final int TASK_STATUS_WORKING    = 3;
    public static final int TASK_STATUS_FINISHED   = 4;
    /**
     * WAIT is 0, the default of an int field, so a freshly built instance with no status set reads
     * as TASK_STATUS_WAIT.
     */
    public static final int TASK_STATUS_WAIT       = 0;

    /**
     * 获取历史预约
     */
    public static final int T_GET_BOOKING_HISTORY = 1;
    /**
     * 获取未完结预约
     */
    public static final int T_GET_BOOKING_UNCOMPLETE = 2;

    /**
     * The int fields here default to 0 when no value is supplied, so a 0 res_task_id or app_uid
     * cannot be told apart from one that was never set.
     */
    private int    seq;
    private int    res_task_id;
    private String svr_type_name;
    private String dt_mf_name;
    private String res_time;
    private int    app_uid;
    private String app_name;
    private String app_av;
    private String app_phone;
    private String fac_name;
    private String fac_addr;
    private String fac_remark;
    private String ser_remark;
    /**
     * task_status and task_status_desc are independent fields. Setting one does not update the
     * other, so a caller changing the status must also set the matching description.
     */
    private int    task_status;
    private String task_status_desc;

    //派单人相关
    private int    dis_uid;
    /**
     * The dis_* fields describe the dispatcher, separately from the applicant's app_* fields
     * above.
     */
    private String dis_name;
    private String dis_phone;
    private String dis_av;
    private String dis_lvlname;
    private String dis_cpname;

    private String              res_app;
    /**
     * The setter stores this list reference and the getter returns the same reference without
     * copying, so changes made through either end show up in this model.
     */
    private List<UserModel> engineer_list;
    /**
     * This array is shared by reference in the same way: editing an element of the array returned
     * by getPic changes this model's pictures.
     */
    private String[]            pic;
    private String              ctime;
    /**
     * The booking's device entries are kept separately from dev_number and reservation_number, and
     * nothing here keeps those counts in step with this list's size.
     */
    private List<BookingMachineTypeBrandModel> dev_mf_list;
    private int                 dev_number;
    /**
     * Because is_dispatch is an int rather than a boolean, it is read through hasDispatchQual.
     */
    private int                 reservation_number;
    //是否拥有派单权限
    private int is_dispatch;

    public String getApp_av() {
        return app_av;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getApp_phone() {
        return app_phone;
    }

    public int getApp_uid() {
        return app_uid;
    }

    public String getCtime() {
        return ctime;
    }

    public List<BookingMachineTypeBrandModel> getDev_mf_list() {
        return dev_mf_list;
    }

    public int getDev_number() {
        return dev_number;
    }

    public String getDis_av() {
        return dis_av;
    }

    public String getDis_cpname() {
        return dis_cpname;
    }

    public String getDis_lvlname() {
        return dis_lvlname;
    }

    public String getDis_name() {
        return dis_name;
    }

    public String getDis_phone() {
        return dis_phone;
    }

    public int getDis_uid() {
        return dis_uid;
    }

    public String getDt_mf_name() {
        return dt_mf_name;
    }

    public List<UserModel> getEngineer_list() {
        return engineer_list;
    }

    public String getFac_addr() {
        return fac_addr;
    }

    public String getFac_name() {
        return fac_name;
    }

    public String getFac_remark() {
        return fac_remark;
    }

    /**
     * Returns the stored array itself, or null if it was never set.
     */
    public String[] getPic() {
        return pic;
    }

    public String getRes_app() {
        return res_app;
    }

    public int getRes_task_id() {
        return res_task_id;
    }

    public String getRes_time() {
        return res_time;
    }

    public int getReservation_number() {
        return reservation_number;
    }

    public int getSeq() {
        return seq;
    }

    public String getSer_remark() {
        return ser_remark;
    }

    public String getSvr_type_name() {
        return svr_type_name;
    }

    public int getTask_status() {
        return task_status;
    }

    public String getTask_status_desc() {
        return task_status_desc;
    }

    public void setApp_av(String app_av) {
        this.app_av = app_av;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setApp_phone(String app_phone) {
        this.app_phone = app_phone;
    }

    public void setApp_uid(int app_uid) {
        this.app_uid = app_uid;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setDev_mf_list(List<BookingMachineTypeBrandModel> dev_mf_list) {
        this.dev_mf_list = dev_mf_list;
    }

    public void setDev_number(int dev_number) {
        this.dev_number = dev_number;
    }

    public void setDis_av(String dis_av) {
        this.dis_av = dis_av;
    }

    public void setDis_cpname(String dis_cpname) {
        this.dis_cpname = dis_cpname;
    }

    public void setDis_lvlname(String dis_lvlname) {
        this.dis_lvlname = dis_lvlname;
    }

    public void setDis_name(String dis_name) {
        this.dis_name = dis_name;
    }

    public void setDis_phone(String dis_phone) {
        this.dis_phone = dis_phone;
    }

    public void setDis_uid(int dis_uid) {
        this.dis_uid = dis_uid;
    }

    public void setDt_mf_name(String dt_mf_name) {
        this.dt_mf_name = dt_mf_name;
    }

    public void setEngineer_list(List<UserModel> engineer_list) {
        this.engineer_list = engineer_list;
    }

    public void setFac_addr(String fac_addr) {
        this.fac_addr = fac_addr;
    }

    public void setFac_name(String fac_name) {
        this.fac_name = fac_name;
    }

    public void setFac_remark(String fac_remark) {
        this.fac_remark = fac_remark;
    }

    public void setPic(String[] pic) {
        this.pic = pic;
    }

    public void setRes_app(String res_app) {
        this.res_app = res_app;
    }

    public void setRes_task_id(int res_task_id) {
        this.res_task_id = res_task_id;
    }

    public void setRes_time(String res_time) {
        this.res_time = res_time;
    }

    public void setReservation_number(int reservation_number) {
        this.reservation_number = reservation_number;
    }

    public int getIs_dispatch() {
        return is_dispatch;
    }

    public void setIs_dispatch(int is_dispatch) {
        this.is_dispatch = is_dispatch;
    }

    /**
     * 判断用户是否有派单权限
     */
    public boolean hasDispatchQual(){
        // Only the exact value 1 grants permission. For example, 0, 2 and -1 all return false, as
        // does the default 0 when the field is never set.
        return is_dispatch == 1;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setSer_remark(String ser_remark) {
        this.ser_remark = ser_remark;
    }

    public void setSvr_type_name(String svr_type_name) {
        this.svr_type_name = svr_type_name;
    }

    public void setTask_status(int task_status) {
        this.task_status = task_status;
    }

    public void setTask_status_desc(String task_status_desc) {
        this.task_status_desc = task_status_desc;
    }

    @Override
    public String toString() {
        return "WorkingServeModel{" +
                "seq=" + seq +
                ", res_task_id=" + res_task_id +
                ", svr_type_name='" + svr_type_name + '\'' +
                ", dt_mf_name='" + dt_mf_name + '\'' +
                ", res_time='" + res_time + '\'' +
                ", app_uid=" + app_uid +
                ", app_name='" + app_name + '\'' +
                ", app_av='" + app_av + '\'' +
                ", app_phone='" + app_phone + '\'' +
                ", fac_name='" + fac_name + '\'' +
                ", fac_addr='" + fac_addr + '\'' +
                ", fac_remark='" + fac_remark + '\'' +
                ", ser_remark='" + ser_remark + '\'' +
                ", task_status=" + task_status +
                ", task_status_desc='" + task_status_desc + '\'' +
                ", dis_uid=" + dis_uid +
                ", dis_name='" + dis_name + '\'' +
                ", dis_phone='" + dis_phone + '\'' +
                ", dis_av='" + dis_av + '\'' +
                ", dis_lvlname='" + dis_lvlname + '\'' +
                ", dis_cpname='" + dis_cpname + '\'' +
                ", res_app='" + res_app + '\'' +
                ", engineer_list=" + engineer_list +
                ", pic=" + Arrays.toString(pic) +
                ", ctime='" + ctime + '\'' +
                ", dev_mf_list=" + dev_mf_list +
                ", dev_number=" + dev_number +
                ", reservation_number=" + reservation_number +
                '}';
    }
}
