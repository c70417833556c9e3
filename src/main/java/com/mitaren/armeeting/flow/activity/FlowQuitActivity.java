/*
 * Quit-confirmation screen with three controls. The close icon and the cancel text simply finish
 * and leave the default result for the caller. The OK text returns result code -1 together with
 * the intent that started this activity, and then finishes.
 */
package com.mitaren.armeeting.flow.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.Base2Activity;

public class FlowQuitActivity extends Base2Activity {

    @BindView(R.id.flow_quit_iv_close)
    ImageView ivClose;

    @BindView(R.id.flow_quit_tv_cancel)
    TextView tvCancel;

    @BindView(R.id.flow_quit_tv_ok)
    TextView tvOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_quit);
    }

    @OnClick({R.id.flow_quit_iv_close,
            R.id.flow_quit_tv_cancel,
            R.id.flow_quit_tv_ok})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.flow_quit_iv_close:
            case R.id.flow_quit_tv_cancel://close activity
                finish();
                break;
            case R.id.flow_quit_tv_ok:
                // -1 is Android's Activity.RESULT_OK value. Passing back getIntent() returns the
                // launch intent and its extras to the caller's onActivityResult unchanged.
                setResult(-1,getIntent());
                finish();
                break;
        }
    }

}
