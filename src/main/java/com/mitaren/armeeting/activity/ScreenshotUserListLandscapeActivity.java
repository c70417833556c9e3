/*
 * Lists the members now in the meeting, full-window in landscape, so one can be picked. Picking a
 * row posts a SelectUserEvent with that member on the default EventBus and closes the screen. The
 * close icon, the hide view and a rightward fling longer than the threshold all close it without
 * posting anything. The member list is read once from the video SDK in onCreate and copied into
 * the list the adapter holds.
 */
package com.mitaren.armeeting.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerex.cloudroomvideosdk.QualerexVideoMeeting;
import com.qualerex.cloudroomvideosdk.model.MemberInfo;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.adapter.ScreenshotUserListAdapter;
import com.mitaren.armeeting.events.SelectUserEvent;
import com.mitaren.armeeting.utils.DensityUtil;
import com.mitaren.armeeting.utils.Log;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ScreenshotUserListLandscapeActivity extends Base2LanActivity {

    private final String TAG = ScreenshotUserListLandscapeActivity.class.getSimpleName();
    @BindView(R.id.screenshot_userList_rv)
    RecyclerView rvUserList;

    private ScreenshotUserListAdapter adapter;
    /**
     * The adapter gets this exact list, so new members must be added to it rather than assigning a
     * new list.
     */
    private List<MemberInfo> userList = new ArrayList<>();
    private GestureDetector gestureDetector;
    private final int CLOSE_PAGE_DISTANCE = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.activity_screenshot_board_user_list_landscape);
        // initView must create the adapter before the member list is filled and the adapter is
        // notified below.
        initView();
        //获取会议成员列表
        List<MemberInfo> userList = QualerexVideoMeeting.getInstance().getAllMembers();
        Log.d(TAG, "获取参会人员列表=" + new Gson().toJson(userList));
        // A null or empty member list leaves the list empty without notifying the adapter.
        if (userList != null && !userList.isEmpty()) {
            this.userList.addAll(userList);
            adapter.notifyDataSetChanged();
        }

        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                Log.d(TAG, "e2.getRawX() - e1.getRawX()=" + (e2.getRawX() - e1.getRawX()));
                // Example: a fling from x=50 to x=300 travels 250 pixels, which is over the 200
                // threshold, so the page closes.
                if (e2.getRawX() - e1.getRawX() > CLOSE_PAGE_DISTANCE) {//向右滑
                    ScreenshotUserListLandscapeActivity.this.finish();
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });
    }

    /**
     * 补充控件
     */
    private void initView() {
        adapter = new ScreenshotUserListAdapter(this, userList);
        adapter.setSelectBoardCallback(new ScreenshotUserListAdapter.SelectBoardCallback() {
            @Override
            public void select(MemberInfo member) {
                //通知选中的成员
                EventBus.getDefault().post(new SelectUserEvent(member));
                // The event is posted before finishing, so subscribers get the member while this
                // screen closes.
                finish();
            }
        });
        rvUserList.setLayoutManager(new LinearLayoutManager(this));
        rvUserList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 16dp gap below every row, including the last, converted to pixels for
                // this screen.
                outRect.bottom = DensityUtil.dip2px(ScreenshotUserListLandscapeActivity.this, 16);
            }
        });
        rvUserList.setAdapter(adapter);
    }

    /**
     * Both ids close the page without posting an event.
     */
    @OnClick({R.id.screenshot_userList_iv_close, R.id.screenshot_userList_view_hide})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.screenshot_userList_iv_close:
            case R.id.screenshot_userList_view_hide:
                finish();
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Feeds unconsumed touches to the fling detector and keeps the default return value.
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
