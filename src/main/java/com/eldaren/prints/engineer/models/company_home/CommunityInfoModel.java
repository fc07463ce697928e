/*
 * Holds a community's details: ids, name, owning company, counts, introduction, privacy flag,
 * gtype, and lists of speakers and admins as UserModel. The Javadoc above the fields shows sample
 * data using these field names. isPrivate compares the privacy flag with TYPE_PRIVATE, so the
 * constants and the stored flag must use the same numbers.
 */
package com.eldaren.prints.engineer.models.company_home;

import com.eldaren.prints.engineer.models.UserModel;

import java.io.Serializable;
import java.util.List;

public class CommunityInfoModel implements Serializable {
    /**
     * Only TYPE_PRIVATE is tested, in isPrivate. TYPE_PUBLIC names the 0 value and is not read in
     * this class.
     */
    public static final int TYPE_PUBLIC = 0;//0:公开粉丝圈
    public static final int TYPE_PRIVATE = 1;//1:私密粉丝圈

    /**
     * id : 1
     * gid : 1
     * name : 测试圈子一
     * company_id : 1
     * company_name : 测试公司1
     * speaker_list : [{"company":"测试1","uid":2,"av":"xxx","name":"张三","level":1,"levelname":"铂金级认证","alias":"测试1"}]
     * admin_list : [{"company":"测试1","uid":2,"av":"xxx","name":"张三","level":1,"levelname":"铂金级认证","alias":"测试1"}]
     * member_num : 1000
     * theme_num : 10
     * introduction : 我是简介
     * is_private : 1
     * gtype : 0
     */

    private int id;
    private int gid;
    private String name;
    private int company_id;
    private String company_name;
    private int member_num;
    private int theme_num;
    private String introduction;
    private int is_private;//0:公开粉丝圈;1:私密粉丝圈
    /**
     * gtype is stored as an int with no boolean helper, so its 0/1 meaning is given only by its
     * comment.
     */
    private int gtype;//是否是该公司第一个业务组的粉丝圈 0:否 1:是

    /**
     * Both lists hold whatever List the setter receives and return that same list. They stay null
     * until set.
     */
    private List<UserModel> speaker_list;//发言人列表
    private List<UserModel> admin_list;//管理员列表

    public int getId() {
        return id;
    }

    public int getGid() {
        return gid;
    }

    public String getName() {
        return name;
    }

    public int getCompany_id() {
        return company_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public int getMember_num() {
        return member_num;
    }

    public int getTheme_num() {
        return theme_num;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getIs_private() {
        return is_private;
    }

    public int getGtype() {
        return gtype;
    }

    public List<UserModel> getSpeaker_list() {
        return speaker_list;
    }

    public List<UserModel> getAdmin_list() {
        return admin_list;
    }

    //是否是私密圈
    public boolean isPrivate() {
        // A value of 1 gives true. A value of 0, or any other number such as 2, gives false.
        return is_private == TYPE_PRIVATE;
    }

    public void setAdmin_list(List<UserModel> admin_list) {
        this.admin_list = admin_list;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public void setGtype(int gtype) {
        this.gtype = gtype;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIs_private(int is_private) {
        this.is_private = is_private;
    }

    public void setMember_num(int member_num) {
        this.member_num = member_num;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSpeaker_list(List<UserModel> speaker_list) {
        this.speaker_list = speaker_list;
    }

    public void setTheme_num(int theme_num) {
        this.theme_num = theme_num;
    }

}
