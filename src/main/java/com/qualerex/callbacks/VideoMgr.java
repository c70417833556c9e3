/*
 * Receives every event the video SDK reports through QualerexVideoMgrCallback and forwards most of
 * them to one of five listener objects, grouped by topic: login and connection, user status,
 * one-to-one calls, command, buffer and file sending, and invitations. Callers register listeners
 * with chained setters, for example new VideoMgr().setLoginCallback(a).setCallCallback(b), and
 * each call replaces the earlier listener for that group. Every forwarding method checks its
 * listener for null first, so an event whose group has no listener is dropped without error. The
 * meeting and multi-party events have empty bodies and reach no listener.
 */
package com.qualerex.callbacks;

import com.qualerex.cloudroomvideosdk.QualerexVideoMgr;
import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.INVITE_STATUS;
import com.qualerex.cloudroomvideosdk.model.MeetInfo;
import com.qualerex.cloudroomvideosdk.model.UserStatus;

import java.util.ArrayList;

/**
 * The listener fields start as null. An event that arrives before the matching setter has run is
 * not stored or replayed; the null check skips it.
 */
public class VideoMgr implements QualerexVideoMgr.QualerexVideoMgrCallback {

    /**
     * Receives the four login and connection events. A group holds at most one listener, so a
     * second setLoginCallback replaces the first instead of adding to it.
     */
    private LoginCallback loginCallback;
    private UserStatusCallback userStatusCallback;
    /**
     * Receives the twelve call events, from the outgoing call results through to the remote
     * accept, reject and hangup notifications.
     */
    private CallCallback callCallback;
    /**
     * Receives both the results of this side's sends and the notices of incoming command, buffer
     * and file data, so one listener handles both directions.
     */
    private SendCallback sendCallback;
    private InviteCallback inviteCallback;

    /**
     * Returns this so registrations can be chained. Passing null unregisters the group, and the
     * null checks then skip its events.
     */
    public VideoMgr setLoginCallback(LoginCallback callback) {
        this.loginCallback = callback;
        return this;
    }

    public VideoMgr setUserStatusCallback(UserStatusCallback callback){
        this.userStatusCallback = callback;
        return this;
    }

    public VideoMgr setCallCallback(CallCallback callback){
        this.callCallback = callback;
        return this;
    }

    public VideoMgr setSendCallback(SendCallback callback){
        this.sendCallback = callback;
        return this;
    }

    public VideoMgr setInviteCallback(InviteCallback inviteCallback) {
        this.inviteCallback = inviteCallback;
        return this;
    }

    /**
     * Login回调函数
     */
    public interface LoginCallback{
        /**
         * 登录成功的回调函数。
         */
        void loginSuccess(String param1,String usStatus);

        /**
         * The failure counterpart of loginSuccess. It gets the SDK error code and the extra string
         * exactly as VideoMgr received them.
         */
        void loginFail(CRVIDEOSDK_ERR_DEF error,String extra);

        /**
         * 网络断开的回调消息
         */
        void lineOff(CRVIDEOSDK_ERR_DEF usStatus);

        /**
         * Token过期通知
         */
        void notifyTokenWillExpire();

    }

    /**
     * Forwards to the login listener only when one is set. Every forwarding method below follows
     * this same check-then-forward pattern and passes its arguments through unchanged and in the
     * same order.
     */
    @Override
    public void loginSuccess(String param1,String usStatus) {
        if(loginCallback != null)
            loginCallback.loginSuccess(param1, usStatus);
    }

    @Override
    public void loginFail(CRVIDEOSDK_ERR_DEF error,String extra) {
        if(loginCallback != null)
            loginCallback.loginFail(error, extra);
    }

    /**
     * Hands the disconnect error code straight to the listener. VideoMgr keeps no connection
     * state, so any reconnect handling belongs to the listener.
     */
    @Override
    public void lineOff(CRVIDEOSDK_ERR_DEF usStatus) {
        if(loginCallback != null)
            loginCallback.lineOff(usStatus);
    }

    /**
     * Has no arguments, so the listener only learns that the expiry notice fired, not when the
     * token expires.
     */
    @Override
    public void notifyTokenWillExpire() {
        if(loginCallback != null)
            loginCallback.notifyTokenWillExpire();
    }

    /**
     * 用户状态回调类
     */
    public interface UserStatusCallback {
        /**
         * 设置免打扰成功;
         */
        void setDNDStatusSuccess(String param1);

        /**
         * The failure counterpart of setDNDStatusSuccess. It carries the SDK error code and the
         * extra string.
         */
        void setDNDStatusFail(CRVIDEOSDK_ERR_DEF error, String extra);

        /**
         * getUserStatus() 结果回调;
         */
        void getUserStatusRslt(CRVIDEOSDK_ERR_DEF error, ArrayList<UserStatus> statusList, String extra);

        /**
         * 用户状态改变消息;
         */
        void notifyUserStatus(UserStatus userStatus);

        /**
         * 开启状态推送结果;
         */
        void startStatusPushRslt(CRVIDEOSDK_ERR_DEF error, String extra);

        /**
         * 停止状态推送结果;
         */
        void stopStatusPushRslt(CRVIDEOSDK_ERR_DEF error, String extra);
    }

    /**
     * Every user-status method below forwards to userStatusCallback and is skipped when that field
     * is null.
     */
    @Override
    public void setDNDStatusSuccess(String param1) {
        if(userStatusCallback != null)
            userStatusCallback.setDNDStatusSuccess(param1);
    }

    @Override
    public void setDNDStatusFail(CRVIDEOSDK_ERR_DEF error, String extra) {
        if(userStatusCallback != null)
            userStatusCallback.setDNDStatusFail(error, extra);
    }

    /**
     * The list reference is passed on as received. VideoMgr neither copies nor inspects it, so an
     * empty or null list reaches the listener as it is.
     */
    @Override
    public void getUserStatusRslt(CRVIDEOSDK_ERR_DEF error,ArrayList<UserStatus> statusList, String extra) {
        if(userStatusCallback != null)
            userStatusCallback.getUserStatusRslt(error, statusList, extra);
    }

    /**
     * A pushed status change rather than the result of a request. It is forwarded the same way as
     * the results around it.
     */
    @Override
    public void notifyUserStatus(UserStatus userStatus) {
        if(userStatusCallback != null)
            userStatusCallback.notifyUserStatus(userStatus);
    }

    @Override
    public void startStatusPushRslt(CRVIDEOSDK_ERR_DEF error, String extra) {
        if(userStatusCallback != null)
            userStatusCallback.startStatusPushRslt(error, extra);
    }

    @Override
    public void stopStatusPushRslt(CRVIDEOSDK_ERR_DEF error, String extra) {
        if(userStatusCallback != null)
            userStatusCallback.stopStatusPushRslt(error, extra);
    }

    /**
     * 呼叫结果回调类
     */
    public interface CallCallback {
        /**
         * 呼叫成功回调
         */
        void callSuccess(String pcMem,String param);

        /**
         * The failure counterpart of callSuccess. pcMem stays the first argument, so a listener
         * can match both outcomes on the same value.
         */
        void callFail(String pcMem,CRVIDEOSDK_ERR_DEF error, String extra);

        /**
         * 接受呼叫成功回调
         */
        void acceptCallSuccess(String pcMem,String param);

        /**
         * 接受呼叫失败回调
         */
        void acceptCallFail(String pcMem,CRVIDEOSDK_ERR_DEF error, String extra);

        /**
         * 成功拒绝呼叫回调
         */
        void rejectCallSuccess(String pcMem, String param);

        /**
         * The failure counterpart of rejectCallSuccess, with the error code placed between pcMem
         * and the extra string.
         */
        void rejectCallFail(String pcMem, CRVIDEOSDK_ERR_DEF error, String extra);

        /**
         * 挂断呼叫成功
         */
        void hangupCallSuccess(String pcMem, String ext1);

        /**
         * 挂断呼叫失败
         */
        void hangupCallFail(String pcMem, CRVIDEOSDK_ERR_DEF error, String ext1);

        /**
         * 呼入呼叫
         */
        void notifyCallIn(String event, MeetInfo meeting, String pcUs, String ext1);

        /**
         * 远端接受呼叫
         */
        void notifyCallAccepted(String pcMem,MeetInfo meetInfo,String param);

        /**
         * 远端拒绝呼叫
         */
        void notifyCallRejected(String pcMem,CRVIDEOSDK_ERR_DEF error, String param);

        /**
         * 挂断回调
         */
        void notifyCallHungup(String pcMem,String param);

    }

    /**
     * Every call method below forwards to callCallback. When no call listener is set, both the
     * results and the incoming-call notices are lost.
     */
    @Override
    public void callSuccess(String pcMem,String param) {
        if(callCallback != null)
            callCallback.callSuccess(pcMem, param);
    }

    @Override
    public void callFail(String pcMem,CRVIDEOSDK_ERR_DEF error, String extra) {
        if(callCallback != null)
            callCallback.callFail(pcMem, error, extra);
    }

    @Override
    public void acceptCallSuccess(String pcMem,String param) {
        if(callCallback != null)
            callCallback.acceptCallSuccess(pcMem, param);
    }

    @Override
    public void acceptCallFail(String pcMem,CRVIDEOSDK_ERR_DEF error, String extra) {
        if(callCallback != null)
            callCallback.acceptCallFail(pcMem, error, extra);
    }

    @Override
    public void rejectCallSuccess(String pcMem, String param) {
        if(callCallback != null)
            callCallback.rejectCallSuccess(pcMem, param);
    }

    @Override
    public void rejectCallFail(String pcMem, CRVIDEOSDK_ERR_DEF error, String extra) {
        if(callCallback != null)
            callCallback.rejectCallFail(pcMem, error, extra);
    }

    @Override
    public void hangupCallSuccess(String pcMem, String ext1) {
        if(callCallback != null)
            callCallback.hangupCallSuccess(pcMem, ext1);
    }

    @Override
    public void hangupCallFail(String pcMem, CRVIDEOSDK_ERR_DEF error, String ext1) {
        if(callCallback != null)
            callCallback.hangupCallFail(pcMem, error, ext1);
    }

    /**
     * The four arguments go on in the order event, meeting, pcUs, ext1. Three of them are Strings,
     * so the compiler would not catch two of them being swapped here.
     */
    @Override
    public void notifyCallIn(String event, MeetInfo meeting, String pcUs, String ext1) {
        if(callCallback != null)
            callCallback.notifyCallIn(event, meeting, pcUs, ext1);
    }

    /**
     * meetInfo is passed by reference along with pcMem and param, without being read here.
     */
    @Override
    public void notifyCallAccepted(String pcMem,MeetInfo meetInfo, String param) {
        if(callCallback != null)
            callCallback.notifyCallAccepted(pcMem, meetInfo,param);
    }

    @Override
    public void notifyCallRejected(String pcMem, CRVIDEOSDK_ERR_DEF error, String param) {
        if(callCallback != null)
            callCallback.notifyCallRejected(pcMem,error, param);
    }

    @Override
    public void notifyCallHungup(String pcMem, String param) {
        if(callCallback != null)
            callCallback.notifyCallHungup(pcMem, param);
    }

    /**
     * 信息发送结果回调
     */
    public interface SendCallback{

        /**
         * Reports the outcome of sending a command. The third argument is named ptsCmd, not extra
         * as in the neighbouring result methods.
         */
        void sendCmdRlst(String ptcUsMem, CRVIDEOSDK_ERR_DEF error, String ptsCmd);

        void sendBufferRlst(String ptcUsMem, CRVIDEOSDK_ERR_DEF error, String extra);

        void sendFileRlst(String ptcUsMem, String pcFileName, CRVIDEOSDK_ERR_DEF error, String extra);

        /**
         * uProgress and nResId are plain ints. VideoMgr passes them on without checking their
         * range.
         */
        void sendProgress(String ptUsMem, int uProgress, int nResId, String extra);

        void cancelSendRlst(String pcUsMem, CRVIDEOSDK_ERR_DEF error, String param);

        void notifyCmdData(String pcUsMem, String ptsCmd);

        void notifyBufferData(String pcUsMem, String ptsData);

        void notifyFileData(String pcUsMem, String pcFile, String extra);

        /**
         * Carries only pcUsMem, with no error code or extra string, unlike the other
         * cancel-related method cancelSendRlst.
         */
        void notifyCancelSend(String pcUsMem);
    }

    /**
     * Every send method below forwards to sendCallback and is skipped when that field is null.
     */
    @Override
    public void sendCmdRlst(String ptcUsMem, CRVIDEOSDK_ERR_DEF error, String ptsCmd) {
        if(sendCallback != null)
            sendCallback.sendCmdRlst(ptcUsMem, error, ptsCmd);
    }

    @Override
    public void sendBufferRlst(String ptcUsMem, CRVIDEOSDK_ERR_DEF error, String extra) {
        if(sendCallback != null)
            sendCallback.sendBufferRlst(ptcUsMem, error, extra);
    }

    @Override
    public void sendFileRlst(String ptcUsMem, String pcFileName, CRVIDEOSDK_ERR_DEF error, String extra) {
        if(sendCallback != null)
            sendCallback.sendFileRlst(ptcUsMem, pcFileName, error, extra);
    }

    /**
     * The progress values are forwarded unchanged, with no clamping or checks, so the listener
     * sees exactly what the SDK reported.
     */
    @Override
    public void sendProgress(String ptUsMem, int uProgress, int nResId, String extra) {
        if(sendCallback != null)
            sendCallback.sendProgress(ptUsMem, uProgress, nResId, extra);
    }

    @Override
    public void cancelSendRlst(String pcUsMem, CRVIDEOSDK_ERR_DEF error, String param) {
        if(sendCallback != null)
            sendCallback.cancelSendRlst(pcUsMem, error, param);
    }

    /**
     * Incoming command data from pcUsMem. It goes to the same listener as the send results, not to
     * a separate receive listener.
     */
    @Override
    public void notifyCmdData(String pcUsMem, String ptsCmd) {
        if(sendCallback != null)
            sendCallback.notifyCmdData(pcUsMem, ptsCmd);
    }

    @Override
    public void notifyBufferData(String pcUsMem, String ptsData) {
        if(sendCallback != null)
            sendCallback.notifyBufferData(pcUsMem, ptsData);
    }

    @Override
    public void notifyFileData(String pcUsMem, String pcFile, String extra) {
        if(sendCallback != null)
            sendCallback.notifyFileData(pcUsMem, pcFile, extra);
    }

    @Override
    public void notifyCancelSend(String pcUsMem) {
        if(sendCallback != null)
            sendCallback.notifyCancelSend(pcUsMem);
    }
    /**
     * 会议及多方呼叫结果回调
     * 暂不使用
     */
    @Override
    public void getMeetingSuccess(ArrayList<MeetInfo> meetings, String rfu) {
    }

    /**
     * Like getMeetingSuccess above, this body is empty. No listener field exists for meeting
     * events, so a caller cannot receive them through this class.
     */
    @Override
    public void getMeetingFailed(CRVIDEOSDK_ERR_DEF error, String rfu) {
    }

    @Override
    public void createMeetingFail(CRVIDEOSDK_ERR_DEF error, String rfu) {
    }

    @Override
    public void createMeetingSuccess(MeetInfo meeting, String rfu) {
    }

    @Override
    public void destroyMeetingRslt(CRVIDEOSDK_ERR_DEF error, String rfu) {
    }

    /**
     * The multi-party results are also discarded here. event and error are not passed on anywhere.
     */
    @Override
    public void callMorePartyRslt(String event, CRVIDEOSDK_ERR_DEF error, String rfu) {
    }

    @Override
    public void cancelCallMorePartyRslt(String event, CRVIDEOSDK_ERR_DEF error, String rfu) {
    }

    /**
     * The multi-party status changes, including nStatus, stop here with no listener call.
     */
    @Override
    public void notifyCallMorePartyStatus(String pcMem, INVITE_STATUS nStatus) {
    }

    /**
     * 邀请回调结果
     */
    public interface InviteCallback {
        /**
         * Reports an invitation result keyed by pcMem. The cancel, accept and reject results below
         * are keyed by event instead.
         */
        void inviteSuccess(String pcMem, String param);

        void inviteFail(String pcMem, CRVIDEOSDK_ERR_DEF error, String param);

        void cancelInviteSuccess(String event, String param);

        void cancelInviteFail(String event, CRVIDEOSDK_ERR_DEF error, String param);

        void acceptInviteSuccess(String event, String param);

        void acceptInviteFail(String event, CRVIDEOSDK_ERR_DEF error, String param);

        void rejectInviteSuccess(String event, String param);

        void rejectInviteFail(String event, CRVIDEOSDK_ERR_DEF error, String param);

        /**
         * The arguments arrive and are forwarded in the order meet, callPcMem, param. All three
         * are Strings, so keep this order in any implementation.
         */
        void notifyInviteIn(String meet, String callPcMem, String param);

        void notifyInviteAccepted(String event, String param);

        void notifyInviteRejected(String event, CRVIDEOSDK_ERR_DEF error, String param);

        /**
         * Like notifyInviteRejected, this takes an error code next to the event string.
         */
        void notifyInviteCanceled(String event, CRVIDEOSDK_ERR_DEF error, String param);
    }

    /**
     * Every invitation method below forwards to inviteCallback, and the guard makes them silent
     * when no invitation listener is set.
     */
    @Override
    public void inviteSuccess(String pcMem, String param) {
        if (inviteCallback != null)
            inviteCallback.inviteSuccess(pcMem, param);
    }

    @Override
    public void inviteFail(String pcMem, CRVIDEOSDK_ERR_DEF error, String param) {
        if (inviteCallback != null)
            inviteCallback.inviteFail(pcMem, error, param);
    }

    @Override
    public void cancelInviteSuccess(String event, String param) {
        if (inviteCallback != null)
            inviteCallback.cancelInviteSuccess(event, param);
    }

    @Override
    public void cancelInviteFail(String event, CRVIDEOSDK_ERR_DEF error, String param) {
        if (inviteCallback != null)
            inviteCallback.cancelInviteFail(event, error, param);
    }

    @Override
    public void acceptInviteSuccess(String event, String param) {
        if (inviteCallback != null)
            inviteCallback.acceptInviteSuccess(event, param);
    }

    @Override
    public void acceptInviteFail(String event, CRVIDEOSDK_ERR_DEF error, String param) {
        if (inviteCallback != null)
            inviteCallback.acceptInviteFail(event, error, param);
    }

    @Override
    public void rejectInviteSuccess(String event, String param) {
        if (inviteCallback != null)
            inviteCallback.rejectInviteSuccess(event, param);
    }

    @Override
    public void rejectInviteFail(String event, CRVIDEOSDK_ERR_DEF error, String param) {
        if (inviteCallback != null)
            inviteCallback.rejectInviteFail(event, error, param);
    }

    /**
     * meet, callPcMem and param are forwarded positionally, so changing their order here would
     * compile but give the listener mismatched values.
     */
    @Override
    public void notifyInviteIn(String meet, String callPcMem, String param) {
        if (inviteCallback != null)
            inviteCallback.notifyInviteIn(meet, callPcMem, param);
    }

    @Override
    public void notifyInviteAccepted(String event, String param) {
        if (inviteCallback != null)
            inviteCallback.notifyInviteAccepted(event, param);
    }

    @Override
    public void notifyInviteRejected(String event, CRVIDEOSDK_ERR_DEF error, String param) {
        if (inviteCallback != null)
            inviteCallback.notifyInviteRejected(event, error, param);
    }

    /**
     * The last forwarding method. Like the others, it does nothing when no listener is registered
     * for its group.
     */
    @Override
    public void notifyInviteCanceled(String event, CRVIDEOSDK_ERR_DEF error, String param) {
        if (inviteCallback != null)
            inviteCallback.notifyInviteCanceled(event, error, param);
    }
}
