/*
 * Lists meeting members in a bottom sheet, each row with a mic toggle, a camera toggle and a
 * select button. A row's checked state mirrors the member's MemberInfo status, where checked means
 * off. A tap flips the box first and then asks QualerexVideoMeeting to close or open that member's
 * mic or video. The selectScreen flag switches every row between the select button and the control
 * row. setSelectScreen and setData repaint through the Activity's UI thread, so mContext has to be
 * an Activity, and partial refreshes with the payload "cam" or "mic" redo only that one box.
 */
package com.mitaren.armeeting.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualerex.SharedPreferencesUtils;
import com.qualerex.cloudroomvideosdk.QualerexVideoMeeting;
import com.qualerex.cloudroomvideosdk.model.ASTATUS;
import com.qualerex.cloudroomvideosdk.model.MemberInfo;
import com.qualerex.cloudroomvideosdk.model.VSTATUS;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.utils.ToastUtil;

import java.util.List;

/**
 * 会议控制
 */
public class BottomSheetAdapter extends RecyclerView.Adapter<BottomSheetAdapter.BottomViewHolder> {
    /**
     * Backing list; setData replaces it as a whole, and getMemberInfo returns this same reference.
     */
    private List<MemberInfo> mList;
    private Context mContext;
    /**
     * When true, rows show btnSelect instead of llControl; it is read on every bind.
     */
    private boolean selectScreen;
    private SelectBoardCallback selectBoardCallback;

    public BottomSheetAdapter(@NonNull Context mContext, List<MemberInfo> list) {
        this.mList = list;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public BottomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bottom_contacts_layout, null);
        return new BottomViewHolder(view);
    }

    public List<MemberInfo> getMemberInfo(){
        return mList;
    }

    @Override
    public void onBindViewHolder(@NonNull BottomViewHolder holder, int position) {
        MemberInfo memberInfo = mList.get(position);
        if (memberInfo == null) {
            return;
        }
        holder.tvName.setText(TextUtils.isEmpty(memberInfo.nickName) ? "" : memberInfo.nickName);
        // 自己
        String userId = (String) SharedPreferencesUtils.getParam(mContext, "userId", "");
        holder.tvMe.setVisibility(memberInfo.userId.equals(userId) ? View.VISIBLE : View.GONE);

        // Checked means off: AOPEN and AOPENING both count as open, so only other audio statuses
        // check the box, and the camera line applies the same rule to videoStatus.
        holder.ctvMic.setChecked(!(memberInfo.audioStatus == ASTATUS.AOPEN || memberInfo.audioStatus == ASTATUS.AOPENING));
        holder.ctvCam.setChecked(!(memberInfo.videoStatus == VSTATUS.VOPEN || memberInfo.videoStatus == VSTATUS.VOPENING));
        // 闭麦
        holder.ctvMic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box is flipped before the SDK call so the branch reads the new state:
                // unchecked to checked closes the mic, checked to unchecked opens it. The box is
                // not re-read from memberInfo here; a later "mic" payload bind sets it from the
                // reported status.
                holder.ctvMic.setChecked(!holder.ctvMic.isChecked());
                if (holder.ctvMic.isChecked()){
                    //关闭麦克风
                    QualerexVideoMeeting.getInstance().closeMic(memberInfo.userId);
                }else {
                    //打开麦克风
                    QualerexVideoMeeting.getInstance().openMic(memberInfo.userId);
                }
                // The string resource is a format string filled with the member's nickname, chosen
                // by the new checked state.
                ToastUtil.showToast(mContext, String.format(mContext.getString(holder.ctvMic.isChecked()? R.string.t_close_mic :R.string.t_open_mic), memberInfo.nickName));
            }
        });

        // 闭关摄像头
        holder.ctvCam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the mic: flip first, then checked closes the video and unchecked
                // opens it.
                holder.ctvCam.setChecked(!holder.ctvCam.isChecked());
                if (holder.ctvCam.isChecked()){
                    //关闭视频
                    QualerexVideoMeeting.getInstance().closeVideo(memberInfo.userId);
                }else {
                    //打开视频
                    QualerexVideoMeeting.getInstance().openVideo(memberInfo.userId);
                }
                ToastUtil.showToast(mContext, String.format(mContext.getString(holder.ctvCam.isChecked()? R.string.t_close_cam :R.string.t_open_cam), memberInfo.nickName));
            }
        });

        // 选定
        holder.btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands this row's member to the callback given to setSelectBoardCallback; the
                // button is visible only while selectScreen is true.
                selectBoardCallback.select(memberInfo);
            }
        });

        // Both views are set on every bind because recycled holders may come from the other mode.
        if (selectScreen) {
            holder.btnSelect.setVisibility(View.VISIBLE);
            holder.llControl.setVisibility(View.GONE);
        } else {
            holder.btnSelect.setVisibility(View.GONE);
            holder.llControl.setVisibility(View.VISIBLE);
        }
    }

    public void setSelectBoardCallback(SelectBoardCallback selectBoardCallback) {
        this.selectBoardCallback = selectBoardCallback;
    }

    @Override
    public void onBindViewHolder(@NonNull BottomViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Payloads come from notifyItemChanged(position, payload). Only the first one is examined,
        // and only "cam" or "mic" change anything, updating that one box from the current
        // memberInfo without touching the name, tvMe or listeners.
        MemberInfo memberInfo = mList.get(position);
        if (payloads.isEmpty()){
            // With no payload the base class falls back to the full two-argument bind above.
            super.onBindViewHolder(holder, position, payloads);
        }else {
            if (payloads.get(0).equals("cam")){
                holder.ctvCam.setChecked(!(memberInfo.videoStatus == VSTATUS.VOPEN || memberInfo.videoStatus == VSTATUS.VOPENING));
            }else if (payloads.get(0).equals("mic")){
                holder.ctvMic.setChecked(!(memberInfo.audioStatus == ASTATUS.AOPEN || memberInfo.audioStatus == ASTATUS.AOPENING));
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The flag changes at once on the calling thread while the full repaint is posted to the UI
     * thread; the cast throws if mContext is not an Activity.
     */
    public void setSelectScreen(boolean selectScreen) {
        this.selectScreen = selectScreen;
        ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    public boolean getSelectScreen(){
        return selectScreen;
    }

    /**
     * The flag is set immediately and the list swap is posted, so both show up in the same
     * repaint.
     */
    public void setData(List<MemberInfo> data,boolean selectScreen) {
        this.selectScreen = selectScreen;
        setData(data);
    }

    /**
     * mContext must be an Activity. The list is replaced and refreshed on its UI thread.
     */
    public void setData(List<MemberInfo> data) {
        ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Until this runnable runs, getMemberInfo and getItemCount still see the old list.
                mList = data;
                notifyDataSetChanged();
            }
        });
    }
    /**
     * Looks up the row's views once so every bind reuses them.
     */
    public class BottomViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvMe;
        ImageView ivLogo;
        CheckedTextView ctvMic, ctvCam;
        LinearLayout llControl;
        Button btnSelect;

        public BottomViewHolder(@NonNull View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tv_name_bottom);
            ctvMic = itemView.findViewById(R.id.ctv_mic_p);
            ctvCam = itemView.findViewById(R.id.ctv_cam_p);

            tvMe = itemView.findViewById(R.id.tv_me);
            llControl = itemView.findViewById(R.id.ll_control);
            btnSelect = itemView.findViewById(R.id.btn_select);
        }
    }

    /**
     * Receives the member whose btnSelect was tapped.
     */
    public interface SelectBoardCallback {
        void select(MemberInfo memberInfo);
    }
}
