/*
 * Response bean that extends BaseBean and carries a list of StatusParam entries.
 */
package com.mitaren.armeeting.bean;

import java.util.List;

public class StatusParamBean extends BaseBean {

    List<StatusParam> data;

    public List<StatusParam> getData() {
        return data;
    }

    public void setData(List<StatusParam> data) {
        this.data = data;
    }
}
