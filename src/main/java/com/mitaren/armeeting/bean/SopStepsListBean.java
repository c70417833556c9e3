/*
 * Response bean that extends BaseBean and carries a list of SopStepsBean entries through getData
 * and setData.
 */
package com.mitaren.armeeting.bean;

import java.util.List;

public class SopStepsListBean extends BaseBean {

    private List<SopStepsBean> data;

    public List<SopStepsBean> getData() {
        return data;
    }

    public void setData(List<SopStepsBean> data) {
        this.data = data;
    }
}
