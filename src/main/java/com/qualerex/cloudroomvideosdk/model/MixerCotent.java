package com.qualerex.cloudroomvideosdk.model;

import android.graphics.Rect;

import com.qualerex.tool.AndroidTool;

import java.util.HashMap;

/**
 * 发布直播的视图结构
 */

public class MixerCotent {
    /**
     * 内容类型
     */
    public MIXER_VCONTENT_TYPE type;
    /**
     * 内容在视图的坐标
     */
    public Rect rect;
    //key-value
    //MIXVTP_VIDEO:    "camid"-"videoserveraddr.int16"
    //MIXVTP_PIC:    "resourceid"-"filepath"
    //MIXVTP_SCREEN:
    //RECVTP_HTMLTEXT:    "text"
    //RECVTP_TEXT:    "text",color,background,font-size,text-margin
    //MIXVTP_TIMESTAMP:    "resourceid"=TIMESTAMP
    /**
     * 视频内容是否保持宽高比例，默认保持
     */
    public boolean bKeepAspectRatio = true;

    /**
     * Holds the type-specific parameters. Only the factory methods and addCotent fill it, and the
     * key meanings depend on type.
     */
    private HashMap<String, String> data = new HashMap<>();

    /*HashMap<String,String> data为可变参数，type为固定参数
    * */
    public MixerCotent(MIXER_VCONTENT_TYPE _type, Rect _rect) {
        type = _type;
        rect = _rect;
        // Timestamp content always carries resourceid=TIMESTAMP, so createTimeStampContent needs
        // no extra key.
        if(_type==MIXER_VCONTENT_TYPE.MIXVTP_TIMESTAMP)
        {
            data.put("resourceid", "TIMESTAMP");//时间戳
        }
    }

    /**
     * An existing key is overwritten, including the preset resourceid of timestamp content.
     */
    public void addCotent(String key, String value) {
        data.put(key, value);
    }

    @Override
    public String toString() {

        return  super.toString();
    }

    private int getTypeInt() {
        return type.value();
    }

    private void setTypeInt(int typeInt) {

        // typeInt must be an ordinal from 0 to 10; anything else throws
        // ArrayIndexOutOfBoundsException, unlike the fallback in MIXER_VCONTENT_TYPE.valueOf.
        this.type = MIXER_VCONTENT_TYPE.values()[typeInt];
    }

    /**
     *  创建视频内容
     *
     * @param _camID 目标视频云标识ID
     * @param _camIndex 目标视频摄像头ID
     * @param _rect 视图在画面的位置和大小
     * @return 返回视频内容
     */
    public static MixerCotent createVideoContent(String _camID, short _camIndex, Rect _rect) {
        MixerCotent cotent = new MixerCotent(MIXER_VCONTENT_TYPE.MIXVTP_VIDEO, _rect);
        // The camera key is the id and index joined by a dot, e.g. "u1" with index 2 gives "u1.2".
        cotent.data.put("camid", String.format("%s.%d", _camID, _camIndex));
        return cotent;
    }

    /**
     * 创建媒体内容
     *
     * @param _rect 视图在画面的位置和大小
     * @return 返回嵌入媒体内容
     */
    public static MixerCotent createMediaContent(Rect _rect) {
        MixerCotent cotent = new MixerCotent(MIXER_VCONTENT_TYPE.MIXVTP_MEDIA, _rect);
        return cotent;
    }


    /**
     * 创建时间戳
     *
     * @param _rect 视图在画面的位置和大小
     * @return 返回时间戳内容
     */
    public static MixerCotent createTimeStampContent(Rect _rect) {
        MixerCotent cotent = new MixerCotent(MIXER_VCONTENT_TYPE.MIXVTP_TIMESTAMP, _rect);
        return cotent;
    }

    /**
     * 创建远端共享屏幕内容
     *
     * @param _rect 视图在画面的位置和大小
     * @return 返回远端共享屏幕内容
     */
    public static MixerCotent createRemoteScreenContent(Rect _rect) {
        MixerCotent cotent = new MixerCotent(MIXER_VCONTENT_TYPE.MIXVTP_REMOTE_SCREEN, _rect);
        return cotent;
    }

    /**
     * 创建本端共享屏幕内容
     *
     * @param _rect 视图在画面的位置和大小
     * @return 返回本端共享屏幕内容
     */
    public static MixerCotent createScreenContent(Rect _rect) {
        MixerCotent cotent = new MixerCotent(MIXER_VCONTENT_TYPE.MIXVTP_SCREEN, _rect);
        return cotent;
    }

    /**
     * 创建图片内容
     *
     * @param _resID        图片资源ID
     * @param _rect         视图在画面的位置和大小
     * @return 返回图片内容
     */
    public static MixerCotent createPicContent(String _resID, Rect _rect) {
        MixerCotent cotent = new MixerCotent(MIXER_VCONTENT_TYPE.MIXVTP_PIC, _rect);
        cotent.data.put("resourceid", _resID);
        return cotent;
    }

    /**
     * 创建文字内容
     *
     * @param _text       文字内容
     * @param rect        视图在画面的位置
     */
    @Deprecated
    public static MixerCotent createTextContent(String _text, Rect rect) {
        // This older form yields RECVTP_HTMLTEXT with only a text key; the overload below yields
        // RECVTP_TEXT with style keys.
        MixerCotent cotent = new MixerCotent(MIXER_VCONTENT_TYPE.RECVTP_HTMLTEXT, rect);
        cotent.data.put("text", _text);
        return cotent;
    }

    /**
     * 创建文字内容
     *
     * @param _text       文字内容
     * @param _rect       视图在画面的位置和大小
     * @param _fontColor  字体颜色
     * @param _bgColor    背景色
     * @param _fontSize   字体大小
     * @param _margin     文字离背景的边距，单位：像素
     */
    public static MixerCotent createTextContent(String _text, Rect _rect, int _fontColor, int _bgColor, int _fontSize, int _margin) {
        MixerCotent cotent = new MixerCotent(MIXER_VCONTENT_TYPE.RECVTP_TEXT, _rect);
        cotent.data.put("text", _text);
        // Colours are stored as strings from AndroidTool.toHexEncoding; size and margin are stored
        // as decimal strings, e.g. 24 gives "24".
        cotent.data.put("color", AndroidTool.toHexEncoding(_fontColor));
        cotent.data.put("background", AndroidTool.toHexEncoding(_bgColor));
        cotent.data.put("font-size", "" + _fontSize);
        cotent.data.put("text-margin", "" + _margin);
        return cotent;
    }
}
