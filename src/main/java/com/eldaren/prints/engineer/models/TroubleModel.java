/*
 * Describes one trouble record and maps its numeric codes to display resources. Instances are
 * mutable Serializable beans holding a status from the sixteen TROUBLE_STATUS codes 0 to 15, an
 * importance type and a trouble category. Static lookups turn each code into a string, drawable or
 * color id through switch statements. Every lookup has a default branch, so an unlisted code still
 * yields a fallback id rather than failing. The instance getters supply the codes those methods
 * take: getStatus for the status lookups, getType for the importance ones and getTrbtype for the
 * category one.
 */
package com.eldaren.prints.engineer.models;

import com.eldaren.prints.engineer.R;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 故障数据
 */
public class TroubleModel implements Serializable {
    
    /**
     * Status codes run from 0 to 15 with no gaps, and getTroubleStatusStringId has one case per
     * code, so a new code needs its own case there or it falls through to
     * text_trouble_status_unknown.
     */
    public static final int TROUBLE_STATUS_WAITING = 0;                     //待确认
    public static final int TROUBLE_STATUS_PROGRESSING = 1;                 //确认处理中
    public static final int TROUBLE_STATUS_SOLVED_ONLINE = 2;               //在线解决
    public static final int TROUBLE_STATUS_UNRESOLVED_ONLINE_NOT_NEED_WORKER = 3; // 远程未解决(不需要现场人员)
    public static final int TROUBLE_STATUS_SEND_WORKER = 4;                 //已委派
    public static final int TROUBLE_STATUS_SOLVED = 5;                      //已解决
    public static final int TROUBLE_STATUS_UNRESOLVED_NEED_WORKER = 6;      // 未解决(需要工程师上门)
    public static final int TROUBLE_STATUS_UNRESOLVED_ONLINE_NEED_WORKER = 7;//远程未解决(需要现场人员)
    public static final int TROUBLE_STATUS_UNRESOLVED_NOT_NEED_WORKER = 8;  // 未解决(不需要工程师上门)
    public final static int TROUBLE_STATUS_WORKER_FINISHED_WORK = 9;        // 维修工工作完成
    public final static int TROUBLE_STATUS_ONLINE_COMMUNICATION = 10;       //在线沟通
    public final static int TROUBLE_STATUS_CHANGE_LEVEL = 11;               //变更等级
    public static final int TROUBLE_STATUS_WAIT_DISPATCH = 12;              // 待调度
    public static final int TROUBLE_STATUS_CHECK_DISPATCH = 13;             //调度
    public static final int TROUBLE_STATUS_REJECT_DISPATCH = 14;            //拒绝调度
    public static final int TROUBLE_STATUS_ACCEPT_DISPATCH = 15;            //接受调度


    /**
     * Category codes stored in trbtype; only these three get their own label in
     * getTroubleTrbTypeStringId, and any other value reads as text_trouble_type_unknown.
     */
    public static final int TROUBLE_TYPE_MACHINERY     = 0;    //机械人员
    public static final int TROUBLE_TYPE_ELECTRIC      = 1;     //电气人员
    public static final int TROUBLE_TYPE_CRAFTS        = 2;       //工艺人员
    
    /**
     * Importance codes stored in type; the lookups test only for 1, so 2 and every other value,
     * including 0 from an unset field, are treated as ordinary troubles.
     */
    public static final int TROUBLE_IMP_TYPE_IMPORTANT = 1;    //重要故障
    public static final int TROUBLE_IMP_TYPE_UNIMPORTANT = 2; //普通故障

    /**
     * Fields are filled only through the setters, so a fresh instance has zero for every int and
     * null for every string and the array.
     */
    private int id;
    private int uid;                    //用户id
    private String name;                //用户名
    private String av;                  //头像
    private String phone;               //手机号
    private String dtime;               //送达时间
    private int devid;                  //设备id
    private String dav;                 //设备名称
    private String sn;                  //设备编号
    private String alias;               //设备别名
    /**
     * Compared against TROUBLE_IMP_TYPE_IMPORTANT by the type lookups, not against the
     * TROUBLE_TYPE_ constants, which belong to trbtype.
     */
    private int type;                   //故障重要程度 1:重要故障 其他:普通故障
    /**
     * Holds one of the TROUBLE_TYPE_ codes 0 to 2; because 0 is also the default for an unset int,
     * a record never given a trbtype reads as machinery.
     */
    private int trbtype;                //故障类型 0:机械  1:电气  2:工艺
    /**
     * Holds one of the TROUBLE_STATUS_ codes; as an int field it starts at 0, which is
     * TROUBLE_STATUS_WAITING, until setStatus is called.
     */
    private int status;                 //故障状态
    private String desc;                //故障描述
    /**
     * Stored and returned by reference, so the setter's caller and every getter caller share the
     * same array; toString prints it through Arrays.toString, which turns null into the text null.
     */
    private String[] img;               //图片
    private String tseq;                //故障编号
    private String dispcomm;            //调配信息


    /**
     * 获取默认状态图标背景资源id
     * @param level
     * @return 
     */
    public static int getTroubleStatusBgResId(int level) {
        // Only the two solved states, 5 and 2, get the solved background; every other status,
        // including codes outside 0 to 15, gets the unresolved one, so status 4 yields
        // bg_trouble_status_unresolved.
        switch (level) {
            case TROUBLE_STATUS_SOLVED:
            case TROUBLE_STATUS_SOLVED_ONLINE:
                return R.drawable.bg_trouble_status_solved;
            default:
                return R.drawable.bg_trouble_status_unresolved;
        }
    }
    
    /**
     * 获取默认状态颜色
     * @param level
     * @return 
     */
    public static int getTroubleStatusColorResId(int level) {
        // Uses the same two-way split as getTroubleStatusBgResId, so a status shown with the
        // solved background also gets the solved color; changing one split without the other would
        // make them disagree.
        switch (level) {
            case TROUBLE_STATUS_SOLVED:
            case TROUBLE_STATUS_SOLVED_ONLINE:
                return R.color.prints_trouble_status_solved_color;
            default:
                return R.color.prints_trouble_status_unresolved_color;
        }
    }

    /**
     * 获取故障流程状态
     * @param status
     * @return
     */
    public static int getTroubleStatusStringId(int status) {
        // One label per status code; an out-of-range value such as 16 or -1 reaches the default
        // and returns text_trouble_status_unknown instead of throwing.
        int label;
        switch (status) {
            case TROUBLE_STATUS_WAITING:
                label = R.string.text_trouble_status_waiting;
                break;
            case TROUBLE_STATUS_PROGRESSING:
                label = R.string.text_trouble_status_progressing;
                break;
            case TROUBLE_STATUS_SOLVED_ONLINE:
                label = R.string.text_trouble_status_solved_online;
                break;
            case TROUBLE_STATUS_UNRESOLVED_ONLINE_NOT_NEED_WORKER:
                label = R.string.text_trouble_status_unresolved_online_not_need_worker;
                break;
            case TROUBLE_STATUS_SEND_WORKER:
                label = R.string.text_trouble_status_send_worker;
                break;
            case TROUBLE_STATUS_SOLVED:
                label = R.string.text_trouble_status_solved;
                break;
            case TROUBLE_STATUS_UNRESOLVED_NEED_WORKER:
                label = R.string.text_trouble_status_unresolved_need_worker;
                break;
            case TROUBLE_STATUS_UNRESOLVED_ONLINE_NEED_WORKER:
                label = R.string.text_trouble_status_unresolved_online_need_worker;
                break;
            case TROUBLE_STATUS_UNRESOLVED_NOT_NEED_WORKER:
                label = R.string.text_trouble_status_unresolved_not_need_worker;
                break;
            case TROUBLE_STATUS_WORKER_FINISHED_WORK:
                label = R.string.text_trouble_status_engineer_finish_work;
                break;
            case TROUBLE_STATUS_ONLINE_COMMUNICATION:
                label = R.string.text_trouble_status_online_communication;
                break;
            case TROUBLE_STATUS_CHANGE_LEVEL:
                label = R.string.text_trouble_status_diagnosis;
                break;
            case TROUBLE_STATUS_WAIT_DISPATCH:
                label =R.string.text_trouble_status_wait_dispatch;
                break;
            case TROUBLE_STATUS_CHECK_DISPATCH :
                label =R.string.text_trouble_status_check_dispatch;
                break;
            case TROUBLE_STATUS_REJECT_DISPATCH :
                label =R.string.text_trouble_status_reject_dispatch;
                break;
            case TROUBLE_STATUS_ACCEPT_DISPATCH :
                label =R.string.text_trouble_status_accept_dispatch;
                break;
            default:
                label = R.string.text_trouble_status_unknown;
                break;
        }
        return label;
    }

    /** 
     * 获取默认故障类型名称
     * @param type
     * @return 
     */
    public static int getTroubleTypeStringId(int type) {
        int label;
        // Only 1 selects the important label; 2, 0 or any other value falls to the default, the
        // same split used by getTroubleTypeBgResId and getTroubleTypeColorResId.
        switch (type) {
            case TROUBLE_IMP_TYPE_IMPORTANT:   //1:重要故障
                label = R.string.text_trouble_type_important;
                break;
            default:    //普通故障
                label = R.string.text_trouble_type_unimportant;
                break;
        }
        return label;
    }

    /**
     * 获取故障类型名称
     * @param trbtype
     * @return
     */
    public static int getTroubleTrbTypeStringId(int trbtype) {
        int label;
        // Takes trbtype, not type: 1 here means electric, while 1 in getTroubleTypeStringId means
        // important, so passing the wrong field gives a wrong label with no error.
        switch (trbtype) {
            case TROUBLE_TYPE_MACHINERY://机械
                label = R.string.text_trouble_type_0_machinery;
                break;
            case TROUBLE_TYPE_ELECTRIC://电气
                label = R.string.text_trouble_type_1_electric;
                break;
            case TROUBLE_TYPE_CRAFTS://工艺
                label = R.string.text_trouble_type_2_crafts;
                break;
            default:
                label=R.string.text_trouble_type_unknown;
                break;
        }
        return label;
    }

    /** 
     * 获取默认故障类型图标背景资源id
     * @param type
     * @return 
     */
    public static int getTroubleTypeBgResId(int type) {
        // Same test as getTroubleTypeStringId: the value 1 gets bg_trouble_type_important and
        // every other value the unimportant background.
        switch (type) {
            case TROUBLE_IMP_TYPE_IMPORTANT:
                return R.drawable.bg_trouble_type_important;
            default:
                return R.drawable.bg_trouble_type_unimportant;
        }
    }

    /** 
     * 获取默认故障类名称颜色
     * @param type
     * @return 
     */
    public static int getTroubleTypeColorResId(int type) {
        // Branches on the same single value as getTroubleTypeBgResId, so text color and background
        // always agree for a given type.
        switch (type) {
            case TROUBLE_IMP_TYPE_IMPORTANT:
                return R.color.prints_trouble_type_important_color;
            default:
                return R.color.prints_trouble_type_unimportant_color;
        }
    }


    public String getAlias() {
        return alias;
    }

    public String getAv() {
        return av;
    }

    public String getDav() {
        return dav;
    }

    public String getDesc() {
        return desc;
    }

    public int getDevid() {
        return devid;
    }

    public String getDispcomm() {
        return dispcomm;
    }

    public String getDtime() {
        return dtime;
    }

    public int getId() {
        return id;
    }

    public String[] getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public int getUid() {
        return uid;
    }

    public String getPhone() {
        return phone;
    }

    public String getSn() {
        return sn;
    }

    public int getStatus() {
        return status;
    }

    public int getTrbtype() {
        return trbtype;
    }

    public String getTseq() {
        return tseq;
    }

    public int getType() {
        return type;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setAv(String av) {
        this.av = av;
    }

    public void setDav(String dav) {
        this.dav = dav;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDevid(int devid) {
        this.devid = devid;
    }

    public void setDispcomm(String dispcomm) {
        this.dispcomm = dispcomm;
    }

    public void setDtime(String dtime) {
        this.dtime = dtime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String[] img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTrbtype(int trbtype) {
        this.trbtype = trbtype;
    }

    public void setTseq(String tseq) {
        this.tseq = tseq;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // img goes through Arrays.toString so the array contents print rather than the array's
        // identity string.
        return "TroubleModel{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", av='" + av + '\'' +
                ", phone='" + phone + '\'' +
                ", dtime='" + dtime + '\'' +
                ", devid=" + devid +
                ", dav='" + dav + '\'' +
                ", sn='" + sn + '\'' +
                ", alias='" + alias + '\'' +
                ", type=" + type +
                ", trbtype=" + trbtype +
                ", status=" + status +
                ", desc='" + desc + '\'' +
                ", img=" + Arrays.toString(img) +
                ", tseq='" + tseq + '\'' +
                ", dispcomm='" + dispcomm + '\'' +
                '}';
    }
}
