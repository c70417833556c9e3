package com.mitaren.armeeting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mitaren.armeeting.bean.ContactsBean;
import com.mitaren.armeeting.activity.CallActivity;
import com.mitaren.armeeting.activity.Main2Activity;
import com.mitaren.armeeting.activity.check.CheckListActivity;
import com.mitaren.armeeting.activity.check.CheckTaskPhotoActivity;
import com.mitaren.armeeting.activity.check.ExpertListActivity;
import com.mitaren.armeeting.activity.check.PlanActivity;
import com.mitaren.armeeting.activity.check.TaskTarListActivity;
import com.mitaren.armeeting.activity.check.WatchTaskVideoActivity;
import com.qualerex.cloudroomvideosdk.QualerexVideoMgr;
import com.qualerex.cloudroomvideosdk.model.LoginDat;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;

/** Job 28: a task's plan, its check items, their targets and the evidence taken for them. */
public class ChecklistTest extends AppTest {

    @Test
    public void planItemsTwoTargetsMarkedAndAPhotoTaken() throws Exception {
        loginToHome("engineer1", "pass1234");
        // Nothing opens the plan: it is started with the task number and the task's status.
        PlanActivity plan = launch(PlanActivity.class, new Intent(app, PlanActivity.class)
                .putExtra("task_num", "XJ2024101").putExtra("task_status", 1));
        waitUntil("the plan", () -> "Substation B weekly patrol".equals(text(plan, R.id.tv_plan_name)));
        assertEquals("Transformer T2", text(plan, R.id.tv_check_device));
        assertEquals(plan.getString(R.string.week), text(plan, R.id.tv_check_period));
        assertEquals("engineer1,inspector3", text(plan, R.id.tv_check_applier));
        assertEquals(View.GONE, plan.findViewById(R.id.btn_continue).getVisibility());
        click(plan, R.id.btn_begin);

        CheckListActivity items = next(CheckListActivity.class);
        RecyclerView list = items.findViewById(R.id.rl_inspect_project_list);
        waitUntil("the check items", () -> list.getAdapter().getItemCount() == 3);
        assertEquals("Transformer yard", text(row(list, 0), R.id.tv_check_item));
        assertEquals("未完成", text(row(list, 0), R.id.ctv_status));
        // The user stands in the transformer yard, a few metres from its sign point.
        fix(31.23043, 121.47374);
        click(row(list, 0));
        TaskTarListActivity targets = awaitNext(TaskTarListActivity.class);
        JsonObject sign = server.list("ckClockRecords").get(0).getAsJsonObject();
        assertEquals("TP1", sign.get("taskProId").getAsString());
        assertEquals("engineer1", sign.get("accountId").getAsString());

        RecyclerView rows = targets.findViewById(R.id.rv_task_target);
        waitUntil("the targets", () -> rows.getAdapter().getItemCount() == 3);
        click(targets, R.id.tv_cancel);
        // The first target is marked normal on its row, the second faulty in the select mode.
        click(row(rows, 0));
        click(row(rows, 0).findViewById(R.id.tv_normal));
        waitUntil("the first mark", () -> target("TP1", "T11") == 2);
        click(targets, R.id.tv_select_all);
        RecyclerView select = targets.findViewById(R.id.rv_tasks_select);
        click(row(select, 1));
        assertEquals(targets.getString(R.string.check_target_select_count, 1), text(targets, R.id.checkTarget_tv_select_count));
        click(targets.findViewById(R.id.cl_select).findViewById(R.id.tv_error));
        waitUntil("the second mark", () -> target("TP1", "T12") == 3);
        assertEquals(1, target("TP1", "T13"));
        assertEquals("故障", text(row(rows, 1), R.id.tv_status));

        // A photo: the camera hands back its file, the preview confirms it, the item gets it.
        click(targets, R.id.tv_pic);
        pick(targets, "image/png", "yard.png", sample("oil_gauge.png"));
        CheckTaskPhotoActivity confirm = next(CheckTaskPhotoActivity.class);
        shadowOf(confirm).setCallingActivity(targets.getComponentName());
        click(confirm, R.id.tv_upload);
        shadowOf(targets).receiveResult(confirm.getIntent(), shadowOf(confirm).getResultCode(), null);
        waitUntil("the photo's upload", () -> "照片上传成功".equals(lastToast()));
        JsonArray photos = item("TP1").getAsJsonArray("photos");
        assertEquals(1, photos.size());
        assertArrayEquals(sample("oil_gauge.png"), server.uploads.get(photos.get(0).getAsJsonObject().get("fileUrl").getAsString()));
        assertEquals(0, item("TP1").get("status").getAsInt());
        assertEquals(2, task("XJ2024101").get("status").getAsInt());
    }

    @Test
    public void finishingWithoutTheRequiredPhotoIsRefused() {
        TaskTarListActivity targets = openTargets("P1", "TP1", "1", "0");
        RecyclerView select = targets.findViewById(R.id.rv_tasks_select);
        click(targets, R.id.tv_select_all);
        click(targets, R.id.ctv_select_all);
        assertEquals(3, select.getAdapter().getItemCount());
        click(targets.findViewById(R.id.cl_select).findViewById(R.id.tv_normal));
        waitUntil("the marks", () -> target("TP1", "T13") == 2);
        waitUntil("the finish button", () -> targets.findViewById(R.id.btn_finish).getVisibility() == View.VISIBLE);
        click(targets, R.id.btn_finish);
        assertEquals(targets.getString(R.string.check_target_force_photo), lastToast());
        assertFalse(targets.isFinishing());
        assertEquals(0, item("TP1").get("status").getAsInt());
    }

    @Test
    public void signInOutsideTheRangeStillOpensTheTargets() {
        CheckListActivity items = openItems("XJ2024101");
        RecyclerView list = items.findViewById(R.id.rl_inspect_project_list);
        // Two kilometres from the transformer yard.
        fix(31.2484, 121.4737);
        click(row(list, 0));
        awaitNext(TaskTarListActivity.class);
        assertEquals("未进入巡检点范围，需拍照上传完成巡检", lastToast());
        assertEquals(1, server.received("meetingClient/api/saveAddrClockRecord").size());
        assertEquals(0, server.list("ckClockRecords").size());
        assertTrue(CheckListActivity.gpsSignFail);
    }

    @Test
    public void videoLongerThanTenSecondsIsRefused() throws Exception {
        TaskTarListActivity targets = openTargets("P2", "TP2", "0", "1");
        click(targets, R.id.tv_video);
        // A 15-second clip; the host's decoder reports its frame size but decodes no frame.
        String clip = pick(targets, "video/mp4", "walk.mp4", sample("long_walk.mp4"));
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT, "0");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        WatchTaskVideoActivity watch = next(WatchTaskVideoActivity.class);
        assertEquals(View.VISIBLE, watch.findViewById(R.id.cl_video_lan).getVisibility());
        click(watch, R.id.tv_upload);
        assertTrue(watch.isFinishing());
        waitUntil("the refusal", () -> "视频上传失败,时长超过了10秒".equals(lastToast()));
        assertEquals(0, item("TP2").getAsJsonArray("videos").size());
    }

    @Test
    public void anOnlineExpertIsCalledFromTheCheckItems() {
        // Wang Fang used the video cloud before and signed out; the expert is signed in elsewhere.
        cloudLogin("inspector3");
        QualerexVideoMgr.getInstance().logout();
        cloudLogin("expert2");
        CheckListActivity items = openItems("XJ2024101");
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
        View offline = row(list, text(row(list, 0), R.id.tv_username).equals("Wang Fang") ? 0 : 1);
        View online = row(list, text(row(list, 0), R.id.tv_username).equals("Wang Fang") ? 1 : 0);
        assertFalse(((CheckedTextView) offline.findViewById(R.id.ctv_head)).isChecked());
        click(offline.findViewById(R.id.iv_call));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("Zhang Min", text(online, R.id.tv_username));
        click(online.findViewById(R.id.iv_call));
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("expert2", call.getStringExtra("bundle_invite_user_id"));
        assertEquals("engineer1", call.getStringExtra("inviterUsrID"));
        assertEquals("type_call", call.getStringExtra("key_message_type"));
    }

    private static void cloudLogin(String accountId) {
        LoginDat dat = new LoginDat();
        dat.privAcnt = accountId;
        dat.authAcnt = "app-" + accountId;
        dat.authPswd = "secret-" + accountId;
        QualerexVideoMgr.getInstance().login(dat);
    }

    /** A signed-in user on a task's check items, as the plan opens them. */
    private CheckListActivity openItems(String taskNum) {
        loginToHome("engineer1", "pass1234");
        CheckListActivity items = launch(CheckListActivity.class,
                new Intent(app, CheckListActivity.class).putExtra("task_num", taskNum));
        waitUntil("the check items", () -> ((RecyclerView) items.findViewById(R.id.rl_inspect_project_list)).getAdapter().getItemCount() > 0);
        return items;
    }

    /** A signed-in user on an item's targets, with the extras the check items hand on. */
    private TaskTarListActivity openTargets(String proId, String taskProId, String photoFlag, String videoFlag) {
        loginToHome("engineer1", "pass1234");
        TaskTarListActivity targets = launch(TaskTarListActivity.class, new Intent(app, TaskTarListActivity.class)
                .putExtra("task_num", "XJ2024101").putExtra("pro_id", proId).putExtra("task_pro_id", taskProId)
                .putExtra("photo_flag", photoFlag).putExtra("video_flag", videoFlag));
        waitUntil("the targets", () -> ((RecyclerView) targets.findViewById(R.id.rv_task_target)).getAdapter().getItemCount() > 0);
        return targets;
    }

    /** The location provider reports a fix at the place, as a phone's GPS does. */
    private void fix(double latitude, double longitude) {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(8);
        location.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(location);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    private JsonObject task(String taskNum) {
        return server.find("ckTasks", "taskNum", taskNum);
    }

    private JsonObject item(String taskProId) {
        for (com.google.gson.JsonElement t : server.list("ckTasks")) {
            for (com.google.gson.JsonElement i : t.getAsJsonObject().getAsJsonArray("items")) {
                if (i.getAsJsonObject().get("taskProId").getAsString().equals(taskProId)) return i.getAsJsonObject();
            }
        }
        throw new AssertionError("no item " + taskProId);
    }

    private int target(String taskProId, String targetId) {
        for (com.google.gson.JsonElement t : item(taskProId).getAsJsonArray("targets")) {
            if (t.getAsJsonObject().get("targetId").getAsString().equals(targetId)) return t.getAsJsonObject().get("status").getAsInt();
        }
        throw new AssertionError("no target " + targetId);
    }

    static byte[] sample(String name) throws Exception {
        return Files.readAllBytes(Paths.get("stubs/server/data/files/checklist", name));
    }

    /** Answers the camera or picker the screen opened with a file of the given bytes. */
    String pick(Activity screen, String mimeType, String name, byte[] bytes) throws Exception {
        Intent picker = shadowOf(app).getNextStartedActivity();
        File file = new File(app.getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        LocalMedia media = new LocalMedia();
        media.setRealPath(file.getPath());
        media.setMimeType(mimeType);
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        return file.getPath();
    }

    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
