/*
 * Carries the settings of one work task in mutable fields with plain getters and setters. It
 * repeats most of WorkBasicInfo but holds need_client instead of is_external and pigeonhole, and
 * adds pic_key beside pic. Nothing is validated or copied, so fields never set stay null or 0.
 */
package com.eldaren.prints.engineer.models.create_work;

import java.io.Serializable;
import java.util.List;

/**
 * current_status is a String, so the sample value 01 keeps its leading zero, which an int field
 * would turn into 1.
 */
public class WorkSetInfo implements Serializable{

    /**
     * current_status : 01
     * fill_forecast_money : 2
     * forecast_money : 456
     * need_client : 1
     * task_business_id : 1
     * task_desc : asdasd
     * task_type_id : 0
     * task_type_name : 部件加工
     * task_type_status : 0
     */

    private String current_status;
    private String customer;
    private int fill_forecast_money;
    /**
     * forecast_money is a long, so an amount above the int limit, such as 3000000000, fits here
     * without wrapping.
     */
    private long forecast_money;
    private int need_client;
    private String predict_time;
    private int task_business_id;
    private String task_desc;
    private int task_type_id;
    private String task_type_name;
    private int task_type_status;
    /**
     * pic and pic_key are two separate lists; nothing here keeps their sizes or orders matched, so
     * callers pairing them by index must ensure that themselves.
     */
    private List<String> pic;
    private List<String> pic_key;

    public String getCurrent_status() {
        return current_status;
    }

    public String getCustomer() {
        return customer;
    }

    public int getFill_forecast_money() {
        return fill_forecast_money;
    }

    public long getForecast_money() {
        return forecast_money;
    }

    /**
     * need_client is a plain int with no range check; the sample shows 1.
     */
    public int getNeed_client() {
        return need_client;
    }

    public List<String> getPic() {
        return pic;
    }

    public List<String> getPic_key() {
        return pic_key;
    }

    public String getPredict_time() {
        return predict_time;
    }

    public int getTask_business_id() {
        return task_business_id;
    }

    public String getTask_desc() {
        return task_desc;
    }

    public int getTask_type_id() {
        return task_type_id;
    }

    public String getTask_type_name() {
        return task_type_name;
    }

    public int getTask_type_status() {
        return task_type_status;
    }

    public void setCurrent_status(String current_status) {
        this.current_status = current_status;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public void setFill_forecast_money(int fill_forecast_money) {
        this.fill_forecast_money = fill_forecast_money;
    }

    public void setForecast_money(long forecast_money) {
        this.forecast_money = forecast_money;
    }

    public void setNeed_client(int need_client) {
        this.need_client = need_client;
    }

    public void setPic(List<String> pic) {
        this.pic = pic;
    }

    /**
     * The list passed in is stored as is, so later changes by the caller show through getPic_key.
     */
    public void setPic_key(List<String> pic_key) {
        this.pic_key = pic_key;
    }

    public void setPredict_time(String predict_time) {
        this.predict_time = predict_time;
    }

    public void setTask_business_id(int task_business_id) {
        this.task_business_id = task_business_id;
    }

    public void setTask_desc(String task_desc) {
        this.task_desc = task_desc;
    }

    public void setTask_type_id(int task_type_id) {
        this.task_type_id = task_type_id;
    }

    public void setTask_type_name(String task_type_name) {
        this.task_type_name = task_type_name;
    }

    public void setTask_type_status(int task_type_status) {
        this.task_type_status = task_type_status;

    }
}
