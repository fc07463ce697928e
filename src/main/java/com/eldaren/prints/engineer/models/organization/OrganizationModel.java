/*
 * Describes one level of an organization tree: the department's name and number, the
 * DepartmentModel entries one level below it, and the UserModel engineers in it. Both lists are
 * stored and returned as given, so callers share the same list objects. Each list stays null until
 * its setter runs.
 */
package com.eldaren.prints.engineer.models.organization;

import com.eldaren.prints.engineer.models.UserModel;

import java.io.Serializable;
import java.util.List;

public class OrganizationModel implements Serializable {
    private String department_name;
    private int department_num;
    /**
     * Each entry carries its own department_id and parent_id, so the parent link lives in the
     * child records and not in this object.
     */
    private List<DepartmentModel> subordinate_list;
    private List<UserModel> engineer_list;

    public String getDepartment_name() {
        return department_name;
    }

    public int getDepartment_num() {
        return department_num;
    }

    public List<UserModel> getEngineer_list() {
        return engineer_list;
    }

    public List<DepartmentModel> getSubordinate_list() {
        return subordinate_list;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public void setDepartment_num(int department_num) {
        this.department_num = department_num;
    }

    public void setEngineer_list(List<UserModel> engineer_list) {
        this.engineer_list = engineer_list;
    }

    public void setSubordinate_list(List<DepartmentModel> subordinate_list) {
        this.subordinate_list = subordinate_list;
    }

    /**
     * Both lists are printed through List.toString, so every DepartmentModel and UserModel entry
     * is printed and the output grows with the lists.
     */
    @Override
    public String toString() {
        return "OrganizationModel{" +
                "department_name='" + department_name + '\'' +
                ", department_num='" + department_num + '\'' +
                ", subordinate_list='" + subordinate_list + '\'' +
                ", engineer_list='" + engineer_list +
                '}';
    }
}
