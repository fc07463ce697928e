/*
 * Serializable bag of optional extra data attached to a chat or notice message. Its fields cover
 * many card kinds, including fault, parts, community, service, engineer lists, key-value rows and
 * voice length, and a given message may fill only some of them while the rest keep 0, null or
 * false. Most fields are read-only; code, desc, img, title and part_id can also be set locally.
 * MessageModel.deepCopy serializes any ext it holds, so every field type must stay Serializable or
 * writeObject fails with NotSerializableException.
 */
package com.eldaren.prints.engineer.models.chat;

import com.eldaren.prints.engineer.models.UserModel;
import java.util.List;

import java.io.Serializable;

/**
 * 消息扩展信息，code决定消息卡片的种类和点击后的去向
 */
public class ExtModel implements Serializable {

    private int code;
    private int uid;
    private int trbid;
    private int apply_id;
    private String av;
    private String bottom;
    private String btn;
    private String cname;
    private int community_id;
    private String desc;
    /**
     * The list is written out with the ext, so UserModel must itself be Serializable for
     * serialization to succeed; the field stays null until filled.
     */
    private List<UserModel> engineer_list;
    private int factory_id;
    private int flag;
    private String fpart_model;
    private String fpart_name;
    private String fpart_thumbnail;
    private String img;
    private String levelname;
    private String link;
    /**
     * Stays null until filled, since neither an initializer nor a setter creates the list.
     */
    private List<KeyValue> list;
    private int mbid;
    private String msg;
    private String name;
    private int part_id;
    private int part_recommend_id;
    private String phone;
    private int res_id;
    private int res_task_id;
    private int ser_id;
    private String sponsor_name;
    private String stat_part;
    private int svr_business_id;
    private String svr_desc;
    private String svr_name;
    private String text;
    private int time; //语音时长
    private String title;
    /**
     * Defaults to false when nothing sets it.
     */
    private boolean share;

    public int getCode() {
        return code;
    }

    /**
     * Together with setDesc, setImg, setTitle and setPart_id, this is one of the few setters, so
     * an ext built in the app can be given a kind and some content.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public int getUid() {
        return uid;
    }

    public int getTrbid() {
        return trbid;
    }

    public int getApply_id() {
        return apply_id;
    }

    public String getAv() {
        return av;
    }

    public String getBottom() {
        return bottom;
    }

    public String getBtn() {
        return btn;
    }

    public String getCname() {
        return cname;
    }

    public int getCommunity_id() {
        return community_id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<UserModel> getEngineer_list() {
        return engineer_list;
    }

    public int getFactory_id() {
        return factory_id;
    }

    public int getFlag() {
        return flag;
    }

    public String getFpart_model() {
        return fpart_model;
    }

    public String getFpart_name() {
        return fpart_name;
    }

    public String getFpart_thumbnail() {
        return fpart_thumbnail;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLevelname() {
        return levelname;
    }

    public String getLink() {
        return link;
    }

    public List<KeyValue> getList() {
        return list;
    }

    public int getMbid() {
        return mbid;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    public void setPart_id(int part_id) {
        this.part_id = part_id;
    }

    public int getPart_recommend_id() {
        return part_recommend_id;
    }

    public String getPhone() {
        return phone;
    }

    public int getRes_id() {
        return res_id;
    }

    public int getRes_task_id() {
        return res_task_id;
    }

    public int getSer_id() {
        return ser_id;
    }

    public String getSponsor_name() {
        return sponsor_name;
    }

    public String getStat_part() {
        return stat_part;
    }

    public int getSvr_business_id() {
        return svr_business_id;
    }

    public String getSvr_desc() {
        return svr_desc;
    }

    public String getSvr_name() {
        return svr_name;
    }

    public String getText() {
        return text;
    }

    public int getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShare() {
        return share;
    }

    /**
     * 消息卡片中的一行"名称：内容"
     */
    public static class KeyValue implements Serializable {
        /**
         * Plain key and value strings with getters only; the class is Serializable because it is
         * written out together with the enclosing ExtModel.
         */
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
