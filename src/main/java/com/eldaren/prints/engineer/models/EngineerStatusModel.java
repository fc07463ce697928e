/*
 * Serializable read-only record of one engineer's reply to a dispatch, with a static helper that
 * maps a status value to a background image resource.
 */
package com.eldaren.prints.engineer.models;

import com.eldaren.prints.engineer.R;

import java.io.Serializable;

/**
 * 附近工程师对派单的响应状态
 */
public class EngineerStatusModel implements Serializable {

    /**
     * 状态标签的背景：已响应（status大于0）用完成的底色，未响应用未完成的底色
     */
    public static int getStatusBgResId(int status) {
        // Any positive status, such as 1 or 3, picks the finish image, and 0 or a negative value
        // picks the unfinish one. reject is not consulted.
        return status > 0 ? R.mipmap.bg_status_finish : R.mipmap.bg_status_unfinish;
    }

    private int id;
    private String name;
    private String avatar;
    private String phone;
    private int status;
    private String statdesc; //状态文字
    private int reject; //1表示已拒绝

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public int getStatus() {
        return status;
    }

    public String getStatdesc() {
        return statdesc;
    }

    public int getReject() {
        return reject;
    }
}
