/*
 * Holds a group's id, name, gid, total count, joined flag, gtype and a list of avatar strings,
 * with a getter and setter for each. It implements Parcelable through a Parcel constructor, a
 * CREATOR field and writeToParcel.
 */
package com.eldaren.prints.engineer.models.company_home;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CommunityModel implements Parcelable {

    /**
     * id : 906
     * name : jjh
     * gid : 538
     * av_list : []
     * total_num : 0
     * in_community : 0
     */

    private int id;
    private String name;//业务组名字
    private int gid;//团队id/主体id
    private int total_num;//业务组总人数
    private int in_community;//是否已加入业务组(1是,0否)
    private int gtype;
    /**
     * av_list is stored and returned by reference, not copied.
     */
    private List<String> av_list;

    protected CommunityModel(Parcel in) {
    }

    /**
     * CREATOR is the field Android looks up to rebuild instances. createFromParcel calls the
     * Parcel constructor. newArray returns an array of nulls of the given size, e.g. size 3 gives
     * three null slots.
     */
    public static final Creator<CommunityModel> CREATOR = new Creator<CommunityModel>() {
        @Override
        public CommunityModel createFromParcel(Parcel in) {
            return new CommunityModel(in);
        }

        @Override
        public CommunityModel[] newArray(int size) {
            return new CommunityModel[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getGid() {
        return gid;
    }

    public int getTotal_num() {
        return total_num;
    }

    public int getIn_community() {
        return in_community;
    }

    public void setIn_community(int in_community) {
        this.in_community = in_community;
    }

    public List<String> getAv_list() {
        return av_list;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAv_list(List<String> av_list) {
        this.av_list = av_list;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public void setGtype(int gtype) {
        this.gtype = gtype;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public int getGtype() {
        return gtype;
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcel holds no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
