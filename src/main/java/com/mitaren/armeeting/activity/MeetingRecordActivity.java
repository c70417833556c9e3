/*
 * Lists the signed-in user's past meetings, grouped under one date header per day, and opens a
 * chat page when a record is tapped. onCreate reads the stored user id, sets up the list, then
 * posts that id with the stored token to the meeting-record endpoint. The async callback refreshes
 * the stored token from the response's Authorization header, turns the returned RecordInfo list
 * into a mixed list of RecordTime headers and records, and hands it to the adapter. A failure, a
 * non-zero code or an empty result shows the no-record text instead.
 */
package com.mitaren.armeeting.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.icu.util.Calendar;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.adapter.MeetingRecordAdapter;
import com.mitaren.armeeting.bean.MeetingRecordBean;
import com.mitaren.armeeting.bean.RecordInfo;
import com.mitaren.armeeting.bean.RecordItem;
import com.mitaren.armeeting.bean.RecordTime;
import com.mitaren.armeeting.common.SystemConst;
import com.mitaren.armeeting.utils.DensityUtil;
import com.mitaren.armeeting.utils.Log;
import com.mitaren.armeeting.utils.ToastUtil;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MeetingRecordActivity extends Base2Activity {
  private static final String TAG = "MeetingRecordActivity";

  @BindView(R.id.meetingRecord_iv_back) ImageView ivBack;
  @BindView(R.id.rv_record) RecyclerView rvRecord;
  @BindView(R.id.tv_no_record) TextView tvNoRecord;

  /**
   * Read once in onCreate from shared preferences; an empty string when none is stored.
   */
  String mUserId;

  /**
   * Starts empty and is given to the adapter at creation; later results reach the adapter through
   * setData.
   */
  List<RecordItem> items = new ArrayList<>();
  MeetingRecordAdapter mAdapter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_meeting_record);
    // Must be read before getRecords, which sends it as accountId.
    mUserId = (String) SharedPreferencesUtils.getParam(this, "userId", "");
    initView();
    getRecords();

  }

  private void initView() {
    ivBack.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    //rv
    mAdapter = new MeetingRecordAdapter(this, items);
    mAdapter.setOnItemClickListener(new MeetingRecordAdapter.OnItemClickListener() {
      @Override public void onItemClick(View itemView, RecordInfo info) {
        itemClick(info);
      }
    });
    rvRecord.setLayoutManager(new LinearLayoutManager(this));
    rvRecord.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Puts a 10 dp gap, converted to pixels for the device's density, under every row, headers
        // included.
        outRect.bottom = DensityUtil.dip2px(MeetingRecordActivity.this, 10.0F);
      }
    });
    rvRecord.setAdapter(mAdapter);
  }

  /**
   * Sends the tapped record and its meeting number as two extras to MeetingChatActivity.
   */
  private void itemClick(RecordInfo info) {
    Intent intent = new Intent(MeetingRecordActivity.this, MeetingChatActivity.class);
    intent.putExtra("RecordInfo", info);
    intent.putExtra("BUNDLE_MEETING_NO", info.getMeetingNo());
    Log.i(TAG, "onClick: no" + info.getMeetingNo());
    startActivity(intent);
  }

  private void getRecords() {
    JSONObject requestPara = new JSONObject();
    try {
      requestPara.put("accountId", mUserId);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    Log.i(TAG, "record_report");

    // The stored token goes in the Authorization header; it is an empty string when nothing is
    // stored.
    String TOKEN = (String) SharedPreferencesUtils.getParam(MeetingRecordActivity.this, "TOKEN", "");
    OkHttpUtil.getDefault(this)
        .doPostAsync(
            HttpInfo.Builder().setUrl(SystemConst.getInstance().getGET_MEETING_RECORD())
                .setRequestType(1)
                .addHead("Content-Type", "application/json")
                .addHead("Authorization", TOKEN)
                .addParamJson(requestPara.toString())
                .build(), new Callback() {
              @Override public void onFailure(HttpInfo info) throws IOException {
                // On a network or server failure the no-record text is shown, and the list keeps
                // whatever it showed before.
                tvNoRecord.setVisibility(View.VISIBLE);
                Log.i(TAG, "meeting record" + "onFailure: " + info.getRetDetail());
              }

              @Override public void onSuccess(HttpInfo info) throws IOException {
                // The server's Authorization response header replaces the stored token, so the
                // next request sends the refreshed value.
                String s = info.getHeads().get("Authorization");
                SharedPreferencesUtils.setParam(mInstance, "TOKEN", s);
                Log.i(TAG, "onSuccess: s" + s);

                MeetingRecordBean retDetail = info.getRetDetail(MeetingRecordBean.class);
                Log.i(TAG, "onSuccess: info" + info.getRetDetail());
                int code = retDetail.getCode();
                retDetail.getMsg();

                // A non-zero code is treated as an error: the list is left unchanged and the
                // no-record text is shown.
                if (code != 0) {
                  tvNoRecord.setVisibility(View.VISIBLE);

                  return;
                }
                List<RecordItem> newData = new ArrayList<>();
                List<RecordInfo> oldData = retDetail.getData();
                if (oldData != null && oldData.size() != 0) {
                  tvNoRecord.setVisibility(View.GONE);
                  // Reverses the list in place before grouping, so rows appear in the opposite of
                  // the server's order.
                  Collections.reverse(oldData);

                  // insert a date header before the first record of each day
                  Date date = null;
                  // Worked case: records starting day A 10:00, day A 09:00 and day B 18:00 become
                  // header A, record, record, header B, record. A header is added only when the
                  // day changes between neighbours, so a day that reappears after another day gets
                  // a second header. Because i == 0 is checked first, isSameDay is never called
                  // with the initial null date.
                  for (int i = 0; i < oldData.size(); i++) {
                    RecordInfo recordInfo = oldData.get(i);
                    if (i == 0 || !isSameDay(date, recordInfo.getStartTime())) {
                      date = recordInfo.getStartTime();
                      RecordTime timeItem = new RecordTime();
                      timeItem.setDate(date);
                      newData.add(timeItem);
                    }
                    newData.add(recordInfo);
                  }
                  mAdapter.setData(newData,true);
                }else {
                  // An empty or missing list shows both a toast and the no-record text.
                  ToastUtil.showToastBg(MeetingRecordActivity.this, getString(R.string.no_data), ToastUtil.ToastBG.black);
                  tvNoRecord.setVisibility(View.VISIBLE);

                }
                Log.i(TAG, "onSuccess: ");
              }
            });
  }

  /**
   * Compares calendar days in the device's default time zone. Both year and day of year must
   * match, so 31 Dec and 1 Jan of the next year count as different days even though they are
   * adjacent.
   */
  private boolean isSameDay(Date date, Date startTime) {
    Calendar calendar1 = Calendar.getInstance();
    Calendar calendar2 = Calendar.getInstance();
    calendar1.setTime(date);
    calendar2.setTime(startTime);
    return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
        && calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
  }
}
