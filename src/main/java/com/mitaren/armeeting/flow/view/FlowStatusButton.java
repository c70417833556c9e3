package com.mitaren.armeeting.flow.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mitaren.armeeting.R;
import com.mitaren.armeeting.utils.DensityUtil;

/**
 * Status choice button of the operation nodes: a rounded box showing the title. Its status is
 * 10000 (normal, green) or 10010 (abnormal, red). Unchecked, the box is outlined in grey with
 * the title in the status colour; checked, it is filled with the status colour and the title is
 * white. The node screens keep the buttons of a group exclusive with check()/uncheck().
 */
public class FlowStatusButton extends LinearLayout {
    private static final int STATUS_NORMAL = 10000;

    private TextView tvTitle;
    private String btnId;
    private String title;
    private int status = STATUS_NORMAL;
    private boolean checked;

    public FlowStatusButton(Context context) {
        super(context);
        init(context);
    }

    /** A layout may give the title as android:text (a string resource). */
    public FlowStatusButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        int text = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
        if (text != 0) {
            setTitle(context.getString(text));
        }
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setMinimumHeight(DensityUtil.dip2px(context, 50));
        int padding = DensityUtil.dip2px(context, 12);
        setPadding(padding, 0, padding, 0);
        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setSingleLine(true);
        addView(tvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        refresh();
    }

    public void check() {
        checked = true;
        refresh();
    }

    public void uncheck() {
        checked = false;
        refresh();
    }

    public String getBtnId() {
        return btnId;
    }

    public void setBtnId(String btnId) {
        this.btnId = btnId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        tvTitle.setText(title);
    }

    public int getStatus() {
        return status;
    }

    /**
     * 10000 is normal; any other value is shown as abnormal.
     */
    public void setStatus(int status) {
        this.status = status;
        refresh();
    }

    private void refresh() {
        int statusColor = ContextCompat.getColor(getContext(),
                status == STATUS_NORMAL ? R.color.normal : R.color.error);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(DensityUtil.dip2px(getContext(), 6));
        if (checked) {
            background.setColor(statusColor);
            tvTitle.setTextColor(Color.WHITE);
        } else {
            background.setColor(Color.TRANSPARENT);
            background.setStroke(DensityUtil.dip2px(getContext(), 1), ContextCompat.getColor(getContext(), R.color.unchecked));
            tvTitle.setTextColor(statusColor);
        }
        setBackground(background);
    }
}
