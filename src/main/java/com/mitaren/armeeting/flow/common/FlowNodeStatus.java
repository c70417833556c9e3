/*
 * Status labels for a normal and an abnormal node result.
 */
package com.mitaren.armeeting.flow.common;

public class FlowNodeStatus {

    public static final String OK = "正常";
    public static final String ERROR = "异常";
}
