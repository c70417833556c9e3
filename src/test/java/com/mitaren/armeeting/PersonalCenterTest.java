/*
 * Drives the personal centre and the update dialog through the app's activities against the stub
 * server. The tests check what the screens show, which requests reach the server and what the
 * server stores afterwards. Most tests start from openPersonalCentre, which logs in, lets a test
 * change the server's version record before the settings screen opens, and waits for that screen's
 * update check; newVersion makes that change. passwordDialog fills and submits the change-password
 * dialog and returns it, so a test can keep using it. The update tests bind a Robolectric-built
 * download service by hand before pressing download, and autoLoginAgain resets two static flags
 * after each test.
 */
package com.mitaren.armeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.mitaren.armeeting.activity.APKDownLoadService;
import com.mitaren.armeeting.activity.LoginActivity;
import com.mitaren.armeeting.activity.Main2Activity;
import com.mitaren.armeeting.activity.PersonalCenterActivity;
import com.mitaren.armeeting.activity.UpdateDialogActivity;
import com.mitaren.armeeting.activity.WelComeActivity;
import com.qualerex.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** The update check, the personal centre, the password and logging out. */
public class PersonalCenterTest extends AppTest {

    /**
     * Static fields outlive a single test in the same JVM; the logout test leaves allowAutoLogin
     * false, so both flags are put back so that later tests start from the same values whatever an
     * earlier test left.
     */
    @After
    public void autoLoginAgain() {
        WelComeActivity.allowAutoLogin = true;
        MyApplication.notUpdate = false;
    }

    /** The server offers a newer version. */
    private void newVersion(int forced) {
        // Edits the stub server's stored version record in place, so the next update check sees
        // the change; forced becomes forceupdateFlag, 1 in the forced tests and 0 in the optional
        // one.
        JsonObject version = server.db.getAsJsonObject("version");
        version.addProperty("lastVersionCode", "1.2.0");
        version.addProperty("forceupdateFlag", forced);
        // The notes are one string with parts split by semicolons; the forced test expects the
        // dialog to put each part on its own line.
        version.addProperty("mark", "New login;Faster calls");
    }

    private PersonalCenterActivity openPersonalCentre() {
        // A no-op runnable leaves the server unchanged between login and opening the screen.
        return openPersonalCentre(() -> { });
    }

    /** Logs in to home, lets the server change, then opens the personal centre. */
    private PersonalCenterActivity openPersonalCentre(Runnable meanwhile) {
        Main2Activity home = loginToHome("engineer1", "pass1234");
        // Runs after login but before the settings tap, so an earlier update check has already
        // used the old record and only the personal centre's check sees the change.
        meanwhile.run();
        click(home, R.id.main_iv_setting);
        PersonalCenterActivity me = next(PersonalCenterActivity.class);
        // The count reaching 2 means the personal centre's own check has been sent; waiting for it
        // keeps later assertions from racing that reply.
        waitUntil("the update check", () -> server.received("api/meetingClient/getLastVersion").size() == 2);
        awaitReplies();
        return me;
    }

    @Test
    public void personalCentreShowsTheProfileAndCopiesTheRoomId() {
        PersonalCenterActivity me = openPersonalCentre();
        assertEquals("Li Wei", text(me, R.id.tv_my_name));
        assertEquals("engineer1", text(me, R.id.tv_my_id));
        assertEquals("100001", text(me, R.id.tv_my_room_id));
        assertEquals(me.getString(R.string.language_cn), text(me, R.id.tv_my_language));
        click(me, R.id.iv_copy);
        // Robolectric keeps a working clipboard, so the copied room id can be read back from the
        // primary clip.
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("100001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(me.getString(R.string.copy_success), lastToast());
        // The server has no newer version than 1.0.0.
        assertEquals(View.GONE, me.findViewById(R.id.userCenter_tv_menu_update_hint).getVisibility());
        // With no newer version, tapping the update row gives a toast instead of opening the
        // dialog.
        click(me, R.id.userCenter_layout_menu_update);
        assertEquals("已经是最新版本", lastToast());
    }

    /**
     * Fills old, new and repeated passwords and presses save, then returns the dialog so a test
     * can correct one field and save again without reopening it.
     */
    private Dialog passwordDialog(PersonalCenterActivity me, String old, String pwd, String again) {
        click(me, R.id.userCenter_layout_menu_change_password);
        // ShadowDialog hands back the most recently shown dialog, which is the one the click just
        // opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_changePassword_et_old)).setText(old);
        ((EditText) dialog.findViewById(R.id.dialog_changePassword_et_new)).setText(pwd);
        ((EditText) dialog.findViewById(R.id.dialog_changePassword_et_new_again)).setText(again);
        click(dialog.findViewById(R.id.dialog_changePassword_tv_save));
        return dialog;
    }

    @Test
    public void changedPasswordIsStoredAndLeadsBackToLogin() {
        PersonalCenterActivity me = openPersonalCentre();
        Dialog dialog = passwordDialog(me, "pass1234", "Field#2024x", "Field#2024x");
        // The switch to the login screen comes only after the server replies, so the test waits
        // for a started activity instead of checking at once.
        waitUntil("back to login", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());
        stubserver.StubServer.Request sent = server.received("api/meetingClient/updateEnterprisePassword").get(0);
        assertEquals("engineer1", sent.param("accountId"));
        // The request must not carry the new password as plain text.
        assertNotEquals("Field#2024x", sent.param("accountPwd"));
        // The new password arrived encrypted: the old plain one is no longer what the server checks.
        assertTrue(server.find("users", "accountId", "engineer1").has("passwordChanged"));
        assertTrue(server.find("users", "accountId", "engineer1").get("password").isJsonNull());
    }

    @Test
    public void passwordMistakesAreCaughtBeforeAnyRequest() {
        PersonalCenterActivity me = openPersonalCentre();
        Dialog dialog = passwordDialog(me, "pass1234", "Field#2024x", "Field#2024y");
        // Mismatched new passwords are caught first; the same dialog is then reused for the next
        // mistake.
        assertEquals(me.getString(R.string.w_new_pwd_not_same), lastToast());
        ((EditText) dialog.findViewById(R.id.dialog_changePassword_et_old)).setText("pass9999");
        click(dialog.findViewById(R.id.dialog_changePassword_tv_save));
        assertEquals(me.getString(R.string.t_enter_right_oldpwd), lastToast());
        // A fresh dialog with the right old password and matching new ones that break the password
        // rule.
        passwordDialog(me, "pass1234", "fieldwork", "fieldwork");
        assertEquals(me.getString(R.string.pwd_rule), lastToast());
        // The first dialog stays open through the rejected saves.
        assertTrue(dialog.isShowing());
        // None of the three mistakes produced a request.
        assertTrue(server.received("api/meetingClient/updateEnterprisePassword").isEmpty());
    }

    @Test
    public void logoutEndsTheSessionAndGoesBackToTheStart() {
        PersonalCenterActivity me = openPersonalCentre();
        // Read before logout so the test can later check that this session was removed on the
        // server.
        String token = (String) SharedPreferencesUtils.getParam(app, "TOKEN", "");
        click(me, R.id.btn_exit);
        waitUntil("the start screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(WelComeActivity.class.getName(), start.getComponent().getClassName());
        assertFalse(WelComeActivity.allowAutoLogin);
        assertFalse(server.sessions.containsKey(token));
        // The "?" default makes an absent key show up as "?", so getting "" means logout left the
        // token and password stored as empty.
        assertEquals("", SharedPreferencesUtils.getParam(app, "TOKEN", "?"));
        assertEquals("", SharedPreferencesUtils.getParam(app, "mpwd", "?"));
    }

    @Test
    public void backOnLoginLogsOutAndExits() {
        // Builds a signed-in state directly: the server issues a session and its token is stored
        // where the app reads it, without passing through the login screen.
        agreedBefore();
        String token = server.signIn("engineer1");
        SharedPreferencesUtils.setParam(app, "TOKEN", token);
        int before = exits.size();
        // Back on the first screen reached from the launcher should log out with the stored token
        // and then exit.
        startAtLauncher().onBackPressed();
        waitUntil("the exit", () -> exits.size() > before);
        // The most recent recorded exit status must be 0.
        assertEquals(Integer.valueOf(0), exits.get(exits.size() - 1));
        assertEquals(token, server.received("api/meeting/loginOut").get(0).token);
        assertFalse(server.sessions.containsKey(token));
    }

    @Test
    public void forcedUpdateDownloadsFromTheServerAndOnlyQuits() throws Exception {
        newVersion(1);
        agreedBefore();
        startAtLauncher();
        UpdateDialogActivity update = awaitNext(UpdateDialogActivity.class);
        assertEquals("v1.2.0", text(update, R.id.tv_version_code));
        // The semicolon in the notes becomes a line break.
        assertEquals("New login;\nFaster calls", text(update, R.id.tv_desc));
        // A forced update has no close icon, and its second button reads quit instead of later.
        assertEquals(View.GONE, update.findViewById(R.id.iv_close).getVisibility());
        assertEquals(update.getString(R.string.update_btn_quit), text(update, R.id.btn_no));
        // Back is ignored while the update is forced.
        update.onBackPressed();
        assertFalse(update.isFinishing());
        byte[] apk = Files.readAllBytes(Paths.get("stubs/server/data/files/app-release.apk"));
        // The size is shown only after a later reply, so the test waits until it equals
        // formatFileSize of the stub apk's byte length.
        waitUntil("the size", () -> UpdateDialogActivity.formatFileSize(apk.length).equals(text(update, R.id.tv_size)));

        // Robolectric does not create a service on bindService by itself; registering this
        // instance's binder for the component makes the dialog's bind connect to it.
        ServiceController<APKDownLoadService> service = Robolectric.buildService(APKDownLoadService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, APKDownLoadService.class), service.get().onBind(null));
        click(update, R.id.btn_yes);
        assertEquals(View.VISIBLE, update.findViewById(R.id.cl_progress).getVisibility());
        // The yes click queued a service start; replaying that intent on the built service runs
        // the download.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        // The dialog polls the progress every 10 ms of the main looper's clock.
        waitUntil("the download", () -> {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            return "立即安装".equals(text(update, R.id.btn_yes));
        });
        // The download is saved as update.apk in the app's external Downloads directory and must
        // match the served file byte for byte.
        File saved = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        assertTrue(Arrays.equals(apk, Files.readAllBytes(saved.toPath())));
        // A finished download starts an installer intent typed with the Android package MIME type.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // After install is started the forced dialog still stays open; quit is the only way out,
        // and it exits the app.
        assertFalse(update.isFinishing());

        int before = exits.size();
        click(update, R.id.btn_no);
        waitUntil("the exit", () -> exits.size() > before);
    }

    @Test
    public void failedForcedDownloadStillOffersTheQuit() {
        newVersion(1);
        // Points the download url at a file the stub server does not have, so the download fails.
        server.db.getAsJsonObject("version").addProperty("url", "/files/missing.apk");
        agreedBefore();
        startAtLauncher();
        UpdateDialogActivity update = awaitNext(UpdateDialogActivity.class);
        ServiceController<APKDownLoadService> service = Robolectric.buildService(APKDownLoadService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, APKDownLoadService.class), service.get().onBind(null));
        click(update, R.id.btn_yes);
        // The quit button is hidden while the download runs.
        assertEquals(View.GONE, update.findViewById(R.id.btn_no).getVisibility());
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        // Failure brings the quit button back, watched through the same 10 ms looper steps, and
        // quit still exits.
        waitUntil("the failed download", () -> {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            return update.findViewById(R.id.btn_no).getVisibility() == View.VISIBLE;
        });
        int before = exits.size();
        click(update, R.id.btn_no);
        waitUntil("the exit", () -> exits.size() > before);
    }

    @Test
    public void optionalUpdateFromThePersonalCentreCanWait() {
        // forced = 0, set after login so only the personal centre's check sees the new version.
        PersonalCenterActivity me = openPersonalCentre(() -> newVersion(0));
        waitUntil("the update hint", () -> me.findViewById(R.id.userCenter_tv_menu_update_hint).getVisibility() == View.VISIBLE);
        click(me, R.id.userCenter_layout_menu_update);
        UpdateDialogActivity update = next(UpdateDialogActivity.class);
        assertEquals(View.VISIBLE, update.findViewById(R.id.iv_close).getVisibility());
        assertEquals(update.getString(R.string.update_btn_later), text(update, R.id.btn_no));
        click(update, R.id.btn_no);
        // Later closes the dialog without exiting the app.
        assertTrue(update.isFinishing());

        // Back during a download: the closed dialog lets go of the download service.
        click(me, R.id.userCenter_layout_menu_update);
        UpdateDialogActivity again = next(UpdateDialogActivity.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, APKDownLoadService.class),
                Robolectric.buildService(APKDownLoadService.class).create().get().onBind(null));
        click(again, R.id.btn_yes);
        // Exactly one connection to the download service is bound once the download starts.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        again.onBackPressed();
        closeApp();
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }
}
