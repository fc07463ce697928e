/*
 * Holds one group's id, its team id, an added flag and its engineer list as UserModel objects. The
 * getters and setters are declared before the fields they use.
 */
package com.eldaren.prints.engineer.models.company_home;

import com.eldaren.prints.engineer.models.UserModel;

import java.io.Serializable;
import java.util.List;

public class BusinessGroupModel implements Serializable {
    public int getAdded() {
        return added;
    }

    public List<UserModel> getEngineer_list() {
        return engineer_list;
    }

    /**
     * added is a plain int, and unlike BBSChatInfoModel's flags there is no boolean view of it.
     */
    public void setAdded(int added) {
        this.added = added;
    }

    public void setEngineer_list(List<UserModel> engineer_list) {
        this.engineer_list = engineer_list;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public int getTeam_id() {
        return team_id;
    }

    public void setTeam_id(int team_id) {
        this.team_id = team_id;
    }

    /**
     * group_id and team_id have separate setters, and nothing here keeps the two in step.
     */
    private int group_id;//业务组ID
    private int team_id;//团队id/业务组id
    private int added;//是否已经添加
    private List<UserModel> engineer_list;//工程师列表
}
