/*
 * Response wrapper with a string code, a message and a list of Item records. Each Item carries a
 * project's id, sort number, name, status, type and position, plus several string flags and
 * location fields. The class only stores values and does no checks, so any field can be null or
 * zero until set.
 */
package com.mitaren.armeeting.bean;

import java.util.List;

public class CheckListBean {

    /**
     * The code is a String here, unlike the int code in similar response beans.
     */
    private String code;
    private String msg;
    /**
     * Read and written only through getProjectList and setProjectList, even though the field
     * itself is named data.
     */
    private List<Item> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<Item> getProjectList() {
        return data;
    }

    public void setProjectList(List<Item> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each Item needs an enclosing CheckListBean instance to be
     * created.
     */
    public class Item {
        private String proId;
        private int sort;
        private String projectName;
        private int status;
        private int proType;
        /**
         * Plain int that keeps whatever value the caller sets; nothing here links it to the item's
         * index in the list.
         */
        private int pos;

        /**
         * Flags are stored as strings, not booleans, and nothing here interprets them.
         */
        private String photoFlag, videoFlag, helmetFlag, clotheFlag, taskProId;

        /**
         * Package-private, unlike the other fields; the accessors keep the snake_case field names.
         */
        String location_name, location_flag;

        public String getTaskProId() {
            return taskProId;
        }

        public void setTaskProId(String taskProId) {
            this.taskProId = taskProId;
        }

        public String getLocation_name() {
            return location_name;
        }

        public void setLocation_name(String location_name) {
            this.location_name = location_name;
        }

        public String getLocation_flag() {
            return location_flag;
        }

        public void setLocation_flag(String location_flag) {
            this.location_flag = location_flag;
        }

        public int getPos() {
            return pos;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }

        public String getProId() {
            return proId;
        }

        public void setProId(String proId) {
            this.proId = proId;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getProType() {
            return proType;
        }

        public void setProType(int proType) {
            this.proType = proType;
        }

        public String getPhotoFlag() {
            return photoFlag;
        }

        public void setPhotoFlag(String photoFlag) {
            this.photoFlag = photoFlag;
        }

        public String getVideoFlag() {
            return videoFlag;
        }

        public void setVideoFlag(String videoFlag) {
            this.videoFlag = videoFlag;
        }

        public String getHelmetFlag() {
            return helmetFlag;
        }

        public void setHelmetFlag(String helmetFlag) {
            this.helmetFlag = helmetFlag;
        }

        public String getClotheFlag() {
            return clotheFlag;
        }

        public void setClotheFlag(String clotheFlag) {
            this.clotheFlag = clotheFlag;
        }
    }
}
