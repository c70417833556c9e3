/*
 * Lets the user pick one entry from a list of options in a bottom dialog, and on Save posts the
 * chosen index on the default EventBus. The same dialog serves two cases. With the resolution flag
 * set it posts a SetResolutionEvent; otherwise it retitles itself for frame rate and posts a
 * SetFpsEvent. The list adapter reports taps through a callback that only updates checkedPosition,
 * so nothing is sent until Save, and Cancel drops the choice.
 */
package com.mitaren.armeeting.view;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.Base2Activity;
import com.mitaren.armeeting.adapter.ResolutionListAdapter;
import com.mitaren.armeeting.events.SetFpsEvent;
import com.mitaren.armeeting.events.SetResolutionEvent;
import com.mitaren.armeeting.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 选择分辨率
 */
public class SetResolutionDialog extends BaseBottomDialog implements View.OnClickListener {

    private TextView tvTitle, tvCancel, tvSave;
    private RecyclerView recyclerView;
    private ResolutionListAdapter adapter;
    /**
     * Starts empty so that a null list from the caller still gives the adapter a valid list. A
     * non-null list is stored by reference, not copied.
     */
    private List<String> data = new ArrayList<>();
    private boolean isResolution;
    /**
     * Index into data of the current choice. It starts at the caller's default, and the posted
     * event carries this index rather than the option text.
     */
    private int checkedPosition;
    private Base2Activity activity;

    /**
     * Defaults to resolution mode; the four-argument constructor chooses the mode explicitly.
     */
    public SetResolutionDialog(Base2Activity context, List<String> list, int defaultVal) {
        super(context);
        activity = context;
        if (list != null) {
            data = list;
        }
        isResolution = true;
        checkedPosition = defaultVal;
    }
    public SetResolutionDialog(Base2Activity context, List<String> list, int defaultVal,
                               boolean resolution) {
        super(context);
        activity = context;
        if (list != null) {
            data = list;
        }
        isResolution = resolution;
        checkedPosition = defaultVal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_set_resolution);
        tvTitle = findViewById(R.id.dialog_setResolution_tv_title);
        tvCancel = findViewById(R.id.dialog_setResolution_tv_cancel);
        tvSave = findViewById(R.id.dialog_setResolution_tv_save);
        recyclerView = findViewById(R.id.dialog_setResolution_rv);
        tvCancel.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        adapter = new ResolutionListAdapter(data, checkedPosition, activity);
        adapter.setOnItemClickListener(new ResolutionListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only records the tap; Save reads this value later.
                checkedPosition = position;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                // Adds 20 dp below every row except the last, so spacing appears only between
                // items. With five items, rows 0 to 3 get the gap and row 4 does not.
                int p = parent.getChildAdapterPosition(view);
                if (p < recyclerView.getAdapter().getItemCount() - 1) {
                    outRect.bottom = DensityUtil.dip2px(activity, 20f);
                }    
            }    
        });
        recyclerView.setAdapter(adapter);
        if (!isResolution) {
            tvTitle.setText(activity.getString(R.string.fps));
        } 
    } 

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_setResolution_tv_cancel:
                dismiss();
                break;
            // Subscribers interpret the posted index against the same list that was passed in. The
            // dialog closes after posting either event.
            case R.id.dialog_setResolution_tv_save:
                if (isResolution) {
                    EventBus.getDefault().post(new SetResolutionEvent(checkedPosition));
                } else {
                    EventBus.getDefault().post(new SetFpsEvent(checkedPosition));
                }
                dismiss();
                break;
            default:
                break;
        }    
    } 
}
