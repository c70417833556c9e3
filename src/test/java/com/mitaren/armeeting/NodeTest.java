/*
 * Runs workflow nodes from the task list, tapping a task number to step through each node's
 * screens. At the end, each test checks the node result stored on the test server, the uploaded
 * files and the photo lists kept in SharedPreferences under the node instance id. nextController
 * keeps an ActivityController, so a test can change the stored list and then pause and resume a
 * node, making it show that list. pick feeds a chosen JPEG into the photo manager by answering the
 * picker library's request with a result intent. Audio, location and scans are driven in through
 * Robolectric shadows and base-class helpers.
 */
package com.mitaren.armeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mitaren.armeeting.activity.check.CheckSafePhotoUploadActivity;
import com.mitaren.armeeting.activity.check.CheckSafeResultActivity;
import com.mitaren.armeeting.activity.check.CheckSafeTakePhotoActivity;
import com.mitaren.armeeting.activity.check.PhotoEditActivity;
import com.mitaren.armeeting.flow.activity.ARModelDetailActivity;
import com.mitaren.armeeting.flow.activity.BuildingSignScanActivity;
import com.mitaren.armeeting.flow.activity.DigitalInstanceScanActivity;
import com.mitaren.armeeting.flow.activity.PhotoVideoManagerActivity;
import com.mitaren.armeeting.flow.activity.TaskListActivity;
import com.mitaren.armeeting.flow.activity.node.ARModelActivity;
import com.mitaren.armeeting.flow.activity.node.AddressSignActivity;
import com.mitaren.armeeting.flow.activity.node.BuildingSignActivity;
import com.mitaren.armeeting.flow.activity.node.DigitalInstanceActivity;
import com.mitaren.armeeting.flow.activity.node.FlowFinishActivity;
import com.mitaren.armeeting.flow.activity.node.InputActivity;
import com.mitaren.armeeting.flow.activity.node.SafeCheckActivity;
import com.mitaren.armeeting.flow.activity.node.VoiceInputActivity;
import com.mitaren.armeeting.flow.bean.NodeFiles;
import com.qualerex.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;

/** The capture, sign-in, safety, model, voice and twin nodes; evidence. */
public class NodeTest extends WorkflowTestBase {

    /** Brings up the activity the app started last and keeps its controller (for pause/resume). */
    private <T extends Activity> ActivityController<T> nextController(Class<T> type) {
        // The start can come from a callback after the click, so the test waits for it. peek
        // leaves the intent queued and getNext then takes it, so each call consumes exactly one
        // start.
        waitUntil("start of " + type.getSimpleName(), () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Comparing class names makes the test fail here if some other screen was started.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume on a new instance built from the captured intent,
        // and the controller is returned so pause and resume can be driven later.
        return Robolectric.buildActivity(type, intent).setup();
    }

    @Test
    public void safetyPhotoRejectedThenPassedAndSubmitted() throws Exception {
        backCamera();
        TaskListActivity list = openTaskList();
        tapTask(list, "RW2024005");
        ActivityController<SafeCheckActivity> node = nextController(SafeCheckActivity.class);
        click(node.get(), R.id.sopGuide_tv_next);
        // Next with no photo yet is refused with the force-photo toast and does not advance.
        assertEquals(node.get().getString(R.string.check_target_force_photo), lastToast());

        click(node.get(), R.id.sopGuide_iv_photo);
        CheckSafeTakePhotoActivity camera = next(CheckSafeTakePhotoActivity.class);
        // The boolean picks a shot the hard-hat check rejects (false) or passes (true), as the
        // result texts after each capture show.
        capture(camera, false);
        CheckSafeResultActivity result = awaitNext(CheckSafeResultActivity.class);
        assertEquals("No hard hat found in the photo", text(result, R.id.checkSafeResult_tv_result));

        // Retake starts a new camera screen, which next picks up.
        click(result, R.id.checkSafeResult_tv_retake);
        camera = next(CheckSafeTakePhotoActivity.class);
        capture(camera, true);
        CheckSafeResultActivity passed = awaitNext(CheckSafeResultActivity.class);
        assertEquals(passed.getString(R.string.screens_check_safe_pass), text(passed, R.id.checkSafeResult_tv_result));
        // Upload stores the passed photo in the node's preferences entry, which is read back under
        // nodeId below.
        click(passed, R.id.checkSafeResult_tv_upload);
        waitUntil("the stored safety photo", passed::isFinishing);

        // From five photos on, the photo button opens them instead, and this page closes; a photo
        // taken there in place of a deleted one is checked for the hard hat again.
        String nodeId = nodeResult("RW2024005", 0).get("nodeInstanceId").getAsString();
        // Five copies of the first stored entry are built so the list reaches the five-photo
        // point.
        JsonArray five = new JsonArray();
        // The stored string is parsed again on each turn and element 0 is taken, so every copy is
        // the same photo entry.
        for (int i = 0; i < 5; i++) five.add(JsonParser.parseString(SharedPreferencesUtils.getString(app, nodeId)).getAsJsonArray().get(0));
        SharedPreferencesUtils.putString(app, nodeId, five.toString());
        // Pause and resume make the node read the five-photo list, so the photo button now opens
        // the upload grid instead of the camera.
        node.pause().resume();
        click(node.get(), R.id.sopGuide_iv_photo);
        RecyclerView grid = next(CheckSafePhotoUploadActivity.class).findViewById(R.id.checkSafeUpload_rv_photo);
        click(row(grid, 0).findViewById(R.id.item_checkTarget_photoUpload_iv_delete));
        // After one of five is deleted, four photos remain and index 4 is the next cell, which
        // here opens the camera.
        click(row(grid, 4));
        capture(next(CheckSafeTakePhotoActivity.class), false);
        assertEquals("No hard hat found in the photo", text(awaitNext(CheckSafeResultActivity.class), R.id.checkSafeResult_tv_result));

        // The task list is still alive underneath, and tapping the task again starts a new safety
        // node, picked up with a new controller.
        tapTask(list, "RW2024005");
        node = nextController(SafeCheckActivity.class);
        click(node.get(), R.id.sopGuide_tv_next);
        // A passed photo is stored for this node, so next now reaches the finish screen.
        awaitNext(FlowFinishActivity.class);
        JsonObject gear = nodeResult("RW2024005", 0);
        assertEquals("正常", gear.get("status").getAsString());
        JsonObject check = gear.getAsJsonObject("result").getAsJsonArray("checkResults").get(0).getAsJsonObject();
        // The first check result's imagePath must be a key in server.uploads, so the image was
        // uploaded under the path that was recorded.
        assertTrue(server.uploads.containsKey(check.get("imagePath").getAsString()));
    }

    @Test
    public void gateSignedByLocationThenBuildingByCode() throws Exception {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled so the page asks for a fix.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        tapTask(openTaskList(), "RW2024006");
        AddressSignActivity gate = awaitNext(AddressSignActivity.class);
        assertEquals("North gate", text(gate, R.id.addressSign_tv_address));

        // A fix 1 km away is refused; locating again at the gate signs in.
        fix(31.2394, 121.4737, 5f);
        // A refused fix shows the retry button and the failed hint.
        waitUntil("the refused sign-in", () -> gate.findViewById(R.id.addressSign_tv_retry).getVisibility() == View.VISIBLE);
        assertEquals(gate.getString(R.string.address_sign_failed_hint), text(gate, R.id.addressSign_tv_locating));
        click(gate, R.id.addressSign_tv_retry);
        // After retry, a fix close to the gate signs in and the next button appears.
        fix(31.2305, 121.4738, 5f);
        waitUntil("the sign-in", () -> gate.findViewById(R.id.addressSign_tv_next).getVisibility() == View.VISIBLE);
        click(gate, R.id.addressSign_tv_next);

        BuildingSignScanActivity scanner = awaitNext(BuildingSignScanActivity.class);
        // Scanning B-7 leads to the building page with the success hint, and the stored input for
        // that node is Building 7.
        scan(scanner, "B-7");
        BuildingSignActivity building = awaitNext(BuildingSignActivity.class);
        assertEquals(building.getString(R.string.building_sign_success_hint), text(building, R.id.addressSign_tv_locating));
        click(building, R.id.addressSign_tv_next);
        awaitNext(FlowFinishActivity.class);

        // For the gate node, status sits inside result, whereas the safety node above keeps it at
        // the node's top level.
        assertEquals("正常", nodeResult("RW2024006", 0).get("result").getAsJsonObject().get("status").getAsString());
        assertEquals("Building 7", nodeResult("RW2024006", 1).getAsJsonObject("result").get("input").getAsString());
        // One clock record is stored per sign-in, which makes two.
        assertEquals(2, server.list("wfClockRecords").size());
    }

    @Test
    public void modelNodeOpensTheModelAndSubmits() {
        tapTask(openTaskList(), "RW2024007");
        ARModelActivity node = awaitNext(ARModelActivity.class);
        assertEquals("Align the pump with its model", text(node, R.id.arModel_tv_title));
        // The picture opens the model detail screen, which fetches pump.obj from the server.
        click(node, R.id.arModel_iv_picture);
        next(ARModelDetailActivity.class);
        waitUntil("the model download", () -> !server.received("files/flow/pump.obj").isEmpty());
        click(node, R.id.arModel_tv_next);
        awaitNext(FlowFinishActivity.class);
        // Only the presence of a result is checked for the model node.
        assertNotNull(nodeResult("RW2024007", 0).get("result"));
    }

    @Test
    public void spokenReportIsTranscribedAndSubmitted() throws Exception {
        // The host's microphone: a 440 Hz tone at 8 kHz, delivered in real time.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // n counts samples across reads, so the sine carries on from one buffer to the next
            // without a phase jump.
            long n;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    // 16-bit mono at 8000 samples a second is 16 bytes per millisecond, so size /
                    // 16 sleeps for the buffer's real duration; for example, 3200 bytes take 200
                    // ms.
                    Thread.sleep(size / 16);
                } catch (InterruptedException e) {
                    // An interrupted read reports 0 bytes delivered.
                    return 0;
                }
                // The condition stops before a trailing odd byte, so each step writes one whole
                // two-byte sample.
                for (int i = offset; i + 1 < offset + size; i += 2, n++) {
                    // An amplitude of 8000 stays well inside the short range, and n / 8000.0 is
                    // the sample's time in seconds.
                    short v = (short) (8000 * Math.sin(2 * Math.PI * 440 * n / 8000.0));
                    data[i] = (byte) v;
                    // The low byte comes first, so each sample is written little-endian.
                    data[i + 1] = (byte) (v >> 8);
                }
                return size;
            }
        });
        // The transcription URL is set before the node opens, so its request goes to the test
        // server.
        SharedPreferencesUtils.setParam(app, "voice_to_text_url", server.url() + "serviceAgent/rest/iat/api/iatServer");
        tapTask(openTaskList(), "RW2024008");
        VoiceInputActivity node = awaitNext(VoiceInputActivity.class);
        click(node, R.id.sopGuide_tv_next);
        // Next before any recording is refused with a toast.
        assertEquals("请录音", lastToast());

        click(node, R.id.voice_tv_input);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // About 600 ms of tone, roughly 9600 bytes at the rate above, is recorded before stop.
        Thread.sleep(600);
        click(dialog.findViewById(R.id.tv_stopvoice));
        waitUntil("the transcription", () -> text(node, R.id.text_display).startsWith("Recording of"));
        // The transcript names 8000 Hz and not silence, so the tone's samples reached the server.
        assertTrue(text(node, R.id.text_display).contains("8000 Hz"));
        assertFalse(text(node, R.id.text_display).contains("silence"));
        // OK closes the first take's dialog.
        click(dialog.findViewById(R.id.tv_voice_ok));
        // A second take, stopped and then closed with back: the page shows again and nothing
        // more is sent to the transcription.
        click(node, R.id.voice_tv_input);
        Dialog again = ShadowDialog.getLatestDialog();
        Thread.sleep(600);
        click(again.findViewById(R.id.tv_stopvoice));
        // The second stop also sends a request, so the count reaches 2 before the dialog is
        // cancelled.
        waitUntil("the second transcription", () -> server.received("serviceAgent/rest/iat/api/iatServer").size() == 2);
        // Cancelling plays the part of back.
        again.cancel();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, node.findViewById(R.id.rel_lay).getVisibility());
        Thread.sleep(600);
        // After another wait the count is still 2, so closing the dialog sent nothing more.
        assertEquals(2, server.received("serviceAgent/rest/iat/api/iatServer").size());
        click(node, R.id.sopGuide_tv_next);
        awaitNext(FlowFinishActivity.class);

        JsonObject report = nodeResult("RW2024008", 0).getAsJsonObject("result");
        // The submitted input is whatever text the page shows at submit.
        assertEquals(text(node, R.id.text_display), report.get("input").getAsString());
        // The recording is uploaded, and its path is stored as audioFile.
        assertTrue(server.uploads.containsKey(report.get("audioFile").getAsString()));
    }

    @Test
    public void twinCodeMustMatchThenItsDataShowsAndSubmits() throws Exception {
        tapTask(openTaskList(), "RW2024009");
        DigitalInstanceScanActivity scanner = awaitNext(DigitalInstanceScanActivity.class);
        // A code naming another twin is refused with a toast, and the scanner stays open for
        // another try.
        scan(scanner, "{\"digitalInstanceId\":\"twin-other\"}");
        assertEquals(scanner.getString(R.string.remote_room_reason_error_num), lastToast());
        assertFalse(scanner.isFinishing());
        // The matching id opens the twin page, which then fetches its details.
        scan(scanner, "{\"digitalInstanceId\":\"twin-pump-1\"}");
        DigitalInstanceActivity twin = next(DigitalInstanceActivity.class);
        waitUntil("the twin data", () -> !server.received("inspection/digital_instance/getdetails").isEmpty());
        assertEquals("Pump twin data", text(twin, R.id.digitalInstance_tv_title));
        click(twin, R.id.digitalInstance_tv_next);
        awaitNext(FlowFinishActivity.class);
        // The twin id itself is stored as the node's input.
        assertEquals("twin-pump-1", nodeResult("RW2024009", 0).getAsJsonObject("result").get("input").getAsString());
    }

    /** The picker hands back a JPEG the user chose. */
    private void pick(ActivityController<PhotoVideoManagerActivity> manager, File jpeg) throws Exception {
        Thread.sleep(900); // the picker ignores a second open within 800 ms
        // The last cell of the grid is the add button, and layOut is needed so the grid has
        // children to click.
        RecyclerView grid = manager.get().findViewById(R.id.checkTargetPV_gridview_photo);
        layOut(grid);
        click(grid.getChildAt(grid.getChildCount() - 1));
        Intent picker;
        // Any other for-result starts are dropped until the picker library's own request is found.
        do {
            picker = shadowOf(manager.get()).getNextStartedActivityForResult().intent;
        } while (!picker.getComponent().getClassName().startsWith("com.luck.picture"));
        // Path and real path both point at the JPEG, and the MIME type marks it as an image.
        LocalMedia media = new LocalMedia();
        media.setPath(jpeg.getPath());
        media.setRealPath(jpeg.getPath());
        media.setMimeType("image/jpeg");
        // The list goes back as RESULT_OK, wrapped by the library's putIntentResult in the form
        // the picker itself returns.
        shadowOf(manager.get()).receiveResult(picker, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new java.util.ArrayList<>(Collections.singletonList(media))));
    }

    @Test
    public void twoPhotosUploadThenOneIsDeleted() throws Exception {
        tapTask(openTaskList(), "RW2024001");
        ActivityController<InputActivity> node = nextController(InputActivity.class);
        // The node instance id comes from the server's stored workflow instance, and it is also
        // the preferences key of the node's NodeFiles.
        String nodeId = server.find("wfInstances", "taskNum", "RW2024001").getAsJsonArray("nodes")
                .get(0).getAsJsonObject().get("nodeInstanceId").getAsString();
        click(node.get(), R.id.number_tv_photo);
        ActivityController<PhotoVideoManagerActivity> manager = nextController(PhotoVideoManagerActivity.class);
        File dir = app.getExternalFilesDir(null);
        // Each pick adds one photo, so two picks leave two photos to confirm.
        pick(manager, photo(new File(dir, "gauge-left.jpg"), false));
        pick(manager, photo(new File(dir, "gauge-right.jpg"), true));
        click(manager.get(), R.id.checkTargetPV_tv_confirm);
        waitUntil("the upload", manager.get()::isFinishing);
        // Confirm sends one photos request whose photos part holds both files.
        assertEquals(2, server.received("inspection/so/photos").get(0).files.get("photos").size());
        NodeFiles files = new com.google.gson.Gson().fromJson(SharedPreferencesUtils.getString(app, nodeId), NodeFiles.class);
        assertEquals(2, files.getPhotoList().size());
        // Every stored path must be a key in server.uploads.
        for (String path : files.getPhotoList()) assertTrue(server.uploads.containsKey(path));

        // Pause and resume let the node reopen the manager with the two stored photos.
        node.pause().resume();
        click(node.get(), R.id.number_tv_photo);
        manager = nextController(PhotoVideoManagerActivity.class);
        RecyclerView grid = manager.get().findViewById(R.id.checkTargetPV_gridview_photo);
        layOut(grid);
        // Deleting child 0 removes the first stored photo.
        click(grid.getChildAt(0).findViewById(R.id.item_checkTarget_photoUpload_iv_delete));
        click(manager.get(), R.id.checkTargetPV_tv_confirm);
        ActivityController<PhotoVideoManagerActivity> second = manager;
        waitUntil("the deletion", second.get()::isFinishing);
        String deleted = files.getPhotoList().get(0);
        // Confirming a deletion also removes that file from the server's uploads.
        assertFalse(server.uploads.containsKey(deleted));
        NodeFiles left = new com.google.gson.Gson().fromJson(SharedPreferencesUtils.getString(app, nodeId), NodeFiles.class);
        // Only the second photo is left in the stored list.
        assertEquals(Collections.singletonList(files.getPhotoList().get(1)), left.getPhotoList());
    }

    @Test
    public void photoEditorShowsTheEditedPhoto() throws Exception {
        File jpeg = photo(new File(app.getExternalFilesDir(null), "meter.jpg"), true);
        // The editor takes the file path in the photoPath extra.
        Intent intent = new Intent(app, PhotoEditActivity.class).putExtra("photoPath", jpeg.getPath());
        PhotoEditActivity edit = Robolectric.buildActivity(PhotoEditActivity.class, intent).setup().get();
        // After setup the edit view holds a drawable, so the photo was loaded from that path.
        assertNotNull(((ImageView) edit.findViewById(R.id.iv_edit)).getDrawable());
    }
}
