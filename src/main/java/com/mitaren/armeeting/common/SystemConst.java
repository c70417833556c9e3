/*
 * Builds the absolute HTTP addresses the app calls by joining one base address to relative
 * endpoint paths. It also supplies the meeting server host and a speech-to-text address. A single
 * lazily created instance holds the base address and meeting host. Every getInstance call re-reads
 * both from SharedPreferences through updateInstance, and falls back to built-in constants chosen
 * by MyApplication.isApkInDebug when nothing is saved. Most getters concatenate WEB_SERVER_URL
 * with a fixed path at call time, so a newly saved address takes effect at the next getInstance
 * call; VIDEO_CAPTURE_URL and getVoicetoText derive their results differently.
 */
package com.mitaren.armeeting.common;

import android.text.TextUtils;

import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.MyApplication;

/**
 * Callers obtain it only through getInstance. The getters read WEB_SERVER_URL as the last
 * updateInstance left it, so code holding the instance sees a changed saved address once any later
 * getInstance call has run, since every call updates the same object.
 */
public class SystemConst {

    /**
     * The one shared instance: null until the first getInstance call, then reused for the life of
     * the process.
     */
    private static SystemConst systemConst;

    private String WEB_SERVER_URL;
    /**
     * Meeting host, handed out as stored; the built-in value is a bare host name with no scheme or
     * path, unlike WEB_SERVER_URL.
     */
    private String MEETING_SERVER;

    /**
     * Endpoint paths are relative and carry no leading slash, relying on WEB_SERVER_URL ending in
     * "/".
     */
    private String LOGIN_URL = "api/meeting/client/login";//登录
    private String LOGIN_OUT = "api/meeting/loginOut";//退出登录
    private String UPDATE_PWD_URL = "api/meetingClient/updateEnterprisePassword";
    private String CONTACKLIST_URL = "api/meetingClient/getEnterpriseBookList";//通讯录
    /**
     * Empty, so getREPORT_ROOMID_URL returns the base address alone.
     */
    private String REPORT_ROOMID_URL = "";
    private String SAVE_CLOUD_RECORD = "api/meetingUser/saveQualeRexRecord";//上报历史会议列表
    private String MESSAGE_PUSH = "api/msgPush/pushMsg";//会议消息推送
    private String IOS_PUSH = "api/msgPush/pushIosMsg";//IOS推送
    private String STATISTIC_USER_LOGIN = "api/clientLogin/statisticUserLogin";//登录日志统计
    private String MEETING_USER_RECORD = "api/meetingClient/saveMeetingUserRecord";//保存会议用户记录
    private String MEETING_FEEDBACK = "api/meetingQualityFeedback/saveFeedbackInfo";//提交反馈记录
    private String GET_MENU_CONTEXT_BY_ID = "api/deviceInfoClient/getMenuContextById"; //获取字典
    private String GET_DEVICES_INFO = "api/deviceInfoClient/deviceInfo";//获取设备信息
    private String GET_NAME_PLATE = "api/deviceInfoClient/namePlate";//获取设备铭牌信息
    private String GET_DEVICES_STATUS = "api/deviceInfoClient/deviceStatus";//设备状态信息
    private String GET_DEVICES_EVENT = "api/deviceInfoClient/deviceEvent";//设备事件信息
    private String GET_MEETING_CHAT = "api/meetingClient/getMeetingChatList";//下载聊天记录
    private String GET_MEETING_RECORD = "api/meetingClient/getMeetingRecordService";//历史会议数据
    /**
     * These paths are public and non-final, so any caller can reassign them; their getters read
     * the field at call time and pick up the new value.
     */
    public String SAVE_MEETING_CHAT = "api/meetingClient/saveMeetingChat";//保存会议聊天记录
    public String AUTH_CHAT_FILE = "api/meetingClient/authChatFile";//聊天文件授权
    public String ADD_WHITEBOARD_RECORD = "api/whiteBoard/addWhiteBoardRecord";//add Draw Object
    public String REVOKE_BOARD_RECORD = "api/whiteBoard/revokeWhiteBoardRecord";//revoke Draw Object
    public String EMPTY_BOARD_RECORD = "api/whiteBoard/emptyWhiteBoardRecord";//emptyBoardRecord
    public String GET_BOARD_RECORDLIST = "api/whiteBoard/getWhiteBoardRecordList";//getWhiteBoardRecordList
    public String START_BOARD = "api/whiteBoard/startWhiteBoard";//startWhiteBorad
    public String UPDATE_APP = "api/meetingClient/getLastVersion";

    /**
     * Static, public and non-final: a reassignment changes what getDeviceAllGlass returns for
     * every caller, since it reads this field on each call.
     */
    public static String DEVICE_ALL_GLASS = "api/whiteBoard/getUserDeviceList";  //获取眼镜列表
    /**
     * Fallbacks used by updateInstance when no address is saved: the DEFAULT pair in debug builds
     * and the RELEASE pair otherwise, as MyApplication.isApkInDebug decides. Both web addresses
     * end in "/" as WEB_SERVER_URL requires.
     */
    private static final String DEFAULT_WEB_SERVER_URL = "https://ar-server.example/";
    private static final String DEFAULT_MEETING_SERVER = "sdk.qualerex.com";
    private static final String RELEASE_WEB_SERVER_URL = "https://ar-server.example/";
    private static final String RELEASE_MEETING_SERVER = "sdk.qualerex.com";

    /**
     * Joined to the same WEB_SERVER_URL as the api/ paths above, so these inspection endpoints
     * share one host with the meeting endpoints.
     */
    private static String SAVE_TASK_PHOTO_URL = "meetingClient/api/saveTaskProInfo";
    private static String UPADATE_TASK_TARGET_URL = "meetingClient/api/updateTaskTargetStatus";  //更新任务巡检项状态
    private static String TASK_TAR_LIST_URL = "meetingClient/api/inspectionTaskTarList";  //任务巡检项
    private static String CHECK_ITEMS_URL = "meetingClient/api/inspectionTaskProList"; //返回任务巡检项
    private static String PLAN_URL = "meetingClient/api/inspectionPlan"; //计划巡检项
    private static String CHECK_TASKS_URL = "inspection/iiInspectionTasks/inspectionTasks"; //巡检任务
    /**
     * Absolute address of the speech-to-text service: getVoicetoText returns it unless an
     * address is saved under "voice_to_text_url".
     */
    public static final String VOICE_TO_TEXT = "https://openeop.dcoos.189.cn:8100/serviceAgent/rest/iat/api/iatServer"; //语音转文字接口
    private static String RECORD_DELETE = "meetingClient/api/record_delete"; //删除sop模板实例对象
    private static String SOP_RECORD = "meetingClient/api/record"; //sop模板实例对象保存
    private static String IS_SHOW_SOP = "inspection/iiInspectionTasks/getInspectionIsExistSOP"; //是否展示sop任务
    private static String SOP_LIST_BY_TASK = "inspection/iiInspectionTasks/getInspectionSopListByTask"; //获取sop模板列表
    private static String SOP_LIST_BY_TYPE = "meetingClient/api/getInspectionSopListByType"; //获取sop模板列表
    private static String IMAGE_CHECK = "inspection/sp/safecheck";  //图片验证
    /**
     * Ends in "/", unlike the other paths, so getCodeInfoUrl returns an address that itself ends
     * in a slash.
     */
    private static String CODE_INFO_URL = "inspection/sopClient/code_true_info/";
    private static final String SOP_NODE_START = "inspection/sopClient/startWorkflow"; //SOP流程开始
    private static String BUILDING_SIGN = "inspection/iiClockRecords/saveClockRecords";
    private static String CLIENT_ACTION = "api/clientBehaviorLogs/action";  //行为统计接口
    private static String ROOM_SEARCH = "api/meetingClient/checkRoomIdExist";  //判断会议号是否存在
    private static String CHECK_SAFE_PHOTOS = "inspection/sp/findImages";//查询临时图片信息
    private static final String SAFE_SUBMIT = "inspection/sp/operate";  //安全勘探提交
    private static final String FINISH_SUBMIT = "inspection/workflow/endWorkFlow";  //流程结束
    private static String CHECK_SAFE_UPLOAD_PHOTO = "meetingClient/api/uploadSafeFile";   //上传安全图片

    private static final String DIGITAL_INSTANCE_SUBMIT = "inspection/workflow/digitalInstanceWorkFlow"; //数字实例提交
    private static final String INPUT_SUBMIT = "inspection/workflow/numWorkFlow";//数值输入提交
    private static final String AR_MODEL_LIST = "inspection/ar_model/modeList";//ar模型列表
    private static final String AR_MODEL_SUBMIT = "inspection/workflow/arModelWorkFlow";//ar模型提交
    private static final String DIGITAL_INSTANCE_DETAIL = "inspection/digital_instance/getdetails";//数字实例拉取详情
    private static final String CUSTOM_OPT_SUBMIT = "inspection/workflow/customizeWorkFlow";//自定义数据提交
    private static final String MULTI_OPT_SUBMIT = "inspection/workflow/batchWorkFlow";//操作行提交
    private static final String PHOTOS_UPLOAD = "inspection/so/photos";//图片上传
    private static final String NODE_DATA = "workflow/workflowNode/getCurrentNodeInfoByWorkflowInstanceId";//节点拉取
    private static final String SINGLE_OPT_SUBMIT = "inspection/so/operate";//单个操作提交
    private static final String START_WORKFLOW = "inspection/workflow/startWorkFlow";//流程开始
    private static final String SIGN_SUBMIT = "inspection/workflow/locationWorkFlow";//定位
    private static final String LOCATION_SIGN = "inspection/iiClockRecords/saveAddrClockRecord";//定位表记录
    private static final String PHOTO_SIGN = "inspection/iiClockRecords/savePhotoClockRecord";//拍摄表记录
    private static final String NODE_BACK = "workflow/workflowNode/getBackpreviousNodeInfo";//节点回退
    private static final String GUIDE_SUBMIT = "inspection/workflow/guidanceNotesWorkFlow";//指导说明提交
    private static String SAVE_ADDRESS_RECORD = "meetingClient/api/saveAddrClockRecord";
    private static final String CHECK_TARGET_VIDEO_UPLOAD = "inspection/so/video";//视频上传
    private static final String CHECK_TARGET_FILE_DELETE = "inspection/so/deleteMedia";//删除媒体文件
    private static String USER_DEVICE = "meetingClient/api/getUserDevice";//获取设备列表
    private static String DEVICE_ERROR_TYPE = "meetingClient/api/getAiErrorTypeByTask";//根据任务类型获取故障识别类型
    private static String DEVICE_RESULT = "meetingClient/api/getAiDeviceResultByTask";//根据任务查询识别结果
    private static String DEVICE_INFO_BY_TASK = "meetingClient/api/getAiDeviceInfoByTask";//设备查询
    private static String STEPS_URL = "meetingClient/api/steps";
    private static String CLOUD_FILE_URL = "api/meetingClient/cloud_files";
    private static String PROCEDURE_URL = "meetingClient/api/procedures";
    private static String SINGLE_CLOUD_FILE = "api/meetingClient/one_cloud_file";
    private static String COMPANY_SEARCH = "api/searcheEnterprisesByName";

    private static final String FAULT_LIST_URL = "inspection/troubleTask/listTroubleTaskByPhone";

    /**
     * Relative like the private paths and joined to the base address by
     * getVoiceToTextPreservation; POLICY_URL and VOICE_TO_TEXT are already absolute, and no getter
     * here prefixes POLICY_URL.
     */
    public static final String VOICE_TO_TEXT_PRESERVATION = "inspection/workflow/voiceWorkFlow";

    public static final String POLICY_URL = "http://www.vendor.example/cloud/5garprivacy_new.html";

    public static final String FAULT_LIST_DATAILS_URL = "inspection/troubleTask/listTroubleTaskDetailByPhone";

    /**
     * Private so that getInstance is the only way to obtain the instance.
     */
    private SystemConst() {
    }

    /**
     * Creates the instance on first use and refreshes it on every call, so repeated calls return
     * the same object with addresses matching the currently saved preferences.
     */
    public static SystemConst getInstance() {
        if (null == systemConst) {
            systemConst = new SystemConst();
        }
        // Runs after the null check, so updateInstance can rely on systemConst being non-null;
        // calling it first in a fresh process would dereference null.
        updateInstance();
        return systemConst;
    }

    public static String VIDEO_CAPTURE_URL(){
        // saved web server address (else the built-in one, as updateInstance picks it) without the
        // "/5gar/" path and trailing slash
        String serverUrl = getInstance().getWEB_SERVER_URL().replace("/5gar/", "");
        // The emptiness check guards the substring: for "" lastIndexOf gives -1, the test 0 == 0
        // would pass and substring(0, -1) would throw. At most one trailing slash is removed per
        // call.
        if (!TextUtils.isEmpty(serverUrl) &&
                (serverUrl.lastIndexOf("/")+1 == serverUrl.length())){
            serverUrl = serverUrl.substring(0,serverUrl.length() - 1);
        }
        return serverUrl;
    }

    /**
     * Copies saved addresses into the instance; TextUtils.isEmpty treats both null and "" as
     * unset, so a missing preference falls back to the built-in constant. A saved web address is
     * taken as is, with no check for its trailing slash.
     */
    private static void updateInstance() {
        // Both keys are read on every call, so clearing a preference restores the built-in default
        // at the next getInstance.
        String saveServerUrl = SharedPreferencesUtils.getString(MyApplication.getInstance(),"web_server_url");//web 服务器
        String meetingServer = SharedPreferencesUtils.getString(MyApplication.getInstance(),"meeting_server_url");
        if (TextUtils.isEmpty(saveServerUrl)) {
            systemConst.setWEB_SERVER_URL(MyApplication.isApkInDebug() ? DEFAULT_WEB_SERVER_URL : RELEASE_WEB_SERVER_URL);
        } else {
            systemConst.setWEB_SERVER_URL(saveServerUrl);
        }
        // The meeting host falls back independently of the web address, so one may be saved while
        // the other uses its default.
        if (TextUtils.isEmpty(meetingServer)) {
            systemConst.setMEETING_SERVER(MyApplication.isApkInDebug() ? DEFAULT_MEETING_SERVER : RELEASE_MEETING_SERVER);
        } else {
            systemConst.setMEETING_SERVER(meetingServer);
        }
    }

    /**
     * Private: only updateInstance changes the base address, and it overwrites it on every
     * getInstance call.
     */
    private void setWEB_SERVER_URL(String WEB_SERVER_URL) {
        this.WEB_SERVER_URL = WEB_SERVER_URL;
    }

    private void setMEETING_SERVER(String MEETING_SERVER){
        this.MEETING_SERVER = MEETING_SERVER;
    }

    /**
     * Like most getters below, joins the current base address to a fixed relative path on each
     * call with nothing cached, so the result follows the last updateInstance.
     */
    public String getArModelList(){
        return WEB_SERVER_URL + AR_MODEL_LIST;
    }
    public String getDigitalInstanceSubmit() {
        return WEB_SERVER_URL + DIGITAL_INSTANCE_SUBMIT;
    }

    public String getDigitalInstanceDetail(){
        return WEB_SERVER_URL + DIGITAL_INSTANCE_DETAIL;
    }

    public String getArModelSubmit(){
        return WEB_SERVER_URL + AR_MODEL_SUBMIT;
    }
    public String getMultiOptSubmit(){
        return WEB_SERVER_URL + MULTI_OPT_SUBMIT;
    }

    public String getSopNodeStart(){ return WEB_SERVER_URL + SOP_NODE_START; }

    public String getFinishSubmit(){ return WEB_SERVER_URL + FINISH_SUBMIT; }

    public String getSafeSubmit(){ return WEB_SERVER_URL + SAFE_SUBMIT; }

    public String getGuideSubmit(){
        return WEB_SERVER_URL + GUIDE_SUBMIT;
    }
    public String getInputSubmit(){ return WEB_SERVER_URL + INPUT_SUBMIT; }
    public String getCustomOptSubmit(){
        return WEB_SERVER_URL + CUSTOM_OPT_SUBMIT;
    }
    public String getNodeBack(){
        return WEB_SERVER_URL + NODE_BACK;
    }
    public String getPhotoSign(){
        return WEB_SERVER_URL + PHOTO_SIGN;
    }
    public String getSignSubmit(){
        return WEB_SERVER_URL + SIGN_SUBMIT;
    }
    public String getLocationSign(){
        return WEB_SERVER_URL + LOCATION_SIGN;
    }
    public String getStartWorkflow(){
        return WEB_SERVER_URL + START_WORKFLOW;
    }
    public String getNodeData(){
        return WEB_SERVER_URL + NODE_DATA;
    }
    public String getSingleOptSubmit(){
        return WEB_SERVER_URL + SINGLE_OPT_SUBMIT;
    }
    public String getPhotosUpload(){
        return WEB_SERVER_URL + PHOTOS_UPLOAD;
    }
    public String getSaveAddressRecord(){
        return WEB_SERVER_URL + SAVE_ADDRESS_RECORD;
    }
    public String getClientAction(){
        return WEB_SERVER_URL + CLIENT_ACTION;
    }
    public String getDeviceErrorType(){ return WEB_SERVER_URL + DEVICE_ERROR_TYPE; }
    public String getDeviceResult(){ return WEB_SERVER_URL + DEVICE_RESULT; }
    public String getDeviceInfoByTask() { return WEB_SERVER_URL + DEVICE_INFO_BY_TASK; }
    public String getUPDATE_APP() {
        return WEB_SERVER_URL + UPDATE_APP;
    }
    public String getSTART_BOARD() {
        return WEB_SERVER_URL + START_BOARD;
    }
    public String getGET_BOARD_RECORDLIST() {
        return WEB_SERVER_URL + GET_BOARD_RECORDLIST;
    }
    public String getEMPTY_BOARD_RECORD() {
        return WEB_SERVER_URL + EMPTY_BOARD_RECORD;
    }
    public String getREVOKE_BOARD_RECORD() {
        return WEB_SERVER_URL + REVOKE_BOARD_RECORD;
    }
    public String getADD_WHITEBOARD_RECORD() {
        return WEB_SERVER_URL + ADD_WHITEBOARD_RECORD;
    }
    public String getIOS_PUSH() {
        return WEB_SERVER_URL + IOS_PUSH;
    }
    public String getAUTH_CHAT_FILE() {
        return WEB_SERVER_URL + AUTH_CHAT_FILE;
    }
    public String getSAVE_MEETING_CHAT() {
        return WEB_SERVER_URL + SAVE_MEETING_CHAT;
    }
    public String getGET_MEETING_RECORD() {
        return WEB_SERVER_URL + GET_MEETING_RECORD;
    }
    public String getGET_MEETING_CHAT() {
        return WEB_SERVER_URL + GET_MEETING_CHAT;
    }
    public String getLOGIN_OUT() {
        return WEB_SERVER_URL + LOGIN_OUT;
    }
    public String getMESSAGE_PUSH() {
        return WEB_SERVER_URL + MESSAGE_PUSH;
    }
    public String getMEETING_FEEDBACK() {
        return WEB_SERVER_URL + MEETING_FEEDBACK;
    }
    public String getMEETING_USER_RECORD() {
        return WEB_SERVER_URL + MEETING_USER_RECORD;
    }

    /**
     * Prefixes the base address to whatever path is currently set, including one supplied through
     * setUPDATE_PWD_URL.
     */
    public String getUPDATE_PWD_URL() {
        return WEB_SERVER_URL + UPDATE_PWD_URL;
    }

    /**
     * Replaces the relative path on the shared instance; updateInstance does not reset it, so the
     * value lasts until set again or the process ends. Pass a path without a leading slash, since
     * the getter prepends the base address.
     */
    public void setUPDATE_PWD_URL(String UPDATE_PWD_URL) {
        this.UPDATE_PWD_URL = UPDATE_PWD_URL;
    }

    /**
     * Returns the host picked by the last updateInstance, with no base address prefixed.
     */
    public String getMEETING_SERVER() {
        return MEETING_SERVER;
    }

    /**
     * Raw base address, as VIDEO_CAPTURE_URL uses it; callers joining their own paths must leave
     * off the leading slash, because the base already ends in "/".
     */
    public String getWEB_SERVER_URL() {
        return WEB_SERVER_URL;
    }

    public String getSTATISTIC_USER_LOGIN() {
        return WEB_SERVER_URL + STATISTIC_USER_LOGIN;
    }

    public String getLOGIN_URL() {
        return WEB_SERVER_URL + LOGIN_URL;
    }

    public String getCONTACKLIST_URL() {
        return WEB_SERVER_URL + CONTACKLIST_URL;
    }

    public String getREPORT_ROOMID_URL() {
        return WEB_SERVER_URL + REPORT_ROOMID_URL;
    }

    public String getGET_MENU_CONTEXT_BY_ID() {
        return WEB_SERVER_URL + GET_MENU_CONTEXT_BY_ID;
    }

    public String getGET_DEVICES_INFO() {
        return WEB_SERVER_URL + GET_DEVICES_INFO;
    }

    public String getGET_NAME_PLATE() {
        return WEB_SERVER_URL + GET_NAME_PLATE;
    }

    public String getGET_DEVICES_STATUS() {
        return WEB_SERVER_URL + GET_DEVICES_STATUS;
    }

    public String getGET_DEVICES_EVENT() {
        return WEB_SERVER_URL + GET_DEVICES_EVENT;
    }

    public String getSAVE_CLOUD_RECORD() {
        return WEB_SERVER_URL + SAVE_CLOUD_RECORD;
    }

    public String getDeviceAllGlass() { return WEB_SERVER_URL + DEVICE_ALL_GLASS; }

    /**
     * Reads CHECK_ANNO_BY_USER, which is declared further down; the position does not matter, as
     * static fields are initialized when the class loads, before any instance method can run.
     */
    public String checkAnnoByUser() { return WEB_SERVER_URL + CHECK_ANNO_BY_USER; }

    public String getUserDevice(){
        return WEB_SERVER_URL + USER_DEVICE;
    }

    private static String CHECK_ANNO_BY_USER = "api/meetingClient/checkAnnotationByUser";

    public String getCheckTasksUrl(){
        return WEB_SERVER_URL + CHECK_TASKS_URL;
    }

    public String getPlanUrl(){ return WEB_SERVER_URL + PLAN_URL; }

    public String getIsShowSop(){ return WEB_SERVER_URL + IS_SHOW_SOP; }

    public String getCheckItemsUrl(){
        return WEB_SERVER_URL + CHECK_ITEMS_URL;
    }

    public String getTaskTarListUrl(){
        return WEB_SERVER_URL + TASK_TAR_LIST_URL;
    }

    public String getSaveTaskPhotoUrl(){ return WEB_SERVER_URL + SAVE_TASK_PHOTO_URL; }

    public String getUpadateTaskTargetUrl(){ return WEB_SERVER_URL + UPADATE_TASK_TARGET_URL; }

    public String getSopListByTask(){ return WEB_SERVER_URL + SOP_LIST_BY_TASK; }

    public String getSopListByType(){ return WEB_SERVER_URL + SOP_LIST_BY_TYPE; }

    public String getCodeInfoUrl(){
        return WEB_SERVER_URL + CODE_INFO_URL;
    }

    public String getProceduresUrl(){ return WEB_SERVER_URL + PROCEDURE_URL; }

    public String getSteps(){ return WEB_SERVER_URL + STEPS_URL; }

    public String getRecordDelete(){ return WEB_SERVER_URL + RECORD_DELETE; }

    public String getSopRecord(){ return WEB_SERVER_URL + SOP_RECORD; }

    public String getFiles(){ return WEB_SERVER_URL + CLOUD_FILE_URL; }

    public String getSingleCloudFile(){ return WEB_SERVER_URL + SINGLE_CLOUD_FILE; }

    public String getBuildingSign(){ return WEB_SERVER_URL + BUILDING_SIGN; }

    public String getRoomSearch(){ return WEB_SERVER_URL + ROOM_SEARCH; }

    public String getCheckFileDelete(){
        return WEB_SERVER_URL + CHECK_TARGET_FILE_DELETE;
    }

    public String getImageCheck(){ return WEB_SERVER_URL + IMAGE_CHECK; }

    public String getCheckVideoUpload(){
        return WEB_SERVER_URL + CHECK_TARGET_VIDEO_UPLOAD;
    }

    public String getCheckSafePhotos(){
        return WEB_SERVER_URL + CHECK_SAFE_PHOTOS;
    }

    public String getCheckSafeUploadPhoto(){
        return WEB_SERVER_URL + CHECK_SAFE_UPLOAD_PHOTO;
    }

    public String getCompanySearch(){ return WEB_SERVER_URL + COMPANY_SEARCH; }

    public String getFaultList(){ return WEB_SERVER_URL + FAULT_LIST_URL; }

    public String getFaultListDetails(){ return WEB_SERVER_URL + FAULT_LIST_DATAILS_URL; }

    /**
     * Joins the base address to a relative path, unlike getVoicetoText, whose address is absolute
     * and does not depend on WEB_SERVER_URL.
     */
    public String getVoiceToTextPreservation() { return WEB_SERVER_URL + VOICE_TO_TEXT_PRESERVATION; }

    /**
     * Reads its own preference on each call instead of going through updateInstance: a non-empty
     * saved "voice_to_text_url" wins, and null or "" falls back to VOICE_TO_TEXT. The saved value
     * is returned whole, never joined to WEB_SERVER_URL.
     */
    public String getVoicetoText(){ String saved = SharedPreferencesUtils.getString(MyApplication.getInstance(), "voice_to_text_url"); return TextUtils.isEmpty(saved) ? VOICE_TO_TEXT : saved; }
}
