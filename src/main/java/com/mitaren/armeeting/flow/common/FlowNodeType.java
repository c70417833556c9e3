/*
 * String codes "1" to "12" that identify flow node kinds: start, end, option, input, safety, scan,
 * custom, coordinate, AR model, audio and digital instance. They are Strings, so compare them with
 * equals.
 */
package com.mitaren.armeeting.flow.common;

public class FlowNodeType {
    
    /**
     * 开始节点
     */
    public static final String START = "1";
    /**
     * 结束节点
     */
    public static final String END = "2";
    /**
     * 多选项节点
     */
    public static final String MULTI_OPT = "3";
    /**
     * 单选项节点(单选、数值)
     */
    public static final String SINGLE_OPT = "4";
    /**
     * 输入框节点
     */
    public static final String INPUT = "5";
    /**
     * 安全节点
     */
    public static final String SAFE = "6";
    /**
     * 二维码扫描
     */
    public static final String SIGN = "7";
    /**
     * 自定义模板
     */
    public static final String CUSTOM = "8";
    /**
     * 坐标确认
     */
    public static final String GUIDE = "9";
    /**
     * AR模型对齐
     */
    public static final String AR_MODEL = "10";
    /**
     * 音频采集
     */
    public static final String AUDIO = "11";
    /**
     * The digital instance node kind.
     */
    public static final String DIGITAL_INSTANCE = "12";
    
}
