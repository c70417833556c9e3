/*
 * Gives every meeting callback it overrides from QualerexVideoMeeting.QualerexVideoCallback an
 * empty body, so a subclass overrides only the events it reacts to and every other event is
 * dropped. The class does not cover the whole interface: ChatSendCallback, which extends it, adds
 * more stubs such as notifyScreenShareStarted and netStateChanged, and those methods can only come
 * from the interface. No state is kept and no argument is read, so the order or number of calls
 * has no effect here. A concrete listener therefore gets its behaviour only from what its own
 * subclass overrides.
 */
package com.qualerex.callbacks;

import android.app.Notification;
import android.graphics.Rect;

import com.qualerex.cloudroomvideosdk.QualerexVideoMeeting;
import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.DiskSummary;
import com.qualerex.cloudroomvideosdk.model.FileInfo;
import com.qualerex.cloudroomvideosdk.model.MAIN_PAGE;
import com.qualerex.cloudroomvideosdk.model.MIXER_STATE;
import com.qualerex.cloudroomvideosdk.model.MeetingAttr;
import com.qualerex.cloudroomvideosdk.model.MixerOutputInfo;
import com.qualerex.cloudroomvideosdk.model.NetDiskDocDir;
import com.qualerex.cloudroomvideosdk.model.NetDiskDocFilePageInfo;
import com.qualerex.cloudroomvideosdk.model.RECORD_FILE_STATE;
import com.qualerex.cloudroomvideosdk.model.RECORD_STATE;
import com.qualerex.cloudroomvideosdk.model.ScreenMarkData;
import com.qualerex.cloudroomvideosdk.model.Size;
import com.qualerex.cloudroomvideosdk.model.SubPage;
import com.qualerex.cloudroomvideosdk.model.SubPageInfo;
import com.qualerex.cloudroomvideosdk.model.UsrVideoId;
import com.qualerex.cloudroomvideosdk.model.VIDEO_WALL_MODE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class CRMeetCallBack implements QualerexVideoMeeting.QualerexVideoCallback {


    /**
     * The user-attribute requests report back through separate methods (Rslt, Success and Fail),
     * so a subclass that wants both outcomes of a request must override each of them; overriding
     * one leaves the rest empty.
     */
    @Override
    public void notifyNickNameChanged(String userId, String oldNickName, String newNickName) {

    }

    @Override
    public void setUserAttrsRslt(CRVIDEOSDK_ERR_DEF errCode, String userId) {

    }

    @Override
    public void delUserAttrsRslt(CRVIDEOSDK_ERR_DEF errCode, String userId) {

    }

    @Override
    public void clearUserAttrsRslt(CRVIDEOSDK_ERR_DEF errCode, String userId) {

    }

    @Override
    public void getUserAttrsSuccess(HashMap<String, HashMap<String, MeetingAttr>> usrAttrs, String text) {

    }

    @Override
    public void notifyNetDiskFileDeleteRslt(String fileName, boolean deleted) {

    }

    @Override
    public void getUserAttrsFail(CRVIDEOSDK_ERR_DEF errCode, String text) {

    }

    /**
     * The change is split into added, updated and deleted-key parts; an override that keeps its
     * own copy of a user's attributes has to apply all three collections to stay in step.
     */
    @Override
    public void notifyUserAttrsChanged(String userId, HashMap<String, MeetingAttr> addAttrs, HashMap<String, MeetingAttr> updateAttrs, List<String> delAttrKeys) {

    }

    @Override
    public void getMeetingAllAttrsSuccess(HashMap<String, MeetingAttr> attrs, String text) {

    }

    @Override
    public void getMeetingAllAttrsFail(CRVIDEOSDK_ERR_DEF errCode, String text) {

    }


    /**
     * This three-argument overload is a separate method from the single-map
     * notifyMeetingAttrsChanged stubbed in ChatSendCallback; overriding one does not route events
     * from the other.
     */
    @Override
    public void notifyMeetingAttrsChanged(HashMap<String, MeetingAttr> addAttrs, HashMap<String, MeetingAttr> updateAttrs, List<String> delAttrKeys) {

    }

    @Override
    public void addOrUpdateMeetingAttrsRslt(CRVIDEOSDK_ERR_DEF errCode, String text) {

    }

    @Override
    public void delMeetingAttrsRslt(CRVIDEOSDK_ERR_DEF errCode, String text) {

    }

    @Override
    public void clearMeetingAttrsRslt(CRVIDEOSDK_ERR_DEF errCode, String text) {

    }

    /**
     * getMeetingAttrsSuccess and getMeetingAllAttrsSuccess are distinct callbacks with the same
     * parameter types, so a handler meant for both must be written twice or shared by hand.
     */
    @Override
    public void getMeetingAttrsSuccess(HashMap<String, MeetingAttr> attrs, String text) {

    }

    @Override
    public void getMeetingAttrsFail(CRVIDEOSDK_ERR_DEF errCode, String text) {

    }

    @Override
    public void stopMeetingRslt(CRVIDEOSDK_ERR_DEF errCode) {

    }

    @Override
    public void meetingStopped() {

    }

    /**
     * The no-argument meetingDropped is a different method from
     * meetingDropped(CRVIDEOSDK_MEETING_DROPPED_REASON) in ChatSendCallback; a subclass must
     * override whichever the interface delivers, or both.
     */
    @Override
    public void meetingDropped() {

    }

    @Override
    public void startSvrMixerFailed(CRVIDEOSDK_ERR_DEF errCode) {

    }

    @Override
    public void startScreenShareRslt(CRVIDEOSDK_ERR_DEF errCode) {

    }

    @Override
    public void stopScreenShareRslt(CRVIDEOSDK_ERR_DEF errCode) {

    }

    @Override
    public void notifyScreenShareData(String userId, Rect dirty, Size originalSize) {

    }

    /**
     * Media and video data notifications carry only sizes, ids and timestamps, not the data; with
     * the stubs empty nothing is buffered or counted.
     */
    @Override
    public void notifyMediaData(String userId, int dataSize) {

    }

    @Override
    public void notifyVideoData(UsrVideoId usrVideoId, long timestamp) {

    }

    @Override
    public void recordErr(CRVIDEOSDK_ERR_DEF errCode) {

    }

    /**
     * Unlike svrRecordStateChanged, which takes a RECORD_STATE, this takes a plain int; no range
     * is checked here, so an override must deal with any value itself.
     */
    @Override
    public void recordStateChanged(int state) {

    }

    /**
     * The method returns void, so only changes made to the passed builder can have any effect;
     * left empty, the builder is handed back untouched.
     */
    @Override
    public void configNotification(Notification.Builder notifyBuilder) {

    }

    /**
     * Screen-mark callbacks follow: marks are added one by one through sendMarkData or in bulk
     * through sendAllMarkData, and removed by id list or all at once; none of this is tracked
     * here.
     */
    @Override
    public void clearAllMarks() {

    }

    @Override
    public void delMarkData(List<String> markIds, String sender) {

    }

    @Override
    public void sendMarkData(ScreenMarkData mark) {

    }

    @Override
    public void startScreenMarkRslt(CRVIDEOSDK_ERR_DEF errCode) {

    }

    @Override
    public void stopScreenMarkRslt(CRVIDEOSDK_ERR_DEF errCode) {

    }

    @Override
    public void enableOtherMark(boolean enabled) {

    }

    @Override
    public void notifyScreenMarkStarted() {

    }

    @Override
    public void notifyScreenMarkStopped() {

    }

    /**
     * The sample rate travels alongside the raw PCM bytes, and an override needs both to read the
     * bytes correctly; the stub uses neither.
     */
    @Override
    public void notifyAudioPCMData(int sampleRate, byte[] pData) {

    }

    @Override
    public void notifyAllAudioClose(String userId) {

    }

    @Override
    public void notifyRoomStateChanged(boolean lock) {

    }

    @Override
    public void notifyLockRoomFail(boolean lock) {

    }

    /**
     * Whiteboard callbacks name a board by SubPage plus boardId and, for element changes, a
     * pageId; an override keeping board state must key on all of these.
     */
    @Override
    public void notifyBoardCurPageNo(SubPage subPage, int totalPage, int curPageNo, int pageId, String boardId) {

    }

    @Override
    public void notifyCreateBoard(SubPageInfo subPageInfo, String sender) {

    }

    @Override
    public void notifyCloseBoard(SubPage subPage, String sender) {

    }

    @Override
    public void notifyDelBoardElement(SubPage subPage, int pageId, ArrayList<String> elementIds, String boardId) {

    }

    @Override
    public void notifyMouseHotSpot(SubPage subPage, int pageId, int x, int y, String userId) {

    }

    /**
     * Network-disk callbacks: file list, transfer progress (IsDown tells which direction), summary
     * and document results; all are ignored until overridden.
     */
    @Override
    public void getNetDiskFileListRslt(ArrayList<FileInfo> arrayList) {

    }

    @Override
    public void notifyNetDiskTransforProgress(String fileName, int transforProgress, boolean IsDown) {

    }

    @Override
    public void getNetDiskSummaryRslt(DiskSummary diskSummary) {

    }

    @Override
    public void listNetDiskDocFileRslt(String name, CRVIDEOSDK_ERR_DEF code, NetDiskDocDir netDiskDocDir) {

    }

    @Override
    public void deleteNetDiskDocFileRslt(String name, CRVIDEOSDK_ERR_DEF code) {

    }

    @Override
    public void notifyNetDiskDocFileTrsfProgress(String name, int progress) {

    }
    @Override
    public void getNetDiskDocFilePageInfoRslt(String name, CRVIDEOSDK_ERR_DEF code, NetDiskDocFilePageInfo pageInfo) {

    }

    @Override
    public void audioDevChanged() {

    }

    @Override
    public void notifyInitBoards(ArrayList<SubPageInfo> subPageInfos) {

    }

    @Override
    public void notifyInitBoardPageDat(SubPage subPage, int totalPage, String boardId, String pageDat, String boardAttr) {

    }

    @Override
    public void notifyAddBoardElement(SubPage subPage, int pageId, String boardId, String eleData) {

    }

    @Override
    public void notifyModifyBoardElement(SubPage subPage, int pageId, String boardId, String eleData) {

    }

    @Override
    public void notifySwitchToPage(MAIN_PAGE fromPage, SubPage subPage) {

    }

    @Override
    public void notifyVideoWallMode(VIDEO_WALL_MODE videoWallMode) {

    }

    /**
     * These three results, like the other attribute results above, receive the error code first
     * and a text second.
     */
    @Override
    public void addOrUpdateUserAttrsRslt(CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String text) {

    }

    @Override
    public void resetMeetingAttrsRslt(CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String text) {

    }

    @Override
    public void clearAllUserAttrsRslt(CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String text) {

    }

    @Override
    public void notifyIMmsg(String userId, String msgJsonStr, int sendTime) {

    }

    @Override
    public void sendIMmsgRlst(String taskId, CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String text) {

    }

    @Override
    public void setNickNameRsp(CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String userId, String newNickName) {

    }

    @Override
    public void notifyMediaOpened(int seconds, Size size) {

    }

    @Override
    public void notifyMediaPause(String userId, boolean paused) {

    }

    @Override
    public void sendAllMarkData(ArrayList<ScreenMarkData> screenMarkDataArrayList) {

    }

    /**
     * Server recording, record-file upload and mixer callbacks follow; those taking RECORD_STATE,
     * RECORD_FILE_STATE or MIXER_STATE report state, the rest report results or progress.
     */
    @Override
    public void svrRecContentsChanged() {
    }

    @Override
    public void svrRecordStateChanged(RECORD_STATE recordState, CRVIDEOSDK_ERR_DEF crvideosdk_err_def) {
    }

    @Override
    public void uploadRecordFileSuccess(String fileName, String fileUrl) {
    }

    @Override
    public void uploadRecordFileErr(String fileName, int errCode) {
    }

    @Override
    public void cancelUploadRecordFileErr(int errCode) {
    }

    @Override
    public void notifyRecordFileStateChanged(String fileName, RECORD_FILE_STATE recordFileState) {
    }

    @Override
    public void notifyRecordFileUploadProgress(String fileName, int progress) {
    }

    @Override
    public void locMixerStateChanged(String mixerId, MIXER_STATE mixerState) {
    }

    @Override
    public void svrMixerStateChanged(String operatorId, MIXER_STATE mixerState, CRVIDEOSDK_ERR_DEF crvideosdk_err_def) {
    }

    @Override
    public void svrMixerCfgChanged() {
    }

    @Override
    public void locMixerOutputInfo(String mixerId, String nameOrUrl, MixerOutputInfo mixerOutputInfo) {
    }

    /**
     * Overload of svrMixerOutputInfo(String) in ChatSendCallback; the two are separate methods and
     * each needs its own override.
     */
    @Override
    public void svrMixerOutputInfo(MixerOutputInfo mixerOutputInfo) {
    }

}
