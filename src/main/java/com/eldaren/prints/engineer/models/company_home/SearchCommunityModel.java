/*
 * Holds one community search result: its id, name, member count, joined flag and list of avatar
 * strings. The Javadoc shows sample values for these fields. Each field has a plain getter and
 * setter, and av_list is stored and returned as the same list reference.
 */
package com.eldaren.prints.engineer.models.company_home;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索圈子model
 */
public class SearchCommunityModel implements Serializable {
    /**
     * community_id : 811
     * name : 测试圈子666
     * num : 56
     * av_list : ["","","","","","","","",""]
     * in_community : 0
     */

    private int community_id;
    private String name;//圈子名字
    private int num;//圈子人数
    /**
     * in_community has no comment or boolean helper, so it is kept and returned as a raw int.
     */
    private int in_community;
    private List<String> av_list;//头像数组

    public int getCommunity_id() {
        return community_id;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public int getIn_community() {
        return in_community;
    }

    public List<String> getAv_list() {
        return av_list;
    }

    public void setCommunity_id(int community_id) {
        this.community_id = community_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setIn_community(int in_community) {
        this.in_community = in_community;
    }

    public void setAv_list(List<String> av_list) {
        this.av_list = av_list;
    }
}
