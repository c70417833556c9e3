/*
 * Turns a list of meeting contacts into a sectioned RecyclerView list. The contacts are sorted by
 * userStatus, and a ContactTitleBean header row is inserted before the leading non-zero block and
 * before the remaining block; everything is kept in one flat row list that the view-type, bind and
 * count methods all index. Header rows use the title layout and member rows use the member layout.
 * A status-1 member row gets microphone and camera toggles that call the video meeting SDK
 * directly. Other members get the invite-again button, whose clicks go to
 * OnInviteAgainClickListener.
 */
package com.mitaren.armeeting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualerex.cloudroomvideosdk.QualerexVideoMeeting;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.bean.ContactBaseBean;
import com.mitaren.armeeting.bean.ContactTitleBean;
import com.mitaren.armeeting.bean.ContactsBean;
import com.mitaren.armeeting.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class RoomMemberListAdapter extends RecyclerView.Adapter {

    private static final String TAG = "ContactsAdapter";
    /**
     * The two view-type ids are only compared in onCreateViewHolder; getItemViewType returns DATA
     * for a Contact row and TITLE for anything else.
     */
    private static final int VIEW_TYPE_TITLE = 3001;
    private static final int VIEW_TYPE_DATA = 3002;

    private String mUserId = "";
    /**
     * Holds the row most recently bound by onBindViewHolder; each bind overwrites it, so it only
     * refers to the current bind.
     */
    private ContactBaseBean item;
    /**
     * Flat row list backing the adapter: ContactTitleBean headers interleaved with contacts,
     * rebuilt by sortList from rawList.
     */
    private List<ContactBaseBean> mList = new ArrayList<>();
    private Context mContext;
    private int mRoomInMode = 0;
    /**
     * The caller's own list, kept by reference and sorted in place by sortList, so the caller's
     * list order changes as well.
     */
    private List<ContactsBean.Contact> rawList;
    private boolean intentInvite;
    private OnInviteAgainClickListener onInviteAgainClickListener;
    public RoomMemberListAdapter(Context context, List<ContactsBean.Contact> list) {
        mContext = context;
        rawList = list;
        // Sorting here builds mList before the RecyclerView first asks for the item count.
        sortList();
    }

    /**
     * 排序
     */
    private void sortList() {
        // With a null list, mList keeps whatever rows it already had, so setData(null) refreshes
        // the old rows rather than clearing them.
        if (rawList == null) {
            return;
        }

        // Collections.sort is stable, so contacts with equal userStatus keep their incoming order.
        Collections.sort(rawList, new Comparator<ContactsBean.Contact>() {
            @Override
            public int compare(ContactsBean.Contact contact, ContactsBean.Contact t1) {
                // Higher status first, so members in the room (1) lead the offline ones (0).
                return Integer.compare(t1.userStatus, contact.userStatus);
            }

        });

        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.clear();

        // 统计列表开头 userStatus 不为 0 的成员数
        int startOnlineIndex = 0;
        // The loop stops at the first status 0 or at the end, so startOnlineIndex is the length of
        // the leading non-zero block and also the index where the trailing block starts.
        Iterator<ContactsBean.Contact> iterator = rawList.iterator();
        while (iterator.hasNext() && iterator.next().userStatus != 0) {
            startOnlineIndex++;
        }
        // This is the count of contacts after the leading block, passed as the second header's
        // count. Example: statuses [0,1,0,1] sort to [1,1,0,0], giving 2 and 2 and rows
        // [header(2,true), c, c, header(2,false), c, c].
        int startOfflineIndex = rawList.size() - startOnlineIndex;
        // No first header when no contact has a non-zero status; for example, all statuses 0 gives
        // only the second header, at row 0.
        if (startOnlineIndex > 0) {
            ContactTitleBean titleBean = new ContactTitleBean(startOnlineIndex, true);
            mList.add(titleBean);
        }
        // When every contact is in the leading block, or rawList is empty, no second header is
        // added; an empty rawList yields an empty mList.
        if (startOnlineIndex < rawList.size()) {
            for (int i = 0; i < rawList.size(); i++) {
                // The header is inserted just before the first contact of the trailing block, so
                // it sits between the two sections.
                if (i == startOnlineIndex) {
                    ContactTitleBean titleBean = new ContactTitleBean(startOfflineIndex, false);
                    mList.add(titleBean);
                }

                mList.add(rawList.get(i));
            }
        } else {
            mList.addAll(rawList);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_TITLE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_contacts_title, parent, false);
            TitleViewHolder viewHolder = new TitleViewHolder(view);
            return viewHolder;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_room_member_list, parent, false);
        MemberViewHolder viewHolder = new MemberViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Headers are recognised by elimination: any row that is not a Contact gets the title
        // layout.
        ContactBaseBean item = mList.get(position);
        if (item instanceof ContactsBean.Contact) {
            return VIEW_TYPE_DATA;
        }
        return VIEW_TYPE_TITLE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        item = mList.get(position);
        if (item == null) {
            return;
        }
        if (item instanceof ContactTitleBean) {
            TitleViewHolder mHolder = (TitleViewHolder) holder;
            if (((ContactTitleBean) item).isOnline()) {
                mHolder.tvTitle.setText(mContext.getString(R.string.room_in_title));
            } else {
                mHolder.tvTitle.setText(mContext.getString(R.string.room_out_title));
            }
        } else if (item instanceof ContactsBean.Contact) {
            MemberViewHolder mHolder = (MemberViewHolder) holder;
            final ContactsBean.Contact contact = (ContactsBean.Contact) item;

            mHolder.tvUserName.setText(contact.getUserName());
            mHolder.tvUserId.setText(contact.getAccountId());

            // Only status 1 shows the toggles; any other value shows the invite and refused views
            // instead. Each branch sets all four views because holders are recycled between rows.
            if (contact.userStatus == 1) {
                //已进入
                mHolder.tvInviteAgain.setVisibility(View.GONE);
                mHolder.ivAudio.setVisibility(View.VISIBLE);
                mHolder.ivCamera.setVisibility(View.VISIBLE);
                mHolder.tvRefused.setVisibility(View.GONE);
            } else {
                //未接受
                mHolder.tvInviteAgain.setVisibility(View.VISIBLE);
                mHolder.ivAudio.setVisibility(View.GONE);
                mHolder.ivCamera.setVisibility(View.GONE);
                mHolder.tvRefused.setVisibility(View.VISIBLE);
            }

            // The icons reflect the contact's stored flags, which the click handlers below flip
            // together with the SDK call.
            if (contact.isAudioOn()) {
                mHolder.ivAudio.setImageResource(R.mipmap.icon_microphone);
            } else {
                mHolder.ivAudio.setImageResource(R.mipmap.icon_music_mute);
            }

            if (contact.isCameraOn()) {
                mHolder.ivCamera.setImageResource(R.mipmap.icon_camera);
            } else {
                mHolder.ivCamera.setImageResource(R.mipmap.icon_camera_close);
            }

            //再次邀请
            mHolder.tvInviteAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on the contact whose account id equals mUserId, while mRoomInMode is
                    // 0, only shows a toast and never reaches the listener.
                    if (contact.getAccountId().equals(mUserId) && mRoomInMode == 0) {
                        //不能邀请自己
                        ToastUtil.showToast(mContext, mContext.getString(R.string.can_not_invite_uself));
                        return;
                    }
                    if (onInviteAgainClickListener != null) {
                        onInviteAgainClickListener.onClick(contact);
                    }
                }
            });

            //设备类型
            setDeviceType(contact.getDeviceFlag(), mHolder.ivDevice);
            // Must follow setDeviceType, which makes the icon visible for a known flag; a status-0
            // contact then loses the icon even when its flag is known.
            if (contact.userStatus == 0 || TextUtils.isEmpty(contact.getDeviceFlag())) {
                mHolder.ivDevice.setVisibility(View.GONE);
            }

            //音频
            mHolder.ivAudio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //关闭麦克风
                    if (contact.isAudioOn()) {
                        // The SDK call, the icon and the contact's flag change together, so the
                        // row stays correct without a notify and a later rebind shows the same
                        // state.
                        QualerexVideoMeeting.getInstance().closeMic(contact.getAccountId());
                        mHolder.ivAudio.setImageResource(R.mipmap.icon_music_mute);
                        contact.setAudioOn(false);
                    } else {
                        QualerexVideoMeeting.getInstance().openMic(contact.getAccountId());
                        mHolder.ivAudio.setImageResource(R.mipmap.icon_microphone);
                        contact.setAudioOn(true);
                    }
                }
            });

            //视频
            mHolder.ivCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //关闭摄像头
                    if (contact.isCameraOn()) {
                        // Same pattern as the microphone: SDK call, then icon and stored flag,
                        // with no notify needed.
                        QualerexVideoMeeting.getInstance().closeVideo(contact.getAccountId());
                        mHolder.ivCamera.setImageResource(R.mipmap.icon_camera_close);
                        contact.setCameraOn(false);
                    } else {
                        QualerexVideoMeeting.getInstance().openVideo(contact.getAccountId());
                        mHolder.ivCamera.setImageResource(R.mipmap.icon_camera);
                        contact.setCameraOn(true);
                    }
                }
            });

        }
    }

    private void setDeviceType(String deviceFlag, ImageView imageView) {
        // Visibility is reset first because a recycled holder may have had the icon hidden by an
        // earlier row; unmatched flags, including null, hide it again.
        imageView.setVisibility(View.VISIBLE);
//        1-眼镜 3-ios 4-Android 5-PC
        if ("1".equals(deviceFlag)) {
            imageView.setImageResource(R.mipmap.icon_device_glass);
        } else if ("3".equals(deviceFlag)) {
            imageView.setImageResource(R.mipmap.icon_device_ios);
        } else if ("4".equals(deviceFlag)) {
            imageView.setImageResource(R.mipmap.icon_device_android);
        } else if ("5".equals(deviceFlag)) {
            imageView.setImageResource(R.mipmap.icon_device_pc);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Counts header rows as well as contacts, e.g. 6 for the four-contact example in sortList.
        return mList.size();
    }

    public void setData(List<ContactsBean.Contact> list) {
        rawList = list;
        // sortList must run before notifyDataSetChanged so the refresh reads the rebuilt mList.
        sortList();
        notifyDataSetChanged();
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public TitleViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.item_contacts_tv_title);
        }
    }

    static class MemberViewHolder extends RecyclerView.ViewHolder {
        TextView tvUserName;
        TextView tvUserId;
        ImageView ivDevice;
        TextView tvInviteAgain;
        TextView tvRefused;
        ImageView ivAudio;
        ImageView ivCamera;

        public MemberViewHolder(View itemView) {
            super(itemView);
            tvUserName = (TextView) itemView.findViewById(R.id.item_contacts_tv_name);
            tvUserId = (TextView) itemView.findViewById(R.id.item_contacts_tv_userId);
            ivDevice = (ImageView) itemView.findViewById(R.id.item_contacts_iv_device);
            tvInviteAgain = (TextView) itemView.findViewById(R.id.item_contacts_tv_invite);
            tvRefused = (TextView) itemView.findViewById(R.id.item_contacts_tv_refused);
            ivAudio = (ImageView) itemView.findViewById(R.id.item_contacts_iv_audio);
            ivCamera = (ImageView) itemView.findViewById(R.id.item_contacts_iv_camera);
        }
    }

    /**
     * Without a listener, invite-again clicks that pass the self check do nothing.
     */
    public void setOnInviteAgainClickListener(OnInviteAgainClickListener listener) {
        onInviteAgainClickListener = listener;
    }

    public interface OnInviteAgainClickListener {
        void onClick(ContactsBean.Contact contact);
    }

}
