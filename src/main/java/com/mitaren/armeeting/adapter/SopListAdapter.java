/*
 * Shows SOP documents as rows with a title and an optional editor, file number and purpose, hiding
 * each optional view when its text is null or empty. A separator between editor and file number
 * appears only when both are present. A tap passes the clicked view and its SopItem to
 * OnItemClickListener when one is set, and setData swaps the list reference before a full refresh.
 */
package com.mitaren.armeeting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitaren.armeeting.R;
import com.mitaren.armeeting.bean.SopListBean;
import com.mitaren.armeeting.utils.Log;

import java.util.List;

/**
 * SOP列表适配器
 */
public class SopListAdapter extends RecyclerView.Adapter<SopListAdapter.SopViewHolder> {

    private static final String TAG = "FileAdapter";
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    private List<SopListBean.SopItem> mList;
    private String mAccountId = "";
    private int focusPos = -1;

    public SopListAdapter(Context context, List<SopListBean.SopItem> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public SopViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sop_list, parent, false);
        return new SopViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SopViewHolder holder, int position) {
        Log.i(TAG, "convert: " + position);
        // The item is captured here, so the click handler below reports this exact SopItem even if
        // mList is replaced later.
        SopListBean.SopItem item = mList.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, item);
                }
            }
        });

        holder.tvTitle.setText(item.getSopTitle());//SOP名称

        // Each optional field is either hidden or filled and set VISIBLE, because a recycled
        // holder may still carry the visibility of an earlier row.
        if (TextUtils.isEmpty(item.getEditor())) {//编制人
            holder.tvEditor.setVisibility(View.GONE);
            // This hide is overridden by the separator block below, which decides the separator's
            // final state.
            holder.tvSeparator.setVisibility(View.GONE);
        } else {
            holder.tvEditor.setText(item.getEditor());
            holder.tvEditor.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(item.getSopNumber())) {//文件编号
            holder.tvFileNO.setVisibility(View.GONE);
        } else {
            holder.tvFileNO.setText(item.getSopNumber());
            holder.tvFileNO.setVisibility(View.VISIBLE);
        }

        // Final separator rule: visible only when both editor and file number are non-empty.
        // Example: editor set and number empty shows the editor, hides the number and hides the
        // separator.
        if (TextUtils.isEmpty(item.getEditor()) || TextUtils.isEmpty(item.getSopNumber())) {
            holder.tvSeparator.setVisibility(View.GONE);
        } else {
            holder.tvSeparator.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(item.getPurpose())) {//编写目的
            holder.tvPurpose.setVisibility(View.GONE);
        } else {
            holder.tvPurpose.setText(item.getPurpose());
            holder.tvPurpose.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // mList is read without a null check, so the constructor and setData need a non-null list.
        return mList.size();
    }

    public void setData(List<SopListBean.SopItem> list) {
        mList = list;
        notifyDataSetChanged();
    }

    static class SopViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView tvEditor;
        TextView tvFileNO;
        TextView tvPurpose;
        TextView tvSeparator;

        public SopViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvEditor = itemView.findViewById(R.id.itemSop_tv_editor);
            tvFileNO = itemView.findViewById(R.id.itemSop_tv_fileNO);
            tvPurpose = itemView.findViewById(R.id.itemSop_tv_purpose);
            tvSeparator = itemView.findViewById(R.id.itemSop_tv_separator);
        }

    }

    /**
     * Without a listener, rows still bind but taps do nothing.
     */
    public void setOnItemClick(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, SopListBean.SopItem item);
    }
}
