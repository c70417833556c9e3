package com.mitaren.armeeting;



import com.qualerex.callbacks.MyQualeRexVideoMgrCallBack;
import com.qualerex.cloudroomvideosdk.QualerexVideoMeeting;
import com.qualerex.cloudroomvideosdk.QualerexVideoMgr;
import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * For the meeting and call tests: the activities a test brings up are destroyed after it (they
 * register with EventBus and the video SDK, which outlive a test), and other parties act through
 * the SDK stand-in, logging in as themselves.
 */
public abstract class MeetingTestBase extends AppTest {

    private final LinkedHashSet<String> others = new LinkedHashSet<>();
    /** The invite events each party got from the video cloud. */
    protected final Inbox inbox = new Inbox();

    /** Invite events as "user: event inviteID extra", the user being the one logged in here. */
    protected static class Inbox extends MyQualeRexVideoMgrCallBack {
        public final List<String> events = new ArrayList<>();
        /** The last invite id the user got with notifyInviteIn. */
        public final Map<String, String> lastInviteIn = new HashMap<>();

        private void add(String event, String inviteID, String extra) {
            events.add(QualerexVideoMeeting.getInstance().getMyUserID() + ": " + event + " " + inviteID + " " + extra);
        }

        @Override
        public void notifyInviteIn(String inviteID, String inviterID, String usrExtDat) {
            lastInviteIn.put(QualerexVideoMeeting.getInstance().getMyUserID(), inviteID);
            add("in from " + inviterID, inviteID, usrExtDat);
        }

        @Override
        public void notifyInviteAccepted(String inviteID, String usrExtDat) {
            add("accepted", inviteID, usrExtDat);
        }

        @Override
        public void notifyInviteRejected(String inviteID, CRVIDEOSDK_ERR_DEF reason, String usrExtDat) {
            add("rejected", inviteID, usrExtDat);
        }

        @Override
        public void notifyInviteCanceled(String inviteID, CRVIDEOSDK_ERR_DEF reason, String usrExtDat) {
            add("canceled", inviteID, usrExtDat);
        }
    }

    /** The user logs in to the video cloud here as another party; the app's user stays online. */
    protected void loginAs(String userId, String nickName) {
        if (others.isEmpty()) {
            QualerexVideoMgr.getInstance().registerCallback(inbox);
        }
        others.add(userId);
        cloudLogin(userId, nickName);
        ShadowLooper.idleMainLooper();
    }

    /** Another party is in the room before the app starts. */
    protected void otherPartyInRoom(String userId, String nickName, String roomId) {
        loginAs(userId, nickName);
        QualerexVideoMeeting.getInstance().enterMeeting(roomId);
        QualerexVideoMeeting.getInstance().openMic(userId);
        ShadowLooper.idleMainLooper();
    }

    @After
    public void closeUp() {
        closeApp();
        EventBus.getDefault().unregister(app);
        QualerexVideoMgr.getInstance().logout();
        for (String userId : new ArrayList<>(others)) {
            loginAs(userId, "");
            QualerexVideoMgr.getInstance().logout();
        }
        QualerexVideoMgr.getInstance().unregisterCallback(inbox);
    }
}
