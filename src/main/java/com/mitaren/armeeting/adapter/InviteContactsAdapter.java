/*
 * Shows contacts to pick for an invitation in a RecyclerView. Each row shows an online dot, the
 * name, and the account id with the first match of the current search word coloured. It also shows
 * a device icon, the room id split after its fourth character, and a check box. Toggling the check
 * box writes the new state back into the contact and reports the position and state to the
 * listener. setSearchWord refreshes the highlight by rebinding every row.
 */
package com.mitaren.armeeting.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitaren.armeeting.R;
import com.mitaren.armeeting.bean.ContactsBean;

import java.util.List;

public class InviteContactsAdapter extends RecyclerView.Adapter<InviteContactsAdapter.ContactViewHolder> {

    private static final String TAG = "InviteContactsAdapter";
    private Context mContext;
    private List<ContactsBean.Contact> contactList;
    private String searchWord;//搜索内容
    /**
     * Holds the contact bound most recently; each bind overwrites it.
     */
    private ContactsBean.Contact contact;
    private OnItemCheckStateChangListener listener;

    public InviteContactsAdapter(Context mContext, List<ContactsBean.Contact> list) {
        this.mContext = mContext;
        contactList = list;
    }

    public void setSearchWord(String key) {
        searchWord = key;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContactViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_invite_contact_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ContactViewHolder holder, int position) {
        contact = contactList.get(position);
        // A userStatus of 1 gets the online background. Any other value, including 0, gets the
        // offline one.
        if (contact.userStatus == 1) {
            holder.viewOnlineStatus.setBackground(mContext.getDrawable(R.drawable.bg_contact_online_status_on));
        } else {
            holder.viewOnlineStatus.setBackground(mContext.getDrawable(R.drawable.bg_contact_online_status_off));
        }
        holder.tvUserName.setText(contact.getUserName());
        String userId = contact.getAccountId();
        if (TextUtils.isEmpty(searchWord)) {
            holder.tvUserId.setText(userId);
        } else {
            // indexOf is case-sensitive and finds only the first occurrence. For example, id
            // "10023" with search word "002" gives index 1, and the span covers characters 1 to 3.
            int index = userId.indexOf(searchWord);
            if (index >= 0) {
                SpannableStringBuilder spannableString = new SpannableStringBuilder(userId);
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at
                // either end of the match.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#58D6BF")), index, index + searchWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvUserId.setText(spannableString);
            } else {
                holder.tvUserId.setText(userId);
            }
        }

        // The check state comes from the contact, not from the recycled view, so a reused row
        // shows the correct state.
        holder.ctv.setChecked(contact.isChecked());

        holder.ctv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is flipped first. Its new state is then copied to the contact at the
                // bound position and passed to the listener, so the model and the callback see the
                // same value.
                holder.ctv.setChecked(!holder.ctv.isChecked());
                contactList.get(position).setChecked(holder.ctv.isChecked());
                if (listener != null) {
                    listener.onCheckStateChange(position, holder.ctv.isChecked());
                }
            }
        });

        //设备类型 1为AR眼镜, 3为苹果手机, 4为安卓手机, 5为电脑
        setDeviceType(contact.getDeviceFlag(), holder.ivDevice);

        // A contact with status 0 gets no device icon. For others, setDeviceType makes the icon
        // visible again, so a row hidden earlier for an offline contact does not stay hidden after
        // recycling.
        if (contact.userStatus == 0) {
            holder.ivDevice.setVisibility(View.GONE);
        } else {
            setDeviceType(contact.getDeviceFlag(), holder.ivDevice);
        }

        //设置房间号，前4位后加空格
        String roomId = contact.getRoomId();
        String roomIdStr = roomId;
        // Empty room ids, and room ids of four characters or fewer, are shown unchanged. For
        // example, "12345678" becomes "1234 5678".
        if (!TextUtils.isEmpty(roomId) && roomId.length() > 4) {
            roomIdStr = roomId.substring(0, 4) + " " + roomId.substring(4, roomId.length());
        }
        holder.tvRoomNo.setText(roomIdStr);

    }

    /**
     * Makes the icon visible and picks its image from the flag. An unknown flag hides the icon
     * instead. Each flag is compared with the constant first, so a null flag also just hides the
     * icon.
     */
    private void setDeviceType(String deviceFlag, ImageView ivDevice) {
        ivDevice.setVisibility(View.VISIBLE);
        if ("1".equals(deviceFlag)) {
            ivDevice.setImageResource(R.mipmap.icon_device_glass);
        } else if ("3".equals(deviceFlag)) {
            ivDevice.setImageResource(R.mipmap.icon_device_ios);
        } else if ("4".equals(deviceFlag)) {
            ivDevice.setImageResource(R.mipmap.icon_device_android);
        } else if ("5".equals(deviceFlag)) {
            ivDevice.setImageResource(R.mipmap.icon_device_pc);
        } else {
            ivDevice.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return contactList.size();
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {
        CheckedTextView ctv;
        TextView tvUserName;
        TextView tvUserId;
        TextView tvRoomNo;
        ImageView ivDevice;
        View viewOnlineStatus;
        public ContactViewHolder(@NonNull View itemView) {
            super(itemView);
            ctv = itemView.findViewById(R.id.item_inviteContacts_ctv);
            tvUserName = itemView.findViewById(R.id.item_inviteContacts_tv_name);
            tvUserId = itemView.findViewById(R.id.item_inviteContacts_tv_userId);
            tvRoomNo = itemView.findViewById(R.id.item_inviteContacts_tv_roomNo);
            ivDevice = itemView.findViewById(R.id.item_inviteContacts_iv_device);
            viewOnlineStatus = itemView.findViewById(R.id.item_inviteContacts_view_online_status);
        }
    }

    /**
     * 选中状态改变监听器
     */
    public interface OnItemCheckStateChangListener {
        /**
         * pos is the adapter position captured when the row was bound.
         */
        void onCheckStateChange(int pos, boolean isCheck);
    }

    /**
     * 设置选中状态改变监听器
     */
    public void setOnItemCheckStateChangeListener(OnItemCheckStateChangListener listener) {
        this.listener = listener;
    }
}
