/*
 * Holds one theme: id, name, start, end and creation times, introduction, a speaker name string,
 * an essence count and an is_present flag. The times are plain strings, not parsed dates, so no
 * parsing or validation happens in this class. Each field has a plain getter and setter.
 */
package com.eldaren.prints.engineer.models.company_home;

import java.io.Serializable;

public class ThemeAllModel implements Serializable {

    /**
     * id : 1
     * name : 主题测试一
     * start_time : 2016-11-04 17:37:31.000
     * end_time : 2016-11-04 17:37:31.000
     * introduction : 我是主题介绍
     * speaker_name_str : 张三,张三
     * essence_num : 100
     * is_present : 1
     * create_time : 2016-11-04 17:37:31.000
     */

    private int id;
    private String name;
    /**
     * setStart_time and setEnd_time accept any text, and nothing checks that start_time comes
     * before end_time.
     */
    private String start_time;
    private String end_time;
    private String introduction;
    /**
     * This is one string, not a list. The Javadoc sample shows names joined by commas, and nothing
     * here splits it.
     */
    private String speaker_name_str;
    private int essence_num;
    /**
     * is_present is a raw int with no boolean view.
     */
    private int is_present;
    private String create_time;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getSpeaker_name_str() {
        return speaker_name_str;
    }

    public int getEssence_num() {
        return essence_num;
    }

    public int getIs_present() {
        return is_present;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setSpeaker_name_str(String speaker_name_str) {
        this.speaker_name_str = speaker_name_str;
    }

    public void setEssence_num(int essence_num) {
        this.essence_num = essence_num;
    }

    public void setIs_present(int is_present) {
        this.is_present = is_present;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
