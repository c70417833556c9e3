/*
 * Lists contacts in a RecyclerView, one row per contact. Each row shows the user name and a head
 * badge that is checked for anyone whose status is not "OFFLINE". The call icon is dimmed to 60%
 * opacity for offline contacts. Tapping the call icon hands the view and the contact to the
 * listener registered through setOnItemClick, and setData swaps the whole list and rebinds every
 * row.
 */
package com.mitaren.armeeting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitaren.armeeting.R;
import com.mitaren.armeeting.bean.ContactsBean;

import java.util.ArrayList;
import java.util.List;

public class ExpertListAdapter extends RecyclerView.Adapter<ExpertListAdapter.TaskViewHolder> {
    private static final String TAG = "FileAdapter";

    private String mAccountId = "";
    private Context mContext;
    private int focusPos = -1;
    private List<ContactsBean.Contact> mList;

    public ExpertListAdapter(Context mContext, List<ContactsBean.Contact> mList) {
        this.mContext = mContext;
        this.mList = mList;
        // A null list becomes an empty one, so getItemCount returns 0. Only the constructor does
        // this; setData stores its list as given.
        if (mList == null) this.mList = new ArrayList<>();
    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_expert, parent, false);
        return new TaskViewHolder(view);

    }

    @Override
    public void onBindViewHolder(TaskViewHolder holder, int position) {
        ContactsBean.Contact item = mList.get(position);
        // The listener field is read at click time, so a listener registered after binding still
        // receives clicks.
        holder.ivCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener!=null){
                    onItemClickListener.onItemClick(v,item);
                }
            }
        });
        // getStatus is compared directly, so each contact's status must be non-null.
        holder.ctvHead.setChecked(!item.getStatus().equals("OFFLINE"));
        if(item.getStatus().equals("OFFLINE")){
            holder.ivCall.setAlpha(0.6f);
        }else{
            // Alpha is reset for online contacts because a recycled row may still carry the dimmed
            // value.
            holder.ivCall.setAlpha(1);
        }
       holder.tvUser.setText(item.getUserName());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    static class TaskViewHolder extends RecyclerView.ViewHolder {
        TextView tvUser;
        ImageView ivCall;
        CheckedTextView ctvHead;
        public TaskViewHolder(View itemView) {
            super(itemView);
            tvUser = itemView.findViewById(R.id.tv_username);
            ivCall = itemView.findViewById(R.id.iv_call);
            ctvHead = itemView.findViewById(R.id.ctv_head);
        }
    }

    public void setData(List<ContactsBean.Contact> list) {
        mList = list;
        notifyDataSetChanged();
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener{
        void onItemClick(View view,ContactsBean.Contact contact);
    }

    public void setOnItemClick(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;

    }

}
