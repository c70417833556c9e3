/*
 * Shows cloud files in a RecyclerView using two row layouts, chosen per item by getItemViewType.
 * Files whose type is "OBJ", in any letter case, get the AR model layout with a thumbnail loaded
 * by Glide. All other files get the plain layout with an icon picked from the file type.
 * onBindViewHolder asks getItemViewType again for the same position, so it casts the holder to the
 * class that onCreateViewHolder built for that type. Taps on a whole row of either type go to the
 * listener set through setOnItemClick.
 */
package com.mitaren.armeeting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.bean.FilesBean;
import com.mitaren.armeeting.view.EllipsizeMiddleTextView;

import java.util.List;

public class FileListAdapter extends RecyclerView.Adapter {

    private String mAccountId = "";
    private Context mContext;
    private int focusPos = -1;
    private List<FilesBean.CloudFile> mList;
    /**
     * These are view type ids. onCreateViewHolder treats any value other than VIEW_TYPE_NORMAL as
     * the AR model layout.
     */
    private final int VIEW_TYPE_NORMAL = 0;

    private final int VIEW_TYPE_AR_MODEL = 1;

    public FileListAdapter(Context mContext, List<FilesBean.CloudFile> mList) {
        this.mContext = mContext;
        // No empty-list replacement happens here, so the list must be non-null before getItemCount
        // or binding runs.
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_NORMAL) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_file, parent, false);
            return new TaskViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_file_obj, parent, false);
            return new TaskViewOBJHolder(view);
        }
    }

    /**
     * Holder for the AR model layout. Its four views are looked up once, when the row is inflated.
     */
    public class TaskViewOBJHolder extends RecyclerView.ViewHolder {

        public TextView tvOBJTime, tvOBjSize;
        private ImageView ivOBJFile;
        private EllipsizeMiddleTextView tvFileOBJName;

        public TaskViewOBJHolder(@NonNull View itemView) {
            super(itemView);
            tvOBJTime = itemView.findViewById(R.id.tv_upload_objtime);
            tvFileOBJName = itemView.findViewById(R.id.tv_file_objname);
            tvOBjSize = itemView.findViewById(R.id.tv_objsize);
            ivOBJFile = itemView.findViewById(R.id.iv_fileobj);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilesBean.CloudFile item = mList.get(position);
        // The type is recomputed here rather than taken from the holder, so the cast below matches
        // the layout created for this position.
        int viewType = getItemViewType(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, item);
                }
            }
        });
        if (viewType == VIEW_TYPE_NORMAL) {
            TaskViewHolder taskViewHolder = (TaskViewHolder) holder;
            // The plain layout's constraint layout is hidden on every bind.
            taskViewHolder.constrLayout.setVisibility(View.GONE);
            // For example, a "PNG" file maps to file_image and a "DOCX" file maps to file_other.
            taskViewHolder.ivFile.setImageResource(getIcon(item.getFileType()));
            taskViewHolder.tvFileName.setText(item.getFileName());
            // The creation time is substituted into a string resource format.
            taskViewHolder.tvTime.setText(mContext.getString(R.string.cloud_file_upload_date, item.getCreatedTime()));
            taskViewHolder.tvSize.setText(item.getFileSize());
        } else {
            TaskViewOBJHolder objViewHolder = (TaskViewOBJHolder) holder;
            // The creation time is formatted the same way as for plain rows and then prefixed with
            // the fixed AR model label.
            objViewHolder.tvOBJTime.setText("AR模型 | " + mContext.getString(R.string.cloud_file_upload_date, item.getCreatedTime()));
            objViewHolder.tvFileOBJName.setText(item.getFileName());
            objViewHolder.tvOBjSize.setText(item.getFileSize());

            // The image at the item's URL is center-cropped first, then its corners are rounded
            // with a radius of 10 pixels.
            Glide.with(mContext).load(item.getImgUrl())
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                    .into(objViewHolder.ivOBJFile);
        }

    }

    /**
     * Matching is exact and case-sensitive, so "png" falls to the default icon. A null type makes
     * the string switch throw.
     */
    private int getIcon(String type) {
        switch (type) {
            case "GIF":
            case "JPG":
            case "JPEG":
            case "PNG":
                return R.mipmap.file_image;
            case "MP4":
                return R.mipmap.file_video;
            case "PDF":
                return R.mipmap.file_pdf;
            default:
                return R.mipmap.file_other;
        }
    }

    @Override
    public int getItemViewType(int position) {

        String fileType = mList.get(position).getFileType();

        // The constant is on the left of equalsIgnoreCase, so a null file type simply gives the
        // normal view type.
        if ("OBJ".equalsIgnoreCase(fileType)) {
            return VIEW_TYPE_AR_MODEL;
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Holder for the plain layout, created when getItemViewType returns VIEW_TYPE_NORMAL.
     */
    static class TaskViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime, tvSize;
        private ImageView ivFile;
        private EllipsizeMiddleTextView tvFileName;
        private ConstraintLayout constrLayout;
        /**
         * 3D文件视图
         **/
        public TextView tvOBJTime, tvOBjSize;
        private ImageView ivOBJFile;
        private EllipsizeMiddleTextView tvFileOBJName;

        public TaskViewHolder(View itemView) {
            super(itemView);
            tvSize = itemView.findViewById(R.id.tv_size);
            tvFileName = itemView.findViewById(R.id.tv_file_name);
            tvTime = itemView.findViewById(R.id.tv_upload_time);
            ivFile = itemView.findViewById(R.id.iv_file);
            constrLayout = itemView.findViewById(R.id.constr_layout);
            tvOBJTime = itemView.findViewById(R.id.tv_upload_objtime);
            tvFileOBJName = itemView.findViewById(R.id.tv_file_objname);
            tvOBjSize = itemView.findViewById(R.id.tv_objsize);
            ivOBJFile = itemView.findViewById(R.id.iv_fileobj);
        }
    }


    public void setData(List<FilesBean.CloudFile> list) {
        mList = list;
        notifyDataSetChanged();
    }

    private OnItemClickListener onItemClickListener;

    /**
     * Receives the tapped row's view and the file bound to that row.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, FilesBean.CloudFile file);
    }

    public void setOnItemClick(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
