/*
 * Drives the settings screens through Robolectric. Each test signs in or starts at the launcher
 * using helpers from AppTest, then taps views and reads the newest dialog from ShadowDialog. It
 * then checks what the app wrote to shared preferences, which activity it started next and what
 * reached the server. The server-address, video-quality and language tests change stored settings.
 * The privacy-notice tests rely on a first launch showing that notice. Saving a web address turns
 * auto-login off, so the After method turns it back on before the next test runs.
 */
package com.mitaren.armeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitaren.armeeting.activity.LoginActivity;
import com.mitaren.armeeting.activity.Main2Activity;
import com.mitaren.armeeting.activity.MoreSettingActivity;
import com.mitaren.armeeting.activity.PersonalCenterActivity;
import com.mitaren.armeeting.activity.WebActivity;
import com.mitaren.armeeting.activity.WelComeActivity;
import com.mitaren.armeeting.common.SystemConst;
import com.qualerex.SharedPreferencesUtils;
import com.qualerex.cloudroomvideosdk.QualerexVideoMeeting;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The privacy notice, server addresses and video quality, the language. */
public class SettingsTest extends AppTest {

    /**
     * Runs after each test, whatever its outcome, because the flag is static and outlives the
     * test. A test that saves a web address leaves it false, as the first test asserts.
     */
    @After
    public void autoLoginAgain() {
        WelComeActivity.allowAutoLogin = true;
    }

    /**
     * Casts without checking, so a view that is not a TextView throws ClassCastException. EditText
     * and CheckedTextView pass because they extend TextView.
     */
    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * Reaches More Settings the way a user does: sign in, tap the settings icon on home, then the
     * more-settings row of the personal center. Each next call takes the activity that the
     * previous tap started, so these steps must stay in this order.
     */
    private MoreSettingActivity openMoreSettings() {
        Main2Activity home = loginToHome("engineer1", "pass1234");
        click(home, R.id.main_iv_setting);
        click(next(PersonalCenterActivity.class), R.id.userCenter_layout_menu_more);
        return next(MoreSettingActivity.class);
    }

    /** Opens a server address dialog and saves the text typed in it. */
    private Dialog saveAddress(Activity more, int menu, String url) {
        // The dialog can only be found as the most recent one ShadowDialog recorded, so the tap
        // that opens it must come right before the lookup. The dialog is returned so that callers
        // can check whether saving closed it.
        click(more, menu);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_setVideoUrl_et_old)).setText(url);
        click(dialog.findViewById(R.id.dialog_setVideoUrl_tv_save));
        return dialog;
    }

    @Test
    public void newWebServerAddressIsSavedAndTheAppStartsOver() {
        MoreSettingActivity more = openMoreSettings();
        // The dialog is first opened only to inspect it: its title is the web-address string and
        // its field holds the current server URL. Dismissing it lets saveAddress open a fresh one.
        click(more, R.id.moreSetting_layout_menu_web);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(more.getString(R.string.text_web_url), text(dialog.findViewById(R.id.dialog_setVideoUrl_tv_title)));
        assertEquals(server.url(), text(dialog.findViewById(R.id.dialog_setVideoUrl_et_old)));
        dialog.dismiss();
        saveAddress(more, R.id.moreSetting_layout_menu_web, "http://127.0.0.1:18080/");
        // Saving a different address stores it and clears the app id and token to empty strings;
        // the "?" default would show if either key were missing. It also empties the video SDK's
        // user id, starts the welcome screen and turns auto-login off.
        assertEquals("http://127.0.0.1:18080/", SharedPreferencesUtils.getString(app, "web_server_url"));
        assertEquals("", SharedPreferencesUtils.getParam(app, "APP_ID", "?"));
        assertEquals("", SharedPreferencesUtils.getParam(app, "TOKEN", "?"));
        assertEquals("", QualerexVideoMeeting.getInstance().getMyUserID());
        assertEquals(WelComeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(WelComeActivity.allowAutoLogin);
    }

    @Test
    public void emptyOrUnchangedAddressSavesNothing() {
        // Starts at the login screen without signing in, so More Settings is reached from the
        // login screen's own settings icon.
        LoginActivity login = startAtLauncher();
        click(login, R.id.iv_setting);
        MoreSettingActivity more = next(MoreSettingActivity.class);
        // An empty address is refused with the null-server toast, and the dialog stays open for
        // another try.
        Dialog dialog = saveAddress(more, R.id.moreSetting_layout_menu_video, "");
        assertEquals(more.getString(R.string.null_server), lastToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.dialog_setVideoUrl_et_old)).setText(SystemConst.getInstance().getMEETING_SERVER());
        click(dialog.findViewById(R.id.dialog_setVideoUrl_tv_save));
        assertFalse(dialog.isShowing());
        assertEquals("", SharedPreferencesUtils.getString(app, "meeting_server_url"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Picks a row of the open picker dialog and saves. */
    private void pick(Activity more, int menu, int row) {
        // The row index counts the RecyclerView's laid-out children, not adapter positions, so
        // only rows already on screen can be picked. The helper fails the test if saving leaves
        // the dialog open.
        click(more, menu);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rows = dialog.findViewById(R.id.dialog_setResolution_rv);
        click(rows.getChildAt(row));
        click(dialog.findViewById(R.id.dialog_setResolution_tv_save));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void videoQualityChoicesAreSaved() {
        MoreSettingActivity more = openMoreSettings();
        // The resolution label starts at HD, before anything is picked.
        assertEquals(more.getString(R.string.video_hd), text(more.findViewById(R.id.moreSetting_tv_resolution)));
        // Row 2 of the resolution picker stores the string SD under clarity and relabels the
        // screen.
        pick(more, R.id.moreSetting_layout_menu_resolution, 2);
        assertEquals("SD", SharedPreferencesUtils.getString(app, "clarity"));
        assertEquals(more.getString(R.string.video_sd), text(more.findViewById(R.id.moreSetting_tv_resolution)));
        // Row 3 of the frame-rate picker stores the int 15. Reading with an int default of 0 makes
        // a missing key fail as 0.
        pick(more, R.id.moreSetting_layout_menu_fps, 3);
        assertEquals(15, SharedPreferencesUtils.getParam(app, "fps", 0));
        assertEquals(more.getString(R.string.fps15), text(more.findViewById(R.id.moreSetting_tv_fps)));
    }

    @Test
    public void englishChosenOnLoginBringsTheScreensBackInEnglish() {
        LoginActivity login = startAtLauncher();
        // The login button starts with its Chinese label.
        assertEquals("登录", text(login.findViewById(R.id.btn_login)));
        click(login, R.id.tv_language);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Choosing English and saving writes en to the default shared preferences, not the app's
        // own preference file, and finishes the login screen.
        click(dialog.findViewById(R.id.dialog_switchLanguage_tv_en));
        click(dialog.findViewById(R.id.dialog_switchLanguage_tv_save));
        assertEquals("en", PreferenceManager.getDefaultSharedPreferences(app).getString("language", ""));
        assertTrue(login.isFinishing());
        // The app starts over through the welcome screen, which opens a new login screen. That
        // screen's texts come from English resources, and the language switch now offers Chinese.
        next(WelComeActivity.class);
        LoginActivity english = next(LoginActivity.class);
        assertEquals("Log in", text(english.findViewById(R.id.btn_login)));
        assertEquals("Account", ((EditText) english.findViewById(R.id.et_account)).getHint().toString());
        assertEquals(english.getString(R.string.language_cn), text(english.findViewById(R.id.tv_language)));
    }

    @Test
    public void privacyNoticeOnFirstRunOpensThePolicyAndAgreeStays() {
        LoginActivity login = startAtLauncher();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // A first launch shows the notice at once and marks the app as opened before the user
        // answers.
        assertTrue(SharedPreferencesUtils.getBoolean(app, "not_first_open_app"));
        TextView hint = notice.findViewById(R.id.dialog_privacyAgree_tv_hint);
        // The policy link is a ClickableSpan inside the hint. Wrapping the text in a
        // SpannableString exposes its spans, and the first one is invoked directly, as a tap on
        // the link would.
        ClickableSpan[] link = new SpannableString(hint.getText()).getSpans(0, hint.length(), ClickableSpan.class);
        link[0].onClick(hint);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The started intent is used to build a real WebActivity, to check that its WebView loads
        // exactly the URL given in the WEB_URL extra.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        assertEquals(web.getStringExtra("WEB_URL"),
                shadowOf((WebView) page.findViewById(R.id.web_webview)).getLastLoadedUrl());
        // Agreeing only closes the notice: the login screen stays open and the exits list
        // inherited from AppTest stays empty.
        click(notice.findViewById(R.id.dialog_privacyAgree_tv_agree));
        assertFalse(notice.isShowing());
        assertFalse(login.isFinishing());
        assertTrue(exits.isEmpty());
    }

    @Test
    public void disagreeingWithThePrivacyNoticeExits() {
        startAtLauncher();
        Dialog notice = ShadowDialog.getLatestDialog();
        // The size is read first because the exit happens later than the tap. Waiting for the
        // count to grow, rather than for any entry at all, ties the check to this tap.
        int before = exits.size();
        click(notice.findViewById(R.id.dialog_privacyAgree_tv_disagree));
        assertFalse(notice.isShowing());
        waitUntil("the exit", () -> exits.size() > before);
        // On the way out the app sends its logout request to the server exactly once.
        assertEquals(1, server.received("api/meeting/loginOut").size());
    }
}
