/*
 * Renders a list of ChatInfo messages in four row layouts chosen by each item's message type:
 * notification rows that pass their message text to a registered listener, plain text rows,
 * picture rows and video rows. Name labels get a "me" suffix when the item's account id matches
 * the stored user id. Picture rows load a local file when VideoUtil finds one. Otherwise they post
 * the file name to the chat-file endpoint and draw the base64 reply, and a view tag makes them
 * ignore replies that arrive after the row was rebound. Tapping a picture or video opens a viewer,
 * the landscape variant when the context is ChatListLandscapeActivity. setData replaces the whole
 * list on the UI thread and needs the context to be an Activity.
 */
package com.mitaren.armeeting.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.ChatListLandscapeActivity;
import com.mitaren.armeeting.activity.ChatPhotoLandscapeActivity;
import com.mitaren.armeeting.activity.ChatVideoLandscapeActivity;
import com.mitaren.armeeting.activity.PhotoActivity;
import com.mitaren.armeeting.activity.VideoActivity;
import com.mitaren.armeeting.bean.ChatInfo;
import com.mitaren.armeeting.bean.VideoDataBean;
import com.mitaren.armeeting.common.SystemConst;
import com.mitaren.armeeting.utils.DensityUtil;
import com.mitaren.armeeting.utils.Log;
import com.mitaren.armeeting.utils.VideoUtil;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

public class BottomChatAdapter extends RecyclerView.Adapter {
    /**
     * May be null; getItemCount then reports zero, but the other methods index into it directly.
     */
    private List<ChatInfo> mList;
    private Context mContext;
    /**
     * Read once at construction and used by picture and video rows; text chat rows read the
     * preference again on every bind instead.
     */
    private String mUserId;
    private static final String TAG = "BottomChatAdapter";

    /**
     * These values are compared directly with ChatInfo.getMessageType() through getItemViewType.
     */
    public static final int TYPE_CHAT = 1;
    public static final int TYPE_NOTIFY_MSG = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_PIC = 4;

    public BottomChatAdapter(Context context, List<ChatInfo> params) {
        this.mList = params;
        this.mContext = context;
        mUserId = (String) SharedPreferencesUtils.getParam(context, "userId", "");
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Any type other than 1, 2 or 4 gets the video layout, for example 3 or 7. Only 3 is bound
        // by onBindViewHolder, so other values leave an unfilled video row.
        if (viewType == TYPE_NOTIFY_MSG) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_bottom_chat_qr_layout, parent, false);
            return new QrViewHolder(view);
        } else if (viewType == TYPE_CHAT) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_bottom_chat_layout, parent, false);
            return new ChatViewHolder(view);
        } else if (viewType == TYPE_PIC) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_bottom_pic_layout, parent, false);
            return new PicViewHolder(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_bottom_video_layout, parent, false);
            return new VideoViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChatInfo chatInfo = mList.get(position);
        // The type is derived again from the same item that chose the holder in
        // onCreateViewHolder, which is what makes the casts below hold.
        int type = getItemViewType(position);
        if (type == TYPE_NOTIFY_MSG) {
            QrViewHolder qrHolder = (QrViewHolder) holder;
            // A new listener is set on every bind so a recycled holder reports the current item's
            // message, not the one it showed before.
            qrHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, chatInfo.getMessage());
                    }
                }
            });
            // "HH:mm" gives a 24-hour clock time, for example 14:05.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            qrHolder.tvTime.setText(chatInfo.getMessageDate(sdf));
        } else if (type == TYPE_CHAT) {
            // Re-read on every bind, unlike mUserId, so a user id changed after construction
            // affects only these rows.
            String userId = (String) SharedPreferencesUtils.getParam(mContext, "userId", "");
            ChatViewHolder chatHolder = (ChatViewHolder) holder;
            // For example, user name "Ann" whose account id equals the stored user id shows "Ann"
            // followed by the me_with_sq string; anyone else shows just the name.
            chatHolder.tvName.setText(chatInfo.getUserName() + (chatInfo.getAccountId().equals(userId) ? mContext.getString(R.string.me_with_sq) : ""));
            SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
            chatHolder.tvTime.setText(chatInfo.getMessageDate(sdf2));
            chatHolder.tvContent.setText(chatInfo.getMessage());
        } else if (type == TYPE_PIC) {
            PicViewHolder picHolder = (PicViewHolder) holder;
            picHolder.tvName.setText(chatInfo.getUserName() + (chatInfo.getAccountId().equals(mUserId) ? mContext.getString(R.string.me_with_sq) : ""));
            SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
            picHolder.tvTime.setText(chatInfo.getMessageDate(sdf2));
            String fileAuthPath = chatInfo.getFileAuthPath();
            // The file name is the part after the last slash, so "files/chat/p42.jpg" gives
            // "p42.jpg". A path with no slash gives -1 + 1 = 0, which keeps the whole string.
            int lastIndex = fileAuthPath.lastIndexOf('/');
            String substring = fileAuthPath.substring(lastIndex + 1);

            // TextUtils.isEmpty treats both null and "" as no local copy, which sends the row to
            // the network fetch.
            String picpath = VideoUtil.getPicPathIfExist(substring);
            Log.i(TAG, "onBindViewHolder: picpath" + picpath);
            // Records which file this ImageView should show. getPic compares this tag when its
            // reply arrives and drops the reply if the holder has since been rebound to another
            // message.
            picHolder.ivPic.setTag(R.id.iv_pic, substring);
            if (TextUtils.isEmpty(picpath)) {
                getPic(picHolder.ivPic, substring);
            } else {
                // thumbnail(0.1f) first shows a tenth-size version while the full image loads, and
                // 12dp is converted to pixels for the rounded corners.
                Glide.with(mContext)
                        .load(new File(picpath))
                        .thumbnail(0.1f)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dip2px(mContext, 12))))
                        .into(picHolder.ivPic);
            }

            picHolder.ivPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // Chosen per tap from the adapter's context: a landscape chat list opens the
                    // landscape photo viewer, and every other context opens PhotoActivity.
                    if (mContext instanceof ChatListLandscapeActivity) {
                        intent = new Intent(mContext, ChatPhotoLandscapeActivity.class);
                    } else {
                        intent = new Intent(mContext, PhotoActivity.class);
                    }
                    // The viewer receives the full auth path, not the trimmed file name used for
                    // the local lookup.
                    intent.putExtra("photoUrl", chatInfo.getFileAuthPath());
                    mContext.startActivity(intent);
                }
            });


        } else if (type == TYPE_VIDEO) {
            VideoViewHolder videoHolder = (VideoViewHolder) holder;
            // The preview URL is the capture base URL concatenated with the item's screen-capture
            // value, with no separator added here.
            Glide.with(mContext)
                    .load(SystemConst.VIDEO_CAPTURE_URL() + chatInfo.getScreenCapture())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dip2px(mContext, 12))))
                    .into(videoHolder.ivVideo);
            videoHolder.tvName.setText(chatInfo.getUserName() + (chatInfo.getAccountId().equals(mUserId) ? mContext.getString(R.string.me_with_sq) : ""));
            SimpleDateFormat sdf3 = new SimpleDateFormat("HH:mm");
            videoHolder.tvTime.setText(chatInfo.getMessageDate(sdf3));
            videoHolder.ivVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    if (mContext instanceof ChatListLandscapeActivity) {
                        intent = new Intent(mContext, ChatVideoLandscapeActivity.class);
                    } else {
                        intent = new Intent(mContext, VideoActivity.class);
                    }
                    // The viewer receives both the video path and the capture name, under the keys
                    // "video_url" and "bundle_video_capture".
                    intent.putExtra("video_url", chatInfo.getFileAuthPath());
                    intent.putExtra("bundle_video_capture", chatInfo.getScreenCapture());
                    mContext.startActivity(intent);
                }
            });
        }


    }

    /**
     * Sends chatNo, the bare file name, with the stored token as Authorization. On success it
     * stores the returned Authorization header as the new token, parses the body as VideoDataBean,
     * and draws the data on imageView when the guard below passes.
     */
    private void getPic(ImageView imageView, String chatNo) {

        String token = (String) SharedPreferencesUtils.getParam(mContext, "TOKEN", "");

        HttpInfo info = HttpInfo.Builder()
                .setUrl(SystemConst.getInstance().getAUTH_CHAT_FILE())
                .setRequestType(1)
                .addHead("Content-Type", "application/json")
                .addHead("Authorization", token)
                .addParam("chatNo", chatNo)
                .build();
        OkHttpUtil.getDefault(this).doPostAsync(
                info,
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // A failed request is only logged, so the row keeps whatever image it
                        // already had.
                        Log.i(TAG, "onFailure: " + info.getRetDetail());

                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        // 拿到响应头
                        String newToken = info.getHeads().get("Authorization");
                        // Every successful reply overwrites the stored TOKEN with the response
                        // header, and the next request sends that value.
                        SharedPreferencesUtils.setParam(mContext, "TOKEN", newToken);
                        Log.i(TAG, "onSuccess: " + info.getRetDetail());
                        VideoDataBean picData = info.getRetDetail(VideoDataBean.class);
                        int resCode = picData.getCode();
                        String msg = picData.getMsg();
                        // Only code 0 changes the image, and only while imageView still shows
                        // chatNo; other codes and failures leave imageView untouched.
                        if (resCode == 0 && chatNo.equals(imageView.getTag(R.id.iv_pic))) {
                            // The base64 payload is wrapped as a data URI string, which Glide
                            // decodes into a bitmap.
                            Glide.with(mContext).load("data:image/jpg;base64," + picData.getData()).into(imageView);
                        }
                    }
                });
    }

    /**
     * Returns a frame from the video at videoPath as chosen by getFrameAtTime(), or null when
     * setDataSource rejects the path. The retriever is released in every case, and an empty header
     * map is passed.
     */
    public static Bitmap getVideoThumbnail(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            retriever.setDataSource(videoPath, new HashMap());
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try { retriever.release(); } catch (IOException e) { e.printStackTrace(); }
        }
        return bitmap;
    }

    /**
     * Holder for notification rows; only the time is filled in, and the whole row is clickable.
     */
    public class QrViewHolder extends RecyclerView.ViewHolder {

        TextView tvTime;

        public QrViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);

        }
    }

    /**
     * Holder for text rows: time, sender name and message body.
     */
    public class ChatViewHolder extends RecyclerView.ViewHolder {

        TextView tvTime;
        TextView tvName;
        TextView tvContent;

        public ChatViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * Holder for picture rows; ivPic also carries the file-name tag that getPic checks.
     */
    public class PicViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTime;
        private TextView tvName;
        private ImageView ivPic;

        public PicViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvName = itemView.findViewById(R.id.tv_name);
            ivPic = itemView.findViewById(R.id.iv_pic);
        }
    }

    /**
     * Holder for video rows: time, sender name and the preview image that opens the player.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime;
        TextView tvName;
        ImageView ivVideo;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            ivVideo = (ImageView) itemView.findViewById(R.id.iv_video);
        }
    }

    /**
     * Only notification rows call this listener, and taps are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * The url argument receives the notification item's message text.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, String url);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The stored message type is used as the view type unchanged, so it must be one of the
        // TYPE_ constants to bind correctly.
        return mList.get(position).getMessageType();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty here.
        return mList == null ? 0 : mList.size();
    }

    public void setData(List<ChatInfo> info) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mList = info;
                notifyDataSetChanged();
            }
        });
    }

}
