package com.eldaren.prints.engineer.models.booking;

import java.io.Serializable;

/**
 * 工程师 实体类模型
 */
public class EngineerModel implements Serializable {
}
