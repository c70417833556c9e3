/*
 * Response bean with an int code, a message and a list of SopItem entries. Each entry holds an
 * SOP's id, title, number, editor and purpose as strings. Values are only stored; nothing is
 * checked or derived.
 */
package com.mitaren.armeeting.bean;

import java.util.List;

public class SopListBean {

    /**
     * Package-private fields, reachable directly from other classes in this package as well as
     * through the accessors.
     */
    int code;
    String msg;
    List<SopItem> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<SopItem> getData() {
        return data;
    }

    public void setData(List<SopItem> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each SopItem needs an enclosing SopListBean instance to be
     * created.
     */
    public class SopItem {
        /**
         * Package-private, unlike the other SopItem fields, which are private.
         */
        String sopId, sopTitle;
        private String editor;
        private String purpose;
        private String sopNumber;

        public String getSopNumber() {
            return sopNumber;
        }

        public void setSopNumber(String sopNumber) {
            this.sopNumber = sopNumber;
        }

        public String getSopTitle() {
            return sopTitle;
        }

        public void setSopTitle(String sopTitle) {
            this.sopTitle = sopTitle;
        }

        public String getSopId() {
            return sopId;
        }

        public void setSopId(String sopId) {
            this.sopId = sopId;
        }

        public String getEditor() {
            return editor;
        }

        public void setEditor(String editor) {
            this.editor = editor;
        }

        public String getPurpose() {
            return purpose;
        }

        public void setPurpose(String purpose) {
            this.purpose = purpose;
        }
    }
}
