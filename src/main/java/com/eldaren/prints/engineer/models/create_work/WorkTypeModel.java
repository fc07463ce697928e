/*
 * Describes one kind of work task: its number, name and three int flags, each set and read without
 * checks.
 */
package com.eldaren.prints.engineer.models.create_work;

import java.io.Serializable;

public class WorkTypeModel implements Serializable{
    /**
     * fill_forecast_money : 1
     * is_external : 0
     * need_client : 0
     * task_type : 0
     * task_type_name : 部件加工
     */

    private int fill_forecast_money;
    /**
     * The flags are ints rather than booleans; the sample shows 0 and 1, but any int is accepted.
     */
    private int is_external;
    private int need_client;
    /**
     * The type number lives in task_type here, while WorkBasicInfo and WorkSetInfo name their int
     * field beside task_type_name task_type_id.
     */
    private int task_type;
    private String task_type_name;

    public int getFill_forecast_money() {
        return fill_forecast_money;
    }

    public int getIs_external() {
        return is_external;
    }

    public int getNeed_client() {
        return need_client;
    }

    public int getTask_type() {
        return task_type;
    }

    public String getTask_type_name() {
        return task_type_name;
    }

    public void setFill_forecast_money(int fill_forecast_money) {
        this.fill_forecast_money = fill_forecast_money;
    }

    public void setIs_external(int is_external) {
        this.is_external = is_external;
    }

    public void setNeed_client(int need_client) {
        this.need_client = need_client;
    }

    public void setTask_type(int task_type) {
        this.task_type = task_type;
    }

    public void setTask_type_name(String task_type_name) {
        this.task_type_name = task_type_name;
    }
}
