/*
 * Drives the app from the launcher into the login screen and checks three outcomes against the
 * test server from the base class. A known account reaches Home, with a saved token that is a
 * server session and a login report. An unknown account gets the error toast, and no screen or
 * session follows. An empty account is refused locally, before any login request.
 */
package com.mitaren.armeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.mitaren.armeeting.activity.LoginActivity;
import com.mitaren.armeeting.activity.Main2Activity;
import com.qualerex.SharedPreferencesUtils;

import org.junit.Test;

/** From the launcher through the start screen to logging in. */
public class LoginTest extends AppTest {

    @Test
    public void knownAccountLogsInToHome() {
        agreedBefore();
        LoginActivity login = startAtLauncher();
        enter(login, "engineer1", "pass1234");
        awaitNext(Main2Activity.class);
        assertTrue(login.isFinishing());
        // The token saved under TOKEN must be a key of server.sessions that maps to engineer1,
        // which ties the client's stored token to a session the server created.
        String token = (String) SharedPreferencesUtils.getParam(app, "TOKEN", "");
        assertEquals("engineer1", server.sessions.get(token));
        assertEquals("engineer1", SharedPreferencesUtils.getParam(app, "userId", ""));
        // The statistics report may arrive after Home is already showing, so it is polled rather
        // than asserted at once.
        waitUntil("the login report", () -> !server.received("api/clientLogin/statisticUserLogin").isEmpty());
    }

    @Test
    public void unknownAccountStaysOnLogin() {
        agreedBefore();
        LoginActivity login = startAtLauncher();
        enter(login, "nobody", "secret");
        waitUntil("the login reply", () -> login.getString(R.string.account_or_pwd_err).equals(lastToast()));
        // A null here means the login screen started no further activity after the refusal.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assertTrue(server.sessions.isEmpty());
    }

    @Test
    public void emptyAccountIsCheckedBeforeAnyRequest() {
        agreedBefore();
        LoginActivity login = startAtLauncher();
        enter(login, "", "secret");
        // The empty-account check needs no reply, so the toast is read at once without waiting.
        assertEquals(login.getString(R.string.input_account), lastToast());
        assertTrue(server.received("api/meeting/client/login").isEmpty());
    }
}
