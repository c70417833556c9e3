package com.mitaren.armeeting.bean;

/**
 * One SOP procedure of the catalog: its name, task type, number of steps and tools needed.
 */
public class SopCatalogBean {

    private String id;
    private String name;
    private String taskTypeName;
    private int stepsCount;
    private String toolsAndDevices;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTaskTypeName() {
        return taskTypeName;
    }

    public int getStepsCount() {
        return stepsCount;
    }

    public String getToolsAndDevices() {
        return toolsAndDevices;
    }
}
