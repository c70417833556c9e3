/*
 * Response bean that extends BaseBean and carries a list of StatusError entries.
 */
package com.mitaren.armeeting.bean;

import java.util.List;

public class StatusErrorBean extends BaseBean {
    List<StatusError> data;

    public List<StatusError> getData() {
        return data;
    }

    public void setData(List<StatusError> data) {
        this.data = data;
    }
}
