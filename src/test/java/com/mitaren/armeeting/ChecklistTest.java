/*
 * Drives the inspection screens against the server that `server` exposes: each test signs in,
 * opens a plan, task list, check items or targets by Intent, taps rows and buttons, and then
 * checks both the screen and the records the server now holds. The private helpers `task`, `item`
 * and `target` read those records back from the server's `ckTasks` list, so the checks cover what
 * the app sent, not only what it shows. Photos and clips are read by `sample` from the checklist
 * data folder, so uploaded bytes can be compared byte for byte with what was picked.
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
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitaren.armeeting.bean.ContactsBean;
import com.mitaren.armeeting.activity.CallActivity;
import com.mitaren.armeeting.activity.Main2Activity;
import com.mitaren.armeeting.activity.check.CheckBuildingScanActivity;
import com.mitaren.armeeting.activity.check.CheckListActivity;
import com.mitaren.armeeting.activity.check.CheckSafePhotoUploadActivity;
import com.mitaren.armeeting.activity.check.CheckSafeResultActivity;
import com.mitaren.armeeting.activity.check.CheckSafeTakePhotoActivity;
import com.mitaren.armeeting.activity.check.CheckTargetPhotoVideoUploadActivity;
import com.mitaren.armeeting.activity.check.CheckTaskListActivity;
import com.mitaren.armeeting.activity.check.CheckTaskPhotoActivity;
import com.mitaren.armeeting.activity.check.ExpertListActivity;
import com.mitaren.armeeting.activity.check.PlanActivity;
import com.mitaren.armeeting.activity.check.TaskTarListActivity;
import com.mitaren.armeeting.activity.check.TaskVideoPhotoActivity;
import com.mitaren.armeeting.activity.check.WatchTaskVideoActivity;
import com.qualerex.SharedPreferencesUtils;
import com.qualerex.cloudroomvideosdk.QualerexVideoMgr;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.Gateway;

/** A task's plan, its check items, their targets and the evidence taken for them. */
public class ChecklistTest extends AppTest {

    @Test
    public void planItemsTwoTargetsMarkedAndAPhotoTaken() throws Exception {
        loginToHome("engineer1", "pass1234");
        // Nothing opens the plan: it is started with the task number and the task's status.
        PlanActivity plan = launch(PlanActivity.class, new Intent(app, PlanActivity.class)
                .putExtra("task_num", "XJ2024101").putExtra("task_status", 1));
        // The plan's fields fill in only after its reply arrives, so the test waits on the name
        // before it reads the other fields.
        waitUntil("the plan", () -> "Substation B weekly patrol".equals(text(plan, R.id.tv_plan_name)));
        assertEquals("Transformer T2", text(plan, R.id.tv_check_device));
        assertEquals(plan.getString(R.string.week), text(plan, R.id.tv_check_period));
        assertEquals("engineer1,inspector3", text(plan, R.id.tv_check_applier));
        // With task status 1 the continue button is expected hidden, so begin is the only way on
        // to the check items.
        assertEquals(View.GONE, plan.findViewById(R.id.btn_continue).getVisibility());
        click(plan, R.id.btn_begin);

        CheckListActivity items = next(CheckListActivity.class);
        RecyclerView list = items.findViewById(R.id.rl_inspect_project_list);
        // The task has four items; later tests rely on the order, with the yard at row 0, the
        // building item at row 1 and the second safety item at row 3.
        waitUntil("the check items", () -> list.getAdapter().getItemCount() == 4);
        assertEquals("Transformer yard", text(row(list, 0), R.id.tv_check_item));
        assertEquals("未完成", text(row(list, 0), R.id.ctv_status));
        // The user stands in the transformer yard, a few metres from its sign point.
        fix(31.23043, 121.47374, 8f);
        // With the fix close to the sign point, tapping the item stores exactly one clock record,
        // tied to item TP1 and to the signed-in account.
        click(row(list, 0));
        TaskTarListActivity targets = awaitNext(TaskTarListActivity.class);
        JsonObject sign = server.list("ckClockRecords").get(0).getAsJsonObject();
        assertEquals("TP1", sign.get("taskProId").getAsString());
        assertEquals("engineer1", sign.get("accountId").getAsString());

        RecyclerView rows = targets.findViewById(R.id.rv_task_target);
        waitUntil("the targets", () -> rows.getAdapter().getItemCount() == 3);
        // The capture menu opens with the targets: the camera hands back its photo, the preview
        // confirms it, the item gets it.
        click(targets, R.id.tv_pic);
        // Choosing the photo entry closes the capture menu before the picker hands back its file.
        assertEquals(View.GONE, targets.findViewById(R.id.cl_menu).getVisibility());
        pick(targets, "image/png", "yard.png", sample("oil_gauge.png"));
        CheckTaskPhotoActivity confirm = next(CheckTaskPhotoActivity.class);
        // The confirm screen needs a calling activity so that its result can be read back, and the
        // next call passes that result to the target list by hand, because one activity's result
        // does not reach another on its own here.
        shadowOf(confirm).setCallingActivity(targets.getComponentName());
        click(confirm, R.id.tv_upload);
        shadowOf(targets).receiveResult(confirm.getIntent(), shadowOf(confirm).getResultCode(), null);
        waitUntil("the photo's upload", () -> "照片上传成功".equals(lastToast()));
        // One photo is now stored on TP1, and the bytes the server keeps under its `fileUrl` are
        // the sample's bytes.
        JsonArray photos = item("TP1").getAsJsonArray("photos");
        assertEquals(1, photos.size());
        assertArrayEquals(sample("oil_gauge.png"), server.uploads.get(photos.get(0).getAsJsonObject().get("fileUrl").getAsString()));

        // The first target is marked normal on its row, the second faulty in the select mode.
        click(row(rows, 0));
        click(row(rows, 0).findViewById(R.id.tv_normal));
        waitUntil("the first mark", () -> target("TP1", "T11") == 2);
        // Select mode shows the targets in a second list; picking row 1 sets the counter to 1, and
        // the faulty button in that mode stores status 3 for T12.
        click(targets, R.id.tv_select_all);
        RecyclerView select = targets.findViewById(R.id.rv_tasks_select);
        click(row(select, 1));
        assertEquals(targets.getString(R.string.check_target_select_count, 1), text(targets, R.id.checkTarget_tv_select_count));
        click(targets.findViewById(R.id.cl_select).findViewById(R.id.tv_error));
        waitUntil("the second mark", () -> target("TP1", "T12") == 3);
        // The third target was never marked, so it keeps status 1.
        assertEquals(1, target("TP1", "T13"));
        assertEquals("故障", text(row(rows, 1), R.id.tv_status));
        // Marking targets moves the task to status 2 while the item stays at 0, because not every
        // target is marked yet.
        assertEquals(0, item("TP1").get("status").getAsInt());
        assertEquals(2, task("XJ2024101").get("status").getAsInt());
        // Nothing opens the viewer of the item's photo and video: it shows what the target list kept
        // in the app's data folder.
        assertArrayEquals(sample("oil_gauge.png"), Files.readAllBytes(Paths.get(TaskTarListActivity.picPath)));
        TaskVideoPhotoActivity viewer = launch(TaskVideoPhotoActivity.class, new Intent(app, TaskVideoPhotoActivity.class));
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.cl_photo).getVisibility());
        // No clip was taken, so the video tab shows its no-data panel.
        click(viewer, R.id.ctv_video);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.cl_no_data).getVisibility());
    }

    @Test
    public void finishingWithoutTheRequiredPhotoIsRefused() {
        // Photo flag "1" and video flag "0" are handed on, and the finish is refused later with
        // the force-photo toast, which ties that flag to a required photo.
        TaskTarListActivity targets = openTargets("P1", "TP1", "1", "0");
        RecyclerView select = targets.findViewById(R.id.rv_tasks_select);
        // The capture menu that opens with the targets is cancelled first, so that select mode can
        // be reached.
        click(targets, R.id.tv_cancel);
        click(targets, R.id.tv_select_all);
        // Selecting all puts all three targets in the select list, and one normal tap marks every
        // one of them; the wait is on T13, the last of them.
        click(targets, R.id.ctv_select_all);
        assertEquals(3, select.getAdapter().getItemCount());
        click(targets.findViewById(R.id.cl_select).findViewById(R.id.tv_normal));
        waitUntil("the marks", () -> target("TP1", "T13") == 2);
        waitUntil("the finish button", () -> targets.findViewById(R.id.btn_finish).getVisibility() == View.VISIBLE);
        click(targets, R.id.btn_finish);
        assertEquals(targets.getString(R.string.check_target_force_photo), lastToast());
        // The refused finish leaves the screen open and the item at status 0.
        assertFalse(targets.isFinishing());
        assertEquals(0, item("TP1").get("status").getAsInt());
    }

    @Test
    public void signInOutsideTheRangeStillOpensTheTargets() {
        CheckListActivity items = openItems("XJ2024101");
        RecyclerView list = items.findViewById(R.id.rl_inspect_project_list);
        // Two kilometres from the transformer yard.
        fix(31.2484, 121.4737, 8f);
        // Two kilometres away the sign-in is still sent once, but no clock record is stored; the
        // toast asks for photos instead, and the static `gpsSignFail` flag is set.
        click(row(list, 0));
        awaitNext(TaskTarListActivity.class);
        assertEquals("未进入巡检点范围，需拍照上传完成巡检", lastToast());
        assertEquals(1, server.received("meetingClient/api/saveAddrClockRecord").size());
        assertEquals(0, server.list("ckClockRecords").size());
        assertTrue(CheckListActivity.gpsSignFail);
    }

    @Test
    public void videoLongerThanTenSecondsIsRefused() throws Exception {
        // Video flag "1" is handed on and the photo flag is off, so the clip is the evidence this
        // item asks for.
        TaskTarListActivity targets = openTargets("P2", "TP2", "0", "1");
        click(targets, R.id.tv_video);
        // A 15-second clip; the host's decoder reports its frame size but decodes no frame.
        pickClip(targets, "walk.mp4", sample("long_walk.mp4"));
        WatchTaskVideoActivity watch = next(WatchTaskVideoActivity.class);
        assertEquals(View.VISIBLE, watch.findViewById(R.id.cl_video_lan).getVisibility());
        click(watch, R.id.tv_upload);
        // The watch screen closes as soon as upload is tapped, and the refusal toast arrives
        // afterwards, which is why the toast is waited for only after the screen has finished.
        assertTrue(watch.isFinishing());
        waitUntil("the refusal", () -> "视频上传失败,时长超过了10秒".equals(lastToast()));
        assertEquals(0, item("TP2").getAsJsonArray("videos").size());
    }

    @Test
    public void anOnlineExpertIsCalledFromTheCheckItems() {
        // Wang Fang used the video cloud before and signed out; the expert is signed in elsewhere.
        cloudLogin("inspector3", null);
        // Signing in and then out gives the first expert account a presence that reads as offline,
        // while `expert2` stays signed in.
        QualerexVideoMgr.getInstance().logout();
        cloudLogin("expert2", null);
        CheckListActivity items = openItems("XJ2024101");
        // A contact's status stays null until its presence arrives, so the test waits until every
        // contact in `userListData` has one before it opens the list.
        waitUntil("the experts' presence", () -> {
            for (ContactsBean.Contact c : Main2Activity.userListData.data) {
                if (c.getStatus() == null) return false;
            }
            return true;
        });
        click(items, R.id.btn_callexpert);
        ExpertListActivity experts = next(ExpertListActivity.class);
        RecyclerView list = experts.findViewById(R.id.rl_contacts);
        assertEquals(2, list.getAdapter().getItemCount());
        // The two rows come in no fixed order, so the offline and online rows are told apart by
        // the name on row 0.
        View offline = row(list, text(row(list, 0), R.id.tv_username).equals("Wang Fang") ? 0 : 1);
        View online = row(list, text(row(list, 0), R.id.tv_username).equals("Wang Fang") ? 1 : 0);
        assertFalse(((CheckedTextView) offline.findViewById(R.id.ctv_head)).isChecked());
        click(offline.findViewById(R.id.iv_call));
        // Calling an offline expert starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("Zhang Min", text(online, R.id.tv_username));
        click(online.findViewById(R.id.iv_call));
        // Calling the online expert starts the call screen, inviting `expert2` as the signed-in
        // `engineer1`, with the call message type.
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("expert2", call.getStringExtra("bundle_invite_user_id"));
        assertEquals("engineer1", call.getStringExtra("inviterUsrID"));
        assertEquals("type_call", call.getStringExtra("key_message_type"));
    }

    @Test
    public void aCloseFixIsPushedOverTheWebsocket() throws Exception {
        // The gateway takes the port from `server.url()`, and `web_server_url` is pointed at
        // localhost on that port before sign-in, so the socket the check items open goes to the
        // gateway.
        int port = URI.create(server.url()).getPort();
        Gateway gateway = new Gateway(port);
        gateway.start();
        try {
            SharedPreferencesUtils.setParam(app, "web_server_url", "http://localhost:" + port + "/");
            loginToHome("engineer1", "pass1234");
            CheckListActivity items = launch(CheckListActivity.class, new Intent(app, CheckListActivity.class).putExtra("task_num", "XJ2024101"));
            waitUntil("the socket", () -> Gateway.openFrom(items));
            // The socket path carries the signed-in account as `aiUserId`.
            assertEquals("/websocketAi/AiWebSocketHandler?aiUserId=engineer1", gateway.opened.get(0));
            fix(31.2304, 121.4737, 8f);
            awaitPushedFix(gateway, "XJ2024101");
        } finally {
            // The gateway is stopped in `finally`, so a failed check does not leave it running
            // after the test.
            gateway.stop(1000);
        }
    }

    // ---- Through the inspection endpoints the checklist shares with the workflow pages ----

    @Test
    public void taskListOpensATasksCheckItems() throws Exception {
        loginToHome("engineer1", "pass1234");
        // Nothing opens the task list from home: it is started by itself, with no extras.
        CheckTaskListActivity tasks = launch(CheckTaskListActivity.class, new Intent(app, CheckTaskListActivity.class));
        RecyclerView list = tasks.findViewById(R.id.rl_inspect_list);
        // Rows arrive with the reply, so the test waits for any row at all, then scans every row:
        // task XJ2024103 must not be listed, and the row of XJ2024101 is kept.
        waitUntil("the tasks", () -> list.getAdapter().getItemCount() > 0);
        View row = null;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            assertFalse("XJ2024103".equals(text(row(list, i), R.id.tv_taskId)));
            if ("XJ2024101".equals(text(row(list, i), R.id.tv_taskId))) row = row(list, i);
        }
        assertEquals("Substation B weekly patrol", text(row, R.id.tv_task));
        assertEquals(tasks.getString(R.string.week), text(row, R.id.tv_check_period));
        click(row);
        // Tapping the row hands its task number on to the check items as `task_num`.
        CheckListActivity items = next(CheckListActivity.class);
        assertEquals("XJ2024101", items.getIntent().getStringExtra("task_num"));
    }

    @Test
    public void evidenceScreenUploadsAPhotoAndAVideoAndDeletesAStoredPhoto() throws Exception {
        // Item TP5 of task XJ2024102 is opened with both flags off; marking its first target
        // normal is what brings up the photo-and-video button.
        TaskTarListActivity targets = openTargets("XJ2024102", "P5", "TP5", "0", "0");
        RecyclerView rows = targets.findViewById(R.id.rv_task_target);
        click(row(rows, 0));
        click(row(rows, 0).findViewById(R.id.tv_normal));
        waitUntil("the photo button", () -> targets.findViewById(R.id.btn_photo).getVisibility() == View.VISIBLE);
        assertEquals(targets.getString(R.string.check_target_btn_photo_video_manage), text(targets, R.id.btn_photo));
        click(targets, R.id.btn_photo);

        CheckTargetPhotoVideoUploadActivity evidence = next(CheckTargetPhotoVideoUploadActivity.class);
        RecyclerView photos = evidence.findViewById(R.id.checkTargetPV_gridview_photo);
        RecyclerView videos = evidence.findViewById(R.id.checkTargetPV_gridview_video);
        // The photo grid starts at two cells; deleting the stored photo at row 0 and picking a new
        // one through row 0 leaves two again, because one photo leaves and one arrives.
        assertEquals(2, photos.getAdapter().getItemCount());
        click(row(photos, 0).findViewById(R.id.item_checkTarget_photoUpload_iv_delete));
        click(row(photos, 0));
        pick(evidence, "image/jpeg", "pump.jpg", sample("oil_gauge.png"));
        assertEquals(2, photos.getAdapter().getItemCount());
        // The picker takes a second opening within 0.8 s for a double tap and drops it.
        Thread.sleep(800);
        // Row 1 of the video grid opens the picker for a clip.
        click(row(videos, 1));
        // The server refuses a 15-second clip after the photo went up: the page stays for a retry.
        pick(evidence, "video/mp4", "walk.mp4", sample("long_walk.mp4"));
        // On confirm the photo goes up first and the long clip is refused, so the screen stays
        // open with the failure toast, ready for another try.
        click(evidence, R.id.checkTargetPV_tv_confirm);
        waitUntil("the refusal", () -> evidence.getString(R.string.check_target_video_upload_failed).equals(lastToast()));
        assertFalse(evidence.isFinishing());
        // The refused clip is deleted and another is picked after the same 0.8 s pause; the video
        // grid then holds three cells.
        click(row(videos, 1).findViewById(R.id.item_checkTarget_videoUpload_iv_delete));
        Thread.sleep(800);
        click(row(videos, 1));
        pick(evidence, "video/mp4", "pump.mp4", sample("yard_walk.mp4"));
        assertEquals(3, videos.getAdapter().getItemCount());
        click(evidence, R.id.checkTargetPV_tv_confirm);
        waitUntil("the uploads", evidence::isFinishing);
        assertEquals(evidence.getString(R.string.check_target_upload_success), lastToast());
        // After the second confirm the item holds one photo, which is not the deleted F1 and whose
        // file the server received, and two clips, of which the second has the picked bytes; the
        // item moves to status 1.
        JsonArray stored = item("TP5").getAsJsonArray("photos");
        assertEquals(1, stored.size());
        assertFalse("F1".equals(stored.get(0).getAsJsonObject().get("fileNo").getAsString()));
        assertTrue(server.uploads.containsKey(stored.get(0).getAsJsonObject().get("fileUrl").getAsString()));
        JsonArray clips = item("TP5").getAsJsonArray("videos");
        assertEquals(2, clips.size());
        assertArrayEquals(sample("yard_walk.mp4"), server.uploads.get(clips.get(1).getAsJsonObject().get("fileUrl").getAsString()));
        assertEquals(1, item("TP5").get("status").getAsInt());
    }

    @Test
    public void safetyItemsTakeNewPhotosUntilTheyHoldFive() throws Exception {
        CheckListActivity items = openItems("XJ2024101");
        RecyclerView list = items.findViewById(R.id.rl_inspect_project_list);
        // The task's second safety item: its photo, checked again after a retake, is its own.
        backCamera();
        // Row 3 is the task's second safety item, TP6, and its camera screen is opened with that
        // item's id.
        click(row(list, 3));
        CheckSafeTakePhotoActivity camera = awaitNext(CheckSafeTakePhotoActivity.class);
        assertEquals("TP6", camera.getIntent().getStringExtra("task_pro_id"));
        // The first shot is judged failing and shows the server's result text; a retake that
        // passes can then be uploaded.
        capture(camera, false);
        CheckSafeResultActivity result = awaitNext(CheckSafeResultActivity.class);
        assertEquals("No hard hat found in the photo", text(result, R.id.checkSafeResult_tv_result));
        click(result, R.id.checkSafeResult_tv_retake);
        capture(next(CheckSafeTakePhotoActivity.class), true);
        CheckSafeResultActivity passed = awaitNext(CheckSafeResultActivity.class);
        click(passed, R.id.checkSafeResult_tv_upload);
        waitUntil("the safety photo", passed::isFinishing);
        // Only TP6 gains the photo and status 1, while the first safety item, TP3, still holds
        // none.
        assertEquals(1, item("TP6").getAsJsonArray("safetyPhotos").size());
        assertEquals(1, item("TP6").get("status").getAsInt());
        assertEquals(0, item("TP3").getAsJsonArray("safetyPhotos").size());

        // An item holding its five photos opens them for a re-upload instead.
        CheckListActivity pump = launch(CheckListActivity.class, new Intent(app, CheckListActivity.class).putExtra("task_num", "XJ2024102"));
        RecyclerView pumpItems = pump.findViewById(R.id.rl_inspect_project_list);
        waitUntil("the pump items", () -> pumpItems.getAdapter().getItemCount() == 2);
        click(row(pumpItems, 0));
        CheckSafePhotoUploadActivity upload = awaitNext(CheckSafePhotoUploadActivity.class);
        RecyclerView grid = upload.findViewById(R.id.checkSafeUpload_rv_photo);
        assertEquals(5, grid.getAdapter().getItemCount());
        click(row(grid, 0).findViewById(R.id.item_checkTarget_photoUpload_iv_delete));
        // Deleting one photo leaves four on the server, yet the grid still shows five cells.
        waitUntil("the deletion", () -> item("TP4").getAsJsonArray("safetyPhotos").size() == 4);
        assertEquals(5, grid.getAdapter().getItemCount());
    }

    @Test
    public void buildingItemSignsInByItsCodeOnly() throws Exception {
        CheckListActivity items = openItems("XJ2024101");
        RecyclerView list = items.findViewById(R.id.rl_inspect_project_list);
        // The scanner beeps at a code.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        click(row(list, 1));
        CheckBuildingScanActivity scan = next(CheckBuildingScanActivity.class);
        assertEquals("Building 7", text(scan, R.id.scan_check_tv_address));
        // A code that does not match the building still opens the targets, marked as coming from
        // the building scan, with the failure hint and no clock record stored.
        scanned(scan, "B9");
        TaskTarListActivity targets = awaitNext(TaskTarListActivity.class);
        assertEquals(scan.getString(R.string.building_sign_failed_hint), lastToast());
        assertTrue(targets.getIntent().getBooleanExtra("from_build", false));
        assertEquals(0, server.list("ckClockRecords").size());

        // The item list from the first pass is still there, so its row can be tapped again; this
        // time the matching code B7 stores one clock record that carries the building.
        click(row(list, 1));
        CheckBuildingScanActivity again = next(CheckBuildingScanActivity.class);
        scanned(again, "B7");
        awaitNext(TaskTarListActivity.class);
        assertEquals(scan.getString(R.string.building_sign_success_hint), lastToast());
        assertEquals("B7", server.list("ckClockRecords").get(0).getAsJsonObject().get("building").getAsString());
    }

    /** A signed-in user on a task's check items, as the plan opens them. */
    private CheckListActivity openItems(String taskNum) {
        loginToHome("engineer1", "pass1234");
        CheckListActivity items = launch(CheckListActivity.class,
                new Intent(app, CheckListActivity.class).putExtra("task_num", taskNum));
        // Waits for at least one row, so callers can tap rows at once.
        waitUntil("the check items", () -> ((RecyclerView) items.findViewById(R.id.rl_inspect_project_list)).getAdapter().getItemCount() > 0);
        return items;
    }

    /** A signed-in user on an item's targets, with the extras the check items hand on. */
    private TaskTarListActivity openTargets(String proId, String taskProId, String photoFlag, String videoFlag) {
        // Uses task XJ2024101, the task that most of these tests run on.
        return openTargets("XJ2024101", proId, taskProId, photoFlag, videoFlag);
    }

    /**
     * The extras match those the check items pass on, so the target list loads as if it had been
     * opened from an item; the call returns once at least one target row is shown.
     */
    private TaskTarListActivity openTargets(String taskNum, String proId, String taskProId, String photoFlag, String videoFlag) {
        loginToHome("engineer1", "pass1234");
        TaskTarListActivity targets = launch(TaskTarListActivity.class, new Intent(app, TaskTarListActivity.class)
                .putExtra("task_num", taskNum).putExtra("pro_id", proId).putExtra("task_pro_id", taskProId)
                .putExtra("photo_flag", photoFlag).putExtra("video_flag", videoFlag));
        waitUntil("the targets", () -> ((RecyclerView) targets.findViewById(R.id.rv_task_target)).getAdapter().getItemCount() > 0);
        return targets;
    }

    private JsonObject task(String taskNum) {
        // Looks the task up in the server's `ckTasks` list by its `taskNum`.
        return server.find("ckTasks", "taskNum", taskNum);
    }

    /**
     * Walks every task's items on the server and returns the first item with a matching
     * `taskProId`; a missing id fails the test with an AssertionError that names it.
     */
    private JsonObject item(String taskProId) {
        for (com.google.gson.JsonElement t : server.list("ckTasks")) {
            for (com.google.gson.JsonElement i : t.getAsJsonObject().getAsJsonArray("items")) {
                if (i.getAsJsonObject().get("taskProId").getAsString().equals(taskProId)) return i.getAsJsonObject();
            }
        }
        throw new AssertionError("no item " + taskProId);
    }

    /**
     * Returns the stored status of the named target within the item; if the target is absent, the
     * test fails with an AssertionError.
     */
    private int target(String taskProId, String targetId) {
        for (com.google.gson.JsonElement t : item(taskProId).getAsJsonArray("targets")) {
            if (t.getAsJsonObject().get("targetId").getAsString().equals(targetId)) return t.getAsJsonObject().get("status").getAsInt();
        }
        throw new AssertionError("no target " + targetId);
    }

    /**
     * The path is relative, so the tests must run from the project root, where the checklist data
     * folder sits.
     */
    static byte[] sample(String name) throws Exception {
        return Files.readAllBytes(Paths.get("stubs/server/data/files/checklist", name));
    }
}
