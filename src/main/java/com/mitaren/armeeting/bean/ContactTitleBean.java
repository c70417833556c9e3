package com.mitaren.armeeting.bean;

/**
 * Header row of the online or the offline group of a contact list, with the group's size.
 */
public class ContactTitleBean extends ContactBaseBean {

    private int count;
    private boolean online;

    public ContactTitleBean(int count, boolean online) {
        this.count = count;
        this.online = online;
    }

    public int getCount() {
        return count;
    }

    public boolean isOnline() {
        return online;
    }
}
