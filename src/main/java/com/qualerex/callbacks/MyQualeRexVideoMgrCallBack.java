package com.qualerex.callbacks;

import com.qualerex.cloudroomvideosdk.QualerexVideoMgr;
import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.INVITE_STATUS;
import com.qualerex.cloudroomvideosdk.model.MeetInfo;
import com.qualerex.cloudroomvideosdk.model.UserStatus;

import java.util.ArrayList;

/**
 * Empty adapter for the whole manager callback, used by the home screen: every handler is empty,
 * so a subclass overrides only the events it needs.
 */
public abstract class MyQualeRexVideoMgrCallBack implements QualerexVideoMgr.QualerexVideoMgrCallback {

    // login
    @Override
    public void loginSuccess(String userID, String cookie) {
    }

    @Override
    public void loginFail(CRVIDEOSDK_ERR_DEF err, String cookie) {
    }

    @Override
    public void lineOff(CRVIDEOSDK_ERR_DEF err) {
    }

    @Override
    public void notifyTokenWillExpire() {
    }

    // presence
    @Override
    public void setDNDStatusSuccess(String cookie) {
    }

    @Override
    public void setDNDStatusFail(CRVIDEOSDK_ERR_DEF err, String cookie) {
    }

    @Override
    public void getUserStatusRslt(CRVIDEOSDK_ERR_DEF err, ArrayList<UserStatus> userStatus, String cookie) {
    }

    @Override
    public void notifyUserStatus(UserStatus userStatus) {
    }

    @Override
    public void startStatusPushRslt(CRVIDEOSDK_ERR_DEF err, String cookie) {
    }

    @Override
    public void stopStatusPushRslt(CRVIDEOSDK_ERR_DEF err, String cookie) {
    }

    // calls
    @Override
    public void callSuccess(String callID, String cookie) {
    }

    @Override
    public void callFail(String callID, CRVIDEOSDK_ERR_DEF err, String cookie) {
    }

    @Override
    public void acceptCallSuccess(String callID, String cookie) {
    }

    @Override
    public void acceptCallFail(String callID, CRVIDEOSDK_ERR_DEF err, String cookie) {
    }

    @Override
    public void rejectCallSuccess(String callID, String cookie) {
    }

    @Override
    public void rejectCallFail(String callID, CRVIDEOSDK_ERR_DEF err, String cookie) {
    }

    @Override
    public void hangupCallSuccess(String callID, String cookie) {
    }

    @Override
    public void hangupCallFail(String callID, CRVIDEOSDK_ERR_DEF err, String cookie) {
    }

    @Override
    public void notifyCallIn(String callID, MeetInfo meetInfo, String callerID, String usrExtDat) {
    }

    @Override
    public void notifyCallAccepted(String callID, MeetInfo meetInfo, String usrExtDat) {
    }

    @Override
    public void notifyCallRejected(String callID, CRVIDEOSDK_ERR_DEF reason, String usrExtDat) {
    }

    @Override
    public void notifyCallHungup(String callID, String usrExtDat) {
    }

    @Override
    public void callMorePartyRslt(String callID, CRVIDEOSDK_ERR_DEF err, String cookie) {
    }

    @Override
    public void cancelCallMorePartyRslt(String callID, CRVIDEOSDK_ERR_DEF err, String cookie) {
    }

    @Override
    public void notifyCallMorePartyStatus(String callID, INVITE_STATUS status) {
    }

    // data to other users
    @Override
    public void sendCmdRlst(String taskID, CRVIDEOSDK_ERR_DEF err, String cookie) {
    }

    @Override
    public void sendBufferRlst(String taskID, CRVIDEOSDK_ERR_DEF err, String cookie) {
    }

    @Override
    public void sendFileRlst(String taskID, String fileName, CRVIDEOSDK_ERR_DEF err, String cookie) {
    }

    @Override
    public void sendProgress(String taskID, int sendedLen, int totalLen, String cookie) {
    }

    @Override
    public void cancelSendRlst(String taskID, CRVIDEOSDK_ERR_DEF err, String cookie) {
    }

    @Override
    public void notifyCmdData(String fromUserID, String data) {
    }

    @Override
    public void notifyBufferData(String fromUserID, String data) {
    }

    @Override
    public void notifyFileData(String fromUserID, String fileName, String cookie) {
    }

    @Override
    public void notifyCancelSend(String taskID) {
    }

    // meetings
    @Override
    public void getMeetingSuccess(ArrayList<MeetInfo> meetings, String cookie) {
    }

    @Override
    public void getMeetingFailed(CRVIDEOSDK_ERR_DEF err, String cookie) {
    }

    @Override
    public void createMeetingSuccess(MeetInfo meetInfo, String cookie) {
    }

    @Override
    public void createMeetingFail(CRVIDEOSDK_ERR_DEF err, String cookie) {
    }

    @Override
    public void destroyMeetingRslt(CRVIDEOSDK_ERR_DEF err, String cookie) {
    }

    // invites
    @Override
    public void inviteSuccess(String inviteID, String cookie) {
    }

    @Override
    public void inviteFail(String inviteID, CRVIDEOSDK_ERR_DEF err, String cookie) {
    }

    @Override
    public void cancelInviteSuccess(String inviteID, String cookie) {
    }

    @Override
    public void cancelInviteFail(String inviteID, CRVIDEOSDK_ERR_DEF err, String cookie) {
    }

    @Override
    public void acceptInviteSuccess(String inviteID, String cookie) {
    }

    @Override
    public void acceptInviteFail(String inviteID, CRVIDEOSDK_ERR_DEF err, String cookie) {
    }

    @Override
    public void rejectInviteSuccess(String inviteID, String cookie) {
    }

    @Override
    public void rejectInviteFail(String inviteID, CRVIDEOSDK_ERR_DEF err, String cookie) {
    }

    @Override
    public void notifyInviteIn(String inviteID, String inviterUsrID, String usrExtDat) {
    }

    @Override
    public void notifyInviteAccepted(String inviteID, String usrExtDat) {
    }

    @Override
    public void notifyInviteRejected(String inviteID, CRVIDEOSDK_ERR_DEF reason, String usrExtDat) {
    }

    @Override
    public void notifyInviteCanceled(String inviteID, CRVIDEOSDK_ERR_DEF reason, String usrExtDat) {
    }
}
