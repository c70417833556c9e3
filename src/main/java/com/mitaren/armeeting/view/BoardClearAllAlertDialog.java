/*
 * Shows a two-button confirmation built from the blank-board undo layout. The confirm view posts a
 * BoardClearAllMarkEvent carrying true on the default EventBus and then closes the dialog. The
 * cancel view only closes it. Views and listeners are set up in onCreate, so they exist only once
 * the dialog has been created.
 */
package com.mitaren.armeeting.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mitaren.armeeting.R;
import com.mitaren.armeeting.events.BoardClearAllMarkEvent;

import org.greenrobot.eventbus.EventBus;

public class BoardClearAllAlertDialog extends Dialog {
    private TextView tvOK, tvCancel;

    public BoardClearAllAlertDialog(Context context) {
        super(context);
    }

    public BoardClearAllAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_blank_board_undo);
        tvOK = findViewById(R.id.dialog_boardUndo_tv_clean);
        tvCancel = findViewById(R.id.dialog_boardUndo_tv_cancel);
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event always carries true and cancel posts nothing, so subscribers only ever
                // see the confirming case.
                EventBus.getDefault().post(new BoardClearAllMarkEvent(true));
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
