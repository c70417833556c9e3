/*
 * Pages the meeting's video users into groups of four for a RecyclerView. Each item is one page
 * holding up to four video tiles. A full bind cuts the page's sublist out of mList, then fills
 * each slot from QualerexVideoMeeting's current state for that user: visibility, video or
 * placeholder, microphone icon and nickname. Page 0 labels its first slot as the local user, keeps
 * that tile's VideoUIView in myView and wires the camera switch button. That button's handler
 * rewrites mList.get(0).videoID before switchCam rebinds myView. Partial binds with the
 * "buttonShow" payload only toggle that button.
 */
package com.mitaren.armeeting.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualerex.SharedPreferencesUtils;
import com.qualerex.cloudroomvideosdk.QualerexVideoMeeting;
import com.qualerex.cloudroomvideosdk.VideoUIView;
import com.qualerex.cloudroomvideosdk.model.ASTATUS;
import com.qualerex.cloudroomvideosdk.model.UsrVideoId;
import com.qualerex.cloudroomvideosdk.model.UsrVideoInfo;
import com.qualerex.cloudroomvideosdk.model.VSTATUS;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.RoomActivity;
import com.mitaren.armeeting.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class Page2Adapter extends RecyclerView.Adapter<Page2Adapter.VideoHolder> {

    private static final String TAG = "Page2Adapter";
    /**
     * Full list of user video ids. Page p covers indexes 4p to 4p+3, and page 0's first entry is
     * the one the camera switch rewrites.
     */
    public List<UsrVideoId> mList;
    public Context mContext;
    /**
     * Holder from the most recent bind of either kind. The bind code reads and writes tiles
     * through it.
     */
    private VideoHolder mHolder;

    /**
     * Sublist for the page bound last, returned by getCurrentWatchUsers. As a subList it is a view
     * into the mList it was cut from.
     */
    List<UsrVideoId> usrVideoIds;
    private int position;
    private RoomActivity mActivity;

    private int lastSize;
    private OnItemClickListener onItemClickListener;
    private OnFullScreenClickListener onFullScreenClickListener;
    private OnMoreClickListener onMoreClickListener;
    private String scanUserId;


    public Page2Adapter(Context context, List<UsrVideoId> list) {
        mList = list;
        mContext = context;
        mActivity = (RoomActivity) context;
    }

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_videos_layout, parent, false);
        return new VideoHolder(view);
    }

    /**
     * The full rebind compares each slot's userId with this id, so a null or unmatched id hides
     * the tv_scaning label on every tile.
     */
    public void setScanUserId(String userId) {
        Log.i(TAG, "setScanUserId: ");
        this.scanUserId = userId;
        notifyDataSetChanged();
    }

    private boolean buttonShow;

    /**
     * The payload lets the partial bind touch only ctvSwitch, without rebinding the video tiles.
     */
    public void setButtonShow(boolean buttonShow) {
        this.buttonShow = buttonShow;
        notifyItemRangeChanged(0, 4, "buttonShow");
    }

    VideoUIView myView;

    /**
     * Clears myView's video id and sets it again to mList.get(0), so the view takes up the videoID
     * the switch handler just wrote. myView is only assigned once page 0 has been fully bound.
     */
    public void switchCam() {
        myView.setUsrVideoId(null);
        myView.setUsrVideoId(mList.get(0));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnFullScreenClickListener(OnFullScreenClickListener onFullScreenClickListener) {
        this.onFullScreenClickListener = onFullScreenClickListener;
    }

    public interface OnFullScreenClickListener {
        void onFullScreenClick(View view, UsrVideoId usrVideoId);
    }

    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener;
    }

    public interface OnMoreClickListener {
        void onMoreClick(View view, UsrVideoId usrVideoId, int pos);
    }

    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    private Thread mThread;

    @Override
    public void onBindViewHolder(@NonNull VideoHolder holder, int position, @NonNull List<Object> payloads) {
        mHolder = holder;
        // An empty payload list means a full rebind, which the base class routes to the
        // two-argument onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // Only the first payload is read. The switch button shows only on page 0 while
            // buttonShow is true, and the "myCam" payload changes nothing.
            if (payloads.get(0).equals("buttonShow")) {
                mHolder.ctvSwitch.setVisibility(position == 0 && buttonShow ? View.VISIBLE : View.GONE);
            } else if (payloads.get(0).equals("myCam")) {

            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
        mHolder = holder;
        // Not null here, because getItemCount returns 0 for an empty mList, so no page is bound
        // then.
        usrVideoIds = getUsrVideoList(position);
        String userId = QualerexVideoMeeting.getInstance().getMyUserID();
        Log.i(TAG, "onBindViewHolder: " + userId + (String) SharedPreferencesUtils.getParam(mContext, "USER_NAME", ""));
        /**每一页item的点击事件*/
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.hideBottom();
                Log.i(TAG, "onClick: itemClick");
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view);
                }
            }
        });

        Log.i(TAG, "onBindViewHolder: size" + usrVideoIds.size());

        //利用List<usrEntity>的size对VideoUIView进行填充更新
        for (int i = 0; i < 4; i++) {

            // The four slots match the four frames built in VideoHolder. Slots past the page's
            // size fall to the hiding branch below.
            if (i < usrVideoIds.size()) {
                final UsrVideoId usrVideoId = this.usrVideoIds.get(i);

                mHolder.frameLayoutList.get(i).setVisibility(View.VISIBLE);
                // A null entry ends the bind here, so later slots, lastSize and the page-0 switch
                // setup are left as they were.
                if (null == usrVideoId) {
                    return;
                }
                if (usrVideoId.userId.equals(scanUserId)) {
                    mHolder.frameLayoutList.get(i).findViewById(R.id.tv_scaning).setVisibility(View.VISIBLE);
                } else {
                    mHolder.frameLayoutList.get(i).findViewById(R.id.tv_scaning).setVisibility(View.GONE);
                }
                VSTATUS vstatus = QualerexVideoMeeting.getInstance().getVideoStatus(usrVideoId.userId);
                Log.i(TAG, "onBindViewHolder: vid" + this.usrVideoIds.get(i).videoID);
                // VOPEN or VOPENING attaches the stream to the slot's view and hides the
                // placeholder. Any other status detaches and clears the view, shows the
                // placeholder and sets the closed-camera icon.
                if (vstatus == VSTATUS.VOPEN || vstatus == VSTATUS.VOPENING) {
                    mHolder.videoUIViewList.get(i).setUsrVideoId(usrVideoId);
                    mHolder.ivHolderList.get(i).setVisibility(View.GONE);
                    mHolder.ivCameraOffList.get(i).setImageResource(R.mipmap.icon_camera);

                } else {
                    Log.i(TAG, "onBindViewHolder: status" + vstatus.toString());
                    mHolder.ivHolderList.get(i).setVisibility(View.VISIBLE);
                    mHolder.videoUIViewList.get(i).setUsrVideoId(null);
                    mHolder.videoUIViewList.get(i).clear();
                    mHolder.ivCameraOffList.get(i).setImageResource(R.mipmap.icon_camera_close);
                }

                /**音频状态按钮设置*/
                ASTATUS astatus = QualerexVideoMeeting.getInstance().getAudioStatus(usrVideoId.userId);
                // A null status takes the muted branch, the same as any status other than AOPEN or
                // AOPENING.
                if (astatus != null && (ASTATUS.AOPEN == astatus || ASTATUS.AOPENING == astatus)) {
                    mHolder.ivAudioOffList.get(i).setImageResource(R.mipmap.icon_microphone);
                } else {
                    mHolder.ivAudioOffList.get(i).setImageResource(R.mipmap.icon_music_mute);
                }

                /**每一页视频item的昵称*/
                mHolder.tvNameList.get(i).setText(QualerexVideoMeeting.getInstance().getNickName(usrVideoId.userId));

                // The callback gets the page index, not the slot index, along with the slot's
                // user.
                mHolder.ivMoreList.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mActivity.hideBottom();
                        if (onMoreClickListener != null) {
                            onMoreClickListener.onMoreClick(view, usrVideoId, position);
                        }
                    }
                });
            } else {
                /**Frame子布局空，隐藏*/
                if (usrVideoIds.size() > 2) {
                    // Empty slots: with three users the fourth frame is INVISIBLE and keeps its
                    // grid space. With one user frame 1 is INVISIBLE and frames 2 and 3 are GONE;
                    // with two users frames 2 and 3 are GONE.
                    mHolder.frameLayoutList.get(i).setVisibility(View.INVISIBLE);
                } else if (usrVideoIds.size() <= 2 && i == 1) {
                    mHolder.frameLayoutList.get(i).setVisibility(View.INVISIBLE);
                } else {
                    mHolder.frameLayoutList.get(i).setVisibility(View.GONE);
                }
            }
        }

        lastSize = usrVideoIds.size();
        // Pages after the first hide the switch button and stop here. Only page 0 carries the
        // local user's tile and the camera switch.
        if (position != 0) {
            holder.ctvSwitch.setVisibility(View.GONE);
            return;
        }
        // Saved for switchCam. Slot 0 on page 0 then gets the "me" string in place of the nickname
        // set in the loop.
        myView = holder.videoUIViewList.get(0);
        holder.tvNameList.get(0).setText(mContext.getResources().getString(R.string.me));
        holder.ctvSwitch.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.ctvSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.hideBottom();
                ((CheckedTextView) view).setChecked(!((CheckedTextView) view).isChecked());
                // Scans the local user's cameras for any that is not the current default and whose
                // name contains BACK or FRONT. Each match becomes the default and is written into
                // mList.get(0), so with several matches the last one wins. Example: a default
                // FRONT camera plus one BACK camera switches to BACK.
                ArrayList<UsrVideoInfo> lstUsrVideoInfo = QualerexVideoMeeting.getInstance().getAllVideoInfo(userId);
                Log.i(TAG, "enterMeetingSuccess: size" + lstUsrVideoInfo.size());
                short videoID = QualerexVideoMeeting.getInstance().getDefaultVideo(userId);
                for (UsrVideoInfo usrVideoInfo : lstUsrVideoInfo) {
                    if (usrVideoInfo.videoID != videoID) {
                        if (usrVideoInfo.videoName.contains("BACK") || usrVideoInfo.videoName.contains("FRONT")) {
                            mList.get(0).videoID = usrVideoInfo.videoID;
                            QualerexVideoMeeting.getInstance().setDefaultVideo(userId, usrVideoInfo.videoID);
                            switchCam();
                        }
                    }
                }
                ((RoomActivity) mContext).refreshFullScreenView();
            }
        });

    }


    /**
     * 布局显示在窗口时调用
     *
     * @param holder holder
     */
    @Override
    public void onViewAttachedToWindow(@NonNull VideoHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    /**
     * 布局不显示时调用
     *
     * @param holder Holder
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull VideoHolder holder) {
        super.onViewDetachedFromWindow(holder);
        Log.i(TAG, "onViewDetachedFromWindow: ");
    }

    @Override
    public void onViewRecycled(@NonNull VideoHolder holder) {
        super.onViewRecycled(holder);
        Log.i(TAG, "onViewRecycled: ");
    }

    /**
     * Returns the sublist of the last page bound, or the one setData recomputed. It is null if
     * setData ran with an empty list.
     */
    public List<UsrVideoId> getCurrentWatchUsers() {
        return usrVideoIds;
    }

    /**
     * Builds a page's four tiles once per holder. Each frame gets its own inflated video layout,
     * and the child views go into parallel lists indexed by slot 0 to 3.
     */
    class VideoHolder extends RecyclerView.ViewHolder {
        public List<FrameLayout> frameLayoutList = new ArrayList<>();
        public List<VideoUIView> videoUIViewList = new ArrayList<>();
        public List<TextView> tvNameList = new ArrayList<>();
        public List<ImageView> ivHolderList = new ArrayList<>();
        public List<ImageView> ivMoreList = new ArrayList<>();
        public List<ImageView> ivAudioOffList = new ArrayList<>();
        public List<ImageView> ivCameraOffList = new ArrayList<>();
        public int[] frameLayouts = {R.id.fl_video1, R.id.fl_video2, R.id.fl_video3, R.id.fl_video4};
        public CheckedTextView ctvSwitch;

        public VideoHolder(@NonNull View itemView) {
            super(itemView);

            for (int i = 0; i < 4; i++) {
                FrameLayout frameLayout = itemView.findViewById(frameLayouts[i]);
                frameLayoutList.add(frameLayout);
                View videoLayout = LayoutInflater.from(mContext).inflate(R.layout.item_video_layout_new, null);
                frameLayout.addView(videoLayout);
                VideoUIView videoUIView = videoLayout.findViewById(R.id.video_view);
                videoUIView.setScaleType(2);
                videoUIViewList.add(videoUIView);
                TextView tvNickname = videoLayout.findViewById(R.id.tv_username);
                tvNameList.add(tvNickname);
                ImageView ivFullscreen = videoLayout.findViewById(R.id.iv_fullscreen);
                ImageView ivAudioOff = videoLayout.findViewById(R.id.item_video_iv_audio_off);
                ivAudioOffList.add(ivAudioOff);
                ImageView ivCameraOff = videoLayout.findViewById(R.id.item_video_iv_camera_off);
                ivCameraOffList.add(ivCameraOff);
                ImageView ivHolder = videoLayout.findViewById(R.id.iv_holder);
                ivHolderList.add(ivHolder);
                ImageView ivMore = videoLayout.findViewById(R.id.item_video_iv_more);
                ivMoreList.add(ivMore);
                // Only slot 0 provides the camera switch button.
                if (i == 0) {
                    ctvSwitch = videoLayout.findViewById(R.id.iv_switch_cam);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Ceiling of size/4: 8 users give 2 pages, 9 give 3, and 0 give 0.
        return mList.size() % 4 == 0 ? mList.size() / 4 : (mList.size() / 4 + 1);
    }

    /**
     * 截取指定页的用户视频列表
     *
     * @param position position
     * @return List<UsrVideoId>
     */
    public List<UsrVideoId> getUsrVideoList(int position) {
        List<UsrVideoId> list;
        // Returns a subList view of mList for the page, or null when mList is empty. Example with
        // 9 users: page 0 covers indexes 0 to 3 and page 2 covers only index 8.
        if (mList.size() == 0) return null;
        if (mList.size() >= (position + 1) * 4) {
            list = mList.subList(position * 4, position * 4 + 4);
        } else {
            list = mList.subList(position * 4, mList.size());
        }

        return list;
    }


    /**
     * Replaces the list reference and refreshes, both with runOnUiThread, so they always run on
     * the UI thread, and the context must be an Activity.
     */
    public void setData(List<UsrVideoId> data) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mList = data;
                // Recomputes the watched sublist from the new list before the full rebind.
                usrVideoIds = getUsrVideoList(position);
                notifyDataSetChanged();

            }
        });

    }


}
