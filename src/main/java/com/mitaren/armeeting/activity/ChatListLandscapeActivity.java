/*
 * Landscape chat panel for a meeting. On creation it loads the room's stored chat history from the
 * server into a RecyclerView, then appends live messages that arrive as NewChatEvent over
 * EventBus. Typed text is saved to the server by saveTextChat and broadcast through the
 * QualerexVideoMeeting SDK only after the save succeeds. A picked image or video is uploaded by
 * saveChat, and the file path the server returns is broadcast as an imgMsg or videoMsg. Every
 * successful reply replaces mToken with the response's Authorization header and stores it under
 * TOKEN, so the next request carries the newest token.
 */
package com.mitaren.armeeting.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerex.SharedPreferencesUtils;
import com.qualerex.callbacks.ChatSendCallback;
import com.qualerex.cloudroomvideosdk.QualerexVideoMeeting;
import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.MIXER_STATE;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.adapter.BottomChatAdapter;
import com.mitaren.armeeting.bean.BaseBean;
import com.mitaren.armeeting.bean.ChatFileBean;
import com.mitaren.armeeting.bean.ChatInfo;
import com.mitaren.armeeting.bean.ChatRecordBean;
import com.mitaren.armeeting.bean.VideoMsgBean;
import com.mitaren.armeeting.common.SystemConst;
import com.mitaren.armeeting.events.NewChatEvent;
import com.mitaren.armeeting.events.NotifyChatClickEvent;
import com.mitaren.armeeting.utils.DensityUtil;
import com.mitaren.armeeting.utils.GlideEngine;
import com.mitaren.armeeting.utils.ImageUtil;
import com.mitaren.armeeting.utils.Log;
import com.mitaren.armeeting.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;
import com.okhttplib.callback.ProgressCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.AutoSizeConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatListLandscapeActivity extends Base2LanActivity {

    /**
     * Matched in onActivityResult together with RESULT_OK to tell the picker's result apart from
     * other activity results.
     */
    private static final int REQUEST_IMAGE_OR_VIDEO = 3001;

    @BindView(R.id.et_chat)
    EditText etInput;

    @BindView(R.id.rv_chat_bottom)
    RecyclerView btChatRecyclerView;

    @BindView(R.id.meeting_chat_tv_new)
    TextView tvNewMsg;

    private BottomChatAdapter bottomChatAdapter;

    private String myUserID;

    /**
     * Both ids come from the launching intent and are normalised to empty strings. roomId goes
     * into every save request, while history lookup prefers meetingNo.
     */
    private String roomId;
    private String meetingNo;

    /**
     * Authorization value for the HTTP calls. Each success callback overwrites it from the
     * response headers.
     */
    private String mToken;

    /**
     * Backing list for the chat view. It is replaced by the server history and then grows as
     * NewChatEvent messages arrive.
     */
    private List<ChatInfo> chatItems = new ArrayList<>();
    private GestureDetector gestureDetector;
    private LinearLayoutManager linearLayoutManager;
    private final String TAG = ChatListLandscapeActivity.class.getSimpleName();

    //关闭页面的滑动距离
    private final int CLOSE_PAGE_DISTANCE = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        this.getWindow().setLayout(-1, -1);
        setContentView(R.layout.activity_meeting_chat);

        // Registered before the history request so live messages are not missed. Unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
        myUserID = QualerexVideoMeeting.getInstance().getMyUserID();

        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            roomId = intent.getStringExtra("roomId");
            meetingNo = intent.getStringExtra("BUNDLE_MEETING_NO");
        }
        // Empty rather than null, so getChatRecords can test both with TextUtils.isEmpty and the
        // form parameters never hold null.
        roomId = roomId == null ? "" : roomId;
        meetingNo = meetingNo == null ? "" : meetingNo;

        mToken= (String) SharedPreferencesUtils.getParam(this, "TOKEN","");
        initView();

        // Runs after initView because its success callback hands the result to bottomChatAdapter.
        getChatRecords(meetingNo, roomId);

        // The SDK reports the outcome of each sendMeetingCustomMsg call here. Both success and
        // failure are only logged, and nothing is retried or shown to the user.
        QualerexVideoMeeting.getInstance().registerCallback(new ChatSendCallback() {
            @Override
            public void sendMeetingCustomMsgRslt(CRVIDEOSDK_ERR_DEF errCode, String msg) {
                Log.i(TAG, "sendMeetingCustomMsgRslt: "+errCode.name()+" "+ msg);
                if (CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR == errCode) {
                    Log.d(TAG, "sendMeetingCustomMsgRslt：发送成功=" + errCode.name()+" "+ msg);
                } else {
                    Log.d(TAG, "sendMeetingCustomMsgRslt：发送失败=" + errCode.name()+" "+ msg);
                }
            }
        });

        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                Log.d(TAG, "e2.getRawX() - e1.getRawX()=" + (e2.getRawX() - e1.getRawX()));

                // Closes only on a left-to-right fling of more than CLOSE_PAGE_DISTANCE raw
                // pixels. For example, 50 to 300 gives 250 and finishes, while a right-to-left
                // fling gives a negative value and is ignored.
                if (e2.getRawX() - e1.getRawX() > CLOSE_PAGE_DISTANCE) {
                    finish();
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        bottomChatAdapter = new BottomChatAdapter(this, chatItems);
        bottomChatAdapter.setOnItemClickListener(new BottomChatAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, String item) {
                // Clicks on items that carry no payload are dropped, so subscribers of
                // NotifyChatClickEvent never receive an empty item.
                if (TextUtils.isEmpty(item)) {
                    return;
                }
                EventBus.getDefault().post(new NotifyChatClickEvent(2, item));
            }
        });

        linearLayoutManager = new LinearLayoutManager(this);
        btChatRecyclerView.setLayoutManager(linearLayoutManager);
        btChatRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds 16dp, converted to pixels for this screen, above every row, including the
                // first.
                outRect.top = DensityUtil.dip2px(ChatListLandscapeActivity.this, 16);
            }
        });

        btChatRecyclerView.setAdapter(bottomChatAdapter);

        etInput.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only to the key-down of Enter, so one press sends once. This path
                // broadcasts straight through sendChatMsg and does not store the text on the
                // server first.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String editText = etInput.getText().toString().trim();
                    if (!TextUtils.isEmpty(editText)) {
                        sendChatMsg(editText);
                        etInput.setText("");
                    }

                    // The Enter press is consumed even when the trimmed text is blank, in which
                    // case nothing is sent and the field keeps its contents.
                    return true;
                }
                return false;
            }
        });

    }

     @OnClick({
            R.id.meeting_chat_tv_new,
            R.id.meetingChat_iv_close,
            R.id.meeting_chat_view_pic,
            R.id.meeting_chat_tv_send,
            R.id.meeting_chat_view_hide
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.meetingChat_iv_close:
            case R.id.meeting_chat_view_hide:
                finish();
                break;

            case R.id.meeting_chat_view_pic:
                showPictureSelectPage();
                break;

            case R.id.meeting_chat_tv_new:

                // Jumps to the newest message, then hides the new-message hint that onNewChatEvent
                // showed.
                if (linearLayoutManager.findLastCompletelyVisibleItemPosition() < bottomChatAdapter.getItemCount()) {
                    linearLayoutManager.scrollToPosition(bottomChatAdapter.getItemCount() - 1);
                }
                tvNewMsg.setVisibility(View.GONE);
                break;
            case R.id.meeting_chat_tv_send:
                // The send button goes through saveTextChat, which clears the field only after the
                // server accepts the text. A blank or whitespace-only entry does nothing.
                String editText = etInput.getText().toString().trim();
                if (!TextUtils.isEmpty(editText)) {
                    saveTextChat(editText);
                }
                break;
            default:
                break;
        }
    }

    private void showPictureSelectPage() {
        PictureSelector.create(ChatListLandscapeActivity.this)
                .openGallery(PictureMimeType.ofAll())
                .maxSelectNum(1)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(REQUEST_IMAGE_OR_VIDEO);
        // Turns off AutoSize density adaptation for this activity while the picker is open.
        AutoSizeConfig.getInstance().stop(ChatListLandscapeActivity.this);
    }

    private void getChatRecords(final String meetingNo, final String roomId) {
        // With neither id there is nothing to look up, so no request is made and the list stays
        // empty.
        if(TextUtils.isEmpty(roomId)&& TextUtils.isEmpty(meetingNo)){
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // meetingNo wins when present, so a request carries only one key. For example,
            // meetingNo "A1" with roomId "R9" sends just {"meetingNo":"A1"}.
            if(!TextUtils.isEmpty(meetingNo)) {
                jsonObject.put("meetingNo", meetingNo);
            }else {
                jsonObject.put("roomId", roomId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG,"chat_report");
        OkHttpUtil.getDefault(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl(SystemConst.getInstance().getGET_MEETING_CHAT())
                                .setRequestType(1)
                                .addHead("Content-Type", "application/json")
                                .addHead("Authorization", mToken)
                                .addParamJson(jsonObject.toString())
                                .build(),

                        new Callback() {
                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                Log.i(TAG, "chat recordonFailure: " +info.getRetDetail());
                            }

                            @Override
                            public void onSuccess(HttpInfo info) throws IOException {

                                // The refreshed token is persisted before the body is checked, so
                                // even a reply with a non-zero code updates it.
                                mToken= info.getHeads().get("Authorization");
                                SharedPreferencesUtils.setParam(mInstance, "TOKEN",mToken);

                                ChatRecordBean chatRecordBean = info.getRetDetail(ChatRecordBean.class);
                                int code = chatRecordBean.getCode();
                                chatRecordBean.getMsg();
                                // A non-zero business code leaves the current list untouched.
                                if (code != 0) {
                                    return;
                                }
                                // Replaces the field, not its contents, so later onNewChatEvent
                                // calls append to the server's list.
                                chatItems = chatRecordBean.getData();

                                bottomChatAdapter.setData(chatItems);

                                Log.i(TAG, "onSuccess: ");
                            }
                        });
    }


    @Subscribe
    public void onNewChatEvent(NewChatEvent event) {
        // Appends to the same list the adapter was given and then refreshes it.
        if (event == null || event.chatInfo == null) return;
        chatItems.add(event.chatInfo);
        // Shows the new-message hint. Tapping it, in onClick, scrolls to the end and hides it
        // again.
        if (linearLayoutManager.findLastCompletelyVisibleItemPosition() < bottomChatAdapter.getItemCount()) {
            tvNewMsg.setVisibility(View.VISIBLE);
        }
        bottomChatAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only handles a successful result from the picker started by showPictureSelectPage. The
        // picker allows at most one item, so only the first entry is read.
        if (requestCode == REQUEST_IMAGE_OR_VIDEO && resultCode == RESULT_OK) {
            if (data != null) {

                List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);

                LocalMedia media = localMedias.get(0);
                String realPath = media.getRealPath();
                String mimeType = media.getMimeType();

                Log.i(TAG, "onActivityResult: type"+mimeType+" path"+realPath);
                // Any MIME type containing "image/jp" is decoded, compressed by ImageUtil and
                // uploaded as message type 4. Only exactly "video/mp4" is uploaded as type 3, and
                // every other type is ignored.
                if (mimeType.contains("image/jp")) {
                    Bitmap bitmap =  BitmapFactory.decodeFile(realPath);
                    String str=ImageUtil.compressImage(this,bitmap);

                    saveChat(4, "",str);
                    Log.i(TAG, "onActivityResult: "+str);
                } else if (mimeType.equals("video/mp4")) {

                    File file = new File(realPath);
                    // 50 * 1024 * 1024 = 52,428,800 bytes. A larger video is rejected with a toast
                    // before any upload starts.
                    if(file.length()>50*1024*1024){
                        ToastUtil.showToast(ChatListLandscapeActivity.this,"视频过大");
                        return;
                    }

                    saveChat(3, "", realPath);
                    Log.i(TAG, "onActivityResult: "+realPath);
                }
            }
        }

    }

    private void saveChat(final int chatType, final String chatMsg, String path) {
        saveChat(chatType,chatMsg, path,false);
    }

    /**
     * Uploads the file as the multipart part fileContext, along with room, account, message type
     * and message text. The reply's messageType decides whether the stored file is broadcast as
     * video or image.
     */
    private void saveChat(final int chatType, final String chatMsg, String path, final boolean sendVideo) {
        Log.i(TAG, "savePhotoOrVideo: ");
        OkHttpUtil.getDefault(this).doUploadFileAsync(HttpInfo.Builder()
                .setUrl(SystemConst.getInstance().getSAVE_MEETING_CHAT())
                .addHead("Authorization", mToken)
                .setContentType("application/x-www-form-urlencoded")
                .setRequestType(1)
                .addParam("roomId", roomId)
                .addParam("accountId", myUserID)
                .addParam("messageType", String.valueOf(chatType))
                .addParam("message",chatMsg)
                .addUploadFile("fileContext", path)
                .build(), new ProgressCallback() {
            @Override
            public void onResponseMain(String baseRet, HttpInfo info) {
                super.onResponseMain(baseRet, info);

                // The same token refresh as the other requests, done before the body is parsed.
                mToken= info.getHeads().get("Authorization");
                SharedPreferencesUtils.setParam(mInstance, "TOKEN",mToken);


                Log.i(TAG, "onResponseMain: "+info.getRetDetail());

                String ret = info.getRetDetail();
                Log.i(TAG, ""+ret);
                ChatFileBean fileBean;
                // A body that is not valid JSON for ChatFileBean is treated like an empty reply,
                // logged and dropped, so nothing is broadcast.
                try {
                    fileBean = new Gson().fromJson(ret, ChatFileBean.class);
                } catch (JsonParseException e) {
                    fileBean = null;
                }
                if (fileBean == null) {
                    Log.i(TAG, "onSuccess: fail"+ret);
                    return;
                }

                // Code 0 is the only success value. Any other code is logged with the server
                // message and stops here.
                switch (fileBean.getCode()){
                    case 0:
                        break;

                    default:
                        Log.i(TAG, "onSuccess: fail"+fileBean.getMsg());
                        return;
                }
                if(fileBean.data==null)
                    return;
                // messageType 3 is a video, which is broadcast with its file path and screen
                // capture. Every other type is treated as an image and broadcast with the file
                // path alone.
                if (fileBean.data.getMessageType() == 3) {
                    VideoMsgBean videoMsgBean = new VideoMsgBean();

                    VideoMsgBean.Data msgData = videoMsgBean.getMsgData();
                    msgData.setFileAuthPath(fileBean.data.getFileAuthPath());
                    msgData.setScreenCapture(fileBean.data.getScreenCapture());
                    Log.i(TAG, "onResponse: str"+msgData);

                    sendChatMsgVideo(msgData);
                } else {
                    sendChatMsgImage(fileBean.getData().getFileAuthPath());
                }
            }

            @Override
            public void onProgressMain(int percent, long total, long size, boolean done) {
                super.onProgressMain(percent, total, size, done);
                Log.i(TAG, "onProgressMain: "+percent);
            }
        });
    }


    private void saveTextChat(final String message){

        // Stores a type-1 text message on the server. Only after the server answers with code 0 is
        // the text broadcast to the meeting and the input cleared.
        OkHttpUtil.getDefault(this).doPostAsync(HttpInfo.Builder()
                        .setUrl(SystemConst.getInstance().getSAVE_MEETING_CHAT())
                        .addHead("Authorization", mToken)
                        .setContentType("application/x-www-form-urlencoded")
                        .setRequestType(1)
                        .addParam("roomId", roomId)
                        .addParam("accountId", myUserID)
                        .addParam("messageType", String.valueOf(1))
                        .addParam("message", message)
                        .build(),
                new Callback() {

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        Log.i(TAG, "onFailure: "+info.getRetDetail());

                        ToastUtil.showToast(ChatListLandscapeActivity.this,info.getRetDetail());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {

                        mToken= info.getHeads().get("Authorization");
                        SharedPreferencesUtils.setParam(mInstance, "TOKEN",mToken);

                        Log.i(TAG, "onSuccess: "+info.getRetDetail());
                        BaseBean baseBean = info.getRetDetail(BaseBean.class);
                        // A null body or a non-zero code shows the raw reply as a toast and keeps
                        // the typed text, so the user can resend it.
                        if (baseBean != null && baseBean.getCode() == 0 ) {
                            sendChatMsg(message);
                            etInput.setText("");
                        } else {
                            ToastUtil.showToast(ChatListLandscapeActivity.this,info.getRetDetail());
                        }

                    }
                });

    }

    private void sendChatMsg(String msg) {

        // The stored ROOM_ID is read only for the log line, and the field this.roomId is
        // unaffected.
        String roomId=(String) SharedPreferencesUtils.getParam( this, "ROOM_ID","");
        Log.i(TAG, "sendChatMsg: text"+msg+" "+roomId+" "+this.roomId);
        // "cmd:stop_record" is a local command, not chat. It stops the server mixer only if it is
        // recording, and it is never broadcast.
        if(msg.equals("cmd:stop_record")){
            if(QualerexVideoMeeting.getInstance().getSvrMixerState()== MIXER_STATE.MIXER_RECORDING) {
                QualerexVideoMeeting.getInstance().stopSvrMixer();
            }
            Log.i(TAG, "sendChatMsg: stop");
            return;
        }

        // The SDK payload is JSON such as {"MsgType":"chatMsg","MsgData":"hi"}, and the plain text
        // is passed as the second argument.
        Map<String, Object> params = new HashMap<>();
        params.put("MsgType", "chatMsg");
        params.put("MsgData", msg);

        Gson gson = new Gson();
        String json = gson.toJson(params);

        QualerexVideoMeeting.getInstance().sendMeetingCustomMsg(json, msg);

    }

    //发送视频消息
    private void sendChatMsgVideo(VideoMsgBean.Data data){
        Log.i(TAG, "sendChatMsgMedia: ");
        // Here MsgData is the VideoMsgBean.Data object, so Gson nests it as a JSON object. The
        // second argument is that object serialised alone.
        Map<String, Object> params = new HashMap<>();
        params.put("MsgType", "videoMsg");
        params.put("MsgData", data);

        Gson gson = new Gson();

        String json = gson.toJson(params);

        QualerexVideoMeeting.getInstance().sendMeetingCustomMsg(json, gson.toJson(data));
    }

    //发送图片消息
    private void sendChatMsgImage(final String fileAuth){
        // Logs only the path's length, not the path itself.
        Log.i(TAG, "sendChatMsgMedia: image"+fileAuth.length());

        Map<String, Object> params = new HashMap<>();
        params.put("MsgType", "imgMsg");
        params.put("MsgData", fileAuth);

        Gson gson = new Gson();
        String json = gson.toJson(params);

        // Same envelope as text, with MsgType imgMsg and the uploaded file path as MsgData.
        QualerexVideoMeeting.getInstance().sendMeetingCustomMsg(json, fileAuth);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Feeds every touch that reaches the activity to the fling detector, while still letting
        // the default handling decide the return value.
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
