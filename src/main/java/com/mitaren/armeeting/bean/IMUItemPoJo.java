/*
 * Holds one item's label, an image resource id and a Class object. All three are set in the
 * constructor and can be replaced through the setters.
 */
package com.mitaren.armeeting.bean;

public class IMUItemPoJo {
    private String itemLabel;
    /**
     * The field name starts with a capital letter, so the constructor and setter assign it without
     * this.
     */
    private int ImageResourceId;
    /**
     * Raw Class type, so any class can be stored and callers must check or cast it themselves.
     */
    private Class aClass;

    public IMUItemPoJo(String itemLabel, int imageResourceId, Class aClass) {
        this.itemLabel = itemLabel;
        ImageResourceId = imageResourceId;
        this.aClass = aClass;
    }

    public String getItemLabel() {
        return itemLabel;
    }

    public void setItemLabel(String itemLabel) {
        this.itemLabel = itemLabel;
    }

    public int getImageResourceId() {
        return ImageResourceId;
    }

    public void setImageResourceId(int imageResourceId) {
        ImageResourceId = imageResourceId;
    }

    public Class getaClass() {
        return aClass;
    }

    public void setaClass(Class aClass) {
        this.aClass = aClass;
    }
}
