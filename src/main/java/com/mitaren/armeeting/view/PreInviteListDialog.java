/*
 * Bottom dialog that lists the contacts picked for an invite and lets the user uncheck some before
 * sending. Unchecked contacts are collected in moveList. Every dismissal posts that list on the
 * EventBus when it is not empty, and the invite button then also posts an InviteUsersEvent.
 */
package com.mitaren.armeeting.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitaren.armeeting.R;
import com.mitaren.armeeting.adapter.InviteContactsAdapter;
import com.mitaren.armeeting.bean.ContactsBean;
import com.mitaren.armeeting.events.InviteUsersEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 会议邀请前，显示选中的参会人员
 */
public class PreInviteListDialog extends BaseBottomDialog implements View.OnClickListener {

    private TextView tvTitle;
    private ImageView ivClose;
    private RecyclerView rvContact;
    private TextView tvInvite;
    private List<ContactsBean.Contact> contactList = new ArrayList<>();
    private InviteContactsAdapter adapter;
    /**
     * Contacts currently unchecked, in the order they were unchecked.
     */
    private List<ContactsBean.Contact> moveList = new ArrayList<>();

    public PreInviteListDialog(Context context, List<ContactsBean.Contact> datas) {
        super(context);
        // Keeps the caller's list itself, which the adapter then shows; the initial empty list is
        // dropped.
        contactList = datas;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pre_invite_list);
        tvTitle = findViewById(R.id.dialog_preInvite_tv_title);
        ivClose = findViewById(R.id.dialog_preInvite_iv_close);
        rvContact = findViewById(R.id.dialog_preInvite_rv);
        tvInvite = findViewById(R.id.dialog_preInvite_tv_invite);
        ivClose.setOnClickListener(this);
        tvInvite.setOnClickListener(this);

        adapter = new InviteContactsAdapter(getContext(), contactList);
        rvContact.setLayoutManager(new LinearLayoutManager(getContext()));
        rvContact.setAdapter(adapter);
        adapter.setOnItemCheckStateChangeListener(new InviteContactsAdapter.OnItemCheckStateChangListener() {
            @Override
            public void onCheckStateChange(int position, boolean isChecked) {
                //判断是否是不选中
                if (!isChecked) {
                    // Indexes contactList by the adapter position, so both must keep the same
                    // order.
                    moveList.add(contactList.get(position));
                } else {
                    // Re-checking removes the first equal entry from moveList.
                    moveList.remove(contactList.get(position));
                }
            }
        });

        // The count is taken once at creation and is not updated when contacts are unchecked.
        tvTitle.setText(getContext().getString(R.string.pre_invite_title, contactList.size()));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Closing also goes through dismiss, so unchecked contacts are posted even when
            // nothing is invited.
            case R.id.dialog_preInvite_iv_close:
                dismiss();
                break;
            case R.id.dialog_preInvite_tv_invite:
                // dismiss first hands on the removed contacts, so only those still picked are
                // invited.
                dismiss();
                EventBus.getDefault().post(new InviteUsersEvent());
                break;
        }
    }

    @Override
    public void dismiss() {
        //需要移除取消选中了的用户
        if (moveList != null && moveList.size() > 0) {
            // Posted as a plain list object rather than a dedicated event class, so subscribers
            // match it by its list type.
            EventBus.getDefault().post(moveList);
        }
        super.dismiss();
    }
}
