/*
 * Lists the signed-in user's cloud files in a RecyclerView and fetches them one page at a time,
 * with the stored token sent as the Authorization header. Reaching the end of the list after
 * scrolling loads the next page until the server's page total is reached. mNowPage, mTotalPage and
 * isLoadMore are shared between the scroll listener and the HTTP callbacks and are used to step
 * the page forward or roll it back. Each successful response saves the returned Authorization
 * header as the new token. Tapping a file opens a viewer chosen by its type.
 */
package com.mitaren.armeeting.activity.cloudfile;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.Base2Activity;
import com.mitaren.armeeting.adapter.FileListAdapter;
import com.mitaren.armeeting.bean.FilesBean;
import com.mitaren.armeeting.flow.activity.ARModelDetailActivity;
import com.mitaren.armeeting.utils.DensityUtil;
import com.mitaren.armeeting.utils.ToastUtil;
import com.google.gson.Gson;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CloudFileListActivity extends Base2Activity {

	private static final String TAG = "CloudFileListActivity";
	@BindView(R.id.rl_file_list)
	RecyclerView listView;
	@BindView(R.id.tv_no_data)
	public TextView tvNoData;
	FileListAdapter mAdapter;

	private List<FilesBean.CloudFile> fileList;
	/**
	 * Updated on every scroll and read when scrolling stops, to tell whether the last row is on
	 * screen.
	 */
	private int lastVisibleItemPosition;

	/**
	 * Page size sent as "size"; pages are counted from 1 in mNowPage.
	 */
	private int pageCount = 10;
	private boolean isLoadMore;
	private int mNowPage = 1;
	private int mTotalPage;


	@Override
	protected void onResume() {
		super.onResume();

		// A fetch at page 1 clears and refills the list, so once later pages have been appended,
		// resuming skips the fetch and keeps them.
		if (mNowPage > 1) {

			return;
		}
		getFiles();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_file_list);
		initView();
	}

	private void initView() {
		fileList = new ArrayList<>();


		mAdapter = new FileListAdapter(this, fileList);
		mAdapter.setOnItemClick(new FileListAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, FilesBean.CloudFile data) {
				clickItem(data);
			}
		});
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);


		listView.setLayoutManager(layoutManager);
		listView.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
				// Adds a 16dp gap above every row.
				outRect.top = DensityUtil.dip2px(mInstance, 16);
			}
		});
		listView.setAdapter(mAdapter);

		listView.addOnScrollListener(new RecyclerView.OnScrollListener() {


			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);

				// Loads more only after scrolling stops with the last row visible and no request
				// pending; with 10 rows, the last visible index 9 gives 9 + 1 == 10.
				if (newState == RecyclerView.SCROLL_STATE_IDLE && !isLoadMore && lastVisibleItemPosition + 1 == layoutManager.getItemCount()) {
					if (mNowPage < mTotalPage) {
						// isLoadMore blocks a second request. It is reset after a successful
						// response that leaves the list non-empty, or after a failed request.
						isLoadMore = true;
						mNowPage++;
						getFiles();
					} else {
						ToastUtil.showToast(CloudFileListActivity.this, getString(R.string.device_info_fault_no_more));
					}
				}
			}

			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
			}
		});


	}

	/**
	 * Type checks ignore case: jpg, jpeg, png and gif go to PicActivity, mp4 to FileVideoActivity,
	 * pdf to PDFActivity, and OBJ to ARModelDetailActivity with the model URL and id. Every opened
	 * viewer also gets the file id and name, and any other type only shows a toast.
	 */
	private void clickItem(FilesBean.CloudFile data) {

		String fileId = data.getId();
		Intent intent = null;
		if (data.getType().equalsIgnoreCase("jpg") || data.getType().equalsIgnoreCase("jpeg") || data.getType().equalsIgnoreCase("png") || data.getType().equalsIgnoreCase("gif")) {// 图片
			intent = new Intent(mInstance, PicActivity.class);
		} else if (data.getType().equalsIgnoreCase("mp4")) {// 视频
			intent = new Intent(mInstance, FileVideoActivity.class);
		} else if (data.getType().equalsIgnoreCase("pdf")) {// pdf

			intent = new Intent(mInstance, PDFActivity.class);

		} else if (data.getType().equalsIgnoreCase("OBJ")) {// OBJ

			intent = new Intent(mInstance, ARModelDetailActivity.class);
			intent.putExtra("model_url", data.getImgUrl());
			intent.putExtra("fileId", data.getId());

		}
		if (intent != null) {
			intent.putExtra("bundle_fileid", fileId);
			intent.putExtra("bundle_filename", data.getFileName());
			startActivity(intent);
		} else {
			ToastUtil.showToast(this, "暂不支持该格式");
		}

	}


	private void getFiles() {
		String token = (String) SharedPreferencesUtils.getParam(this, "TOKEN", "");
		String userId = (String) SharedPreferencesUtils.getParam(this, "userId", "");
		StringBuilder urlBuffer = new StringBuilder();
		// Builds a query such as base?accountId=u1&page=2&size=10 from the stored user id and the
		// current page.
		urlBuffer.append(SystemConst().getFiles()).append("?");
		urlBuffer.append("accountId").append("=").append(userId).append("&");
		urlBuffer.append("page").append("=").append(mNowPage).append("&");
		urlBuffer.append("size").append("=").append(pageCount);


		OkHttpUtil.getDefault(this).doGetAsync(HttpInfo.Builder().addHead("Authorization", token)
				.setUrl(urlBuffer.toString())
				.build(), new Callback() {
			@Override
			public void onSuccess(HttpInfo info) throws IOException {

				// The server returns a token header on each success, and it replaces the stored
				// token for later requests.
				String toke = info.getHeads().get("Authorization");
				SharedPreferencesUtils.setParam(mInstance, "TOKEN", toke);

				Log.i(TAG, "onSuccess: file" + info.getRetDetail());
				FilesBean filesBean = new Gson().fromJson(info.getRetDetail(), FilesBean.class);
				// A nonzero code is logged. For a next page it undoes the page step; otherwise the
				// page count and the data are still applied.
				if (filesBean.getCode() != 0) {
					Log.i(TAG, "onSuccess: " + filesBean.getMsg());
					if (isLoadMore) {
						mNowPage--;
						isLoadMore = false;
						return;
					}
				}
				// The page total returned by the server caps mNowPage when the scroll listener
				// decides whether to request another page.
				mTotalPage = filesBean.getPageSum();
				if (fileList == null) {
					fileList = new ArrayList<>();
				}

				if (filesBean.getData() != null) {
					// Page 1 replaces the list contents; later pages are appended after the rows
					// already shown.
					if (mNowPage <= 1) {
						fileList.clear();
					}


					fileList.addAll(filesBean.getData());
				}
				if (fileList.isEmpty()) {
					tvNoData.setVisibility(View.VISIBLE);
					mAdapter.setData(fileList);
				} else {
					tvNoData.setVisibility(View.GONE);
					mAdapter.setData(fileList);
					isLoadMore = false;
				}


			}

			@Override
			public void onFailure(HttpInfo info) throws IOException {
				// Undoes the page step, so if a page-2 request fails, mNowPage goes back to 1 and
				// the next scroll to the end asks for page 2 again.
				if (isLoadMore) {
					mNowPage--;
					isLoadMore = false;
				}
				ToastUtil.showToast(mInstance, info.getRetDetail());
			}
		});


	}

	@OnClick({R.id.btn_back})
	public void onCLick(View view) {
		switch (view.getId()) {
			case R.id.btn_back:
				finish();
				break;
		}
	}
}
