/*
 * Holds app configuration strings (version, update link and info, ads and forum switches) and a
 * table of six AdminForum name/password entries. The constructor fills each slot with a new
 * AdminForum, so setAdmin and getAdmin can write and read fields directly.
 */
package com.raldanix.santoso.gopvpcliffhanger;

public class Settings {
    private String version;
    private String update_link;
    private String update_info;
    private String ads_enable;
    private String forum_enable;
    /**
     * Length 6 limits setAdmin and getAdmin to indexes 0 to 5 until setAdminForums replaces the
     * array.
     */
    private AdminForum[] adminForums = new AdminForum[6];

    public Settings() {
        for (int i=0; i < adminForums.length; i++) {
            adminForums[i] = new AdminForum();
        }
    }

    public AdminForum[] getAdminForums() {
        return adminForums;
    }

    /**
     * Replaces the whole array; after that, the new array's length and any null slots decide what
     * setAdmin and getAdmin can reach.
     */
    public void setAdminForums(AdminForum[] adminForums) {
        this.adminForums = adminForums;
    }

    public void setAdmin(int i, String adminName, String password){
        adminForums[i].name = adminName;
        adminForums[i].password = password;
    }

    /**
     * Returns a new two-element array with the name at index 0 and the password at index 1.
     */
    public String[] getAdmin(int i) {
        String[] admin = new String[2];
        admin[0] = adminForums[i].name;
        admin[1] = adminForums[i].password;
        return admin;
    }

    public String getForum_enable() {
        return forum_enable;
    }

    public void setForum_enable(String forum_enable) {
        this.forum_enable = forum_enable;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUpdate_link() {
        return update_link;
    }

    public void setUpdate_link(String update_link) {
        this.update_link = update_link;
    }

    public String getUpdate_info() {
        return update_info;
    }

    public void setUpdate_info(String update_info) {
        this.update_info = update_info;
    }

    public String getAds_enable() {
        return ads_enable;
    }

    public void setAds_enable(String ads_enable) {
        this.ads_enable = ads_enable;
    }

}
