/*
 * Exercises the handbook screens: a catalog of procedures, the paged steps of one procedure, and a
 * photo or video recorded for a step. Uploads and records are checked on the server. Screens open
 * with the intent extras the app itself passes. Data arrives asynchronously, so checks first wait
 * for adapter counts and then idle the main looper so that pages can bind. The pick and pickClip
 * helpers from AppTest supply the media a picker would return. The server's replies decide whether
 * an upload is kept or refused.
 */
package com.mitaren.armeeting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;
import com.mitaren.armeeting.activity.sop.CheckPhotoActivity;
import com.mitaren.armeeting.activity.sop.SopCatalogActivity;
import com.mitaren.armeeting.activity.sop.SopStepsActivity;
import com.mitaren.armeeting.activity.sop.VideoPhotoActivity;
import com.mitaren.armeeting.activity.sop.WatchVideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

/** A handbook's procedures, their steps, and the photo or video recorded for a step. */
public class SopBookTest extends AppTest {

    @Test
    public void photoRecordedForTheSecondStepThenDeleted() throws Exception {
        loginToHome("engineer1", "pass1234");
        // Nothing opens the catalog: it is started with the handbook's id and title.
        Intent open = new Intent(app, SopCatalogActivity.class).putExtra("id", "1").putExtra("sop_title", "Switchgear");
        // setup drives the activity to the resumed state, so its views exist and its load request
        // has been sent.
        SopCatalogActivity catalog = Robolectric.buildActivity(SopCatalogActivity.class, open).setup().get();
        assertEquals("Switchgear", ((TextView) catalog.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = catalog.findViewById(R.id.rv_sopCatalog);
        // The adapter fills only when the server answers, so the count is polled until handbook 1
        // shows its two procedures.
        waitUntil("the procedures", () -> list.getAdapter().getItemCount() == 2);
        View row = row(list, 0);
        assertEquals("Replace a breaker", text(row, R.id.tv_title));
        // The step count is formatted from the sop_num string resource with the value 3.
        assertEquals(catalog.getString(R.string.sop_num, 3), text(row, R.id.stepsCount));
        click(row);

        SopStepsActivity steps = next(SopStepsActivity.class);
        ViewPager2 pager = steps.findViewById(R.id.viewpager);
        waitUntil("the steps", () -> pager.getAdapter().getItemCount() == 3);
        // ViewPager2 binds pages on later main-looper frames, so the looper is idled before any
        // page is read.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals("Switch the breaker off and lock it.", text(page(pager, 0), R.id.tv_content));
        // The last step shows its video, which a tap plays from the server.
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, page(pager, 2).findViewById(R.id.iv_play).getVisibility());
        click(page(pager, 2).findViewById(R.id.iv_pic));
        Intent play = shadowOf(app).getNextStartedActivity();
        // Tapping the picture starts the player with the server's base URL followed by the file's
        // path.
        assertEquals(server.url() + "files/sopbook/breaker_fit.mp4", play.getStringExtra("video_url"));
        pager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals("Loosen the screws and pull the old breaker out.", text(page(pager, 1), R.id.tv_content));
        // The dot row marks the current page, so after moving to page 1 its second dot is checked.
        assertTrue(((CheckedTextView) row(steps.findViewById(R.id.rl_dot), 1).findViewById(R.id.ctv_dot)).isChecked());

        // The picker hands back a photo the user took.
        click(steps, R.id.tv_video_photo);
        // The media comes from the sample files the server holds, so the uploaded bytes can be
        // compared with the original.
        pick(steps, "image/png", "photo.png", sample("breaker_out.png"));
        CheckPhotoActivity check = next(CheckPhotoActivity.class);
        click(check, R.id.tv_upload);
        // The check screen finishes only after the upload reply arrives, so waiting for it to
        // finish waits for the upload.
        waitUntil("the upload", check::isFinishing);
        assertEquals(check.getString(R.string.screens_photo_upload_success), lastToast());
        // Activities built separately get no results from each other, so the check screen's result
        // is handed to the steps screen by hand. Only then does the steps screen relabel its
        // record button.
        shadowOf(steps).receiveResult(check.getIntent(), shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());
        // The stored record names the step shown, its kind and the signed-in account, and its path
        // keys the uploaded bytes.
        JsonObject rec = server.list("sopbookRecords").get(0).getAsJsonObject();
        assertEquals("112", rec.get("stepId").getAsString());
        assertEquals("photo", rec.get("kind").getAsString());
        assertEquals("engineer1", rec.get("accountId").getAsString());
        assertArrayEquals(sample("breaker_out.png"), server.uploads.get(rec.get("path").getAsString()));
        // With a record saved, the button shows the Chinese view-or-retake label.
        assertEquals("查看/重拍", ((TextView) steps.findViewById(R.id.tv_video_photo)).getText().toString());

        click(steps, R.id.tv_video_photo);
        VideoPhotoActivity media = next(VideoPhotoActivity.class);
        assertEquals(View.VISIBLE, media.findViewById(R.id.cl_photo).getVisibility());
        // Deleting finishes the media screen at once. The server drops the record and its upload
        // afterwards, so the record count is polled.
        click(media, R.id.tv_delete);
        assertTrue(media.isFinishing());
        waitUntil("the record's deletion", () -> server.list("sopbookRecords").size() == 0);
        assertTrue(server.uploads.isEmpty());
    }

    @Test
    public void videoTheServerFindsTooLongIsRefused() throws Exception {
        SopStepsActivity steps = openSteps();
        click(steps, R.id.tv_video_photo);
        // A 12-second clip; the host's decoder reports its frame size but decodes no frame.
        pickClip(steps, "clip.mp4", sample("breaker_fit.mp4"));
        // The clip opens the watch screen with its landscape layout showing.
        WatchVideoActivity watch = next(WatchVideoActivity.class);
        assertEquals(View.VISIBLE, watch.findViewById(R.id.cl_video_lan).getVisibility());
        click(watch, R.id.tv_upload);
        // The server refuses the clip after one call to the record endpoint. Its duration message
        // appears as a toast and no record is stored.
        waitUntil("the refusal", watch::isFinishing);
        assertEquals("视频上传失败，时长超过10秒", lastToast());
        assertEquals(1, server.received("meetingClient/api/record").size());
        assertEquals(0, server.list("sopbookRecords").size());
    }

    @Test
    public void fileTheServerCannotReadIsReportedOnTheSteps() throws Exception {
        SopStepsActivity steps = openSteps();
        click(steps, R.id.tv_video_photo);
        // Bytes that are not a picture are accepted on the device; only the server rejects them.
        pick(steps, "image/jpeg", "broken.jpg", "not a picture".getBytes());
        CheckPhotoActivity check = next(CheckPhotoActivity.class);
        click(check, R.id.tv_upload);
        waitUntil("the refusal", check::isFinishing);
        // Once the failure result is handed back, the steps screen shows the server's message, the
        // button keeps its first Chinese label and no record exists.
        shadowOf(steps).receiveResult(check.getIntent(), shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());
        assertEquals("upload failed: neither a picture nor a video", lastToast());
        assertEquals("拍照摄像", ((TextView) steps.findViewById(R.id.tv_video_photo)).getText().toString());
        assertEquals(0, server.list("sopbookRecords").size());
    }

    /** A signed-in user on the steps of procedure 11, as the catalog opens them. */
    private SopStepsActivity openSteps() {
        loginToHome("engineer1", "pass1234");
        Intent open = new Intent(app, SopStepsActivity.class).putExtra("procedureId", "11");
        SopStepsActivity steps = Robolectric.buildActivity(SopStepsActivity.class, open).setup().get();
        waitUntil("the steps", () -> ((ViewPager2) steps.findViewById(R.id.viewpager)).getAdapter().getItemCount() == 3);
        return steps;
    }

    /**
     * The path is relative to the working directory the tests run in.
     */
    private static byte[] sample(String name) throws Exception {
        return Files.readAllBytes(Paths.get("stubs/server/data/files/sopbook", name));
    }

    /**
     * ViewPager2 keeps its pages in an inner RecyclerView, its first child, so a page is found as
     * a row of that list. A page that has not been bound yet is not there.
     */
    private static View page(ViewPager2 pager, int position) {
        return row((RecyclerView) pager.getChildAt(0), position);
    }
}
