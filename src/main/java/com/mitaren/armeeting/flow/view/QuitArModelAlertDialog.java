package com.mitaren.armeeting.flow.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mitaren.armeeting.R;
import com.mitaren.armeeting.events.ArModelShareStatusEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks whether to end the shared AR model. It uses the board quit layout with only the quit and
 * cancel choices. Quitting posts ArModelShareStatusEvent(false), which closes the model page and
 * ends the share; cancel only closes the dialog.
 */
public class QuitArModelAlertDialog extends Dialog {

    public QuitArModelAlertDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_quit_board_other);
        String arModelName = getContext().getString(R.string.room_menu_ar_model);
        TextView tvTitle = findViewById(R.id.dialog_boardUndo_tv_title);
        TextView tvContent = findViewById(R.id.dialog_boardUndo_tv_content);
        TextView tvPause = findViewById(R.id.dialog_boardUndo_tv_pause);
        TextView tvQuit = findViewById(R.id.dialog_boardUndo_tv_quit);
        TextView tvCancel = findViewById(R.id.dialog_boardUndo_tv_cancel);
        tvTitle.setText(getContext().getString(R.string.board_quit_title, arModelName));
        tvQuit.setText(getContext().getString(R.string.board_btn_quit, arModelName));
        // A model share cannot be paused, so the pause choice and its hint are hidden.
        tvContent.setVisibility(View.GONE);
        tvPause.setVisibility(View.GONE);
        tvQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                EventBus.getDefault().post(new ArModelShareStatusEvent(false));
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
