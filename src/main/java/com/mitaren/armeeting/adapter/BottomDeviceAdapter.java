/*
 * Shows a mixed list of DeviceItem entries in two row layouts. DeviceQrCode entries become
 * tappable rows with a time and a tip whose tail is drawn in a highlight color. Every other entry
 * is shown as the text of a DeviceInfo. The row kind is decided by instanceof both in
 * getItemViewType and in onBindViewHolder, so the two checks must agree. setData swaps the list on
 * the UI thread.
 */
package com.mitaren.armeeting.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitaren.armeeting.R;
import com.mitaren.armeeting.bean.DeviceInfo;
import com.mitaren.armeeting.bean.DeviceItem;
import com.mitaren.armeeting.bean.DeviceQrCode;

import java.util.List;

public class BottomDeviceAdapter extends RecyclerView.Adapter {

    private static final int VIEW_TYPE_QRCODE = 1;
    private static final int VIEW_TYPE_DEVICE_INFO = 2;

    private List<DeviceItem> mList;
    private Context mContext;


    public BottomDeviceAdapter(Context context, List<DeviceItem> params) {
        this.mList = params;
        this.mContext = context;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == VIEW_TYPE_QRCODE) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_bottom_url_layout, null);
            return new QrViewHolder(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_bottom_device_layout, null);
            return new DeviceViewHolder(view);
        }
    }

    /**
     * Appends qr_tips_tail to s and colors only the appended tail. For example, s "Scan" (4 chars)
     * plus tail " now" gives "Scan now" with the span over indices 4 to 8, so only " now" is
     * colored.
     */
    private void setTVColor(String s, int color, TextView tvContent) {
        String tempStr = s + mContext.getResources().getString(R.string.qr_tips_tail);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(tempStr);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(color), s.length(), tempStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvContent.setText(spannableStringBuilder);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DeviceItem deviceItem = mList.get(position);
        if (deviceItem instanceof DeviceQrCode) {
            QrViewHolder qrHolder = (QrViewHolder) holder;
            DeviceQrCode qrCode = (DeviceQrCode) deviceItem;
            // The listener is reset on each bind so a recycled row reports the QR item it
            // currently shows.
            qrHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(qrCode);
                    }
                }
            });
            qrHolder.tvTime.setText(qrCode.getTime());
            // The tip and its color come from resources; the item itself supplies only the time.
            String message = mContext.getResources().getString(R.string.qr_tips);
            int color = mContext.getResources().getColor(R.color.chat_check);
            setTVColor(message, color, qrHolder.tvUrl);
        } else {
            DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
            // Every item that is not a DeviceQrCode must be a DeviceInfo, since it is cast here
            // without a check.
            DeviceInfo deviceInfo = (DeviceInfo) deviceItem;
            deviceViewHolder.tvDeviceInfos.setText(deviceInfo.getStr());
        }
    }


    public class QrViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime;
        TextView tvUrl;

        public QrViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvUrl = (TextView) itemView.findViewById(R.id.tv_device_url);
        }
    }


    public class DeviceViewHolder extends RecyclerView.ViewHolder {
        TextView tvDeviceInfos;

        public DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDeviceInfos = (TextView) itemView.findViewById(R.id.tv_device_infos);
        }
    }

    /**
     * Only QR rows call this listener; taps do nothing while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(DeviceQrCode item);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Any DeviceItem that is not a DeviceQrCode is treated as device info, matching the else
        // branch in onBindViewHolder.
        DeviceItem deviceItem = mList.get(position);
        if (deviceItem instanceof DeviceQrCode) {
            return VIEW_TYPE_QRCODE;
        }

        return VIEW_TYPE_DEVICE_INFO;
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so mList must not be null.
        return mList.size();
    }

    public void setData(List<DeviceItem> info) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mList = info;
                notifyDataSetChanged();
            }
        });
    }

}
