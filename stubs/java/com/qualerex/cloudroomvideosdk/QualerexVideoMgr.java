// Stand-in for the video-meeting SDK's manager (vendor SDK and its cloud not available): a plain
// in-process replacement, not a rebuild. Login, presence and invites answered from its own state.
package com.qualerex.cloudroomvideosdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qualerex.cloudroomvideosdk.model.CLIENT_STATUS;
import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.INVITE_STATUS;
import com.qualerex.cloudroomvideosdk.model.LoginDat;
import com.qualerex.cloudroomvideosdk.model.MeetInfo;
import com.qualerex.cloudroomvideosdk.model.UserStatus;
import com.qualerex.tool.CRLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

/**
 * The client's login, the presence of users and the invites between them.
 * <p>
 * The cloud lives in this process. This client has one logged-in user (the local user); a login
 * as another user makes that user the local one, while the earlier user's session stays online
 * (and in its meeting) until it logs in again and logs out. The result of a call is posted to the
 * registered callbacks on the main thread. A notification meant for a user (notifyInviteIn,
 * notifyInviteAccepted, userEnterMeeting…) is posted the same way when that user is the local
 * user; for another online user it is kept and posted when that user logs in here again. Users
 * known to the cloud are those that logged in or were invited here.
 */
public class QualerexVideoMgr {
    private static final String TAG = "QualerexVideoMgr";
    private static QualerexVideoMgr mInstance = null;

    private final CRCallBackMgr<QualerexVideoMgrCallback> mCallbackMgr = new CRCallBackMgr<>(TAG);
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /* local user, null when logged out; read from other threads */
    private volatile String mMyUserID = null;
    /* every user known to the cloud, with its nick name */
    private final LinkedHashMap<String, String> mKnownUsers = new LinkedHashMap<>();
    /* users logged in through this process */
    private final LinkedHashSet<String> mOnlineUsers = new LinkedHashSet<>();
    /* whether presence changes are pushed to this client */
    private boolean mStatusNotify = false;
    /* pending invites by id */
    private final LinkedHashMap<String, Invite> mInvites = new LinkedHashMap<>();
    private int mInviteSeq = 0;
    /* notifications kept for online users other than the local user */
    private final HashMap<String, ArrayList<Runnable>> mPending = new HashMap<>();

    private static class Invite {
        String inviterID;
        String invitedID;
    }

    private QualerexVideoMgr() {
    }

    public static synchronized QualerexVideoMgr getInstance() {
        if (mInstance == null) {
            mInstance = new QualerexVideoMgr();
        }
        return mInstance;
    }

    /**
     * Must be called on the main thread.
     */
    public void registerCallback(QualerexVideoMgrCallback callback) {
        mCallbackMgr.registerCallback(callback);
    }

    public void unregisterCallback(QualerexVideoMgrCallback callback) {
        mCallbackMgr.unregisterCallback(callback);
    }

    /**
     * Logs in as loginDat.privAcnt: loginSuccess(userID, "") when the app account and password are
     * non-empty, else loginFail(CRVIDEOSDK_AUTH_FAILED, "").
     */
    public void login(LoginDat loginDat) {
        if (TextUtils.isEmpty(loginDat.authAcnt) || TextUtils.isEmpty(loginDat.authPswd)) {
            CRLog.w(TAG + " login refused: empty account or password");
            post(cb -> cb.loginFail(CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_AUTH_FAILED, ""));
            return;
        }
        final String userID = loginDat.privAcnt == null ? "" : loginDat.privAcnt;
        CRLog.i(TAG + " login " + userID);
        mMyUserID = userID;
        mKnownUsers.put(userID, loginDat.nickName == null ? "" : loginDat.nickName);
        boolean cameOnline = mOnlineUsers.add(userID);
        post(cb -> cb.loginSuccess(userID, ""));
        if (cameOnline) {
            pushStatus(userID);
        }
        ArrayList<Runnable> pending = mPending.remove(userID);
        if (pending != null) {
            for (Runnable delivery : pending) {
                mMainHandler.post(delivery);
            }
        }
    }

    /**
     * Leaves the meeting, ends the local user's session (it goes offline) and stops the presence
     * push. No callback.
     */
    public void logout() {
        String userID = mMyUserID;
        if (userID == null) {
            return;
        }
        CRLog.i(TAG + " logout " + userID);
        QualerexVideoMeeting.getInstance().exitMeeting();
        mOnlineUsers.remove(userID);
        mPending.remove(userID);
        mStatusNotify = false;
        mMyUserID = null;
    }

    /**
     * getUserStatusRslt with the status of every user known to the cloud.
     */
    public void getUserStatus() {
        if (mMyUserID == null) {
            post(cb -> cb.getUserStatusRslt(CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOT_LOGIN, new ArrayList<>(), ""));
            return;
        }
        final LinkedHashMap<String, CLIENT_STATUS> statuses = new LinkedHashMap<>();
        for (String userID : mKnownUsers.keySet()) {
            statuses.put(userID, clientStatus(userID));
        }
        post(cb -> {
            ArrayList<UserStatus> list = new ArrayList<>();
            for (String userID : statuses.keySet()) {
                list.add(userStatus(userID, statuses.get(userID)));
            }
            cb.getUserStatusRslt(CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR, list, "");
        });
    }

    /**
     * From now on every presence change is pushed as notifyUserStatus.
     */
    public void startUserStatusNotify() {
        if (mMyUserID == null) {
            post(cb -> cb.startStatusPushRslt(CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOT_LOGIN, ""));
            return;
        }
        mStatusNotify = true;
        post(cb -> cb.startStatusPushRslt(CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR, ""));
    }

    public void stopUserStatusNotify() {
        if (mMyUserID == null) {
            post(cb -> cb.stopStatusPushRslt(CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOT_LOGIN, ""));
            return;
        }
        mStatusNotify = false;
        post(cb -> cb.stopStatusPushRslt(CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR, ""));
    }

    /**
     * Invites a user; usrExtDat reaches the invited user in notifyInviteIn (the app passes its room
     * id there), cookie comes back in inviteSuccess / inviteFail. An offline user gives
     * inviteFail(CRVIDEOSDK_ERR_OFFLINE).
     *
     * @return the invite's id
     */
    public String invite(String invitedUserID, final String usrExtDat, final String cookie) {
        final String inviteID = String.valueOf(++mInviteSeq);
        final String inviterID = mMyUserID;
        if (inviterID == null) {
            post(cb -> cb.inviteFail(inviteID, CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOT_LOGIN, cookie));
            return inviteID;
        }
        if (TextUtils.isEmpty(invitedUserID)) {
            post(cb -> cb.inviteFail(inviteID, CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_INVALID_PARAM, cookie));
            return inviteID;
        }
        addKnownUser(invitedUserID);
        if (!mOnlineUsers.contains(invitedUserID)) {
            post(cb -> cb.inviteFail(inviteID, CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_ERR_OFFLINE, cookie));
            return inviteID;
        }
        Invite invite = new Invite();
        invite.inviterID = inviterID;
        invite.invitedID = invitedUserID;
        mInvites.put(inviteID, invite);
        post(cb -> cb.inviteSuccess(inviteID, cookie));
        postTo(invitedUserID, cb -> cb.notifyInviteIn(inviteID, inviterID, usrExtDat));
        return inviteID;
    }

    /**
     * Accepts a pending invite; the inviter gets notifyInviteAccepted(inviteID, usrExtDat).
     */
    public void acceptInvite(final String inviteID, final String usrExtDat, final String cookie) {
        final Invite invite = takeInvite(inviteID);
        if (invite == null) {
            final CRVIDEOSDK_ERR_DEF err = inviteErr();
            post(cb -> cb.acceptInviteFail(inviteID, err, cookie));
            return;
        }
        post(cb -> cb.acceptInviteSuccess(inviteID, cookie));
        postTo(invite.inviterID, cb -> cb.notifyInviteAccepted(inviteID, usrExtDat));
    }

    /**
     * Rejects a pending invite; the inviter gets notifyInviteRejected(inviteID, NOERR, usrExtDat).
     */
    public void rejectInvite(final String inviteID, final String usrExtDat, final String cookie) {
        final Invite invite = takeInvite(inviteID);
        if (invite == null) {
            final CRVIDEOSDK_ERR_DEF err = inviteErr();
            post(cb -> cb.rejectInviteFail(inviteID, err, cookie));
            return;
        }
        post(cb -> cb.rejectInviteSuccess(inviteID, cookie));
        postTo(invite.inviterID, cb -> cb.notifyInviteRejected(inviteID, CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR, usrExtDat));
    }

    /**
     * Withdraws a pending invite; the invited user gets notifyInviteCanceled(inviteID, NOERR,
     * usrExtDat).
     */
    public void cancelInvite(final String inviteID, final String usrExtDat, final String cookie) {
        final Invite invite = takeInvite(inviteID);
        if (invite == null) {
            final CRVIDEOSDK_ERR_DEF err = inviteErr();
            post(cb -> cb.cancelInviteFail(inviteID, err, cookie));
            return;
        }
        post(cb -> cb.cancelInviteSuccess(inviteID, cookie));
        postTo(invite.invitedID, cb -> cb.notifyInviteCanceled(inviteID, CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR, usrExtDat));
    }

    /* local user id, null when logged out */
    String getMyUserID() {
        return mMyUserID;
    }

    String getNickName(String userID) {
        String nickName = mKnownUsers.get(userID);
        return nickName == null ? "" : nickName;
    }

    private void addKnownUser(String userID) {
        if (!mKnownUsers.containsKey(userID)) {
            mKnownUsers.put(userID, "");
        }
    }

    /* the pending invite, removed; null when not logged in or unknown */
    private Invite takeInvite(String inviteID) {
        if (mMyUserID == null) {
            return null;
        }
        return mInvites.remove(inviteID);
    }

    private CRVIDEOSDK_ERR_DEF inviteErr() {
        return mMyUserID == null ? CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOT_LOGIN : CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_INVITE_NOT_EXIST;
    }

    private CLIENT_STATUS clientStatus(String userID) {
        return mOnlineUsers.contains(userID) ? CLIENT_STATUS.ONLINE : CLIENT_STATUS.OFFLINE;
    }

    private static UserStatus userStatus(String userID, CLIENT_STATUS clientStatus) {
        UserStatus status = new UserStatus();
        status.userID = userID;
        status.userStatus = clientStatus;
        return status;
    }

    /* pushes a presence change to this client when it asked for it */
    private void pushStatus(final String userID) {
        if (mStatusNotify) {
            final CLIENT_STATUS clientStatus = clientStatus(userID);
            post(cb -> cb.notifyUserStatus(userStatus(userID, clientStatus)));
        }
    }

    /* posts to every registered callback on the main thread */
    private void post(final CRCallBackMgr.PostHandler<QualerexVideoMgrCallback> handler) {
        mMainHandler.post(() -> mCallbackMgr.postCallbackList(handler));
    }

    /* posts a notification meant for userID */
    private void postTo(String userID, final CRCallBackMgr.PostHandler<QualerexVideoMgrCallback> handler) {
        postToUser(userID, () -> mCallbackMgr.postCallbackList(handler));
    }

    /* runs a delivery meant for userID on the main thread now when it is the local user, or keeps
       it until that user logs in here again when it is online; drops it otherwise */
    void postToUser(String userID, Runnable delivery) {
        if (userID.equals(mMyUserID)) {
            mMainHandler.post(delivery);
        } else if (mOnlineUsers.contains(userID)) {
            ArrayList<Runnable> pending = mPending.get(userID);
            if (pending == null) {
                pending = new ArrayList<>();
                mPending.put(userID, pending);
            }
            pending.add(delivery);
        }
    }

    /**
     * Manager events. Every method is called on the main thread.
     */
    public interface QualerexVideoMgrCallback {
        // login
        void loginSuccess(String userID, String cookie);
        void loginFail(CRVIDEOSDK_ERR_DEF err, String cookie);
        void lineOff(CRVIDEOSDK_ERR_DEF err);
        void notifyTokenWillExpire();

        // presence
        void setDNDStatusSuccess(String cookie);
        void setDNDStatusFail(CRVIDEOSDK_ERR_DEF err, String cookie);
        void getUserStatusRslt(CRVIDEOSDK_ERR_DEF err, ArrayList<UserStatus> userStatus, String cookie);
        void notifyUserStatus(UserStatus userStatus);
        void startStatusPushRslt(CRVIDEOSDK_ERR_DEF err, String cookie);
        void stopStatusPushRslt(CRVIDEOSDK_ERR_DEF err, String cookie);

        // calls
        void callSuccess(String callID, String cookie);
        void callFail(String callID, CRVIDEOSDK_ERR_DEF err, String cookie);
        void acceptCallSuccess(String callID, String cookie);
        void acceptCallFail(String callID, CRVIDEOSDK_ERR_DEF err, String cookie);
        void rejectCallSuccess(String callID, String cookie);
        void rejectCallFail(String callID, CRVIDEOSDK_ERR_DEF err, String cookie);
        void hangupCallSuccess(String callID, String cookie);
        void hangupCallFail(String callID, CRVIDEOSDK_ERR_DEF err, String cookie);
        void notifyCallIn(String callID, MeetInfo meetInfo, String callerID, String usrExtDat);
        void notifyCallAccepted(String callID, MeetInfo meetInfo, String usrExtDat);
        void notifyCallRejected(String callID, CRVIDEOSDK_ERR_DEF reason, String usrExtDat);
        void notifyCallHungup(String callID, String usrExtDat);
        void callMorePartyRslt(String callID, CRVIDEOSDK_ERR_DEF err, String cookie);
        void cancelCallMorePartyRslt(String callID, CRVIDEOSDK_ERR_DEF err, String cookie);
        void notifyCallMorePartyStatus(String callID, INVITE_STATUS status);

        // data to other users
        void sendCmdRlst(String taskID, CRVIDEOSDK_ERR_DEF err, String cookie);
        void sendBufferRlst(String taskID, CRVIDEOSDK_ERR_DEF err, String cookie);
        void sendFileRlst(String taskID, String fileName, CRVIDEOSDK_ERR_DEF err, String cookie);
        void sendProgress(String taskID, int sendedLen, int totalLen, String cookie);
        void cancelSendRlst(String taskID, CRVIDEOSDK_ERR_DEF err, String cookie);
        void notifyCmdData(String fromUserID, String data);
        void notifyBufferData(String fromUserID, String data);
        void notifyFileData(String fromUserID, String fileName, String cookie);
        void notifyCancelSend(String taskID);

        // meetings
        void getMeetingSuccess(ArrayList<MeetInfo> meetings, String cookie);
        void getMeetingFailed(CRVIDEOSDK_ERR_DEF err, String cookie);
        void createMeetingSuccess(MeetInfo meetInfo, String cookie);
        void createMeetingFail(CRVIDEOSDK_ERR_DEF err, String cookie);
        void destroyMeetingRslt(CRVIDEOSDK_ERR_DEF err, String cookie);

        // invites
        void inviteSuccess(String inviteID, String cookie);
        void inviteFail(String inviteID, CRVIDEOSDK_ERR_DEF err, String cookie);
        void cancelInviteSuccess(String inviteID, String cookie);
        void cancelInviteFail(String inviteID, CRVIDEOSDK_ERR_DEF err, String cookie);
        void acceptInviteSuccess(String inviteID, String cookie);
        void acceptInviteFail(String inviteID, CRVIDEOSDK_ERR_DEF err, String cookie);
        void rejectInviteSuccess(String inviteID, String cookie);
        void rejectInviteFail(String inviteID, CRVIDEOSDK_ERR_DEF err, String cookie);
        void notifyInviteIn(String inviteID, String inviterUsrID, String usrExtDat);
        void notifyInviteAccepted(String inviteID, String usrExtDat);
        void notifyInviteRejected(String inviteID, CRVIDEOSDK_ERR_DEF reason, String usrExtDat);
        void notifyInviteCanceled(String inviteID, CRVIDEOSDK_ERR_DEF reason, String usrExtDat);
    }
}
