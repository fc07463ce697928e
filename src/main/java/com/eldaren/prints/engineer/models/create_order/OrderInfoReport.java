/*
 * Holds date, time and timestatus strings, an is_post int, a post_time string and a list of
 * reason_name strings, each stored as given.
 */
package com.eldaren.prints.engineer.models.create_order;

import java.util.List;

public class OrderInfoReport {

    private String date;
    private String time;
    private String timestatus;
    /**
     * is_post is a plain int rather than a boolean, so any value can be stored; it reads 0 when
     * unset.
     */
    private int is_post;
    private String post_time;
    /**
     * Null until set; the setter keeps the caller's list, so later edits to that list show through
     * getReason_name.
     */
    private List<String> reason_name;

    public String getDate() {
        return date;
    }

    public int getIs_post() {
        return is_post;
    }

    public String getPost_time() {
        return post_time;
    }

    public List<String> getReason_name() {
        return reason_name;
    }

    public String getTime() {
        return time;
    }

    public String getTimestatus() {
        return timestatus;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIs_post(int is_post) {
        this.is_post = is_post;
    }

    public void setPost_time(String post_time) {
        this.post_time = post_time;
    }

    public void setReason_name(List<String> reason_name) {
        this.reason_name = reason_name;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimestatus(String timestatus) {
        this.timestatus = timestatus;
    }

}
