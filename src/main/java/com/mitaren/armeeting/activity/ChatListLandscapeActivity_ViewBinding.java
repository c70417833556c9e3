/*
 * Binds ChatListLandscapeActivity's view fields and click handlers to the views in a layout. The
 * constructor looks up each required id and assigns etInput, btChatRecyclerView and tvNewMsg. It
 * also gives all five clickable ids a debouncing listener that forwards the clicked view to
 * target.onClick, where a switch on its id picks the action. The views it wired are kept in fields
 * so unbind can detach their listeners and null out both the activity's fields and its own.
 */
package com.mitaren.armeeting.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;

public class ChatListLandscapeActivity_ViewBinding implements Unbinder {
    private ChatListLandscapeActivity target;

    private View meetingChatTvNewView;
    private View meetingChatIvCloseView;
    private View meetingChatViewPicView;
    private View meetingChatTvSendView;
    private View meetingChatViewHideView;

    /**
     * Binds against the window's decor view, so the layout must already be set with
     * setContentView.
     */
    public ChatListLandscapeActivity_ViewBinding(ChatListLandscapeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChatListLandscapeActivity_ViewBinding(final ChatListLandscapeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or has the wrong view type, so a
        // layout change breaks binding at once instead of leaving a null field.
        target.etInput = Utils.findRequiredViewAsType(source, R.id.et_chat, "field 'etInput'", EditText.class);
        target.btChatRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_chat_bottom, "field 'btChatRecyclerView'", RecyclerView.class);

        View view;

        // This id is both a field and a click target, so it is looked up once and then cast to
        // TextView.
        view = Utils.findRequiredView(source, R.id.meeting_chat_tv_new, "field 'tvNewMsg' and method 'onClick'");
        target.tvNewMsg = Utils.castView(view, R.id.meeting_chat_tv_new, "field 'tvNewMsg'", TextView.class);
        meetingChatTvNewView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on send or the
        // picture button triggers onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.meetingChat_iv_close, "method 'onClick'");
        meetingChatIvCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });

        view = Utils.findRequiredView(source, R.id.meeting_chat_view_pic, "method 'onClick'");
        meetingChatViewPicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });

        view = Utils.findRequiredView(source, R.id.meeting_chat_tv_send, "method 'onClick'");
        meetingChatTvSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });

        view = Utils.findRequiredView(source, R.id.meeting_chat_view_hide, "method 'onClick'");
        meetingChatViewHideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
    }

    @Override
    public void unbind() {
        ChatListLandscapeActivity target = this.target;
        // unbind may run only once, because target is cleared on the first call and a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.etInput = null;
        target.btChatRecyclerView = null;
        target.tvNewMsg = null;

        meetingChatTvNewView.setOnClickListener(null);
        meetingChatTvNewView = null;

        meetingChatIvCloseView.setOnClickListener(null);
        meetingChatIvCloseView = null;

        meetingChatViewPicView.setOnClickListener(null);
        meetingChatViewPicView = null;

        meetingChatTvSendView.setOnClickListener(null);
        meetingChatTvSendView = null;

        meetingChatViewHideView.setOnClickListener(null);
        meetingChatViewHideView = null;
    }
}
