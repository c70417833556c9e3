package com.mitaren.armeeting.bean;

import java.util.List;

/**
 * Adds only the list of SOP procedures to BaseBean.
 */
public class SopCatalogListBean extends BaseBean {

    private List<SopCatalogBean> data;

    public List<SopCatalogBean> getData() {
        return data;
    }
}
