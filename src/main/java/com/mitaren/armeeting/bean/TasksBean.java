package com.mitaren.armeeting.bean;

import java.util.List;

/**
 * The user's inspection tasks. Its code is text, "0" on success, and the list is the reply's
 * data, read through getTaskList().
 */
public class TasksBean {

    private String code;
    private String msg;
    private List<Task> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Task> getTaskList() {
        return data;
    }

    /**
     * One task. status 1 means its workflow has not been started yet. located "1" turns on
     * location tracking for it, and uploadLocalFile lets its nodes take local files.
     */
    public static class Task {
        private String taskNum;
        private String taskTitle;
        private String planName;
        private String planDate;
        private String period;
        private String description;
        private int status;
        private String located;
        private String workflowInstanceId;
        private boolean uploadLocalFile;

        public String getTaskNum() {
            return taskNum;
        }

        public String getTaskTitle() {
            return taskTitle;
        }

        public String getPlanName() {
            return planName;
        }

        public String getPlanDate() {
            return planDate;
        }

        public String getPeriod() {
            return period;
        }

        public String getDescription() {
            return description;
        }

        public int getStatus() {
            return status;
        }

        public String getLocated() {
            return located;
        }

        public String getWorkflowInstanceId() {
            return workflowInstanceId;
        }

        public boolean isUploadLocalFile() {
            return uploadLocalFile;
        }
    }
}
