/*
 * Holds the basic details of one work task as plain mutable fields, read and written only through
 * getters and setters that copy nothing and check nothing. Field names follow the keys in the
 * sample below, with customer, predict_time and pic added, so a value never set stays null or 0.
 * Being Serializable, an instance can be passed on as one object as long as the list placed in pic
 * is serializable too.
 */
package com.eldaren.prints.engineer.models.create_work;

import java.io.Serializable;
import java.util.List;

public class WorkBasicInfo implements Serializable {

    /**
     * current_status : 0
     * fill_forecast_money : 2
     * forecast_money : 123
     * is_external : 0
     * pigeonhole : 2333
     * task_business_id : 1
     * task_desc : XXXXXXXXXXXXXXXXXXXXX
     * task_type_id : 0
     * task_type_name : 部件加工
     * task_type_status : 0
     */

    private String current_status;
    private String customer;
    private int fill_forecast_money;
    /**
     * forecast_money is a long while fill_forecast_money is an int; the two are stored separately
     * and nothing here derives one from the other.
     */
    private long forecast_money;
    private int is_external;
    private int pigeonhole;
    private String predict_time;
    private int task_business_id;
    private String task_desc;
    private int task_type_id;
    private String task_type_name;
    private int task_type_status;
    /**
     * setPic stores the caller's list and getPic hands back that same list, so adding to it later
     * also changes what this object holds.
     */
    private List<String> pic;


    /**
     * Each getter returns the field as stored: null for a String or list never set, 0 for an int
     * or long.
     */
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

    public int getIs_external() {
        return is_external;
    }

    public List<String> getPic() {
        return pic;
    }

    public int getPigeonhole() {
        return pigeonhole;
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

    public void setIs_external(int is_external) {
        this.is_external = is_external;
    }

    public void setPic(List<String> pic) {
        this.pic = pic;
    }

    public void setPigeonhole(int pigeonhole) {
        this.pigeonhole = pigeonhole;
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
