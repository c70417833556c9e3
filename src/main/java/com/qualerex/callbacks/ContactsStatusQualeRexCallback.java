/*
 * Supplies empty bodies for call-manager callbacks covering login, lineOff, calls, invites
 * including notifyInviteCanceled, peer transfers, meeting management, multi-party calls and status
 * push results. It reads no argument and keeps no state, so a subclass overrides only the events
 * it reacts to. Unlike CallMgrCallBack it gives no body to notifyUserStatus or getUserStatusRslt,
 * so those are left for whatever the interface or a subclass provides.
 */
package com.qualerex.callbacks;

import com.qualerex.cloudroomvideosdk.QualerexVideoMgr;
import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.INVITE_STATUS;
import com.qualerex.cloudroomvideosdk.model.MeetInfo;

import java.util.ArrayList;

public abstract class ContactsStatusQualeRexCallback implements QualerexVideoMgr.QualerexVideoMgrCallback {


    @Override
    public void loginSuccess(String session, String text) {

    }

    @Override
    public void loginFail(CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String text) {

    }

    /**
     * Takes only an error code and no session; as the stub ignores it, a subclass that must react
     * to lineOff has to override it.
     */
    @Override
    public void lineOff(CRVIDEOSDK_ERR_DEF crvideosdk_err_def) {

    }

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
     * Incoming-call and invite notices identify their session first; a subclass answering them
     * would pass that session to the matching accept or reject request.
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

    /**
     * Present here but absent from CallMgrCallBack, so switching a listener between the two
     * adapters adds or removes this empty body.
     */
    @Override
    public void notifyInviteCanceled(String session, CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String text) {

    }

    /**
     * The third argument is named text here and log in CallMgrCallBack; the types match, so it is
     * the same interface method.
     */
    @Override
    public void notifyCallAccepted(String session, MeetInfo meetInfo, String text) {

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

    @Override
    public void notifyTokenWillExpire() {

    }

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

    /**
     * Progress is curSize against totalSize, so 300 of 1200 is 25 percent; nothing is computed
     * here, so a zero totalSize only matters to an override that divides by it.
     */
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
     * Meeting lookup, creation and destruction results follow; on success a MeetInfo or a list of
     * them arrives, on failure only the error code and text.
     */
    @Override
    public void getMeetingSuccess(ArrayList<MeetInfo> meetInfos, String text) {

    }

    @Override
    public void getMeetingFailed(CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String text) {

    }

    @Override
    public void createMeetingSuccess(MeetInfo meetInfo, String text) {

    }

    @Override
    public void createMeetingFail(CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String text) {

    }

    @Override
    public void destroyMeetingRslt(CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String text) {

    }

    @Override
    public void cancelCallMorePartyRslt(String session, CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String text) {

    }

    @Override
    public void callMorePartyRslt(String session, CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String text) {

    }

    @Override
    public void notifyCallMorePartyStatus(String text, INVITE_STATUS inviteStatus) {

    }

    /**
     * Status push start and stop results are the last stubs; the status data callbacks
     * notifyUserStatus and getUserStatusRslt get empty bodies only in CallMgrCallBack.
     */
    @Override
    public void startStatusPushRslt(CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String text) {

    }

    @Override
    public void stopStatusPushRslt(CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String text) {

    }
}
