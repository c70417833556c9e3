/*
 * Response payload that carries a status code and message, a list of check targets, and lists of
 * picture and video files. Target and CheckFileBean are non-static inner classes, so each instance
 * is tied to an enclosing TargetListBean, and serializing one also serializes that outer bean.
 * TARGET_BG and TARGET_TV_COLOR map the same three states to a drawable and a text colour
 * resource.
 */
package com.mitaren.armeeting.bean;

import com.mitaren.armeeting.R;

import java.io.Serializable;
import java.util.List;

public class TargetListBean implements Serializable {

    private String code;
    private String msg;
    /**
     * The field is named data, but its accessors are getTargetList and setTargetList. A mapper
     * that reads fields sees "data", while one that reads bean properties sees "targetList".
     */
    private List<Target> data;

    private List<CheckFileBean> picList;

    private List<CheckFileBean> videoList;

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

    public List<Target> getTargetList() {
        return data;
    }

    public void setTargetList(List<Target> data) {
        this.data = data;
    }


    public List<CheckFileBean> getPicList() {
        return picList;
    }

    public void setPicList(List<CheckFileBean> picList) {
        this.picList = picList;
    }

    public List<CheckFileBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<CheckFileBean> videoList) {
        this.videoList = videoList;
    }

    /**
     * Being an inner class, a Target can only be created through an outer instance, as outer.new
     * Target(), and it holds a reference to that outer bean.
     */
    public class Target implements Serializable{

        private String taskProId;
        private String targetId;
        private String targetContext;
        private int sort;
        private int status;

        /**
         * selected, checked and pos sit beside the list fields but no code here fills them, so
         * each stays false or 0 until its setter is called.
         */
        private boolean selected;

        private boolean checked;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        private int pos;

        public int getPos() {
            return pos;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }

        public String getTaskProId() {
            return taskProId;
        }

        public void setTaskProId(String taskProId) {
            this.taskProId = taskProId;
        }

        public String getTargetId() {
            return targetId;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getTargetContext() {
            return targetContext;
        }

        public void setTargetContext(String targetContext) {
            this.targetContext = targetContext;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

    }

    public class CheckFileBean implements Serializable {

        private String fileNo;
        private String fileUrl;

        public String getFileNo() {
            return fileNo;
        }

        public void setFileNo(String fileNo) {
            this.fileNo = fileNo;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }
    }

    /**
     * Each constant is a generated Android drawable resource id. NORMAL, ERROR and UNCHECKED line
     * up by name with TARGET_TV_COLOR, so one state picks both a background and a text colour.
     */
    public interface TARGET_BG{
        int NORMAL = R.drawable.bg_item_check_target_btn_normal;
        int ERROR = R.drawable.bg_item_check_target_btn_error;
        int UNCHECKED = R.drawable.shape_inspect_item;
    }

    /**
     * These are colour resource ids, not colour values, so they must be resolved through the
     * Android resources before use.
     */
    public interface TARGET_TV_COLOR{
        int NORMAL = R.color.normal;
        int ERROR = R.color.error;
        int UNCHECKED = R.color.unchecked;
    }

}
