/*
 * Response bean with an int code, a message and a list of menuArr entries. Each entry holds an
 * element's name, value and dimension as strings. getElemArray and getData return the same list,
 * and the entry setters are named setMenuName and setMenuValue, but they write elemName and
 * elemValue.
 */
package com.mitaren.armeeting.bean;

import java.util.List;

public class Ele {

    private int code;
    private String msg;
    private List<menuArr> data;

    /**
     * Returns the same list reference as getData.
     */
    public List<menuArr> getElemArray() {
        return data;
    }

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

    public List<menuArr> getData() {
        return data;
    }

    public void setData(List<menuArr> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each entry needs an enclosing Ele instance to be created.
     */
    public class menuArr {
        private String elemName;
        private String elemValue;
        private String elemDim;

        public String getElemDim() {
            return elemDim;
        }

        public void setElemDim(String elemDim) {
            this.elemDim = elemDim;
        }

        public String getElemName() {
            return elemName;
        }

        /**
         * Writes elemName, which getElemName reads back.
         */
        public void setMenuName(String elemName) {
            this.elemName = elemName;
        }

        public String getElemValue() {
            return elemValue;
        }

        /**
         * Writes elemValue, which getElemValue reads back.
         */
        public void setMenuValue(String elemValue) {
            this.elemValue = elemValue;
        }
    }
}
