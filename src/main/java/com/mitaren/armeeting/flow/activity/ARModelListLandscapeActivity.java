/*
 * Shows the AR model list in a full-screen landscape page and hands the chosen model on. onCreate
 * reads the saved token and intent extras, builds the view and adapter in initView, then posts the
 * list request whose success fills arModels. A click goes to viewARModel. In switch mode it
 * returns the URL and id as a result to the detail page; otherwise it opens a new detail page. It
 * finishes in both cases. A rightward fling longer than CLOSE_PAGE_DISTANCE also closes the page.
 */
package com.mitaren.armeeting.flow.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.Base2Activity;
import com.mitaren.armeeting.common.SystemConst;
import com.mitaren.armeeting.events.ArModelShareStatusEvent;
import com.mitaren.armeeting.flow.adapter.ArModelListAdapter;
import com.mitaren.armeeting.flow.bean.ArModelListBean;
import com.mitaren.armeeting.utils.DensityUtil;
import com.mitaren.armeeting.utils.Log;
import com.mitaren.armeeting.utils.ToastUtil;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * <pre>
 *     desc   : AR模型列表
 * </pre>
 */
public class ARModelListLandscapeActivity extends Base2Activity {

    @BindView(R.id.contactList_landscape_iv_close)
    ImageView ivClose;
    @BindView(R.id.contactList_landscape_view_hide)
    ImageView ivHide;
    @BindView(R.id.contactList_landscape_rv)
    RecyclerView recyclerView;
    /**
     * Sent as the Authorization header and replaced by the header of each successful response.
     */
    private String mToken = "";

    private GestureDetector gestureDetector;
    /**
     * The list handed to the adapter; it is refilled in place and then notifyDataSetChanged is
     * called.
     */
    private ArrayList<ArModelListBean.Item> arModels = new ArrayList<>();
    ArModelListAdapter mAdapter;
    /**
     * Read from the ar_model_switch extra; in viewARModel it decides between returning a result
     * and starting a detail page.
     */
    private boolean isSwitchArModel;//是否是切换AR模型

    private long selectArModelId;//选中的AR模型id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.activity_ar_model_list_landscape);

        mToken = (String) SharedPreferencesUtils.getParam(this, "TOKEN", "");
        if (null != getIntent() && null != getIntent().getExtras()) {
            isSwitchArModel = getIntent().getBooleanExtra("ar_model_switch", false);
            selectArModelId = getIntent().getLongExtra("ar_model_id", -1);
        }
        // initView runs before the request so that mAdapter exists when the response updates
        // arModels.
        initView();

        requestArModelList();

        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                Log.d(TAG, "e2.getRawX() - e1.getRawX()=" + (e2.getRawX() - e1.getRawX()));
                // The distance is raw X at the end minus raw X at the start, in pixels, so only
                // rightward flings count: 250 closes the page, while 150 or a leftward -300 does
                // not.
                if ((e2.getRawX() - e1.getRawX()) > CLOSE_PAGE_DISTANCE) {
                    finish();
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });
    }

    private static final String TAG = ARModelListLandscapeActivity.class.getSimpleName();
    private final int CLOSE_PAGE_DISTANCE = 200;

    /**
     * 拉取AR模型列表
     */
    private void requestArModelList() {
        HttpInfo request = HttpInfo.Builder().setUrl(SystemConst.getInstance().getArModelList())
                .setRequestType(1)
                .addHead("Content-Type", "application/json")
                .addHead("Authorization", mToken)
                .build();
        Callback callback = new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                String error = info.getRetDetail();
                Log.i(TAG, "onFailure: " + error);
                ToastUtil.showToast(mInstance, getString(R.string.ar_model_list_request_error));
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                // The Authorization header of the reply becomes the new token and is saved for
                // later requests.
                mToken = info.getHeads().get("Authorization");
                // 保存token
                SharedPreferencesUtils.setParam(mInstance, "TOKEN", mToken);
                Log.i(TAG, info.getRetDetail());
                ArModelListBean bean = info.getRetDetail(ArModelListBean.class);
                if (null == bean) {
                    ToastUtil.showToast(mInstance, getString(R.string.ar_model_list_request_error));
                    return;
                }
                String msg = bean.getMsg();
                int code = bean.getCode();

                // A non-zero code counts as failure. Only code 0 with non-null data replaces the
                // list; code 0 with null data leaves it unchanged.
                if (code != 0) {
                    android.util.Log.i(TAG, "onSuccess: fail" + msg + " " + code);
                    ToastUtil.showToast(mInstance, getString(R.string.ar_model_list_request_error));
                } else if (null != bean && null != bean.data) {
                    arModels.clear();
                    arModels.addAll(bean.data);
                    mAdapter.notifyDataSetChanged();
                }
            }
        };
        OkHttpUtil.getDefault(this).doPostAsync(request, callback);
    }

    private void initView() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARModelListLandscapeActivity.this.finish();
            }
        });
        ivHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARModelListLandscapeActivity.this.finish();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each item gets 12dp side margins and 24dp below it, converted to pixels.
                outRect.right = DensityUtil.dip2px(ARModelListLandscapeActivity.this, 12);
                outRect.left = DensityUtil.dip2px(ARModelListLandscapeActivity.this, 12);
                outRect.bottom = DensityUtil.dip2px(ARModelListLandscapeActivity.this, 24);
            }
        });
        mAdapter = new ArModelListAdapter(this, arModels);
        mAdapter.setOnItemClickListener(new ArModelListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ArModelListBean.Item item) {
                // The id is stored before viewARModel so that it travels with the URL.
                selectArModelId = item.id;
                viewARModel(item.fileUrl);
            }
        });
        // Passes the id from the intent, or -1 when none was given, so the adapter can mark the
        // current model.
        mAdapter.setArModelId(selectArModelId);
        recyclerView.setAdapter(mAdapter);

    }

    private void viewARModel(String fileUrl) {
        // Any URL containing .glb is rejected with a toast, and the page still finishes below.
        if (fileUrl.contains(".glb")) {
            ToastUtil.showToast(this, "暂不支持该格式");
        } else {
            if (isSwitchArModel) {
                // In switch mode the launching intent is reused as the result, carrying the URL
                // and id to the detail page's onActivityResult.
                Intent intent = getIntent();
                intent.putExtra("ar_model_url", fileUrl);
                intent.putExtra("ar_model_id", selectArModelId);
                setResult(RESULT_OK, intent);
            } else {
                Intent intent = new Intent(mInstance, ARModelDetailLandscapeActivity.class);
                intent.putExtra("model_url", fileUrl);
                intent.putExtra("ar_model_id", selectArModelId);
                startActivity(intent);
                EventBus.getDefault().post(new ArModelShareStatusEvent(true));
            }
        }
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches not consumed by child views reach this method, so flings are detected over
        // uncovered areas.
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

}
