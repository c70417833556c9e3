/*
 * Shows contacts in an online section and an offline section, each headed by a title row that
 * carries the section's count. The constructors and setData sort the raw list by userStatus and
 * rebuild the flat mList of ContactTitleBean and Contact entries. getItemViewType picks the layout
 * from each entry's class. Contact rows show a status dot, name, account id, device icon and a
 * room number with a space after its first four characters. The invite button shows only for
 * online contacts and forwards the contact to onBtnClickListener, unless it is the current user
 * while mRoomInMode is 0.
 */
package com.mitaren.armeeting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.bean.ContactBaseBean;
import com.mitaren.armeeting.bean.ContactTitleBean;
import com.mitaren.armeeting.bean.ContactsBean;
import com.mitaren.armeeting.utils.Log;
import com.mitaren.armeeting.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContactListAdapter extends RecyclerView.Adapter {

    /**
     * The two view types separate header rows from contact rows. Their only requirement is that
     * the values differ.
     */
    private static final int VIEW_TYPE_TITLE = 3001;
    private static final int VIEW_TYPE_DATA = 3002;
    private static final String TAG = "ContactsAdapter";
    private String mUserId = "";
    private boolean intentInvite;
    private Context mContext;
    private onBtnClickListener onBtnClickListener;
    /**
     * sortList sorts this list in place, so the caller's list order changes too.
     */
    private List<ContactsBean.Contact> rawList;
    /**
     * Display order: an online title followed by online contacts, then an offline title followed
     * by offline contacts. A group with no contacts gets no title.
     */
    private List<ContactBaseBean> mList = new ArrayList<>();
    /**
     * Holds the entry bound most recently and is overwritten on every onBindViewHolder call.
     */
    private ContactBaseBean item;
    /**
     * In mode 0, a user cannot invite their own account. Other values lift that block.
     */
    private int mRoomInMode = 0;

    public ContactListAdapter(Context context, List<ContactsBean.Contact> list, boolean intentInvite, int roomInMode) {
        this.intentInvite = intentInvite;
        this.mContext = context;
        this.rawList = list;
        this.mRoomInMode = roomInMode;

        // The user id is read once, at construction, from shared preferences under "userId", with
        // an empty default.
        this.mUserId = (String) SharedPreferencesUtils.getParam(this.mContext, "userId", "");
        sortList();
    }

    /**
     * Same as the main constructor, with intentInvite set to false.
     */
    public ContactListAdapter(Context context, List<ContactsBean.Contact> list, int roomInMode) {
        this(context, list, false, roomInMode);
    }

    /**
     * Same as the main constructor, with roomInMode set to 0.
     */
    public ContactListAdapter(Context context, List<ContactsBean.Contact> list, boolean intentInvite) {
        this(context, list, intentInvite, 0);
    }

    //给列表分组
    private void sortList() {

        // A null raw list leaves mList untouched. After setData(null), the previous rows therefore
        // stay on screen.
        if (this.rawList == null) {
            return;
        }
        //按状态排序
        if (this.rawList != null && !this.rawList.isEmpty()) {
            // Collections.sort is stable and ascends by userStatus, which orders the offline
            // group. For example, statuses [2,1,0] sort to [0,1,2], giving online [1] and offline
            // [0,2].
            Collections.sort(this.rawList, new Comparator<ContactsBean.Contact>() {
                @Override
                public int compare(ContactsBean.Contact o1, ContactsBean.Contact o2) {
                    return Integer.compare(o1.userStatus, o2.userStatus);
                }
            });
        }

        //在线分组
        List<ContactsBean.Contact> onlineList = new ArrayList<>();
        //离线分组
        List<ContactsBean.Contact> offlineList = new ArrayList<>();


        for (ContactsBean.Contact contact : rawList) {
            //1:在线
            int userStatus = contact.userStatus;
            // Only status 1 counts as online. Every other value goes to the offline group.
            if (userStatus == 1) {
                onlineList.add(contact);
                continue;
            }
            offlineList.add(contact);
        }
        // The online group is serialised with Gson and logged on every rebuild.
        Log.d(TAG, "onlineList=" + new Gson().toJson(onlineList));
        if (mList == null) {
            mList = new ArrayList<>();
        }
        // mList is cleared before refilling, so an empty raw list yields zero rows.
        mList.clear();
        if (onlineList.size() > 0) {
            //在线
            ContactTitleBean onlineTitle = new ContactTitleBean(onlineList.size(), true);
            mList.add(onlineTitle);
            mList.addAll(onlineList);
        }
        if (offlineList.size() > 0) {
            //离线
            ContactTitleBean offlineTitle = new ContactTitleBean(offlineList.size(), false);
            mList.add(offlineTitle);
            mList.addAll(offlineList);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_TITLE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_contacts_title, parent, false);
            return new TitleViewHolder(view);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_contact_list, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry that is not a Contact, meaning a title, gets the title type. This must match
        // the instanceof checks in onBindViewHolder.
        if (mList.get(position) instanceof ContactsBean.Contact) {
            return VIEW_TYPE_DATA;
        }
        return VIEW_TYPE_TITLE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        item = mList.get(position);
        if (item == null) {
            // A null entry is skipped, so the holder keeps whatever it showed before.
            return;
        }

        if (item instanceof ContactTitleBean) {
            //标题
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            final ContactTitleBean titleBean = (ContactTitleBean) item;
            if (titleBean.isOnline()) {
                // The online and offline format strings each take the group count as their
                // argument.
                titleViewHolder.tvTitle.setText(mContext.getString(R.string.contact_list_title_online, titleBean.getCount()));
            } else {
                titleViewHolder.tvTitle.setText(mContext.getString(R.string.contact_list_title_offline, titleBean.getCount()));
            }


        } else if (item instanceof ContactsBean.Contact) {
            //联系人
            ContactViewHolder dataViewHolder = (ContactViewHolder) holder;
            final ContactsBean.Contact data = (ContactsBean.Contact) item;
            if (data.userStatus == 1) {
                dataViewHolder.viewOnlineStatus.setBackground(mContext.getDrawable(R.drawable.bg_contact_online_status_on));
            } else {
                dataViewHolder.viewOnlineStatus.setBackground(mContext.getDrawable(R.drawable.bg_contact_online_status_off));
            }
            dataViewHolder.tvUserName.setText(data.getUserName());
            dataViewHolder.tvUserId.setText(data.getAccountId());

            int userStatus = data.userStatus;
            if (userStatus == 1) {
                //在线
                dataViewHolder.tvInvite.setVisibility(View.VISIBLE);
            } else {
                //离线
                dataViewHolder.tvInvite.setVisibility(View.GONE);
            }
            dataViewHolder.tvInvite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Self-invite is blocked only in mode 0. getAccountId is dereferenced here, so
                    // it must be non-null.
                    if ((data.getAccountId().equals(mUserId)) && mRoomInMode == 0) {
                        ToastUtil.showToast(mContext, mContext.getString(R.string.can_not_invite_uself));
                        return;
                    }
                    if (onBtnClickListener != null) {
                        onBtnClickListener.onBtnClick(data);
                    }
                }
            });
            //设备类型
            String deviceFlag = data.getDeviceFlag();
            // The icon is set for every status, then hidden again when the status is 0. Any other
            // status keeps the icon its flag maps to.
            setDeviceType(deviceFlag, dataViewHolder.ivDevice);
            if (data.userStatus == 0) {
                dataViewHolder.ivDevice.setVisibility(View.GONE);

            } else {
                setDeviceType(deviceFlag, dataViewHolder.ivDevice);
            }
            //房间号 格式 8789 1234
            String roomNo = data.getRoomId();
            // "87891234" becomes "8789 1234". Room numbers of four or fewer characters, and null
            // or empty ones, are shown unchanged.
            if (!TextUtils.isEmpty(roomNo) && roomNo.length() > 4) {
                String roomNoLeft = roomNo.substring(0, 4);
                String roomNoRight = roomNo.substring(4, roomNo.length());
                roomNo = roomNoLeft + " " + roomNoRight;
            }
            dataViewHolder.tvRoomNo.setText(roomNo);

        }

    }

    /**
     * Flags "1", "3", "4" and "5" map to icons, and a null or unknown flag hides the view.
     * Visibility is set to VISIBLE first because a recycled holder may have hidden it.
     */
    private void setDeviceType(String deviceFlag, ImageView ivDevice) {
        ivDevice.setVisibility(View.VISIBLE);
        if ("1".equals(deviceFlag)) {//1:眼镜
            ivDevice.setImageResource(R.mipmap.icon_device_glass);

        } else if ("3".equals(deviceFlag)) {//3:iOS
            ivDevice.setImageResource(R.mipmap.icon_device_ios);

        } else if ("4".equals(deviceFlag)) {//4:Android
            ivDevice.setImageResource(R.mipmap.icon_device_android);

        } else if ("5".equals(deviceFlag)) {//5:PC
            ivDevice.setImageResource(R.mipmap.icon_device_pc);

        } else {
            ivDevice.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Replaces the raw list, regroups it through sortList and redraws every row.
     */
    public void setData(List<ContactsBean.Contact> list) {
        this.rawList = list;
        sortList();
        notifyDataSetChanged();
    }

    public void setOnBtnClick(onBtnClickListener listener) {
        this.onBtnClickListener = listener;
    }

    static class ContactViewHolder extends RecyclerView.ViewHolder {

        TextView tvInvite;
        TextView tvUserName;
        TextView tvUserId;
        TextView tvRoomNo;
        ImageView ivDevice;
        View viewOnlineStatus;

        public ContactViewHolder(View itemView) {
            super(itemView);
            tvInvite = itemView.findViewById(R.id.item_contacts_tv_invite);
            tvUserName = itemView.findViewById(R.id.item_contacts_tv_name);
            tvUserId = itemView.findViewById(R.id.item_contacts_tv_userId);
            tvRoomNo = itemView.findViewById(R.id.item_inviteContacts_tv_roomNo);
            ivDevice = itemView.findViewById(R.id.item_contacts_iv_device);
            viewOnlineStatus = itemView.findViewById(R.id.item_contacts_view_online_status);
        }
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public TitleViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.item_contacts_tv_title);
        }
    }

    /**
     * Receives the contact whose invite button was tapped, after the self-invite check has passed.
     */
    public interface onBtnClickListener {
        void onBtnClick(ContactsBean.Contact data);
    }
}
