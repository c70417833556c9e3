/*
 * Extends CRMeetCallBack with empty bodies for further meeting callbacks: screen share start and
 * stop, network and speaker changes, audio and video status, users entering and leaving, control
 * rights, entering the meeting and room locking. Three stubs are overloads of methods the parent
 * already stubs (meetingDropped, notifyMeetingAttrsChanged and svrMixerOutputInfo), so each
 * signature needs its own override. A subclass still overrides only the events it handles.
 */
package com.qualerex.callbacks;

import com.qualerex.cloudroomvideosdk.model.ASTATUS;
import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_MEETING_DROPPED_REASON;
import com.qualerex.cloudroomvideosdk.model.MEDIA_STOP_REASON;
import com.qualerex.cloudroomvideosdk.model.MeetingAttr;
import com.qualerex.cloudroomvideosdk.model.VSTATUS;

import java.util.HashMap;

public abstract class ChatSendCallback extends CRMeetCallBack{

    @Override
    public void notifyScreenShareStarted() {

    }

    @Override
    public void notifyScreenShareStopped() {

    }

    @Override
    public void meetingDropped(CRVIDEOSDK_MEETING_DROPPED_REASON reason) {

    }

    @Override
    public void netStateChanged(int state) {

    }

    @Override
    public void notifySpeakerChanged(int lastSpeakerVolume) {

    }

    @Override
    public void notifyMediaVolumeChanged(int volume) {

    }

    /**
     * Old and new status both arrive; the stub compares nothing, so deciding what counts as a
     * change is up to an override.
     */
    @Override
    public void videoStatusChanged(String userId, VSTATUS oldVStatus, VSTATUS newVStatus) {

    }

    @Override
    public void audioStatusChanged(String userId, ASTATUS oldAudioStatus, ASTATUS newAudioStatus) {

    }

    @Override
    public void defVideoChanged(String defVideo, short startStop) {

    }

    @Override
    public void notifyMainVideoChanged() {

    }

    @Override
    public void kickoutRslt(CRVIDEOSDK_ERR_DEF code, String text) {

    }

    @Override
    public void micEnergyUpdate(String userId, int vuLevel1, int vuLevel2) {

    }

    @Override
    public void userEnterMeeting(String userId) {

    }

    @Override
    public void videoDevChanged(String log) {

    }

    @Override
    public void userLeftMeeting(String userId) {

    }

    @Override
    public void openVideoRslt(String id, boolean status) {

    }

    @Override
    public void notifyMediaStart(String userId) {

    }

    @Override
    public void notifyMediaStop(String userId, MEDIA_STOP_REASON reason) {

    }

    @Override
    public void notifyGiveCtrlRight(String controller, String controlled) {

    }

    @Override
    public void notifyReleaseCtrlRight(String controller, String controlled) {

    }



    /**
     * Left empty, a failing errCode on entering the meeting passes unnoticed unless a subclass
     * overrides this.
     */
    @Override
    public void enterMeetingRslt(CRVIDEOSDK_ERR_DEF errCode) {

    }

    @Override
    public void notifyMeetingAttrsChanged(HashMap<String, MeetingAttr> attrs) {

    }

    @Override
    public void notifyMeetingCustomMsg(String jsonSt, String uid) {

    }

    /**
     * The requested lock flag comes with the result code, so an override can tell which request
     * (lock or unlock) the code belongs to.
     */
    @Override
    public void lockRoomRslt(boolean lock, CRVIDEOSDK_ERR_DEF code) {

    }

    @Override
    public void svrMixerOutputInfo(String peerUid) {

    }

}
