/*
 * Serializable holder of one local file path; setLocalPath returns this so calls can chain.
 */
package com.eldaren.prints.engineer.models;

import java.io.Serializable;

/**
 * 待上传的本地图片
 */
public class ImageBean implements Serializable {

    private String localPath;

    public ImageBean setLocalPath(String localPath) {
        this.localPath = localPath;
        return this;
    }
}
