/*
 * Holds one record made of task fields (task_type_name, task_desc, task_target and
 * task_business_id), svr fields, three order number strings, a status with its status_update_time,
 * a pay amount and date, button text, jump settings (is_jump, jump_type, jump_local and jump_url)
 * and a list of GoodsModel parts. Named constants list four customer task type codes and one
 * separate state code. The class is Serializable, but its part_list serializes only if GoodsModel
 * does. Every value is stored and returned exactly as given, with no validation.
 */
package com.eldaren.prints.engineer.models.create_order;

import com.eldaren.prints.engineer.models.mall.GoodsModel;

import java.io.Serializable;
import java.util.List;

public class OrderWorkModel implements Serializable {

    /**
     * Task type codes run from 1 to 4, and none is 0, so an int field never set matches none of
     * them; no method here compares a field against these codes.
     */
    public static final int CUSTOMER_TASK_TYPE_ORDER_CREATE = 1;        //下单提醒
    public static final int CUSTOMER_TASK_TYPE_ORDER_CREATE_MY = 2;     //下单提醒-我的
    public static final int CUSTOMER_TASK_TYPE_WORK_CREATE = 3;         //维修提醒
    public static final int CUSTOMER_TASK_TYPE_PAPER_CREDIT = 4;        //工程师认证

    /**
     * A separate constant with the value 7, outside the 1 to 4 range of the task types above.
     */
    public static final int CUSTOMER_TASK_STATE_PAPER_REPORT = 7;       //工程师认证-未提交(专用)
    /**
     * cid, svr_business_id, task_business_id, ticket_id and workbench_id are primitive ints, so an
     * id never set reads as 0 and cannot be told apart from a real id of 0.
     */
    private int cid;
    private String task_type_name;  //消息名称
    private String task_desc;
    private String task_target;
    private int status;
    private String title;
    private String introduce;
    private int svr_business_id;
    private String svr_name;
    private String target;
    private String svr_target;
    private String svr_desc;
    private String create_time;
    /**
     * is_jump is an int flag rather than a boolean, so values other than 0 and 1 can be stored.
     */
    private int is_jump;

    private String btn_desc;
    /**
     * A long kept exactly as set, with no scaling or formatting; pay_date stays a plain string.
     */
    private long pay_amount;
    private String pay_date;

    /**
     * jump_type and jump_local are independent ints; nothing here ties jump_local or jump_url to a
     * particular jump_type.
     */
    private int jump_type;  //跳转类型
    private int jump_local;  //跳转本地页面的type
    private int workbench_id;


    private int task_business_id;
    /**
     * Three separate order number strings, each null until set; none is derived from another.
     */
    private String order_number;
    private String order_parent_number;
    private String order_separate_number;
    private int ticket_id;
    private int part_recommend_id;  //推荐商品id
    /**
     * Because the class is Serializable, Java serialization of an instance with a non-null
     * part_list succeeds only if the list and each GoodsModel in it are serializable; otherwise it
     * throws NotSerializableException.
     */
    private List<GoodsModel> part_list;

    /**
     * Kept as a raw string, with no parsing or format check.
     */
    private String jump_url;

    /**
     * type, button and num_hint are separate from jump_type and btn_desc, and each has its own
     * accessor pair.
     */
    private int type;
    private String button;
    private String num_hint;

    public String getBtn_desc() {
        return btn_desc;
    }

    public String getButton() {
        return button;
    }

    public int getCid() {
        return cid;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getIs_jump() {
        return is_jump;
    }

    public int getJump_local() {
        return jump_local;
    }

    public int getJump_type() {
        return jump_type;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getNum_hint() {
        return num_hint;
    }

    public String getOrder_number() {
        return order_number;
    }

    public String getOrder_parent_number() {
        return order_parent_number;
    }

    public String getOrder_separate_number() {
        return order_separate_number;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it alter this
     * object's list.
     */
    public List<GoodsModel> getPart_list() {
        return part_list;
    }

    public int getPart_recommend_id() {
        return part_recommend_id;
    }

    public long getPay_amount() {
        return pay_amount;
    }

    public String getPay_date() {
        return pay_date;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Reads status_update_time, which is declared at the bottom of the class; Java allows a field
     * to be declared after the methods that use it.
     */
    public String getStatus_update_time() {
        return status_update_time;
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

    public String getSvr_target() {
        return svr_target;
    }

    public String getTarget() {
        return target;
    }

    public int getTask_business_id() {
        return task_business_id;
    }

    public String getTask_desc() {
        return task_desc;
    }

    public String getTask_target() {
        return task_target;
    }

    public String getTask_type_name() {
        return task_type_name;
    }

    public int getTicket_id() {
        return ticket_id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getWorkbench_id() {
        return workbench_id;
    }

    public void setBtn_desc(String btn_desc) {
        this.btn_desc = btn_desc;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIs_jump(int is_jump) {
        this.is_jump = is_jump;
    }

    public void setJump_local(int jump_local) {
        this.jump_local = jump_local;
    }

    public void setJump_type(int jump_type) {
        this.jump_type = jump_type;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setNum_hint(String num_hint) {
        this.num_hint = num_hint;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public void setOrder_parent_number(String order_parent_number) {
        this.order_parent_number = order_parent_number;
    }

    public void setOrder_separate_number(String order_separate_number) {
        this.order_separate_number = order_separate_number;
    }

    public void setPart_list(List<GoodsModel> part_list) {
        this.part_list = part_list;
    }

    public void setPart_recommend_id(int part_recommend_id) {
        this.part_recommend_id = part_recommend_id;
    }

    public void setPay_amount(long pay_amount) {
        this.pay_amount = pay_amount;
    }

    public void setPay_date(String pay_date) {
        this.pay_date = pay_date;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatus_update_time(String status_update_time) {
        this.status_update_time = status_update_time;
    }

    public void setSvr_business_id(int svr_business_id) {
        this.svr_business_id = svr_business_id;
    }

    public void setSvr_desc(String svr_desc) {
        this.svr_desc = svr_desc;
    }

    public void setSvr_name(String svr_name) {
        this.svr_name = svr_name;
    }

    public void setSvr_target(String svr_target) {
        this.svr_target = svr_target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTask_business_id(int task_business_id) {
        this.task_business_id = task_business_id;
    }

    public void setTask_desc(String task_desc) {
        this.task_desc = task_desc;
    }

    public void setTask_target(String task_target) {
        this.task_target = task_target;
    }

    public void setTask_type_name(String task_type_name) {
        this.task_type_name = task_type_name;
    }

    public void setTicket_id(int ticket_id) {
        this.ticket_id = ticket_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWorkbench_id(int workbench_id) {
        this.workbench_id = workbench_id;
    }

    /**
     * Its position after the accessors has no effect on behavior; the field is null until
     * setStatus_update_time is called.
     */
    private String status_update_time;


}
