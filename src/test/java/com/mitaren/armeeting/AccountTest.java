/*
 * Checks what engineer1 sees after logging in: the company contact list on the home screen, with
 * presence from the video cloud; a new login when the server no longer knows the saved token; the
 * return to the welcome screen when that login is refused; and the address book's presence groups,
 * call button and server-side search. The tests run on AppTest's helpers. expert2 is made online
 * with cloudLogin before engineer1 logs in, and everyoneOffline undoes that and resets the
 * auto-login flag after each test.
 */
package com.mitaren.armeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitaren.armeeting.activity.AddressBookActivity;
import com.mitaren.armeeting.activity.CallActivity;
import com.mitaren.armeeting.activity.Main2Activity;
import com.mitaren.armeeting.activity.WelComeActivity;
import com.mitaren.armeeting.bean.ContactsBean;
import com.qualerex.SharedPreferencesUtils;
import com.qualerex.cloudroomvideosdk.QualerexVideoMgr;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The home screen's contact list and presence, and the address book. */
public class AccountTest extends AppTest {

    /**
     * JUnit runs this before AppTest's stopServer, so the logouts happen while the server is still
     * up.
     */
    @After
    public void everyoneOffline() {
        for (String user : new String[]{"expert2", "engineer1"}) {
            cloudLogin(user, null);
            QualerexVideoMgr.getInstance().logout();
        }
        ShadowLooper.idleMainLooper();
        // Set back to true here because failedReLoginGoesBackToTheStart leaves it false.
        WelComeActivity.allowAutoLogin = true;
    }

    /**
     * Finds a contact in the list the home screen last loaded, or returns null when the account is
     * not in it.
     */
    private static ContactsBean.Contact contact(String accountId) {
        for (ContactsBean.Contact c : Main2Activity.userListData.data) {
            if (c.getAccountId().equals(accountId)) return c;
        }
        return null;
    }

    @Test
    public void homeListsTheCompanyWithPresence() {
        cloudLogin("expert2", null);
        loginToHome("engineer1", "pass1234");
        waitUntil("presence", () -> contact("expert2") != null && "ONLINE".equals(contact("expert2").getStatus()));
        // Two contacts: expert2 and inspector3 are listed, and north4 is not.
        assertEquals(2, Main2Activity.userListData.data.size());
        assertEquals("Wang Fang", contact("inspector3").getUserName());
        assertNull(contact("north4"));
        assertEquals("engineer1", server.received("api/meetingClient/getEnterpriseBookList").get(0).param("accountId"));
    }

    @Test
    public void expiredTokenLogsInAgainWithTheSavedPassword() {
        agreedBefore();
        enter(startAtLauncher(), "engineer1", "pass1234");
        waitUntil("home", () -> shadowOf(app).peekNextStartedActivity() != null);
        // Emptying the server's session table makes the saved token unknown, as when it expires.
        server.sessions.clear();
        // The home screen's requests are now refused, which makes the app log in again with the
        // saved account.
        next(Main2Activity.class);
        waitUntil("the second login", () -> server.received("api/meeting/client/login").size() == 2);
        assertEquals("pass1234", server.received("api/meeting/client/login").get(1).param("accountPwd"));
        waitUntil("the new token", () -> "engineer1".equals(
                server.sessions.get((String) SharedPreferencesUtils.getParam(app, "TOKEN", ""))));
    }

    @Test
    public void failedReLoginGoesBackToTheStart() {
        agreedBefore();
        enter(startAtLauncher(), "engineer1", "pass1234");
        waitUntil("home", () -> shadowOf(app).peekNextStartedActivity() != null);
        server.sessions.clear();
        // The stored password no longer matches, so the app's new login with pass1234 is refused.
        server.find("users", "accountId", "engineer1").addProperty("password", "changedElsewhere1!");
        next(Main2Activity.class);
        waitUntil("the login reply", () -> "wrong password".equals(lastToast()));
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(WelComeActivity.class.getName(), start.getComponent().getClassName());
        // The app has switched off auto-login for the welcome screen it starts.
        assertFalse(WelComeActivity.allowAutoLogin);
    }

    /** The address book's rows: a title per group, then its contacts. */
    private static List<String> rows(AddressBookActivity book) {
        RecyclerView list = book.findViewById(R.id.rl_contacts);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.item_contacts_tv_title);
            TextView name = row.findViewById(R.id.item_contacts_tv_name);
            // A group title row has no name view, so its title text is taken instead.
            out.add(name == null ? title.getText().toString() : name.getText().toString());
        }
        return out;
    }

    private AddressBookActivity openAddressBook() {
        cloudLogin("expert2", null);
        Main2Activity home = loginToHome("engineer1", "pass1234");
        click(home, R.id.main_tv_contacts);
        AddressBookActivity book = next(AddressBookActivity.class);
        // Four rows: two group titles and one contact under each.
        waitUntil("the contacts", () -> rows(book).size() == 4);
        return book;
    }

    @Test
    public void addressBookGroupsContactsByPresenceAndCallsOne() {
        AddressBookActivity book = openAddressBook();
        assertEquals(List.of(book.getString(R.string.contact_list_title_online, 1), "Zhang Min",
                book.getString(R.string.contact_list_title_offline, 1), "Wang Fang"), rows(book));
        RecyclerView list = book.findViewById(R.id.rl_contacts);
        View expert = list.getChildAt(1);
        assertEquals("1000 02", ((TextView) expert.findViewById(R.id.item_inviteContacts_tv_roomNo)).getText().toString());
        // The offline contact's row hides its invite button; the online contact's button is
        // clicked next.
        assertEquals(View.GONE, list.getChildAt(3).findViewById(R.id.item_contacts_tv_invite).getVisibility());
        click(expert.findViewById(R.id.item_contacts_tv_invite));
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("expert2", call.getStringExtra("bundle_invite_user_id"));
        assertEquals("100001", call.getStringExtra("roomId"));
    }

    @Test
    public void addressBookSearchesOnTheServer() {
        AddressBookActivity book = openAddressBook();
        ((EditText) book.findViewById(R.id.et_address_user_name)).setText("Wang");
        // Typing the name sends a new book request; the reply leaves one title row and one
        // contact.
        waitUntil("the search result", () -> rows(book).size() == 2);
        assertEquals("Wang Fang", rows(book).get(1));
        List<stubserver.StubServer.Request> asked = server.received("api/meetingClient/getEnterpriseBookList");
        assertEquals("Wang", asked.get(asked.size() - 1).param("searchName"));
    }
}
