package com.qualerex.common;

/**
 * 消息类型
 */
public class IMmsg {
    /** 发送者ID */
    public String fromUserID = null;
    /** 消息内容 */
    public String text = null;
    /** 消息发送时间 */
    public long sendTime = 0;
}
