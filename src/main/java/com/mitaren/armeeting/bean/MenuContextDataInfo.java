package com.mitaren.armeeting.bean;

import java.util.List;

/**
 * Device fault events, read one page at a time from the data of the device event reply.
 */
public class MenuContextDataInfo {

    /**
     * One page: pageNum is this page's number and totalPage the number of pages.
     */
    public static class ErrData {
        private int pageNum;
        private int totalPage;
        public List<pageDataInfo> pageData;

        public int getPageNum() {
            return pageNum;
        }

        public int getTotalPage() {
            return totalPage;
        }

        /**
         * One fault event. eventValue "0" means it occurred, eventStatus "0" normal, and
         * eventLevel is the level code.
         */
        public static class pageDataInfo {
            private String eventName;
            private String eventValue;
            private String eventStatus;
            private String eventLevel;
            private String eventTime;
            private String triggerMethod;
            private String eventContent;

            public String getEventName() {
                return eventName;
            }

            public String getEventValue() {
                return eventValue;
            }

            public String getEventStatus() {
                return eventStatus;
            }

            public String getEventLevel() {
                return eventLevel;
            }

            public String getEventTime() {
                return eventTime;
            }

            public String getTriggerMethod() {
                return triggerMethod;
            }

            public String getEventContent() {
                return eventContent;
            }
        }
    }
}
