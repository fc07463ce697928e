/*
 * Carries a chat group's name, member and theme counts, three int flags, and its admin and member
 * lists of UserModel. Each flag can be read two ways: raw through getIs_private,
 * getCommunity_admin and getImportant, or as a boolean through isPrivate, isAdmin and isImportant.
 * Each boolean test is true only for exactly 1.
 */
package com.eldaren.prints.engineer.models.company_home;

import com.eldaren.prints.engineer.models.UserModel;

import java.io.Serializable;
import java.util.List;

public class BBSChatInfoModel implements Serializable {

    private String name;
    private int member_num;
    private int is_private;
    private int community_admin;
    private int important;
    private int theme_num;
    private List<UserModel> admin_list;
    private List<UserModel> member_list;

    public String getName() {
        return name;
    }

    public int getMember_num() {
        return member_num;
    }

    /**
     * Only 1 counts as private. A value of 0 or 2, or an unset field (which defaults to 0), gives
     * false.
     */
    public boolean isPrivate() {
        return is_private == 1;
    }

    public int getCommunity_admin() {
        return community_admin;
    }

    /**
     * True only when community_admin is 1. The raw number stays available through
     * getCommunity_admin.
     */
    public boolean isAdmin() {
        return community_admin == 1;
    }

    public int getImportant() {
        return important;
    }

    /**
     * A value such as 2 gives false here, although getImportant still returns 2.
     */
    public boolean isImportant() {
        return important == 1;
    }

    public int getTheme_num() {
        return theme_num;
    }

    public List<UserModel> getAdmin_list() {
        return admin_list;
    }

    public List<UserModel> getMember_list() {
        return member_list;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMember_num(int member_num) {
        this.member_num = member_num;
    }

    public int getIs_private() {
        return is_private;
    }


    public void setIs_private(int is_private) {
        this.is_private = is_private;
    }

    public void setCommunity_admin(int community_admin) {
        this.community_admin = community_admin;
    }


    public void setImportant(int important) {
        this.important = important;
    }

    public void setTheme_num(int theme_num) {
        this.theme_num = theme_num;
    }

    public void setAdmin_list(List<UserModel> admin_list) {
        this.admin_list = admin_list;
    }

    public void setMember_list(List<UserModel> member_list) {
        this.member_list = member_list;
    }
}
