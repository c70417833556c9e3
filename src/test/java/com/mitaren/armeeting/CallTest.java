/*
 * Drives the app's invite and call screens under Robolectric, with engineer1 as the app's user and
 * every other party played by switching the video cloud login. Each test is built from three
 * helpers: inviteScreen walks from home to the contact list, pick ticks contacts by account id,
 * and asOther lets another party act in the cloud before handing control back to the user. The
 * tests check the next started activity, the call screen's texts, toasts, the push records on the
 * stub server and the inbox's event strings. Contacts are logged in once before the invite screen
 * opens, and the tests count on the list holding exactly those accounts.
 */
package com.mitaren.armeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mitaren.armeeting.activity.BottomActivity;
import com.mitaren.armeeting.activity.CallActivity;
import com.mitaren.armeeting.activity.InviteActivity;
import com.mitaren.armeeting.activity.LoginActivity;
import com.mitaren.armeeting.activity.Main2Activity;
import com.mitaren.armeeting.activity.RoomActivity;
import com.mitaren.armeeting.activity.WelComeActivity;
import com.mitaren.armeeting.push.MyReceiver;
import com.qualerex.cloudroomvideosdk.QualerexVideoMeeting;
import com.qualerex.cloudroomvideosdk.QualerexVideoMgr;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Invite contacts, an outgoing call, an incoming call. */
public class CallTest extends MeetingTestBase {

    /** From Home to the invite screen, once it lists the contacts the video cloud knows. */
    InviteActivity inviteScreen() {
        // Goes through the real login screens, so the home screen returned is the one the app
        // itself started.
        Main2Activity home = loginToHome("engineer1", "pass1234");
        click(home, R.id.main_layout_invite);
        InviteActivity invite = next(InviteActivity.class);
        // The contacts load asynchronously, so without this wait pick would search an empty list.
        // The wait ends at the first row, not once every contact is shown.
        waitUntil("the contacts", () -> rows(invite).getAdapter().getItemCount() > 0);
        return invite;
    }

    static RecyclerView rows(InviteActivity invite) {
        return invite.findViewById(R.id.invite_rv);
    }

    /** Ticks the contact with the account id. */
    void pick(InviteActivity invite, String accountId) {
        // Only rows attached as child views are searched, so a contact scrolled out of view is
        // reported as missing with an AssertionError.
        RecyclerView rv = rows(invite);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // Rows are matched on the account id text each row shows, not on the adapter position.
            if (accountId.equals(((TextView) row.findViewById(R.id.item_inviteContacts_tv_userId)).getText().toString())) {
                click(row.findViewById(R.id.item_inviteContacts_ctv));
                return;
            }
        }
        throw new AssertionError("no row for " + accountId);
    }

    /** The other party does something in the video cloud; then the app's user is back. */
    void asOther(String userId, String nickName, Runnable action) {
        // From here until the user is logged back in, the cloud sees the other party as the
        // signed-in account.
        loginAs(userId, nickName);
        action.run();
        // Runs the callbacks the action posted while the other party is still logged in, so their
        // effects land before the clear below.
        ShadowLooper.idleMainLooper();
        // screens this app opened on the other party's own events belong to that party's device
        shadowOf(app).clearNextStartedActivities();
        // The user's account and nickname are fixed here, so every test acts as this one user.
        loginAs("engineer1", "Li Wei");
    }

    @Test
    public void inviteTwoContactsIntoMyRoom() {
        // Both contacts log in once so the cloud knows them; the count of two below fails if any
        // other account has been seen.
        loginAs("expert2", "Zhang Min");
        loginAs("inspector3", "Wang Fang");
        InviteActivity invite = inviteScreen();
        assertEquals(2, rows(invite).getAdapter().getItemCount());
        pick(invite, "expert2");
        pick(invite, "inspector3");
        // The counter text is pre_invite_title formatted with the number of ticked contacts, here
        // 2.
        assertEquals(invite.getString(R.string.pre_invite_title, 2),
                ((TextView) invite.findViewById(R.id.invite_tv_pre_invite_count)).getText().toString());
        // With two contacts ticked, the invite leads straight into the user's own room instead of
        // a call screen.
        click(invite, R.id.tv_invite);
        RoomActivity room = next(RoomActivity.class);
        assertEquals("100001", room.getIntent().getStringExtra("roomId"));
        assertTrue(QualerexVideoMeeting.getInstance().isUserInMeeting("engineer1"));
        // each contact got the invite into the room
        loginAs("expert2", "Zhang Min");
        loginAs("inspector3", "Wang Fang");
        // The expected event joins the recipient, the inviter, the invite id the inbox kept for
        // that recipient and the room number.
        assertTrue(inbox.events.toString(), inbox.events.contains("expert2: in from engineer1 " + inbox.lastInviteIn.get("expert2") + " 100001"));
        assertTrue(inbox.events.toString(), inbox.events.contains("inspector3: in from engineer1 " + inbox.lastInviteIn.get("inspector3") + " 100001"));
    }

    @Test
    public void callAContactWhoAccepts() {
        loginAs("expert2", "Zhang Min");
        InviteActivity invite = inviteScreen();
        // A single ticked contact turns the invite into a call, which opens CallActivity rather
        // than the room.
        pick(invite, "expert2");
        click(invite, R.id.tv_invite);
        CallActivity call = next(CallActivity.class);
        assertEquals("Zhang Min", ((TextView) call.findViewById(R.id.tv_call_name)).getText().toString());
        assertEquals(call.getString(R.string.invite_dialog_call_hint), ((TextView) call.findViewById(R.id.tv_room_id)).getText().toString());
        // The hidden accept button marks this as the caller's side of the call.
        assertEquals(View.GONE, call.findViewById(R.id.iv_call_accept).getVisibility());
        // The push to the callee is sent asynchronously, so the test waits for the stub server to
        // hold at least one.
        waitUntil("the push", () -> !server.list("pushMessages").isEmpty());
        JsonObject push = server.list("pushMessages").get(0).getAsJsonObject();
        assertEquals("push", push.get("kind").getAsString());
        assertEquals("expert2", push.get("accountId").getAsString());

        // The callee accepts with the invite id the inbox kept for that account. The caller's call
        // screen is then expected to close and the room to open.
        asOther("expert2", "Zhang Min", () -> QualerexVideoMgr.getInstance().acceptInvite(inbox.lastInviteIn.get("expert2"), "", ""));
        RoomActivity room = next(RoomActivity.class);
        assertTrue(call.isFinishing());
        assertEquals("100001", room.getIntent().getStringExtra("roomId"));
    }

    @Test
    public void anIncomingInviteAcceptedEntersThatRoom() {
        loginAs("expert2", "Zhang Min");
        loginToHome("engineer1", "pass1234");
        // The invite targets the user, and the call screen checked next is the one started after
        // asOther cleared the other party's screens.
        asOther("expert2", "Zhang Min", () -> QualerexVideoMgr.getInstance().invite("engineer1", "100002", ""));
        CallActivity call = next(CallActivity.class);
        assertEquals("Zhang Min", ((TextView) call.findViewById(R.id.tv_call_name)).getText().toString());
        // The received-call hint is formatted with the inviting room's number, here 100002.
        assertEquals(call.getString(R.string.invite_dialog_receive_call_hint, "100002"),
                ((TextView) call.findViewById(R.id.tv_room_id)).getText().toString());
        click(call, R.id.iv_call_accept);
        RoomActivity room = next(RoomActivity.class);
        assertEquals("100002", room.getIntent().getStringExtra("roomId"));
        assertTrue(QualerexVideoMeeting.getInstance().isUserInMeeting("engineer1"));
        loginAs("expert2", "Zhang Min");
        // Only the newest inbox event is checked, so it must be the callee's answer to this
        // invite.
        assertTrue(inbox.events.toString(), inbox.events.get(inbox.events.size() - 1).startsWith("expert2: accepted"));
    }

    /** The push service hands a notification to the app, as a broadcast to its receiver. */
    void push(String action, String content) {
        // Builds the message the JPush library places under EXTRA_MESSAGE. The msgId and title are
        // fixed, and only the content varies.
        NotificationMessage message = new NotificationMessage();
        message.msgId = "m1";
        message.notificationTitle = "AR Meeting";
        message.notificationContent = content;
        // setClass makes the broadcast explicit, so it reaches MyReceiver directly.
        app.sendBroadcast(new Intent(action).setClass(app, MyReceiver.class)
                .putExtra(JPushInterface.EXTRA_MESSAGE, message));
        // Lets the receiver run before the caller checks what it started.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void anOpenedPushNotificationRoutesToTheIncomingCall() {
        loginAs("expert2", "Zhang Min");
        loginToHome("engineer1", "pass1234");
        asOther("expert2", "Zhang Min", () -> QualerexVideoMgr.getInstance().invite("engineer1", "100002", ""));
        // the app was in the background: its call screen never came up, then the app went away
        closeApp();
        // Proves that no earlier screen has taken the invite, so only the opened notification can
        // lead to the call.
        assertFalse(QualerexVideoMeeting.getInstance().isUserInMeeting("engineer1"));

        // The push library sends the received broadcast before the opened one, and the test keeps
        // that order.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "Zhang Min invites you");
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "Zhang Min invites you");
        // Opening the notification relaunches the app through its start chain: bottom, welcome,
        // login, then home.
        next(BottomActivity.class);
        next(WelComeActivity.class);
        next(LoginActivity.class);
        // Home and the call screen appear only after asynchronous steps, so the test waits for
        // them instead of expecting them at once.
        awaitNext(Main2Activity.class);
        CallActivity call = awaitNext(CallActivity.class);
        assertEquals("Zhang Min", ((TextView) call.findViewById(R.id.tv_call_name)).getText().toString());
        assertEquals(call.getString(R.string.invite_dialog_receive_call_hint, "100002"),
                ((TextView) call.findViewById(R.id.tv_room_id)).getText().toString());
        // Accepting the routed call enters the inviting room, just as it does when the app was in
        // the foreground.
        click(call, R.id.iv_call_accept);
        assertEquals("100002", next(RoomActivity.class).getIntent().getStringExtra("roomId"));
        loginAs("expert2", "Zhang Min");
        assertTrue(inbox.events.toString(), inbox.events.get(inbox.events.size() - 1).startsWith("expert2: accepted"));
    }

    @Test
    public void anOfflineContactIsCalledThroughTheOtherPush() {
        loginAs("inspector3", "Wang Fang");
        // The contact stays known to the cloud after this logout, so it is still listed, but it is
        // offline when called.
        QualerexVideoMgr.getInstance().logout();
        InviteActivity invite = inviteScreen();
        pick(invite, "inspector3");
        click(invite, R.id.tv_invite);
        CallActivity call = next(CallActivity.class);
        // An offline callee leads to a second push; the test waits for exactly two records.
        waitUntil("the second push", () -> server.list("pushMessages").size() == 2);
        assertEquals("对方离线，邀请失败", lastToast());
        // The failed invite shows a toast but leaves the call screen open.
        assertFalse(call.isFinishing());
        // The second push is kind "ios" and carries the callee, the caller's room and the caller's
        // name.
        JsonObject ios = server.list("pushMessages").get(1).getAsJsonObject();
        assertEquals("ios", ios.get("kind").getAsString());
        assertEquals("inspector3", ios.get("accountId").getAsString());
        assertEquals("100001", ios.get("roomId").getAsString());
        assertEquals("Li Wei", ios.get("name").getAsString());
    }

    @Test
    public void aRejectedCallClosesWithTheCodesMessage() {
        loginAs("expert2", "Zhang Min");
        InviteActivity invite = inviteScreen();
        pick(invite, "expert2");
        click(invite, R.id.tv_invite);
        CallActivity call = next(CallActivity.class);
        // The callee rejects with the invite id the inbox kept, and the caller sees invite_refused
        // while the call screen finishes.
        asOther("expert2", "Zhang Min", () -> QualerexVideoMgr.getInstance().rejectInvite(inbox.lastInviteIn.get("expert2"), "", ""));
        assertEquals(call.getString(R.string.invite_refused), lastToast());
        assertTrue(call.isFinishing());
    }

    @Test
    public void theCallerHangingUpCancelsTheInvite() {
        loginAs("expert2", "Zhang Min");
        InviteActivity invite = inviteScreen();
        pick(invite, "expert2");
        click(invite, R.id.tv_invite);
        CallActivity call = next(CallActivity.class);
        // On the caller's side the refuse button hangs up, which reaches the callee as a cancel
        // and not as a reject.
        click(call, R.id.iv_call_refuse);
        assertTrue(call.isFinishing());
        loginAs("expert2", "Zhang Min");
        assertTrue(inbox.events.toString(), inbox.events.get(inbox.events.size() - 1).startsWith("expert2: canceled"));
    }

    @Test
    public void theCalleeRejectingAnswersTheInviter() {
        loginAs("expert2", "Zhang Min");
        loginToHome("engineer1", "pass1234");
        asOther("expert2", "Zhang Min", () -> QualerexVideoMgr.getInstance().invite("engineer1", "100002", ""));
        CallActivity call = next(CallActivity.class);
        // On the callee's side the same button rejects the invite, and the user stays out of the
        // meeting.
        click(call, R.id.iv_call_refuse);
        assertTrue(call.isFinishing());
        assertFalse(QualerexVideoMeeting.getInstance().isUserInMeeting("engineer1"));
        loginAs("expert2", "Zhang Min");
        assertTrue(inbox.events.toString(), inbox.events.get(inbox.events.size() - 1).startsWith("expert2: rejected"));
    }

    @Test
    public void anInviteDuringAMeetingIsRejected() {
        loginAs("expert2", "Zhang Min");
        InviteActivity invite = inviteScreen();
        // The my-room entry takes the user into a meeting without inviting anyone.
        click(invite, R.id.invite_tv_my_room);
        next(RoomActivity.class);
        asOther("expert2", "Zhang Min", () -> QualerexVideoMgr.getInstance().invite("engineer1", "100002", ""));
        // A null here shows that no call screen was started for an invite that arrived during a
        // meeting.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(QualerexVideoMeeting.getInstance().isUserInMeeting("engineer1"));
        loginAs("expert2", "Zhang Min");
        // The invite was answered with a reject, and the user stayed in the meeting.
        assertTrue(inbox.events.toString(), inbox.events.get(inbox.events.size() - 1).startsWith("expert2: rejected"));
    }

    @Test
    public void aContactDroppedFromThePickedListIsNotInvited() {
        loginAs("expert2", "Zhang Min");
        loginAs("inspector3", "Wang Fang");
        InviteActivity invite = inviteScreen();
        pick(invite, "expert2");
        pick(invite, "inspector3");
        // The hint opens a dialog that lists the ticked contacts, titled with their count.
        click(invite, R.id.invite_layout_pre_hint);
        Dialog picked = ShadowDialog.getLatestDialog();
        assertEquals(invite.getString(R.string.pre_invite_title, 2),
                ((TextView) picked.findViewById(R.id.dialog_preInvite_tv_title)).getText().toString());
        RecyclerView rv = picked.findViewById(R.id.dialog_preInvite_rv);
        // Row 1 of the dialog is the second contact ticked. Unticking it leaves only the first, so
        // the invite becomes a one-to-one call.
        click(rv.getChildAt(1).findViewById(R.id.item_inviteContacts_ctv));
        click(picked.findViewById(R.id.dialog_preInvite_tv_invite));
        // one contact is left: it is called
        CallActivity call = next(CallActivity.class);
        assertEquals("Zhang Min", ((TextView) call.findViewById(R.id.tv_call_name)).getText().toString());
        // The invite screen's counter follows the dialog's change and drops from 2 to 1.
        assertEquals(invite.getString(R.string.pre_invite_title, 1),
                ((TextView) invite.findViewById(R.id.invite_tv_pre_invite_count)).getText().toString());
    }
}
