package com.raldanix.santoso.gopvpcliffhanger;

/**
 * One forum admin slot. Settings writes name and password directly.
 */
public class AdminForum {
    String name;
    String password;

    public AdminForum() {
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }
}
