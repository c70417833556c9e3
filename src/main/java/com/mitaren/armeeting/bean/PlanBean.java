package com.mitaren.armeeting.bean;

/**
 * Reply for one inspection plan. Its code is text, "0" on success.
 */
public class PlanBean {

    private String code;
    private String msg;
    private Data data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    /**
     * period is "D", "W" or "M"; accountIds is the appliers' ids as one text.
     */
    public static class Data {
        private String planName;
        private String description;
        private String deviceName;
        private String planDate;
        private String period;
        private String accountIds;

        public String getPlanName() {
            return planName;
        }

        public String getDescription() {
            return description;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getPlanDate() {
            return planDate;
        }

        public String getPeriod() {
            return period;
        }

        public String getAccountIds() {
            return accountIds;
        }
    }
}
