/*
 * Popup menu for one participant's video with full screen, camera and microphone items. On
 * creation it reads the participant's current audio and video status from the meeting SDK to pick
 * the icons. Each item tap posts a RoomVideoMenuEvent with a type string, the UsrVideoId and the
 * position on the default EventBus, leaving the actual action to subscribers. The icons are set
 * once in the constructor and do not follow later status changes while the popup is open.
 */
package com.mitaren.armeeting.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.qualerex.cloudroomvideosdk.QualerexVideoMeeting;
import com.qualerex.cloudroomvideosdk.model.ASTATUS;
import com.qualerex.cloudroomvideosdk.model.UsrVideoId;
import com.qualerex.cloudroomvideosdk.model.VSTATUS;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.events.RoomVideoMenuEvent;

import org.greenrobot.eventbus.EventBus;

public class VideoMoreMenuPopWindow extends PopupWindow implements View.OnClickListener {

    private UsrVideoId usrVideoId;
    private LinearLayout layoutFullScreen, layoutCamera, layoutAudio;
    private ImageView ivAudio, ivCamera;
    /**
     * Passed through unchanged in every posted event, so subscribers can tell which list position
     * the menu belongs to.
     */
    private int position;

    public VideoMoreMenuPopWindow(Context context, UsrVideoId usrVideoId, int position) {
        super(context);
        this.usrVideoId = usrVideoId;
        this.position = position;
        initWindow(context);
    } 

    private void initWindow(Context context) {
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches plus focus let a tap outside close the popup. The transparent drawable
        // gives the window a background without drawing anything over the layout.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = LayoutInflater.from(context).inflate(R.layout.layout_popup_video_menu_more,
                null, false);
        setContentView(view);
        layoutFullScreen = view.findViewById(R.id.item_roomVideo_layout_fullscreen);
        layoutCamera = view.findViewById(R.id.item_roomVideo_layout_camera);
        layoutAudio = view.findViewById(R.id.item_roomVideo_layout_microphone);
        ivAudio = view.findViewById(R.id.item_roomVideo_iv_microphone);
        ivCamera = view.findViewById(R.id.item_roomVideo_iv_camera);
        layoutFullScreen.setOnClickListener(this);
        layoutCamera.setOnClickListener(this);
        layoutAudio.setOnClickListener(this);
        // Open and opening both count as on; a null status or any other value shows the muted
        // icon. The camera icon below follows the same rule with its own status values.
        ASTATUS audioStatus = QualerexVideoMeeting.getInstance().getAudioStatus(usrVideoId.userId);
        if (audioStatus != null && (ASTATUS.AOPEN == audioStatus
                || ASTATUS.AOPENING == audioStatus)) {
            ivAudio.setImageResource(R.mipmap.icon_microphone);
        } else {
            ivAudio.setImageResource(R.mipmap.icon_music_mute);
        }
        VSTATUS videoStatus = QualerexVideoMeeting.getInstance().getVideoStatus(usrVideoId.userId);
        if (videoStatus != null && (VSTATUS.VOPEN == videoStatus
                || VSTATUS.VOPENING == videoStatus)) {
            ivCamera.setImageResource(R.mipmap.icon_camera);
        } else {
            ivCamera.setImageResource(R.mipmap.icon_camera_close);
        } 
    } 

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_roomVideo_layout_camera:
                EventBus.getDefault().post(new RoomVideoMenuEvent("TYPE_CAMERA",
                        usrVideoId, position));
                break;
            // The full screen item posts the type string TYPE_SCREENSHOT, so subscribers must
            // match on that exact string.
            case R.id.item_roomVideo_layout_fullscreen:
                EventBus.getDefault().post(new RoomVideoMenuEvent("TYPE_SCREENSHOT",
                        usrVideoId, position));
                break;
            case R.id.item_roomVideo_layout_microphone:
                EventBus.getDefault().post(new RoomVideoMenuEvent("TYPE_MICROPHONE",
                        usrVideoId, position));
                break;
            default:
                break;
        } 
        // Runs after every tap, including an unmatched id, so the menu closes once any event has
        // been sent.
        dismiss();
    } 
}
