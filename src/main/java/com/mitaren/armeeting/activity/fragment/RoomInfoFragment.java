/*
 * Shows a meeting room's name, number, user ID and start time, and copies the first three to the
 * clipboard when the copy icon is tapped. The constructor only stores the four strings.
 * onViewCreated binds the views, fills them and wires the icon to copyRoomInfo. copyRoomInfo
 * builds one text line from string-resource labels and the stored values, puts it on the clipboard
 * and shows a toast.
 */
package com.mitaren.armeeting.activity.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitaren.armeeting.MyApplication;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.BaseFragment;
import com.mitaren.armeeting.utils.ToastUtil;

public class RoomInfoFragment extends BaseFragment {
    private TextView tvRoomName;
    private TextView tvRoomNo;
    private TextView tvUserId;
    private TextView tvStartTime;
    private ImageView ivCopy;
    private String roomName;
    private String roomNo;
    private String userId;
    private String startTime;
    /**
     * The values live only in these fields until onViewCreated reads them; they are not put in the
     * fragment's argument bundle.
     */
    public RoomInfoFragment(String roomName,  String roomNo,  String userId,  String startTime) {
        this.roomName = roomName;
        this.roomNo = roomNo;
        this.userId = userId;
        this.startTime = startTime;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_room_info, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvRoomName  = view.findViewById(R.id.fragment_roomInfo_tv_title);
        ivCopy      = view.findViewById(R.id.fragment_roomInfo_iv_copy);
        tvRoomNo    = view.findViewById(R.id.fragment_roomInfo_tv_roomNo);
        tvUserId    = view.findViewById(R.id.fragment_roomInfo_tv_userId);
        tvStartTime = view.findViewById(R.id.fragment_roomInfo_tv_time);
        ivCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyRoomInfo();
            }
        });

        tvRoomName.setText(roomName);
        tvRoomNo.setText(roomNo);
        tvUserId.setText(userId);
        // A null or empty start time leaves the text view as the layout set it.
        if (!TextUtils.isEmpty(startTime))
            tvStartTime.setText(startTime);
    }

    private void copyRoomInfo() {
        StringBuilder build = new StringBuilder();
        // Each part is label, full-width colon, value, with semicolons between parts. With
        // roomName A and roomNo 1 the text starts "<room_name_hint>：A;<room_id>：1;". The start
        // time is not copied.
        build.append(getString(R.string.room_name_hint)).append("：").append(roomName).append(";");
        build.append(getString(R.string.room_id)).append("：").append(roomNo).append(";");
        build.append(getString(R.string.room_user_id_hint)).append("：").append(userId);

        // The clipboard service comes from the application object, not from the fragment's host.
        ClipboardManager manager = (ClipboardManager) MyApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        // "RoomInfo" is the clip's label, and the StringBuilder is passed as the text since it is
        // a CharSequence.
        ClipData clipData = ClipData.newPlainText("RoomInfo", build);

        manager.setPrimaryClip(clipData);
        // The toast also uses the application object as context, with the blue background style.
        ToastUtil.showToastBg(MyApplication.getInstance(), getString(R.string.room_info_copy_success), ToastUtil.ToastBG.blue);
    }
}
