package com.mitaren.armeeting;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.mitaren.armeeting.activity.Main2Activity;
import com.mitaren.armeeting.flow.activity.TaskListActivity;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

/** For the workflow and node tests: the task list, its rows, the nodes' results, the scanners. */
public abstract class WorkflowTestBase extends AppTest {

    /** Home → task list, showing the user's tasks. */
    protected TaskListActivity openTaskList() {
        Main2Activity home = loginToHome("engineer1", "pass1234");
        click(home, R.id.main_ar_layout_menu_manual);
        TaskListActivity list = next(TaskListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rl_inspect_list);
        // One task list for both: the workflow tasks, then the checklist's.
        int mine = server.findAll("wfTasks", "accountId", "engineer1").size()
                + server.findAll("ckTasks", "accountId", "engineer1").size();
        waitUntil("the task list", () -> rv.getAdapter().getItemCount() == mine);
        return list;
    }

    /** Taps the task row showing the task number. */
    protected void tapTask(TaskListActivity list, String taskNum) {
        RecyclerView rv = list.findViewById(R.id.rl_inspect_list);
        layOut(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (taskNum.equals(((TextView) row.findViewById(R.id.tv_taskId)).getText().toString())) {
                click(row);
                return;
            }
        }
        throw new AssertionError("no row for " + taskNum);
    }

    /** Lays the list out as the screen would, so that its rows exist. */
    protected static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** What the server holds for the node at the index of the task's workflow. */
    protected JsonObject nodeResult(String taskNum, int index) {
        JsonObject inst = server.find("wfInstances", "taskNum", taskNum);
        for (com.google.gson.JsonElement n : inst.getAsJsonArray("nodes")) {
            if (n.getAsJsonObject().get("index").getAsInt() == index) return n.getAsJsonObject();
        }
        return null;
    }

    /** The camera's hand-over: the scanner's callback gets the decoded text. */
    protected static void scan(Activity scanner, String text) throws Exception {
        // The scanner beeps: any sound plays for 200 ms on this host.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        Field f = scanner.getClass().getDeclaredField("callback");
        f.setAccessible(true);
        ((BarcodeCallback) f.get(scanner)).barcodeResult(
                new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
    }
}
