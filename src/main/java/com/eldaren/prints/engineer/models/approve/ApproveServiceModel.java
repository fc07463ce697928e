package com.eldaren.prints.engineer.models.approve;

/**
 * One company-name suggestion shown while the user types the company name during approval.
 */
public class ApproveServiceModel {

    /**
     * 公司名称
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
