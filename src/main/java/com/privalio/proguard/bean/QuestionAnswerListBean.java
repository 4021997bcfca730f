/*
 * Holds one answer as values that are read only, apart from haveLove and loveNum, the two fields
 * with setters, which can therefore be changed on a bean already held. Nothing checks the coded
 * values, so any int read in is kept as it is.
 */
package com.privalio.proguard.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One answer to a square post. haveLove 1 = liked by me, 2 = not; utype 4 = the official account.
 * Serializable as part of QuestionBean.
 */
public class QuestionAnswerListBean implements Serializable {
    /**
     * Kept fixed because instances travel inside a serialized QuestionBean. A changed value would
     * make objects written with the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String uid;
    private int utype;
    private int isForeign;
    private String name;
    private String myTitle;
    private String content;
    private long createTime;
    private String headfsign;
    private String defaultHeadfsign;
    /**
     * Null when the source has no images; the list must hold Serializable elements, which Strings
     * are, for the enclosing QuestionBean to serialize.
     */
    private List<String> images;
    private int haveLove;
    private int loveNum;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public int getUtype() {
        return utype;
    }

    public int getIsForeign() {
        return isForeign;
    }

    public String getName() {
        return name;
    }

    public String getMyTitle() {
        return myTitle;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getHeadfsign() {
        return headfsign;
    }

    public String getDefaultHeadfsign() {
        return defaultHeadfsign;
    }

    public List<String> getImages() {
        return images;
    }

    public int getHaveLove() {
        return haveLove;
    }

    /**
     * Accepts any int, with no check against the 1 and 2 codes.
     */
    public void setHaveLove(int haveLove) {
        this.haveLove = haveLove;
    }

    public int getLoveNum() {
        return loveNum;
    }

    /**
     * Not tied to setHaveLove; a caller toggling a like must change both fields itself.
     */
    public void setLoveNum(int loveNum) {
        this.loveNum = loveNum;
    }
}
