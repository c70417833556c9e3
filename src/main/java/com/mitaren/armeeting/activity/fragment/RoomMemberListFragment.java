/*
 * Lists the meeting's members and lets the user invite one back into the meeting. setData may come
 * before or after onViewCreated. If it comes before, the list waits in contacts and the adapter is
 * built over it. If it comes after, the list goes straight to the existing adapter. Tapping
 * invite-again on a row calls inviteUser. inviteUser reads the user's own ID and the current room
 * ID from shared preferences and starts CallActivity with them and the invitee's account ID.
 */
package com.mitaren.armeeting.activity.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.BaseFragment;
import com.mitaren.armeeting.activity.CallActivity;
import com.mitaren.armeeting.adapter.RoomMemberListAdapter;
import com.mitaren.armeeting.bean.ContactsBean;
import com.mitaren.armeeting.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class RoomMemberListFragment extends BaseFragment {
    private RecyclerView rvMemberList;
    /**
     * Starts empty and is replaced by reference in setData, so the caller's list is the one held.
     */
    private List<ContactsBean.Contact> contacts = new ArrayList<>();
    private RoomMemberListAdapter adapter;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_room_member_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rvMemberList = view.findViewById(R.id.fragment_roomMemberList_rv);
        adapter = new RoomMemberListAdapter(getContext(), contacts);
        // The invite callback passes only the tapped contact's account ID on to inviteUser.
        adapter.setOnInviteAgainClickListener(new RoomMemberListAdapter.OnInviteAgainClickListener() {
            @Override
            public void onClick(ContactsBean.Contact contact) {
                inviteUser(contact.getAccountId());
            }
        });
        rvMemberList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adds 12 dp on the left and right of every row, converted to pixels by
        // DensityUtil.dip2px, with no top or bottom gap.
        rvMemberList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.right = DensityUtil.dip2px(getContext(), 12);
                outRect.left  = DensityUtil.dip2px(getContext(), 12);
            }
        });
        rvMemberList.setAdapter(adapter);

    }

    /**
     * Before onViewCreated (the tab not shown yet) the list is kept for the adapter made there.
     */
    public void setData(List<ContactsBean.Contact> contactList) {
        // Stored even when the adapter exists, so contacts always names the list shown last.
        contacts = contactList;
        if (adapter != null) {
            adapter.setData(contacts);
        }
    }

    /**
     * 邀请成员重新加入会议
     */
    private void inviteUser(String userId) {
        // Both reads default to an empty string, so a missing preference gives "" rather than null
        // in the extras.
        String selfUserId = (String) SharedPreferencesUtils.getParam(getContext(), "userId", "");
        String roomId = (String) SharedPreferencesUtils.getParam(getContext(), "ROOM_ID","");

        Intent intent = new Intent();
        intent.setClass(getContext(), CallActivity.class);
        // The Class of the fragment's context is passed as a Serializable extra.
        intent.putExtra("from", getContext().getClass());
        intent.putExtra("inviterUsrID", selfUserId);
        intent.putExtra("RoomInMode", 0);
        intent.putExtra("roomId", roomId);
        // The invitee's account ID comes from the contact tapped in the list.
        intent.putExtra("bundle_invite_user_id", userId);
        intent.putExtra("key_message_type", "type_call");
        startActivity(intent);
    }
}
