/*
 * Material content as Gson fills it from the response's material object. A missing width or height
 * stays 0, and sizing then leaves the view untouched.
 */
package com.dalletia.operating.material;

/**
 * 素材内容：图片、点击跳转链接、图片宽高（像素比例）
 */
public class MaterialInfo {
    private String imageLink;
    private String link;
    private int width;
    private int height;

    public String getImageLink() {
        return imageLink;
    }

    public String getLink() {
        return link;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
