package com.eldaren.prints.engineer.models.create_order;

import java.io.Serializable;
import java.util.List;

/**
 * The assign_info part of an order: who assigned it, when, and the engineers on it.
 */
public class OrderInfoAssign implements Serializable {

    /**
     * assign_name : 张三
     * date : 2017-01-01
     * time : 10:00
     * engineer_list : [{"uid":1,"name":"李四","av":"","phone":"","status":2,"is_own":1}]
     */

    private String assign_name;
    private String date;
    private String time;
    /**
     * Stays null when the order has no engineer list.
     */
    private List<EngineerListBean> engineer_list;

    public String getAssign_name() {
        return assign_name;
    }

    public String getDate() {
        return date;
    }

    public List<EngineerListBean> getEngineer_list() {
        return engineer_list;
    }

    public String getTime() {
        return time;
    }

    public static class EngineerListBean implements Serializable {

        private int uid;
        private String name;
        private String av;
        private String phone;
        /**
         * The engineer's step on the order; the adapter tags 2 and 3 and shows the call button
         * from 4 on (except 8).
         */
        private int status;
        /**
         * 1 marks the current user's own entry; reads 0 when unset.
         */
        private int is_own;

        public String getAv() {
            return av;
        }

        public int getIs_own() {
            return is_own;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public int getStatus() {
            return status;
        }

        public int getUid() {
            return uid;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
