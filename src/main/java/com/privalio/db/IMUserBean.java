/*
 * Entity for one IMUSER_BEAN row, with seven string fields that IMUserBeanDao maps to columns in
 * declaration order, hxUsername being the primary key. The seven-argument constructor is the one
 * readEntity calls, and the getters and setters are what bindValues, the in-place readEntity and
 * DBUtils use.
 */
package com.privalio.db;

import android.util.Log;

public class IMUserBean {
    private static final String TAG = "IMUserBean";
    private String avatar;
    private String nick;
    private String chatType;
    private String hxUsername;
    /**
     * The field name starts with a capital, matching the property name "Content" in
     * IMUserBeanDao.Properties.
     */
    private String Content;
    private String fromt;
    private String toht;

    @Override
    public String toString() {
        return "IMUserBean{" +
                "avatar='" + avatar + '\'' +
                ", nick='" + nick + '\'' +
                ", chatType='" + chatType + '\'' +
                ", hxUsername='" + hxUsername + '\'' +
                ", Content='" + Content + '\'' +
                ", fromt='" + fromt + '\'' +
                ", toht='" + toht + '\'' +
                '}';
    }

    /**
     * Argument order must match readEntity's cursor offsets 0 to 6; since every parameter is a
     * String, swapping two would compile and load columns into the wrong fields.
     */
    public IMUserBean(String avatar, String nick, String chatType,
                      String hxUsername, String Content, String fromt, String toht) {
        this.avatar = avatar;
        this.nick = nick;
        this.chatType = chatType;
        this.hxUsername = hxUsername;
        this.Content = Content;
        this.fromt = fromt;
        this.toht = toht;
    }


    /**
     * toChatUserId is only logged, not stored, so hxUsername, the primary key, is left null, as
     * are chatType, Content, fromt and toht.
     */
    public IMUserBean(String toChatUserId, String title, String imageUrl) {
        Log.d(TAG, "IMUserBean: chatUserName"+toChatUserId);
        this.nick = title;
        this.avatar=imageUrl;

    }

    public IMUserBean() {
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNick() {
        return this.nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getChatType() {
        return this.chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public String getHxUsername() {
        return this.hxUsername;
    }

    public void setHxUsername(String hxUsername) {
        this.hxUsername = hxUsername;
    }

    public String getContent() {
        return this.Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getFromt() {
        return this.fromt;
    }

    public void setFromt(String fromt) {
        this.fromt = fromt;
    }

    public String getToht() {
        return this.toht;
    }

    public void setToht(String toht) {
        this.toht = toht;
    }


}
