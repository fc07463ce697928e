/*
 * Groups a titled, ordered list of GoodsModel with recommend_id, seq and status; unlike the other
 * models here it does not implement Serializable.
 */
package com.eldaren.prints.engineer.models.mall;

import java.util.List;

public class NiceNoteItemModel {

    private int recommend_id;
    private int seq;
    private int status;
    private String title;
    /**
     * part_list is passed through by reference and stays null until set; entries keep the order
     * given.
     */
    private List<GoodsModel> part_list;


    public List<GoodsModel> getPart_list() {
        return part_list;
    }

    public int getRecommend_id() {
        return recommend_id;
    }

    /**
     * seq is stored as given; this class does not sort by it.
     */
    public int getSeq() {
        return seq;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setPart_list(List<GoodsModel> part_list) {
        this.part_list = part_list;
    }

    public void setRecommend_id(int recommend_id) {
        this.recommend_id = recommend_id;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
