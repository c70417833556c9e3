/*
 * Holds paged digital instance data: page counters as strings, plus three lists of name/value
 * pairs for primary data, operational data and operational results.
 */
package com.mitaren.armeeting.flow.bean;

import com.mitaren.armeeting.bean.BaseBean;

import java.util.List;

public class DigitalInstanceBean extends BaseBean {

    public String currentPage;
    public String pageSum;
    public String totalCount;

    public Data data;

    public static class Data {
        public List<Item> primaryData;
        public List<Item> operationalData;
        public List<Item> operationalResults;
    }

    public static class Item {
        public String name;
        public String value;
    }
}
