/*
 * Lets the user enter a meeting room number, checks it with the server and opens RoomActivity with
 * the chosen camera, microphone and speaker settings. Room numbers the server accepts are kept in
 * a short history, stored as a JSON array in SharedPreferences under "room_search_history" and
 * shown in a three-column grid whose items open the room directly. The searchDataSet field and the
 * adapter hold the in-memory copy, and each change writes the set back to preferences and
 * refreshes the adapter. Joining runs joinRoom, then searchRoom, then saveSearchHistory and
 * toRoomActivity.
 */
package com.mitaren.armeeting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.MyApplication;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.adapter.RoomSearchHistoryAdapter;
import com.mitaren.armeeting.bean.BaseBean;
import com.mitaren.armeeting.utils.Constant;
import com.mitaren.armeeting.utils.Log;
import com.mitaren.armeeting.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.IOException;
import java.util.LinkedHashSet;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinActivity extends Base2Activity {
    private static final String TAG = JoinActivity.class.getSimpleName();

    @BindView(R.id.et_room_id)
    EditText etRoomId;
    @BindView(R.id.join_ctv_camera)
    CheckedTextView ctvCam;
    @BindView(R.id.join_ctv_microphone)
    CheckedTextView ctvMic;
    @BindView(R.id.join_ctv_speaker)
    CheckedTextView ctvSpeaker;
    @BindView(R.id.join_rv)
    RecyclerView rvHistory;

    private RoomSearchHistoryAdapter adapter;
    /**
     * In-memory history, kept in insertion order so the first element is always the oldest entry;
     * load, save and delete replace or clear it and hand the result to the adapter through
     * setData.
     */
    private LinkedHashSet<String> searchDataSet = new LinkedHashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens and pans the window instead of resizing
        // it once the keyboard is shown.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_join);
        // initView must run before loadSearchHistory, because loading calls adapter.setData and
        // the adapter is only created here.
        initView();
        loadSearchHistory();
    }

    private void initView() {
        etRoomId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The adapter starts with the empty set created at field initialisation and is refilled by
        // loadSearchHistory or saveSearchHistory.
        adapter = new RoomSearchHistoryAdapter(this, searchDataSet);
        // A history entry opens the room at once and skips the server check in searchRoom, since
        // only numbers that passed that check were saved.
        adapter.setOnItemClickListener(new RoomSearchHistoryAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(String value) {
                //直接不弹窗输入直接进入
                toRoomActivity(value);
            }
        });
        rvHistory.setLayoutManager(new GridLayoutManager(this, 3));
        rvHistory.setAdapter(adapter);
    }

    private void loadSearchHistory() {
        searchDataSet = getSearchHistory();
        // getSearchHistory can return null when the stored text parses to a JSON null, so an empty
        // set is substituted.
        if(searchDataSet == null) {
            searchDataSet = new LinkedHashSet<>();
        }
        // An empty history leaves the adapter on its initial empty set, so no refresh is needed.
        if(searchDataSet != null && !searchDataSet.isEmpty()) {
            adapter.setData(searchDataSet);
            adapter.notifyDataSetChanged();
        }
    }

    private void saveSearchHistory(String value) {
        // Only 8-character room numbers are recorded: "12345678" is kept, while "1234" returns
        // here and is not saved, even though joinRoom accepts it and the room still opens.
        if(!TextUtils.isEmpty(value) && value.length() != 8) {
            return;
        }
        // Reloads from preferences instead of trusting the field, so the stored copy is what gets
        // extended.
        searchDataSet = getSearchHistory();
        if(searchDataSet == null) {
            searchDataSet = new LinkedHashSet<>();
        }
        // Adding a number that is already present changes nothing, and it keeps its original place
        // in the order.
        searchDataSet.add(value);
        // Caps the history at six. With six stored, a seventh makes the size 7, so the first
        // element, the oldest, is dropped.
        if(searchDataSet.size() > 6) {
            searchDataSet.remove(searchDataSet.iterator().next());
        }
        // Writes the whole set back as a JSON array, which getSearchHistory reads with the same
        // key.
        SharedPreferencesUtils.putString(this, "room_search_history", new Gson().toJson(searchDataSet));
        adapter.setData(searchDataSet);
        adapter.notifyDataSetChanged();
    }

    private LinkedHashSet<String> getSearchHistory() {
        LinkedHashSet<String> search = new LinkedHashSet<>();
        String history = SharedPreferencesUtils.getString(this, "room_search_history");
        // Nothing stored yet: returns an empty set rather than parsing.
        if(TextUtils.isEmpty(history)) {
            return search;
        }
        try {
            // A parse failure is only printed, and the empty set created above is returned.
            search = new Gson().fromJson(history, new TypeToken<LinkedHashSet<String>>() {}.getType());
        }catch (Exception e) {
            e.printStackTrace();
        }
        return search;
    }

    /**
     * One handler for every clickable view. The three check boxes only flip their state here, and
     * toRoomActivity reads that state when a room is opened.
     */
    @OnClick({R.id.join_ctv_camera, R.id.join_ctv_microphone, R.id.join_ctv_speaker, R.id.btn_back, R.id.join_iv_delete, R.id.tv_join, R.id.join_tv_my_room})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.join_tv_my_room:
                toMyRoom();
                break;
            case R.id.join_iv_delete:
                deleteSearchList();
                break;
            case R.id.join_ctv_microphone:
                ctvMic.setChecked(!ctvMic.isChecked());
                break;
            case R.id.join_ctv_camera:
                ctvCam.setChecked(!ctvCam.isChecked());
                break;
            case R.id.join_ctv_speaker:
                ctvSpeaker.setChecked(!ctvSpeaker.isChecked());
                break;
            case R.id.tv_join:
                joinRoom();
                break;
        }
    }

    /**
     * 校验房间号
     */
    private void searchRoom(final String roomNo) {
        // The saved login token goes in the Authorization header and is an empty string if none
        // was stored.
        String token = (String) SharedPreferencesUtils.getParam(this, "TOKEN", "");
        JSONObject jsonLoginUser = new JSONObject();
        try {
            // Request body is {"roomId": roomNo}. A failed put only prints the error, and the
            // request is still sent with whatever the object holds.
            jsonLoginUser.put("roomId", roomNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Asynchronous POST to the room-search address. The result arrives later in onFailure or
        // onSuccess, so searchRoom returns before the room is checked.
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl(SystemConst().getRoomSearch())
                        .setRequestType(1)
                        .addHead("Content-Type", "application/json")
                        .addHead("Authorization", token)
                        .addParamJson(jsonLoginUser.toString())
                        .build(), new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        String detail = info.getRetDetail();
                        Log.i(TAG, "onFailure: " + detail);
                        ToastUtil.showToast(JoinActivity.this, detail);
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        String detail = info.getRetDetail();
                        Log.i(TAG, detail);
                        BaseBean resultBean = info.getRetDetail(BaseBean.class);
                        // Code 0 means the room exists. Any other code shows a "room does not
                        // exist" message and opens nothing.
                        if(resultBean.getCode() == 0) {
                            // The history is saved before the room is opened, so the number is
                            // stored even if the user never comes back to this screen.
                            saveSearchHistory(roomNo);
                            toRoomActivity(roomNo);
                        }else {
                            ToastUtil.showToast(JoinActivity.this, getString(R.string.join_room_no_not_exist));
                        }
                    }
                });
    }

    /**
     * Opens the user's own room, using the room id saved in preferences under "ROOM_ID". Unlike
     * toRoomActivity it sends no mic, camera or speaker extras, and it also reports a JOIN client
     * action.
     */
    private void toMyRoom() {
        Intent intent = new Intent(this, RoomActivity.class);
        intent.putExtra("roomId", SharedPreferencesUtils.getString(this, "ROOM_ID"));
        intent.putExtra("RoomInMode", 1);
        startActivity(intent);
        MyApplication.clientAction(Constant.ClientAction.JOIN);
    }

    private void deleteSearchList() {
        if(searchDataSet != null) {
            searchDataSet.clear();
            // Storing the cleared set writes an empty JSON array, which getSearchHistory reads
            // back as an empty set, so the history stays empty after a restart.
            SharedPreferencesUtils.putString(this, "room_search_history", new Gson().toJson(searchDataSet));
            adapter.setData(searchDataSet);
            adapter.notifyDataSetChanged();
        }
    }

    private void joinRoom() {
        // Rejects an empty input or more than 16 characters with a message, and otherwise asks the
        // server whether the room exists.
        String roomId = etRoomId.getText().toString();
        if(TextUtils.isEmpty(roomId)) {
            ToastUtil.showToast(this, getString(R.string.hint_input_roomId));
            return;
        }
        if(etRoomId.getText().toString().length() > 16) {
            ToastUtil.showToast(this, getString(R.string.input_right_roomid));
            return;
        }
        searchRoom(roomId);
    }

    /**
     * Starts RoomActivity with the room id, in-mode 1 and the current checked state of the
     * microphone, camera and speaker toggles.
     */
    private void toRoomActivity(String value) {
        Intent intent = new Intent(this, RoomActivity.class);
        intent.putExtra("roomId", value);
        intent.putExtra("RoomInMode", 1);
        intent.putExtra("mic_open", ctvMic.isChecked());
        intent.putExtra("cam_open", ctvCam.isChecked());
        intent.putExtra("speaker_open", ctvSpeaker.isChecked());
        startActivity(intent);
    }
}
