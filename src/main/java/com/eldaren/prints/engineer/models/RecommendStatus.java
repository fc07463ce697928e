/*
 * Serializable record of one accessory recommendation status with its code, title and count; with
 * no setters, the fields stay 0 and null unless filled by reflection.
 */
package com.eldaren.prints.engineer.models;

import java.io.Serializable;

/**
 * 配件推荐状态及数量
 */
public class RecommendStatus implements Serializable {

    private int recommend_status;
    private String recommend_status_title;
    private int num;

    public int getRecommend_status() {
        return recommend_status;
    }

    public String getRecommend_status_title() {
        return recommend_status_title;
    }

    public int getNum() {
        return num;
    }
}
