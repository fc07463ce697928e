/*
 * Holds one promotion attached to a goods item: its kind, amount, text and icon, with plain
 * accessors and a toString listing all four fields.
 */
package com.eldaren.prints.engineer.models.mall;

import java.io.Serializable;

public class ActionModel implements Serializable{

    /**
     * An act_type never set reads 0, which equals T_CHUXIAO.
     */
    public static final int T_CHUXIAO = 0;
    public static final int T_ZHEKOU = 1;

    /**
     * act_type  0 厂家促销 1 平台折扣
     */
    private int act_type;
    /**
     * act_price 优惠 元数量 或 折扣百分比
     */
    private float act_price;
    /**
     * act_desc 活动描述 如：白银会员xxx元
     */
    private String act_desc;
    /**
     * act_icon 活动图标
     */
    private int act_icon;

    public String getAct_desc() {
        return act_desc;
    }

    public int getAct_icon() {
        return act_icon;
    }

    public float getAct_price() {
        return act_price;
    }

    public int getAct_type() {
        return act_type;
    }

    public void setAct_desc(String act_desc) {
        this.act_desc = act_desc;
    }

    public void setAct_icon(int act_icon) {
        this.act_icon = act_icon;
    }

    /**
     * act_price is a float, so values such as 0.1 are held only to about seven significant digits.
     */
    public void setAct_price(float act_price) {
        this.act_price = act_price;
    }

    public void setAct_type(int act_type) {
        this.act_type = act_type;
    }

    /**
     * act_desc is printed inside single quotes and shows as 'null' when unset.
     */
    @Override
    public String toString() {
        return "ActionModel{" +
                "act_type=" + act_type +
                ", act_price=" + act_price +
                ", act_desc='" + act_desc + '\'' +
                ", act_icon=" + act_icon +
                '}';
    }
}
