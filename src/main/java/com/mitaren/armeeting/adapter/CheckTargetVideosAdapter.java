/*
 * Backs a grid of up to five video slots for a check target, keeping the same list rules as
 * CheckTargetPhotosAdapter but adding a play icon to each filled slot. While fewer than MAX_COUNT
 * paths are held the list ends with one "" that binds as the add slot, and the constructor,
 * addVideo and deleteVideo each put that placeholder back before the grid shows the list. A filled
 * slot is drawn with Glide from the local file or, when the path is not a file, from
 * SystemConst.VIDEO_CAPTURE_URL() plus the path, and shows delete and play icons. Row, delete and
 * play taps each reach their own listener with the bound position.
 */
package com.mitaren.armeeting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.common.SystemConst;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CheckTargetVideosAdapter extends RecyclerView.Adapter<CheckTargetVideosAdapter.VideoViewHolder> {
    private List<String> videos = new ArrayList<>();

    private Context context;

    private static final int MAX_COUNT = 5;

    private OnDeleteClickListener deleteClickListener;
    private OnPlayClickListener playClickListener;
    private OnItemClickListener onItemClickListener;


    public CheckTargetVideosAdapter(List<String> data, Context context) {
        this.context = context;
        if (data != null) {
            videos.addAll(data);
        }
        // Example: null or empty data gives [""], a single add slot.
        if (videos.size() < MAX_COUNT) {
            videos.add(videos.size(), "");
        }
    }

    public void addVideo(String path) {
        // The trailing entry is removed as the placeholder before the path is appended, then "" is
        // added back while under five items: [v1, ""] becomes [v1, v2, ""], and [v1, v2, v3, v4,
        // ""] becomes five paths with no add slot.
        videos.remove(videos.size() - 1);
        videos.add(videos.size(), path);
        if (videos.size() < MAX_COUNT) {
            videos.add(videos.size(), "");
        }
        notifyDataSetChanged();
    }

    public void deleteVideo(int position) {
        // A placeholder is appended only when the last entry left is a real path, so the list does
        // not gain a second "": deleting one of five full slots gives four paths plus "", while
        // deleting v2 from [v1, v2, ""] gives [v1, ""].
        videos.remove(position);
        if (videos.size() < MAX_COUNT) {
            if (!TextUtils.isEmpty(videos.get(videos.size() - 1))) {
                videos.add(videos.size(), "");
            }
        }
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return videos.get(position);
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_check_target_video_upload, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        // path stays empty for the add slot and is not used on that branch.
        String path = "";
        if (TextUtils.isEmpty(videos.get(position))) {
            // The add slot reuses the photo-add icon and hides both overlay icons, so delete and
            // play taps only come from filled slots.
            holder.ivVideo.setImageResource(R.mipmap.icon_photo_add);
            holder.ivDelete.setVisibility(View.GONE);
            holder.ivPlay.setVisibility(View.GONE);
        } else {
            path = videos.get(position);
            // A path that is not an existing file is taken as relative to the capture URL.
            if (!new File(path).isFile()) {
                path = SystemConst.VIDEO_CAPTURE_URL() + path;
            }

            Glide.with(context).load(path).into(holder.ivVideo);
            holder.ivDelete.setVisibility(View.VISIBLE);
            holder.ivPlay.setVisibility(View.VISIBLE);
        }

        // Each listener gets the bind-time position, which matches the list because every change
        // repaints all rows.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteClickListener != null) {
                    deleteClickListener.onClick(v, position);
                }
            }
        });

        holder.ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playClickListener != null) {
                    playClickListener.onClick(v, position);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Holds the thumbnail and its delete and play overlays.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView ivVideo;
        ImageView ivDelete, ivPlay;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            ivVideo = itemView.findViewById(R.id.item_checkTarget_videoUpload_iv);
            ivDelete = itemView.findViewById(R.id.item_checkTarget_videoUpload_iv_delete);
            ivPlay = itemView.findViewById(R.id.item_checkTarget_videoUpload_iv_play);
        }
    }

    public void setOnDeleteClickListener(OnDeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    public void setOnPlayClickListener(OnPlayClickListener playClickListener) {
        this.playClickListener = playClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Called with the position of the slot whose play icon was tapped.
     */
    public interface OnPlayClickListener {
        void onClick(View view, int position);
    }

    public interface OnDeleteClickListener {
        void onClick(View view, int position);
    }
}
