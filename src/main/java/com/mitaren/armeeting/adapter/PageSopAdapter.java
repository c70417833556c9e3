/*
 * Shows a set count of SOP step cards, where a bind fills only the stored position from a single
 * SopStepsBean. setBean stores the bean with its position and refreshes that item. The bind then
 * fills guide text and an image or video thumbnail, and taps on the picture report the URL as a
 * picture or video click. setSize changes the count and rebinds all cards.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.bean.SopStepsBean;

import java.util.List;

public class PageSopAdapter extends RecyclerView.Adapter<PageSopAdapter.VideoHolder> {
    public Context mContext;
    int size;
    /**
     * -1 matches no position, so binds leave every card untouched until setBean is called.
     */
    int pos = -1;
    private OnItemClickListener onItemClickListener;
    private SopStepsBean bean;
    private List<SopStepsBean> sopStepsBeanList;

    public PageSopAdapter(Context context, int size) {
        mContext = context;
        this.size = size;
    }

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sop_step, parent, false);
        return new VideoHolder(view);
    }

    /**
     * Only pos is notified, so a card bound for an earlier bean is not refreshed here.
     */
    public void setBean(SopStepsBean bean, int pos) {
        this.bean = bean;
        this.pos = pos;
        notifyItemChanged(pos);
    }

    public void setSize(int size) {
        this.size = size;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onPicClick(String url);

        void onVideoClick(String url);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public void onBindViewHolder(@NonNull VideoHolder holder, int i) {
        // Positions other than pos are skipped, so a recycled holder keeps whatever it showed
        // before.
        if (i == pos) {
            holder.tvContent.setText(bean.getGuide());
            String url = bean.getUrl();
            // .mp4 URLs load a video frame as the thumbnail. Glide's frame value is in
            // microseconds, so 1000000 takes the frame at one second. Memory caching is skipped
            // and the disk keeps all data.
            if (url.endsWith(".mp4")) {

                RequestOptions options = new RequestOptions();
                options.skipMemoryCache(true).
                        diskCacheStrategy(DiskCacheStrategy.ALL).frame(1000000)
                        .centerCrop();
                Glide.with(mContext).load(url).apply(options).into(holder.ivPic);
                holder.ivPlay.setVisibility(View.VISIBLE);
                holder.ivPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClickListener != null) onItemClickListener.onVideoClick(url);
                    }
                });
            } else {
                // Other URLs load as images, with only the decoded resource cached on disk, and
                // the play icon is hidden.
                Glide.with(mContext).load(url).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(holder.ivPic);
                holder.ivPlay.setVisibility(View.GONE);
                holder.ivPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClickListener != null) onItemClickListener.onPicClick(url);
                    }
                });
            }
        }


    }

    class VideoHolder extends RecyclerView.ViewHolder {
        TextView tvContent;
        ImageView ivPlay;
        ImageView ivPic;

        public VideoHolder(@NonNull View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.iv_pic);
            tvContent = itemView.findViewById(R.id.tv_content);
            ivPlay = itemView.findViewById(R.id.iv_play);
        }


    }

    @Override
    public int getItemCount() {
        return size;
    }
}
