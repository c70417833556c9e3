/*
 * Walks the scan from home to the device screen and its three tabs, information, status and
 * faults, and then checks what they show and which `deviceEvent` requests reach the server. Each
 * tab is a fragment with its own list under the same view id, so `fragment` and `list` find them
 * by fragment class. `settle` runs the main looper three seconds ahead so that smooth scrolls and
 * tab changes finish before a check, and `texts` collects the text of every visible TextView under
 * a view; only rows that are laid out can be read, which is why the tests scroll before checking
 * later rows.
 */
package com.mitaren.armeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.mitaren.armeeting.activity.DeviceScanActivity;
import com.mitaren.armeeting.activity.Main2Activity;
import com.mitaren.armeeting.activity.ScanActivity;
import com.mitaren.armeeting.activity.check.DeviceInfoNewActivity;
import com.mitaren.armeeting.activity.fragment.DeviceFaultInfoFragment;
import com.mitaren.armeeting.activity.fragment.DeviceInfoFragment;
import com.mitaren.armeeting.activity.fragment.DeviceStatusInfoFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Scan a device's QR code from home and read its information, status and faults. */
public class DeviceTest extends AppTest {


    /** The speaker is the host's: the scanner's beep plays as a short sound of no content. */
    @Before
    public void beepPlays() {
        // The beep is given a 200 ms length and no delay before it is prepared, so it can play
        // while the scanner is open.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    @Test
    public void scannedDeviceCodeShowsItsInformationAndPagesFaults() {
        Main2Activity home = loginToHome("engineer1", "pass1234");
        click(home, R.id.main_ar_layout_menu_scan);
        ScanActivity scan = next(ScanActivity.class);
        // The device id follows the `app/` part of the code, and it is sent as the `deviceId`
        // parameter of the first `deviceEvent` request.
        String code = server.url() + "app/TR-1001";
        scanned(scan, code);
        DeviceInfoNewActivity device = next(DeviceInfoNewActivity.class);
        // Continuous decoding sees the code again while the scanner stays open: no second screen.
        scanned(scan, code);
        assertNull(shadowOf(app).getNextStartedActivity());

        RecyclerView info = list(device, DeviceInfoFragment.class);
        RecyclerView status = list(device, DeviceStatusInfoFragment.class);
        RecyclerView faults = list(device, DeviceFaultInfoFragment.class);
        // The first fault page brings ten rows; the information and status tabs show ten and three
        // rows.
        waitUntil("the device's rows", () -> info.getAdapter().getItemCount() == 10
                && status.getAdapter().getItemCount() == 3 && faults.getAdapter().getItemCount() == 10);
        List<String> shown = texts(info);
        assertTrue(shown.toString(), shown.contains("1号主变压器"));
        // The name plate follows the base information.
        scrollToEnd(info);
        assertTrue(texts(info).contains("50000kVA"));
        shown = texts(status);
        assertTrue(shown.toString(), shown.contains("负载率") && shown.contains("92 %")
                && shown.contains(device.getString(R.string.device_info_status_exception)));
        assertEquals("TR-1001", server.received("api/deviceInfoClient/deviceEvent").get(0).param("deviceId"));

        // The user opens the fault tab (newest first) and scrolls to the end of the first page.
        click(((TabLayout) device.findViewById(R.id.deviceInfo_tab)).getTabAt(2).view);
        settle();
        assertEquals(2, ((ViewPager2) device.findViewById(R.id.deviceInfo_viewpager)).getCurrentItem());
        assertTrue(texts(faults).contains("2024-05-12 08:33:00"));
        scrollToEnd(faults);
        // Reaching the end of page one asks for page two, which adds two rows; that is the second
        // `deviceEvent` request, with `pageNum` 2.
        waitUntil("the second page", () -> faults.getAdapter().getItemCount() == 12);
        List<StubServer.Request> pages = server.received("api/deviceInfoClient/deviceEvent");
        assertEquals("2", pages.get(1).param("pageNum"));
        scrollToEnd(faults);
        assertTrue(texts(faults).contains("2024-05-01 08:00:00"));

        // The last page is shown: scrolling to the end again asks for nothing more.
        faults.smoothScrollToPosition(0);
        settle();
        scrollToEnd(faults);
        assertEquals(device.getString(R.string.device_info_fault_no_more), lastToast());
        assertEquals(2, server.received("api/deviceInfoClient/deviceEvent").size());
    }

    @Test
    public void codeWithoutDeviceMarkerIsRefusedWithoutRequest() {
        Main2Activity home = loginToHome("engineer1", "pass1234");
        click(home, R.id.main_ar_layout_menu_scan);
        ScanActivity scan = next(ScanActivity.class);
        // A code with `device/` in place of `app/` is refused at once: an error toast, the scanner
        // closes, and no request of any kind goes to a device endpoint.
        scanned(scan, server.url() + "device/TR-1001");
        assertEquals(scan.getString(R.string.remote_room_reason_error_num), lastToast());
        assertTrue(scan.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        for (StubServer.Request r : server.requests) {
            assertFalse(r.path, r.path.startsWith("api/deviceInfoClient/"));
        }
    }

    @Test
    public void unknownDeviceShowsTheServerMessageAndNoRows() {
        Main2Activity home = loginToHome("engineer1", "pass1234");
        click(home, R.id.main_ar_layout_menu_scan);
        scanned(next(ScanActivity.class), server.url() + "app/XX-404");
        DeviceInfoNewActivity device = next(DeviceInfoNewActivity.class);
        // The unknown id still causes one request; its error message is shown as a toast, and the
        // information tab swaps its list for the empty view.
        waitUntil("the replies", () -> server.received("api/deviceInfoClient/deviceEvent").size() == 1);
        waitUntil("the message", () -> "no such device: XX-404".equals(lastToast()));
        View page = fragment(device, DeviceInfoFragment.class).getView();
        waitUntil("the empty view", () -> page.findViewById(R.id.fragment_deviceInfo_tv_noData).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.fragment_deviceInfo_rv).getVisibility());
    }

    /** Nothing in the app opens DeviceScanActivity; started by Intent it opens the same screen. */
    @Test
    public void deviceScannerOpensTheDeviceScreenForUdpCode() {
        loginToHome("engineer1", "pass1234");
        // Started with a null Intent; a code with `udp/` opens the same device screen, and this
        // scanner stays open afterwards.
        DeviceScanActivity scan = launch(DeviceScanActivity.class, null);
        scanned(scan, server.url() + "udp/SW-2002");
        DeviceInfoNewActivity device = next(DeviceInfoNewActivity.class);
        RecyclerView info = list(device, DeviceInfoFragment.class);
        waitUntil("the device's rows", () -> info.getAdapter().getItemCount() == 8);
        assertTrue(texts(info).contains("10kV开关柜"));
        assertFalse(scan.isFinishing());
    }

    /**
     * Returns the first fragment of the given class that the device screen holds; if there is
     * none, the test fails with its name.
     */
    private static Fragment fragment(DeviceInfoNewActivity device, Class<? extends Fragment> type) {
        for (Fragment f : device.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView list(DeviceInfoNewActivity device, Class<? extends Fragment> type) {
        // All three tab fragments use `fragment_deviceInfo_rv`, so the fragment class is what
        // picks the list.
        return fragment(device, type).getView().findViewById(R.id.fragment_deviceInfo_rv);
    }

    /** Runs the animations of a scroll or page change to their end. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private void scrollToEnd(RecyclerView list) {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
    }

    /** The texts the list's rows show now. */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // A hidden view is skipped along with all of its children, so rows inside a hidden panel
        // add nothing.
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
