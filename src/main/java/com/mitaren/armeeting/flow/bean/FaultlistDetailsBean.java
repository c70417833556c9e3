package com.mitaren.armeeting.flow.bean;

import com.mitaren.armeeting.bean.BaseBean;

/**
 * Details of one fault ticket: data.file is the path of its PDF report, empty when there is none.
 */
public class FaultlistDetailsBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String file;

        public String getFile() {
            return file;
        }
    }
}
