/*
 * Lists meeting members, with each row showing a MemberInfo's nickName and userId and the device
 * icon always hidden. A tap passes that MemberInfo to the SelectBoardCallback if one is set. The
 * adapter keeps the caller's list by reference, so changes to that list appear after the caller
 * notifies the adapter.
 */
package com.mitaren.armeeting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualerex.cloudroomvideosdk.model.MemberInfo;
import com.mitaren.armeeting.R;

import java.util.List;

public class ScreenshotUserListAdapter extends RecyclerView.Adapter<ScreenshotUserListAdapter.UserListViewHolder> {

    private List<MemberInfo> mList;
    private Context mContext;
    private SelectBoardCallback selectBoardCallback;

    public ScreenshotUserListAdapter(Context mContext, List<MemberInfo> list) {
        // Stored by reference, not copied; it may be null, which getItemCount reports as zero rows
        // so no bind reads it.
        mList = list;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public UserListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UserListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_screenshot_user_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull UserListViewHolder holder, int position) {

        holder.tvUserName.setText(mList.get(position).nickName);
        holder.tvUserId.setText(mList.get(position).userId);
        // Hidden on every bind, so the device icon never shows in this list whatever a recycled
        // holder carried.
        holder.ivDevice.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectBoardCallback != null) {
                    // The member is looked up when clicked, using the position captured at bind
                    // time, so it reflects the list's contents at that moment.
                    selectBoardCallback.select(mList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void setSelectBoardCallback(SelectBoardCallback selectBoardCallback) {
        this.selectBoardCallback = selectBoardCallback;
    }

    public interface SelectBoardCallback {
        void select(MemberInfo info);
    }

    static class UserListViewHolder extends RecyclerView.ViewHolder {

        TextView tvUserName;
        TextView tvUserId;
        ImageView ivDevice;

        public UserListViewHolder(View itemView) {
            super(itemView);
            tvUserName = itemView.findViewById(R.id.item_userList_tv_name);
            tvUserId = itemView.findViewById(R.id.item_userList_tv_userId);
            ivDevice = itemView.findViewById(R.id.item_userList_iv_device);
        }
    }
}
