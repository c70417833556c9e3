/*
 * Exercises the meeting history, chat log, cloud file list and fault ticket screens against the
 * stub server, checking what the lists show and which requests and files pass between app and
 * server. Helpers at the end reach the screens and read lists. openHistory and openFiles log in,
 * tap a home menu entry and wait for the first request. openChat and rowInView scroll a
 * RecyclerView until the wanted row has a view holder. rowTexts flattens each row's visible text
 * through texts, so a whole list can be compared with one expected list. Some tests build an
 * activity straight from an Intent with Robolectric, to drive its lifecycle or to pass it data a
 * click would not.
 */
package com.mitaren.armeeting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.Gson;
import com.mitaren.armeeting.activity.AddressBookActivity;
import com.mitaren.armeeting.activity.Main2Activity;
import com.mitaren.armeeting.activity.MeetingChatActivity;
import com.mitaren.armeeting.activity.MeetingRecordActivity;
import com.mitaren.armeeting.activity.PhotoActivity;
import com.mitaren.armeeting.activity.PhotoPotraitActivity;
import com.mitaren.armeeting.activity.RoomActivity;
import com.mitaren.armeeting.activity.VideoActivity;
import com.mitaren.armeeting.activity.VideoPortraitActivity;
import com.mitaren.armeeting.bean.RecordInfo;
import com.mitaren.armeeting.activity.cloudfile.CloudFileListActivity;
import com.mitaren.armeeting.activity.cloudfile.FileVideoActivity;
import com.mitaren.armeeting.activity.cloudfile.PDFActivity;
import com.mitaren.armeeting.activity.cloudfile.PicActivity;
import com.mitaren.armeeting.flow.activity.ARModelDetailActivity;
import com.mitaren.armeeting.flow.activity.FaultListActivity;
import com.mitaren.armeeting.flow.activity.FaultPDFActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Meeting history, cloud documents and fault tickets. */
public class RecordFileTest extends AppTest {

    @Test
    public void historyShowsMeetingsUnderTheirDatesAndOpensAChatLog() {
        MeetingRecordActivity history = openHistory("engineer1", "pass1234");
        RecyclerView list = history.findViewById(R.id.rv_record);
        // Dates go through the app context's date format, so the expected headers follow the test
        // machine's locale; GregorianCalendar months start at 0, so 2 is March.
        String day7 = android.text.format.DateFormat.getDateFormat(app).format(new GregorianCalendar(2026, 2, 7).getTime());
        String day6 = android.text.format.DateFormat.getDateFormat(app).format(new GregorianCalendar(2026, 2, 6).getTime());
        // Six rows: two date headers, three meetings and a trailing no-more row.
        waitUntil("the records shown", () -> list.getAdapter().getItemCount() == 6);
        // Newest first, a date before each day's meetings; the meeting without this user is left out.
        assertEquals(Arrays.asList(day7,
                "Transformer review | 100003 | 03/07 10:00:00 | " + app.getString(R.string.in_progress),
                day6,
                "Valve replacement | 100001 | 03/06 14:00:00",
                "Pump station check | 100002 | 03/06 09:00:00",
                app.getString(R.string.records_no_more)), rowTexts(list));

        // Position 4 is the third meeting row, the earlier meeting under the second date header.
        MeetingChatActivity chat = openChat(list, 4);
        assertEquals("Pump station check", text(chat, R.id.meetingDetails_tv_name));
        assertEquals("Zhang Min", text(chat, R.id.meetingDetails_tv_startUser));
        assertEquals(app.getString(R.string.ended), text(chat, R.id.meetingDetails_tv_status));
        // The end time text carries a trailing space.
        assertEquals("03/06 09:40 ", text(chat, R.id.meetingDetails_tv_time_end));
        RecyclerView log = chat.findViewById(R.id.meetingDetails_rv_chat);
        // Three entries: index 0 is text, 1 a photo and 2 a video, the same indexes the photo and
        // video test taps.
        waitUntil("the chat log", () -> log.getAdapter().getItemCount() == 3);
        assertEquals("Please show me the pump seal.", ((TextView) rowInView(log, 0).findViewById(R.id.tv_content)).getText().toString());
        // The chat list is requested by the meeting's number, not by its room id.
        assertEquals("M20260306-1", server.received("api/meetingClient/getMeetingChatList").get(0).param("meetingNo"));
        ImageView photo = rowInView(log, 1).findViewById(R.id.iv_pic);
        waitUntil("the log's photo", () -> photo.getDrawable() != null);
    }

    @Test
    public void chatPhotoAndVideoAreFetchedFromTheServer() throws Exception {
        RecyclerView list = openHistory("engineer1", "pass1234").findViewById(R.id.rv_record);
        RecyclerView log = openChat(list, 4).findViewById(R.id.meetingDetails_rv_chat);
        waitUntil("the chat log", () -> log.getAdapter().getItemCount() == 3);

        click(rowInView(log, 1).findViewById(R.id.iv_pic));
        PhotoActivity photo = next(PhotoActivity.class);
        // The test waits on this exact path: the cache directory and the chat file's name joined
        // with no separator, with .jpg added.
        File picture = new File(app.getExternalCacheDir() + "pump_seal.png.jpg");
        waitUntil("the picture", picture::isFile);
        // Access to the chat file is requested with the file name as chatNo.
        assertEquals("pump_seal.png", server.received("api/meetingClient/authChatFile").get(0).param("chatNo"));
        ImageView shown = photo.findViewById(R.id.iv_pic);
        waitUntil("the picture shown", () -> shown.getDrawable() != null);

        click(rowInView(log, 2).findViewById(R.id.iv_video));
        VideoActivity video = next(VideoActivity.class);
        VideoView player = video.findViewById(R.id.vv_video);
        // The player's URI string is used as a local file path and compared byte for byte with the
        // stub's clip.
        waitUntil("the video", () -> shadowOf(player).getVideoURIString() != null);
        File clip = new File(shadowOf(player).getVideoURIString());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/files/chat/pump_noise.mp4")),
                Files.readAllBytes(clip.toPath()));
    }

    @Test
    public void aLiveMeetingIsRejoinedFromItsChatLog() {
        RecyclerView list = openHistory("engineer1", "pass1234").findViewById(R.id.rv_record);
        // Position 1 is the meeting still in progress.
        MeetingChatActivity chat = openChat(list, 1);
        assertEquals(app.getString(R.string.in_progress), text(chat, R.id.meetingDetails_tv_status));
        // A live meeting has no end time.
        assertEquals("", text(chat, R.id.meetingDetails_tv_time_end));
        // While the meeting is live, the status text acts as the rejoin button.
        click(chat, R.id.meetingDetails_tv_status);
        Intent room = shadowOf(app).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("100003", room.getStringExtra("roomId"));
        // The room is entered with mode 1 and with microphone, camera and speaker all on.
        assertEquals(1, room.getIntExtra("RoomInMode", 0));
        assertTrue(room.getBooleanExtra("mic_open", false) && room.getBooleanExtra("cam_open", false)
                && room.getBooleanExtra("speaker_open", false));
    }

    @Test
    public void fileListPagesAndOpensAPicture() {
        CloudFileListActivity files = openFiles("engineer1", "pass1234");
        RecyclerView list = files.findViewById(R.id.rl_file_list);
        // The first page holds ten files.
        assertEquals(10, list.getAdapter().getItemCount());
        // Row parts are name, upload date and size in bytes, and the model row has an extra label
        // after its name.
        assertEquals("meter_reading.png | " + app.getString(R.string.cloud_file_upload_date, "2026-03-06 08:00:00")
                + " | 91B", rowTexts(list).get(0));
        assertEquals("transformer.obj | AR模型 | " + app.getString(R.string.cloud_file_upload_date, "2026-03-05 09:00:00")
                + " | 101B", rowTexts(list).get(1));

        // Scrolling to the end loads page 2, which adds one file.
        scrollToEnd(list);
        waitUntil("the second page", () -> list.getAdapter().getItemCount() == 11);
        // The second cloud_files request carries page=2 in its query string.
        assertEquals("2", server.received("api/meetingClient/cloud_files").get(1).query.get("page"));
        assertTrue(rowTexts(list).get(10).startsWith("pump_station_layout.png"));

        // Opening a picture first asks one_cloud_file for it by id, then downloads it from the
        // cloud files path.
        click(rowInView(list, 10));
        PicActivity pic = next(PicActivity.class);
        assertEquals("pump_station_layout.png", text(pic, R.id.tv_title));
        waitUntil("the picture", () -> !server.received("files/cloud/pump_station_layout.png").isEmpty());
        assertEquals("1", server.received("api/meetingClient/one_cloud_file").get(0).param("fileId"));
        ImageView shown = pic.findViewById(R.id.iv_pic);
        waitUntil("the picture shown", () -> shown.getDrawable() != null);
    }

    @Test
    public void aPdfAVideoAndA3dModelAreFetchedFromTheServer() {
        RecyclerView list = openFiles("engineer1", "pass1234").findViewById(R.id.rl_file_list);

        // Row 5 is a PDF, row 2 a video and row 1 the 3D model.
        click(rowInView(list, 5));
        PDFActivity pdf = next(PDFActivity.class);
        assertEquals("inspection_form.pdf", text(pdf, R.id.tv_title));
        // The viewer reads the served document; its pages need pdfium's native library, which this
        // host lacks, so no page count arrives here.
        waitUntil("the document", () -> !server.received("files/cloud/inspection_form.pdf").isEmpty());
        PDFView view = pdf.findViewById(R.id.pdfView);
        waitUntil("the viewer's try", () -> !ShadowLog.getLogsForTag("PDFView").isEmpty());
        assertEquals("load pdf error", ShadowLog.getLogsForTag("PDFView").get(0).msg);
        assertEquals(0, view.getPageCount());

        click(rowInView(list, 2));
        FileVideoActivity video = next(FileVideoActivity.class);
        VideoView player = video.findViewById(R.id.vv_video);
        waitUntil("the video", () -> shadowOf(player).getVideoURIString() != null);
        // The cloud video is played from its server URL rather than from a local copy.
        assertEquals(server.url() + "files/cloud/pump_noise.mp4", shadowOf(player).getVideoURIString());

        click(rowInView(list, 1));
        ARModelDetailActivity model = next(ARModelDetailActivity.class);
        // The model activity logs a line under its simple class name once parsing is done; the
        // test waits for that line.
        waitUntil("the model", () -> ShadowLog.getLogsForTag(ARModelDetailActivity.class.getSimpleName())
                .stream().anyMatch(l -> l.msg.equals("模型解析完成")));
        assertFalse(server.received("files/cloud/transformer.obj").isEmpty());
        // The third one_cloud_file request is the model's, with file id 10.
        assertEquals("10", server.received("api/meetingClient/one_cloud_file").get(2).param("fileId"));
        click(model, R.id.arModelDetail_iv_large);
        assertEquals(app.getString(R.string.ar_model_detail_opt_scale_large), lastToast());
    }

    @Test
    public void faultListShowsTheTicketsAndMarksAReadOne() {
        Main2Activity home = loginToHome("engineer1", "pass1234");
        click(home, R.id.main_ar_layout_faultlist);
        Intent open = shadowOf(app).getNextStartedActivity();
        // Built by hand from the started intent so the controller can later drive this same
        // activity through stop and restart.
        ActivityController<FaultListActivity> controller = Robolectric.buildActivity(FaultListActivity.class, open).setup();
        RecyclerView list = controller.get().findViewById(R.id.fault_rev);
        waitUntil("the tickets", () -> list.getAdapter().getItemCount() == 3);
        // Each row shows the ticket title, its time and a read flag; only the middle ticket starts
        // out read.
        assertEquals(Arrays.asList("故障单#20260307001 | 2026-03-07 08:30:00 | 未读",
                "故障单#20260306002 | 2026-03-06 16:10:00 | 已读",
                "故障单#20260305003 | 2026-03-05 11:20:00 | 未读"), rowTexts(list));

        click(rowInView(list, 0));
        FaultPDFActivity report = next(FaultPDFActivity.class);
        assertEquals(app.getString(R.string.records_fault_report), text(report, R.id.tv_title));
        waitUntil("the report", () -> !server.received("files/fault/pump_p101.pdf").isEmpty());
        // The report of row 0 is fetched by report id 3, and opening it marks ticket 3 read on the
        // server.
        assertEquals("3", server.received("inspection/troubleTask/listTroubleTaskDetailByPhone").get(0).param("reportId"));
        assertEquals(View.VISIBLE, report.findViewById(R.id.pdfView).getVisibility());
        // With a report, the PDF view shows and the call button stays hidden.
        assertEquals(View.GONE, report.findViewById(R.id.tv_call_phone).getVisibility());
        assertEquals("1", server.find("faultTickets", "id", "3").get("isRead").getAsString());

        // Back on the list, it is loaded again and the ticket shows as read.
        report.finish();
        // Replaying pause, stop, restart, start and resume makes the list reload, seen as a second
        // list request.
        controller.pause().stop().restart().start().resume();
        waitUntil("the list again", () -> server.received("inspection/troubleTask/listTroubleTaskByPhone").size() == 2);
        waitUntil("the read mark", () -> rowTexts(list).get(0).endsWith("已读"));
    }

    @Test
    public void aTicketWithoutReportOffersTheAddressBook() {
        Main2Activity home = loginToHome("engineer1", "pass1234");
        click(home, R.id.main_ar_layout_faultlist);
        RecyclerView list = next(FaultListActivity.class).findViewById(R.id.fault_rev);
        waitUntil("the tickets", () -> list.getAdapter().getItemCount() == 3);
        // Row 2 is the ticket without a report file.
        click(rowInView(list, 2));
        FaultPDFActivity report = next(FaultPDFActivity.class);
        waitUntil("the ticket", () -> report.findViewById(R.id.tv_call_phone).getVisibility() == View.VISIBLE);
        // Without a report, the call layout takes the PDF view's place.
        assertEquals(View.VISIBLE, report.findViewById(R.id.rel_lay).getVisibility());
        assertEquals(View.GONE, report.findViewById(R.id.pdfView).getVisibility());
        click(report, R.id.tv_call_phone);
        Intent book = shadowOf(app).getNextStartedActivity();
        assertEquals(AddressBookActivity.class.getName(), book.getComponent().getClassName());
        // The address book opens in invite-to-meeting mode.
        assertTrue(book.getBooleanExtra("intent_invite_to_meeting", false));
    }

    // ---- rules and error paths ----

    @Test
    public void emptyListsFromTheServerShowTheEmptyStates() {
        // This account has no meetings, files or tickets in the stub data, so each screen must
        // show its empty state.
        Main2Activity home = loginToHome("north4", "pass4567");
        click(home, R.id.main_layout_history);
        MeetingRecordActivity history = next(MeetingRecordActivity.class);
        waitUntil("no records", () -> history.findViewById(R.id.tv_no_record).getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.no_data), lastToast());

        // Home is still the activity the clicks go through, so it opens the next two screens as
        // well.
        click(home, R.id.main_ar_layout_menu_file);
        CloudFileListActivity files = next(CloudFileListActivity.class);
        waitUntil("no files", () -> files.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);

        click(home, R.id.main_ar_layout_faultlist);
        FaultListActivity faults = next(FaultListActivity.class);
        waitUntil("no tickets", () -> faults.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) faults.findViewById(R.id.fault_rev)).getAdapter().getItemCount());
    }

    @Test
    public void fileListStopsAtTheLastPageAndRefusesUnknownTypes() {
        RecyclerView list = openFiles("engineer1", "pass1234").findViewById(R.id.rl_file_list);
        scrollToEnd(list);
        waitUntil("the second page", () -> list.getAdapter().getItemCount() == 11);
        // The first scroll fetched page 2; this one finds no more pages, shows a toast and sends
        // no third request.
        scrollToEnd(list);
        assertEquals(app.getString(R.string.device_info_fault_no_more), lastToast());
        assertEquals(2, server.received("api/meetingClient/cloud_files").size());

        // Row 3 has a type that no viewer handles: a toast, and no activity is started.
        click(rowInView(list, 3));
        assertEquals("暂不支持该格式", lastToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theChatLogOfAMeetingTheUserWasNotInIsRefused() {
        loginToHome("engineer1", "pass1234");
        // The record is built from the server's data for a meeting engineer1 was not in, as if the
        // history list had passed it, although the list itself leaves that meeting out.
        RecordInfo other = new Gson().fromJson(server.find("meetingRecords", "meetingNo", "M20260305-1"), RecordInfo.class);
        Intent open = new Intent(app, MeetingChatActivity.class).putExtra("RecordInfo", other);
        MeetingChatActivity chat = Robolectric.buildActivity(MeetingChatActivity.class, open).setup().get();
        // The server refuses the chat list, so the empty view appears while the header still shows
        // the meeting's name.
        waitUntil("the refusal", () -> chat.findViewById(R.id.meetingDetails_tv_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) chat.findViewById(R.id.meetingDetails_rv_chat)).getAdapter().getItemCount());
        assertEquals("Cable tray survey", text(chat, R.id.meetingDetails_tv_name));
    }

    @Test
    public void portraitViewersFetchMediaFromTheSavedServer() {
        loginToHome("engineer1", "pass1234");
        // The intents carry server-relative paths; the viewers must prefix the server address
        // saved at login, as the expected URLs show.
        Intent photo = new Intent(app, PhotoPotraitActivity.class).putExtra("photoUrl", "/files/chat/pump_seal.png");
        ImageView shown = Robolectric.buildActivity(PhotoPotraitActivity.class, photo).setup().get().findViewById(R.id.iv_pic);
        waitUntil("the picture shown", () -> shown.getDrawable() != null);
        assertFalse(server.received("files/chat/pump_seal.png").isEmpty());

        Intent video = new Intent(app, VideoPortraitActivity.class).putExtra("video_url", "/files/chat/pump_noise.mp4");
        VideoView player = Robolectric.buildActivity(VideoPortraitActivity.class, video).setup().get().findViewById(R.id.vv_video);
        assertEquals(server.url() + "files/chat/pump_noise.mp4", shadowOf(player).getVideoURIString());
    }

    // ---- helpers ----

    MeetingRecordActivity openHistory(String account, String pwd) {
        Main2Activity home = loginToHome(account, pwd);
        click(home, R.id.main_layout_history);
        MeetingRecordActivity history = next(MeetingRecordActivity.class);
        // Waits only for the records request to be sent; callers wait on the adapter count
        // themselves.
        waitUntil("the records", () -> !server.received("api/meetingClient/getMeetingRecordService").isEmpty());
        return history;
    }

    /** Taps the record row and opens its chat log. */
    MeetingChatActivity openChat(RecyclerView records, int position) {
        // The row must exist in the adapter before it can be scrolled to and tapped.
        waitUntil("the records", () -> records.getAdapter().getItemCount() > position);
        click(rowInView(records, position));
        return next(MeetingChatActivity.class);
    }

    CloudFileListActivity openFiles(String account, String pwd) {
        Main2Activity home = loginToHome(account, pwd);
        click(home, R.id.main_ar_layout_menu_file);
        CloudFileListActivity files = next(CloudFileListActivity.class);
        waitUntil("the files", () -> !server.received("api/meetingClient/cloud_files").isEmpty());
        // Either the empty view or at least one row shows that the first page's reply was handled.
        waitUntil("the first page", () -> files.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE
                || ((RecyclerView) files.findViewById(R.id.rl_file_list)).getAdapter().getItemCount() > 0);
        return files;
    }

    /** Scrolls from the top to the last row as a user does, ending with the list at rest. */
    static void scrollToEnd(RecyclerView list) {
        // Starting from the top makes the smooth scroll pass every row, as a drag to the end
        // would, so any load-more check on reaching the end fires.
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper();
        // A smooth scroll advances on frame callbacks, so each step moves the main looper's clock
        // 16 ms, about one frame, for at most 200 steps (3.2 s of looper time) until the list is
        // idle.
        for (int i = 0; i < 200 && list.getScrollState() != RecyclerView.SCROLL_STATE_IDLE; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    /** The row at the position, scrolled into view. */
    View rowInView(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // A one-element array lets the lambda store the holder it found, since a lambda can only
        // capture effectively final locals.
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        // A holder exists only after the list has laid out the scrolled-to position.
        waitUntil("row " + position, () -> (holder[0] = list.findViewHolderForAdapterPosition(position)) != null);
        return holder[0].itemView;
    }

    /** The visible texts of each row, joined with " | ". */
    List<String> rowTexts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            List<String> parts = new ArrayList<>();
            // Each row is scrolled into view first, because rows off screen have no view to read.
            texts(rowInView(list, i), parts);
            out.add(String.join(" | ", parts));
        }
        return out;
    }

    static void texts(View v, List<String> out) {
        // Invisible and gone views, with all their children, are skipped so the text matches what
        // a user sees.
        if (v.getVisibility() != View.VISIBLE) return;
        // Empty text views add nothing, which keeps blank fields out of the joined row text.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        // Children are visited in order, so the parts follow the layout depth-first.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
