/*
 * Walks inspection workflows end to end. It covers the task list opened from home, a task's form
 * nodes in the order the server's workflow defines, the finish screen, and SOPs reached from a
 * task or by scanning a QR code. Tests that vary a node first edit the form JSON the server holds,
 * before the task is opened. After each walk, nodeResult and the server's collections show what
 * the app submitted: values, statuses, rollback marks and the task's final state. The last test
 * runs a websocket gateway on the server's port to receive the location fixes pushed while a task
 * runs.
 */
package com.mitaren.armeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mitaren.armeeting.activity.Main2Activity;
import com.mitaren.armeeting.activity.PhotoPotraitActivity;
import com.mitaren.armeeting.activity.check.InspectSopListActivity;
import com.mitaren.armeeting.activity.sop.SopBriefInfoActivity;
import com.mitaren.armeeting.activity.sop.SopScanActivity;
import com.mitaren.armeeting.flow.activity.FlowQuitActivity;
import com.mitaren.armeeting.flow.activity.TaskListActivity;
import com.mitaren.armeeting.flow.activity.node.CustomOperationActivity;
import com.mitaren.armeeting.flow.activity.node.FlowFinishActivity;
import com.mitaren.armeeting.flow.activity.node.InputActivity;
import com.mitaren.armeeting.flow.activity.node.MultiOperationActivity;
import com.mitaren.armeeting.flow.activity.node.SingleOperationActivity;
import com.mitaren.armeeting.flow.activity.node.SopGuideActivity;
import com.mitaren.armeeting.flow.view.FlowStatusButton;
import com.qualerex.SharedPreferencesUtils;

import org.junit.Test;

import java.net.URI;

import stubserver.Gateway;

/** The task list, the form nodes of a workflow, the SOP QR code. */
public class WorkflowTest extends WorkflowTestBase {

    @Test
    public void taskWalksInputAndSingleNodesToFinishAndBack() {
        TaskListActivity list = openTaskList();
        // Task RW2024001 runs an input node, then a single-operation node. Each next finishes the
        // current node screen, and awaitNext waits for the following screen, which opens after the
        // server answers.
        tapTask(list, "RW2024001");
        InputActivity input = awaitNext(InputActivity.class);
        assertEquals("Oil level reading", text(input, R.id.number_tv_title));
        // The SOP button appears only after its lookup returns, so it is polled before anything is
        // typed.
        waitUntil("the SOP button", () -> input.findViewById(R.id.number_tv_sop).getVisibility() == View.VISIBLE);
        ((EditText) input.findViewById(R.id.input_et_input)).setText("55");
        // The value 55 is stored with the normal status, as the checks at the end show.
        click(input, R.id.number_tv_next);

        SingleOperationActivity single = awaitNext(SingleOperationActivity.class);
        assertTrue(input.isFinishing());
        assertEquals("Breaker panel", text(single, R.id.singleOpt_tv_title));
        // The normal button's title comes from the node's form data, not from resources.
        assertEquals("Closed", ((FlowStatusButton) single.findViewById(R.id.singleOpt_btn_normal)).getTitle());
        click(single, R.id.singleOpt_btn_normal);
        click(single, R.id.singleOpt_tv_next);

        FlowFinishActivity finish = awaitNext(FlowFinishActivity.class);
        assertEquals("Substation daily round 已完成", text(finish, R.id.flow_finish_tv_name));
        // Back one node: the single-operation node shows again with the choice made before.
        click(finish, R.id.flow_finish_iv_back);
        SingleOperationActivity again = awaitNext(SingleOperationActivity.class);
        assertEquals("Breaker panel", text(again, R.id.singleOpt_tv_title));
        // Going on again without changing the choice resubmits the node, and the server stores it
        // as a rollback.
        click(again, R.id.singleOpt_tv_next);
        finish = awaitNext(FlowFinishActivity.class);
        // Only the OK button ends the workflow. The screen finishes after the server accepts it,
        // which polling isFinishing waits for.
        click(finish, R.id.flow_finish_tv_ok);
        // finish was reassigned, so it is not effectively final; this copy lets the lambda use it.
        FlowFinishActivity done = finish;
        waitUntil("the end of the workflow", done::isFinishing);

        JsonObject oil = nodeResult("RW2024001", 0);
        assertEquals("55", oil.getAsJsonObject("result").get("input").getAsString());
        assertEquals("正常", oil.get("status").getAsString());
        JsonObject breaker = nodeResult("RW2024001", 1);
        assertEquals("正常", breaker.get("status").getAsString());
        assertEquals("1", breaker.get("isRollback").getAsString());
        // The task ends at status 3 on the server, while the quit test leaves it at status 2.
        assertEquals(3, server.find("wfTasks", "taskNum", "RW2024001").get("status").getAsInt());
    }

    @Test
    public void inputWithoutARangeShowsItsPictureAndTakesAWholeNumber() {
        // The server's form is edited before the task opens. Without numberRange any whole number
        // is accepted, and node 1's file gives node 0 a reference picture.
        JsonObject form = formData("wf-gauge", 0);
        form.remove("numberRange");
        form.add("file", formData("wf-gauge", 1).get("file"));
        TaskListActivity list = openTaskList();
        tapTask(list, "RW2024001");
        InputActivity input = awaitNext(InputActivity.class);
        click(input, R.id.number_iv_picture);
        ImageView shown = next(PhotoPotraitActivity.class).findViewById(R.id.iv_pic);
        // The viewer loads its image asynchronously, so its drawable is polled.
        waitUntil("the picture shown", () -> shown.getDrawable() != null);

        ((EditText) input.findViewById(R.id.input_et_input)).setText("120");
        // The value 120 is taken with no range to check it against, and the node is stored as
        // normal.
        click(input, R.id.number_tv_next);
        awaitNext(SingleOperationActivity.class);
        assertEquals("正常", nodeResult("RW2024001", 0).get("status").getAsString());
    }

    @Test
    public void cabinetsCheckedTogetherThenStateAndGuide() {
        // The state node shows the breaker node's reference picture too.
        formData("wf-cabinets", 1).add("file", formData("wf-gauge", 1).get("file"));
        TaskListActivity list = openTaskList();
        tapTask(list, "RW2024003");
        MultiOperationActivity multi = awaitNext(MultiOperationActivity.class);
        // Multi mode with select-all marks both cabinets normal at once. The title therefore
        // counts 2 of 2, and the result holds one entry per cabinet.
        click(multi, R.id.multiOpt_tv_multi);
        click(multi, R.id.multiOpt_ctv_select_all);
        click(multi, R.id.multiOpt_tv_normal);
        assertEquals("Cabinets（2/2）", text(multi, R.id.multiOpt_tv_title));
        click(multi, R.id.multiOpt_tv_next);

        CustomOperationActivity custom = awaitNext(CustomOperationActivity.class);
        click(custom, R.id.customOpt_iv_picture);
        // The viewer started by the picture tap is consumed here, so that later lookups do not
        // mistake it for the next node.
        next(PhotoPotraitActivity.class);
        ViewGroup states = custom.findViewById(R.id.customOpt_layout_status);
        assertEquals(2, states.getChildCount());
        // Of the two state rows, the second is chosen. The server then stores its id, an abnormal
        // status and the result's input text.
        click(states.getChildAt(1));
        click(custom, R.id.customOpt_tv_next);

        SopGuideActivity guide = awaitNext(SopGuideActivity.class);
        assertEquals("Lock the room", text(guide, R.id.sopGuide_tv_title));
        // The guide node takes no input, yet going on still stores a result for it.
        click(guide, R.id.sopGuide_tv_next);
        awaitNext(FlowFinishActivity.class);

        JsonObject cabinets = nodeResult("RW2024003", 0);
        assertEquals(2, cabinets.getAsJsonObject("result").getAsJsonArray("batchNodeInfoList").size());
        JsonObject room = nodeResult("RW2024003", 1);
        assertEquals("s2", room.get("selectId").getAsString());
        assertEquals("异常", room.get("status").getAsString());
        assertEquals("Water on the floor", room.getAsJsonObject("result").get("input").getAsString());
        assertTrue(nodeResult("RW2024003", 2).has("result"));
    }

    @Test
    public void emptyInputIsRefusedThenTheFlowIsQuit() {
        TaskListActivity list = openTaskList();
        tapTask(list, "RW2024001");
        InputActivity input = awaitNext(InputActivity.class);
        // Tapping next on an empty field shows the check hint and sends nothing to the number
        // endpoint.
        click(input, R.id.number_tv_next);
        assertEquals(input.getString(R.string.node_number_input_check_hint), lastToast());
        assertTrue(server.received("inspection/workflow/numWorkFlow").isEmpty());

        click(input, R.id.number_iv_quit);
        // The quit screen is started for a result, so it is taken from the next started-for-result
        // intent and built by hand. Its OK button finishes it, and its result is then passed back
        // to the node screen.
        android.content.Intent quitIntent = shadowOf(input).getNextStartedActivityForResult().intent;
        FlowQuitActivity quit = org.robolectric.Robolectric.buildActivity(FlowQuitActivity.class, quitIntent).setup().get();
        click(quit, R.id.flow_quit_tv_ok);
        assertTrue(quit.isFinishing());
        // RESULT_OK with no data is enough for the node screen to finish.
        shadowOf(input).receiveResult(quitIntent, Activity.RESULT_OK, null);
        assertTrue(input.isFinishing());
        // The task stays started and resumes at the same node.
        assertEquals(2, server.find("wfTasks", "taskNum", "RW2024001").get("status").getAsInt());
    }

    @Test
    public void taskSopListOpensTheSopBrief() {
        TaskListActivity list = openTaskList();
        tapTask(list, "RW2024001");
        InputActivity input = awaitNext(InputActivity.class);
        waitUntil("the SOP button", () -> input.findViewById(R.id.number_tv_sop).getVisibility() == View.VISIBLE);
        click(input, R.id.number_tv_sop);
        InspectSopListActivity sops = next(InspectSopListActivity.class);
        // The title counts the SOPs once they load, so waiting for the one-entry title waits for
        // the list.
        waitUntil("the SOP list", () -> text(sops, R.id.tv_title).equals("SOP列表（1）"));
        RecyclerView rv = sops.findViewById(R.id.rv_produre);
        // Rows exist only after layout, so the list is given a screen size and laid out before its
        // first row is tapped.
        layOut(rv);
        click(rv.getChildAt(0));
        SopBriefInfoActivity brief = next(SopBriefInfoActivity.class);
        waitUntil("the SOP brief", () -> text(brief, R.id.tv_sopNumber).equals("SOP-VR-01"));
    }

    @Test
    public void scannedSopStartsItsWorkflow() throws Exception {
        Main2Activity home = loginToHome("engineer1", "pass1234");
        click(home, R.id.main_ar_layout_menu_sop);
        SopScanActivity scanner = next(SopScanActivity.class);
        // The scanned text is JSON carrying the SOP id. The scanner finishes once it has handed
        // the id on to the brief screen.
        scan(scanner, "{\"id\":\"sop-1\"}");
        assertTrue(scanner.isFinishing());
        SopBriefInfoActivity brief = next(SopBriefInfoActivity.class);
        waitUntil("the SOP brief", () -> text(brief, R.id.tv_title).equals("Valve replacement"));
        assertEquals("Zhang Min", text(brief, R.id.tv_editor));
        // tv_check starts the SOP's workflow: its guide node comes next, then the finish screen.
        click(brief, R.id.tv_check);

        SopGuideActivity guide = awaitNext(SopGuideActivity.class);
        assertEquals("Isolate the valve", text(guide, R.id.sopGuide_tv_title));
        click(guide, R.id.sopGuide_tv_next);
        FlowFinishActivity finish = awaitNext(FlowFinishActivity.class);
        assertEquals("Valve replacement", text(finish, R.id.flow_finish_tv_name));
        click(finish, R.id.flow_finish_tv_ok);
        waitUntil("the end of the SOP", finish::isFinishing);
        // Once OK is pressed, the server marks the instance for sop-1 as finished.
        JsonObject inst = server.find("wfInstances", "sopId", "sop-1");
        assertTrue(inst.get("finished").getAsBoolean());
    }

    @Test
    public void expiredSopClosesWithTheServersMessage() throws Exception {
        Main2Activity home = loginToHome("engineer1", "pass1234");
        click(home, R.id.main_ar_layout_menu_sop);
        SopScanActivity scanner = next(SopScanActivity.class);
        scan(scanner, "{\"id\":\"sop-2\"}");
        SopBriefInfoActivity brief = next(SopBriefInfoActivity.class);
        // For sop-2 the server's reply closes the brief screen and shows its message as a toast,
        // and the workflow start request is never sent.
        waitUntil("the SOP reply", brief::isFinishing);
        assertEquals("This SOP expired on 2020-12-31", lastToast());
        assertTrue(server.received("inspection/sopClient/startWorkflow/wf-sop-valve/sop-2").isEmpty());
    }

    @Test
    public void locatedTaskPushesItsFixesOverTheWebsocket() throws Exception {
        // The gateway listens on the server's own port, so the web server address is pointed at
        // localhost on that port. stop runs in finally, so the gateway is stopped even when a
        // check fails.
        int port = URI.create(server.url()).getPort();
        Gateway gateway = new Gateway(port);
        gateway.start();
        try {
            SharedPreferencesUtils.setParam(app, "web_server_url", "http://localhost:" + port + "/");
            LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
            // Enabling the GPS provider on the shadow location manager lets the running task
            // locate itself.
            shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            TaskListActivity list = openTaskList();
            tapTask(list, "RW2024002");
            awaitNext(InputActivity.class);
            // The socket opens while the task runs, and its path carries the signed-in account's
            // id.
            waitUntil("the socket", () -> Gateway.openFrom(list));
            assertEquals("/websocketAi/AiWebSocketHandler?aiUserId=engineer1", gateway.opened.get(0));

            // A position is fed to the location manager as latitude, longitude and accuracy. The
            // test ends once awaitPushedFix returns for this task.
            fix(31.2304, 121.4737, 5f);
            awaitPushedFix(gateway, "RW2024002");
        } finally {
            gateway.stop(1000);
        }
    }

    /** What the server holds as the form of the workflow's node at the index. */
    private JsonObject formData(String workflowId, int index) {
        // Tests edit the returned form before opening a task, so that the node the app reaches
        // differs from the server's stored data.
        return server.find("wfWorkflows", "id", workflowId).getAsJsonArray("nodes")
                .get(index).getAsJsonObject().getAsJsonObject("formData");
    }
}
