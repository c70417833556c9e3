/*
 * Collects the string keys used for Intent extras, Bundle arguments, preference entries and HTTP
 * headers, plus numeric codes for web messages, annotation shapes, answers and room modes. The
 * static final values are compile-time constants that Java copies into every class using them, so
 * changing one needs those classes rebuilt. PIC_SELECT and the fields of ClientAction are instead
 * mutable static state shared by the whole process. Several names share one value, which makes
 * them the same key.
 */
package com.mitaren.armeeting.utils;

public class Constant {

    public static final String WEATHER_PATH = "http://wthrcdn.etouch.cn/weather_mini?citykey=101190101";
    public static final String INTENT_WEB_URL = "WEB_URL";
    public static final String INTENT_FROM_RECORD = "from_record";
    public static final String INTENT_FROM_MEETING = "from_meeting";
    public static final String INTENT_REFRESH = "refresh";
    public static final String INTENT_AUTO_LOGIN = "autologin";
    public static final String INTENT_ALLOW_AUTO_LOGIN = "allowautologin";

    public static final String FAULT_LIST_DETAILS_ID = "reportId";
    public static final String FAULT_LIST_DETAILS_TITLE = "title";

    //sop任务类型相关bundle
    public static final String BUNDLE_SOP_TASK = "sop_task";
    /**
     * Its value is the literal name "BUNDLE_MEETING_NO", unlike MEETING_NO's "meetingNo", so data
     * stored under one is not found under the other.
     */
    public static final String BUNDLE_MEETING_NO = "BUNDLE_MEETING_NO";
    public static final String BUNDLE_AR_MODEL_ID = "ar_model_id";
    public static final String BUNDLE_AR_MODEL_URL = "ar_model_url";
    public static final String BUNDLE_AR_MODEL_SWITCH = "ar_model_switch";

    public static final String BUNDLE_NOT_FILEPATH = "not_file_path";
    public static final String BUNDLE_FROM_BUILD = "from_build";
    public static final String BUNDLE_SOP_ERROR_TYPE = "sop_error_type";
    public static final String BUNDLE_SOP_TITLE = "sop_title";
    /**
     * Same value as BUNDLE_SOP_TITLE, so both address one key and putting both into a Bundle keeps
     * only the later value.
     */
    public static final String BUNDLE_SOP_PRO_TITLE = "sop_title";
    public static final String BUNDLE_NODE_DATA = "nodeData";
    public static final String BUNDLE_NODE_ID = "node_id";
    /**
     * BUNDLE_ carries the key "node_index", distinct from BUNDLE_NODE_ID's "node_id".
     */
    public static final String BUNDLE_ = "node_index";
    public static final String BUNDLE_NOT_FROM_ROOM = "not_from_room";
    public static final String BUNDLE_TARGET_NAME = "target_name";

    //启动页初始化后跳转界面
    public static final String BUNDLE_FROM_ACTIVITY = "from";

    public static final String BUNDLE_HAT_FLAG = "hat_flag";
    public static final String BUNDLE_CLOTH_FLAG = "cloth_flag";
    public static final String BUNDLE_VIDEO_FLAG = "video_flag";
    public static final String BUNDLE_PHOTO_FLAG = "photo_flag";
    public static final String BUNDLE_PHOTO_URL = "photoUrl";
    public static final String BUNDLE_VIDEO_URL = "video_url";
    public static final String BUNDLE_MODEL_URL = "model_url";
    public static final String BUNDLE_FILE_ID = "bundle_fileid";
    public static final String BUNDLE_PROID = "pro_id";
    public static final String BUNDLE_FILE_NAME = "bundle_filename";

    //营销相关
    public static final String BUNDLE_TASK_PRO_ID = "task_pro_id";
    public static final String BUNDLE_TASK_NUM = "task_num";
    public static final String BUNDLE_TASK_STATUS = "task_status";

    public static final String BUNDLE_VIDEO_CAPTURE = "bundle_video_capture";
    public static final String BUNDLE_LOAD_LOCAL_FILE = "can_load_local_file";

    public static final String NAME = "name";
    public static final String PAGE_TITLE = "page_title";
    public static final String TOKEN = "token";

    public static final String MESSAGE_TYPE = "messageType";
    public static final String MESSAGE = "message";

    public static final String BUNDLE_BUILD_NAME = "build_name";
    public static final String SET_WEB_SERVER_URL = "web_server_url";
    public static final String SET_MEETING_SERVER_URL = "meeting_server_url";

    public static final String INTENT_INVITE_TO_MEETING = "intent_invite_to_meeting";
    public static final String INITIATOR_ACCOUNT_ID = "initiatorAccountId";
    public static final String CHAT_NO = "chatNo";
    public static final String FILE_CONTEXT = "fileContext";
    public static final String VOICE_TO_TEXT_AUDIO_BASE = "audioBase";

    public static final String CMD_STOP_RECORD = "cmd:stop_record";

    public static final String BUNDLE_UPDATE_INFO = "bundle_update";

    public static final String MEETING_NO = "meetingNo";

    public static final String REQUEST = "request";
    public static final String TARGETID="targetId";
    public static final String PROID="proId";
    public static final String EXPERT = "expert";

    //云文档相关
    public static final String CLOUDFILE_FILEID="fileId";
    public static final String CLOUDFILE_ACCOUNTID="accountId";
    /**
     * Same value "fileId" as CLOUDFILE_FILEID, so the two are interchangeable keys.
     */
    public static final String FIELD = "fileId";


    public static final int ROOM_NO_LENGTH = 8;

    // -------- web界面发起请求时标识动作的 code值 --------
    public static final String CODE = "code";
    /**
     * Held as strings, so a code taken from a web message must be matched with equals(), not with
     * ==.
     */
    public static final String CODE_CANT_AR = "1000";   //设备不支持ar功能
    public static final String CODE_CAN_AR = "1001";    //设备支持ar功能
    public static final String CODE_CREATE = "2000";    //创建ar白板
    public static final String CODE_ADD = "2001";       //增加ar标签
    public static final String CODE_UNDO = "2002";      //撤销上一个操作
    public static final String CODE_CLEAR = "2003";     //清空当前白板
    public static final String CODE_END = "2004";       //结束ar标记



    // -------- ar标记webview 通信方式 web: code|data --------
    public static final String CODE_WH = "3000";        //宽高 code
    public static final String CODE_AN_WH = "3001";     //ar白板宽高 code
    public static final int IS_WEB_DISCONNECT = 1; //webview 连接断开，需要重新加载
    public static final int IS_MEET_FLUENTLY = 2; // 清晰画面/流畅画面
    public static final int IS_VIDEO_CLARITY = 3;

    public static final String FILE_NAME = "FileName";
    public static final String USERNAME = "UserName";
    public static final String USER_PWD = "UserPswd";
    public static final String TASK_NUM = "taskNum";
    public static final String TASK_PROID = "taskProId";

    //判断清晰画面还是流畅画面切换的标志  清晰画面--true  流畅画面---false
    public static boolean PIC_SELECT = true;

    /**
     * AUTHORATION and AUTHORIZATION below both hold "Authorization", the standard HTTP header
     * name, so either names the same header.
     */
    public static final String AUTHORATION = "Authorization";
    /**
     * Both meeting states are strings, "1" and "2", not ints.
     */
    public static final String MEET_IN="1";
    public static final String MEET_EXIT="2";

    /**
     * Camera names are upper-case strings, so a case-sensitive comparison with "front" does not
     * match.
     */
    public static final String CAM_FRONT = "FRONT";
    public static final String CAM_BACK = "BACK";

    public static final String AUTHORIZATION = "Authorization";
    public static final String KEY_SHARE_PERMISSION = "sharePermission";


    //请求码
    public static final int REQUESTCODE_INVITE_USER=1000;
    public static final String BUNDLE_INVITE_USER_ID="bundle_invite_user_id";


    // 视频分辨率
    public static final String VIDEO_SR = "SR";
    public static final String VIDEO_SH = "SH";
    public static final String VIDEO_HD = "HD";
    public static final String VIDEO_SD = "SD";
    /**
     * CHANNEL_ID is a string, "132", not an int.
     */
    public static final String CHANNEL_ID = "132";

    public static final String MAIN2 = "main2";
    public static final String KEY_APP_ID = "APP_ID";
    public static final String KEY_APP_SECRET = "APP_SECRET";
    public static final String KEY_ROOM_ID = "ROOM_ID";
    public static final String KEY_PWD = "mpwd";

    public static final String KEY_QRCODE = "qrcode";
    public static final String KEY_CLARITY = "clarity";
    public static final String KEY_FPS = "fps";
    public static final String KEY_USERID = "userId";
    /**
     * Keys are case-sensitive, so KEY_TOKEN "TOKEN" and TOKEN "token" are two separate entries.
     */
    public static final String KEY_TOKEN = "TOKEN";
    public static final String KEY_COMPANY_ID = "COMPANY_ID";
    public static final String KEY_ICON_URL = "ICON_URL";
    public static final String KEY_USER_NAME = "USER_NAME";
    public static final String KEY_COMPANY_NAME = "COMPANY_NAME";


    public static final String KEY_INVITERUSERID="KEY_INVITERUSERID";
    public static final String KEY_INVITEID="KEY_INVITEID";
    public static final String KEY_INVITEROOMID="KEY_INVITEROOMID";


    // 标注相关
    public static final String BOARD_KEY = "boardKey";
    public static final String ANNOTATION_USER_KEY = "annotationUserKey";
    public static final String ANNOTATION_KEY = "annotationKey";
    /**
     * STYLE_* numbers run 1 to 4, while the TYPE_* constants give the alike-named shapes 4, 11, 13
     * and 7; the sets collide at 4 (STYLE_ARROW and TYPE_LINE), so a value from one set must never
     * be read as the other.
     */
    public static final int STYLE_LINE = 1;
    public static final int STYLE_RECT = 2;
    public static final int STYLE_OVAL = 3;
    public static final int STYLE_ARROW = 4;

    public static final int TYPE_LINE = 4;
    public static final int TYPE_RECT = 11;
    public static final int TYPE_OVAL = 13;
    public static final int TYPE_ARROW = 7;

    /**
     * ON is 0 and OFF is 1, so a nonzero value means off rather than on.
     */
    public static final int BOARD_ACTION_ON = 0;
    public static final int BOARD_ACTION_OFF = 1;

    /**
     * Same value as CLOUDFILE_ACCOUNTID; ACCOUNT_ID_CHAT below uses "account_id", a different key.
     */
    public static final String ACCOUNT_ID = "accountId";
    public static final String ACCOUNT_PWD = "accountPwd";
    public static final String ACCOUNT_ID_CHAT = "account_id";


    // -------- 会议控制信令常量 --------
    public static final String MSG_OPEN_MIC = "openMic";  //开麦通知(服务器向用户推送消息，用来通知打开麦克风)
    public static final String MSG_CLOSE_MIC = "closeMic";//关麦通知(服务器向用户推送消息，用来通知关闭麦克风)


    //日志根目录文件夹名称
    public static final String PATH_LOG = "/Hello5GAR_eqy";


    // -------- 推送信息 -----
    public static final String PUSH_USERID = "push_userId";
    public static final String PUSH_ROOMID = "push_roomId";
    /**
     * MyReceiver writes this preference as true each time a push notification arrives.
     */
    public static final String PUSH_ARRIVE = "push_arrive";
    public static final String ROOM_ID = "roomId";
    public static final String KEY_ALIAS = "alias";
    public static final String STATUS = "status";
    // 会议状态
    public static final String ONLINE_STATUS = "onlineStatus";
    /**
     * Online state has two encodings: these ints 0 and 1, and the string STATUS_OFFLINE, which
     * never compare equal to each other.
     */
    public static final int ONLINE_STATUS_OFFLINE = 0;
    public static final int ONLINE_STATUS_ONLINE = 1;
    public static final String STATUS_OFFLINE = "OFFLINE";

    /**
     * Evaluates at compile time to 52,428,800; comparing a long length against it widens the int,
     * so no overflow arises there.
     */
    public static final int MAX_VIDEO_SIZE = 50 * 1024 * 1024;


    /**
     * Starts at 1, so 0 matches neither answer.
     */
    public static final int ANSWER_YES = 1;
    public static final int ANSWER_NO = 2;

    public static final String DIGITAL_INSTANCE_ID = "digital_instance_id";

    public static final String BUNDLE_SPEAKER_OPEN = "speaker_open";
    public static final String BUNDLE_CAM_OPEN = "cam_open";
    public static final String BUNDLE_MIC_OPEN = "mic_open";

    /**
     * These hold the same numbers as ClientAction.INVITE and JOIN, though they are separate
     * constants.
     */
    public static final int ROOM_MODE_INVITE = 0;
    public static final int ROOM_MODE_JOIN = 1;

    public static final String KEY_TIME = "time";
    public static final String OUT_DATE_PWD = "outdatedPwd";

    /**
     * MyReceiver sets this preference to true whenever a notification is opened, before choosing
     * which screen to start.
     */
    public static final String IS_FROM_PUSH = "is_from_push";

    /**
     * Its fields are public static but not final, so any code can reassign them at run time; they
     * are not constant expressions either, so they cannot serve as case labels in a switch.
     */
    public static class ClientAction {
        public static int INVITE = 0;
        public static int JOIN = 1;
        public static int INSPECT = 2;
        public static int CLOUDFILE = 3;
        public static int SOP = 4;
    }
}
