package com.mitaren.armeeting.bean;

/**
 * Login reply. data carries the video SDK account (id and key), the user's name, room and token.
 */
public class LoginBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String id;
        private String key;
        private String userName;
        private String roomId;
        private String codeIcon;
        private String token;

        public String getId() {
            return id;
        }

        public String getKey() {
            return key;
        }

        public String getUserName() {
            return userName;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getCodeIcon() {
            return codeIcon;
        }

        public String getToken() {
            return token;
        }
    }
}
