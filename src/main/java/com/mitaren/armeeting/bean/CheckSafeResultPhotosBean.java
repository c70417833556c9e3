/*
 * Response bean that extends BaseBean and carries a list of TargetListBean.CheckFileBean entries,
 * read and written through getData and setData.
 */
package com.mitaren.armeeting.bean;

import java.util.List;

public class CheckSafeResultPhotosBean extends BaseBean {

    private List<TargetListBean.CheckFileBean> data;

    public List<TargetListBean.CheckFileBean> getData() {
        return data;
    }

    public void setData(List<TargetListBean.CheckFileBean> data) {
        this.data = data;
    }
}
