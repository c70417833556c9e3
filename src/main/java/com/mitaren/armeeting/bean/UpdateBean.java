/*
 * Extends BaseBean with an UpdateInfo payload held in the package-visible data field.
 */
package com.mitaren.armeeting.bean;

public class UpdateBean extends BaseBean {

    UpdateInfo data;

    public UpdateInfo getData() {
        return data;
    }

    public void setData(UpdateInfo data) {
        this.data = data;
    }
}
