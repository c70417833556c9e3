// Stand-in for the video-meeting SDK's meeting callback adapter (vendor SDK not available): a
// plain in-process replacement, not a rebuild.
package com.qualerex.cloudroomvideosdk;

import android.app.Notification;
import android.graphics.Rect;

import com.qualerex.cloudroomvideosdk.model.ASTATUS;
import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_MEETING_DROPPED_REASON;
import com.qualerex.cloudroomvideosdk.model.DiskSummary;
import com.qualerex.cloudroomvideosdk.model.FileInfo;
import com.qualerex.cloudroomvideosdk.model.MAIN_PAGE;
import com.qualerex.cloudroomvideosdk.model.MEDIA_STOP_REASON;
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
import com.qualerex.cloudroomvideosdk.model.VSTATUS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Meeting callback with empty handlers: a subclass overrides only the events it needs.
 */
public abstract class CRMeetingCallback implements QualerexVideoMeeting.QualerexVideoCallback {

    // room
    @Override
    public void enterMeetingRslt(CRVIDEOSDK_ERR_DEF err) {
    }

    @Override
    public void userEnterMeeting(String userID) {
    }

    @Override
    public void userLeftMeeting(String userID) {
    }

    @Override
    public void stopMeetingRslt(CRVIDEOSDK_ERR_DEF err) {
    }

    @Override
    public void setNickNameRsp(CRVIDEOSDK_ERR_DEF err, String nickName, String userID) {
    }

    @Override
    public void notifyNickNameChanged(String oldNickName, String newNickName, String userID) {
    }

    @Override
    public void meetingStopped() {
    }

    @Override
    public void meetingDropped() {
    }

    @Override
    public void meetingDropped(CRVIDEOSDK_MEETING_DROPPED_REASON reason) {
    }

    @Override
    public void netStateChanged(int state) {
    }

    @Override
    public void notifyRoomStateChanged(boolean lock) {
    }

    @Override
    public void notifyLockRoomFail(boolean lock) {
    }

    @Override
    public void lockRoomRslt(boolean lock, CRVIDEOSDK_ERR_DEF err) {
    }

    @Override
    public void kickoutRslt(CRVIDEOSDK_ERR_DEF err, String userID) {
    }

    @Override
    public void notifyGiveCtrlRight(String userID, String controlledID) {
    }

    @Override
    public void notifyReleaseCtrlRight(String userID, String controlledID) {
    }

    @Override
    public void configNotification(Notification.Builder builder) {
    }

    // audio
    @Override
    public void audioDevChanged() {
    }

    @Override
    public void audioStatusChanged(String userID, ASTATUS oldStatus, ASTATUS newStatus) {
    }

    @Override
    public void notifySpeakerChanged(int volume) {
    }

    @Override
    public void notifyAllAudioClose(String senderID) {
    }

    @Override
    public void micEnergyUpdate(String userID, int oldLevel, int newLevel) {
    }

    // video
    @Override
    public void openVideoRslt(String devID, boolean success) {
    }

    @Override
    public void videoStatusChanged(String userID, VSTATUS oldStatus, VSTATUS newStatus) {
    }

    @Override
    public void notifyVideoData(UsrVideoId usrVideoId, long timeStamp) {
    }

    @Override
    public void videoDevChanged(String userID) {
    }

    @Override
    public void defVideoChanged(String userID, short videoID) {
    }

    @Override
    public void notifyVideoWallMode(VIDEO_WALL_MODE videoWallMode) {
    }

    @Override
    public void notifyMainVideoChanged() {
    }

    // screen share and mark
    @Override
    public void startScreenShareRslt(CRVIDEOSDK_ERR_DEF err) {
    }

    @Override
    public void stopScreenShareRslt(CRVIDEOSDK_ERR_DEF err) {
    }

    @Override
    public void notifyScreenShareStarted() {
    }

    @Override
    public void notifyScreenShareStopped() {
    }

    @Override
    public void notifyScreenShareData(String userID, Rect changedRect, Size frameSize) {
    }

    @Override
    public void startScreenMarkRslt(CRVIDEOSDK_ERR_DEF err) {
    }

    @Override
    public void stopScreenMarkRslt(CRVIDEOSDK_ERR_DEF err) {
    }

    @Override
    public void notifyScreenMarkStarted() {
    }

    @Override
    public void notifyScreenMarkStopped() {
    }

    @Override
    public void enableOtherMark(boolean enable) {
    }

    @Override
    public void sendMarkData(ScreenMarkData markData) {
    }

    @Override
    public void sendAllMarkData(ArrayList<ScreenMarkData> markList) {
    }

    @Override
    public void delMarkData(List<String> markIDs, String userID) {
    }

    @Override
    public void clearAllMarks() {
    }

    // whiteboard
    @Override
    public void notifySwitchToPage(MAIN_PAGE mainPage, SubPage subPage) {
    }

    @Override
    public void notifyInitBoards(ArrayList<SubPageInfo> boards) {
    }

    @Override
    public void notifyInitBoardPageDat(SubPage subPage, int pageNo, String bkImgID, String jsonElements, String userID) {
    }

    @Override
    public void notifyCreateBoard(SubPageInfo info, String userID) {
    }

    @Override
    public void notifyCloseBoard(SubPage subPage, String userID) {
    }

    @Override
    public void notifyAddBoardElement(SubPage subPage, int pageNo, String jsonElement, String userID) {
    }

    @Override
    public void notifyModifyBoardElement(SubPage subPage, int pageNo, String jsonElement, String userID) {
    }

    @Override
    public void notifyDelBoardElement(SubPage subPage, int pageNo, ArrayList<String> elementIDs, String userID) {
    }

    @Override
    public void notifyMouseHotSpot(SubPage subPage, int x, int y, int fade, String userID) {
    }

    @Override
    public void notifyBoardCurPageNo(SubPage subPage, int pageNo, int pagePos1, int pagePos2, String userID) {
    }

    // media playback
    @Override
    public void notifyMediaOpened(int totalTime, Size size) {
    }

    @Override
    public void notifyMediaStart(String userID) {
    }

    @Override
    public void notifyMediaStop(String userID, MEDIA_STOP_REASON reason) {
    }

    @Override
    public void notifyMediaPause(String userID, boolean pause) {
    }

    @Override
    public void notifyMediaData(String userID, int curPos) {
    }

    @Override
    public void notifyMediaVolumeChanged(int volume) {
    }

    @Override
    public void notifyAudioPCMData(int sampleRate, byte[] data) {
    }

    // server recording and mixer
    @Override
    public void svrRecordStateChanged(RECORD_STATE state, CRVIDEOSDK_ERR_DEF err) {
    }

    @Override
    public void svrRecContentsChanged() {
    }

    @Override
    public void svrMixerStateChanged(String operatorID, MIXER_STATE state, CRVIDEOSDK_ERR_DEF err) {
    }

    @Override
    public void svrMixerCfgChanged() {
    }

    @Override
    public void svrMixerOutputInfo(MixerOutputInfo info) {
    }

    @Override
    public void svrMixerOutputInfo(String info) {
    }

    @Override
    public void startSvrMixerFailed(CRVIDEOSDK_ERR_DEF err) {
    }

    @Override
    public void locMixerStateChanged(String mixerID, MIXER_STATE state) {
    }

    @Override
    public void locMixerOutputInfo(String mixerID, String nameOrUrl, MixerOutputInfo info) {
    }

    // local recording
    @Override
    public void recordStateChanged(int state) {
    }

    @Override
    public void recordErr(CRVIDEOSDK_ERR_DEF err) {
    }

    @Override
    public void uploadRecordFileSuccess(String fileName, String fileUrl) {
    }

    @Override
    public void uploadRecordFileErr(String fileName, int err) {
    }

    @Override
    public void cancelUploadRecordFileErr(int err) {
    }

    @Override
    public void notifyRecordFileUploadProgress(String fileName, int percent) {
    }

    @Override
    public void notifyRecordFileStateChanged(String fileName, RECORD_FILE_STATE state) {
    }

    // net disk
    @Override
    public void getNetDiskSummaryRslt(DiskSummary summary) {
    }

    @Override
    public void getNetDiskFileListRslt(ArrayList<FileInfo> fileList) {
    }

    @Override
    public void notifyNetDiskTransforProgress(String fileID, int percent, boolean isFinished) {
    }

    @Override
    public void notifyNetDiskFileDeleteRslt(String fileID, boolean success) {
    }

    @Override
    public void listNetDiskDocFileRslt(String dir, CRVIDEOSDK_ERR_DEF err, NetDiskDocDir docDir) {
    }

    @Override
    public void getNetDiskDocFilePageInfoRslt(String fileID, CRVIDEOSDK_ERR_DEF err, NetDiskDocFilePageInfo pageInfo) {
    }

    @Override
    public void deleteNetDiskDocFileRslt(String fileID, CRVIDEOSDK_ERR_DEF err) {
    }

    @Override
    public void notifyNetDiskDocFileTrsfProgress(String fileID, int percent) {
    }

    // messages
    @Override
    public void sendMeetingCustomMsgRslt(CRVIDEOSDK_ERR_DEF err, String cookie) {
    }

    @Override
    public void notifyMeetingCustomMsg(String fromUserID, String text) {
    }

    @Override
    public void sendIMmsgRlst(String taskID, CRVIDEOSDK_ERR_DEF err, String cookie) {
    }

    @Override
    public void notifyIMmsg(String fromUserID, String text, int sendTime) {
    }

    // meeting and user attributes
    @Override
    public void getMeetingAllAttrsSuccess(HashMap<String, MeetingAttr> attrs, String cookie) {
    }

    @Override
    public void getMeetingAllAttrsFail(CRVIDEOSDK_ERR_DEF err, String cookie) {
    }

    @Override
    public void getMeetingAttrsSuccess(HashMap<String, MeetingAttr> attrs, String cookie) {
    }

    @Override
    public void getMeetingAttrsFail(CRVIDEOSDK_ERR_DEF err, String cookie) {
    }

    @Override
    public void resetMeetingAttrsRslt(CRVIDEOSDK_ERR_DEF err, String cookie) {
    }

    @Override
    public void addOrUpdateMeetingAttrsRslt(CRVIDEOSDK_ERR_DEF err, String cookie) {
    }

    @Override
    public void delMeetingAttrsRslt(CRVIDEOSDK_ERR_DEF err, String cookie) {
    }

    @Override
    public void clearMeetingAttrsRslt(CRVIDEOSDK_ERR_DEF err, String cookie) {
    }

    @Override
    public void notifyMeetingAttrsChanged(HashMap<String, MeetingAttr> attrs) {
    }

    @Override
    public void notifyMeetingAttrsChanged(HashMap<String, MeetingAttr> addAttrs, HashMap<String, MeetingAttr> updateAttrs, List<String> delKeys) {
    }

    @Override
    public void getUserAttrsSuccess(HashMap<String, HashMap<String, MeetingAttr>> usrAttrs, String cookie) {
    }

    @Override
    public void getUserAttrsFail(CRVIDEOSDK_ERR_DEF err, String cookie) {
    }

    @Override
    public void setUserAttrsRslt(CRVIDEOSDK_ERR_DEF err, String cookie) {
    }

    @Override
    public void addOrUpdateUserAttrsRslt(CRVIDEOSDK_ERR_DEF err, String cookie) {
    }

    @Override
    public void delUserAttrsRslt(CRVIDEOSDK_ERR_DEF err, String cookie) {
    }

    @Override
    public void clearAllUserAttrsRslt(CRVIDEOSDK_ERR_DEF err, String cookie) {
    }

    @Override
    public void clearUserAttrsRslt(CRVIDEOSDK_ERR_DEF err, String cookie) {
    }

    @Override
    public void notifyUserAttrsChanged(String userID, HashMap<String, MeetingAttr> addAttrs, HashMap<String, MeetingAttr> updateAttrs, List<String> delKeys) {
    }
}
