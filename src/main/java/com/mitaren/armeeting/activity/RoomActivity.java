/*
 * Runs one meeting screen on top of the QualerexVideoMeeting singleton: onCreate sets up the video
 * pages, boards, chat and device list, registers the two board helpers' callbacks and then
 * mMeetingCallback, and only then enters the meeting. Meeting callbacks feed refreshMembers, which
 * hands an ordered video list to Page2Adapter, whose data observer makes VideoPagerAdapter rebuild
 * every page. Board state lives in four fields (kind, page, ownership, paused) that showBoard,
 * showSharedBoard, the board callbacks and BoardQuitEvent read and reset. Menus, dialogs and other
 * screens reach the room through EventBus events handled on the main thread, and onDestroy undoes
 * each registration.
 */
package com.mitaren.armeeting.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.qualerex.SharedPreferencesUtils;
import com.qualerex.callbacks.ChatSendCallback;
import com.qualerex.callbacks.VideoMeeting;
import com.qualerex.cloudroomvideosdk.QualerexVideoMeeting;
import com.qualerex.cloudroomvideosdk.VideoUIView;
import com.qualerex.cloudroomvideosdk.model.ASTATUS;
import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.MAIN_PAGE;
import com.qualerex.cloudroomvideosdk.model.MIXER_STATE;
import com.qualerex.cloudroomvideosdk.model.MemberInfo;
import com.qualerex.cloudroomvideosdk.model.MixerCotent;
import com.qualerex.cloudroomvideosdk.model.SubPage;
import com.qualerex.cloudroomvideosdk.model.SubPageInfo;
import com.qualerex.cloudroomvideosdk.model.UsrVideoId;
import com.qualerex.cloudroomvideosdk.model.VSTATUS;
import com.qualerex.common.WhiteBoardHelper;
import com.qualerex.common.WhiteBoardHelperAr;
import com.qualerex.whiteboard.BaseElement;
import com.qualerex.whiteboard.ElementUtils;
import com.qualerex.whiteboard.WhiteBoardData;
import com.qualerex.whiteboard.WhiteBoardUIView;
import com.qualerex.whiteboard.WhiteBoardUIViewAr;
import com.mitaren.armeeting.MyApplication;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.check.DeviceInfoNewActivity;
import com.mitaren.armeeting.adapter.BottomChatAdapter;
import com.mitaren.armeeting.adapter.BottomDeviceAdapter;
import com.mitaren.armeeting.adapter.Page2Adapter;
import com.mitaren.armeeting.bean.BaseBean;
import com.mitaren.armeeting.bean.BaseInfo;
import com.mitaren.armeeting.bean.ChatFileBean;
import com.mitaren.armeeting.bean.ChatInfo;
import com.mitaren.armeeting.bean.DeviceItem;
import com.mitaren.armeeting.bean.DeviceQrCode;
import com.mitaren.armeeting.common.RoomMsgCode;
import com.mitaren.armeeting.common.RoomMsgType;
import com.mitaren.armeeting.events.ARModelShareEvent;
import com.mitaren.armeeting.events.ArModelShareStatusEvent;
import com.mitaren.armeeting.events.BoardClearAllMarkEvent;
import com.mitaren.armeeting.events.BoardQuitEvent;
import com.mitaren.armeeting.events.BoardShareEvent;
import com.mitaren.armeeting.events.MeetingEndEvent;
import com.mitaren.armeeting.events.MyBoardWHEvent;
import com.mitaren.armeeting.events.NewChatEvent;
import com.mitaren.armeeting.events.NewDeviceEvent;
import com.mitaren.armeeting.events.NotifyChatClickEvent;
import com.mitaren.armeeting.events.RoomMoreMenuEvent;
import com.mitaren.armeeting.events.RoomVideoMenuEvent;
import com.mitaren.armeeting.events.SelectLineStyleEvent;
import com.mitaren.armeeting.events.SelectUserEvent;
import com.mitaren.armeeting.flow.activity.ARModelListLandscapeActivity;
import com.mitaren.armeeting.utils.Constant;
import com.mitaren.armeeting.utils.DateUtil;
import com.mitaren.armeeting.utils.ErrDefUtils;
import com.mitaren.armeeting.utils.Log;
import com.mitaren.armeeting.utils.ToastUtil;
import com.mitaren.armeeting.view.BoardClearAllAlertDialog;
import com.mitaren.armeeting.view.BoardQuitAlertDialog;
import com.mitaren.armeeting.view.BoardShareDialog;
import com.mitaren.armeeting.view.LineStyleDialog;
import com.mitaren.armeeting.view.MyEditText;
import com.mitaren.armeeting.view.ShapeStyleDialog;
import com.mitaren.armeeting.view.VideoMoreMenuPopWindow;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;
import com.okhttplib.callback.ProgressCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会议界面
 * <p>
 * Enters the meeting of the "roomId" extra and shows the members' videos four to a page, the local
 * user first. Mic, camera, recording, screenshot board, whiteboard, AR marks, chat, devices,
 * members and invites are reached from the bottom menu row and the more menu. Leaving exits the
 * meeting, reports the user out and posts MeetingEndEvent.
 */
public class RoomActivity extends Base2Activity {
    private static final String TAG = "RoomActivity";

    /**
     * The room on show. WhiteBoardUIView(Ar) send their elements through it and ContactsAdapter
     * reads its members.
     */
    public static RoomActivity mInstance;

    /**
     * Told by WhiteBoardHelper(Ar) when they make a board of their own: the board is shared with
     * the meeting, which then announces it to every member.
     */
    public static VideoMeeting.BoardCallback boardCallback = new VideoMeeting.BoardCallback() {
        // Only notifyCreateBoard does anything in this callback; the other notifications are left
        // empty.
        @Override
        public void notifyMouseHotSpot(SubPage sudPage, int x, int y, int fade, String boardId) {
        }

        @Override
        public void notifySwitchToPage(MAIN_PAGE mainPage, SubPage sudPage) {
        }

        @Override
        public void notifyInitBoards(ArrayList<SubPageInfo> boardList) {
        }

        @Override
        public void notifyInitBoardPageDat(SubPage sudPage, int pageNo, String pageId, String boardId, String jsonData) {
        }

        @Override
        public void notifyCreateBoard(SubPageInfo info, String usrId) {
            // The SubPageInfo is passed on as the helper built it, so the meeting learns the same
            // page the helper already draws on.
            QualerexVideoMeeting.getInstance().createBoard(info);
        }

        @Override
        public void notifyCloseBoard(SubPage sudPage, String usrId) {
        }

        @Override
        public void notifyAddBoardElement(SubPage sudPage, int pageNo, String pageId, String jsonData) {
        }

        @Override
        public void notifyModifyBoardElement(SubPage sudPage, int pageNo, String pageId, String jsonData) {
        }

        @Override
        public void notifyDelBoardElement(SubPage sudPage, int pageNo, ArrayList<String> ids, String userId) {
        }

        @Override
        public void notifyBoardCurPageNo(SubPage sudPage, int pageIndex, int count, int orientation, String userId) {
        }
    };

    /**
     * Board kinds, in the order BoardQuitAlertDialog names them.
     */
    private static final int BOARD_NONE = -1;
    /**
     * The values 0 to 2 also index the name array in boardName, so their order must match it;
     * BOARD_NONE has no entry there and only marks that no board is on show.
     */
    private static final int BOARD_BLANK = 0;
    private static final int BOARD_SCREENSHOT = 1;
    private static final int BOARD_AR_MARK = 2;

    /**
     * Which elements clearElements removes: CLEAR_MINE and CLEAR_OTHERS are told apart by
     * comparing each element's userId with the view's own user id.
     */
    private static final int CLEAR_ALL = 0;
    private static final int CLEAR_MINE = 1;
    private static final int CLEAR_OTHERS = 2;

    /**
     * These fields are filled by the ButterKnife binding from activity_room, which is why they are
     * not private.
     */
    @BindView(R.id.vp_room)
    ViewPager pageMain;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.rv_chat_bottom)
    RecyclerView btChatRecyclerView;
    @BindView(R.id.rv_device_info)
    RecyclerView btDeviceRecyclerView;
    @BindView(R.id.ll_device_menu)
    LinearLayout llDeviceMenu;
    @BindView(R.id.ll_device_menu2)
    LinearLayout llDeviceMenu2;
    @BindView(R.id.iv_b_back)
    ImageView ivDeviceBack;
    @BindView(R.id.tv_bottom_title)
    TextView tvBottomTitle;
    @BindView(R.id.et_bottom_user_name)
    EditText etBottomSearch;
    @BindView(R.id.iv_search_clear)
    ImageView ivClean;
    @BindView(R.id.cl_chat)
    ConstraintLayout clChat;
    @BindView(R.id.cl_mark)
    ConstraintLayout clMark;
    @BindView(R.id.cl_mark_delete)
    ConstraintLayout clMarkDelete;
    @BindView(R.id.room_bottom_menus)
    ConstraintLayout layoutRoomMenus;
    /**
     * Its checked state mirrors the meeting's recording state, set in svrMixerStateChanged for
     * every member, not only the one who started it.
     */
    @BindView(R.id.iv_record)
    CheckedTextView ivRecord;
    @BindView(R.id.roomMenu_iv_music)
    ImageView ivMic;
    @BindView(R.id.roomMenu_iv_music_volume)
    ImageView ivMicUpdate;
    @BindView(R.id.roomMenu_iv_camera)
    ImageView ivMenuCamera;
    @BindView(R.id.ctv_device_info)
    CheckedTextView ctvDeviceInfo;
    @BindView(R.id.ctv_name_plate)
    CheckedTextView ctvDeviceNamePlate;
    @BindView(R.id.ctv_device_status)
    CheckedTextView ctvDeviceStatus;
    @BindView(R.id.ctv_device_event)
    CheckedTextView ctvDeviceEvent;
    @BindView(R.id.room_board_menus)
    ConstraintLayout layoutBoardMenus;
    /**
     * The red dot on the chat menu: shown when a message arrives while the chat panel is hidden,
     * hidden again when showChat opens the panel.
     */
    @BindView(R.id.room_menu_chat_dot)
    ImageView ivNewChat;
    @BindView(R.id.iv_color_center)
    ImageView ivColorCenter;
    /**
     * With vNewChat, the "new messages" hint shown when a message arrives while the open chat list
     * is scrolled up; inputOnClick hides both.
     */
    @BindView(R.id.tv_new_chat)
    TextView tvNewChat;
    @BindView(R.id.v_new_chat)
    View vNewChat;
    @BindView(R.id.ctv_empty)
    CheckedTextView ctvEmpty;
    @BindView(R.id.v_empty)
    View vEmpty;
    @BindView(R.id.ctv_exit)
    CheckedTextView ctvExitBoard;
    @BindView(R.id.v_exit2)
    View vExitBoard;
    @BindView(R.id.cl_share)
    ConstraintLayout clShare;
    @BindView(R.id.ctv_arrow)
    CheckedTextView ctvArrow;
    @BindView(R.id.v_arrow)
    View vArrow;
    @BindView(R.id.room_titleBar_iv_back_board)
    ImageView ivBackBoard;
    @BindView(R.id.layout_room_titleBar)
    View toolbar;
    @BindView(R.id.et_chat)
    MyEditText etChat;
    @BindView(R.id.ctv_keyboard)
    CheckedTextView ctvKeyBoard;
    @BindView(R.id.cl_keyboard)
    ConstraintLayout clKeyBoard;
    @BindView(R.id.cl_input)
    ConstraintLayout clInput;
    @BindView(R.id.v_padding)
    View vPadding;
    @BindView(R.id.v_menu)
    View vMenu;
    @BindView(R.id.boardMenuBar_iv_quit)
    ImageView ivBoardQuit;
    @BindView(R.id.boardMenuBar_iv_line)
    ImageView ivBoardLine;
    @BindView(R.id.boardMenuBar_iv_shape)
    ImageView ivBoardRect;
    @BindView(R.id.boardMenuBar_iv_undo)
    ImageView ivBoardUndo;
    @BindView(R.id.boardMenuBar_iv_delete)
    ImageView ivBoardClear;
    @BindView(R.id.boardMenuBar_iv_share)
    ImageView ivBoardShare;
    @BindView(R.id.ctv_circle)
    CheckedTextView ctvCircle;
    @BindView(R.id.ctv_rectangle)
    CheckedTextView ctvRectangle;
    @BindView(R.id.ctv_select_pen)
    CheckedTextView ctvSelectPen;
    @BindView(R.id.ctv_pen)
    CheckedTextView ctvPen;
    @BindView(R.id.ctv_color)
    CheckedTextView ctvColor;
    @BindView(R.id.v_select_pen)
    View vPen;
    @BindView(R.id.ctv_device_info2)
    CheckedTextView ctvDeviceInfo2;
    @BindView(R.id.ctv_sys_state)
    CheckedTextView ctvSysState;
    @BindView(R.id.ctv_check_target)
    CheckedTextView ctvCheckTarget;
    /**
     * The panel of the three clear buttons; v_empty toggles it and deleteMark, hideBottom and
     * hideBoardViews hide it.
     */
    @BindView(R.id.cl_panel_3mark)
    ConstraintLayout cl3Mark;

    /* views the binding does not hold */
    private VideoUIView mFullScreenView;
    /**
     * Blank and screenshot boards draw in mBoardView, AR marks in mMarkView; showBoardViews makes
     * only one of them visible.
     */
    private WhiteBoardUIView mBoardView;
    private WhiteBoardUIViewAr mMarkView;

    /**
     * Members of the meeting, refreshed whenever someone comes, leaves or changes mic or camera.
     */
    public List<MemberInfo> memberInfos = new ArrayList<>();
    /**
     * mPage2Adapter holds the ordered video list; mPagerAdapter has no data of its own and reads
     * its page count and pages from it.
     */
    private Page2Adapter mPage2Adapter;
    private VideoPagerAdapter mPagerAdapter;

    /**
     * The same list object is shared with BottomChatAdapter, so a row appears once it is added
     * here and the adapter is notified.
     */
    private List<ChatInfo> chatInfos = new ArrayList<>();
    private BottomChatAdapter mBottomChatAdapter;
    private LinearLayoutManager mChatLayoutManager;

    /**
     * Shared the same way with BottomDeviceAdapter; deviceQrUrls maps each row object back to the
     * code it came from.
     */
    private List<DeviceItem> deviceItems = new ArrayList<>();
    /* the scanned code of each device row */
    private Map<DeviceQrCode, String> deviceQrUrls = new HashMap<>();
    private BottomDeviceAdapter mBottomDeviceAdapter;

    private String mRoomId;
    /**
     * The entry choices; they are applied only after entering succeeds and are not kept in step
     * with later toggles, which read the live status instead.
     */
    private boolean mMicOpen, mCamOpen;
    /**
     * Set when entering succeeds and passed to the room info page; null until then.
     */
    private String mStartTime;
    /* whether this client started the running recording */
    private boolean myRecording;
    /* whether the side menu was open when hideBottom last closed the panels */
    private boolean mSideMenuWasOpen;
    /* user whose video fills the screen, null when none */
    private String mFullScreenUserId;

    /* the board on show: its kind, its page, whether this user made it, whether it is paused */
    private int mBoardType = BOARD_NONE;
    private SubPage mBoardPage;
    private boolean isMyBoard;
    /**
     * Lets showBoard take up a paused board of the same kind without creating a new one.
     */
    private boolean mBoardPaused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room);
        // onDestroy clears mInstance only while it still points to this activity, so a room
        // closing later does not clear a newer one.
        mInstance = this;
        // Set for the life of the meeting; exitRoom and onDestroy set it back to false.
        MyApplication.onThePhone = true;

        Intent intent = getIntent();
        mRoomId = intent.getStringExtra("roomId");
        String roomPwd = intent.getStringExtra("roomPwd");
        // RoomInMode is 1 when joining (a call from CallActivity puts none: 0). Only the join page
        // passes mic, camera and speaker choices; without them all three start on.
        int roomInMode = intent.getIntExtra("RoomInMode", Constant.ROOM_MODE_INVITE);
        mMicOpen = intent.getBooleanExtra(Constant.BUNDLE_MIC_OPEN, true);
        mCamOpen = intent.getBooleanExtra(Constant.BUNDLE_CAM_OPEN, true);
        boolean speakerOpen = intent.getBooleanExtra(Constant.BUNDLE_SPEAKER_OPEN, true);
        Log.i(TAG, "onCreate: room " + mRoomId + " mode " + roomInMode + " mic " + mMicOpen
                + " cam " + mCamOpen + " speaker " + speakerOpen + " pwd " + !TextUtils.isEmpty(roomPwd));

        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).setSpeakerphoneOn(speakerOpen);

        // The adapters and board views are prepared before any meeting callback can arrive,
        // because refreshMembers and the board handlers use them directly.
        initVideos();
        initBoards();
        initChat();
        initDevices();

        // Menus, dialogs and other screens reach the room through the @Subscribe handlers below
        // from here on.
        EventBus.getDefault().register(this);
        // The board helpers first, so a board is known to them before the room reacts to it.
        QualerexVideoMeeting.getInstance().registerCallback(WhiteBoardHelper.getInstance().mMeetingCallback);
        QualerexVideoMeeting.getInstance().registerCallback(WhiteBoardHelperAr.getInstance().mMeetingCallback);
        QualerexVideoMeeting.getInstance().registerCallback(mMeetingCallback);
        // The result comes back in enterMeetingRslt; mic and camera are opened only there, once
        // the meeting accepts the user.
        QualerexVideoMeeting.getInstance().enterMeeting(mRoomId);
    }

    private void initVideos() {
        // Starts empty; refreshMembers gives it the member videos once the meeting is entered.
        mPage2Adapter = new Page2Adapter(this, new ArrayList<>());
        mPage2Adapter.setOnMoreClickListener(new Page2Adapter.OnMoreClickListener() {
            @Override
            public void onMoreClick(View view, UsrVideoId usrVideoId, int pos) {
                // The pop-up is anchored to the tapped tile's more button and is given that tile's
                // user video and position.
                new VideoMoreMenuPopWindow(RoomActivity.this, usrVideoId, pos).showAsDropDown(view);
            }
        });
        // A tap on the videos opens the side menu, the next tap closes it (the adapter has called
        // hideBottom just before).
        mPage2Adapter.setOnItemClickListener(new Page2Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                if (!mSideMenuWasOpen) {
                    vMenu.setVisibility(View.VISIBLE);
                }
            }
        });
        mPagerAdapter = new VideoPagerAdapter();
        // Page2Adapter announces its changes as a RecyclerView adapter; the pager rebuilds its pages.
        mPage2Adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mPagerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                mPagerAdapter.notifyDataSetChanged();
            }
        });
        pageMain.setAdapter(mPagerAdapter);

        mFullScreenView = findViewById(R.id.room_video_fullscreen);
        // A tap anywhere on the full-screen video closes it and clears its picture.
        mFullScreenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFullScreen();
            }
        });
    }

    private void initBoards() {
        mBoardView = findViewById(R.id.room_board_view);
        mMarkView = findViewById(R.id.room_mark_view);
        // Both views are told the room, the one they belong to, before any board is shown.
        mBoardView.setRoomId(mRoomId);
        mMarkView.setRoomId(mRoomId);
        // The helpers draw into these views: WhiteBoardHelper for blank and screenshot boards,
        // WhiteBoardHelperAr for AR marks.
        WhiteBoardHelper.getInstance().setWhiteBoardUIView(mBoardView);
        // the board draws with the pen the line style dialog starts with (its own default shape
        // draws nothing)
        WhiteBoardHelper.getInstance().setElementShape(Constant.TYPE_LINE);
        WhiteBoardHelperAr.getInstance().setWhiteBoardUIViewAr(mMarkView);
    }

    private void initChat() {
        // chatInfos is handed over by reference, so onMeetingCustomMsg only adds to it and
        // notifies.
        mBottomChatAdapter = new BottomChatAdapter(this, chatInfos);
        mChatLayoutManager = new LinearLayoutManager(this);
        btChatRecyclerView.setLayoutManager(mChatLayoutManager);
        btChatRecyclerView.setAdapter(mBottomChatAdapter);
        // Enter sends; MyEditText turns a hardware keyboard's new line into Enter.
        etChat.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down sends, so one press sends once; Enter is consumed even when
                // the trimmed text is empty, so the field gets no line break.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String message = etChat.getText().toString().trim();
                    if (!TextUtils.isEmpty(message)) {
                        // The field is cleared only once the server has saved the message (see
                        // saveTextChat), so a failed send keeps the text for another try.
                        saveTextChat(message);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void initDevices() {
        // The row click gives back the DeviceQrCode object; the scanned code is found through
        // deviceQrUrls, which onNotifyChatClickEvent fills together with deviceItems.
        mBottomDeviceAdapter = new BottomDeviceAdapter(this, deviceItems);
        mBottomDeviceAdapter.setOnItemClickListener(new BottomDeviceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(DeviceQrCode item) {
                openDeviceInfo(deviceQrUrls.get(item));
            }
        });
        btDeviceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        btDeviceRecyclerView.setAdapter(mBottomDeviceAdapter);
    }

    /**
     * Meeting events of the room.
     */
    private ChatSendCallback mMeetingCallback = new ChatSendCallback() {
        @Override
        public void enterMeetingRslt(CRVIDEOSDK_ERR_DEF err) {
            Log.i(TAG, "enterMeetingRslt: " + err);
            // A failed entry shows the translated error and closes the screen; exitRoom is not
            // run, so no exit is reported and no MeetingEndEvent is posted.
            if (err != CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR) {
                ToastUtil.showToast(RoomActivity.this, getString(R.string.room_ui_enter_failed, errMsg(err)));
                finish();
                return;
            }
            // The time the room was entered, shown later by the room info page.
            mStartTime = DateUtil.getTimer();
            String myUserId = QualerexVideoMeeting.getInstance().getMyUserID();
            if (mMicOpen) {
                QualerexVideoMeeting.getInstance().openMic(myUserId);
            }
            if (mCamOpen) {
                QualerexVideoMeeting.getInstance().openVideo(myUserId);
            }
            // Members are read before the report, so the count sent includes this user: entering a
            // room with two others reports 3.
            refreshMembers();
            updateMyStatus();
            MyApplication.reportUserIn(getToken(), getAccountId(), mRoomId, Constant.MEET_IN, memberInfos.size());
        }

        @Override
        public void userEnterMeeting(String userId) {
            // Any join or leave rebuilds the whole video list rather than adding or removing one
            // tile.
            refreshMembers();
        }

        @Override
        public void userLeftMeeting(String userId) {
            refreshMembers();
        }

        @Override
        public void audioStatusChanged(String userId, ASTATUS oldStatus, ASTATUS newStatus) {
            // A status change of any member re-reads every member, and updateMyStatus then syncs
            // the local icons in case the change was this user's.
            refreshMembers();
            updateMyStatus();
        }

        @Override
        public void videoStatusChanged(String userId, VSTATUS oldStatus, VSTATUS newStatus) {
            refreshMembers();
            updateMyStatus();
        }

        @Override
        public void defVideoChanged(String userId, short videoID) {
            // A member's default camera changed, so their tile must bind the new video id.
            refreshMembers();
        }

        @Override
        public void svrMixerStateChanged(String operatorId, MIXER_STATE state, CRVIDEOSDK_ERR_DEF err) {
            // Any state other than MIXER_RECORDING counts as not recording, which also clears
            // myRecording.
            boolean recording = state == MIXER_STATE.MIXER_RECORDING;
            // the more menu shows the recording as running only to the member who started it
            myRecording = recording && QualerexVideoMeeting.getInstance().getMyUserID().equals(operatorId);
            ivRecord.setChecked(recording);
        }

        @Override
        public void startSvrMixerFailed(CRVIDEOSDK_ERR_DEF err) {
            // The record icon is not touched here; it follows svrMixerStateChanged only.
            ToastUtil.showToast(RoomActivity.this, getString(R.string.room_ui_record_failed, errMsg(err)));
        }

        @Override
        public void sendMeetingCustomMsgRslt(CRVIDEOSDK_ERR_DEF err, String cookie) {
            // The cookie is the text or path passed to sendRoomMsg; the result is only logged.
            Log.i(TAG, "sendMeetingCustomMsgRslt: " + err + " " + cookie);
        }

        @Override
        public void notifyMeetingCustomMsg(String fromUserId, String text) {
            onMeetingCustomMsg(fromUserId, text);
        }

        @Override
        public void notifyInitBoards(ArrayList<SubPageInfo> boards) {
            // a board already open in the meeting is shown on entering
            if (!boards.isEmpty() && mBoardType == BOARD_NONE) {
                // The last board of the list is shown; nothing happens while this user already has
                // a board on show.
                showSharedBoard(boards.get(boards.size() - 1).page);
            }
        }

        @Override
        public void notifyCreateBoard(SubPageInfo info, String userId) {
            // another member opened a board
            if (!QualerexVideoMeeting.getInstance().getMyUserID().equals(userId) && mBoardType == BOARD_NONE) {
                showSharedBoard(info.page);
            }
        }

        @Override
        public void notifyCloseBoard(SubPage subPage, String userId) {
            // Only closing the board on show hides the views; closing any other page is ignored.
            if (subPage != null && subPage.equals(mBoardPage)) {
                mBoardType = BOARD_NONE;
                mBoardPage = null;
                mBoardPaused = false;
                hideBoardViews();
            }
        }
    };

    /**
     * Shows the pages of Page2Adapter (four tiles each) in the ViewPager: each page is a view
     * holder the adapter makes and binds. Pages are rebuilt on every change.
     */
    private class VideoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Each item of Page2Adapter is one page of up to four tiles, so the page count follows
            // the tile adapter.
            return mPage2Adapter.getItemCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the view holder as the page key, so the page view is found
            // through its itemView.
            return view == ((RecyclerView.ViewHolder) object).itemView;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            RecyclerView.Adapter adapter = mPage2Adapter;
            // A fresh holder of view type 0 is made for every page; holders are not recycled
            // between pages.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(container, 0);
            adapter.onBindViewHolder(holder, position);
            container.addView(holder.itemView);
            return holder;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(((RecyclerView.ViewHolder) object).itemView);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager destroy and recreate every page on
            // notifyDataSetChanged, which is how a new member list reaches pages already on show.
            return POSITION_NONE;
        }
    }

    /**
     * Reads the members again and gives the video list to the pages, the local user first
     * (Page2Adapter takes tile 0 for the local user).
     */
    private void refreshMembers() {
        QualerexVideoMeeting meeting = QualerexVideoMeeting.getInstance();
        String myUserId = meeting.getMyUserID();
        // memberInfos is replaced by the meeting's list on every call; muteAll and exitRoom and
        // readers through mInstance see the latest one.
        memberInfos = meeting.getAllMembers();
        List<UsrVideoId> videoIds = new ArrayList<>();
        for (MemberInfo memberInfo : memberInfos) {
            UsrVideoId usrVideoId = new UsrVideoId();
            usrVideoId.userId = memberInfo.userId;
            // Each member is shown with their default camera only.
            usrVideoId.videoID = meeting.getDefaultVideo(memberInfo.userId);
            if (memberInfo.userId.equals(myUserId)) {
                // Inserting at index 0 puts the local user first whatever the meeting's order:
                // members [B, me, C] become [me, B, C].
                videoIds.add(0, usrVideoId);
            } else {
                videoIds.add(usrVideoId);
            }
        }
        mPage2Adapter.setData(videoIds);
        // The full-screen video may need the new video id, or must close if its user left.
        refreshFullScreenView();
    }

    /**
     * The menu icons follow the local user's mic and camera.
     */
    private void updateMyStatus() {
        String myUserId = QualerexVideoMeeting.getInstance().getMyUserID();
        // The icons follow the live meeting status rather than mMicOpen and mCamOpen.
        ivMic.setImageResource(isMicOn(myUserId) ? R.mipmap.icon_microphone : R.mipmap.icon_music_mute);
        ivMenuCamera.setImageResource(isCameraOn(myUserId) ? R.mipmap.icon_camera : R.mipmap.icon_camera_close);
    }

    private boolean isMicOn(String userId) {
        ASTATUS status = QualerexVideoMeeting.getInstance().getAudioStatus(userId);
        // AOPENING counts as on, so a tap while the mic is still opening closes it.
        return status == ASTATUS.AOPEN || status == ASTATUS.AOPENING;
    }

    private boolean isCameraOn(String userId) {
        VSTATUS status = QualerexVideoMeeting.getInstance().getVideoStatus(userId);
        return status == VSTATUS.VOPEN || status == VSTATUS.VOPENING;
    }

    private void switchMic(String userId) {
        // One method serves the local user and other members alike; what happens when closing
        // another member's mic is up to the meeting.
        if (isMicOn(userId)) {
            QualerexVideoMeeting.getInstance().closeMic(userId);
        } else {
            QualerexVideoMeeting.getInstance().openMic(userId);
        }
    }

    private void switchCamera(String userId) {
        if (isCameraOn(userId)) {
            QualerexVideoMeeting.getInstance().closeVideo(userId);
        } else {
            QualerexVideoMeeting.getInstance().openVideo(userId);
        }
    }

    /**
     * 全员静音: closes every other member's mic.
     */
    private void muteAll() {
        String myUserId = QualerexVideoMeeting.getInstance().getMyUserID();
        // Uses memberInfos as of the last refresh; the local user keeps their mic.
        for (MemberInfo memberInfo : memberInfos) {
            if (!memberInfo.userId.equals(myUserId)) {
                QualerexVideoMeeting.getInstance().closeMic(memberInfo.userId);
            }
        }
    }

    /**
     * Records the meeting with the first four videos in a 2x2 grid of a 1280x720 picture, or stops
     * the running recording.
     */
    private void switchRecord() {
        // A second tap while recording stops it, whoever started it.
        if (QualerexVideoMeeting.getInstance().getSvrMixerState() == MIXER_STATE.MIXER_RECORDING) {
            QualerexVideoMeeting.getInstance().stopSvrMixer();
            return;
        }
        ArrayList<MixerCotent> contents = new ArrayList<>();
        // The order is the one refreshMembers set, so the local user is always in the top-left
        // cell.
        List<UsrVideoId> videoIds = mPage2Adapter.mList;
        for (int i = 0; i < videoIds.size() && i < 4; i++) {
            UsrVideoId usrVideoId = videoIds.get(i);
            // Cell i lies at column i % 2 and row i / 2: i = 0 is (0,0)-(640,360), i = 1 is
            // (640,0)-(1280,360), i = 2 is (0,360)-(640,720), i = 3 is (640,360)-(1280,720).
            int left = (i % 2) * 640;
            int top = (i / 2) * 360;
            contents.add(MixerCotent.createVideoContent(usrVideoId.userId, usrVideoId.videoID,
                    new Rect(left, top, left + 640, top + 360)));
        }
        QualerexVideoMeeting.getInstance().startSvrMixer(contents);
    }

    private void showFullScreen(UsrVideoId usrVideoId) {
        // The user is kept rather than the video id, so refreshFullScreenView can find the current
        // video id after the list changes.
        mFullScreenUserId = usrVideoId.userId;
        mFullScreenView.setVisibility(View.VISIBLE);
        refreshFullScreenView();
    }

    private void closeFullScreen() {
        mFullScreenUserId = null;
        // The picture is cleared before hiding, so reopening for another user does not flash the
        // previous video.
        mFullScreenView.clear();
        mFullScreenView.setVisibility(View.GONE);
    }

    /**
     * Binds the full-screen video again, e.g. after the local user switched camera; closes it when
     * its user has left.
     */
    public void refreshFullScreenView() {
        // Nothing is shown full screen, so there is nothing to rebind.
        if (mFullScreenUserId == null) {
            return;
        }
        for (UsrVideoId usrVideoId : mPage2Adapter.mList) {
            if (usrVideoId.userId.equals(mFullScreenUserId)) {
                // Setting null first forces a rebind even when the video id is unchanged.
                mFullScreenView.setUsrVideoId(null);
                mFullScreenView.setUsrVideoId(usrVideoId);
                return;
            }
        }
        // The user is no longer in the list, so the full-screen view closes.
        closeFullScreen();
    }

    // ---------------- whiteboard and AR marks ----------------

    /**
     * Opens a board of this user's own (blank, screenshot or AR mark) and shares it with the
     * meeting; a paused board of the same kind is taken up again as it was.
     */
    private void showBoard(int boardType) {
        // A new board is made unless a paused board of the same kind is waiting: a paused AR mark
        // followed by a blank-board tap builds a new blank board.
        if (!(mBoardPaused && mBoardType == boardType)) {
            // The previous board of this user's is closed in the meeting before the new one
            // replaces it; another member's board is only left behind.
            if (isMyBoard && mBoardPage != null) {
                QualerexVideoMeeting.getInstance().closeBoard(mBoardPage);
            }
            SubPageInfo info;
            if (boardType == BOARD_AR_MARK) {
                // The AR helper builds its own page info; the flag passed to each helper is
                // decided by the board kind.
                info = WhiteBoardHelperAr.getInstance().initBoard(false);
            } else {
                // Only BOARD_BLANK passes true; a screenshot board is built the same way over the
                // bitmap set by onSelectUserEvent.
                info = WhiteBoardHelper.getInstance().initBoard(boardType == BOARD_BLANK, mRoomId);
            }
            mBoardPage = info.page;
            // The meeting learns of the new board through boardCallback.notifyCreateBoard, which
            // the helper calls.
            isMyBoard = true;
        }
        mBoardType = boardType;
        mBoardPaused = false;
        showBoardViews();
        // The mark view is sized each time it is shown, from the helper's page info, which
        // onMyBoardWHEvent updates.
        if (boardType == BOARD_AR_MARK) {
            SubPageInfo info = WhiteBoardHelperAr.getInstance().info;
            mMarkView.manSize(info.width, info.height);
        }
    }

    /**
     * Shows a board the meeting already holds (another member's, or one left open).
     */
    private void showSharedBoard(SubPage page) {
        // A shared board is always treated as a blank board in mBoardView, even if its author made
        // a screenshot or mark board.
        mBoardType = BOARD_BLANK;
        mBoardPage = page;
        // A board this user left open before re-entering counts as theirs, so quitting it closes
        // it in the meeting.
        isMyBoard = QualerexVideoMeeting.getInstance().getMyUserID().equals(page.userID);
        mBoardPaused = false;
        WhiteBoardHelper.getInstance().setShowBoard(true);
        // The helper is switched to the page as if the meeting had asked, so it loads that board
        // into mBoardView.
        WhiteBoardHelper.getInstance().mMeetingCallback.notifySwitchToPage(MAIN_PAGE.MAINPAGE_WHITEBOARD, page);
        showBoardViews();
    }

    private void showBoardViews() {
        // Blank and screenshot boards share the board view and menu; AR marks use the mark view
        // and its tool panel.
        boolean mark = mBoardType == BOARD_AR_MARK;
        mBoardView.setVisibility(mark ? View.GONE : View.VISIBLE);
        layoutBoardMenus.setVisibility(mark ? View.GONE : View.VISIBLE);
        mMarkView.setVisibility(mark ? View.VISIBLE : View.GONE);
        clMark.setVisibility(mark ? View.VISIBLE : View.GONE);
        // The room's bottom menu stays hidden while any board is on show; hideBoardViews brings it
        // back.
        layoutRoomMenus.setVisibility(View.GONE);
    }

    /**
     * Every board view and panel is hidden, including the clear panel, whichever kind was on show.
     */
    private void hideBoardViews() {
        mBoardView.setVisibility(View.GONE);
        layoutBoardMenus.setVisibility(View.GONE);
        mMarkView.setVisibility(View.GONE);
        clMark.setVisibility(View.GONE);
        cl3Mark.setVisibility(View.GONE);
        layoutRoomMenus.setVisibility(View.VISIBLE);
    }

    private SubPageInfo boardPageInfo() {
        // The page info of the view matching the board kind; deleteBoardElements returns early
        // when it is null.
        return mBoardType == BOARD_AR_MARK ? mMarkView.getSubPageInfo() : mBoardView.getSubPageInfo();
    }

    private String boardName(int boardType) {
        int[] names = {R.string.room_more_menu_blank_board, R.string.room_more_menu_screenshot_board, R.string.ar_mark};
        // The board kind indexes the array: 0 blank, 1 screenshot, 2 AR mark.
        return getString(names[boardType]);
    }

    /**
     * Sends a board element drawn on WhiteBoardUIView to the meeting; the view keeps it and posts
     * its record itself.
     */
    public void sendBoardEleMsg(BaseElement element) {
        // The element goes to the page the board view shows right now.
        SubPageInfo info = mBoardView.getSubPageInfo();
        QualerexVideoMeeting.getInstance().addBoardElement(info.page, info.curPage, ElementUtils.CoverElementToJson(element));
    }

    /**
     * Keeps an AR mark drawn on WhiteBoardUIViewAr, sends it to the meeting and posts its record.
     */
    public void sendBoardEleMsgAr(BaseElement element) {
        SubPageInfo info = mMarkView.getSubPageInfo();
        // The JSON is built once and sent to the meeting, while the helper gets the element object
        // itself.
        String json = ElementUtils.CoverElementToJson(element);
        // The helper records the mark locally first, then the meeting passes it on to the others.
        WhiteBoardHelperAr.getInstance().notifyAddBoardElement(info.page, info.curPage, element, element.userId);
        QualerexVideoMeeting.getInstance().addBoardElement(info.page, info.curPage, json);

        Map<String, Object> msgData = new HashMap<>();
        // The record carries the add code, the author, the element id and the element itself, with
        // msgData as a JSON string inside the outer object.
        msgData.put("code", Constant.CODE_ADD);
        msgData.put("userId", element.userId);
        msgData.put("elementID", element.elementID);
        msgData.put("elements", element);
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("roomId", mRoomId);
            jsonParam.put("msgData", new Gson().toJson(msgData));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The record is posted after the meeting send; its failure is only logged and does not
        // undo the mark.
        postBoardRecord(SystemConst().getADD_WHITEBOARD_RECORD(), jsonParam);
    }

    /**
     * Takes back this user's last element; the meeting drops it too.
     */
    private void undo() {
        BaseElement element;
        if (mBoardType == BOARD_AR_MARK) {
            // revokeElement returns null when there is nothing of this user's to take back; then
            // no record is posted and nothing is deleted.
            element = mMarkView.revokeElement();
            if (element != null) {
                JSONObject jsonParam = new JSONObject();
                try {
                    jsonParam.put("roomId", mRoomId);
                    jsonParam.put("elementID", element.elementID);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // AR marks need their revoke record posted here, unlike the board view.
                postBoardRecord(SystemConst().getREVOKE_BOARD_RECORD(), jsonParam);
            }
        } else {
            // WhiteBoardUIView posts the revoke record itself
            element = mBoardView.revokeElement();
        }
        if (element != null) {
            // The taken-back element is deleted in the meeting by id, for the page on show.
            ArrayList<String> ids = new ArrayList<>();
            ids.add(element.elementID);
            deleteBoardElements(ids);
        }
    }

    /**
     * Clears all elements, this user's or the others' from the page on show, here and in the
     * meeting.
     */
    private void clearElements(int which) {
        boolean mark = mBoardType == BOARD_AR_MARK;
        WhiteBoardData data = mark ? mMarkView.getWhiteBoardData() : mBoardView.getWhiteBoardData();
        // No data means no page is loaded, so there is nothing to clear.
        if (data == null) {
            return;
        }
        String myUserId = mark ? mMarkView.myUserId : mBoardView.myUserId;
        // taken first: the views empty their list and consume the ids they pass on
        ArrayList<String> ids = new ArrayList<>();
        for (BaseElement element : data.elements) {
            boolean mine = myUserId.equals(element.userId);
            // CLEAR_MINE keeps an element when mine is true, CLEAR_OTHERS when mine is false: with
            // elements by me and by B, CLEAR_OTHERS collects only B's.
            if (which == CLEAR_ALL || (which == CLEAR_MINE) == mine) {
                ids.add(element.elementID);
            }
        }
        if (which == CLEAR_ALL) {
            // the views post the empty record themselves
            if (mark) {
                mMarkView.emptyElement();
            } else {
                mBoardView.emptyElement();
            }
        } else if (which == CLEAR_MINE) {
            if (mark) {
                mMarkView.emptyMyElement();
            } else {
                mBoardView.emptyMyElement();
            }
        } else {
            if (mark) {
                mMarkView.emptyOthersElement();
            } else {
                mBoardView.emptyOthersElement();
            }
        }
        // The ids gathered before emptying are deleted in the meeting too; an empty list sends
        // nothing.
        deleteBoardElements(ids);
    }

    private void deleteBoardElements(ArrayList<String> ids) {
        SubPageInfo info = boardPageInfo();
        // An empty id list makes no meeting call.
        if (info == null || ids.isEmpty()) {
            return;
        }
        QualerexVideoMeeting.getInstance().delBoardElement(info.page, info.curPage, ids);
    }

    /**
     * Saves the board on show as a picture and offers to share it.
     */
    private void shareBoard() {
        // The time in the name gives each save its own file in the app's cache.
        String path = new File(getCacheDir(), "board_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        int result = mBoardType == BOARD_AR_MARK ? mMarkView.savePicToFile(path) : mBoardView.savePicToFile(path);
        // 0 means the picture was saved; on any other result the share dialog is not shown and
        // nothing is reported.
        if (result == 0) {
            new BoardShareDialog(this, boardName(mBoardType), path).show();
        }
    }

    /**
     * api/whiteBoard/* records of the AR marks; a failure is only logged.
     */
    private void postBoardRecord(String url, JSONObject jsonParam) {
        OkHttpUtil.getDefault(this).doPostAsync(HttpInfo.Builder()
                .setUrl(url)
                .setRequestType(1)
                .addHead("Content-Type", "application/json")
                .addHead("Authorization", getToken())
                .addParamJson(jsonParam.toString())
                .build(), new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                Log.i(TAG, "board record onFailure: " + info.getRetDetail());
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                // Each successful reply carries the next token in its Authorization header, which
                // replaces the stored one that getToken reads for later requests.
                SharedPreferencesUtils.setParam(RoomActivity.this, "TOKEN", info.getHeads().get("Authorization"));
                BaseInfo baseInfo = info.getRetDetail(BaseInfo.class);
                // Code 0 is success; any other code is only logged.
                if (baseInfo.getCode() != 0) {
                    Log.i(TAG, "board record failed: " + baseInfo.getMsg());
                }
            }
        });
    }

    // ---------------- chat ----------------

    /**
     * Custom messages of the meeting: {"MsgType":..., "MsgData":...}. Chat, picture and video
     * messages become chat rows; the AR model message only tells a share started or ended.
     */
    private void onMeetingCustomMsg(String fromUserId, String text) {
        JsonObject chat = new JsonObject();
        try {
            // Any malformed text ends in a RuntimeException: bad JSON, no object, a missing
            // MsgType or MsgData, or data of the wrong shape.
            JsonObject msg = JsonParser.parseString(text).getAsJsonObject();
            String msgType = msg.get("MsgType").getAsString();
            JsonElement msgData = msg.get("MsgData");
            switch (msgType) {
                case "chatMsg":
                    chat.addProperty("messageType", BottomChatAdapter.TYPE_CHAT);
                    // The fields are named as ChatInfo's, because the object is turned into a
                    // ChatInfo by Gson below.
                    chat.addProperty("message", msgData.getAsString());
                    break;
                case "imgMsg":
                    chat.addProperty("messageType", BottomChatAdapter.TYPE_PIC);
                    chat.addProperty("fileAuthPath", msgData.getAsString());
                    break;
                case "videoMsg":
                    chat.addProperty("messageType", BottomChatAdapter.TYPE_VIDEO);
                    // Video messages carry an object with both the file path and its preview
                    // picture.
                    chat.add("fileAuthPath", msgData.getAsJsonObject().get("fileAuthPath"));
                    chat.add("screenCapture", msgData.getAsJsonObject().get("screenCapture"));
                    break;
                case RoomMsgType.AR_MODEL:
                    // AR model messages become no chat row; they are only logged.
                    Log.i(TAG, "AR model share of " + fromUserId + ": " + msgData.getAsString());
                    return;
                default:
                    Log.i(TAG, "notifyMeetingCustomMsg: " + text);
                    return;
            }
        } catch (RuntimeException e) {
            Log.i(TAG, "notifyMeetingCustomMsg: not a room message " + text);
            return;
        }
        chat.addProperty("accountId", fromUserId);
        // The sender's name is looked up in the meeting, and the time is the local receive time.
        chat.addProperty("userName", QualerexVideoMeeting.getInstance().getNickName(fromUserId));
        chat.addProperty("messageDate", DateUtil.getTimer());
        ChatInfo chatInfo = new Gson().fromJson(chat, ChatInfo.class);

        chatInfos.add(chatInfo);
        mBottomChatAdapter.notifyDataSetChanged();
        // Chat closed: only the dot. Chat open: if the last fully visible row is before the one
        // above the new message, the user has scrolled up and sees the hint; with 10 rows, 5 shows
        // the hint and 8 scrolls to row 9.
        if (clChat.getVisibility() != View.VISIBLE) {
            ivNewChat.setVisibility(View.VISIBLE);
        } else if (mChatLayoutManager.findLastCompletelyVisibleItemPosition() < chatInfos.size() - 2) {
            tvNewChat.setVisibility(View.VISIBLE);
            vNewChat.setVisibility(View.VISIBLE);
        } else {
            btChatRecyclerView.scrollToPosition(chatInfos.size() - 1);
        }
        // Other screens, such as the full chat page, get the same row through NewChatEvent.
        EventBus.getDefault().post(new NewChatEvent(chatInfo));
    }

    private void sendRoomMsg(String msgType, Object msgData, String cookie) {
        Map<String, Object> params = new HashMap<>();
        // The same {"MsgType","MsgData"} shape that onMeetingCustomMsg parses on the receiving
        // side.
        params.put("MsgType", msgType);
        params.put("MsgData", msgData);
        QualerexVideoMeeting.getInstance().sendMeetingCustomMsg(new Gson().toJson(params), cookie);
    }

    /**
     * Saves a text message to the meeting's chat, then sends it to the members.
     */
    private void saveTextChat(final String message) {
        // The message is saved to the server first and sent to the members only when saving
        // succeeds.
        OkHttpUtil.getDefault(this).doPostAsync(chatRecord(String.valueOf(BottomChatAdapter.TYPE_CHAT), message).build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        ToastUtil.showToast(RoomActivity.this, info.getRetDetail());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        SharedPreferencesUtils.setParam(RoomActivity.this, "TOKEN", info.getHeads().get("Authorization"));
                        BaseBean baseBean = info.getRetDetail(BaseBean.class);
                        if (baseBean != null && baseBean.getCode() == 0) {
                            // The text itself is the cookie, which sendMeetingCustomMsgRslt logs.
                            sendRoomMsg("chatMsg", message, message);
                            etChat.setText("");
                        } else {
                            ToastUtil.showToast(RoomActivity.this, info.getRetDetail());
                        }
                    }
                });
    }

    /**
     * The request that saves a message of this user to the meeting's chat.
     */
    private HttpInfo.Builder chatRecord(String messageType, String message) {
        // The form posts the room, the meeting user id as accountId, the type and the text;
        // onBoardShareEvent adds a file to the same request.
        return HttpInfo.Builder()
                .setUrl(SystemConst().getSAVE_MEETING_CHAT())
                .addHead("Authorization", getToken())
                .setContentType("application/x-www-form-urlencoded")
                .setRequestType(1)
                .addParam("roomId", mRoomId)
                .addParam("accountId", QualerexVideoMeeting.getInstance().getMyUserID())
                .addParam("messageType", messageType)
                .addParam("message", message);
    }

    private void showChat() {
        // The state is read before hideBottom, which hides clChat; that order makes a second tap
        // close the panel.
        boolean show = clChat.getVisibility() != View.VISIBLE;
        hideBottom();
        if (show) {
            clChat.setVisibility(View.VISIBLE);
            ivNewChat.setVisibility(View.GONE);
            // The list opens at its newest row; an empty list is not scrolled.
            if (!chatInfos.isEmpty()) {
                btChatRecyclerView.scrollToPosition(chatInfos.size() - 1);
            }
        }
    }

    // ---------------- handlers bound by RoomActivity_ViewBinding ----------------

    @OnClick({R.id.iv_record, R.id.iv_mic, R.id.iv_cam, R.id.iv_all_mute, R.id.ctv_screenshot, R.id.ctv_board,
            R.id.ctv_armark, R.id.iv_invite, R.id.iv_chat, R.id.iv_device_info, R.id.iv_exit, R.id.v_mic,
            R.id.v_cam, R.id.v_all_mute, R.id.v_record, R.id.ctv_interact, R.id.v_invite, R.id.v_chat,
            R.id.v_device_info, R.id.v_exit1})
    public void onClick(View v) {
        // The icon ids and the v_ ids around them lead to the same actions.
        String myUserId = QualerexVideoMeeting.getInstance().getMyUserID();
        switch (v.getId()) {
            case R.id.iv_mic:
            case R.id.v_mic:
                switchMic(myUserId);
                break;
            case R.id.iv_cam:
            case R.id.v_cam:
                switchCamera(myUserId);
                break;
            case R.id.iv_all_mute:
            case R.id.v_all_mute:
                muteAll();
                break;
            case R.id.iv_record:
            case R.id.v_record:
                switchRecord();
                break;
            case R.id.ctv_screenshot:
                openScreenshotUsers();
                break;
            case R.id.ctv_board:
                showBoard(BOARD_BLANK);
                break;
            case R.id.ctv_armark:
                showBoard(BOARD_AR_MARK);
                break;
            case R.id.ctv_interact:
                // The room info page gets the room id, the user id and the start time.
                openRoomInfo();
                break;
            case R.id.iv_invite:
            case R.id.v_invite:
                openContacts();
                break;
            case R.id.iv_chat:
            case R.id.v_chat:
                showChat();
                break;
            case R.id.iv_device_info:
            case R.id.v_device_info:
                showDevices();
                break;
            case R.id.iv_exit:
            case R.id.v_exit1:
                exitRoom();
                break;
        }
    }

    @OnClick({R.id.room_menu_music, R.id.room_menu_camera, R.id.room_menu_ar_mark, R.id.room_menu_screenshot,
            R.id.room_menu_board, R.id.room_menu_chat, R.id.room_menu_more, R.id.room_menu_ar_model})
    public void onBottomMenuClick(View v) {
        String myUserId = QualerexVideoMeeting.getInstance().getMyUserID();
        switch (v.getId()) {
            case R.id.room_menu_music:
                switchMic(myUserId);
                break;
            case R.id.room_menu_camera:
                switchCamera(myUserId);
                break;
            case R.id.room_menu_ar_mark:
                showBoard(BOARD_AR_MARK);
                break;
            case R.id.room_menu_screenshot:
                openScreenshotUsers();
                break;
            case R.id.room_menu_board:
                showBoard(BOARD_BLANK);
                break;
            case R.id.room_menu_chat:
                showChat();
                break;
            case R.id.room_menu_more:
                Intent intent = new Intent(this, MeetingMenuMoreActivity.class);
                // The more menu shows the recording as running only when this user started it.
                intent.putExtra("myRecording", myRecording);
                startActivity(intent);
                break;
            case R.id.room_menu_ar_model:
                // The model list screen posts ArModelShareStatusEvent when a share starts or ends.
                startActivity(new Intent(this, ARModelListLandscapeActivity.class));
                break;
        }
    }

    /**
     * The AR mark tools that stay checked while in use.
     */
    @OnClick({R.id.v_arrow, R.id.v_select_pen, R.id.v_circle, R.id.v_rectangle, R.id.v_pen, R.id.v_color})
    public void onClick2(View v) {
        switch (v.getId()) {
            case R.id.v_arrow:
                selectMarkTool(ctvArrow, Constant.TYPE_ARROW);
                break;
            case R.id.v_circle:
                selectMarkTool(ctvCircle, Constant.TYPE_OVAL);
                break;
            case R.id.v_rectangle:
                selectMarkTool(ctvRectangle, Constant.TYPE_RECT);
                break;
            case R.id.v_pen:
                selectMarkTool(ctvPen, Constant.TYPE_LINE);
                break;
            case R.id.v_select_pen:
            case R.id.v_color:
                // Pen and colour open the same dialog; its choice comes back as
                // SelectLineStyleEvent, which checks the pen.
                new LineStyleDialog(this, true).show();
                break;
        }
    }

    private void selectMarkTool(CheckedTextView tool, int shape) {
        for (CheckedTextView ctv : new CheckedTextView[]{ctvArrow, ctvCircle, ctvRectangle, ctvPen}) {
            // Exactly one of the four tools stays checked: the one tapped.
            ctv.setChecked(ctv == tool);
        }
        // Only the AR helper's shape changes; the blank board keeps its own.
        WhiteBoardHelperAr.getInstance().setElementShape(shape);
    }

    /**
     * The AR mark actions that leave the tools as they are.
     */
    @OnClick({R.id.v_empty, R.id.v_exit2, R.id.ctv_share, R.id.v_undo})
    public void onClick2NoCheckChange(View v) {
        switch (v.getId()) {
            case R.id.v_empty:
                // The clear panel opens and closes on alternate taps.
                cl3Mark.setVisibility(cl3Mark.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.v_exit2:
                // The dialog answers with BoardQuitEvent, which either pauses or quits the board.
                new BoardQuitAlertDialog(this, isMyBoard, BOARD_AR_MARK).show();
                break;
            case R.id.ctv_share:
                shareBoard();
                break;
            case R.id.v_undo:
                undo();
                break;
        }
    }

    @OnClick({R.id.btn_clear_all, R.id.btn_clear_mine, R.id.btn_clear_others})
    public void deleteMark(View v) {
        switch (v.getId()) {
            case R.id.btn_clear_all:
                // cleared once confirmed, on BoardClearAllMarkEvent
                new BoardClearAllAlertDialog(this).show();
                break;
            case R.id.btn_clear_mine:
                clearElements(CLEAR_MINE);
                break;
            case R.id.btn_clear_others:
                clearElements(CLEAR_OTHERS);
                break;
        }
        // The panel closes after any of the three choices, even before the clear-all dialog is
        // answered.
        cl3Mark.setVisibility(View.GONE);
    }

    @OnClick({R.id.boardMenuBar_iv_quit, R.id.boardMenuBar_iv_line, R.id.boardMenuBar_iv_shape,
            R.id.boardMenuBar_iv_undo, R.id.boardMenuBar_iv_delete, R.id.boardMenuBar_iv_share})
    public void onBoardMenusClick(View v) {
        switch (v.getId()) {
            case R.id.boardMenuBar_iv_quit:
                // The dialog is given the current kind, so its text names the board on show.
                new BoardQuitAlertDialog(this, isMyBoard, mBoardType).show();
                break;
            case R.id.boardMenuBar_iv_line:
                new LineStyleDialog(this).show();
                break;
            case R.id.boardMenuBar_iv_shape:
                new ShapeStyleDialog(this).show();
                break;
            case R.id.boardMenuBar_iv_undo:
                undo();
                break;
            case R.id.boardMenuBar_iv_delete:
                // Confirming posts BoardClearAllMarkEvent, which clears whichever board is on
                // show.
                new BoardClearAllAlertDialog(this).show();
                break;
            case R.id.boardMenuBar_iv_share:
                shareBoard();
                break;
        }
    }

    /**
     * The device menu: the tapped entry is the checked one.
     */
    @OnClick({R.id.ctv_device_info, R.id.ctv_name_plate, R.id.ctv_device_status, R.id.ctv_device_event})
    public void MenuClick(View v) {
        for (CheckedTextView ctv : new CheckedTextView[]{ctvDeviceInfo, ctvDeviceNamePlate, ctvDeviceStatus, ctvDeviceEvent}) {
            // v is compared by identity with each field, so only the tapped view is checked.
            ctv.setChecked(ctv == v);
        }
    }

    /**
     * The second device menu: the tapped entry is the checked one.
     */
    @OnClick({R.id.ctv_device_info2, R.id.ctv_sys_state, R.id.ctv_check_target})
    public void menuClick2(View v) {
        for (CheckedTextView ctv : new CheckedTextView[]{ctvDeviceInfo2, ctvSysState, ctvCheckTarget}) {
            ctv.setChecked(ctv == v);
        }
    }

    @OnClick({R.id.tv_new_chat, R.id.ctv_keyboard, R.id.v_pic})
    public void inputOnClick(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (v.getId()) {
            case R.id.tv_new_chat:
                // Jumps to the newest row and hides the new-message hint.
                btChatRecyclerView.scrollToPosition(chatInfos.size() - 1);
                tvNewChat.setVisibility(View.GONE);
                vNewChat.setVisibility(View.GONE);
                break;
            case R.id.ctv_keyboard:
                // The check state toggles first and then decides: checked shows the input row and
                // the soft keyboard, unchecked hides both.
                ctvKeyBoard.setChecked(!ctvKeyBoard.isChecked());
                if (ctvKeyBoard.isChecked()) {
                    clInput.setVisibility(View.VISIBLE);
                    etChat.requestFocus();
                    imm.showSoftInput(etChat, 0);
                } else {
                    clInput.setVisibility(View.GONE);
                    imm.hideSoftInputFromWindow(etChat.getWindowToken(), 0);
                }
                break;
            case R.id.v_pic:
                // pictures and videos are sent from the full chat page
                Intent intent = new Intent(this, ChatListLandscapeActivity.class);
                intent.putExtra("roomId", mRoomId);
                startActivity(intent);
                break;
        }
    }

    @OnTouch(R.id.et_bottom_user_name)
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the touch go on to the search field's own handling.
        return false;
    }

    /**
     * Hides the bottom panels (chat, devices, mark clearing, side menu) and the keyboard.
     */
    @OnClick({R.id.iv_drag, R.id.iv_drag2, R.id.iv_drag3, R.id.iv_drag4, R.id.iv_drag5})
    public void hideBottom() {
        // Read before vMenu is hidden, so the video tap that follows can tell whether it should
        // reopen the menu.
        mSideMenuWasOpen = vMenu.getVisibility() == View.VISIBLE;
        scrollView.setVisibility(View.GONE);
        clChat.setVisibility(View.GONE);
        cl3Mark.setVisibility(View.GONE);
        vMenu.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etChat.getWindowToken(), 0);
    }

    // ---------------- other screens ----------------

    private void openScreenshotUsers() {
        startActivity(new Intent(this, ScreenshotUserListLandscapeActivity.class));
    }

    private void openRoomInfo() {
        Intent intent = new Intent(this, RoomInfoLandscapeActivity.class);
        // The room info page reads the room id under the key "roomNo".
        intent.putExtra("roomNo", mRoomId);
        intent.putExtra("userId", QualerexVideoMeeting.getInstance().getMyUserID());
        intent.putExtra("startTime", mStartTime);
        startActivity(intent);
    }

    private void openContacts() {
        Intent intent = new Intent(this, ContactListLandscapeActivity.class);
        // Tells the contact list it was opened from a meeting.
        intent.putExtra("from_meeting", true);
        startActivity(intent);
    }

    private void showDevices() {
        // Other panels close first, so only the device list is shown.
        hideBottom();
        scrollView.setVisibility(View.VISIBLE);
    }

    private void openDeviceInfo(String qrcode) {
        Intent intent = new Intent(this, DeviceInfoNewActivity.class);
        // The whole scanned text goes to the device page, as the scanner passes it.
        intent.putExtra("qrcode", qrcode);
        startActivity(intent);
    }

    /**
     * Leaves the meeting: a board of this user's is closed for the others, the user is reported
     * out and MeetingEndEvent opens the feedback page.
     */
    private void exitRoom() {
        QualerexVideoMeeting meeting = QualerexVideoMeeting.getInstance();
        // The board is closed while still in the meeting, so the close reaches the others.
        if (isMyBoard && mBoardPage != null) {
            meeting.closeBoard(mBoardPage);
        }
        // Counted before leaving and without this user: four members in the room report 3 on exit.
        int personCount = meeting.getAllMembers().size() - 1;
        meeting.exitMeeting();
        MyApplication.reportUserIn(getToken(), getAccountId(), mRoomId, Constant.MEET_EXIT, personCount);
        MyApplication.onThePhone = false;
        // Posted before finish, so subscribers learn of the end while this screen still exists.
        EventBus.getDefault().post(new MeetingEndEvent(mRoomId));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back leaves the meeting at once, with no confirmation.
        exitRoom();
    }

    // ---------------- events ----------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomMoreMenuEvent(RoomMoreMenuEvent event) {
        switch (event.type) {
            case RoomMoreMenuEvent.TYPE_SCREENSHOT:
                openScreenshotUsers();
                break;
            case RoomMoreMenuEvent.TYPE_RECORDING:
                switchRecord();
                break;
            case RoomMoreMenuEvent.TYPE_DEVICE_INFO:
                showDevices();
                break;
            case RoomMoreMenuEvent.TYPE_BOARD:
                showBoard(BOARD_BLANK);
                break;
            case RoomMoreMenuEvent.TYPE_MUTE_ALL:
                muteAll();
                break;
            case RoomMoreMenuEvent.TYPE_AR_MARK:
                showBoard(BOARD_AR_MARK);
                break;
            case RoomMoreMenuEvent.TYPE_INVITE_USER:
                openContacts();
                break;
            case RoomMoreMenuEvent.TYPE_QUIT:
                exitRoom();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomVideoMenuEvent(RoomVideoMenuEvent event) {
        switch (event.type) {
            case RoomVideoMenuEvent.TYPE_FULLSCREEN:
                // The full-screen view shows the user of the tile whose menu was used.
                showFullScreen(event.usrVideoId);
                break;
            case RoomVideoMenuEvent.TYPE_MICROPHONE:
                switchMic(event.usrVideoId.userId);
                break;
            case RoomVideoMenuEvent.TYPE_CAMERA:
                switchCamera(event.usrVideoId.userId);
                break;
        }
    }

    /**
     * The member picked for a screenshot: the picture of their video becomes the background of a
     * new board.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectUserEvent(SelectUserEvent event) {
        // Searches the attached pages only; ViewPager keeps just the pages near the one on show,
        // so a user on a distant page is not found.
        VideoUIView videoView = findVideoView(pageMain, event.memberInfo.userId);
        Bitmap bitmap;
        // A missing or not yet laid out view gives an empty 1280x720 bitmap, so the board still
        // opens with a blank background.
        if (videoView == null || videoView.getWidth() == 0 || videoView.getHeight() == 0) {
            bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(videoView.getWidth(), videoView.getHeight(), Bitmap.Config.ARGB_8888);
            // Draws what the video view shows at this moment into the bitmap.
            videoView.draw(new Canvas(bitmap));
        }
        WhiteBoardHelper.getInstance().setBitmap(bitmap);
        // The screenshot board is always a new board of this user's, shared with the meeting
        // through the helper.
        showBoard(BOARD_SCREENSHOT);
    }

    /* the video view on show for a user (VideoUIView names its user in the content description) */
    private VideoUIView findVideoView(ViewGroup parent, String userId) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Depth first: the first matching VideoUIView found in child order is returned.
            if (child instanceof VideoUIView && userId.equals(child.getContentDescription())) {
                return (VideoUIView) child;
            }
            if (child instanceof ViewGroup) {
                VideoUIView found = findVideoView((ViewGroup) child, userId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectLineStyleEvent(SelectLineStyleEvent event) {
        // The style goes to the helper of the board on show; with no board on show it goes to
        // WhiteBoardHelper.
        if (mBoardType == BOARD_AR_MARK) {
            // the dialog picks a pen, which becomes the checked tool
            selectMarkTool(ctvPen, event.shape);
            WhiteBoardHelperAr.getInstance().setElementPixel(event.lineSize);
            WhiteBoardHelperAr.getInstance().setElementColor(event.color);
        } else {
            WhiteBoardHelper.getInstance().setElementShape(event.shape);
            WhiteBoardHelper.getInstance().setElementPixel(event.lineSize);
            WhiteBoardHelper.getInstance().setElementColor(event.color);
        }
        // The colour swatch follows the last choice of either board.
        ivColorCenter.setBackgroundColor((int) event.color);
    }

    /**
     * Pause only hides the board; quit also closes a board of this user's in the meeting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBoardQuitEvent(BoardQuitEvent event) {
        if (event.isQuit) {
            // Only a board of this user's is closed in the meeting; another member's board is just
            // hidden locally.
            if (isMyBoard && mBoardPage != null) {
                QualerexVideoMeeting.getInstance().closeBoard(mBoardPage);
            }
            mBoardType = BOARD_NONE;
            mBoardPage = null;
            isMyBoard = false;
        }
        // Pause keeps kind and page, so showBoard of the same kind takes it up again; quit resets
        // them and clears the pause.
        mBoardPaused = !event.isQuit;
        hideBoardViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBoardClearAllMarkEvent(BoardClearAllMarkEvent event) {
        // A cancelled dialog posts false and nothing is cleared.
        if (event.isClearAll) {
            clearElements(CLEAR_ALL);
        }
    }

    /**
     * Shares the saved board picture to the meeting's chat: it is stored as a chat picture, then
     * sent to the members.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBoardShareEvent(BoardShareEvent event) {
        // pictures are stored with message type 3, as ChatListLandscapeActivity stores them
        OkHttpUtil.getDefault(this).doUploadFileAsync(chatRecord("3", "")
                .addUploadFile("fileContext", event.picPath)
                .build(), new ProgressCallback() {
            @Override
            public void onResponseMain(String filePath, HttpInfo info) {
                super.onResponseMain(filePath, info);
                // A failed upload is only logged; the user is not told.
                if (!info.isSuccessful()) {
                    Log.i(TAG, "share board failed: " + info.getRetDetail());
                    return;
                }
                SharedPreferencesUtils.setParam(RoomActivity.this, "TOKEN", info.getHeads().get("Authorization"));
                // The reply text is parsed again as ChatFileBean; a null bean, a non-zero code or
                // no data stops before anything is sent.
                ChatFileBean fileBean = new Gson().fromJson(info.getRetDetail(), ChatFileBean.class);
                if (fileBean == null || fileBean.getCode() != 0 || fileBean.data == null) {
                    Log.i(TAG, "share board failed: " + info.getRetDetail());
                    return;
                }
                String fileAuthPath = fileBean.data.getFileAuthPath();
                // The members get the stored picture's path, which onMeetingCustomMsg turns into a
                // picture row.
                sendRoomMsg("imgMsg", fileAuthPath, fileAuthPath);
                ToastUtil.showToast(RoomActivity.this, getString(R.string.room_ui_share_success));
            }
        });
    }

    /**
     * The fitted size of the AR mark board, used for the next one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyBoardWHEvent(MyBoardWHEvent event) {
        // Only the helper's stored size changes; the mark view is resized from it the next time
        // showBoard opens an AR mark.
        WhiteBoardHelperAr.getInstance().width = event.w;
        WhiteBoardHelperAr.getInstance().height = event.h;
    }

    /**
     * An AR model share started or ended: the more menu is told and the members get the AR model
     * message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onArModelShareStatusEvent(ArModelShareStatusEvent event) {
        // The more menu is told first, then the members get the start or end code.
        EventBus.getDefault().post(new ARModelShareEvent(event.isStart));
        String code = event.isStart ? RoomMsgCode.AR_MODEL.START : RoomMsgCode.AR_MODEL.END;
        sendRoomMsg(RoomMsgType.AR_MODEL, code, code);
    }

    /**
     * A device code tapped in the chat: the device joins the room's device list and its details
     * open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyChatClickEvent(NotifyChatClickEvent event) {
        // Only notify rows with a code open devices; other chat clicks are ignored here.
        if (event.type != BottomChatAdapter.TYPE_NOTIFY_MSG || TextUtils.isEmpty(event.qrUrl)) {
            return;
        }
        // A code seen before is not added again, only opened; containsValue scans every entry.
        if (!deviceQrUrls.containsValue(event.qrUrl)) {
            JsonObject qrCode = new JsonObject();
            // The new row carries only the local time of the tap, as HH:mm.
            qrCode.addProperty("time", DateUtil.format(new Date(), "HH:mm"));
            DeviceQrCode deviceQrCode = new Gson().fromJson(qrCode, DeviceQrCode.class);
            // The row object is the key, so a row click in the device list finds its code again.
            deviceQrUrls.put(deviceQrCode, event.qrUrl);
            deviceItems.add(deviceQrCode);
            mBottomDeviceAdapter.notifyDataSetChanged();
            EventBus.getDefault().post(new NewDeviceEvent(deviceQrCode));
        }
        // The device details open whether the code was new or not.
        openDeviceInfo(event.qrUrl);
    }

    // ---------------- helpers ----------------

    private String getToken() {
        // Read from the same "TOKEN" entry the HTTP replies update; an empty string when none is
        // stored.
        return (String) SharedPreferencesUtils.getParam(this, "TOKEN", "");
    }

    private String getAccountId() {
        return (String) SharedPreferencesUtils.getParam(this, "userId", "");
    }

    private String errMsg(CRVIDEOSDK_ERR_DEF err) {
        int msg = ErrDefUtils.getMsg(err);
        // Errors without a message of their own show the enum name instead.
        return msg == ErrDefUtils.NO_MSG ? err.name() : getString(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The callbacks are removed in the reverse order of registration, so no meeting event
        // reaches this screen after it is destroyed.
        QualerexVideoMeeting.getInstance().unregisterCallback(mMeetingCallback);
        QualerexVideoMeeting.getInstance().unregisterCallback(WhiteBoardHelper.getInstance().mMeetingCallback);
        QualerexVideoMeeting.getInstance().unregisterCallback(WhiteBoardHelperAr.getInstance().mMeetingCallback);
        // Only the current room resets the static instance and the call flag; an older room
        // closing later leaves a newer one as it is.
        if (mInstance == this) {
            mInstance = null;
            MyApplication.onThePhone = false;
        }
    }
}
