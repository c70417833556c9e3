/*
 * Asks how to leave a board and reports the choice over EventBus. The constructor fixes whether
 * the user owns the board and which of three board kinds it is. onCreate then fills the title,
 * hint and quit label with that kind's localized name and hides the controls that do not apply.
 * Pause posts BoardQuitEvent(false), quit posts BoardQuitEvent(true), and cancel just closes the
 * dialog.
 */
package com.mitaren.armeeting.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mitaren.armeeting.R;
import com.mitaren.armeeting.events.BoardQuitEvent;

import org.greenrobot.eventbus.EventBus;

public class BoardQuitAlertDialog extends Dialog {
    private TextView tvPause, tvQuit, tvCancel;
    private TextView tvTitle, tvContent;
    private View viewLine;
    /**
     * Owner flag: false hides the quit button and its divider. It stays false with the
     * context-only constructor.
     */
    private boolean isMyBoard;
    /**
     * Index into boardNames, kept in 0..2 so the array lookups in onCreate cannot go out of
     * bounds.
     */
    private int boardType = 0;
    private String[] boardNames;

    public BoardQuitAlertDialog(@NonNull Context context) {
        super(context);
    }

    public BoardQuitAlertDialog(@NonNull Context context, boolean isMyBoard) {
        super(context);
        this.isMyBoard = isMyBoard;
        boardType = 0;
    }

    public BoardQuitAlertDialog(@NonNull Context context, boolean isMyBoard, int boardType) {
        super(context);
        this.isMyBoard = isMyBoard;
        this.boardType = boardType;
        // Out-of-range types fall back to 0. For example, boardType 5 or -1 becomes 0, which
        // selects the blank-board name.
        if (boardType > 2 || boardType < 0) {
            this.boardType = 0;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_quit_board_other);
        // Order matters: indexes 0, 1 and 2 hold the blank-board, screenshot-board and mark names
        // that boardType selects.
        boardNames=new String[]{getContext().getString(R.string.room_more_menu_blank_board),
                getContext().getString(R.string.room_more_menu_screenshot_board),getContext().getString(R.string.ar_mark)};
        tvTitle = findViewById(R.id.dialog_boardUndo_tv_title);
        tvContent = findViewById(R.id.dialog_boardUndo_tv_content);
        tvPause = findViewById(R.id.dialog_boardUndo_tv_pause);
        tvQuit = findViewById(R.id.dialog_boardUndo_tv_quit);
        tvCancel = findViewById(R.id.dialog_boardUndo_tv_cancel);
        viewLine = findViewById(R.id.dialog_boardUndo_view_line);
        tvTitle.setText(getContext().getString(R.string.board_quit_title,boardNames[boardType]));
        tvContent.setText(getContext().getString(R.string.board_quit_hint,boardNames[boardType]));
        tvQuit.setText(getContext().getString(R.string.board_btn_quit,boardNames[boardType]));
        if (!isMyBoard) {
            tvQuit.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }
        // Only type 0 offers pausing and the extra hint text. For types 1 and 2 the dialog shows
        // just quit (if owned) and cancel.
        if (boardType != 0) {
            tvPause.setVisibility(View.GONE);
            tvContent.setVisibility(View.GONE);
        }
        tvPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new BoardQuitEvent(false));
                dismiss();
            }
        });
        tvQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new BoardQuitEvent(true));
                dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
