package com.mitaren.armeeting.bean;

import java.util.List;

/**
 * The company address book. data is read both directly and through getData().
 */
public class ContactsBean extends BaseBean {

    public List<Contact> data;

    public List<Contact> getData() {
        return data;
    }

    /**
     * One contact. status is the video SDK's presence name ("ONLINE", "OFFLINE", ...), while
     * userStatus is 1 online or 0 offline as merged in from the SDK's status list. audioOn,
     * cameraOn and checked are kept by the screens only.
     */
    public static class Contact extends ContactBaseBean {

        private String accountId;
        private String userName;
        private String roomId;
        private String deviceFlag;
        private String status;

        public int userStatus;

        private boolean audioOn;
        private boolean cameraOn;
        private boolean checked;

        public String getAccountId() {
            return accountId;
        }

        public String getUserName() {
            return userName;
        }

        public String getRoomId() {
            return roomId;
        }

        /**
         * 1 glasses, 3 iOS, 4 Android, 5 PC.
         */
        public String getDeviceFlag() {
            return deviceFlag;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public boolean isAudioOn() {
            return audioOn;
        }

        public void setAudioOn(boolean audioOn) {
            this.audioOn = audioOn;
        }

        public boolean isCameraOn() {
            return cameraOn;
        }

        public void setCameraOn(boolean cameraOn) {
            this.cameraOn = cameraOn;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
