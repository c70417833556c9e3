/*
 * Tests the meeting path from Home through the join screen, the room and its menus, to the
 * feedback screen after leaving. Each test checks three things: the views, the requests the test
 * server received or stored, and the state of the video SDK singleton. joinFromHome is the shared
 * route into a room, and it keeps the JoinActivity in join so a test can look at it again after
 * entering. Other parties are put in a room through otherPartyInRoom before the app joins, so the
 * room already holds them on entry. The base class tears all of this down after each test.
 */
package com.mitaren.armeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.mitaren.armeeting.activity.FeedBackActivity;
import com.mitaren.armeeting.activity.JoinActivity;
import com.mitaren.armeeting.activity.Main2Activity;
import com.mitaren.armeeting.activity.MeetingMenuMoreActivity;
import com.mitaren.armeeting.activity.RoomActivity;
import com.mitaren.armeeting.activity.RoomInfoLandscapeActivity;
import com.mitaren.armeeting.activity.ScreenshotUserListLandscapeActivity;
import com.mitaren.armeeting.events.MeetingEndEvent;
import com.qualerex.SharedPreferencesUtils;
import com.qualerex.cloudroomvideosdk.QualerexVideoMeeting;
import com.qualerex.cloudroomvideosdk.model.ASTATUS;
import com.qualerex.cloudroomvideosdk.model.MIXER_STATE;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/** Join a meeting, the meeting room, feedback after it. */
public class MeetingTest extends MeetingTestBase {

    /** The join screen the last room was entered from. */
    private JoinActivity join;

    /** From Home to the room: Join, the microphone ticked, the room number, Join. */
    RoomActivity joinFromHome(String roomId) {
        // loginToHome leaves the app on Home as engineer1, and every room entered by these tests
        // belongs to that account.
        Main2Activity home = loginToHome("engineer1", "pass1234");
        click(home, R.id.main_layout_join);
        join = next(JoinActivity.class);
        // Ticking the microphone box before joining is why engineer1's audio status is AOPEN once
        // inside, and why a single tap on the room's mic button then closes it.
        click(join, R.id.join_ctv_microphone);
        ((EditText) join.findViewById(R.id.et_room_id)).setText(roomId);
        click(join, R.id.tv_join);
        // Entering goes through the server's room-number check first, so the room activity is
        // awaited rather than taken at once.
        RoomActivity room = awaitNext(RoomActivity.class);
        // The entering report is sent after the room opens, and waiting for it here lets every
        // caller read meetingUserRecords straight away.
        waitUntil("the report of entering", () -> !server.received("api/meetingClient/saveMeetingUserRecord").isEmpty());
        return room;
    }

    @Test
    public void joinByRoomNumberEntersTheMeeting() {
        RoomActivity room = joinFromHome("20240001");
        // The first checkRoomIdExist request carries the typed number as the JSON field roomId.
        assertEquals("20240001", server.received("api/meetingClient/checkRoomIdExist").get(0).json.get("roomId").getAsString());
        assertTrue(QualerexVideoMeeting.getInstance().isUserInMeeting("engineer1"));
        assertEquals(ASTATUS.AOPEN, QualerexVideoMeeting.getInstance().getAudioStatus("engineer1"));
        JsonObject in = server.list("meetingUserRecords").get(0).getAsJsonObject();
        assertEquals("engineer1", in.get("accountId").getAsString());
        assertEquals("20240001", in.get("roomId").getAsString());
        // actionType 1 marks entering, and the leaving test expects a second record with 2.
        assertEquals("1", in.get("actionType").getAsString());
        // Back on the join screen, the room number is in the recent list; the delete icon empties it.
        RecyclerView recent = join.findViewById(R.id.join_rv);
        // The join screen still exists under the room, so its recent list already shows the number
        // just joined as row 0.
        assertEquals("20240001", text(row(recent, 0), R.id.item_roomSearchHistory_no));
        click(join, R.id.join_iv_delete);
        // The delete icon clears the whole list, so the adapter count drops to 0 and not just by
        // one.
        assertEquals(0, recent.getAdapter().getItemCount());
    }

    @Test
    public void theRoomShowsMembersAndTurnsTheMicOff() {
        // expert2 is in room 20240002 before the app joins, so the room sees two members on entry.
        otherPartyInRoom("expert2", "Zhang Min", "20240002");
        RoomActivity room = joinFromHome("20240002");
        // memberInfos holds the local user plus expert2, which is 2.
        assertEquals(2, room.memberInfos.size());
        // the local user's tile comes first
        assertEquals(room.getString(R.string.me), textOf(room, 0));
        assertEquals("Zhang Min", textOf(room, 1));

        // Audio was opened at join, so one tap closes it, and the mic icon is checked by the
        // resource it was created from.
        click(room, R.id.room_menu_music);
        assertEquals(ASTATUS.ACLOSE, QualerexVideoMeeting.getInstance().getAudioStatus("engineer1"));
        ImageView mic = room.findViewById(R.id.roomMenu_iv_music);
        assertEquals(R.mipmap.icon_music_mute, shadowOf(mic.getDrawable()).getCreatedFromResId());

        // a tap on the videos opens the side menu; members lists the other party
        click(page(room));
        click(room, R.id.ctv_interact);
        RoomInfoLandscapeActivity info = next(RoomInfoLandscapeActivity.class);
        TabLayout tabs = info.findViewById(R.id.roomInfo_landscape_tab);
        // The members tab title is expected to be formatted with 1 while the list below ends with
        // two rows, so the title count differs from the row count.
        waitUntil("the member count", () -> info.getString(R.string.room_menber_title, 1).equals(tabs.getTabAt(1).getText()));
        tabs.getTabAt(1).select();
        // The list fills after the tab is selected, and memberRows returns 0 until the fragment's
        // RecyclerView and adapter exist.
        waitUntil("the member list", () -> memberRows(info) == 2);
        RecyclerView rows = info.findViewById(R.id.fragment_roomMemberList_rv);
        // Row 1 is expected to be the other party, Zhang Min.
        assertEquals("Zhang Min", ((TextView) rows.getChildAt(1).findViewById(R.id.item_contacts_tv_name)).getText().toString());
    }

    @Test
    public void leavingAsksForFeedbackAndTheServerKeepsIt() {
        RoomActivity room = joinFromHome("20240001");
        // Back leaves at once with no confirmation, so the room is already finishing and engineer1
        // is out of the meeting on the next lines.
        room.onBackPressed();
        assertTrue(room.isFinishing());
        assertFalse(QualerexVideoMeeting.getInstance().isUserInMeeting("engineer1"));
        FeedBackActivity feedback = next(FeedBackActivity.class);
        // Leaving adds a second record to meetingUserRecords, and index 1 carries actionType 2.
        waitUntil("the report of leaving", () -> server.list("meetingUserRecords").size() == 2);
        assertEquals("2", server.list("meetingUserRecords").get(1).getAsJsonObject().get("actionType").getAsString());
        // The question is read before answering because the feedback screen finishes after the
        // answer.
        String question = ((TextView) feedback.findViewById(R.id.dialog_feedback_tv_title)).getText().toString();
        click(feedback, R.id.dialog_feedback_tv_yes);
        waitUntil("the feedback", feedback::isFinishing);
        JsonObject answer = server.list("meetingFeedback").get(0).getAsJsonObject();
        assertEquals("20240001", answer.get("roomId").getAsString());
        // Yes is stored as answer 1.
        assertEquals(1, answer.get("answer").getAsInt());
        int type = answer.get("type").getAsInt();
        int[] questions = {R.string.is_web_disconnect, R.string.is_meet_fluently, R.string.is_video_clarity};
        // type is 1-based, so the server-side type picks one of the three questions; for example,
        // type 2 must have shown R.string.is_meet_fluently.
        assertEquals(feedback.getString(questions[type - 1]), question);
    }

    @Test
    public void joinChecksTheRoomNumber() {
        Main2Activity home = loginToHome("engineer1", "pass1234");
        click(home, R.id.main_layout_join);
        JoinActivity join = next(JoinActivity.class);
        EditText roomNo = join.findViewById(R.id.et_room_id);
        // With the box empty, the hint toast appears and no request is made.
        click(join, R.id.tv_join);
        assertEquals(join.getString(R.string.hint_input_roomId), lastToast());
        roomNo.setText("12345678901234567");
        // A 17-digit number is refused locally with its own toast, and this check also sends
        // nothing, as the next assert confirms.
        click(join, R.id.tv_join);
        assertEquals(join.getString(R.string.input_right_roomid), lastToast());
        assertTrue(server.received("api/meetingClient/checkRoomIdExist").isEmpty());

        // 99999999 passes the local checks and is sent for checking, but the server does not know
        // it, so only the not-exist toast follows.
        roomNo.setText("99999999");
        click(join, R.id.tv_join);
        waitUntil("the check", () -> join.getString(R.string.join_room_no_not_exist).equals(lastToast()));
        // No activity was started and engineer1 never entered, so a failed check leaves the user
        // on the join screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(QualerexVideoMeeting.getInstance().isUserInMeeting("engineer1"));
    }

    @Test
    public void recentRoomAndMyRoomOpenWithoutACheck() {
        Main2Activity home = loginToHome("engineer1", "pass1234");
        // The history is stored as a JSON array string before Join opens, so the join screen lists
        // it from its first layout.
        SharedPreferencesUtils.putString(app, "room_search_history", "[\"20240002\"]");
        click(home, R.id.main_layout_join);
        JoinActivity join = next(JoinActivity.class);
        RecyclerView recent = join.findViewById(R.id.join_rv);
        assertEquals("20240002", ((TextView) recent.getChildAt(0).findViewById(R.id.item_roomSearchHistory_no)).getText().toString());
        // Tapping a recent row starts the room directly with that number as the roomId extra.
        click(recent.getChildAt(0));
        assertEquals("20240002", shadowOf(app).getNextStartedActivity().getStringExtra("roomId"));

        // My room also starts RoomActivity directly, with room 100001.
        click(join, R.id.join_tv_my_room);
        Intent mine = shadowOf(app).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals("100001", mine.getStringExtra("roomId"));
        // Neither path sent a room-number check.
        assertTrue(server.received("api/meetingClient/checkRoomIdExist").isEmpty());
        waitUntil("the join action", () -> !server.list("actions").isEmpty());
        // The first stored action has action 1.
        assertEquals("1", server.list("actions").get(0).getAsJsonObject().get("action").getAsString());
    }

    @Test
    public void moreMenuRecordsMutesEveryoneAndLeaves() {
        otherPartyInRoom("expert2", "Zhang Min", "20240002");
        RoomActivity room = joinFromHome("20240002");
        click(room, R.id.room_menu_more);
        MeetingMenuMoreActivity more = next(MeetingMenuMoreActivity.class);
        // Recording from the more menu closes the menu, sets the SDK's server mixer to
        // MIXER_RECORDING and ticks the room's record indicator.
        click(more, R.id.meetingMenu_more_layout_record);
        assertTrue(more.isFinishing());
        assertEquals(MIXER_STATE.MIXER_RECORDING, QualerexVideoMeeting.getInstance().getSvrMixerState());
        assertTrue(((CheckedTextView) room.findViewById(R.id.iv_record)).isChecked());

        click(room, R.id.room_menu_more);
        more = next(MeetingMenuMoreActivity.class);
        // Reopening the menu shows the recording label, so the menu reflects the mixer state it
        // finds when opened.
        assertEquals(room.getString(R.string.room_more_menu_recording),
                ((TextView) more.findViewById(R.id.meetingMenu_more_tv_record)).getText().toString());
        click(more, R.id.meetingMenu_more_tv_mute);
        // Mute-all closes expert2's audio, not only the local user's.
        assertEquals(ASTATUS.ACLOSE, QualerexVideoMeeting.getInstance().getAudioStatus("expert2"));
        // Quitting from the more menu ends the meeting like back does, and the feedback screen
        // gets the room number as its roomId extra.
        click(more, R.id.meetingMenu_more_tv_quit);
        assertTrue(room.isFinishing());
        assertFalse(QualerexVideoMeeting.getInstance().isUserInMeeting("engineer1"));
        assertEquals("20240002", next(FeedBackActivity.class).getIntent().getStringExtra("roomId"));
    }

    @Test
    public void aTileShowsFullScreenAndTheScreenshotBoardTakesAMember() {
        otherPartyInRoom("expert2", "Zhang Min", "20240003");
        RoomActivity room = joinFromHome("20240003");
        // fl_video2 is expert2's tile, and its more icon opens a PopupWindow, which is picked up
        // as the latest popup.
        click(page(room).findViewById(R.id.fl_video2).findViewById(R.id.item_video_iv_more));
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        click(menu.getContentView().findViewById(R.id.item_roomVideo_layout_fullscreen));
        View full = room.findViewById(R.id.room_video_fullscreen);
        assertEquals(View.VISIBLE, full.getVisibility());
        // The fullscreen view's content description holds the user id of the member it shows.
        assertEquals("expert2", full.getContentDescription());
        click(full);
        // A tap on the fullscreen view hides it again with GONE.
        assertEquals(View.GONE, full.getVisibility());

        click(room, R.id.room_menu_screenshot);
        ScreenshotUserListLandscapeActivity pick = next(ScreenshotUserListLandscapeActivity.class);
        RecyclerView members = pick.findViewById(R.id.screenshot_userList_rv);
        // The screenshot picker lists both members, and choosing row 1 closes the picker and shows
        // the board in the room.
        assertEquals(2, members.getAdapter().getItemCount());
        click(members.getChildAt(1));
        assertTrue(pick.isFinishing());
        assertEquals(View.VISIBLE, room.findViewById(R.id.room_board_view).getVisibility());
    }

    @Test
    public void theOtherPartyLeavingTakesItsTileAway() {
        otherPartyInRoom("expert2", "Zhang Min", "20240002");
        RoomActivity room = joinFromHome("20240002");
        assertEquals(2, room.memberInfos.size());
        // The cloud login switches to expert2 so that the exit is made as that party, then
        // switches back so engineer1 is the SDK's current user again.
        loginAs("expert2", "Zhang Min");
        QualerexVideoMeeting.getInstance().exitMeeting();
        loginAs("engineer1", "Li Wei");
        assertEquals(1, room.memberInfos.size());
        // The emptied second tile becomes INVISIBLE rather than GONE, so it keeps its place on the
        // page.
        assertEquals(View.INVISIBLE, page(room).findViewById(R.id.fl_video2).getVisibility());
    }

    @Test
    public void closingTheFeedbackSendsNothing() {
        // The event is posted with no meeting in progress; the app object is a subscriber, since
        // the base class unregisters it afterwards, and the event alone opens the feedback screen.
        EventBus.getDefault().post(new MeetingEndEvent("20240001"));
        FeedBackActivity feedback = next(FeedBackActivity.class);
        click(feedback, R.id.dialog_feedback_iv_close);
        assertTrue(feedback.isFinishing());
        // Closing the feedback screen finishes it without calling saveFeedbackInfo.
        assertTrue(server.received("api/meetingQualityFeedback/saveFeedbackInfo").isEmpty());
    }

    private static String textOf(RoomActivity room, int tile) {
        // A page has four frames, so tile must be 0 to 3, and a larger index throws from the
        // array.
        int[] frames = {R.id.fl_video1, R.id.fl_video2, R.id.fl_video3, R.id.fl_video4};
        return ((TextView) page(room).findViewById(frames[tile]).findViewById(R.id.tv_username)).getText().toString();
    }

    /** The first page of video tiles. */
    private static View page(RoomActivity room) {
        // Child 0 of the pager is the first page of tiles, and all tile lookups in these tests go
        // through it.
        return ((ViewGroup) room.findViewById(R.id.vp_room)).getChildAt(0);
    }

    private static int memberRows(RoomInfoLandscapeActivity info) {
        RecyclerView rv = info.findViewById(R.id.fragment_roomMemberList_rv);
        // The member fragment may not be laid out yet when polled, so a missing list or adapter
        // counts as 0 rows instead of throwing.
        return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }
}
