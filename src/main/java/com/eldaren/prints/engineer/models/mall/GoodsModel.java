/*
 * Models one goods item in the mall: identity, price, pictures, seller and shipping text, an
 * optional promotion held as an ActionModel, and purchase counters. The fields are set and read
 * through plain accessors with no checks or copies, and the constant groups give named values for
 * int codes. Being Serializable, a GoodsModel can be passed as one object together with its
 * act_info, since ActionModel is Serializable as well.
 */
package com.eldaren.prints.engineer.models.mall;

import java.io.Serializable;
import java.util.Arrays;

public class GoodsModel implements Serializable {
    /**
     * ON_SALES is 0, the default for an int, so a GoodsModel whose sale_status was never set reads
     * as ON_SALES.
     */
    public static final int OFF_SALES = 1;
    public static final int ON_SALES = 0;

    /**
     * STATUS_ values run 1 to 4, so an int left at its default 0 matches none of them.
     */
    public static final int STATUS_UN_ORDER = 1;
    public static final int STATUS_ORDER = 2;
    public static final int STATUS_BUY = 3;
    public static final int STATUS_CANCEL = 4;

    /**
     * TYPE_ values run 0 to 2; 1 and 2 also appear among the STATUS_ values, so a bare int does
     * not show which group it belongs to.
     */
    public static final int TYPE_CHANGE_NUM = 0;
    public static final int TYPE_ADD = 1;
    public static final int TYPE_DELETE = 2;


    /**
     * id and part_id are separate ints; toString prints part_id but leaves id out.
     */
    private int id;
    private int part_id;
    private String model;
    /**
     * price is a binary double, so 0.1 plus 0.2 gives 0.30000000000000004; totals built from it
     * may need rounding before display.
     */
    private double price;
    private String part_name;
    private String av;
    /**
     * pic is an array shared by reference through getPic and setPic, so writing an element changes
     * this object.
     */
    private String[] pic;
    private int num;
    private String seller;
    private String intro;
    private String dev;
    private String spec;
    /**
     * weight is a double stored as given; no unit is applied in this class.
     */
    private double weight;
    private String warranty;
    private String replace;

    private String install;
    /**
     * act_info may stay null when no promotion is set; toString then prints null in its place.
     */
    private ActionModel act_info;
    private String post_free;
    private String delivery_time;
    private String urgent;
    private String phone;
    private int sale_status;

    /**
     * purchase_num : 7
     * purchase_status : 1
     */
    private int purchase_num;
    /**
     * purchase_status, servicer_id, stock and type are read and written like the other fields but
     * do not appear in toString.
     */
    private int purchase_status;

    //合作商id
    private int servicer_id;
    //库存
    private int stock;
    //商品类型
    private int type;
    /**
     * part_model is a String distinct from model; setting one does not change the other.
     */
    private String part_model;

    public ActionModel getAct_info() {
        return act_info;
    }

    public String getAv() {
        return av;
    }

    public String getDelivery_time() {
        return delivery_time;
    }

    public String getDev() {
        return dev;
    }

    public int getId() {
        return id;
    }

    public String getInstall() {
        return install;
    }

    public String getIntro() {
        return intro;
    }

    public String getModel() {
        return model;
    }

    public int getNum() {
        return num;
    }

    public int getPart_id() {
        return part_id;
    }

    public String getPart_model() {
        return part_model;
    }

    public String getPart_name() {
        return part_name;
    }

    public String getPhone() {
        return phone;
    }

    public String[] getPic() {
        return pic;
    }

    public String getPost_free() {
        return post_free;
    }

    /**
     * Returns the stored price unchanged; no discount from act_info is applied here.
     */
    public double getPrice() {
        return price;
    }

    public int getPurchase_num() {
        return purchase_num;
    }

    public int getPurchase_status() {
        return purchase_status;
    }

    public String getReplace() {
        return replace;
    }

    public int getSale_status() {
        return sale_status;
    }

    public String getSeller() {
        return seller;
    }

    public int getServicer_id() {
        return servicer_id;
    }

    public String getSpec() {
        return spec;
    }

    /**
     * stock is an int with no lower bound enforced, so negative values are stored as given.
     */
    public int getStock() {
        return stock;
    }

    public int getType() {
        return type;
    }

    public String getUrgent() {
        return urgent;
    }

    public String getWarranty() {
        return warranty;
    }

    public double getWeight() {
        return weight;
    }

    public void setAct_info(ActionModel act_info) {
        this.act_info = act_info;
    }

    public void setAv(String av) {
        this.av = av;
    }

    public void setDelivery_time(String delivery_time) {
        this.delivery_time = delivery_time;
    }

    public void setDev(String dev) {
        this.dev = dev;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInstall(String install) {
        this.install = install;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPart_id(int part_id) {
        this.part_id = part_id;
    }

    public void setPart_model(String part_model) {
        this.part_model = part_model;
    }

    public void setPart_name(String part_name) {
        this.part_name = part_name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPic(String[] pic) {
        this.pic = pic;
    }

    public void setPost_free(String post_free) {
        this.post_free = post_free;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPurchase_num(int purchase_num) {
        this.purchase_num = purchase_num;
    }

    public void setPurchase_status(int purchase_status) {
        this.purchase_status = purchase_status;
    }

    public void setReplace(String replace) {
        this.replace = replace;
    }

    public void setSale_status(int sale_status) {
        this.sale_status = sale_status;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public void setServicer_id(int servicer_id) {
        this.servicer_id = servicer_id;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrgent(String urgent) {
        this.urgent = urgent;
    }

    public void setWarranty(String warranty) {
        this.warranty = warranty;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    /**
     * Arrays.toString prints pic as [a, b] or null; part_model is the only String printed without
     * quotes, so an unset one shows as null, not 'null'.
     */
    @Override
    public String toString() {
        return "GoodsModel{" +
                "part_id=" + part_id +
                ", model='" + model + '\'' +
                ", price=" + price +
                ", part_name='" + part_name + '\'' +
                ", av='" + av + '\'' +
                ", pic=" + Arrays.toString(pic) +
                ", num=" + num +
                ", seller='" + seller + '\'' +
                ", intro='" + intro + '\'' +
                ", dev='" + dev + '\'' +
                ", spec='" + spec + '\'' +
                ", weight=" + weight +
                ", warranty='" + warranty + '\'' +
                ", replace='" + replace + '\'' +
                ", install='" + install + '\'' +
                ", act_info=" + act_info +
                ", post_free='" + post_free + '\'' +
                ", delivery_time='" + delivery_time + '\'' +
                ", urgent='" + urgent + '\'' +
                ", phone='" + phone + '\'' +
                ", sale_status=" + sale_status +
                ", part_model=" + part_model +
                ", purchase_num=" + purchase_num +
                '}';
    }
}
