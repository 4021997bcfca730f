/*
 * Carries one record's data (text, tags, counters, author fields, a timestamp and an image list)
 * as a Serializable bean whose only logic is field assignment and toString. The two constructors
 * fill most fields at once. Both leave the int fields associate, associateAuthor, haveLove and
 * isForeign at 0 until their setters are called. The shorter constructor also leaves id and
 * qtypeId null.
 */
package com.privalio.proguard.proguargdbean;

import java.io.Serializable;
import java.util.List;

public class ResultBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after compatible
     * edits. Changing it makes reading those streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 7730007823009227715L;

    /**
     * These accessors come before the field declarations, which Java allows. The int fields they
     * use are declared further down and read as 0 until set.
     */
    public int getAssociate() {
        return associate;
    }

    public void setAssociate(int associate) {
        this.associate = associate;
    }

    public int getAssociateAuthor() {
        return associateAuthor;
    }

    public void setAssociateAuthor(int associateAuthor) {
        this.associateAuthor = associateAuthor;
    }


    public int getHaveLove() {
        return haveLove;
    }

    public void setHaveLove(int haveLove) {
        this.haveLove = haveLove;
    }

    public int getIsForeign() {
        return isForeign;
    }

    public void setIsForeign(int isForeign) {
        this.isForeign = isForeign;
    }

    private String id;
    /**
     * qtypeId, shareNum, collectNum, createUid and myTitle are typed Object, so they accept any
     * value. For Java serialization to succeed, whatever they hold at write time must itself be
     * Serializable, or writeObject throws NotSerializableException.
     */
    private Object qtypeId;
    private String content;
    private String tags;
    private int status;
    private int viewNum;
    private Object shareNum;
    private Object collectNum;
    private int loveNum;
    private int answerNum;
    private String uid;
    private Object createUid;
    /**
     * A primitive long, so an unset createTime reads as 0 rather than null.
     */
    private long createTime;
    private int utype;
    private String name;
    private int associate;
    private int associateAuthor;
    private int haveLove;
    private int isForeign;
    private String defaultHeadfsign;
    private String headfsign;
    private Object myTitle;
    /**
     * The constructors, setImages and getImages store and return this reference as is, so changes
     * made through the caller's list show up in this bean and the other way round. The list's
     * runtime type must be Serializable, such as ArrayList, for the bean to serialize.
     */
    private List<String> images;

    /**
     * Leaves every reference field null and every numeric field 0, so all values come from the
     * setters.
     */
    public ResultBean() {

    }

    /**
     * Sets 17 fields. id and qtypeId stay null, so getId() returns null until setId is called, and
     * the four flag fields stay 0.
     */
    public ResultBean(String content, String tags, int status, int viewNum, Object shareNum, Object collectNum, int loveNum, int answerNum, String uid, Object createUid, long createTime, int utype, String name, String defaultHeadfsign, String headfsign, Object myTitle, List<String> images) {
        this.content = content;
        this.tags = tags;
        this.status = status;
        this.viewNum = viewNum;
        this.shareNum = shareNum;
        this.collectNum = collectNum;
        this.loveNum = loveNum;
        this.answerNum = answerNum;
        this.uid = uid;
        this.createUid = createUid;
        this.createTime = createTime;
        this.utype = utype;
        this.name = name;
        this.defaultHeadfsign = defaultHeadfsign;
        this.headfsign = headfsign;
        this.myTitle = myTitle;
        this.images = images;

    }

    /**
     * Same as the shorter constructor plus id and qtypeId. associate, associateAuthor, haveLove
     * and isForeign are still not parameters and remain 0.
     */
    public ResultBean(String id, Object qtypeId, String content, String tags, int status, int viewNum, Object shareNum, Object collectNum, int loveNum, int answerNum, String uid, Object createUid, long createTime, int utype, String name, String defaultHeadfsign, String headfsign, Object myTitle, List<String> images) {
        this.id = id;
        this.qtypeId = qtypeId;
        this.content = content;
        this.tags = tags;
        this.status = status;
        this.viewNum = viewNum;
        this.shareNum = shareNum;
        this.collectNum = collectNum;
        this.loveNum = loveNum;
        this.answerNum = answerNum;
        this.uid = uid;
        this.createUid = createUid;
        this.createTime = createTime;
        this.utype = utype;
        this.name = name;
        this.defaultHeadfsign = defaultHeadfsign;
        this.headfsign = headfsign;
        this.myTitle = myTitle;
        this.images = images;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Object getQtypeId() {
        return qtypeId;
    }

    public void setQtypeId(Object qtypeId) {
        this.qtypeId = qtypeId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    public Object getShareNum() {
        return shareNum;
    }

    public void setShareNum(Object shareNum) {
        this.shareNum = shareNum;
    }

    public Object getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(Object collectNum) {
        this.collectNum = collectNum;
    }

    public int getLoveNum() {
        return loveNum;
    }

    public void setLoveNum(int loveNum) {
        this.loveNum = loveNum;
    }

    public int getAnswerNum() {
        return answerNum;
    }

    public void setAnswerNum(int answerNum) {
        this.answerNum = answerNum;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Object getCreateUid() {
        return createUid;
    }

    public void setCreateUid(Object createUid) {
        this.createUid = createUid;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getUtype() {
        return utype;
    }

    public void setUtype(int utype) {
        this.utype = utype;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDefaultHeadfsign() {
        return defaultHeadfsign;
    }

    public void setDefaultHeadfsign(String defaultHeadfsign) {
        this.defaultHeadfsign = defaultHeadfsign;
    }

    public String getHeadfsign() {
        return headfsign;
    }

    public void setHeadfsign(String headfsign) {
        this.headfsign = headfsign;
    }

    public Object getMyTitle() {
        return myTitle;
    }

    public void setMyTitle(Object myTitle) {
        this.myTitle = myTitle;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    /**
     * String fields are wrapped in single quotes and the others are printed bare. A null content
     * therefore appears as content='null', while a null shareNum appears as shareNum=null. images
     * uses the list's own toString, for example images=[a, b].
     */
    @Override
    public String toString() {
        return "ResultBean{" +
                "id='" + id + '\'' +
                ", qtypeId=" + qtypeId +
                ", content='" + content + '\'' +
                ", tags='" + tags + '\'' +
                ", status=" + status +
                ", viewNum=" + viewNum +
                ", shareNum=" + shareNum +
                ", collectNum=" + collectNum +
                ", loveNum=" + loveNum +
                ", answerNum=" + answerNum +
                ", uid='" + uid + '\'' +
                ", createUid=" + createUid +
                ", createTime=" + createTime +
                ", utype=" + utype +
                ", name='" + name + '\'' +
                ", associate=" + associate +
                ", associateAuthor=" + associateAuthor +
                ", haveLove=" + haveLove +
                ", isForeign=" + isForeign +
                ", defaultHeadfsign='" + defaultHeadfsign + '\'' +
                ", headfsign='" + headfsign + '\'' +
                ", myTitle=" + myTitle +
                ", images=" + images +
                '}';
    }
}
