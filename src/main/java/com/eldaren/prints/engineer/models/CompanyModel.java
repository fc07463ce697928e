/*
 * Serializable id and name with getters only; with no setters, both stay 0 and null unless filled
 * by deserialization.
 */
package com.eldaren.prints.engineer.models;

import java.io.Serializable;

/**
 * 企业
 */
public class CompanyModel implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
