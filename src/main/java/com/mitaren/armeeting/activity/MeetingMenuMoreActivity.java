/*
 * Shows a full-screen overlay of extra meeting actions that closes on a downward fling or after
 * most choices. Each tapped action becomes a RoomMoreMenuEvent with a type string, posted on the
 * shared EventBus; the page itself carries out none of them. While the page is alive it also
 * subscribes to that bus, so AR-model share events and new-device events repaint the AR button or
 * show the device dot. The record button's look is set once in onCreate from an intent flag and
 * the meeting service's mixer state.
 */
package com.mitaren.armeeting.activity;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerex.cloudroomvideosdk.QualerexVideoMeeting;
import com.qualerex.cloudroomvideosdk.model.MIXER_STATE;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.events.ARModelShareEvent;
import com.mitaren.armeeting.events.NewDeviceEvent;
import com.mitaren.armeeting.events.RoomMoreMenuEvent;
import com.mitaren.armeeting.utils.Log;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeetingMenuMoreActivity extends Base2Activity {
  private final String TAG = MeetingMenuMoreActivity.class.getSimpleName();

  @BindView(R.id.meetingMenu_more_tv_record_user) TextView tvRecordUser;
  @BindView(R.id.meetingMenu_more_tv_record_time) TextView tvRecordTime;
  @BindView(R.id.meetingMenu_more_tv_blank_board_user) TextView tvBlankBoardStartUser;
  @BindView(R.id.meetingMenu_more_tv_mute) TextView tvAllMute;
  @BindView(R.id.room_menu_device_dot) ImageView ivNewDevice;

  @BindView(R.id.meetingMenu_more_iv_record) ImageView ivRecord;
  @BindView(R.id.meetingMenu_more_tv_record) TextView tvRecord;

  @BindView(R.id.meetingMenu_more_iv_ar_model) ImageView ivArModel;
  @BindView(R.id.meetingMenu_more_tv_ar_model) TextView tvArModel;

  private String startBoardUserName;
  private String recordingUserName;

  private boolean isArModelShare;
  private boolean myRecording;

  private GestureDetector gestureDetector;
  /**
   * Minimum downward travel, in raw screen pixels between the fling's first and last touch, needed
   * to close the page.
   */
  private final int CLOSE_PAGE_DISTANCE = 200;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Makes the window fill the screen in both directions, so a fling started anywhere on it
    // reaches onTouchEvent and the gesture detector.
    this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    setContentView(R.layout.activity_meeting_menu_more);
    // Registered here and unregistered in onDestroy; the pair keeps the bus from calling into a
    // destroyed activity.
    EventBus.getDefault().register(this);
    // swipe down closes the page
    gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
      @Override public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Log.d(TAG, "e2.getRawY() - e1.getRawY()="+(e2.getRawY() - e1.getRawY()));
        // Only a downward move counts: a fling from rawY 300 to 550 gives 250, which is over 200
        // and finishes the page, while an upward fling gives a negative value and is ignored.
        if (e2.getRawY() - e1.getRawY() > CLOSE_PAGE_DISTANCE){
          finish();
        }

        // Returns the default listener's value, false, so the fling is not reported as consumed.
        return super.onFling(e1, e2, velocityX, velocityY);
      }
    });

    // Without the extra the flag stays false, so the record button shows its idle look.
    if(getIntent()!=null&&getIntent().getExtras()!=null){
      myRecording = getIntent().getBooleanExtra("myRecording",false);
    }
    MIXER_STATE svrMixerState = QualerexVideoMeeting.getInstance().getSvrMixerState();
    // Both must hold: the caller's myRecording extra is true and the server mixer reports
    // MIXER_RECORDING; if either is false, the idle icon, background and text are used instead.
    if(myRecording&&svrMixerState == MIXER_STATE.MIXER_RECORDING){
      ivRecord.setImageResource(R.mipmap.m_recording);
      ivRecord.setBackground(getDrawable(R.drawable.bg_room_menu_select));
      tvRecord.setText(getString(R.string.room_more_menu_recording));
    }else{
      ivRecord.setImageResource(R.mipmap.icon_record_white);
      ivRecord.setBackground(getDrawable(R.drawable.bg_menu_icon));
      tvRecord.setText(getString(R.string.room_more_menu_in_recording));
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onArModelScreenShareEvent(ARModelShareEvent event){
    if(event!=null){
      if(isArModelShare = event.isInShare){
        ivArModel.setBackground(getDrawable(R.drawable.bg_room_menu_select));
        tvArModel.setText(getString(R.string.room_more_menu_in_ar_model));
      }else{
        ivArModel.setBackground(getDrawable(R.drawable.bg_menu_icon));
        tvArModel.setText(getString(R.string.room_menu_ar_model));
      }
    }
  }

  @OnClick({R.id.meetingMenu_more_layout_hide
      , R.id.meetingMenu_more_layout_screenshot_board
      , R.id.meetingMenu_more_layout_invite
      , R.id.meetingMenu_more_layout_record
      , R.id.meetingMenu_more_layout_ar_mark
      , R.id.meetingMenu_more_layout_blank_board
      , R.id.meetingMenu_more_layout_device
      , R.id.meetingMenu_more_tv_mute
      , R.id.meetingMenu_more_tv_quit
  }) public void onClick(View view) {
    // Every case except mute closes the page after posting its event; mute posts and leaves the
    // menu open.
    switch (view.getId()) {
      case R.id.meetingMenu_more_layout_hide:
        finish();
        break;
      case R.id.meetingMenu_more_layout_screenshot_board:
        EventBus.getDefault().post(new RoomMoreMenuEvent("TYPE_SCREENSHOT"));
        finish();
        break;
      case R.id.meetingMenu_more_layout_invite:
        EventBus.getDefault().post(new RoomMoreMenuEvent("TYPE_INVITE_USER"));
        finish();
        break;
      case R.id.meetingMenu_more_layout_ar_mark:
        EventBus.getDefault().post(new RoomMoreMenuEvent("TYPE_AR_MARK"));
        finish();
        break;
      case R.id.meetingMenu_more_layout_record:
        EventBus.getDefault().post(new RoomMoreMenuEvent("TYPE_RECORDING"));
        finish();

        break;
      case R.id.meetingMenu_more_layout_blank_board:
        EventBus.getDefault().post(new RoomMoreMenuEvent("TYPE_BOARD"));
        finish();
        break;
      case R.id.meetingMenu_more_layout_device:
        EventBus.getDefault().post(new RoomMoreMenuEvent("TYPE_DEVICE_INFO"));
        // Hides the new-device dot, which onNewDeviceEvent made visible, before the page closes.
        ivNewDevice.setVisibility(View.GONE);
        finish();
        break;
      case R.id.meetingMenu_more_tv_mute:
        EventBus.getDefault().post(new RoomMoreMenuEvent("TYPE_MUTE_ALL"));
        break;
      case R.id.meetingMenu_more_tv_quit:
        EventBus.getDefault().post(new RoomMoreMenuEvent("TYPE_QUIT"));
        finish();
        break;
    }
  }

  @Subscribe public void onNewDeviceEvent(NewDeviceEvent event) {
    // Only an event carrying a device QR code shows the dot; a null event or a null code leaves
    // the dot as it is.
    if (event != null && event.deviceQrCode != null) {
      ivNewDevice.setVisibility(View.VISIBLE);
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    // The detector sees every touch first, but its result does not affect the return value, so
    // normal touch handling still proceeds.
    gestureDetector.onTouchEvent(event);
    return super.onTouchEvent(event);
  }

}
