/*
 * One verification badge: an image string and a display name, both returned exactly as they were
 * set.
 */
package com.nordenix.yikuhouse.bean;

/** 认证标识 */
public class VerificationIconBean {

    private String img;
    private String name;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
