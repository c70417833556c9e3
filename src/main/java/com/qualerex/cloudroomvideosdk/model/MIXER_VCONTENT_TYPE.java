/*
 * Lists the content kinds a mixer view can hold and converts between each kind and its integer
 * code. The code is simply the constant's declaration position, so reordering or inserting
 * constants changes every code.
 */
package com.qualerex.cloudroomvideosdk.model;

/**
 * 混屏视图类型
 */
public enum MIXER_VCONTENT_TYPE {
    /** 0：视频流 */
    MIXVTP_VIDEO,
    /** 1：图像: 填充图像 */
    MIXVTP_PIC,
    /** 2：创建的白板，共享屏幕都可显示 */
    MIXVTP_SCREEN,
    /** 3：媒体文件 */
    MIXVTP_MEDIA,
    /** 4：时间戳 */
    MIXVTP_TIMESTAMP,
    /** 5：远程的共享屏幕 */
    MIXVTP_REMOTE_SCREEN,
    /** 6：电子白板 */
    MIXVTP_WBOARD,
    /** 提词器文档 */
    RECVTP_HTMLTEXT,
    /** 本地屏幕共享 */
    RECVTP_SCREEN_LOCSHARED,
    /** 录制音频 */
    RECVTP_AUDIO,
    /** 自绘文字 */
    RECVTP_TEXT;

    public int value() { return this.ordinal(); }

    private int MIXER_VCONTENT_TYPE_value()
    {
        return this.value();
    }

    /**
     * Does a linear search over all constants. A code with no match, such as 99, falls back to
     * MIXVTP_VIDEO instead of failing.
     */
    private static MIXER_VCONTENT_TYPE valueOf(int typeValue)
    {
        MIXER_VCONTENT_TYPE type = MIXER_VCONTENT_TYPE.MIXVTP_VIDEO;

        for (MIXER_VCONTENT_TYPE CurType : MIXER_VCONTENT_TYPE.values())
        {
            if (CurType.value() == typeValue)
            {
                type = CurType;
                break;
            }
        }

        return type;
    }
}
