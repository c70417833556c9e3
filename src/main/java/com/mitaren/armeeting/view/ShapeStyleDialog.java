/*
 * Side dialog for picking the shape, line width and color used to draw on a board, with a text
 * line that echoes the current choice. onCreate calls initView before initData, because initData
 * ends with updateLineAttr, which writes into the TextView that initView looks up. The seek bar,
 * the color grid and the two shape buttons each update one selection field and refresh the text.
 * Nothing is sent while the user picks. Instead, dismiss posts a SelectLineStyleEvent with the
 * shape code, the line size and an opaque color value built by getPenColor.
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

public class ShapeStyleDialog extends BaseRightDialog implements View.OnClickListener {

    private final String TAG = ShapeStyleDialog.class.getCanonicalName();
    private TextView tvLineAttr;
    private SeekBar paintSizeSeekBar;
    private ImageView ivRectangle, ivCircle;
    private RecyclerView rvColors;
    private ColorListAdapter adapter;
    /**
     * initData fills this with eight entries whose order must match colorValues. selectColorPos
     * comes from the grid's adapter position and indexes this list, colorValues and colorNames
     * alike.
     */
    private List<ColorBean> colorBeanList = new ArrayList<>();
    private String[] shapeNames, colorNames, colorValues;
    /**
     * selectShape is 11 after the rectangle button and 13 after the circle button. selectLineSize
     * is an even value from 2 to 12. selectColorPos is an index into the eight colors.
     */
    private int selectShape, selectLineSize, selectColorPos;
    private final int MAX_LINE_SIZE = 10;

    public ShapeStyleDialog(Context context) {
        super(context);
    } 

    public ShapeStyleDialog(Context context, int themeResId) {
        super(context, themeResId);
    } 

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shape_style);
        initView();
        initData();
    } 

    private void initData() {
        // colorNames needs at least eight entries and shapeNames at least two, since both are read
        // by fixed index.
        shapeNames = getContext().getResources().getStringArray(R.array.board_shape_dialog_shapeNames);
        colorNames = getContext().getResources().getStringArray(R.array.board_line_dialog_colorNames);
        colorBeanList.add(new ColorBean(R.color.black, colorNames[0],
                R.drawable.color_circular_black));
        colorBeanList.add(new ColorBean(R.color.white, colorNames[1],
                R.drawable.color_circular_white));
        colorBeanList.add(new ColorBean(R.color.pen_color7, colorNames[2],
                R.drawable.color_circular_red));
        colorBeanList.add(new ColorBean(R.color.pen_color6, colorNames[3],
                R.drawable.color_circular_orange));
        colorBeanList.add(new ColorBean(R.color.pen_color5, colorNames[4],
                R.drawable.color_circular_yellow));
        colorBeanList.add(new ColorBean(R.color.pen_color0, colorNames[5],
                R.drawable.color_circular_green));
        colorBeanList.add(new ColorBean(R.color.pen_color2, colorNames[6],
                R.drawable.color_circular_blue));
        colorBeanList.add(new ColorBean(R.color.pen_color4, colorNames[7],
                R.drawable.color_circular_purple));
        // getPenColor later parses these as hex, so each string resource must be a '#' followed by
        // six hex digits. The first two entries match the black and white beans above.
        colorValues = new String[]{"#000000", "#ffffff",
                getContext().getString(R.string.pen_color7),
                getContext().getString(R.string.pen_color6),
                getContext().getString(R.string.pen_color5),
                getContext().getString(R.string.pen_color0),
                getContext().getString(R.string.pen_color2),
                getContext().getString(R.string.pen_color4)};
        selectColorPos = 2; //默认选中红色
        // A line size of 2 matches seek bar progress 0 under the (progress + 1) * 2 mapping; the
        // seek bar position itself is not changed here.
        selectLineSize = 2; //默认选中最细的线
        selectShape = 11;
        updateLineAttr();
    } 

    private void updateLineAttr() {
        // Fills the format string with three values: the shape name, the thin or thick label, and
        // the color name.
        tvLineAttr.setText(getContext().getString(R.string.board_line_dialog_line_attr,
                getSelectShapeName(selectShape),
                getLineSizeName(selectLineSize), colorNames[selectColorPos]));
    } 

    private String getSelectShapeName(int selectShape) {
        // Any code other than 11 gets the second shape name, so 13 shows shapeNames[1].
        return selectShape == 11 ? shapeNames[0] :
                shapeNames[1];
    } 

    private String getLineSizeName(int size) {
        // Sizes 2 and 4 read as thin; 6 and above read as thick.
        return size > 5 ? getContext().getString(R.string.board_line_dialog_line_thick) :
                getContext().getString(R.string.board_line_dialog_line_thin);
    } 

    private void initView() {
        tvLineAttr = findViewById(R.id.dialog_lineSetting_tv_attr);
        ivRectangle = findViewById(R.id.boardMenuBar_iv_rectangle);
        ivCircle = findViewById(R.id.boardMenuBar_iv_circle);
        paintSizeSeekBar = findViewById(R.id.boardMenuBar_progressbar);
        rvColors = findViewById(R.id.dialog_lineSetting_rv_color);
        ivRectangle.setOnClickListener(this);
        ivCircle.setOnClickListener(this);
        // With a max of 5, progress runs from 0 to 5, which the listener maps to line sizes 2, 4,
        // 6, 8, 10 and 12.
        paintSizeSeekBar.setMax(5);
        paintSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // For example, progress 3 gives (3 + 1) * 2 = 8, which getLineSizeName labels
                // thick.
                selectLineSize = (progress + 1) * 2;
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
            public void onItemClick(View v, int position) {
                selectColorPos = position;
                updateLineAttr();
            } 
        });
        // Four columns, so the eight colors show as two rows.
        rvColors.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvColors.setAdapter(adapter);
    } 

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.boardMenuBar_iv_rectangle:
                // The rectangle button gets a pressed background while the circle shows its
                // outline icon. Choosing the circle clears that background and shows the filled
                // circle icon, so the two states mark which shape is active.
                selectShape = 11;
                ivRectangle.setBackground(getContext().getDrawable(R.drawable.bg_btn_board_menu_pressed));
                ivCircle.setImageResource(R.mipmap.icon_board_menu_circle);
                updateLineAttr();
                break;
            case R.id.boardMenuBar_iv_circle:
                selectShape = 13;
                ivRectangle.setBackgroundColor(Color.TRANSPARENT);
                ivCircle.setImageResource(R.mipmap.icon_board_menu_circle_fill);
                updateLineAttr();
                break;
            default:
                break;
        } 
    } 

    /**
     * Adds 0xFF000000 = 4278190080 to the hex digits of the chosen color. Black gives 4278190080,
     * and white gives 16777215 + 4278190080 = 4294967295. A long is used because these values
     * exceed the int range.
     */
    public long getPenColor() {
        // RGB value plus a fully opaque alpha channel (0xFF000000)
        long penColor = Long.parseLong(colorValues[selectColorPos].replace("#", ""),
                16) + (long) (15 * Math.pow(16, 6) + 15 * Math.pow(16, 7));
        Log.i(TAG, Math.pow(15, 2) + "getPenColor: " + penColor);
        return penColor;
    } 

    @Override
    public void dismiss() {
        // Every dismiss call posts the current selection, so subscribers receive it whether or not
        // the user changed anything. getPenColor runs before the window closes.
        EventBus.getDefault().post(new SelectLineStyleEvent(selectShape, selectLineSize,
                getPenColor()));
        super.dismiss();
    } 

    /**
     * Maps positions 0 to 10 to pen color string resource ids and returns 0 for any other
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
