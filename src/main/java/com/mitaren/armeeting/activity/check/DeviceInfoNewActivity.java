/*
 * Each of the four requests goes through post, which turns the HTTP reply into a parsed object or
 * null and hands it to one ReplyCallback, and each callback feeds one fragment. Requests start
 * from fragment view creation, not from onCreate, and fault pages after the first arrive through
 * EventBus, so registration in onCreate and unregistration in onDestroy bracket them. Every
 * successful reply's Authorization header replaces the stored token, which the next post reads
 * again.
 */
package com.mitaren.armeeting.activity.check;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.Base2Activity;
import com.mitaren.armeeting.activity.fragment.DeviceFaultInfoFragment;
import com.mitaren.armeeting.activity.fragment.DeviceInfoFragment;
import com.mitaren.armeeting.activity.fragment.DeviceStatusInfoFragment;
import com.mitaren.armeeting.adapter.DeviceInfoBean;
import com.mitaren.armeeting.adapter.DeviceInfoViewPagerAdapter;
import com.mitaren.armeeting.bean.DI;
import com.mitaren.armeeting.bean.DStatus;
import com.mitaren.armeeting.bean.Ele;
import com.mitaren.armeeting.bean.MenuContextDataInfo;
import com.mitaren.armeeting.events.DeviceFaultLoadMoreEvent;
import com.mitaren.armeeting.utils.Log;
import com.mitaren.armeeting.utils.ToastUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device details for a scanned code ("qrcode" extra, as ScanActivity passes it) in three tabs:
 * base information with the name plate, status, and fault events page by page. The device id is
 * the text after "/app/" or "/udp/" in the code, or the whole code when it holds neither.
 */
public class DeviceInfoNewActivity extends Base2Activity {
    private static final String TAG = DeviceInfoNewActivity.class.getSimpleName();
    /**
     * Sent as pageSize with every fault page; the other requests carry no paging fields.
     */
    private static final int FAULT_PAGE_SIZE = 10;

    @BindView(R.id.deviceInfo_tab)
    TabLayout tabLayout;
    @BindView(R.id.deviceInfo_viewpager)
    ViewPager2 viewPager2;

    private DeviceInfoFragment infoFragment;
    private DeviceStatusInfoFragment statusFragment;
    private DeviceFaultInfoFragment faultFragment;
    /**
     * Order here is the tab order, and it has to match the titles array in initTab.
     */
    private List<Fragment> fragmentPages = new ArrayList<>();
    /**
     * Empty when the intent has no "qrcode", and the requests are still sent with it.
     */
    private String deviceId;
    /**
     * The info tab shows the base rows followed by the name plate rows; they arrive from two
     * requests in either order.
     */
    private List<DeviceInfoBean.DeviceInfo> baseRows = new ArrayList<>();
    /**
     * Kept apart from baseRows so each reply can replace its own half without touching the other.
     */
    private List<DeviceInfoBean.DeviceInfo> plateRows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info_new);
        // Registered before any fault page exists, so every load-more event reaches
        // onFaultLoadMore.
        EventBus.getDefault().register(this);
        deviceId = getDeviceId(getIntent().getStringExtra("qrcode"));
        Log.i(TAG, "onCreate: deviceId " + deviceId);
        initViewPager2();
        initTab();
    }

    /**
     * Keys are tried in order and the text after the first match is returned, e.g. "x/app/AB12"
     * gives "AB12" and "x/udp/y/app/z" gives "z"; null or empty input gives "".
     */
    private String getDeviceId(String qrcode) {
        if (TextUtils.isEmpty(qrcode)) {
            return "";
        }
        for (String key : new String[]{"/app/", "/udp/"}) {
            int index = qrcode.indexOf(key);
            if (index >= 0) {
                return qrcode.substring(index + key.length());
            }
        }
        return qrcode;
    }

    /**
     * The fragments fill their views only after onViewCreated, so each tab's data is requested
     * once its view exists. All three pages are kept alive, so that happens once per page.
     */
    private void initViewPager2() {
        // The numbers match each fragment's position in fragmentPages.
        infoFragment = new DeviceInfoFragment(0);
        statusFragment = new DeviceStatusInfoFragment(1);
        faultFragment = new DeviceFaultInfoFragment(2);
        fragmentPages.add(infoFragment);
        fragmentPages.add(statusFragment);
        fragmentPages.add(faultFragment);
        // Registered before the adapter is set so the first view creations are caught; false
        // limits the callback to fragments held directly by this activity's manager.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
                super.onFragmentViewCreated(fm, f, v, savedInstanceState);
                if (f == infoFragment) {
                    requestDeviceInfo();
                    requestNamePlate();
                } else if (f == statusFragment) {
                    requestDeviceStatus();
                } else if (f == faultFragment) {
                    requestDeviceFault(1);
                }
            }
        }, false);
        // With three pages the limit is 2, so no page is ever dropped and requested again while
        // swiping.
        viewPager2.setOffscreenPageLimit(fragmentPages.size() - 1);
        viewPager2.setAdapter(new DeviceInfoViewPagerAdapter(this, fragmentPages));
    }

    private void initTab() {
        final String[] titles = {getString(R.string.screens_device_tab_info),
                getString(R.string.screens_device_tab_status),
                getString(R.string.screens_device_tab_fault)};
        new TabLayoutMediator(tabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(titles[position]);
            }
        }).attach();
    }

    private void requestDeviceInfo() {
        // deviceJson(0) sends only the device id, with no paging fields.
        post(SystemConst().getGET_DEVICES_INFO(), deviceJson(0), new ReplyCallback() {
            @Override
            void onReply(String detail, JsonObject reply) {
                // Cleared first, so a failed reply empties the base half while the plate rows
                // stay.
                baseRows.clear();
                // A "data" field that is missing or not an object leaves the base rows empty.
                if (reply != null && reply.has("data") && reply.get("data").isJsonObject()) {
                    DI.DInfo dInfo = new Gson().fromJson(reply.get("data"), DI.DInfo.class);
                    baseRows.addAll(new DeviceInfoBean(dInfo).getDeviceInfoList());
                }
                // Both info callbacks call this, so the first reply shows a partial list and the
                // second completes it.
                showInfoRows();
            }
        });
    }

    private void requestNamePlate() {
        post(SystemConst().getGET_NAME_PLATE(), deviceJson(0), new ReplyCallback() {
            @Override
            void onReply(String detail, JsonObject reply) {
                plateRows.clear();
                if (reply != null) {
                    // Parsed from the raw text into Ele rather than from the JsonObject already
                    // parsed.
                    Ele ele = new Gson().fromJson(detail, Ele.class);
                    plateRows.addAll(new DeviceInfoBean(ele.getData()).getDeviceInfoList());
                }
                showInfoRows();
            }
        });
    }

    private void showInfoRows() {
        // With 3 base rows and 2 plate rows the fragment gets 5 rows, base first, whichever reply
        // came last.
        List<DeviceInfoBean.DeviceInfo> rows = new ArrayList<>(baseRows);
        rows.addAll(plateRows);
        infoFragment.setData(rows);
    }

    private void requestDeviceStatus() {
        post(SystemConst().getGET_DEVICES_STATUS(), deviceJson(0), new ReplyCallback() {
            @Override
            void onReply(String detail, JsonObject reply) {
                // null reaches the fragment after any failure.
                statusFragment.setData(reply == null ? null : new Gson().fromJson(detail, DStatus.class));
            }
        });
    }

    private void requestDeviceFault(final int pageNum) {
        post(SystemConst().getGET_DEVICES_EVENT(), deviceJson(pageNum), new ReplyCallback() {
            @Override
            void onReply(String detail, JsonObject reply) {
                // A failed first page goes on to setData with null, which replaces the list; only
                // later pages keep what is shown.
                if (reply == null && pageNum > 1) {
                    // A later page that fails leaves the rows already shown.
                    faultFragment.loadMoreFailed();
                    return;
                }
                MenuContextDataInfo.ErrData errData = null;
                if (reply != null && reply.has("data") && reply.get("data").isJsonObject()) {
                    errData = new Gson().fromJson(reply.get("data"), MenuContextDataInfo.ErrData.class);
                }
                faultFragment.setData(errData);
            }
        });
    }

    /**
     * Runs on the main thread when the fault list is scrolled to its end; the fragment posts it
     * only while its page is below the total.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFaultLoadMore(DeviceFaultLoadMoreEvent event) {
        // The event carries the page to fetch, sent with FAULT_PAGE_SIZE rows per page.
        requestDeviceFault(event.pageNum);
    }

    /**
     * {"deviceId"}, plus "pageNum" and "pageSize" when pageNum is above 0.
     */
    private String deviceJson(int pageNum) {
        // For id "AB12" and page 2 this gives {"deviceId":"AB12","pageNum":2,"pageSize":10}; page
        // 0 gives {"deviceId":"AB12"}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceId", deviceId);
            if (pageNum > 0) {
                jsonObject.put("pageNum", pageNum);
                jsonObject.put("pageSize", FAULT_PAGE_SIZE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * onReply gets the parsed reply when its code is 0, and null after a failure or another code,
     * which has already been shown as a toast.
     */
    private abstract static class ReplyCallback {
        /**
         * detail is the raw response text, which some callbacks parse themselves.
         */
        abstract void onReply(String detail, JsonObject reply);
    }

    private void post(String url, String json, final ReplyCallback replyCallback) {
        // Read on every call, so each request carries the token saved by the latest success.
        String token = (String) SharedPreferencesUtils.getParam(this, "TOKEN", "");
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl(url)
                        .setRequestType(1)
                        .addHead("Content-Type", "application/json")
                        .addHead("Authorization", token)
                        .addParamJson(json)
                        .build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        Log.i(TAG, "onFailure: " + info.getRetDetail());
                        ToastUtil.showToast(mInstance, getString(R.string.screens_device_load_failed));
                        // On failure detail is the library's error text, and reply is null.
                        replyCallback.onReply(info.getRetDetail(), null);
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        // Each successful reply's Authorization header becomes the stored token
                        // for the next request.
                        String headerToken = info.getHeads().get("Authorization");
                        SharedPreferencesUtils.setParam(mInstance, "TOKEN", headerToken);
                        Log.i(TAG, "onSuccess: " + info.getRetDetail());
                        // The body is parsed as a JSON object before the code is checked.
                        JsonObject reply = JsonParser.parseString(info.getRetDetail()).getAsJsonObject();
                        // A missing or non-zero "code" is treated like a failure: toast with the
                        // server's "msg", or the generic text when msg is absent or JSON null,
                        // then reply null.
                        if (!reply.has("code") || reply.get("code").getAsInt() != 0) {
                            String msg = reply.has("msg") && !reply.get("msg").isJsonNull() ? reply.get("msg").getAsString() : getString(R.string.screens_device_load_failed);
                            ToastUtil.showToast(mInstance, msg);
                            reply = null;
                        }
                        replyCallback.onReply(info.getRetDetail(), reply);
                    }
                });
    }

    @OnClick(R.id.deviceInfo_btn_close)
    public void onClick(View view) {
        if (view.getId() == R.id.deviceInfo_btn_close) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered so no load-more event reaches this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
