/*
 * Mutable, serializable snapshot of an image's URL, on-screen rectangle and selection flag,
 * carried along so the large-image view can start from that rectangle.
 */
package com.eldaren.prints.engineer.models.image;

import java.io.Serializable;

/**
 * 图片在屏幕上的位置和大小，用于查看大图的动画
 */
public class ImageParamObject implements Serializable {

    private String url;
    /**
     * left and top give the corner and width and height give the size, as plain ints with nothing
     * here requiring them to be non-negative.
     */
    private int left;
    private int top;
    private int width;
    private int height;
    /**
     * Defaults to false; only setSelected changes it.
     */
    private boolean selected;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
