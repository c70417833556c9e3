/*
 * Right-side dialog for choosing a pen shape, thickness and colour. Shape buttons, a seek bar and
 * a colour grid each update one selected value and refresh the summary text. When the dialog is
 * dismissed by any path, the three values are posted in a SelectLineStyleEvent, with the colour
 * turned into an opaque ARGB number. onCreate must run initView before initData, because initData
 * writes to the summary view that initView looks up.
 */
package com.mitaren.armeeting.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitaren.armeeting.R;
import com.mitaren.armeeting.adapter.BaseRecyclerViewAdapter;
import com.mitaren.armeeting.adapter.ColorListAdapter;
import com.mitaren.armeeting.bean.ColorBean;
import com.mitaren.armeeting.events.SelectLineStyleEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 画笔风格配置对话框
 */
public class LineStyleDialog extends BaseRightDialog implements View.OnClickListener {
    private final String TAG = LineStyleDialog.class.getCanonicalName();
    private ImageView ivStraightLine;
    private ImageView ivArrow;
    private ImageView ivCurve;
    private TextView tvLineAttr;
    private SeekBar paintSizeSeekBar;
    private RecyclerView rvColors;
    /**
     * Colour entries in grid order; the adapter is built over this list in initView, and the list
     * is filled only later in initData.
     */
    private List<ColorBean> colorBeanList = new ArrayList<>();
    private ColorListAdapter adapter;
    private String[] shapeNames, colorNames;//形状名称集合、颜色名称集合
    private String[] colorValues;//颜色的色值集合
    private int selectShape;//当前选中的形状
    private int selectLineSize;//当前选中线条大小
    private int selectColorPos;//当前选中颜色的索引
    /**
     * Thickest size the seek bar can reach; the bar's maximum is half of this, 5.
     */
    private final int MAX_LINE_SIZE = 10;
    /**
     * Set only through the boolean constructor and read in initView, so it must be given before
     * the dialog is created.
     */
    private boolean isArMark;

    public LineStyleDialog(Context context) {
        super(context);
    }

    public LineStyleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public LineStyleDialog(Context context, boolean boolIsArMark) {
        super(context);
        this.isArMark = boolIsArMark;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_line_style);
        initView();
        initData();
    }

    private void initData() {
        shapeNames = getContext().getResources().getStringArray(R.array.board_line_dialog_shapeNames);
        colorNames = getContext().getResources().getStringArray(R.array.board_line_dialog_colorNames);
        // colorNames needs at least eight entries, one for each colour added here.
        colorBeanList.add(new ColorBean(R.color.black, colorNames[0], R.drawable.color_circular_black));
        colorBeanList.add(new ColorBean(R.color.white, colorNames[1], R.drawable.color_circular_white));
        colorBeanList.add(new ColorBean(R.color.pen_color7, colorNames[2], R.drawable.color_circular_red));
        colorBeanList.add(new ColorBean(R.color.pen_color6, colorNames[3], R.drawable.color_circular_orange));
        colorBeanList.add(new ColorBean(R.color.pen_color5, colorNames[4], R.drawable.color_circular_yellow));
        colorBeanList.add(new ColorBean(R.color.pen_color0, colorNames[5], R.drawable.color_circular_green));
        colorBeanList.add(new ColorBean(R.color.pen_color2, colorNames[6], R.drawable.color_circular_blue));
        colorBeanList.add(new ColorBean(R.color.pen_color4, colorNames[7], R.drawable.color_circular_purple));

        // Must keep the same order as colorBeanList, since selectColorPos indexes both this array
        // and the adapter's items.
        colorValues = new String[]{"#000000", "#ffffff", getContext().getString(R.string.pen_color7), getContext().getString(R.string.pen_color6), getContext().getString(R.string.pen_color5),
                getContext().getString(R.string.pen_color0), getContext().getString(R.string.pen_color2), getContext().getString(R.string.pen_color4)};
        selectColorPos = 2;//默认选中红色
        selectLineSize = 2;//默认选中线条大小
        selectShape = 4;//默认选中直线
        updateLineAttr();
    }

    private void updateLineAttr() {
        // Reads colorNames and shapeNames, so it cannot run before initData has loaded them.
        tvLineAttr.setText(getContext().getString(R.string.board_line_dialog_line_attr, getSelectShapeName(selectShape), getLineSizeName(selectLineSize), colorNames[selectColorPos]));
    }

    /**
     * 4 maps to the first shape name, 7 to the second, and any other value to the third.
     */
    private String getSelectShapeName(int shape) {
        if (shape == 4) {
            return shapeNames[0];
        } else if (shape == 7) {
            return shapeNames[1];
        } else {
            return shapeNames[2];
        }
    }

    private String getLineSizeName(int lineSize) {
        // Sizes above 5 count as thick: 6 to 12 are thick, and 2 and 4 are thin.
        return lineSize > 5 ? getContext().getString(R.string.board_line_dialog_line_thick) : getContext().getString(R.string.board_line_dialog_line_thin);
    }

    private void initView() {
        tvLineAttr = findViewById(R.id.dialog_lineSetting_tv_attr);
        ivStraightLine = findViewById(R.id.boardMenuBar_iv_straight);
        ivArrow = findViewById(R.id.boardMenuBar_iv_arrow);
        ivCurve = findViewById(R.id.boardMenuBar_iv_curve);
        paintSizeSeekBar = findViewById(R.id.boardMenuBar_progressbar);
        rvColors = findViewById(R.id.dialog_lineSetting_rv_color);

        // When isArMark is set, the arrow button is hidden, so shape 7 cannot be picked.
        if (isArMark) {
            //ar
            ivArrow.setVisibility(View.GONE);
        }

        ivStraightLine.setOnClickListener(this);
        ivArrow.setOnClickListener(this);
        ivCurve.setOnClickListener(this);
        // Progress runs from 0 to 5, and the listener maps it to sizes 2, 4, up to 12; for
        // example, progress 3 gives 3 * 2 + 2 = 8.
        paintSizeSeekBar.setMax(MAX_LINE_SIZE / 2);
        paintSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                selectLineSize = i * 2 + 2;
                updateLineAttr();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        adapter = new ColorListAdapter(getContext(), colorBeanList);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked position is used directly as the index into colorValues and
                // colorNames.
                selectColorPos = position;
                updateLineAttr();
            }
        });
        // Four colours per row, so the eight entries form two rows.
        rvColors.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvColors.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.boardMenuBar_iv_straight:
                selectShape = 4;
                // Only one shape button keeps the pressed background; the other two are cleared.
                ivStraightLine.setBackground(getContext().getDrawable(R.drawable.bg_btn_board_menu_pressed));
                ivArrow.setBackgroundColor(Color.TRANSPARENT);
                ivCurve.setBackgroundColor(Color.TRANSPARENT);
                updateLineAttr();
                break;
            case R.id.boardMenuBar_iv_arrow:
                selectShape = 7;
                ivStraightLine.setBackgroundColor(Color.TRANSPARENT);
                ivArrow.setBackground(getContext().getDrawable(R.drawable.bg_btn_board_menu_pressed));
                ivCurve.setBackgroundColor(Color.TRANSPARENT);
                updateLineAttr();
                break;
            case R.id.boardMenuBar_iv_curve:
                selectShape = 4;
                ivStraightLine.setBackgroundColor(Color.TRANSPARENT);
                ivArrow.setBackgroundColor(Color.TRANSPARENT);
                ivCurve.setBackground(getContext().getDrawable(R.drawable.bg_btn_board_menu_pressed));
                updateLineAttr();
                break;
        }
    }

    public long getPenColor() {
        String color = colorValues[selectColorPos];

        // 色值加上不透明的 alpha 通道（0xFF000000）
        long at = Long.parseLong(color.replace("#", ""), 16);
        // 15 * 16^6 + 15 * 16^7 is 0xFF000000, so "#000000" gives 4278190080 and "#ffffff" gives
        // 4294967295 (0xFFFFFFFF); the result is a long, so it stays positive.
        long value = 15 * (long) Math.pow(16, 6)
                + 15 * (long) Math.pow(16, 7) + at;
        Log.i(TAG, Math.pow(15, 2) + "getPenColor: " + value);
        return value;
    }

    @Override
    public void dismiss() {
        // Every dismissal posts the current selection, including one where nothing was changed.
        EventBus.getDefault().post(new SelectLineStyleEvent(selectShape, selectLineSize, getPenColor()));
        super.dismiss();
    }

    /**
     * Returns a string resource id, not a colour value, for positions 0 to 10, and 0 for any other
     * position.
     */
    public int getItemColor(int position) {
        switch (position) {
            case 0:
                return R.string.pen_color0;
            case 1:
                return R.string.pen_color1;
            case 2:
                return R.string.pen_color2;
            case 3:
                return R.string.pen_color3;
            case 4:
                return R.string.pen_color4;
            case 5:
                return R.string.pen_color5;
            case 6:
                return R.string.pen_color6;
            case 7:
                return R.string.pen_color7;
            case 8:
                return R.string.pen_color8;
            case 9:
                return R.string.pen_color9;
            case 10:
                return R.string.pen_color11;
            default:
                return 0;
        }
    }
}
