/*
 * Menu entry with a title and two int resource ids for the normal and selected states. Each setter
 * returns this, so an entry can be built in one chain.
 */
package com.mitaren.armeeting.bean;

public class MenuItem {
    /**
     * There is no constructor, so the title stays null and both ids stay 0 until the chained
     * setters run.
     */
    private String menuTitle;
    private int normalRes;
    private int selectedRes;

    public String getMenuTitle() {
        return menuTitle;
    }

    public MenuItem setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
        return this;
    }

    public int getNormalRes() {
        return normalRes;
    }

    public MenuItem setNormalRes(int normalRes) {
        this.normalRes = normalRes;
        return this;
    }

    public int getSelectedRes() {
        return selectedRes;
    }

    public MenuItem setSelectedRes(int selectedRes) {
        this.selectedRes = selectedRes;
        return this;
    }
}
