/*
 * Holds one chat message as ChatActivity reads it with getValue(Messages.class) and writes it with
 * push().setValue. Reading a child needs the no-arg constructor and the setters; writing uses the
 * getters. A text message fills txt and leaves imgUrl null, and an image message is expected to
 * fill imgUrl. date and time are stored as text that is already formatted.
 */
package com.raldanix.santoso.gopvpcliffhanger;

public class Messages {
    private String key;
    private String nickname;
    private String deviceID;
    private String typeMessage;
    private String txt;
    private String imgUrl;
    private String date;
    private String time;
    private String admin;

    public Messages() {
    }

    /**
     * typeMessage is "txt" or "img"; admin is the sender's allAccess flag as text. key is set
     * only through setKey.
     */
    public Messages(String nickname, String deviceID, String typeMessage, String txt, String imgUrl, String date, String time, String admin) {
        this.nickname = nickname;
        this.deviceID = deviceID;
        this.typeMessage = typeMessage;
        this.txt = txt;
        this.imgUrl = imgUrl;
        this.date = date;
        this.time = time;
        this.admin = admin;
    }

    /**
     * ChatActivity fills this from the snapshot's child key after reading, and deleteMessage uses
     * it to address the child.
     */
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getTypeMessage() {
        return typeMessage;
    }

    public void setTypeMessage(String typeMessage) {
        this.typeMessage = typeMessage;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAdmin() {
        return admin;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }
}
