/*
 * Holds a list response of AR model items, each carrying an id, name, number, file and image URLs,
 * and an industry name.
 */
package com.mitaren.armeeting.flow.bean;

import com.mitaren.armeeting.bean.BaseBean;

import java.util.List;

public class ArModelListBean extends BaseBean {

    public List<Item> data;

    public static class Item {
        public long id;

        public String arName;
        public String arNo;
        public String fileUrl;
        public String imgUrl;
        public String industryName;
    }
}
