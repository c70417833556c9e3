/*
 * Drops every call-manager event it stubs: login results, calls, invites, incoming call and invite
 * notices, peer file, command and buffer transfers, meeting lookup and creation, multi-party calls
 * and status push. Each stub reads no argument and keeps no state, so a subclass overrides just
 * the events it handles and the rest vanish silently. Each request's outcomes come through
 * separate Success and Fail (or Rslt) methods, so handling one outcome never covers the other.
 */
package com.qualerex.callbacks;

import com.qualerex.cloudroomvideosdk.QualerexVideoMgr;
import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.INVITE_STATUS;
import com.qualerex.cloudroomvideosdk.model.MeetInfo;
import com.qualerex.cloudroomvideosdk.model.UserStatus;

import java.util.ArrayList;

/**
 * Empty adapter for the call manager callback. Unlike ContactsStatusQualeRexCallback, it does not
 * stub lineOff or notifyInviteCanceled, so a concrete subclass must implement those itself. In
 * turn, it stubs notifyUserStatus and getUserStatusRslt, which that class leaves open.
 */
public abstract class CallMgrCallBack implements QualerexVideoMgr.QualerexVideoMgrCallback{


    /**
     * loginSuccess hands over a session string; this adapter stores nothing, so an override that
     * needs the session later must keep it itself.
     */
    @Override
    public void loginSuccess(String session, String text) {

    }

    @Override
    public void loginFail(CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String text) {

    }

    /**
     * Call-control results carry the session they refer to, which is how an override can match a
     * result to the call it started; the Fail variants add the error code before the text.
     */
    @Override
    public void hangupCallSuccess(String session, String text) {

    }

    @Override
    public void hangupCallFail(String session, CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String text) {

    }

    @Override
    public void rejectCallSuccess(String session, String text) {

    }

    @Override
    public void rejectCallFail(String session, CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String text) {

    }

    @Override
    public void acceptCallSuccess(String session, String text) {

    }

    @Override
    public void acceptCallFail(String session, CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String text) {

    }

    @Override
    public void callSuccess(String session, String text) {

    }

    @Override
    public void callFail(String session, CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String text) {

    }

    @Override
    public void inviteSuccess(String session, String text) {

    }

    @Override
    public void inviteFail(String session, CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String text) {

    }

    @Override
    public void cancelInviteSuccess(String session, String text) {

    }

    @Override
    public void cancelInviteFail(String session, CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String text) {

    }

    @Override
    public void acceptInviteSuccess(String session, String text) {

    }

    @Override
    public void acceptInviteFail(String session, CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String text) {

    }

    @Override
    public void rejectInviteSuccess(String session, String text) {

    }

    @Override
    public void rejectInviteFail(String session, CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String text) {

    }

    /**
     * notifyCallIn brings a MeetInfo plus an ext string, while notifyInviteIn brings a metJson
     * string instead; neither is parsed here.
     */
    @Override
    public void notifyCallIn(String session, MeetInfo meetInfo, String text, String ext) {

    }

    @Override
    public void notifyInviteIn(String session, String text, String metJson) {

    }

    @Override
    public void notifyInviteAccepted(String session, String text) {

    }

    @Override
    public void notifyInviteRejected(String session, CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String text) {

    }

    @Override
    public void notifyCallAccepted(String session, MeetInfo meetInfo, String log) {

    }

    @Override
    public void notifyCallRejected(String session, CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String text) {

    }

    @Override
    public void notifyCallHungup(String session, String text) {

    }

    @Override
    public void setDNDStatusSuccess(String text) {

    }

    @Override
    public void setDNDStatusFail(CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String text) {

    }

    /**
     * Left empty, this warning is ignored and nothing in this adapter acts on it.
     */
    @Override
    public void notifyTokenWillExpire() {

    }

    /**
     * Peer transfer callbacks are keyed by peerId; sendProgress reports curSize against totalSize,
     * so 512 of 2048 means a quarter is done, and because the stub does no division a totalSize of
     * 0 does no harm here.
     */
    @Override
    public void sendFileRlst(String peerId, String filePath, CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String text) {

    }

    @Override
    public void notifyFileData(String peerId, String filePath, String text) {

    }

    @Override
    public void sendCmdRlst(String peerId, CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String text) {

    }

    @Override
    public void notifyCmdData(String peerId, String cmd) {

    }

    @Override
    public void sendProgress(String peerId, int curSize, int totalSize, String text) {

    }

    @Override
    public void sendBufferRlst(String peerId, CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String text) {

    }

    @Override
    public void notifyBufferData(String peerId, String text) {

    }

    @Override
    public void cancelSendRlst(String peerId, CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String text) {

    }

    @Override
    public void notifyCancelSend(String peerId) {

    }

    /**
     * The second argument is named peerId here but text in ContactsStatusQualeRexCallback; the
     * types match, so both adapters override the same interface method.
     */
    @Override
    public void getMeetingSuccess(ArrayList<MeetInfo> meetInfos, String peerId) {

    }

    @Override
    public void getMeetingFailed(CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String peerId) {

    }

    @Override
    public void createMeetingSuccess(MeetInfo meetInfo, String peerId) {

    }

    @Override
    public void createMeetingFail(CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String peerId) {

    }

    @Override
    public void destroyMeetingRslt(CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String peerId) {

    }

    /**
     * Multi-party calling reports request results per session, while notifyCallMorePartyStatus
     * reports progress as an INVITE_STATUS with a text.
     */
    @Override
    public void cancelCallMorePartyRslt(String session, CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String text) {

    }

    @Override
    public void callMorePartyRslt(String session, CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String text) {

    }

    @Override
    public void notifyCallMorePartyStatus(String text, INVITE_STATUS inviteStatus) {

    }

    @Override
    public void startStatusPushRslt(CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String text) {

    }

    @Override
    public void stopStatusPushRslt(CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String text) {

    }

    @Override
    public void notifyUserStatus(UserStatus userStatus) {

    }

    @Override
    public void getUserStatusRslt(CRVIDEOSDK_ERR_DEF crvideosdk_err_def, ArrayList<UserStatus> userStatuses, String text) {

    }
}
