package com.eldaren.prints.engineer.models;

import java.io.Serializable;

public class TaskModel implements Serializable {
    /**
     * An int field starts at 0, which none of these codes use.
     */
    private int type;   //1 馈赠\2 投诉\3 接入\4 报修\5 外呼\6 预约\7 退换货\8 其他\9 订单
    private int task_id;
}
