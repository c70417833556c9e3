/*
 * Exercises meeting features from inside a room: chat text, photos and videos, the whiteboard, AR
 * marks and sharing an AR model. Each test enters a room through home and the join screen and
 * keeps the room activity in a field. Tests that check meeting traffic register a
 * CRMeetingCallback that records custom messages and board adds and deletes as strings. Results
 * are read from views, toasts, logs, those lists and what the stub server stored or received.
 * After each test the listener is removed and the user backs out of the room, so no meeting or
 * board carries over into the next test.
 */
package com.mitaren.armeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mitaren.armeeting.activity.ChatListLandscapeActivity;
import com.mitaren.armeeting.activity.ChatPhotoLandscapeActivity;
import com.mitaren.armeeting.activity.ChatVideoLandscapeActivity;
import com.mitaren.armeeting.activity.JoinActivity;
import com.mitaren.armeeting.activity.Main2Activity;
import com.mitaren.armeeting.activity.RoomActivity;
import com.mitaren.armeeting.flow.activity.ARModelDetailLandscapeActivity;
import com.mitaren.armeeting.flow.activity.ARModelListLandscapeActivity;
import com.mitaren.armeeting.utils.VideoUtil;
import com.qualerex.cloudroomvideosdk.CRMeetingCallback;
import com.qualerex.cloudroomvideosdk.QualerexVideoMeeting;
import com.qualerex.cloudroomvideosdk.QualerexVideoMgr;
import com.qualerex.cloudroomvideosdk.model.SubPage;
import com.qualerex.cloudroomvideosdk.model.SubPageInfo;
import com.qualerex.whiteboard.ElementUtils;
import com.qualerex.whiteboard.WhiteBoardUIView;
import com.qualerex.whiteboard.WhiteBoardUIViewAr;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Chat, whiteboard and AR marks, AR model share in a meeting. */
public class ChatBoardTest extends AppTest {

    /** The room the test's user joined. */
    private RoomActivity room;

    /** The custom messages the meeting delivers to the user, as "from: text". */
    private final List<String> roomMessages = new ArrayList<>();
    /** The board changes the meeting delivers to the user, as "add id" and "del [ids]". */
    private final List<String> boardEvents = new ArrayList<>();
    /**
     * Only the three callbacks that feed the lists are overridden; the meeting's other
     * notifications are not recorded.
     */
    private final CRMeetingCallback listener = new CRMeetingCallback() {
        @Override
        public void notifyMeetingCustomMsg(String fromUserID, String text) {
            roomMessages.add(fromUserID + ": " + text);
        }

        @Override
        public void notifyAddBoardElement(SubPage subPage, int pageNo, String jsonElement, String userID) {
            // The element id is parsed out of the JSON the meeting sends, so the entries can be
            // matched against the shapes drawn here.
            boardEvents.add("add " + ElementUtils.CoverJsonToElement(jsonElement).elementID);
        }

        @Override
        public void notifyDelBoardElement(SubPage subPage, int pageNo, ArrayList<String> ids, String userID) {
            // The ids are written through ArrayList.toString, so a delete of two elements reads as
            // "del [a, b]".
            boardEvents.add("del " + ids);
        }
    };

    /** The user leaves the room (closing a board of theirs), so the next test finds none. */
    @After
    public void leave() {
        QualerexVideoMeeting.getInstance().unregisterCallback(listener);
        // The room stays null when the join never got that far. A room that already finished is
        // not backed out of again.
        if (room != null && !room.isFinishing()) {
            room.onBackPressed();
        }
        // Runs the leave and its callbacks before the next test starts.
        ShadowLooper.idleMainLooper();
    }

    /** Logs in to home and joins the room by its number, as a user does. */
    private void enterRoom(String account, String pwd, String roomId) {
        Main2Activity home = loginToHome(account, pwd);
        click(home, R.id.main_layout_join);
        JoinActivity join = next(JoinActivity.class);
        ((EditText) join.findViewById(R.id.et_room_id)).setText(roomId);
        click(join, R.id.tv_join);
        // The room opens only after an asynchronous join, so the test waits for it.
        room = awaitNext(RoomActivity.class);
        // The room screen can exist before the cloud reports the user in the meeting, so the test
        // waits for both.
        waitUntil("entering the meeting", () -> QualerexVideoMeeting.getInstance().isUserInMeeting(account));
    }

    private static View shownRow(RecyclerView list, int i) {
        // Robolectric attaches no rows until the list is measured and laid out. A 1000 by 4000
        // pixel layout attaches the first rows, and findViewByPosition returns null for a row
        // beyond that.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.getLayoutManager().findViewByPosition(i);
    }

    /** Opens the picker of the chat page and hands back the file, as PictureSelector does. */
    private void pick(ChatListLandscapeActivity chat, File file, String mimeType) throws InterruptedException {
        // the picker opens at most once in 800 ms (of the real clock): the user takes a moment
        Thread.sleep(800);
        click(chat, R.id.meeting_chat_view_pic);
        // The picker is started for a result, so the test takes the intent it would have opened.
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", picker.intent.getComponent().getClassName());
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        media.setRealPath(file.getAbsolutePath());
        media.setMimeType(mimeType);
        List<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The result is built with the picker library's own putIntentResult, so the app parses it
        // as it would the real picker's reply.
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        ShadowLooper.idleMainLooper();
    }

    private ChatListLandscapeActivity openChatPage() {
        // The first click opens the chat panel in the room, and the second opens its full chat
        // page.
        click(room, R.id.room_menu_chat);
        click(room, R.id.v_pic);
        ChatListLandscapeActivity chat = next(ChatListLandscapeActivity.class);
        // Waits first for the history request to reach the server, then for its replies to be
        // handled.
        waitUntil("the chat history", () -> !server.received("api/meetingClient/getMeetingChatList").isEmpty());
        awaitReplies();
        return chat;
    }

    private List<JsonObject> chatsOf(String meetingNo) {
        return server.findAll("meetingChats", "meetingNo", meetingNo);
    }

    /** A stroke on the view from (x1, y1) to (x2, y2), as a finger draws it. */
    private void drag(View view, float x1, float y1, float x2, float y2) throws InterruptedException {
        // A down, a move and an up at 0, 10 and 20 ms form one stroke ending at the second point.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x2, y2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x2, y2, 0));
        ShadowLooper.idleMainLooper();
        // Keeps a short real-time gap between strokes drawn one after another.
        Thread.sleep(2);
    }

    private int boardRecords(String roomId) {
        return server.findAll("boardRecords", "roomId", roomId).size();
    }

    private ARModelListLandscapeActivity openModels() {
        // Registered before the list opens, so the message announcing the share is not missed.
        QualerexVideoMeeting.getInstance().registerCallback(listener);
        click(room, R.id.room_menu_ar_model);
        ARModelListLandscapeActivity models = next(ARModelListLandscapeActivity.class);
        RecyclerView list = models.findViewById(R.id.contactList_landscape_rv);
        // The stub catalogue is expected to hold three models.
        waitUntil("the models", () -> list.getAdapter().getItemCount() == 3);
        return models;
    }

    @Test
    public void textAndPhotoSentInAMeetingAppearAndAreStored() throws Exception {
        enterRoom("engineer1", "pass1234", "100003");
        click(room, R.id.room_menu_chat);
        // The keyboard toggle shows the text input. The enter key below sends what it holds.
        click(room, R.id.ctv_keyboard);
        EditText input = room.findViewById(R.id.et_chat);
        input.setText("Valve is open");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView bottom = room.findViewById(R.id.rv_chat_bottom);
        waitUntil("the text in the room", () -> bottom.getAdapter().getItemCount() == 1);
        assertEquals("Valve is open", ((TextView) shownRow(bottom, 0).findViewById(R.id.tv_content)).getText().toString());

        click(room, R.id.v_pic);
        ChatListLandscapeActivity chat = next(ChatListLandscapeActivity.class);
        RecyclerView list = chat.findViewById(R.id.rv_chat_bottom);
        // The full chat page loads the history, which holds the one text sent so far.
        waitUntil("the chat history", () -> list.getAdapter().getItemCount() == 1);

        File jpg = new File(app.getCacheDir(), "seal.jpg");
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            // Writes a small 8 by 8 JPEG, since the chat sends JPEG pictures.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        pick(chat, jpg, "image/jpeg");
        waitUntil("the photo in the chat", () -> list.getAdapter().getItemCount() == 2);

        // The server stores the chat under the meeting number in the order sent: the text first,
        // then the photo.
        List<JsonObject> stored = chatsOf("M20260307-1");
        assertEquals(2, stored.size());
        assertEquals("Valve is open", stored.get(0).get("message").getAsString());
        // The test expects message type 4 for a picture.
        assertEquals(4, stored.get(1).get("messageType").getAsInt());
        // The photo was uploaded under the path the stored chat records.
        assertTrue(server.uploads.containsKey(stored.get(1).get("fileAuthPath").getAsString()));
        // The user's own message shows the nickname followed by the me_with_sq text.
        assertEquals("Li Wei" + app.getString(R.string.me_with_sq),
                ((TextView) shownRow(list, 1).findViewById(R.id.tv_name)).getText().toString());
        ImageView photo = shownRow(list, 1).findViewById(R.id.iv_pic);
        waitUntil("the photo shown in the chat", () -> photo.getDrawable() != null);

        // the photo opens full size, fetched from the server
        click(photo);
        next(ChatPhotoLandscapeActivity.class);
        String path = stored.get(1).get("fileAuthPath").getAsString();
        // The downloaded photo is looked up by the last segment of its path, so "a/b/c" is looked
        // up as "c".
        waitUntil("the photo fetched", () -> VideoUtil.getPicPathIfExist(path.substring(path.lastIndexOf('/') + 1)) != null);
    }

    @Test
    public void rectangleDrawnUndoneAndBoardCleared() throws Exception {
        enterRoom("engineer1", "pass1234", "100003");
        QualerexVideoMeeting.getInstance().registerCallback(listener);
        click(room, R.id.room_menu_board);
        WhiteBoardUIView board = room.findViewById(R.id.room_board_view);
        assertEquals(View.VISIBLE, board.getVisibility());
        // The shape menu opens in a dialog: rectangle is picked there and back closes it.
        click(room, R.id.boardMenuBar_iv_shape);
        Dialog shapes = ShadowDialog.getLatestDialog();
        click(shapes.findViewById(R.id.boardMenuBar_iv_rectangle));
        shapes.onBackPressed();
        ShadowLooper.idleMainLooper();

        drag(board, 40, 40, 120, 90);
        assertEquals(1, board.getWhiteBoardData().elements.size());
        // The test expects type 11 for the drawn rectangle, both here and in the AR marks test.
        assertEquals(11, board.getWhiteBoardData().elements.get(0).type);
        waitUntil("the record of the rectangle", () -> boardRecords("100003") == 1);

        // Undo removes the element on the board and its record on the server.
        click(room, R.id.boardMenuBar_iv_undo);
        assertEquals(0, board.getWhiteBoardData().elements.size());
        waitUntil("the record taken back", () -> boardRecords("100003") == 0);

        drag(board, 40, 40, 120, 90);
        drag(board, 60, 60, 150, 100);
        waitUntil("two records", () -> boardRecords("100003") == 2);
        // Delete asks for confirmation, and its clean option empties the board.
        click(room, R.id.boardMenuBar_iv_delete);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_boardUndo_tv_clean));
        assertEquals(0, board.getWhiteBoardData().elements.size());
        waitUntil("the board emptied on the server", () -> boardRecords("100003") == 0);
        // each change went to the meeting
        List<String> ids = new ArrayList<>();
        // The ids are collected in the order their add events arrived, so ids.get(0) is the first
        // rectangle drawn.
        for (String e : boardEvents) {
            if (e.startsWith("add ")) ids.add(e.substring(4));
        }
        // The undo deletes one element by itself, while the clear deletes the remaining two in a
        // single event.
        assertEquals(Arrays.asList("add " + ids.get(0), "del [" + ids.get(0) + "]", "add " + ids.get(1),
                "add " + ids.get(2), "del [" + ids.get(1) + ", " + ids.get(2) + "]"), boardEvents);
    }

    @Test
    public void pickedModelIsFetchedShownAndItsShareEnds() {
        enterRoom("engineer1", "pass1234", "100003");
        ARModelListLandscapeActivity models = openModels();
        // The first row is expected to be the pump casing model.
        View first = shownRow(models.findViewById(R.id.contactList_landscape_rv), 0);
        assertEquals("Pump casing", ((TextView) first.findViewById(R.id.item_arModel_tv_title)).getText().toString());
        click(first);
        // Picking a model closes the list and opens its detail screen.
        assertTrue(models.isFinishing());
        ARModelDetailLandscapeActivity model = next(ARModelDetailLandscapeActivity.class);
        // Completion is read from a fixed log message that the detail screen writes under its
        // class's simple name.
        waitUntil("the model shown", () -> ShadowLog.getLogsForTag(ARModelDetailLandscapeActivity.class.getSimpleName())
                .stream().anyMatch(l -> l.msg.equals("模型解析完成")));
        // The model file is fetched from the server exactly once.
        assertEquals(1, server.received("files/armodel/pump_casing.obj").size());
        // Opening the model sends one custom message with MsgData 5001, and closing it sends 5002.
        assertEquals(Arrays.asList("engineer1: {\"MsgData\":\"5001\",\"MsgType\":\"ArModelMsg\"}"), roomMessages);

        click(model, R.id.arModelDetail_landscape_iv_close);
        // Closing asks for confirmation, and its quit option ends the share.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_boardUndo_tv_quit));
        assertTrue(model.isFinishing());
        assertEquals("engineer1: {\"MsgData\":\"5002\",\"MsgType\":\"ArModelMsg\"}", roomMessages.get(1));
    }

    @Test
    public void blankTextAndUnsupportedPicksAreNotSent() throws Exception {
        enterRoom("engineer1", "pass1234", "100003");
        QualerexVideoMeeting.getInstance().registerCallback(listener);
        click(room, R.id.room_menu_chat);
        click(room, R.id.ctv_keyboard);
        EditText input = room.findViewById(R.id.et_chat);
        // A text of spaces only is not sent from the room's input.
        input.setText("   ");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));

        ChatListLandscapeActivity chat = openChatPage();
        ((EditText) chat.findViewById(R.id.et_chat)).setText(" ");
        click(chat, R.id.meeting_chat_tv_send);
        chat.findViewById(R.id.et_chat).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // only JPEG pictures and MP4 videos of up to 50 MB are sent
        File png = new File(app.getCacheDir(), "seal.png");
        Files.copy(Paths.get("stubs/server/data/files/chat/pump_seal.png"), png.toPath());
        pick(chat, png, "image/png");
        File big = new File(app.getCacheDir(), "long.mp4");
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            // One byte over 50 MiB, 52428801 bytes, is just past the video limit.
            f.setLength(50 * 1024 * 1024 + 1);
        }
        pick(chat, big, "video/mp4");
        assertEquals("视频过大", lastToast());
        // A pause, then another idle, gives a delayed send time to appear before the checks that
        // nothing was sent.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertTrue(server.received("api/meetingClient/saveMeetingChat").isEmpty());
        assertTrue(roomMessages.isEmpty());
        // Removes the large file so it does not stay in the cache directory.
        big.delete();
    }

    @Test
    public void videoSentFromTheChatPageOpensInThePlayer() throws Exception {
        enterRoom("engineer1", "pass1234", "100003");
        ChatListLandscapeActivity chat = openChatPage();
        File mp4 = new File(app.getCacheDir(), "noise.mp4");
        Files.copy(Paths.get("stubs/server/data/files/chat/pump_noise.mp4"), mp4.toPath());
        // The video is sent through the same picker flow that the photo uses.
        pick(chat, mp4, "video/mp4");
        RecyclerView list = chat.findViewById(R.id.rv_chat_bottom);
        waitUntil("the video in the chat", () -> list.getAdapter().getItemCount() == 1);
        JsonObject stored = chatsOf("M20260307-1").get(0);
        // The test expects type 3 for a video, both in the stored chat and as the row's view type.
        assertEquals(3, stored.get("messageType").getAsInt());
        assertEquals(3, list.getAdapter().getItemViewType(0));

        click(shownRow(list, 0).findViewById(R.id.iv_video));
        ChatVideoLandscapeActivity player = next(ChatVideoLandscapeActivity.class);
        VideoView video = player.findViewById(R.id.vv_video);
        // The player gets its URI only after the file is fetched, so the test waits for it.
        waitUntil("the video fetched", () -> shadowOf(video).getVideoURIString() != null);
        String path = stored.get("fileAuthPath").getAsString();
        // The player's URI ends with the last path segment plus ".mp4", the name the fetched file
        // is saved under.
        assertTrue(shadowOf(video).getVideoURIString().endsWith(path.substring(path.lastIndexOf('/') + 1) + ".mp4"));
    }

    @Test
    public void arMarkDrawnUndoneAndQuit() throws Exception {
        enterRoom("engineer1", "pass1234", "100003");
        click(room, R.id.room_menu_ar_mark);
        WhiteBoardUIViewAr marks = room.findViewById(R.id.room_mark_view);
        assertEquals(View.VISIBLE, marks.getVisibility());
        // The rectangle tool of the mark view is picked before the drag.
        click(room, R.id.v_rectangle);
        drag(marks, 30, 30, 90, 70);
        assertEquals(11, marks.getWhiteBoardData().elements.get(0).type);
        waitUntil("the record of the mark", () -> boardRecords("100003") == 1);

        click(room, R.id.v_undo);
        assertTrue(marks.getWhiteBoardData().elements.isEmpty());
        waitUntil("the record taken back", () -> boardRecords("100003") == 0);

        // Exit asks for confirmation, and quitting hides the mark view and brings back the bottom
        // menus.
        click(room, R.id.v_exit2);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_boardUndo_tv_quit));
        assertEquals(View.GONE, marks.getVisibility());
        assertEquals(View.VISIBLE, room.findViewById(R.id.room_bottom_menus).getVisibility());
    }

    @Test
    public void boardSharedToTheChat() throws Exception {
        enterRoom("engineer1", "pass1234", "100003");
        click(room, R.id.room_menu_board);
        WhiteBoardUIView board = room.findViewById(R.id.room_board_view);
        drag(board, 40, 40, 120, 90);
        // Sharing asks for confirmation before the board is posted to the chat.
        click(room, R.id.boardMenuBar_iv_share);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure_share));
        RecyclerView bottom = room.findViewById(R.id.rv_chat_bottom);
        waitUntil("the board picture in the chat", () -> bottom.getAdapter().getItemCount() == 1);
        // The board arrives as a picture row, type 4, the same type a photo uses.
        assertEquals(4, bottom.getAdapter().getItemViewType(0));
        assertEquals(room.getString(R.string.room_ui_share_success), lastToast());
        assertEquals(4, chatsOf("M20260307-1").get(0).get("messageType").getAsInt());
    }

    @Test
    public void boardOpenInTheMeetingIsShownOnJoining() throws Exception {
        // another member opened a board with a rectangle on it in room 100002
        cloudLogin("expert2", "Zhang Min");
        // Another member enters room 100002 straight through the cloud, without any screen.
        QualerexVideoMeeting.getInstance().enterMeeting("100002");
        SubPageInfo info = new SubPageInfo();
        info.page = new SubPage();
        info.page.userID = "expert2";
        info.page.pageID = 1;
        info.width = 1280;
        info.height = 720;
        info.pageCount = 1;
        // The board is sized 1280 by 720 with one page, and it belongs to that member.
        QualerexVideoMeeting.getInstance().createBoard(info);
        // Adds a rectangle of type 11 to page 0, with its id built from the member and the page.
        QualerexVideoMeeting.getInstance().addBoardElement(info.page, 0, "{\"type\":11,\"elementID\":\"expert2/1\","
                + "\"color\":4294901760,\"left\":10,\"top\":10,\"dot\":[{\"x\":0,\"y\":0},{\"x\":50,\"y\":30}],"
                + "\"rect\":{\"x\":0,\"y\":0,\"width\":50,\"height\":30},\"pixel\":2,\"style\":1}");
        ShadowLooper.idleMainLooper();
        // The member logs out so that the user can log in, and the board stays open in the
        // meeting.
        QualerexVideoMgr.getInstance().logout();

        enterRoom("engineer1", "pass1234", "100002");
        // Lets the notification for the open board reach the room before the view is checked.
        ShadowLooper.idleMainLooper();
        WhiteBoardUIView board = room.findViewById(R.id.room_board_view);
        assertEquals(View.VISIBLE, board.getVisibility());
        // The board shown belongs to the other member, and it holds their rectangle.
        assertEquals("expert2", board.getSubPageInfo().page.userID);
        assertEquals("expert2/1", board.getWhiteBoardData().elements.get(0).elementID);
        // the board is not this user's: it can only be left, not ended
        click(room, R.id.boardMenuBar_iv_quit);
        Dialog quit = ShadowDialog.getLatestDialog();
        // The quit option is hidden, so the user can only leave a board that is not theirs.
        assertEquals(View.GONE, quit.findViewById(R.id.dialog_boardUndo_tv_quit).getVisibility());
    }
}
