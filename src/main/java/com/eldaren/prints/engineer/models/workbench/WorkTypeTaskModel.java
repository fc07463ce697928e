/*
 * Serializable record of one task entry. Unlike the integer code in TaskTypeModel, task_type here
 * is a text label. The record also holds a description, an integer task id, a sequence number, a
 * factory_is_temp flag, and strings for the last status update time and the customer. Every field
 * is a plain value set and read through accessors, with no checks.
 */
package com.eldaren.prints.engineer.models.workbench;

import java.io.Serializable;

public class WorkTypeTaskModel  implements Serializable{

    /**
     * task_type : 受理
     * factory_is_temp : 2
     * task_id : 11
     * seq : 1
     */

    private String task_type;
    private String task_desc;
    private int factory_is_temp;
    private int task_id;
    /**
     * Kept as the received string, with no parsing or format check in this class.
     */
    private String status_update_time;
    /**
     * The capital C in this field name is matched by getTask_Customer and setTask_Customer.
     */
    private String task_Customer;
    /**
     * Stored as given. This class does no ordering or uniqueness check on it.
     */
    private int seq;

    public int getFactory_is_temp() {
        return factory_is_temp;
    }

    public int getSeq() {
        return seq;
    }

    public String getStatus_update_time() {
        return status_update_time;
    }

    public String getTask_Customer() {
        return task_Customer;
    }

    public String getTask_desc() {
        return task_desc;
    }

    public int getTask_id() {
        return task_id;
    }

    public String getTask_type() {
        return task_type;
    }

    public void setFactory_is_temp(int factory_is_temp) {
        this.factory_is_temp = factory_is_temp;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setStatus_update_time(String status_update_time) {
        this.status_update_time = status_update_time;
    }

    public void setTask_Customer(String task_Customer) {
        this.task_Customer = task_Customer;
    }

    public void setTask_desc(String task_desc) {
        this.task_desc = task_desc;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public void setTask_type(String task_type) {
        this.task_type = task_type;
    }
}
