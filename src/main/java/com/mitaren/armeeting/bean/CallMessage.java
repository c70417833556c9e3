/*
 * Serializable holder for one call message: originator, conference number and name, an integer
 * type and a user id.
 */
package com.mitaren.armeeting.bean;

import java.io.Serializable;

public class CallMessage implements Serializable {
        /**
         * Fixed serial version id, so serialized instances stay readable after edits, as long as
         * the fields stay compatible.
         */
        private static final long serialVersionUID = -4765230081870024549L;
        private String originator;
        private String confNum;
        /**
         * Kept as a raw int; the class gives no meaning to its values.
         */
        private int type;
        private String userId;
        private String confName;

        public String getOriginator() {
            return originator;
        }

        public void setOriginator(String originator) {
            this.originator = originator;
        }

        public String getConfNum() {
            return confNum;
        }

        public void setConfNum(String confNum) {
            this.confNum = confNum;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * Unlike the other setters, returns this so the user id can be set in a chain right after
         * construction.
         */
        public CallMessage setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public String getConfName() {
            return confName;
        }

        public void setConfName(String confName) {
            this.confName = confName;
        }

}
