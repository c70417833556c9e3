package com.mitaren.armeeting.bean;

/**
 * Location fix sent as JSON over the task websocket: who, for which task, and where.
 */
public class SocketPushBean {

    private String userId;
    private String taskNum;
    private String longitude;
    private String latitude;

    public SocketPushBean(String userId, String taskNum, String longitude, String latitude) {
        this.userId = userId;
        this.taskNum = taskNum;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /**
     * taskNum stays null until setTaskNum is called.
     */
    public SocketPushBean(String userId, String longitude, String latitude) {
        this.userId = userId;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public void setTaskNum(String taskNum) {
        this.taskNum = taskNum;
    }
}
