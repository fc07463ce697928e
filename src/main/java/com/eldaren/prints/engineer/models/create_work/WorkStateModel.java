/*
 * Pairs a numeric task_type_status with its display text, as in the sample for code 10.
 */
package com.eldaren.prints.engineer.models.create_work;

import java.io.Serializable;

public class WorkStateModel implements Serializable {

    /**
     * status_desc : 加工完成/发货
     * task_type_status : 10
     */

    private String status_desc;
    /**
     * Same int type as task_type_status in WorkBasicInfo and WorkSetInfo, so values compare
     * directly.
     */
    private int task_type_status;


    public String getStatus_desc() {
        return status_desc;
    }

    public int getTask_type_status() {
        return task_type_status;
    }

    public void setStatus_desc(String status_desc) {
        this.status_desc = status_desc;
    }

    public void setTask_type_status(int task_type_status) {
        this.task_type_status = task_type_status;
    }
}
