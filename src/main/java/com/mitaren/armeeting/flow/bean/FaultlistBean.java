package com.mitaren.armeeting.flow.bean;

import com.mitaren.armeeting.bean.BaseBean;

import java.util.List;

/**
 * One page of fault tickets. pageNum is read as the number of pages.
 */
public class FaultlistBean extends BaseBean {

    private int pageNum;
    private List<DataBean> data;

    public int getPageNum() {
        return pageNum;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One ticket. isRead is "0" unread or "1" read.
     */
    public static class DataBean {
        private String id;
        private String reportSendNo;
        private String deviceName;
        private String createdTime;
        private String isRead;

        public String getId() {
            return id;
        }

        public String getReportSendNo() {
            return reportSendNo;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public String getIsRead() {
            return isRead;
        }
    }
}
