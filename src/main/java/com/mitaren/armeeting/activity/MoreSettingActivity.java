/*
 * A settings screen that shows the stored video resolution and frame rate and lets the user change
 * them, along with the video and web server addresses. onCreate reads the stored values and
 * initView turns them into labels and starting list positions. Each dialog is built on first click
 * over a label list and a starting position. Resolution and frame-rate changes come back as
 * EventBus events carrying a position. That position indexes a pair of parallel lists, one holding
 * the value to store and one its label. The activity is registered with the bus from onCreate
 * until onDestroy.
 */
package com.mitaren.armeeting.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.common.SystemConst;
import com.mitaren.armeeting.events.SetFpsEvent;
import com.mitaren.armeeting.events.SetResolutionEvent;
import com.mitaren.armeeting.view.SetResolutionDialog;
import com.mitaren.armeeting.view.SetVideoUrlDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoreSettingActivity extends Base2Activity {

    @BindView(R.id.moreSetting_tv_resolution)
    TextView tvResolution;
    @BindView(R.id.moreSetting_tv_fps)
    TextView tvFps;
    private SetVideoUrlDialog setVideoUrlDialog;
    private SetVideoUrlDialog setWebUrlDialog;
    /**
     * Resolved once in onCreate: the stored preference if it is non-empty, otherwise the
     * SystemConst default. Each URL dialog gets the value current when it is first built.
     */
    private String videoServerUrl;
    private String webServerUrl;

    /**
     * Stored resolution code and frame rate, read once in onCreate and used only by initView to
     * pick labels and starting positions.
     */
    private String clarity;
    private int fps;


    private Handler mHandler = new Handler();
    /**
     * Parallel lists. Index i of resolutions is the code stored under "clarity" and index i of
     * resolutionStrList is its label; fpsList and fpsStrList pair the same way for "fps". An event
     * position indexes both lists of a pair, so their order must match the positions chosen in
     * initView.
     */
    private List<String> resolutionStrList, fpsStrList;
    private List<Integer> fpsList;
    private List<String> resolutions;
    private SetResolutionDialog resolutionDialog, fpsDialog;
    /**
     * Starting selections for the two dialogs. They are set only in initView, so they reflect the
     * values stored when the screen was created.
     */
    private int resolutionPos, fpsPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_setting_2);
        // Registration comes before any dialog can be opened, so no selection event is missed; it
        // is undone in onDestroy.
        EventBus.getDefault().register(this);
        resolutions = new ArrayList<>();
        fpsList = new ArrayList<>();
      String videoServerUrl1 = SharedPreferencesUtils.getString(this, "meeting_server_url");
        String webSerUrl = SharedPreferencesUtils.getString(this, "web_server_url");
        // TextUtils.isEmpty is true for both null and "", so a missing or blank preference falls
        // back to the default.
        videoServerUrl = TextUtils.isEmpty(videoServerUrl1) ? SystemConst.getInstance().getMEETING_SERVER(): videoServerUrl1;
        webServerUrl = TextUtils.isEmpty(webSerUrl)? SystemConst.getInstance().getWEB_SERVER_URL() : webSerUrl;
        clarity = (String) SharedPreferencesUtils.getParam(this, "clarity", "HD");
        fps = (int) SharedPreferencesUtils.getParam(this, "fps", 30);
        // initView reads only clarity and fps, not the lists, so calling it before the lists are
        // filled works; the lists are complete before any click can open a dialog.
        initView();
        resolutions.add("SR");
        resolutions.add("HD");
        resolutions.add("SD");
        resolutions.add("SH");
        fpsList.add(30);
        fpsList.add(25);
        fpsList.add(20);
        fpsList.add(15);
        fpsList.add(10);
        fpsList.add(5);
        resolutionStrList = new ArrayList<>();
        resolutionStrList.add(getString(R.string.video_sr));
        resolutionStrList.add(getString(R.string.video_hd));
        resolutionStrList.add(getString(R.string.video_sd));
        resolutionStrList.add(getString(R.string.video_sh));

        fpsStrList = new ArrayList<>();
        fpsStrList.add(getString(R.string.fps30));
        fpsStrList.add(getString(R.string.fps25));
        fpsStrList.add(getString(R.string.fps20));
        fpsStrList.add(getString(R.string.fps15));
        fpsStrList.add(getString(R.string.fps10));
        fpsStrList.add(getString(R.string.fps5));
    }

    /**
     * Maps stored values to labels and indexes. For example, clarity "SD" shows video_sd with
     * resolutionPos 2, which matches resolutions.get(2); fps 15 gives fpsPos 3, and fpsList.get(3)
     * is 15.
     */
    private void initView() {
        // An empty code clears the label but preselects position 3. A non-empty code other than
        // the four known ones leaves the label as laid out and resolutionPos at 0.
        if (TextUtils.isEmpty(clarity)) {
            tvResolution.setText("");
            resolutionPos = 3;
        } else {
            if (clarity.equals("SH")) {
                tvResolution.setText(getString(R.string.video_sh));
                resolutionPos = 3;
            } else if (clarity.equals("SD")) {
                tvResolution.setText(getString(R.string.video_sd));
                resolutionPos = 2;
            } else if (clarity.equals("HD")) {
                tvResolution.setText(getString(R.string.video_hd));
                resolutionPos = 1;
            } else if (clarity.equals("SR")) {
                tvResolution.setText(getString(R.string.video_sr));
                resolutionPos = 0;
            }
        }

        // A frame rate outside the six listed matches no case, so the label is left unchanged and
        // fpsPos keeps 0.
        switch (fps) {
            case 30:
                tvFps.setText(getString(R.string.fps30));
                fpsPos = 0;
                break;
            case 25:
                tvFps.setText(getString(R.string.fps25));
                fpsPos = 1;
                break;
            case 20:
                tvFps.setText(getString(R.string.fps20));
                fpsPos = 2;
                break;
            case 15:
                tvFps.setText(getString(R.string.fps15));
                fpsPos = 3;
                break;
            case 10:
                tvFps.setText(getString(R.string.fps10));
                fpsPos = 4;
                break;
            case 5:
                tvFps.setText(getString(R.string.fps5));
                fpsPos = 5;
                break;
        }
    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setResolution(SetResolutionEvent event) {
        if (event != null) {
            SharedPreferencesUtils.putString(this, "clarity",resolutions.get(event.getPosition()) );
            tvResolution.setText(resolutionStrList.get(event.getPosition()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setFps(SetFpsEvent event) {
        if (event != null) {
            SharedPreferencesUtils.setParam(this, "fps", fpsList.get(event.getPosition()));
            tvFps.setText(fpsStrList.get(event.getPosition()));
        }
    }


    @OnClick({R.id.moreSetting_iv_back, R.id.moreSetting_layout_menu_video, R.id.moreSetting_layout_menu_web, R.id.moreSetting_layout_menu_resolution, R.id.moreSetting_layout_menu_fps})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.moreSetting_iv_back:
                finish();
                break;
            case R.id.moreSetting_layout_menu_video:
                // Each dialog is created on first use and then reused, so it keeps the URL or
                // position it was built with; the isShowing check stops a second show while it is
                // already open.
                if (setVideoUrlDialog == null) {
                    setVideoUrlDialog = new SetVideoUrlDialog(this, true, videoServerUrl);
                }
                if (!setVideoUrlDialog.isShowing()) {
                    setVideoUrlDialog.show();
                }
                break;
            case R.id.moreSetting_layout_menu_web:
                if (setWebUrlDialog == null) {
                    setWebUrlDialog = new SetVideoUrlDialog(this, false, webServerUrl);
                }
                if (!setWebUrlDialog.isShowing()) {
                    setWebUrlDialog.show();
                }
                break;
            case R.id.moreSetting_layout_menu_resolution:
                if (resolutionDialog == null) {
                    resolutionDialog = new SetResolutionDialog(this, resolutionStrList, resolutionPos);
                }
                if (!resolutionDialog.isShowing()) {
                    resolutionDialog.show();
                }
                break;
            case R.id.moreSetting_layout_menu_fps:
                if (fpsDialog == null) {
                    // Built over the frame-rate labels and fpsPos, with an extra false argument
                    // that the resolution dialog does not pass.
                    fpsDialog = new SetResolutionDialog(this, fpsStrList, fpsPos, false);
                }
                if (!fpsDialog.isShowing()) {
                    fpsDialog.show();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; without it the bus would keep a reference to the
        // destroyed activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }


}
