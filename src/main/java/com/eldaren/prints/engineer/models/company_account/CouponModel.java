package com.eldaren.prints.engineer.models.company_account;

/**
 * Coupon type picked for a handsel: its type code and the name shown for it.
 */
public class CouponModel {

    private int type;
    private String name;

    public CouponModel(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }
}
