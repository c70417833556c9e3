package com.mitaren.armeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mitaren.armeeting.activity.BottomActivity;
import com.mitaren.armeeting.activity.LoginActivity;
import com.mitaren.armeeting.activity.Main2Activity;
import com.mitaren.armeeting.activity.WelComeActivity;
import com.mitaren.armeeting.activity.check.CheckSafeTakePhotoActivity;
import com.qualerex.SharedPreferencesUtils;
import com.qualerex.cloudroomvideosdk.QualerexVideoMgr;
import com.qualerex.cloudroomvideosdk.model.LoginDat;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import stubserver.Gateway;
import stubserver.StubServer;

/**
 * Runs the app under Robolectric against the stand-in server, started in-process on a free port
 * and saved as the app's web server address, as SetVideoUrlDialog saves it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** Each System.exit the app tried (from its own threads), blocked so that the tests go on. */
    protected static final List<Integer> exits = Collections.synchronizedList(new ArrayList<>());

    static {
        // Logout and the double Back on home end the process; only surefire's own thread may.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                if (!"main".equals(Thread.currentThread().getName())) {
                    exits.add(status);
                    throw new SecurityException("System.exit(" + status + ") blocked in tests");
                }
            }
        });
    }

    protected StubServer server;
    protected MyApplication app;
    /** The screens a test brought up; they end with it, so none stays registered for the next. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new StubServer(Paths.get("stubs/server/data"));
        server.start(0);
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // The user granted what the app asks for at its start.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        SharedPreferencesUtils.setParam(app, "web_server_url", server.url());
        // A new process: the picker's double-open guard (a static of the library) starts over.
        Field lastOpen = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastOpen.setAccessible(true);
        lastOpen.setLong(null, 0L);
    }

    @After
    public void stopServer() {
        closeApp();
        QualerexVideoMgr.getInstance().logout();
        server.stop();
    }

    /** The app's screens go away (the user swiped the app away); nothing started is pending. */
    protected void closeApp() {
        ShadowLooper.idleMainLooper();
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyEnded) {
                // finished and destroyed by the app itself
            }
        }
        opened.clear();
        shadowOf(app).clearNextStartedActivities();
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds; replies arrive on OkHttp's threads. */
    protected void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Waits until every request sent so far is answered and its callback has run. */
    protected void awaitReplies() {
        int[] quiet = {0};
        int[] seen = {-1};
        waitUntil("the replies", () -> {
            int n = server.requests.size();
            quiet[0] = server.busy.get() == 0 && n == seen[0] ? quiet[0] + 1 : 0;
            seen[0] = n;
            return quiet[0] >= 10;
        });
    }

    /** Clicks as a user does; ButterKnife's debounce is reset by a main-looper task. */
    protected void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    protected void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        click(view);
    }

    /** Creates, starts and resumes the activity that the app started last, as Android would. */
    protected <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    /** Brings up an activity from an intent, as Android would, until the test ends. */
    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Waits for the app to start an activity of the type, then brings it up. */
    protected <T extends Activity> T awaitNext(Class<T> type) {
        Intent[] seen = new Intent[1];
        waitUntil("start of " + type.getSimpleName(), () -> {
            seen[0] = shadowOf(app).peekNextStartedActivity();
            return seen[0] != null;
        });
        return next(type);
    }

    /** The text of the last toast, as ToastUtil or Toast.makeText shows it. */
    protected String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (toast.getView() == null) return ShadowToast.getTextOfLatestToast();
        return visibleText(toast.getView());
    }

    private static String visibleText(View v) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) return ((TextView) v).getText().toString();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String s = visibleText(((ViewGroup) v).getChildAt(i));
                if (s != null) return s;
            }
        }
        return null;
    }

    /** A returning user: the privacy notice was agreed to on an earlier start. */
    protected void agreedBefore() {
        SharedPreferencesUtils.putBoolean(app, "not_first_open_app", true);
    }

    /** From the launcher to the login screen: BottomActivity, WelComeActivity, LoginActivity. */
    protected LoginActivity startAtLauncher() {
        launch(BottomActivity.class, null);
        next(WelComeActivity.class);
        return next(LoginActivity.class);
    }

    /** Types the account and password, ticks the policy and taps log in. */
    protected void enter(LoginActivity login, String account, String pwd) {
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(pwd);
        click(login, R.id.ctv_policy);
        click(login, R.id.btn_login);
    }

    /** A returning user logs in from the launcher and reaches the home screen. */
    protected Main2Activity loginToHome(String account, String pwd) {
        agreedBefore();
        enter(startAtLauncher(), account, pwd);
        Main2Activity home = awaitNext(Main2Activity.class);
        waitUntil("the contact list", () -> !server.received("api/meetingClient/getEnterpriseBookList").isEmpty());
        awaitReplies();
        return home;
    }

    /** The user logs in to the video cloud from elsewhere, as another party does (no nick name: null). */
    protected static void cloudLogin(String userId, String nickName) {
        LoginDat dat = new LoginDat();
        dat.privAcnt = userId;
        dat.nickName = nickName;
        dat.authAcnt = "app-" + userId;
        dat.authPswd = "secret";
        QualerexVideoMgr.getInstance().login(dat);
    }

    /** The location provider reports a fix at the place, to the accuracy, as a phone's GPS does. */
    protected void fix(double latitude, double longitude, float accuracy) {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(location);
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the gateway to get engineer1's fix at 31.2304, 121.4737 on the task, and checks it. */
    protected void awaitPushedFix(Gateway gateway, String taskNum) {
        waitUntil("the pushed fix", () -> !gateway.pushed.isEmpty());
        JsonObject push = JsonParser.parseString(gateway.pushed.get(0)).getAsJsonObject();
        assertEquals("engineer1", push.get("userId").getAsString());
        assertEquals(taskNum, push.get("taskNum").getAsString());
        assertEquals("121.4737", push.get("longitude").getAsString());
        assertEquals("31.2304", push.get("latitude").getAsString());
    }

    /** Answers the camera or picker the screen opened with a file of the given bytes. */
    protected String pick(Activity screen, String mimeType, String name, byte[] bytes) throws Exception {
        Intent picker = shadowOf(app).getNextStartedActivity();
        File file = new File(app.getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        LocalMedia media = new LocalMedia();
        media.setRealPath(file.getPath());
        media.setMimeType(mimeType);
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        return file.getPath();
    }

    /** Answers the picker with an MP4 whose frame size the host's decoder reports, decoding no frame. */
    protected String pickClip(Activity screen, String name, byte[] bytes) throws Exception {
        String clip = pick(screen, "video/mp4", name, bytes);
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT, "0");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        return clip;
    }

    /** The host's back camera, as CameraX enumerates it. */
    protected void backCamera() {
        CameraCharacteristics chars = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics sc = shadowOf(chars);
        sc.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        sc.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, new int[]{0});
        sc.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, 1);
        sc.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", chars);
    }

    /** A JPEG as a phone camera would save it: grey, with a helmet-yellow band on top if asked. */
    protected static File photo(File file, boolean hardHat) throws Exception {
        BufferedImage image = new BufferedImage(64, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.GRAY);
        g.fillRect(0, 0, 64, 96);
        if (hardHat) {
            g.setColor(new Color(250, 200, 20));
            g.fillRect(16, 4, 32, 16);
        }
        g.dispose();
        file.getParentFile().mkdirs();
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** CameraX can't capture here: the photo file it would save is written, then handed over. */
    protected void capture(CheckSafeTakePhotoActivity camera, boolean hardHat) throws Exception {
        Field path = CheckSafeTakePhotoActivity.class.getDeclaredField("photoSavePath");
        path.setAccessible(true);
        photo(new File((String) path.get(camera)), hardHat);
        Method saved = CheckSafeTakePhotoActivity.class.getDeclaredMethod("savePhotoSuccess");
        saved.setAccessible(true);
        saved.invoke(camera);
    }

    /** The row at the position, scrolled into view of the list laid out as a 480 x 1600 screen. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Hands the scanner a decoded code as the decoder thread does, through the view's handler. */
    protected static void scanned(Activity scanner, String text) {
        DecoratedBarcodeView view = scanner.findViewById(R.id.barcode_scanner);
        try {
            Field f = BarcodeView.class.getDeclaredField("resultHandler");
            f.setAccessible(true);
            Handler handler = (Handler) f.get(view.getBarcodeView());
            Result result = new Result(text, text.getBytes(), null, BarcodeFormat.QR_CODE);
            Message.obtain(handler, com.google.zxing.client.android.R.id.zxing_decode_succeeded,
                    new BarcodeResult(result, null)).sendToTarget();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper();
    }
}
