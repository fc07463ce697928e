/*
 * Pairs a count with a type code, both plain ints that read 0 until set.
 */
package com.eldaren.prints.engineer.models.create_work;

import java.io.Serializable;

public class WorkBussinessSateModel implements Serializable{
    /**
     * The five CUSTOMER_TYPE values run 1 to 5, so a type left at 0 matches none of them.
     */
    public static final int CUSTOMER_TYPE_ORDER_CREATE = 1;
    public static final int CUSTOMER_TYPE_CREATE_WORK = 2;
    public static final int CUSTOMER_TYPE_PUTONG_WORK = 3;
    public static final int CUSTOMER_TYPE_CONTACT_PERSON = 4;
    public static final int CUSTOMER_TYPE_RECOMMEND = 5;

    private int num;
    private int type;

    public int getNum() {
        return num;
    }

    public int getType() {
        return type;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setType(int type) {
        this.type = type;
    }
}
