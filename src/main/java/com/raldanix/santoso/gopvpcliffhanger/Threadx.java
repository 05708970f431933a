/*
 * Holds one forum thread: its name, creator nickname, creator device id, date, time and admin
 * flag, all as text, plus a key that is kept separately from the stored fields. date and time are
 * stored already formatted, so nothing here orders or compares them as times. In the database a
 * thread node can also hold the thread's Messages child, which has no field here, so reading a
 * node into this class does not bring its messages along.
 */
package com.raldanix.santoso.gopvpcliffhanger;

public class Threadx {
    private String key;
    private String threadName;
    private String threadCreator;
    private String deviceID;
    private String date;
    private String time;
    private String admin;

    public Threadx() {
    }

    /**
     * admin is the creator's allAccess flag as text, "true" or "false". key is set only through
     * setKey.
     */
    public Threadx(String threadName, String threadCreator, String deviceID, String date, String time, String admin) {
        this.threadName = threadName;
        this.threadCreator = threadCreator;
        this.deviceID = deviceID;
        this.date = date;
        this.time = time;
        this.admin = admin;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getThreadName() {
        return threadName;
    }

    public void setThreadName(String threadName) {
        this.threadName = threadName;
    }

    public String getThreadCreator() {
        return threadCreator;
    }

    public void setThreadCreator(String threadCreator) {
        this.threadCreator = threadCreator;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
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
