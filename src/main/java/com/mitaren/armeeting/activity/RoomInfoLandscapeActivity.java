/*
 * Shows a meeting's details full-window in landscape, in two tabs: the room info page and the
 * member list page, held in a ViewPager2. On creation it reads the stored token and account id and
 * the room extras from the intent. It takes a snapshot of the members now in the meeting from the
 * video SDK and sends an asynchronous contacts request. The success callback keeps only the
 * contacts who are in that snapshot, marks their audio and camera state, then updates the second
 * tab's title and the member fragment. The request is sent before initViewPager2 and initTab run,
 * but its callback uses the fragment and tab they create. A rightward fling longer than the
 * threshold, or a tap on the hide layout, closes the screen.
 */
package com.mitaren.armeeting.activity;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerex.SharedPreferencesUtils;
import com.qualerex.cloudroomvideosdk.QualerexVideoMeeting;
import com.qualerex.cloudroomvideosdk.model.ASTATUS;
import com.qualerex.cloudroomvideosdk.model.MemberInfo;
import com.qualerex.cloudroomvideosdk.model.VSTATUS;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.fragment.RoomInfoFragment;
import com.mitaren.armeeting.activity.fragment.RoomMemberListFragment;
import com.mitaren.armeeting.adapter.DeviceInfoViewPagerAdapter;
import com.mitaren.armeeting.bean.ContactsBean;
import com.mitaren.armeeting.utils.Log;
import com.mitaren.armeeting.utils.ToastUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会议详情界面(横屏)
 */
public class RoomInfoLandscapeActivity extends Base2Activity implements View.OnClickListener {
    private final String TAG = RoomInfoLandscapeActivity.class.getSimpleName();

    @BindView(R.id.roomInfo_landscape_tab)
    TabLayout tabLayout;
    @BindView(R.id.roomInfo_landscape_viewpager)
    ViewPager2 viewPager2;

    /**
     * Pages in tab order: index 0 is the room info page and index 1 is the member list, which the
     * request callback looks up by index.
     */
    private List<Fragment> fragmentPages = new ArrayList<>();

    private DeviceInfoViewPagerAdapter adapter;
    private RoomInfoFragment baseInfoFragment;
    private RoomMemberListFragment roomMemberListFragment;
    private List<String> titles;
    /**
     * mToken is replaced by the Authorization header of every successful reply. mUserId is the
     * account id sent in the contacts request, separate from the intent's userId.
     */
    private String mToken, mUserId = "";
    /**
     * Holds the last parsed contact list from the server. mergeUserInfo changes these objects in
     * place.
     */
    private List<ContactsBean.Contact> rawContacts = new ArrayList<>();
    /**
     * Snapshot taken once in initParams. It is not refreshed, so people who join later are not
     * matched.
     */
    private List<MemberInfo> members = new ArrayList<>();
    /**
     * Contacts shown in the member tab. The callback appends to it with addAll and never clears it
     * first.
     */
    private List<ContactsBean.Contact> contacts = new ArrayList<>();
    private GestureDetector gestureDetector;
    /**
     * Minimum rightward travel, in raw screen pixels, that makes a fling close the page.
     */
    private final int CLOSE_PAGE_DISTANCE = 200;

    //需要传递的值
    private String roomName, roomNo, userId, startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the window fill the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.activity_room_info_landscape);
        initParams();
        initViewPager2();
        initTab();
        // The detector only sees events that onTouchEvent forwards, which are touches not consumed
        // by child views.
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                Log.d(TAG, "e2.getRawX() - e1.getRawX()=" + (e2.getRawX() - e1.getRawX()));
                // Example: down at x=100 and up at x=350 gives 250, which is over 200, so the page
                // closes. A leftward fling gives a negative value and never closes it.
                if (e2.getRawX() - e1.getRawX() > CLOSE_PAGE_DISTANCE) {//向右滑
                    finish();
                }
                // The super implementation returns false, so the fling is not reported as
                // consumed.
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });
    }

    /**
     * 获取传递参数
     */
    private void initParams() {
        mToken = (String) SharedPreferencesUtils.getParam(RoomInfoLandscapeActivity.this, "TOKEN", "");
        mUserId = (String) SharedPreferencesUtils.getParam(RoomInfoLandscapeActivity.this, "userId", "");
        if (mToken == null || "".equals(mToken)) {
            // An empty or missing stored token is swapped for a fixed value, so the token check in
            // requestContactList only stops on null.
            mToken = "YOUR_DEFAULT_TOKEN";
        }

        // Without extras the four room fields stay null, and RoomInfoFragment receives nulls.
        if (getIntent() != null && getIntent().getExtras() != null) {
            roomName = getIntent().getStringExtra("roomName");
            roomNo = getIntent().getStringExtra("roomNo");
            userId = getIntent().getStringExtra("userId");
            startTime = getIntent().getStringExtra("startTime");
        }
        // This member snapshot is what mergeUserInfo later matches contacts against.
        members = QualerexVideoMeeting.getInstance().getAllMembers();//获取当前已与会成员
        Log.d(TAG, "members=" + new Gson().toJson(members));

        // Looks the member up by the intent's userId. The result is only logged.
        MemberInfo myMemberInfo = QualerexVideoMeeting.getInstance().getMemberInfo(userId);
        Log.d(TAG, "myMemberInfo=" + new Gson().toJson(myMemberInfo));

        //获取会议成员列表
        requestContactList();
    }

    /**
     * 请求联系人列表
     */
    private void requestContactList() {
        // These checks return silently. Without a request, the member tab keeps its initial title
        // with count 1 and an empty list.
        if (mToken == null || mToken.equals("")) {
            return;
        }
        if (mUserId == null || mUserId.equals("")) {
            return;
        }
        // The request body is a JSON object with the single field accountId.
        JSONObject content = new JSONObject();
        try {
            content.put("accountId", mUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request is asynchronous, so its callbacks run after this method has returned.
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl(SystemConst().getCONTACKLIST_URL())
                        .setRequestType(1)
                        .addHead("Content-Type", "application/json")
                        .addHead("Authorization", mToken)
                        .addParamJson(content.toString())
                        .build(),
                new com.okhttplib.callback.Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        String msgError = info.getRetDetail();
                        Log.i(TAG, "onFailure: " + msgError);
                        ToastUtil.showToast(RoomInfoLandscapeActivity.this, info.getRetDetail());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        // Saves the rotated token to preferences so that later requests send the
                        // newest value.
                        mToken = info.getHeads().get("Authorization");
                        SharedPreferencesUtils.setParam(mInstance, "TOKEN", mToken);
                        String msgError = info.getRetDetail();
                        Log.i(TAG, msgError);

                        // If the body cannot be parsed into ContactsBean, the method returns and
                        // the UI stays unchanged.
                        ContactsBean contactsBean = info.getRetDetail(ContactsBean.class);
                        if (contactsBean == null) {
                            return;
                        }
                        String msg = contactsBean.getMsg();
                        int code = contactsBean.getCode();
                        // A code of 0 means success. Any other code shows the server's message as
                        // a toast.
                        if (code == 0) {
                            if (contactsBean != null) {
                                if (contactsBean.getData() != null) {
                                    rawContacts = contactsBean.data;
                                    // Example: members A and B with contacts B and C add only B,
                                    // so the tab reads the member title formatted with 1.
                                    contacts.addAll(mergeUserInfo(rawContacts, members));
                                    // Index 1 is the member page, following the order of
                                    // fragmentPages.
                                    TabLayout.Tab tabAt = tabLayout.getTabAt(1);
                                    tabAt.setText(getString(R.string.room_menber_title, contacts.size()));
                                    roomMemberListFragment.setData(contacts);
                                }
                            }
                        } else {
                            android.util.Log.i(TAG, "onSuccess: fail" + msg + " " + code);
                            ToastUtil.showToast(RoomInfoLandscapeActivity.this, contactsBean.getMsg());
                        }
                    }
                });
    }

    /**
     * 成员列表更新用户信息
     *
     * @param rawContacts 联系人信息
     * @param members     会议成员
     * @return 已在会议中的联系人
     */
    private List<ContactsBean.Contact> mergeUserInfo(List<ContactsBean.Contact> rawContacts, List<MemberInfo> members) {
        // For each member it scans the contacts and takes the first one whose accountId equals the
        // member's userId, then breaks. The result follows member order, and a member without a
        // matching contact adds nothing. If either list is null or empty, an empty list is
        // returned. A member listed twice adds the same contact object twice.
        List<ContactsBean.Contact> newRawContacts = new ArrayList<>();
        if (rawContacts != null && !rawContacts.isEmpty() && members != null && !members.isEmpty()) {
            for (MemberInfo m : members) {
                for (ContactsBean.Contact c : rawContacts) {
                    if (m.userId.equals(c.getAccountId())) {
                        // Audio counts as on while open or opening, and the camera uses the same
                        // rule on videoStatus.
                        boolean isAudioOn = ASTATUS.AOPEN == m.audioStatus || ASTATUS.AOPENING == m.audioStatus;
                        c.setAudioOn(isAudioOn);
                        boolean isCameraOn = m.videoStatus == VSTATUS.VOPEN || m.videoStatus == VSTATUS.VOPENING;
                        c.setCameraOn(isCameraOn);
                        c.userStatus = 1;
                        newRawContacts.add(c);
                        break;
                    }
                }
            }
        }
        return newRawContacts;
    }

    /**
     * Must run before the adapter is built, because the adapter takes fragmentPages as its page
     * list.
     */
    private void initFragments() {
        baseInfoFragment = new RoomInfoFragment(roomName, roomNo, userId, startTime);
        fragmentPages.add(baseInfoFragment);

        roomMemberListFragment = new RoomMemberListFragment();
        fragmentPages.add(roomMemberListFragment);
    }

    private void initTab() {
        titles = new ArrayList<>();
        titles.add(getString(R.string.room_info_title));
        // The member count starts at 1 and is overwritten when the contacts reply arrives.
        titles.add(getString(R.string.room_menber_title, 1));

        // The mediator names each tab from titles by position, so titles needs one entry per page
        // in fragmentPages.
        new TabLayoutMediator(tabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(titles.get(position));
            }
        }).attach();
        //添加选中状态监听，当选中状态改变时回调
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            //选中状态回调
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            //未选中状态回调
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            //重新选中状态回调
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * initFragments fills fragmentPages first, so the adapter gets both pages.
     */
    private void initViewPager2() {
        initFragments();
        adapter = new DeviceInfoViewPagerAdapter(this, fragmentPages);
        viewPager2.setAdapter(adapter);
    }

    /**
     * The hide view's clicks reach this method through the generated binding class.
     */
    @Override
    @OnClick(R.id.roomInfo_landscape_layout_hide)
    public void onClick(View view) {
        if (view.getId() == R.id.roomInfo_landscape_layout_hide) {
            finish();
        }
    }

    /**
     * Feeds every unconsumed touch to the fling detector, but still returns the default result.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
