/*
 * Receives every event of the QualerexVideoMeeting callback interface and passes it on to one of
 * eight narrower listener interfaces declared at the bottom: room, audio, video, screen, media,
 * server recording, whiteboard and attributes. Each listener sits in its own field, which starts
 * out null and is replaced by its setter. Every forwarding method checks its field on each call
 * and silently drops the event while that field is null. A caller therefore registers only the
 * groups it cares about, and must register them before the events it wants arrive, because nothing
 * is queued or replayed. SDK events that have no matching group end in empty overrides.
 */
package com.qualerex.callbacks;

import android.app.Notification;
import android.graphics.Rect;

import com.qualerex.cloudroomvideosdk.QualerexVideoMeeting;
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
 * Holds at most one listener per group. Registering a second RoomCallback, for example, replaces
 * the first rather than adding to it. Setting a slot to null stops forwarding for that whole
 * group.
 */
public class VideoMeeting implements QualerexVideoMeeting.QualerexVideoCallback {
    /**
     * The eight listener slots, one per interface below, and any of them may be null. Each
     * forwarding method reads its slot at the moment the event arrives, so a listener set or
     * cleared later takes effect from the next event onward.
     */
    private AttrsCallback attrsCallback;
    private RoomCallback roomCallback;
    private AudioCallback audioCallback;
    private VideoCallback videoCallback;
    private ScreenCallback screenCallback;
    private MediaCallback mediaCallback;
    private SvrRecCallback svrRecCallback;
    private BoardCallback boardCallback;

    /**
     * Unlike the other seven setters, this one returns void. It cannot sit inside a chain such as
     * setRoomCallback(r).setAttrsCallback(a).setVideoCallback(v), so it has to be called as its
     * own statement.
     */
    public void setAttrsCallback(AttrsCallback attrsCallback) {
        this.attrsCallback = attrsCallback;
    }

    /**
     * Returns this so registrations can be chained. For example, new
     * VideoMeeting().setRoomCallback(r).setVideoCallback(v) leaves the other six slots null, so
     * audio, screen, media, recording, board and attribute events are dropped.
     */
    public VideoMeeting setRoomCallback(RoomCallback roomCallback) {
        this.roomCallback = roomCallback;
        return this;
    }

    /**
     * The audio listener receives device, per-user status, speaker, all-audio-close and microphone
     * energy events. Raw PCM audio from notifyAudioPCMData goes to the media listener, not to this
     * one.
     */
    public VideoMeeting setAudioCallback(AudioCallback audioCallback) {
        this.audioCallback = audioCallback;
        return this;
    }

    /**
     * Besides camera status, data and device events, the video listener also receives
     * notifyVideoWallMode and notifyMainVideoChanged, which appear among the board events below.
     */
    public VideoMeeting setVideoCallback(VideoCallback videoCallback) {
        this.videoCallback = videoCallback;
        return this;
    }

    /**
     * One listener covers both screen sharing and screen marking: their start and stop results and
     * their started and stopped notifications all go to this slot.
     */
    public VideoMeeting setScreenCallback(ScreenCallback screenCallback) {
        this.screenCallback = screenCallback;
        return this;
    }

    /**
     * The media listener receives the media open, start, stop, pause and data events, and also
     * notifyAudioPCMData.
     */
    public VideoMeeting setMediaCallback(MediaCallback mediaCallback) {
        this.mediaCallback = mediaCallback;
        return this;
    }

    /**
     * Besides the server recording state and contents events, this listener also receives the
     * three server mixer events: state, config and output info.
     */
    public VideoMeeting setSvrRecCallback(SvrRecCallback svrRecCallback) {
        this.svrRecCallback = svrRecCallback;
        return this;
    }

    /**
     * The board listener receives page switches, board creation and closing, element add, modify
     * and delete, mouse hot spots and page-number changes.
     */
    public VideoMeeting setBoardCallback(BoardCallback boardCallback) {
        this.boardCallback = boardCallback;
        return this;
    }


    /**
     * The err code is passed through untouched. Deciding whether the join succeeded is left to the
     * listener, since this class tests nothing but the null slot.
     */
    @Override
    public void enterMeetingRslt(CRVIDEOSDK_ERR_DEF err) {
        if (null != roomCallback)
            roomCallback.enterMeetingRslt(err);
    }

    /**
     * Joins and leaves are forwarded by user id only, and this class keeps no member list. With no
     * room listener set, these membership changes cannot be rebuilt from this class later.
     */
    @Override
    public void userEnterMeeting(String usrId) {
        if (null != roomCallback)
            roomCallback.userEnterMeeting(usrId);
    }

    @Override
    public void userLeftMeeting(String usrId) {
        if (null != roomCallback)
            roomCallback.userLeftMeeting(usrId);
    }

    /**
     * The stop result and the later meetingStopped notification are separate calls, and each is
     * forwarded on its own.
     */
    @Override
    public void stopMeetingRslt(CRVIDEOSDK_ERR_DEF err) {
        if (null != roomCallback)
            roomCallback.stopMeetingRslt(err);
    }

    /**
     * err, nickName and usrId go out in the same order they came in. Both the nickname result and
     * the change notification carry usrId last.
     */
    @Override
    public void setNickNameRsp(CRVIDEOSDK_ERR_DEF err, String nickName, String usrId) {
        if (null != roomCallback)
            roomCallback.setNickNameRsp(err, nickName, usrId);
    }

    @Override
    public void notifyNickNameChanged(String oldNickName, String newNickName, String usrId) {
        if (null != roomCallback)
            roomCallback.notifyNickNameChanged(oldNickName, newNickName, usrId);
    }

    @Override
    public void meetingStopped() {
        if (null != roomCallback)
            roomCallback.meetingStopped();
    }

    /**
     * This no-argument form is the one RoomCallback mirrors. The overload further down that takes
     * a CRVIDEOSDK_MEETING_DROPPED_REASON has an empty body.
     */
    @Override
    public void meetingDropped() {
        if (null != roomCallback)
            roomCallback.meetingDropped();
    }

    /**
     * The int state is handed over as is. This class gives no meaning to its values and does no
     * range check.
     */
    @Override
    public void netStateChanged(int state) {
        if (null != roomCallback)
            roomCallback.netStateChanged(state);
    }

    /**
     * The lock flag is forwarded unchanged, both for a room state change and, in the next method,
     * for a failed lock attempt.
     */
    @Override
    public void notifyRoomStateChanged(boolean lock) {
        if (null != roomCallback)
            roomCallback.notifyRoomStateChanged(lock);
    }

    @Override
    public void notifyLockRoomFail(boolean lock) {
        if (null != roomCallback)
            roomCallback.notifyLockRoomFail(lock);
    }

    @Override
    public void audioDevChanged() {
        if (null != audioCallback)
            audioCallback.audioDevChanged();
    }

    /**
     * The old and new ASTATUS values arrive together, so the listener can compare them in a single
     * call.
     */
    @Override
    public void audioStatusChanged(String id, ASTATUS old, ASTATUS now) {
        if (null != audioCallback)
            audioCallback.audioStatusChanged(id, old, now);
    }

    /**
     * The volume is forwarded raw, with no scaling or clamping applied here.
     */
    @Override
    public void notifySpeakerChanged(int volume) {
        if (null != audioCallback)
            audioCallback.notifySpeakerChanged(volume);
    }

    @Override
    public void notifyAllAudioClose(String senderId) {
        if (null != audioCallback)
            audioCallback.notifyAllAudioClose(senderId);
    }

    /**
     * Runs once for each energy update the SDK sends. Apart from the null check, all the cost of
     * handling it lies in the listener.
     */
    @Override
    public void micEnergyUpdate(String id, int volume, int mic) {
        if (null != audioCallback)
            audioCallback.micEnergyUpdate(id, volume, mic);
    }

    @Override
    public void openVideoRslt(String info, boolean open) {
        if (null != videoCallback)
            videoCallback.openVideoRslt(info, open);
    }

    /**
     * Mirrors audioStatusChanged above: id plus old and new VSTATUS, forwarded in the same order.
     */
    @Override
    public void videoStatusChanged(String id, VSTATUS old, VSTATUS now) {
        if(null != videoCallback)
            videoCallback.videoStatusChanged(id, old, now);
    }

    /**
     * Carries only a UsrVideoId and a timestamp. No image bytes pass through this class.
     */
    @Override
    public void notifyVideoData(UsrVideoId usrVideoId, long timeStamp) {
        if (null != videoCallback)
            videoCallback.notifyVideoData(usrVideoId, timeStamp);
    }

    @Override
    public void videoDevChanged(String devName) {
        if (null != videoCallback)
            videoCallback.videoDevChanged(devName);
    }

    /**
     * The final modifiers only stop reassignment inside this method. The index stays a short all
     * the way to the listener.
     */
    @Override
    public void defVideoChanged(final String usrId, final short index) {
        if (null != videoCallback)
            videoCallback.defVideoChanged(usrId, index);
    }

    /**
     * PCM audio is routed to the media listener rather than the audio listener. The data array is
     * passed on as the same reference, with no copy made here, and nSamplesPerSec goes beside it.
     */
    @Override
    public void notifyAudioPCMData(int nSamplesPerSec, byte[] data) {
        if (null != mediaCallback)
            mediaCallback.notifyAudioPCMData(nSamplesPerSec, data);
    }

    /**
     * @param state 状态
     * @param err 错误码
     */
    @Override
    public void svrRecordStateChanged(RECORD_STATE state, CRVIDEOSDK_ERR_DEF err) {
        if (null != svrRecCallback)
            svrRecCallback.svrRecordStateChanged(state, err);
    }

    /**
     * Carries no arguments, so a listener that needs the new recording contents must obtain them
     * itself.
     */
    @Override
    public void svrRecContentsChanged() {
        if (null != svrRecCallback)
            svrRecCallback.svrRecContentsChanged();
    }

    /**
     * Every screen share and screen mark event from here to notifyScreenMarkStopped uses
     * screenCallback. Clearing that slot silences both features at once.
     */
    @Override
    public void startScreenShareRslt(CRVIDEOSDK_ERR_DEF err) {
        if (null != screenCallback)
            screenCallback.startScreenShareRslt(err);
    }

    @Override
    public void stopScreenShareRslt(CRVIDEOSDK_ERR_DEF err) {
        if (null != screenCallback)
            screenCallback.stopScreenShareRslt(err);
    }

    @Override
    public void notifyScreenShareStarted() {
        if (null != screenCallback)
            screenCallback.notifyScreenShareStarted();
    }

    @Override
    public void notifyScreenShareStopped() {
        if (null != screenCallback)
            screenCallback.notifyScreenShareStopped();
    }

    /**
     * The sender id, rect and size are passed through as the same objects, with no copy or
     * scaling.
     */
    @Override
    public void notifyScreenShareData(String senderId, Rect rect, Size resulotion) {
        if (null != screenCallback)
            screenCallback.notifyScreenShareData(senderId, rect, resulotion);
    }

    @Override
    public void startScreenMarkRslt(CRVIDEOSDK_ERR_DEF err) {
        if (null != screenCallback)
            screenCallback.startScreenMarkRslt(err);
    }

    @Override
    public void stopScreenMarkRslt(CRVIDEOSDK_ERR_DEF err) {
        if (null != screenCallback)
            screenCallback.stopScreenMarkRslt(err);
    }

    @Override
    public void notifyScreenMarkStarted() {
        if (null != screenCallback)
            screenCallback.notifyScreenMarkStarted();
    }

    @Override
    public void notifyScreenMarkStopped() {
        if (null != screenCallback)
            screenCallback.notifyScreenMarkStopped();
    }

    /**
     * mainPage and sudPage are forwarded unchanged, and this class keeps no record of the current
     * page.
     */
    @Override
    public void notifySwitchToPage(MAIN_PAGE mainPage, SubPage sudPage) {
        if (null != boardCallback)
            boardCallback.notifySwitchToPage(mainPage, sudPage);
    }

    /**
     * Although it sits among the board events, this one and notifyMainVideoChanged go to
     * videoCallback, not boardCallback.
     */
    @Override
    public void notifyVideoWallMode(VIDEO_WALL_MODE videoWallMode) {
        if (null != videoCallback)
            videoCallback.notifyVideoWallMode(videoWallMode);
    }

    @Override
    public void notifyMainVideoChanged() {
        if (null != videoCallback)
            videoCallback.notifyMainVideoChanged();
    }

    /**
     * boardList is handed over as the same ArrayList, and an empty list is passed on too. This
     * class keeps no reference to it after the call.
     */
    @Override
    public void notifyInitBoards(ArrayList<SubPageInfo> boardList) {
        if (null != boardCallback)
            boardCallback.notifyInitBoards(boardList);
    }

    /**
     * jsonData stays a raw string. No parsing happens here, so its contents reach the listener
     * exactly as received.
     */
    @Override
    public void notifyInitBoardPageDat(SubPage sudPage, int pageNo, String pageId, String boardId, String jsonData) {
        if (null != boardCallback)
            boardCallback.notifyInitBoardPageDat(sudPage, pageNo, pageId, boardId, jsonData);
    }

    @Override
    public void notifyCreateBoard(SubPageInfo info, String usrId) {
        if (null != boardCallback)
            boardCallback.notifyCreateBoard(info, usrId);
    }

    @Override
    public void notifyCloseBoard(SubPage sudPage, String usrId) {
        if (null != boardCallback)
            boardCallback.notifyCloseBoard(sudPage, usrId);
    }

    /**
     * The add and modify events share one signature, and both forward sudPage, pageNo, pageId and
     * jsonData unchanged.
     */
    @Override
    public void notifyAddBoardElement(SubPage sudPage, int pageNo, String pageId, String jsonData) {
        if (null != boardCallback)
            boardCallback.notifyAddBoardElement(sudPage, pageNo, pageId, jsonData);
    }

    @Override
    public void notifyModifyBoardElement(SubPage sudPage, int pageNo, String pageId, String jsonData) {
        if (null != boardCallback)
            boardCallback.notifyModifyBoardElement(sudPage, pageNo, pageId, jsonData);
    }

    /**
     * The ids list is forwarded as the same ArrayList, and an empty list is forwarded as well.
     */
    @Override
    public void notifyDelBoardElement(SubPage sudPage, int pageNo, ArrayList<String> ids, String userId) {
        if (null != boardCallback)
            boardCallback.notifyDelBoardElement(sudPage, pageNo, ids, userId);
    }

    /**
     * x, y and fade go straight through, with no bounds check against the page size.
     */
    @Override
    public void notifyMouseHotSpot(SubPage sudPage, int x, int y, int fade, String boardId) {
        if (null != boardCallback)
            boardCallback.notifyMouseHotSpot(sudPage, x, y, fade, boardId);
    }

    /**
     * pageIndex, count and orientation are forwarded unchanged. Nothing here checks that pageIndex
     * is below count.
     */
    @Override
    public void notifyBoardCurPageNo(SubPage sudPage, int pageIndex, int count, int orientation, String userId) {
        if (null != boardCallback)
            boardCallback.notifyBoardCurPageNo(sudPage, pageIndex, count, orientation, userId);
    }

    /**
     * The int code and the resolution are forwarded together. Interpreting the code is left to the
     * listener.
     */
    @Override
    public void notifyMediaOpened(int code, Size resolution) {
        if (null != mediaCallback)
            mediaCallback.notifyMediaOpened(code, resolution);
    }

    @Override
    public void notifyMediaStart(String usrId) {
        if (null != mediaCallback)
            mediaCallback.notifyMediaStart(usrId);
    }

    /**
     * msg and the MEDIA_STOP_REASON reach the listener in one call, so the reason never needs to
     * be looked up separately.
     */
    @Override
    public void notifyMediaStop(String msg, MEDIA_STOP_REASON reason) {
        if (null != mediaCallback)
            mediaCallback.notifyMediaStop(msg, reason);
    }

    @Override
    public void notifyMediaPause(String msg, boolean pause) {
        if (null != mediaCallback)
            mediaCallback.notifyMediaPause(msg, pause);
    }

    @Override
    public void notifyMediaData(String str, int dataSize) {
        if (null != mediaCallback)
            mediaCallback.notifyMediaData(str, dataSize);
    }


    /**
     * The server mixer events go to the recording listener, not the media listener. Without a
     * svrRecCallback, they are dropped along with the recording events.
     */
    @Override
    public void svrMixerStateChanged(String msg, MIXER_STATE state, CRVIDEOSDK_ERR_DEF err) {
        if (null != svrRecCallback)
            svrRecCallback.svrMixerStateChanged(msg, state, err);
    }

    @Override
    public void svrMixerCfgChanged() {
        if (null != svrRecCallback)
            svrRecCallback.svrMixerCfgChanged();
    }

    /**
     * Only this MixerOutputInfo overload is forwarded. The String overload further down has an
     * empty body.
     */
    @Override
    public void svrMixerOutputInfo(MixerOutputInfo info) {
        if (null != svrRecCallback)
            svrRecCallback.svrMixerOutputInfo(info);
    }

    /**
     * notifyMeetingAttrsChanged has two overloads. This one-map form and the three-argument form
     * below each call the matching AttrsCallback overload, so an AttrsCallback implementation sees
     * both kinds of call.
     */
    @Override
    public void notifyMeetingAttrsChanged(HashMap<String, MeetingAttr> attrs) {
        if (null != attrsCallback)
            attrsCallback.notifyMeetingAttrsChanged(attrs);
    }

    /**
     * Reads report in Success and Fail pairs, and the usrId given with either result is forwarded
     * last, unchanged.
     */
    @Override
    public void getMeetingAllAttrsSuccess(HashMap<String, MeetingAttr> attrs, String usrId) {
        if (null != attrsCallback)
            attrsCallback.getMeetingAllAttrsSuccess(attrs, usrId);
    }

    @Override
    public void getMeetingAllAttrsFail(CRVIDEOSDK_ERR_DEF err, String usrId) {
        if (null != attrsCallback)
            attrsCallback.getMeetingAllAttrsFail(err, usrId);
    }

    @Override
    public void getMeetingAttrsSuccess(HashMap<String, MeetingAttr> attrs, String usrId) {
        if (null != attrsCallback)
            attrsCallback.getMeetingAttrsSuccess(attrs, usrId);
    }

    @Override
    public void getMeetingAttrsFail(CRVIDEOSDK_ERR_DEF err, String usrId) {
        if (null != attrsCallback)
            attrsCallback.getMeetingAttrsFail(err, usrId);
    }

    /**
     * Each write operation from here on (reset, add or update, delete, clear) reports a single
     * result with err and usrId. The listener decides success from err.
     */
    @Override
    public void resetMeetingAttrsRslt(CRVIDEOSDK_ERR_DEF err, String usrId) {
        if (null != attrsCallback)
            attrsCallback.resetMeetingAttrsRslt(err, usrId);
    }

    @Override
    public void addOrUpdateMeetingAttrsRslt(CRVIDEOSDK_ERR_DEF err, String usrId) {
        if (null != attrsCallback)
            attrsCallback.addOrUpdateMeetingAttrsRslt(err, usrId);
    }

    @Override
    public void delMeetingAttrsRslt(CRVIDEOSDK_ERR_DEF err, String usrId) {
        if (null != attrsCallback)
            attrsCallback.delMeetingAttrsRslt(err, usrId);
    }

    @Override
    public void clearMeetingAttrsRslt(CRVIDEOSDK_ERR_DEF err, String usrId) {
        if (null != attrsCallback)
            attrsCallback.clearMeetingAttrsRslt(err, usrId);
    }

    /**
     * The nested map is passed on as the same object. Only the parameter name differs in the
     * listener signature.
     */
    @Override
    public void getUserAttrsSuccess(HashMap<String, HashMap<String, MeetingAttr>> hashMapHashMap, String usrId) {
        if (null != attrsCallback)
            attrsCallback.getUserAttrsSuccess(hashMapHashMap, usrId);
    }

    @Override
    public void getUserAttrsFail(CRVIDEOSDK_ERR_DEF err, String usrId) {
        if (null != attrsCallback)
            attrsCallback.getUserAttrsFail(err, usrId);
    }

    @Override
    public void setUserAttrsRslt(CRVIDEOSDK_ERR_DEF err, String usrId) {
        if (null != attrsCallback)
            attrsCallback.setUserAttrsRslt(err, usrId);
    }

    @Override
    public void addOrUpdateUserAttrsRslt(CRVIDEOSDK_ERR_DEF err, String usrId) {
        if (null != attrsCallback)
            attrsCallback.addOrUpdateUserAttrsRslt(err, usrId);
    }

    @Override
    public void delUserAttrsRslt(CRVIDEOSDK_ERR_DEF err, String usrId) {
        if (null != attrsCallback)
            attrsCallback.delUserAttrsRslt(err, usrId);
    }

    @Override
    public void clearAllUserAttrsRslt(CRVIDEOSDK_ERR_DEF err, String usrId) {
        if (null != attrsCallback)
            attrsCallback.clearAllUserAttrsRslt(err, usrId);
    }

    @Override
    public void clearUserAttrsRslt(CRVIDEOSDK_ERR_DEF err, String usrId) {
        if (null != attrsCallback)
            attrsCallback.clearUserAttrsRslt(err, usrId);
    }

    /**
     * attrs, attrsModified and attrsDeleted reach the listener as the same collections, in the
     * same order.
     */
    @Override
    public void notifyMeetingAttrsChanged(HashMap<String, MeetingAttr> attrs, HashMap<String, MeetingAttr> attrsModified, List<String> attrsDeleted) {
        if (null != attrsCallback)
            attrsCallback.notifyMeetingAttrsChanged(attrs, attrsModified, attrsDeleted);
    }

    /**
     * Here usrId comes first, unlike the result callbacks above, where usrId is the last argument.
     */
    @Override
    public void notifyUserAttrsChanged(String usrId, HashMap<String, MeetingAttr> attrs, HashMap<String, MeetingAttr> attrsModified,  List<String> attrsDeleted) {
        if (null != attrsCallback)
            attrsCallback.notifyUserAttrsChanged(usrId, attrs, attrsModified, attrsDeleted);
    }

    /**
     * Leaves the given Notification.Builder exactly as it was passed in, so this class adds no
     * settings to it.
     */
    @Override
    public void configNotification(Notification.Builder builder) {

    }

    /**
     * From here down, the net-disk, local recording, IM, marking, local mixer, room control and
     * custom message events have empty bodies and no listener group, so they stop at this class.
     */
    @Override
    public void listNetDiskDocFileRslt(String requestId, CRVIDEOSDK_ERR_DEF err, NetDiskDocDir docDir) {

    }

    @Override
    public void getNetDiskDocFilePageInfoRslt(String fileId, CRVIDEOSDK_ERR_DEF code, NetDiskDocFilePageInfo filePageInfo) {

    }

    @Override
    public void getNetDiskFileListRslt(ArrayList<FileInfo> fileList) {

    }

    @Override
    public void getNetDiskSummaryRslt(DiskSummary summary) {

    }

    @Override
    public void notifyNetDiskTransforProgress(String fileId, int percent, boolean transFinished) {

    }

    @Override
    public void notifyNetDiskFileDeleteRslt(String fileId, boolean succ) {

    }

    @Override
    public void deleteNetDiskDocFileRslt(String fileId, CRVIDEOSDK_ERR_DEF err) {

    }

    @Override
    public void notifyNetDiskDocFileTrsfProgress(String fileId, int percent) {

    }

    @Override
    public void recordStateChanged(int state) {

    }

    @Override
    public void recordErr(CRVIDEOSDK_ERR_DEF error) {

    }

    @Override
    public void uploadRecordFileSuccess(String fileFullPath, String msg) {

    }

    @Override
    public void uploadRecordFileErr(String fileFullPath, int error) {

    }

    @Override
    public void notifyRecordFileUploadProgress(String fileFullPath, int percent) {

    }

    @Override
    public void notifyRecordFileStateChanged(String fileFullPath, RECORD_FILE_STATE state) {

    }

    @Override
    public void cancelUploadRecordFileErr(int error) {

    }

    @Override
    public void notifyIMmsg(String userId, String jsonMsg, int errCode) {

    }

    @Override
    public void sendIMmsgRlst(String userId, CRVIDEOSDK_ERR_DEF code, String s) {

    }

    @Override
    public void enableOtherMark(boolean allow) {

    }

    @Override
    public void notifyMediaVolumeChanged(int volume) {

    }

    @Override
    public void sendAllMarkData(ArrayList<ScreenMarkData> markList) {

    }

    @Override
    public void sendMarkData(ScreenMarkData markData) {

    }

    @Override
    public void locMixerStateChanged(String msg, MIXER_STATE state) {

    }

    @Override
    public void locMixerOutputInfo(String msg, String outputId, MixerOutputInfo info) {

    }

    @Override
    public void startSvrMixerFailed(CRVIDEOSDK_ERR_DEF err) {

    }

    /**
     * This is the String overload of svrMixerOutputInfo. Unlike the MixerOutputInfo form above, it
     * reaches no listener.
     */
    @Override
    public void svrMixerOutputInfo(String msg) {

    }

    @Override
    public void delMarkData(List<String> ids, String userId) {

    }

    @Override
    public void clearAllMarks() {

    }

    @Override
    public void kickoutRslt(CRVIDEOSDK_ERR_DEF err, String usrId) {

    }

    @Override
    public void lockRoomRslt(boolean lock, CRVIDEOSDK_ERR_DEF err) {

    }

    @Override
    public void sendMeetingCustomMsgRslt(CRVIDEOSDK_ERR_DEF err, String docId) {

    }

    @Override
    public void notifyMeetingCustomMsg(String usrId, String s) {

    }

    /**
     * This drop reason goes no further. Only the no-argument meetingDropped above reaches
     * RoomCallback.
     */
    @Override
    public void meetingDropped(CRVIDEOSDK_MEETING_DROPPED_REASON reason) {

    }

    @Override
    public void notifyGiveCtrlRight(String usrId, String controlledId) {

    }

    @Override
    public void notifyReleaseCtrlRight(String usrId, String controlledId) {

    }


    //Interface
    public interface RoomCallback {
        /**
         * Each room method matches the forwarding method of the same name above and receives its
         * arguments unchanged.
         */
        void enterMeetingRslt(CRVIDEOSDK_ERR_DEF err);

        void userEnterMeeting(String usrId);

        void userLeftMeeting(String usrId);

        void stopMeetingRslt(CRVIDEOSDK_ERR_DEF err);

        void setNickNameRsp(CRVIDEOSDK_ERR_DEF err, String nickName, String usrId);

        void notifyNickNameChanged(String oldNickName, String newNickName, String usrId);

        void meetingStopped();

        /**
         * Has no reason argument, since only the no-argument SDK overload feeds it.
         */
        void meetingDropped();

        /**
         * Receives the same int the SDK passed to netStateChanged.
         */
        void netStateChanged(int netState);

        void notifyRoomStateChanged(boolean lock);

        void notifyLockRoomFail(boolean lock);
    }


    /**
     * Reached only through the audioCallback slot. Return values are void throughout, so an
     * implementation may leave empty the events it ignores.
     */
    public interface AudioCallback {
        void audioDevChanged();

        void audioStatusChanged(String id, ASTATUS old, ASTATUS now);

        void notifySpeakerChanged(int volume);

        void notifyAllAudioClose(String senderId);

        void micEnergyUpdate(String id, int volume, int mic);
    }


    /**
     * Includes the wall mode and main video events as well as the camera events.
     */
    public interface VideoCallback {
        void openVideoRslt(String info, boolean open);

        void videoStatusChanged(String id, VSTATUS old, VSTATUS now);

        void notifyVideoData(UsrVideoId usrVideoId, long timeStamp);

        void videoDevChanged(String devName);

        /**
         * index arrives as the short from defVideoChanged, with no widening.
         */
        void defVideoChanged(String usrId, short index);

        void notifyVideoWallMode(VIDEO_WALL_MODE videoWallMode);

        void notifyMainVideoChanged();
    }


    /**
     * Screen sharing and screen marking share this interface, so an implementation must supply all
     * nine methods even if it uses only one feature.
     */
    public interface ScreenCallback {
        void startScreenShareRslt(CRVIDEOSDK_ERR_DEF err);

        void stopScreenShareRslt(CRVIDEOSDK_ERR_DEF err);

        void notifyScreenShareStarted();

        void notifyScreenShareStopped();

        void notifyScreenShareData(String senderId, Rect rect, Size resulotion);

        void startScreenMarkRslt(CRVIDEOSDK_ERR_DEF err);

        void stopScreenMarkRslt(CRVIDEOSDK_ERR_DEF err);

        void notifyScreenMarkStarted();

        void notifyScreenMarkStopped();

    }

    /**
     * notifyAudioPCMData is declared here, not in AudioCallback, which matches how the forwarding
     * above routes it.
     */
    public interface MediaCallback {
        void notifyMediaOpened(int code, Size resolution);

        void notifyMediaStart(String usrId);

        void notifyMediaStop(String msg, MEDIA_STOP_REASON reason);

        void notifyMediaPause(String msg, boolean pause);

        void notifyMediaData(String msg, int dataSize);

        void notifyAudioPCMData(int nSamplesPerSec, byte[] data);
    }


    /**
     * Groups the server recording events with the server mixer events.
     */
    public interface SvrRecCallback {
        void svrRecordStateChanged(RECORD_STATE state, CRVIDEOSDK_ERR_DEF err);

        void svrRecContentsChanged();

        void svrMixerStateChanged(String msg, MIXER_STATE state, CRVIDEOSDK_ERR_DEF err);

        void svrMixerCfgChanged();

        /**
         * Only the MixerOutputInfo form is declared. The SDK's String form has no counterpart
         * here.
         */
        void svrMixerOutputInfo(MixerOutputInfo info);
    }


    /**
     * The order in which these methods are declared differs from the order of the forwarding
     * methods above. That order has no effect, since calls are matched by name and signature.
     */
    public interface BoardCallback {
        void notifyMouseHotSpot(SubPage sudPage, int x, int y, int fade, String boardId);

        void notifySwitchToPage(MAIN_PAGE mainPage, SubPage sudPage);

        void notifyInitBoards(ArrayList<SubPageInfo> boardList);

        void notifyInitBoardPageDat(SubPage sudPage, int pageNo, String pageId, String boardId, String jsonData);

        void notifyCreateBoard(SubPageInfo info, String usrId);

        void notifyCloseBoard(SubPage sudPage, String usrId);

        void notifyAddBoardElement(SubPage sudPage, int pageNo, String pageId, String jsonData);

        void notifyModifyBoardElement(SubPage sudPage, int pageNo, String pageId, String jsonData);

        void notifyDelBoardElement(SubPage sudPage, int pageNo, ArrayList<String> ids, String userId);

        void notifyBoardCurPageNo(SubPage sudPage, int pageIndex, int count, int orientation, String userId);
    }

    /**
     * Covers meeting-wide and per-user attributes. Reads come as Success and Fail pairs, and
     * writes come as a single result carrying err.
     */
    public interface AttrsCallback {
        /**
         * Overloaded with the three-argument notifyMeetingAttrsChanged below, and the forwarding
         * above calls each form separately.
         */
        void notifyMeetingAttrsChanged(HashMap<String, MeetingAttr> attrs);

        void getMeetingAllAttrsSuccess(HashMap<String, MeetingAttr> attrs, String usrId);

        void getMeetingAllAttrsFail(CRVIDEOSDK_ERR_DEF err, String usrId);

        void getMeetingAttrsSuccess(HashMap<String, MeetingAttr> attrs, String usrId);

        void getMeetingAttrsFail(CRVIDEOSDK_ERR_DEF err, String usrId);

        void resetMeetingAttrsRslt(CRVIDEOSDK_ERR_DEF err, String usrId);

        void addOrUpdateMeetingAttrsRslt(CRVIDEOSDK_ERR_DEF err, String usrId);

        void delMeetingAttrsRslt(CRVIDEOSDK_ERR_DEF err, String usrId);

        void clearMeetingAttrsRslt(CRVIDEOSDK_ERR_DEF err, String usrId);

        /**
         * Receives the nested map from getUserAttrsSuccess as the same object.
         */
        void getUserAttrsSuccess(HashMap<String, HashMap<String, MeetingAttr>> hashMap, String usrId);

        void getUserAttrsFail(CRVIDEOSDK_ERR_DEF err, String usrId);

        void setUserAttrsRslt(CRVIDEOSDK_ERR_DEF err, String usrId);

        void addOrUpdateUserAttrsRslt(CRVIDEOSDK_ERR_DEF err, String usrId);

        void delUserAttrsRslt(CRVIDEOSDK_ERR_DEF err, String usrId);

        void clearAllUserAttrsRslt(CRVIDEOSDK_ERR_DEF err, String usrId);

        void clearUserAttrsRslt(CRVIDEOSDK_ERR_DEF err, String usrId);

        void notifyMeetingAttrsChanged(HashMap<String, MeetingAttr> attrs, HashMap<String, MeetingAttr> attrsModified, List<String> attrsDeleted);

        /**
         * usrId comes first here, matching the forwarding method's argument order.
         */
        void notifyUserAttrsChanged(String usrId, HashMap<String, MeetingAttr> attrs, HashMap<String, MeetingAttr> attrsModified, List<String> attrsDeleted);
    }
}
