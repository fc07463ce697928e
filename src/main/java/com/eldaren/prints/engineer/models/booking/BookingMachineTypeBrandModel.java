/*
 * Pairs one device category with its list of brand names, so a picker can show the brands for the
 * chosen category.
 */
package com.eldaren.prints.engineer.models.booking;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 预约设备的品牌 和类型
 */
public class BookingMachineTypeBrandModel implements Serializable{


    /**
     * "dev_object":"打印机",
     "dev_list":["惠普","佳能","爱普生","兄弟"]
     */
    private  String dev_object;
    private String[] dev_list;

    /**
     * Returns the stored array itself, so changing an element also changes this model.
     */
    public String[] getDev_list() {
        return dev_list;
    }

    public String getDev_object() {
        return dev_object;
    }

    public void setDev_list(String[] dev_list) {
        this.dev_list = dev_list;
    }

    public void setDev_object(String dev_object) {
        this.dev_object = dev_object;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the brands as a bracketed, comma-separated list, and prints null
        // when no list has been set.
        return "BookingMachineTypeBrandModel{" +
                "dev_object='" + dev_object + '\'' +
                ", dev_list=" + Arrays.toString(dev_list) +
                '}';
    }
}
