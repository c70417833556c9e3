package com.mitaren.armeeting.bean;

import java.util.List;

/**
 * Device status reply: groups of measured values, each group under a status name.
 */
public class DStatus {

    private List<DeviceStatusArr> data;

    public List<DeviceStatusArr> getData() {
        return data;
    }

    public static class DeviceStatusArr {
        private String statusName;
        private List<statusLv> statusList;

        public String getStatusName() {
            return statusName;
        }

        public List<statusLv> getStatusList() {
            return statusList;
        }

        /**
         * One value with its unit. detailStatus is 0 for normal and anything else for abnormal.
         */
        public static class statusLv {
            private String detailName;
            private String detailValue;
            private String detailDim;
            private int detailStatus;

            public String getDetailName() {
                return detailName;
            }

            public String getDetailValue() {
                return detailValue;
            }

            public String getDetailDim() {
                return detailDim;
            }

            public int getDetailStatus() {
                return detailStatus;
            }

            /**
             * detailStatus as text: "正常" for 0, "异常" otherwise.
             */
            public String getStatusStr() {
                return detailStatus == 0 ? "正常" : "异常";
            }
        }
    }
}
