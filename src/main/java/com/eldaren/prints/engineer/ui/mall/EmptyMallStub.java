package com.eldaren.prints.engineer.ui.mall;

/**
 * 商城模块空类
 */
class EmptyMallStub {
}
