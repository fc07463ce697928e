/*
 * Holds one department record (its name, number, its own id and a parent id) as a Serializable
 * bean with plain getters, setters and a toString for logging. The parent_id links one department
 * to another department by id.
 */
package com.eldaren.prints.engineer.models.organization;

import java.io.Serializable;

public class DepartmentModel implements Serializable {
    private String name;
    private int num;
    /**
     * The int parent id holds 0 until set, so an unset parent cannot be told apart from a parent
     * whose id is 0.
     */
    private int parent_id;
    private int department_id;

    public int getDepartment_id() {
        return department_id;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setDepartment_id(int department_id) {
        this.department_id = department_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    @Override
    public String toString() {
        return "DepartmentModel{" +
                "name='" + name + '\'' +
                ", num='" + num + '\'' +
                ", parent_id='" + parent_id + '\'' +
                ", department_id='" + department_id +
                '}';
    }
}
