/*
 * Plain holder for one procedure record. Every field is a String, including the ids, the sort
 * number and the step count. Numeric values such as currentSortNo and stepsNum must be parsed
 * before arithmetic or numeric ordering. No setter checks its input, so null or non-numeric text
 * passes through unchanged.
 */
package com.mitaren.armeeting.bean;

public class Procedure {
    private String id;
    /**
     * Kept as text, so sorting by this field as strings puts "10" before "9".
     */
    private String currentSortNo;
    private String otherDescription;
    /**
     * Refers to a handbook only by id; no handbook object is held.
     */
    private String sopHandbookId;
    private String taskTypeId;
    private String taskTypeName;
    private String toolsAndDevices;
    /**
     * A count stored as a String; nothing here checks that it is numeric.
     */
    private String stepsNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCurrentSortNo() {
        return currentSortNo;
    }

    public void setCurrentSortNo(String currentSortNo) {
        this.currentSortNo = currentSortNo;
    }

    public String getOtherDescription() {
        return otherDescription;
    }

    public void setOtherDescription(String otherDescription) {
        this.otherDescription = otherDescription;
    }

    public String getSopHandbookId() {
        return sopHandbookId;
    }

    public void setSopHandbookId(String sopHandbookId) {
        this.sopHandbookId = sopHandbookId;
    }

    public String getTaskTypeId() {
        return taskTypeId;
    }

    public void setTaskTypeId(String taskTypeId) {
        this.taskTypeId = taskTypeId;
    }

    public String getTaskTypeName() {
        return taskTypeName;
    }

    public void setTaskTypeName(String taskTypeName) {
        this.taskTypeName = taskTypeName;
    }

    public String getToolsAndDevices() {
        return toolsAndDevices;
    }

    public void setToolsAndDevices(String toolsAndDevices) {
        this.toolsAndDevices = toolsAndDevices;
    }

    public String getStepsNum() {
        return stepsNum;
    }

    public void setStepsNum(String stepsNum) {
        this.stepsNum = stepsNum;
    }
}
