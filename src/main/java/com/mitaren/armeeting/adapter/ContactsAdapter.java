/*
 * Shows a list of contacts in a RecyclerView, with one join or apply button on each row. The
 * constructor reads the signed-in user's id from shared preferences and then calls setList.
 * setList removes null entries from the source list, copies it into the displayed list, drops the
 * user's own entry and sorts the rest. onBindViewHolder styles each row by the contact's status.
 * In invite mode it also checks the members of the current room, which it reads from
 * RoomActivity.mInstance. The setData and refresh methods replace the data, rerun setList and
 * redraw. Button taps go to the listener set with setOnBtnClick.
 */
package com.mitaren.armeeting.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualerex.SharedPreferencesUtils;
import com.qualerex.cloudroomvideosdk.model.MemberInfo;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.RoomActivity;
import com.mitaren.armeeting.bean.ContactsBean;
import com.mitaren.armeeting.utils.Log;
import com.mitaren.armeeting.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ImageViewHolder> {
    private Context mContext;
    private List<ContactsBean.Contact> mList;
    /**
     * This is the caller's list, held by reference. setList removes null entries from it in place,
     * so the caller sees those removals too.
     */
    private List<ContactsBean.Contact> mListWithMe; //不排序的数据源
    private onBtnClickListener onBtnClickListener;
    private String mUserId = "";

    private int mRoomInMode = 0;//0:申请入会，1：加入会议
    private static final String TAG = "ContactsAdapter";

    /**
     * When true, both sorting and row binding read RoomActivity.mInstance.memberInfos, so that
     * instance must exist while this adapter is in use.
     */
    private boolean intentInvite;

    public interface onBtnClickListener {
        void onBtnClick(ContactsBean.Contact contact);
    }

    public ContactsAdapter(Context context, List<ContactsBean.Contact> list, int roomInOutMode) {
        this(context, list, false, roomInOutMode);
    }

    public ContactsAdapter(Context context, List<ContactsBean.Contact> list, boolean intentInvite) {
        this(context, list, intentInvite, 0);
    }

    public ContactsAdapter(Context context, List<ContactsBean.Contact> list, boolean intentInvite, int roomInOutMode) {
        this.intentInvite = intentInvite;
        mContext = context;
        mListWithMe = list;
        mList = new ArrayList<>();
        mRoomInMode = roomInOutMode;
        // Defaults to "" when no id is stored. It is used to hide the user's own row and to block
        // tapping the user's own id in apply mode.
        mUserId = (String) SharedPreferencesUtils.getParam(mContext, "userId", "");
        setList();
    }


    /**
     * Rebuilds mList from mListWithMe on every call. The order of steps is: remove nulls from the
     * source, copy, remove the current user, then sort by rank.
     */
    public void setList() {
        for (int i = 0; i < mListWithMe.size(); i++) {
            if (mListWithMe.get(i) == null) {
                mListWithMe.remove(i);
                // Steps back after a removal so the element that shifted into slot i is also
                // checked. For [A, null, null, B], the second null is found on the repeated i = 1.
                i--;
            }
        }
        mList.clear();
        mList.addAll(mListWithMe);
        if (mListWithMe.size() == 0 || mList.size() == 0) {
            return;
        }
        Log.i(TAG, "setList: " + mList.size());
        if (intentInvite) {
            final List<MemberInfo> memberInfos = RoomActivity.mInstance.memberInfos;
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).getAccountId();
                // An exact, case-sensitive match. The other branch trims the id and ignores case.
                if (mList.get(i).getAccountId().equals(mUserId)) {
                    mList.remove(mList.get(i));
                    i--;
                }
            }
            // Online contacts come first, then offline ones, and contacts that are already room
            // members come last.
            Collections.sort(mList, new Comparator<ContactsBean.Contact>() {
                @Override
                public int compare(ContactsBean.Contact o1, ContactsBean.Contact o2) {
                    return Integer.compare(rank(o1, memberInfos), rank(o2, memberInfos));
                }
            });
        } else {
            for (int i = 0; i < mList.size(); i++) {
                // Trims the contact id and compares it without case. An id that differs from
                // mUserId only by case or by surrounding spaces is removed as well.
                if (mList.get(i).getAccountId().trim().equalsIgnoreCase(mUserId)) {
                    mList.remove(i);
                    i--;
                }
            }
            // No member list is passed here, so the only ranks are 0 for online and 1 for offline.
            Collections.sort(mList, new Comparator<ContactsBean.Contact>() {
                @Override
                public int compare(ContactsBean.Contact o1, ContactsBean.Contact o2) {
                    return Integer.compare(rank(o1, null), rank(o2, null));
                }
            });
        }

    }

    /**
     * Returns 2 if the contact's id matches a room member's userId. Otherwise it returns 0 for a
     * non-empty status other than "OFFLINE", and 1 for an empty, null or "OFFLINE" status.
     * Collections.sort is stable, so contacts of equal rank keep their source order. For example,
     * statuses ["OFFLINE", "ONLINE", ""] rank 1, 0 and 1, and are sorted to ONLINE, OFFLINE, "".
     */
    private static int rank(ContactsBean.Contact c, List<MemberInfo> memberInfos) {
        if (memberInfos != null) {
            for (MemberInfo m : memberInfos) {
                if (m != null && c.getAccountId().equals(m.userId)) {
                    return 2;
                }
            }
        }
        return !TextUtils.isEmpty(c.getStatus()) && !"OFFLINE".equals(c.getStatus()) ? 0 : 1;
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_contacts_layout, null);
        ImageViewHolder imageViewHolder = new ImageViewHolder(inflate);
        return imageViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ContactsBean.Contact contact = mList.get(position);
        if (contact == null) {
            return;
        }
        Log.i(TAG, "onBindViewHolder: " + contact.getStatus());
        // An empty status counts as offline, the same as in rank. Offline rows get the outline
        // style, and their button works only when the mode is not 0.
        if (TextUtils.isEmpty(contact.getStatus()) || "OFFLINE".equals(contact.getStatus())) {
            holder.ctvLogo.setChecked(false);
            holder.btnJoinOrApply.setBackground(mContext.getDrawable(R.drawable.btn_out_line_background));
            holder.btnJoinOrApply.setEnabled(mRoomInMode != 0);
        } else {
            Log.i(TAG, "onBindViewHolder: " + contact.getStatus());
            holder.ctvLogo.setChecked(true);
            holder.btnJoinOrApply.setBackground(mContext.getDrawable(R.drawable.btn_background));
            holder.btnJoinOrApply.setEnabled(true);
        }
        // Runs after the status styling and overrides it. A contact who is already a room member
        // is shown unchecked with a disabled button, even when online.
        if (intentInvite) {
            List<MemberInfo> memberInfos = RoomActivity.mInstance.memberInfos;
            for (int i = 0; i < memberInfos.size(); i++) {
                if (contact.getAccountId().equals(memberInfos.get(i).userId)) {
                    holder.ctvLogo.setChecked(false);
                    holder.btnJoinOrApply.setBackground(mContext.getDrawable(R.drawable.btn_out_line_background));
                    holder.btnJoinOrApply.setEnabled(false);
                    break;
                }
            }


        }
        // Only mode 1 shows the join text. Every other mode value shows apply.
        holder.btnJoinOrApply.setText(mContext.getString(mRoomInMode == 1 ? R.string.join : R.string.apply));
        holder.tvName.setText(contact.getUserName());
        holder.tvRoomId.setText(String.format(mContext.getString(R.string.room_id_with), contact.getRoomId()));
        holder.tvContactId.setText(String.format(mContext.getString(R.string.user_id), contact.getAccountId()));
        holder.btnJoinOrApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In apply mode, tapping a row with the user's own id shows a toast and never
                // reaches the listener.
                if (contact.getAccountId().equals(mUserId) && mRoomInMode == 0) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.can_not_invite_uself));
                    return;
                }
                if (onBtnClickListener != null) {
                    onBtnClickListener.onBtnClick(contact);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the row's views once in the constructor, so that binding only sets their content.
     */
    static class ImageViewHolder extends RecyclerView.ViewHolder {
        CheckedTextView ctvLogo;
        TextView tvName;
        TextView tvContactId, tvRoomId;
        Button btnJoinOrApply;

        public ImageViewHolder(View inflate) {
            super(inflate);
            ctvLogo = inflate.findViewById(R.id.iv_logo);
            tvName = inflate.findViewById(R.id.tv_name);
            tvContactId = inflate.findViewById(R.id.tv_contact_id);
            tvRoomId = inflate.findViewById(R.id.tv_room_id);
            btnJoinOrApply = inflate.findViewById(R.id.btn_join_or_apply);
        }
    }

    /**
     * Replaces the source list and the mode, then rebuilds and redraws through refresh.
     */
    public void setData(List<ContactsBean.Contact> list, int mRoomInMode) {
        this.mListWithMe = list;
        this.refresh(mRoomInMode);
    }

    public void setData(List<ContactsBean.Contact> list) {
        this.mListWithMe = list;
        setList();
        notifyDataSetChanged();
    }

    /**
     * Stores the new mode before rebuilding, because onBindViewHolder reads mRoomInMode for every
     * row that is redrawn.
     */
    public void refresh(int mRoomInMode) {
        this.mRoomInMode = mRoomInMode;
        setList();
        notifyDataSetChanged();
    }

    public void setOnBtnClick(onBtnClickListener listener) {
        this.onBtnClickListener = listener;
    }
}
