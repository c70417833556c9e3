/*
 * Message bean made of a type string and a Data payload holding a screenshot, a length and a file
 * path. The fields are capitalised, so a mapper that works by field name uses MsgType and MsgData
 * as keys.
 */
package com.mitaren.armeeting.bean;

public class VideoMsgBean {

    private String MsgType;
    private Data MsgData;

    public String getMsgType() {
        return MsgType;
    }

    public void setMsgType(String msgType) {
        MsgType = msgType;
    }

    /**
     * Creates an empty Data on first access, so this getter never returns null. Even after
     * setMsgData(null), the next call hands back a fresh, unfilled Data bound to this message.
     */
    public Data getMsgData() {
        if (MsgData == null) {
            MsgData = new Data();
        }
        return MsgData;
    }

    public void setMsgData(Data msgData) {
        MsgData = msgData;
    }


    public class Data {
        private String screenCapture;// 视频截图
        private long vedioTime;// 视频时长
        private String fileAuthPath;// 视频路径

        public String getScreenCapture() {
            return screenCapture;
        }

        public void setScreenCapture(String screenCapture) {
            this.screenCapture = screenCapture;
        }

        public long getVedioTime() {
            return vedioTime;
        }

        public void setVedioTime(long vedioTime) {
            this.vedioTime = vedioTime;
        }

        public String getFileAuthPath() {
            return fileAuthPath;
        }

        public void setFileAuthPath(String fileAuthPath) {
            this.fileAuthPath = fileAuthPath;
        }
    }
}
