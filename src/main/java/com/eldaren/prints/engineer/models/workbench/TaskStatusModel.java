/*
 * Serializable status of a case: num, a status code compared against STATUS_PROCEED and
 * STATUS_FINISHED, a task-type status code, a description text and a colour string.
 */
package com.eldaren.prints.engineer.models.workbench;

import java.io.Serializable;

public class TaskStatusModel implements Serializable {
    /**
     * num : 13312
     * status : 1
     * task_type_status : 1
     */

    /**
     * 案件未完成
     */
    public static final int STATUS_PROCEED = 0;
    /**
     * 案件流程走完,已结算
     */
    public static final int STATUS_FINISHED = 1;


    private int num;
    /**
     * Read and written through getTask_status_title and setTask_status_title, whose names differ
     * from this field's name.
     */
    private String status_desc;
    private int status;
    private int task_type_status;
    /**
     * Kept as the raw string. Nothing here parses or checks the colour format.
     */
    private String colour;


    public String getColour() {
        return colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }


    public int getNum() {
        return num;
    }

    public int getStatus() {
        return status;
    }

    public String getTask_status_title() {
        return status_desc;
    }

    public int getTask_type_status() {
        return task_type_status;
    }

    public void setNum(int num) {

        this.num = num;
    }

    public void setStatus(int status) {

        this.status = status;
    }

    public void setTask_status_title(String status_desc) {
        this.status_desc = status_desc;
    }

    public void setTask_type_status(int task_type_status) {

        this.task_type_status = task_type_status;
    }
}
