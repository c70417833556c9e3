/*
 * Builds a custom action bar for one AppCompatActivity by inflating actionbar_layout into that
 * activity's support action bar. It then offers chained setters that reveal and wire optional
 * parts of the layout: the back button, the navigation menu, the online-contact counter and the
 * speaker toggle. MyApplication creates one instance per activity through newInstance when the
 * activity is registered, and stores it in a map keyed by the activity. getInstance only reads
 * that map, so it works only after registration. Each setter looks up its widget inside the single
 * inflated view and returns this, so calls can be chained.
 */
package com.mitaren.armeeting;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mitaren.armeeting.activity.AddressBookActivity;
import com.mitaren.armeeting.activity.MeetingRecordActivity;
import com.mitaren.armeeting.activity.PersonalCenterActivity;

/**
 * actionbar
 */
public class MyActionBar {

    private static final String TAG = "MyActionBar";

    private AppCompatActivity mActivity;
    private ActionBar mActionBar;
    /**
     * The inflated custom layout. Every setter finds its widgets inside it, so it must stay the
     * view that was passed to setCustomView.
     */
    private View view;

    private MyActionBar(AppCompatActivity activity) {
        this.mActivity = activity;
        mActionBar = activity.getSupportActionBar();
        view = LayoutInflater.from(this.mActivity).inflate(R.layout
                .actionbar_layout, null);
        // FILL_PARENT on both axes stretches the custom view across the whole bar.
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup
                .LayoutParams.FILL_PARENT, ViewGroup.LayoutParams
                .FILL_PARENT);
        // setDisplayOptions with a single flag replaces all display options, so the default title
        // and home button are hidden and only the custom view shows.
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        mActionBar.setCustomView(view, params);
        mActionBar.setBackgroundDrawable(this.mActivity.getResources().getDrawable(R.color.actionbar_background));
    }

    /**
     * Returns the instance registered for this activity, or null when none was stored. That
     * happens for an activity without a support action bar, for CallActivity or
     * UpdateDialogActivity, or after the activity was destroyed.
     */
    public static MyActionBar getInstance(AppCompatActivity activity) {
        return MyApplication.getInstance().getMyActionBarMap().get(activity);
    }

    /**
     * Package-private, so building happens in this package when an activity is registered. A
     * second instance for the same activity would inflate another view and replace the bar's
     * custom view.
     */
    static MyActionBar newInstance(AppCompatActivity activity) {
        return new MyActionBar(activity);
    }

    public void show() {
        mActionBar.show();
    }

    public void hide() {
        mActionBar.hide();
    }

    public boolean isShowing() {
        return mActionBar.isShowing();
    }

    public int getHeight() {
        return mActionBar.getHeight();
    }


    public MyActionBar setTitle(String title) {
        TextView tvTitle = view.findViewById(R.id.tv_actionbar_title);
        tvTitle.setText(title);
        return this;
    }

    /**
     * Shows both the back icon and the v_back view. v_back forwards its taps through performClick,
     * so finishing the activity is handled by one listener.
     */
    public MyActionBar showBackIcon() {
        ImageView ivBack = view.findViewById(R.id.iv_back);
        View vBack = view.findViewById(R.id.v_back);
        ivBack.setVisibility(View.VISIBLE);
        vBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.finish();
            }
        });
        vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivBack.performClick();
            }
        });
        return this;
    }

    /**
     * Reveals the menu and shows meetingNum as the personal tab's text. The address book and
     * personal tabs ignore taps when the host activity already is that screen, so no second copy
     * is stacked on top.
     */
    public MyActionBar showMenu(String meetingNum) {
        ConstraintLayout clMenu = view.findViewById(R.id.cl_menu);
        TextView tvAddressBook = view.findViewById(R.id.tv_address_book);
        TextView tvPersonal = view.findViewById(R.id.tv_personal);
        TextView tvMeetingRecord = view.findViewById(R.id.tv_meeting_record);
        clMenu.setVisibility(View.VISIBLE);
        tvPersonal.setText(meetingNum);
        tvMeetingRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, MeetingRecordActivity
                        .class);
                mActivity.startActivity(intent);
            }
        });
        tvAddressBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mActivity instanceof AddressBookActivity) {
                    return;
                }
                Intent intent = new Intent(mActivity, AddressBookActivity.class);
                // Both branches use request code 1000, so the host activity's onActivityResult
                // receives the result. Only the extra differs: from_meeting during a call,
                // intent_invite_to_meeting otherwise.
                if (MyApplication.onThePhone) {
                    intent.putExtra("from_meeting", true);
                    mActivity.startActivityForResult(intent, 1000);
                } else {
                    intent.putExtra("intent_invite_to_meeting", true);
                    mActivity.startActivityForResult(intent, 1000);
                }

            }
        });

        tvPersonal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mActivity instanceof PersonalCenterActivity) {
                    return;
                }
                Intent intent = new Intent(mActivity, PersonalCenterActivity.class);
                mActivity.startActivity(intent);
            }
        });

        return this;
    }

    public MyActionBar showOnLineContacts(View.OnClickListener listener) {
        ConstraintLayout clOnlineContacts = view.findViewById(R.id.cl_online_contacts);
        TextView tvOnLineContactsNum = view.findViewById(R.id.tv_contacts_num);

        tvOnLineContactsNum.setOnClickListener(listener);
        clOnlineContacts.setVisibility(View.VISIBLE);
        // The counter is reset to 1 each time the panel is shown.
        setOnLineContactsNum(1);
        return this;
    }

    public MyActionBar addSwitchSpeakOutListener(View.OnClickListener listener) {
        View vSpeaker = view.findViewById(R.id.v_speaker);
        vSpeaker.setOnClickListener(listener);
        return this;
    }

    public void setSpeakOutUI(boolean speakOut) {
        CheckedTextView ctvSpeaker = view.findViewById(R.id.ctv_speaker);
        // The check state is the inverse of speakOut: checked means speaker-out is off.
        ctvSpeaker.setChecked(!speakOut);
    }

    public MyActionBar setOnLineContactsNum(final int num) {
        final TextView tvOnLineContactsNum = view.findViewById(R.id.tv_contacts_num);
        // Posted through runOnUiThread so callers on background threads can update the count. When
        // called off the UI thread, the text changes later, not before this returns.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Concatenating with an empty string passes a CharSequence, because setText(int)
                // would treat the number as a string resource id.
                tvOnLineContactsNum.setText("" + num);
            }
        });

        return this;
    }
}
