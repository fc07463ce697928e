package com.eldaren.prints.engineer.models.company_home;

import java.util.List;

/**
 * One row of a company's product list (the "list" of cmd 348292), filled by Gson.
 */
public class ProductModel {

    private int id;
    /**
     * Paging key: the seq of the last row is sent back to fetch the next page.
     */
    private int seq;
    private String name;
    private String introduce;
    private List<String> pic;

    public int getId() {
        return id;
    }

    public int getSeq() {
        return seq;
    }

    public String getName() {
        return name;
    }

    public String getIntroduce() {
        return introduce;
    }

    public List<String> getPic() {
        return pic;
    }
}
