/*
 * Displays a list of AR model items in a RecyclerView, each row showing a Glide-loaded preview
 * image, the name, the industry category and the model number, and forwards row taps to a
 * registered listener. The caller supplies the list at construction, and the adapter keeps that
 * same reference. One model can be marked as selected through setArModelId, and onBindViewHolder
 * compares each item's id with that value to show or hide the selected marker.
 */
package com.mitaren.armeeting.flow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.flow.bean.ArModelListBean;

import java.util.ArrayList;
import java.util.List;

public class ArModelListAdapter extends RecyclerView.Adapter<ArModelListAdapter.ArModelViewHolder>{
    private static final String TAG = "ArModelListAdapter";
    private Context mContext;
    private List<ArModelListBean.Item>mList=new ArrayList<>();
    private ArModelListBean.Item item;
    /**
     * Id of the highlighted model. It stays 0 until setArModelId is called, so before then only an
     * item whose id equals 0 shows the marker.
     */
    private long selectedId;

    public ArModelListAdapter(Context mContext,List<ArModelListBean.Item>mList){
        this.mContext=mContext;
        this.mList=mList;
    }

    private OnItemClickListener itemClickListener;

    @Override
    public ArModelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_ar_model,parent,false);
        return new ArModelViewHolder(view);
    }

    /**
     * Only stores the id. Rows already on screen keep their old marker until they are bound again,
     * for example after a notify call on the adapter.
     */
    public void setArModelId(Long selectedId){
        this.selectedId=selectedId;
    }

    @Override
    public void onBindViewHolder(ArModelViewHolder holder, int position) {
        // The item is read from the list at the bound position, and that position is used again
        // inside the click handler.
        item=mList.get(position);
        Glide.with(mContext).load(item.imgUrl).into(holder.ivPreview);
        holder.tvName.setText(item.arName);
        // The category line is built from a formatted string resource that takes the industry name
        // as its argument.
        holder.tvCategory.setText(mContext.getString(R.string.ar_model_list_item_category,item.industryName));
        holder.tvNo.setText(item.arNo);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener!=null){
                    itemClickListener.onItemClick(mList.get(position));
                }
            }
        });
        // Both branches set visibility because a recycled holder may still show the marker from
        // the row it was last bound to.
        if (selectedId==item.id){
            holder.tvSelected.setVisibility(View.VISIBLE);
        }else {
            holder.tvSelected.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ArModelViewHolder extends RecyclerView.ViewHolder{
        ImageView ivPreview;
        TextView tvName,tvCategory,tvNo;
        TextView tvSelected;

        public ArModelViewHolder(View itemView) {
            super(itemView);
            ivPreview=itemView.findViewById(R.id.item_arModel_iv);
            tvName=itemView.findViewById(R.id.item_arModel_tv_title);
            tvCategory=itemView.findViewById(R.id.item_arModel_tv_category);
            tvNo=itemView.findViewById(R.id.item_arModel_tv_no);
            tvSelected=itemView.findViewById(R.id.item_arModel_tv_select);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.itemClickListener=listener;
    }

    public interface OnItemClickListener{
        void onItemClick(ArModelListBean.Item item);
    }
}
