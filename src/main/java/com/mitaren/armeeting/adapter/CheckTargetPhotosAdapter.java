/*
 * Backs a grid of up to five photo slots for a check target, where an empty string marks the "add"
 * slot. Real paths come first, and while fewer than MAX_COUNT entries are held the list ends with
 * one "" placeholder; the constructor, addPhoto and deletePhoto, and setData when given photos,
 * each restore that shape before the grid shows it. A row binds either the add icon or the photo
 * loaded with Glide, from a local file when the path is one and otherwise from
 * SystemConst.VIDEO_CAPTURE_URL() plus the path. Taps on a row or its delete icon reach the
 * listeners with the bound position.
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

public class CheckTargetPhotosAdapter extends RecyclerView.Adapter<CheckTargetPhotosAdapter.ViewHolder> {
    private List<String> photos = new ArrayList<>();

    private Context context;

    private static final int MAX_COUNT = 5;

    private OnItemClickListener onItemClickListener;
    private OnDeleteClickListener deleteClickListener;


    public CheckTargetPhotosAdapter(List<String> data, Context context) {
        this.context = context;
        if (data != null) {
            photos.addAll(data);
        }
        // Example: three paths give [a, b, c, ""]; five paths give five items and no placeholder,
        // so the add slot is gone once the grid is full.
        if (photos.size() < MAX_COUNT) {
            photos.add(photos.size(), "");
        }
    }

    public void setData(List<String> photos) {
        // A null or empty list leaves the current contents as they are rather than clearing them.
        if (photos == null || photos.isEmpty()) {
            return;
        }

        this.photos.clear();
        this.photos.addAll(photos);
        if (this.photos.size() < MAX_COUNT) {
            this.photos.add(this.photos.size(), "");
        }
        notifyDataSetChanged();
    }

    public void addPhoto(String path) {
        // Treats the last entry as the placeholder: it is dropped, the path takes its place, and
        // "" is appended again while under five items. [a, b, c, ""] becomes [a, b, c, d, ""], and
        // one more add gives [a, b, c, d, e] with no add slot.
        photos.remove(photos.size() - 1);
        photos.add(photos.size(), path);
        if (photos.size() < MAX_COUNT) {
            photos.add(photos.size(), "");
        }
        notifyDataSetChanged();
    }

    public void deletePhoto(int position) {
        // Example: deleting index 1 from five photos leaves four paths, and since the last is a
        // path a placeholder is appended, giving five items again; deleting from a list that
        // already ends with "" appends nothing.
        photos.remove(position);
        if (photos.size() < MAX_COUNT) {
            if (!TextUtils.isEmpty(photos.get(photos.size() - 1))) {
                photos.add(photos.size(), "");
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CheckTargetPhotosAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_check_target_photo_upload, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CheckTargetPhotosAdapter.ViewHolder holder, int position) {
        String path;
        if (TextUtils.isEmpty(photos.get(position))) {
            holder.ivPhoto.setImageResource(R.mipmap.icon_photo_add);
            holder.ivDelete.setVisibility(View.GONE);
        } else {
            path = photos.get(position);
            // A path that is not an existing file is taken as relative to the capture URL.
            if (!new File(path).isFile()) {
                path = SystemConst.VIDEO_CAPTURE_URL() + path;
            }
            Glide.with(context).load(path).into(holder.ivPhoto);
            holder.ivDelete.setVisibility(View.VISIBLE);
        }

        // Listeners capture the bind-time position; every change calls notifyDataSetChanged, so
        // rows are rebound with current positions.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteClickListener != null) {
                    deleteClickListener.onClick(v, position);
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
        return photos.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPhoto;
        ImageView ivDelete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivPhoto = itemView.findViewById(R.id.item_checkTarget_photoUpload_iv);
            ivDelete = itemView.findViewById(R.id.item_checkTarget_photoUpload_iv_delete);
        }
    }

    public void setOnDeleteClickListener(OnDeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the raw entry, which is "" for the add slot.
     */
    public Object getItem(int position) {
        return photos.get(position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnDeleteClickListener {
        void onClick(View view, int position);
    }
}
