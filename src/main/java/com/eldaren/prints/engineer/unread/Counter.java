package com.eldaren.prints.engineer.unread;

/**
 * 通过EventBus发送的计数，订阅者读取其字符串形式
 */
public class Counter {

    private final int count;

    public Counter(int count) {
        this.count = count;
    }

    @Override
    public String toString() {
        return String.valueOf(count);
    }
}
