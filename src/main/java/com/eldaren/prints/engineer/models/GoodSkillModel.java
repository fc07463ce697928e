/*
 * Serializable read-only pair of dev and pro strings, null until filled by deserialization.
 */
package com.eldaren.prints.engineer.models;

import java.io.Serializable;

/**
 * 擅长技能：设备和产品
 */
public class GoodSkillModel implements Serializable {

    private String dev;
    private String pro;

    public String getDev() {
        return dev;
    }

    public String getPro() {
        return pro;
    }
}
