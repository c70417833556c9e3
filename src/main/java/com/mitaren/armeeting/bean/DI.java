package com.mitaren.armeeting.bean;

/**
 * Device base information, read from the data of the device info reply.
 */
public class DI {

    public static class DInfo {
        private String deviceName;
        private String deviceKind;
        private String deviceModel;
        private String deviceSize;
        private String deviceActiveTime;
        private String projectName;
        private String contact;

        public String getDeviceName() {
            return deviceName;
        }

        public String getDeviceKind() {
            return deviceKind;
        }

        public String getDeviceModel() {
            return deviceModel;
        }

        public String getDeviceSize() {
            return deviceSize;
        }

        public String getDeviceActiveTime() {
            return deviceActiveTime;
        }

        public String getProjectName() {
            return projectName;
        }

        /**
         * The person in charge of the device's upkeep.
         */
        public String getContact() {
            return contact;
        }
    }
}
