package com.mitaren.armeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mitaren.armeeting.activity.ChatListLandscapeActivity;
import com.mitaren.armeeting.activity.RoomActivity;
import com.qualerex.cloudroomvideosdk.QualerexVideoMeeting;
import com.qualerex.whiteboard.WhiteBoardUIView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Jobs 14, 15 and 16: chat, whiteboard and AR marks, AR model share in a meeting. */
public class ChatBoardTest extends AppTest {

    /** Logs in to home and joins the room with the extras the join page puts. */
    private RoomActivity enterRoom(String account, String pwd, String roomId) {
        loginToHome(account, pwd);
        Intent intent = new Intent(app, RoomActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("RoomInMode", 1);
        intent.putExtra("mic_open", false);
        intent.putExtra("cam_open", false);
        intent.putExtra("speaker_open", true);
        RoomActivity room = launch(RoomActivity.class, intent);
        waitUntil("entering the meeting", () -> QualerexVideoMeeting.getInstance().isUserInMeeting(account));
        return room;
    }

    private static View row(RecyclerView list, int i) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.getLayoutManager().findViewByPosition(i);
    }

    private List<JsonObject> chatsOf(String meetingNo) {
        return server.findAll("meetingChats", "meetingNo", meetingNo);
    }

    @Test
    public void textAndPhotoSentInAMeetingAppearAndAreStored() throws Exception {
        RoomActivity room = enterRoom("engineer1", "pass1234", "100003");
        click(room, R.id.room_menu_chat);
        click(room, R.id.ctv_keyboard);
        EditText input = room.findViewById(R.id.et_chat);
        input.setText("Valve is open");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView bottom = room.findViewById(R.id.rv_chat_bottom);
        waitUntil("the text in the room", () -> bottom.getAdapter().getItemCount() == 1);
        assertEquals("Valve is open", ((TextView) row(bottom, 0).findViewById(R.id.tv_content)).getText().toString());

        click(room, R.id.v_pic);
        ChatListLandscapeActivity chat = next(ChatListLandscapeActivity.class);
        RecyclerView list = chat.findViewById(R.id.rv_chat_bottom);
        waitUntil("the chat history", () -> list.getAdapter().getItemCount() == 1);

        File jpg = new File(app.getCacheDir(), "seal.jpg");
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            bmp.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        click(chat, R.id.meeting_chat_view_pic);
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        LocalMedia media = new LocalMedia();
        media.setRealPath(jpg.getAbsolutePath());
        media.setPath(jpg.getAbsolutePath());
        media.setMimeType("image/jpeg");
        List<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        waitUntil("the photo in the chat", () -> list.getAdapter().getItemCount() == 2);

        List<JsonObject> stored = chatsOf("M20260307-1");
        assertEquals(2, stored.size());
        assertEquals("Valve is open", stored.get(0).get("message").getAsString());
        assertEquals(4, stored.get(1).get("messageType").getAsInt());
        assertTrue(server.uploads.containsKey(stored.get(1).get("fileAuthPath").getAsString()));
        waitUntil("the photo fetched", () -> !server.received("api/meetingClient/authChatFile").isEmpty());
        ShadowLooper.idleMainLooper();
    }

    /** A stroke on the view from (x1, y1) to (x2, y2), as a finger draws it. */
    private void drag(View view, float x1, float y1, float x2, float y2) throws InterruptedException {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x2, y2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x2, y2, 0));
        ShadowLooper.idleMainLooper();
        Thread.sleep(2);
    }

    private int boardRecords(String roomId) {
        return server.findAll("boardRecords", "roomId", roomId).size();
    }

    @Test
    public void rectangleDrawnUndoneAndBoardCleared() throws Exception {
        RoomActivity room = enterRoom("engineer1", "pass1234", "100003");
        click(room, R.id.room_menu_board);
        WhiteBoardUIView board = room.findViewById(R.id.room_board_view);
        assertEquals(View.VISIBLE, board.getVisibility());
        click(room, R.id.boardMenuBar_iv_shape);
        Dialog shapes = ShadowDialog.getLatestDialog();
        click(shapes.findViewById(R.id.boardMenuBar_iv_rectangle));
        shapes.onBackPressed();
        ShadowLooper.idleMainLooper();

        drag(board, 40, 40, 120, 90);
        assertEquals(1, board.getWhiteBoardData().elements.size());
        assertEquals(11, board.getWhiteBoardData().elements.get(0).type);
        waitUntil("the record of the rectangle", () -> boardRecords("100003") == 1);

        click(room, R.id.boardMenuBar_iv_undo);
        assertEquals(0, board.getWhiteBoardData().elements.size());
        waitUntil("the record taken back", () -> boardRecords("100003") == 0);

        drag(board, 40, 40, 120, 90);
        drag(board, 60, 60, 150, 100);
        waitUntil("two records", () -> boardRecords("100003") == 2);
        click(room, R.id.boardMenuBar_iv_delete);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_boardUndo_tv_clean));
        assertEquals(0, board.getWhiteBoardData().elements.size());
        waitUntil("the board emptied on the server", () -> boardRecords("100003") == 0);
    }
}
