package com.mitaren.armeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.qualerex.cloudroomvideosdk.QualerexVideoMeeting;
import com.qualerex.cloudroomvideosdk.QualerexVideoMgr;
import com.qualerex.cloudroomvideosdk.model.LoginDat;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * For the meeting and call tests: the activities a test brings up are destroyed after it (they
 * register with EventBus and the video SDK, which outlive a test), and other parties act through
 * the SDK stand-in, logging in as themselves.
 */
public abstract class MeetingTestBase extends AppTest {

    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private final LinkedHashSet<String> others = new LinkedHashSet<>();

    /** As AppTest.next, keeping the activity's controller to destroy it after the test. */
    @Override
    protected <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** The user logs in to the video cloud here as another party; the app's user stays online. */
    protected void loginAs(String userId, String nickName) {
        LoginDat dat = new LoginDat();
        dat.privAcnt = userId;
        dat.nickName = nickName;
        dat.authAcnt = "app-" + userId;
        dat.authPswd = "secret";
        QualerexVideoMgr.getInstance().login(dat);
        ShadowLooper.idleMainLooper();
        others.add(userId);
    }

    /** Another party is in the room before the app starts. */
    protected void otherPartyInRoom(String userId, String nickName, String roomId) {
        loginAs(userId, nickName);
        QualerexVideoMeeting.getInstance().enterMeeting(roomId);
        QualerexVideoMeeting.getInstance().openMic(userId);
        ShadowLooper.idleMainLooper();
    }

    @After
    public void closeUp() {
        ShadowLooper.idleMainLooper();
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished and destroyed by the app
            }
        }
        EventBus.getDefault().unregister(app);
        QualerexVideoMgr.getInstance().logout();
        for (String userId : others) {
            loginAs(userId, "");
            QualerexVideoMgr.getInstance().logout();
        }
    }
}
