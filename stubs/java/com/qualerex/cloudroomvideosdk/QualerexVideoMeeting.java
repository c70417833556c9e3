// Stand-in for the video-meeting SDK's meeting object (vendor SDK and its cloud not available): a
// plain in-process replacement, not a rebuild. Members, audio/video, messages, mixer and boards.
package com.qualerex.cloudroomvideosdk;

import android.app.Notification;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qualerex.cloudroomvideosdk.model.ASTATUS;
import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_MEETING_DROPPED_REASON;
import com.qualerex.cloudroomvideosdk.model.DiskSummary;
import com.qualerex.cloudroomvideosdk.model.FileInfo;
import com.qualerex.cloudroomvideosdk.model.MAIN_PAGE;
import com.qualerex.cloudroomvideosdk.model.MEDIA_STOP_REASON;
import com.qualerex.cloudroomvideosdk.model.MIXER_STATE;
import com.qualerex.cloudroomvideosdk.model.MeetingAttr;
import com.qualerex.cloudroomvideosdk.model.MemberInfo;
import com.qualerex.cloudroomvideosdk.model.MixerCotent;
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
import com.qualerex.cloudroomvideosdk.model.UsrVideoInfo;
import com.qualerex.cloudroomvideosdk.model.VIDEO_WALL_MODE;
import com.qualerex.cloudroomvideosdk.model.VSTATUS;
import com.qualerex.tool.CRLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The local user's meeting: entering and leaving, members with their audio/video status and
 * cameras, custom messages, the server mixer (recording) and the whiteboards.
 * <p>
 * Meetings live in this process. A meeting is opened by the first user who enters its id (the
 * web server decides which room ids exist). Results of a call go to the registered callbacks on
 * the main thread. Meeting events (status changes, custom messages, mixer and board changes) go
 * to every member, the sender included; userEnterMeeting and userLeftMeeting go to the other
 * members. Each member gets them as QualerexVideoMgr delivers to a user (now when it is the local
 * user, else when it logs in here again). A user's cameras are the cameras of this device; no
 * frame is captured.
 */
public class QualerexVideoMeeting {
    private static final String TAG = "QualerexVideoMeeting";
    private static QualerexVideoMeeting mInstance = null;

    private final CRCallBackMgr<QualerexVideoCallback> mCallbackMgr = new CRCallBackMgr<>(TAG);
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /* meetings by id */
    private final LinkedHashMap<String, Meeting> mMeetings = new LinkedHashMap<>();
    /* meeting id of each user in a meeting; read from other threads */
    private final ConcurrentHashMap<String, String> mUserMeeting = new ConcurrentHashMap<>();

    private static class Meeting {
        final LinkedHashMap<String, Member> members = new LinkedHashMap<>();
        final LinkedHashMap<SubPage, Board> boards = new LinkedHashMap<>();
        MIXER_STATE mixerState = MIXER_STATE.MIXER_NULL;
    }

    private static class Member {
        ASTATUS audioStatus = ASTATUS.ACLOSE;
        VSTATUS videoStatus = VSTATUS.VCLOSE;
        short defVideo = -1;
    }

    private static class Board {
        SubPageInfo info;
        /* per page: element id -> element json */
        final ArrayList<LinkedHashMap<String, String>> pages = new ArrayList<>();
    }

    private QualerexVideoMeeting() {
    }

    public static synchronized QualerexVideoMeeting getInstance() {
        if (mInstance == null) {
            mInstance = new QualerexVideoMeeting();
        }
        return mInstance;
    }

    /**
     * Must be called on the main thread.
     */
    public void registerCallback(QualerexVideoCallback callback) {
        mCallbackMgr.registerCallback(callback);
    }

    public void unregisterCallback(QualerexVideoCallback callback) {
        mCallbackMgr.unregisterCallback(callback);
    }

    /**
     * The local user's id, "" when logged out.
     */
    public String getMyUserID() {
        String me = QualerexVideoMgr.getInstance().getMyUserID();
        return me == null ? "" : me;
    }

    public String getNickName(String userID) {
        return QualerexVideoMgr.getInstance().getNickName(userID);
    }

    /**
     * Enters the meeting (leaving another one first) with microphone and camera closed:
     * enterMeetingRslt, then notifyInitBoards and notifyInitBoardPageDat when it has whiteboards.
     */
    public void enterMeeting(final String meetID) {
        final String me = QualerexVideoMgr.getInstance().getMyUserID();
        if (me == null) {
            post(cb -> cb.enterMeetingRslt(CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOT_LOGIN));
            return;
        }
        if (TextUtils.isEmpty(meetID)) {
            post(cb -> cb.enterMeetingRslt(CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_INVALID_PARAM));
            return;
        }
        if (!meetID.equals(mUserMeeting.get(me))) {
            exitMeeting();
            Meeting meeting = mMeetings.get(meetID);
            if (meeting == null) {
                meeting = new Meeting();
                mMeetings.put(meetID, meeting);
            }
            Member member = new Member();
            ArrayList<UsrVideoInfo> cameras = deviceCameras();
            if (!cameras.isEmpty()) {
                member.defVideo = cameras.get(0).videoID;
            }
            meeting.members.put(me, member);
            mUserMeeting.put(me, meetID);
            CRLog.i(TAG + " enterMeeting " + meetID + " members:" + meeting.members.size());
            postToOthers(meeting, me, cb -> cb.userEnterMeeting(me));
        }
        post(cb -> cb.enterMeetingRslt(CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR));

        Meeting meeting = mMeetings.get(meetID);
        if (meeting.boards.isEmpty()) {
            return;
        }
        final ArrayList<SubPageInfo> infos = new ArrayList<>();
        for (Board board : meeting.boards.values()) {
            infos.add(board.info);
        }
        post(cb -> {
            ArrayList<SubPageInfo> boards = new ArrayList<>();
            for (SubPageInfo info : infos) {
                boards.add(copy(info));
            }
            cb.notifyInitBoards(boards);
        });
        for (Board board : meeting.boards.values()) {
            for (int i = 0; i < board.pages.size(); i++) {
                postPageDat(board, i, false);
            }
        }
    }

    /**
     * Leaves the meeting; the other members get userLeftMeeting. The recording stops when the last
     * member leaves. No callback for the local user.
     */
    public void exitMeeting() {
        final String me = QualerexVideoMgr.getInstance().getMyUserID();
        if (me == null) {
            return;
        }
        String meetID = mUserMeeting.remove(me);
        if (meetID == null) {
            return;
        }
        Meeting meeting = mMeetings.get(meetID);
        meeting.members.remove(me);
        if (meeting.members.isEmpty()) {
            meeting.mixerState = MIXER_STATE.MIXER_NULL;
        }
        CRLog.i(TAG + " exitMeeting " + meetID + " members:" + meeting.members.size());
        postToMeeting(meeting, cb -> cb.userLeftMeeting(me));
    }

    /**
     * Whether userID is in the local user's meeting (false when the local user is in none).
     */
    public boolean isUserInMeeting(String userID) {
        String meetID = myMeetID();
        return meetID != null && userID != null && meetID.equals(mUserMeeting.get(userID));
    }

    /**
     * Members of the local user's meeting (a new list of new objects; empty when in none).
     */
    public ArrayList<MemberInfo> getAllMembers() {
        ArrayList<MemberInfo> list = new ArrayList<>();
        Meeting meeting = myMeeting();
        if (meeting == null) {
            return list;
        }
        for (String userID : meeting.members.keySet()) {
            list.add(memberInfo(meeting, userID));
        }
        return list;
    }

    /**
     * null when userID is not in the local user's meeting.
     */
    public MemberInfo getMemberInfo(String userID) {
        Meeting meeting = myMeeting();
        if (meeting == null || !meeting.members.containsKey(userID)) {
            return null;
        }
        return memberInfo(meeting, userID);
    }

    /**
     * Opens a member's microphone; every member gets audioStatusChanged.
     */
    public void openMic(String userID) {
        setAudioStatus(userID, ASTATUS.AOPEN);
    }

    public void closeMic(String userID) {
        setAudioStatus(userID, ASTATUS.ACLOSE);
    }

    /**
     * ANULL for a user who is not in the local user's meeting.
     */
    public ASTATUS getAudioStatus(String userID) {
        Member member = member(userID);
        return member == null ? ASTATUS.ANULL : member.audioStatus;
    }

    /**
     * Opens a member's camera; every member gets videoStatusChanged.
     */
    public void openVideo(String userID) {
        setVideoStatus(userID, VSTATUS.VOPEN);
    }

    public void closeVideo(String userID) {
        setVideoStatus(userID, VSTATUS.VCLOSE);
    }

    /**
     * VNULL for a user who is not in the local user's meeting.
     */
    public VSTATUS getVideoStatus(String userID) {
        Member member = member(userID);
        return member == null ? VSTATUS.VNULL : member.videoStatus;
    }

    /**
     * The cameras of a member (this device's cameras, named "id:FRONT", "id:BACK" or
     * "id:EXTERNAL", video ids from 1); empty for a user not in the meeting.
     */
    public ArrayList<UsrVideoInfo> getAllVideoInfo(String userID) {
        if (member(userID) == null) {
            return new ArrayList<>();
        }
        return deviceCameras();
    }

    /**
     * The member's default camera, -1 when it has none or is not in the meeting.
     */
    public short getDefaultVideo(String userID) {
        Member member = member(userID);
        return member == null ? -1 : member.defVideo;
    }

    /**
     * Changes a member's default camera to one of its cameras; every member gets defVideoChanged.
     */
    public void setDefaultVideo(final String userID, final short videoID) {
        Member member = member(userID);
        if (member == null || member.defVideo == videoID) {
            return;
        }
        for (UsrVideoInfo camera : deviceCameras()) {
            if (camera.videoID == videoID) {
                member.defVideo = videoID;
                postToMeeting(myMeeting(), cb -> cb.defVideoChanged(userID, videoID));
                return;
            }
        }
    }

    /**
     * Sends a custom message to every member (the sender too): sendMeetingCustomMsgRslt(err,
     * cookie), then notifyMeetingCustomMsg(fromUserID, text).
     */
    public void sendMeetingCustomMsg(final String text, final String cookie) {
        final String me = QualerexVideoMgr.getInstance().getMyUserID();
        Meeting meeting = myMeeting();
        if (meeting == null) {
            post(cb -> cb.sendMeetingCustomMsgRslt(CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOT_IN_MEETING, cookie));
            return;
        }
        post(cb -> cb.sendMeetingCustomMsgRslt(CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR, cookie));
        postToMeeting(meeting, cb -> cb.notifyMeetingCustomMsg(me, text));
    }

    /**
     * Starts recording the meeting with the given layout; every member gets
     * svrMixerStateChanged(starterID, MIXER_RECORDING, NOERR). Outside a meeting:
     * startSvrMixerFailed(CRVIDEOSDK_NOT_IN_MEETING).
     */
    public void startSvrMixer(ArrayList<MixerCotent> contents) {
        final String me = QualerexVideoMgr.getInstance().getMyUserID();
        Meeting meeting = myMeeting();
        if (meeting == null) {
            post(cb -> cb.startSvrMixerFailed(CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOT_IN_MEETING));
            return;
        }
        if (meeting.mixerState == MIXER_STATE.MIXER_RECORDING) {
            return;
        }
        CRLog.i(TAG + " startSvrMixer contents:" + (contents == null ? 0 : contents.size()));
        meeting.mixerState = MIXER_STATE.MIXER_RECORDING;
        postToMeeting(meeting, cb -> cb.svrMixerStateChanged(me, MIXER_STATE.MIXER_RECORDING, CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR));
    }

    /**
     * Stops the recording; every member gets svrMixerStateChanged(stopperID, MIXER_NULL, NOERR).
     */
    public void stopSvrMixer() {
        final String me = QualerexVideoMgr.getInstance().getMyUserID();
        Meeting meeting = myMeeting();
        if (meeting == null || meeting.mixerState == MIXER_STATE.MIXER_NULL) {
            return;
        }
        meeting.mixerState = MIXER_STATE.MIXER_NULL;
        postToMeeting(meeting, cb -> cb.svrMixerStateChanged(me, MIXER_STATE.MIXER_NULL, CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR));
    }

    /**
     * MIXER_NULL outside a meeting.
     */
    public MIXER_STATE getSvrMixerState() {
        Meeting meeting = myMeeting();
        return meeting == null ? MIXER_STATE.MIXER_NULL : meeting.mixerState;
    }

    /**
     * Shares a whiteboard made by the app (info.page names it; at least one page); every member
     * gets notifyCreateBoard, then notifyInitBoardPageDat for each empty page.
     */
    public void createBoard(SubPageInfo info) {
        Meeting meeting = myMeeting();
        if (meeting == null || info == null || info.page == null) {
            CRLog.w(TAG + " createBoard: not in a meeting or no page");
            return;
        }
        final String me = QualerexVideoMgr.getInstance().getMyUserID();
        final Board board = new Board();
        board.info = copy(info);
        for (int i = 0; i < Math.max(1, info.pageCount); i++) {
            board.pages.add(new LinkedHashMap<>());
        }
        meeting.boards.put(copy(info.page), board);
        postToMeeting(meeting, cb -> cb.notifyCreateBoard(copy(board.info), me));
        for (int i = 0; i < board.pages.size(); i++) {
            postPageDat(board, i, true);
        }
    }

    /**
     * Every member gets notifyCloseBoard.
     */
    public void closeBoard(final SubPage page) {
        Meeting meeting = myMeeting();
        if (meeting == null || meeting.boards.remove(page) == null) {
            return;
        }
        final String me = QualerexVideoMgr.getInstance().getMyUserID();
        postToMeeting(meeting, cb -> cb.notifyCloseBoard(copy(page), me));
    }

    /**
     * Adds (or replaces, by its "elementID") an element on a page of a shared board; every member
     * gets notifyAddBoardElement(page, pageNo, jsonElement, senderID).
     */
    public void addBoardElement(final SubPage page, final int pageNo, final String jsonElement) {
        LinkedHashMap<String, String> elements = boardPage(page, pageNo);
        if (elements == null) {
            CRLog.w(TAG + " addBoardElement: no shared board page " + page + " " + pageNo);
            return;
        }
        elements.put(elementID(jsonElement), jsonElement);
        final String me = QualerexVideoMgr.getInstance().getMyUserID();
        postToMeeting(myMeeting(), cb -> cb.notifyAddBoardElement(copy(page), pageNo, jsonElement, me));
    }

    /**
     * Deletes elements from a page of a shared board; every member gets notifyDelBoardElement
     * (each with its own copy of the id list).
     */
    public void delBoardElement(final SubPage page, final int pageNo, ArrayList<String> elementIDs) {
        LinkedHashMap<String, String> elements = boardPage(page, pageNo);
        if (elements == null) {
            CRLog.w(TAG + " delBoardElement: no shared board page " + page + " " + pageNo);
            return;
        }
        final ArrayList<String> ids = new ArrayList<>(elementIDs);
        for (String id : ids) {
            elements.remove(id);
        }
        final String me = QualerexVideoMgr.getInstance().getMyUserID();
        postToMeeting(myMeeting(), cb -> cb.notifyDelBoardElement(copy(page), pageNo, new ArrayList<>(ids), me));
    }

    /**
     * A new unique element id.
     */
    public String createElementID() {
        return UUID.randomUUID().toString();
    }

    /**
     * The cloud disk of this stand-in holds no files (nothing uploads to it), so the download ends
     * at once with nothing transferred: notifyNetDiskTransforProgress(fileID, 0, true).
     */
    public void downloadNetDiskFile(final String fileID, String localPath) {
        CRLog.w(TAG + " downloadNetDiskFile: no file " + fileID + " for " + localPath);
        post(cb -> cb.notifyNetDiskTransforProgress(fileID, 0, true));
    }

    /* the local user's meeting id, or null */
    private String myMeetID() {
        String me = QualerexVideoMgr.getInstance().getMyUserID();
        return me == null ? null : mUserMeeting.get(me);
    }

    private Meeting myMeeting() {
        String meetID = myMeetID();
        return meetID == null ? null : mMeetings.get(meetID);
    }

    /* userID as a member of the local user's meeting, or null */
    private Member member(String userID) {
        Meeting meeting = myMeeting();
        return meeting == null ? null : meeting.members.get(userID);
    }

    private MemberInfo memberInfo(Meeting meeting, String userID) {
        Member member = meeting.members.get(userID);
        MemberInfo info = new MemberInfo();
        info.userId = userID;
        info.nickName = getNickName(userID);
        info.audioStatus = member.audioStatus;
        info.videoStatus = member.videoStatus;
        return info;
    }

    private void setAudioStatus(final String userID, final ASTATUS status) {
        Member member = member(userID);
        if (member == null || member.audioStatus == status) {
            return;
        }
        final ASTATUS old = member.audioStatus;
        member.audioStatus = status;
        postToMeeting(myMeeting(), cb -> cb.audioStatusChanged(userID, old, status));
    }

    private void setVideoStatus(final String userID, final VSTATUS status) {
        Member member = member(userID);
        if (member == null || member.videoStatus == status) {
            return;
        }
        final VSTATUS old = member.videoStatus;
        member.videoStatus = status;
        postToMeeting(myMeeting(), cb -> cb.videoStatusChanged(userID, old, status));
    }

    /* this device's cameras, video ids from 1 */
    private ArrayList<UsrVideoInfo> deviceCameras() {
        ArrayList<UsrVideoInfo> cameras = new ArrayList<>();
        Context context = QualerexVideoSDK.getInstance().getContext();
        if (context == null) {
            return cameras;
        }
        try {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            String[] ids = manager.getCameraIdList();
            for (int i = 0; i < ids.length; i++) {
                Integer facing = manager.getCameraCharacteristics(ids[i]).get(CameraCharacteristics.LENS_FACING);
                UsrVideoInfo camera = new UsrVideoInfo();
                camera.videoID = (short) (i + 1);
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
                    camera.videoName = ids[i] + ":FRONT";
                } else if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                    camera.videoName = ids[i] + ":BACK";
                } else {
                    camera.videoName = ids[i] + ":EXTERNAL";
                }
                cameras.add(camera);
            }
        } catch (Exception e) {
            CRLog.w(TAG + " cameras: " + e);
        }
        return cameras;
    }

    /* a page of a shared board of the local user's meeting, or null */
    private LinkedHashMap<String, String> boardPage(SubPage page, int pageNo) {
        Meeting meeting = myMeeting();
        Board board = meeting == null ? null : meeting.boards.get(page);
        if (board == null || pageNo < 0 || pageNo >= board.pages.size()) {
            return null;
        }
        return board.pages.get(pageNo);
    }

    /* notifyInitBoardPageDat with the page's elements as a json array, to the members or only the
       local user */
    private void postPageDat(Board board, final int pageNo, boolean toMeeting) {
        final SubPage page = board.info.page;
        final String creatorID = page.userID;
        final String jsonElements = "[" + TextUtils.join(",", board.pages.get(pageNo).values()) + "]";
        CRCallBackMgr.PostHandler<QualerexVideoCallback> handler =
                cb -> cb.notifyInitBoardPageDat(copy(page), pageNo, "", jsonElements, creatorID);
        if (toMeeting) {
            postToMeeting(myMeeting(), handler);
        } else {
            post(handler);
        }
    }

    private static String elementID(String jsonElement) {
        try {
            return new JSONObject(jsonElement).optString("elementID");
        } catch (JSONException e) {
            return "";
        }
    }

    private static SubPage copy(SubPage page) {
        SubPage copy = new SubPage();
        copy.userID = page.userID;
        copy.pageID = page.pageID;
        return copy;
    }

    private static SubPageInfo copy(SubPageInfo info) {
        SubPageInfo copy = new SubPageInfo();
        copy.page = copy(info.page);
        copy.title = info.title;
        copy.width = info.width;
        copy.height = info.height;
        copy.pageCount = info.pageCount;
        copy.curPage = info.curPage;
        copy.pagePos1 = info.pagePos1;
        copy.pagePos2 = info.pagePos2;
        return copy;
    }

    /* posts to every registered callback on the main thread */
    private void post(final CRCallBackMgr.PostHandler<QualerexVideoCallback> handler) {
        mMainHandler.post(() -> mCallbackMgr.postCallbackList(handler));
    }

    /* posts a meeting event to every member */
    private void postToMeeting(Meeting meeting, CRCallBackMgr.PostHandler<QualerexVideoCallback> handler) {
        postToOthers(meeting, null, handler);
    }

    /* posts a meeting event to every member but userID */
    private void postToOthers(Meeting meeting, String userID, final CRCallBackMgr.PostHandler<QualerexVideoCallback> handler) {
        if (meeting == null) {
            return;
        }
        for (String memberID : meeting.members.keySet()) {
            if (!memberID.equals(userID)) {
                QualerexVideoMgr.getInstance().postToUser(memberID, () -> mCallbackMgr.postCallbackList(handler));
            }
        }
    }

    /**
     * Meeting events. Every method is called on the main thread.
     */
    public interface QualerexVideoCallback {
        // room
        void enterMeetingRslt(CRVIDEOSDK_ERR_DEF err);
        void userEnterMeeting(String userID);
        void userLeftMeeting(String userID);
        void stopMeetingRslt(CRVIDEOSDK_ERR_DEF err);
        void setNickNameRsp(CRVIDEOSDK_ERR_DEF err, String nickName, String userID);
        void notifyNickNameChanged(String oldNickName, String newNickName, String userID);
        void meetingStopped();
        void meetingDropped();
        void meetingDropped(CRVIDEOSDK_MEETING_DROPPED_REASON reason);
        void netStateChanged(int state);
        void notifyRoomStateChanged(boolean lock);
        void notifyLockRoomFail(boolean lock);
        void lockRoomRslt(boolean lock, CRVIDEOSDK_ERR_DEF err);
        void kickoutRslt(CRVIDEOSDK_ERR_DEF err, String userID);
        void notifyGiveCtrlRight(String userID, String controlledID);
        void notifyReleaseCtrlRight(String userID, String controlledID);
        void configNotification(Notification.Builder builder);

        // audio
        void audioDevChanged();
        void audioStatusChanged(String userID, ASTATUS oldStatus, ASTATUS newStatus);
        void notifySpeakerChanged(int volume);
        void notifyAllAudioClose(String senderID);
        void micEnergyUpdate(String userID, int oldLevel, int newLevel);

        // video
        void openVideoRslt(String devID, boolean success);
        void videoStatusChanged(String userID, VSTATUS oldStatus, VSTATUS newStatus);
        void notifyVideoData(UsrVideoId usrVideoId, long timeStamp);
        void videoDevChanged(String userID);
        void defVideoChanged(String userID, short videoID);
        void notifyVideoWallMode(VIDEO_WALL_MODE videoWallMode);
        void notifyMainVideoChanged();

        // screen share and mark
        void startScreenShareRslt(CRVIDEOSDK_ERR_DEF err);
        void stopScreenShareRslt(CRVIDEOSDK_ERR_DEF err);
        void notifyScreenShareStarted();
        void notifyScreenShareStopped();
        void notifyScreenShareData(String userID, Rect changedRect, Size frameSize);
        void startScreenMarkRslt(CRVIDEOSDK_ERR_DEF err);
        void stopScreenMarkRslt(CRVIDEOSDK_ERR_DEF err);
        void notifyScreenMarkStarted();
        void notifyScreenMarkStopped();
        void enableOtherMark(boolean enable);
        void sendMarkData(ScreenMarkData markData);
        void sendAllMarkData(ArrayList<ScreenMarkData> markList);
        void delMarkData(List<String> markIDs, String userID);
        void clearAllMarks();

        // whiteboard
        void notifySwitchToPage(MAIN_PAGE mainPage, SubPage subPage);
        void notifyInitBoards(ArrayList<SubPageInfo> boards);
        void notifyInitBoardPageDat(SubPage subPage, int pageNo, String bkImgID, String jsonElements, String userID);
        void notifyCreateBoard(SubPageInfo info, String userID);
        void notifyCloseBoard(SubPage subPage, String userID);
        void notifyAddBoardElement(SubPage subPage, int pageNo, String jsonElement, String userID);
        void notifyModifyBoardElement(SubPage subPage, int pageNo, String jsonElement, String userID);
        void notifyDelBoardElement(SubPage subPage, int pageNo, ArrayList<String> elementIDs, String userID);
        void notifyMouseHotSpot(SubPage subPage, int x, int y, int fade, String userID);
        void notifyBoardCurPageNo(SubPage subPage, int pageNo, int pagePos1, int pagePos2, String userID);

        // media playback
        void notifyMediaOpened(int totalTime, Size size);
        void notifyMediaStart(String userID);
        void notifyMediaStop(String userID, MEDIA_STOP_REASON reason);
        void notifyMediaPause(String userID, boolean pause);
        void notifyMediaData(String userID, int curPos);
        void notifyMediaVolumeChanged(int volume);
        void notifyAudioPCMData(int sampleRate, byte[] data);

        // server recording and mixer
        void svrRecordStateChanged(RECORD_STATE state, CRVIDEOSDK_ERR_DEF err);
        void svrRecContentsChanged();
        void svrMixerStateChanged(String operatorID, MIXER_STATE state, CRVIDEOSDK_ERR_DEF err);
        void svrMixerCfgChanged();
        void svrMixerOutputInfo(MixerOutputInfo info);
        void svrMixerOutputInfo(String info);
        void startSvrMixerFailed(CRVIDEOSDK_ERR_DEF err);
        void locMixerStateChanged(String mixerID, MIXER_STATE state);
        void locMixerOutputInfo(String mixerID, String nameOrUrl, MixerOutputInfo info);

        // local recording
        void recordStateChanged(int state);
        void recordErr(CRVIDEOSDK_ERR_DEF err);
        void uploadRecordFileSuccess(String fileName, String fileUrl);
        void uploadRecordFileErr(String fileName, int err);
        void cancelUploadRecordFileErr(int err);
        void notifyRecordFileUploadProgress(String fileName, int percent);
        void notifyRecordFileStateChanged(String fileName, RECORD_FILE_STATE state);

        // net disk
        void getNetDiskSummaryRslt(DiskSummary summary);
        void getNetDiskFileListRslt(ArrayList<FileInfo> fileList);
        void notifyNetDiskTransforProgress(String fileID, int percent, boolean isFinished);
        void notifyNetDiskFileDeleteRslt(String fileID, boolean success);
        void listNetDiskDocFileRslt(String dir, CRVIDEOSDK_ERR_DEF err, NetDiskDocDir docDir);
        void getNetDiskDocFilePageInfoRslt(String fileID, CRVIDEOSDK_ERR_DEF err, NetDiskDocFilePageInfo pageInfo);
        void deleteNetDiskDocFileRslt(String fileID, CRVIDEOSDK_ERR_DEF err);
        void notifyNetDiskDocFileTrsfProgress(String fileID, int percent);

        // messages
        void sendMeetingCustomMsgRslt(CRVIDEOSDK_ERR_DEF err, String cookie);
        void notifyMeetingCustomMsg(String fromUserID, String text);
        void sendIMmsgRlst(String taskID, CRVIDEOSDK_ERR_DEF err, String cookie);
        void notifyIMmsg(String fromUserID, String text, int sendTime);

        // meeting and user attributes
        void getMeetingAllAttrsSuccess(HashMap<String, MeetingAttr> attrs, String cookie);
        void getMeetingAllAttrsFail(CRVIDEOSDK_ERR_DEF err, String cookie);
        void getMeetingAttrsSuccess(HashMap<String, MeetingAttr> attrs, String cookie);
        void getMeetingAttrsFail(CRVIDEOSDK_ERR_DEF err, String cookie);
        void resetMeetingAttrsRslt(CRVIDEOSDK_ERR_DEF err, String cookie);
        void addOrUpdateMeetingAttrsRslt(CRVIDEOSDK_ERR_DEF err, String cookie);
        void delMeetingAttrsRslt(CRVIDEOSDK_ERR_DEF err, String cookie);
        void clearMeetingAttrsRslt(CRVIDEOSDK_ERR_DEF err, String cookie);
        void notifyMeetingAttrsChanged(HashMap<String, MeetingAttr> attrs);
        void notifyMeetingAttrsChanged(HashMap<String, MeetingAttr> addAttrs, HashMap<String, MeetingAttr> updateAttrs, List<String> delKeys);
        void getUserAttrsSuccess(HashMap<String, HashMap<String, MeetingAttr>> usrAttrs, String cookie);
        void getUserAttrsFail(CRVIDEOSDK_ERR_DEF err, String cookie);
        void setUserAttrsRslt(CRVIDEOSDK_ERR_DEF err, String cookie);
        void addOrUpdateUserAttrsRslt(CRVIDEOSDK_ERR_DEF err, String cookie);
        void delUserAttrsRslt(CRVIDEOSDK_ERR_DEF err, String cookie);
        void clearAllUserAttrsRslt(CRVIDEOSDK_ERR_DEF err, String cookie);
        void clearUserAttrsRslt(CRVIDEOSDK_ERR_DEF err, String cookie);
        void notifyUserAttrsChanged(String userID, HashMap<String, MeetingAttr> addAttrs, HashMap<String, MeetingAttr> updateAttrs, List<String> delKeys);
    }
}
