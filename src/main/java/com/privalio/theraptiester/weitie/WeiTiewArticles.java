/*
 * Serializable holder for a text value, an integer count and one picture string, with a
 * no-argument constructor, an all-fields constructor and a getter and setter for each field.
 */
package com.privalio.theraptiester.weitie;

import java.io.Serializable;

public class WeiTiewArticles implements Serializable {
    private String thinks;
    /**
     * The count is stored separately from the picture string. Nothing in this class derives one
     * from the other or checks that they agree.
     */
    private int picturenum;
    private String picture;


    public WeiTiewArticles() {
    }

    public WeiTiewArticles(String thinks, int picturenum, String picture) {
        this.thinks = thinks;
        this.picturenum = picturenum;
        this.picture = picture;
    }

    public String getThinks() {
        return thinks;
    }

    public void setThinks(String thinks) {
        this.thinks = thinks;
    }

    public int getPicturenum() {
        return picturenum;
    }

    public void setPicturenum(int picturenum) {
        this.picturenum = picturenum;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
