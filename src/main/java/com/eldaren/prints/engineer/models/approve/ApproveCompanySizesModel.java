/*
 * A serializable pair that links a company-scale id to its description text, each passed through a
 * plain getter and setter.
 */
package com.eldaren.prints.engineer.models.approve;

import java.io.Serializable;

public class ApproveCompanySizesModel implements Serializable{

    /**
     * 公司规模描述
     */
    private String csale_desc;

    /**
     * 公司规模身份id
     */
    private int scale_id;

    public String getCsale_desc() {
        return csale_desc;
    }

    public int getScale_id() {
        return scale_id;
    }

    public void setCsale_desc(String csale_desc) {
        this.csale_desc = csale_desc;
    }

    public void setScale_id(int scale_id) {
        this.scale_id = scale_id;
    }
}
