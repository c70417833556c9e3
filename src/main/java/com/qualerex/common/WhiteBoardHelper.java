/*
 * Keeps the app's whiteboard model in one shared instance: a map from each board's page key to its
 * pages and elements, plus a table of background images still downloading. SDK callbacks in
 * mMeetingCallback create, fill, edit and close boards and pages. They then repaint the attached
 * WhiteBoardUIView when the changed board is the one it shows. initBoard and initWhiteBoard create
 * a local default board when none exists and choose which board the view displays.
 * setWhiteBoardUIView must be called first, since most paths use the view directly.
 */
package com.qualerex.common;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.qualerex.cloudroomvideosdk.CRMeetingCallback;
import com.qualerex.cloudroomvideosdk.QualerexVideoMeeting;
import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.MAIN_PAGE;
import com.qualerex.cloudroomvideosdk.model.SubPage;
import com.qualerex.cloudroomvideosdk.model.SubPageInfo;
import com.qualerex.whiteboard.BaseElement;
import com.qualerex.whiteboard.ElementUtils;
import com.qualerex.whiteboard.WhiteBoardData;
import com.qualerex.whiteboard.WhiteBoardInfo;
import com.qualerex.whiteboard.WhiteBoardUIView;
import com.mitaren.armeeting.activity.RoomActivity;
import com.mitaren.armeeting.utils.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

public class WhiteBoardHelper {

	private static final String TAG = "WhiteBoardHelper";
	/**
	 * Page index passed when seeding the default board's first page; nothing here changes it from
	 * 0.
	 */
	private static int boardPageNo = 0;

	/**
	 * Background images are cached under its Tmp/ subfolder, one file per board page.
	 */
	public static final String DEMO_FILE_DIR = Environment.
			getExternalStorageDirectory().getAbsolutePath() + "/WhiteBoardDemo/";

	private static WhiteBoardHelper mInstance = null;// 全局静态变量

	/* 引用 */
	private WhiteBoardUIView mWhiteBoardUIView = null;

	/* 白板 */
	private LinkedHashMap<SubPage, WhiteBoardInfo> mWhiteBoards = new LinkedHashMap<SubPage, WhiteBoardInfo>();

	/* 白板背景图下载 */
	private HashMap<String, WhiteBoardData> mBoardBKImgs = new HashMap<String, WhiteBoardData>();

	private long elementColor = 0xFFFF0000L;// 画笔颜色 默认红色
	private int elementPixel = 2;// 画笔大小
	private int elementShape = 1;// 画笔形状
	/**
	 * Board last selected by initWhiteBoard or created as the default. Closing a board does not
	 * reset it, so it may name a board no longer in the map.
	 */
	public SubPageInfo info;// 当前白板信息

	/**
	 * A MSG_INIT_BOARD message discards every board and rebuilds the default one. initWhiteBoard
	 * cancels any pending one, so a queued rebuild cannot wipe boards set up afterwards.
	 */
	private Handler mMainHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_INIT_BOARD: {
					mWhiteBoards.clear();

					initWhiteBoard();
					break;
				}
			}
			super.handleMessage(msg);
		}
	};


	private Bitmap bitmap = null;
	private boolean isShowBoard = false;
	String roomId;

	private WhiteBoardHelper() {
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public boolean isShowBoard() {
		return isShowBoard;
	}

	public void setShowBoard(boolean showBoard) {
		isShowBoard = showBoard;
	}

	/**
	 * 单例模式
	 *
	 * @return 实例对象
	 */
	public static WhiteBoardHelper getInstance() {
		// Locks on the TAG string constant so that concurrent first calls create only one
		// instance.
		synchronized (TAG) {
			if (mInstance == null) {
				mInstance = new WhiteBoardHelper();
			}
			return mInstance;
		}
	}

	/**
	 * 初始化控件
	 * @param isShowBoard
	 * @param roomId
	 */
	public SubPageInfo initBoard(boolean isShowBoard,String roomId){
		// Clears all boards first, so the initWhiteBoard call below always builds a fresh default
		// board.
		mWhiteBoardUIView.setRoomId(roomId);
		this.isShowBoard=isShowBoard;
		mWhiteBoards.clear();
		SubPageInfo info = initWhiteBoard();
		// When the board is to be shown, the stored bitmap is dropped; otherwise that bitmap
		// becomes the view's background and the view is repainted.
		if (isShowBoard) {
			this.bitmap = null;
		} else {

			mWhiteBoardUIView.setmBackBitmap(this.bitmap);
			mWhiteBoardUIView.postInvalidate();
		}
		return info;
	}

	/**
	 * 获取白板数量
	 *
	 * @return
	 */
	public int getBoardsSize() {
		return mWhiteBoards != null ? mWhiteBoards.size() : 0;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	/**
	 * Does the same merge as the SDK callback of this name, but takes an already parsed element.
	 * An element whose ID is already on the page is updated in place via fill, and a new one is
	 * appended. The view repaints only if it shows this board. Unknown boards, null elements and
	 * out-of-range pages are ignored.
	 */
	public void notifyAddBoardElement(SubPage pSubPage, int nPage, BaseElement element, String strUserID)
	{
		Log.i(TAG, "notifyAddBoardElement: "+pSubPage.toString()+" "+nPage+" "+element+" "+strUserID);

		if (!mWhiteBoards.containsKey(pSubPage)) {
			return;
		}

		if (element == null) {
			return;
		}
		element.userId = strUserID;

		if (mWhiteBoards.get(pSubPage) == null) {
			return;
		}
		ArrayList<WhiteBoardData> pBoardDatas = mWhiteBoards.get(pSubPage).mBoardDatas;
		if (nPage < 0 || nPage >= pBoardDatas.size()) {
			return;
		}
		WhiteBoardData pBoardData = pBoardDatas.get(nPage);
		BaseElement pE = null;
		// Searching from the end matches the most recently added element with that ID.
		for (int i = pBoardData.elements.size() - 1; i >= 0; i--) {
			BaseElement e = pBoardData.elements.get(i);
			if (e.elementID.equals(element.elementID)) {
				pE = e;
				break;
			}
		}
		if (pE != null) {
			pE.fill(element);
		} else {
			// 加入队列
			pBoardData.elements.add(element);
		}

		SubPageInfo pSubPageInfo = mWhiteBoardUIView.getSubPageInfo();
		if (pSubPageInfo != null) {
			if (pSubPageInfo.page.equals(pSubPage)) {
				// 实时刷新UI
				mWhiteBoardUIView.postInvalidate();
			}
		}
	}

	public WhiteBoardData getWhiteBoardData(SubPage pSubPage, int nPage) {
		// Any failure, such as an unknown board giving a null lookup or a page index past the end,
		// yields null instead of throwing.
		try {
			ArrayList<WhiteBoardData> pBoardDatas = mWhiteBoards.get(pSubPage).mBoardDatas;
			return pBoardDatas.get(nPage);
		} catch (Exception ex) {
			return null;
		}

	}

	/**
	 * 注册引用
	 *
	 * @param p
	 */
	public void setWhiteBoardUIView(WhiteBoardUIView p) {
		// Must be set before initBoard, initWhiteBoard or any callback runs, since they use this
		// view directly.
		mWhiteBoardUIView = p;
	}

	private static final int MSG_INIT_BOARD = 0;

	public SubPageInfo initWhiteBoard() {
		Log.i(TAG, "initWhiteBoard: " + "boards" + mWhiteBoards.size());
		// Cancels a queued MSG_INIT_BOARD so it cannot clear the boards built here.
		mMainHandler.removeMessages(MSG_INIT_BOARD);

			// A default board is made only when there are no boards. The notifyCreateBoard inside
			// initSubPageInfo already stored an entry for this page; the put below replaces it
			// with a board holding exactly one empty page. The switch notifications then point the
			// local view and RoomActivity at that board.
			if (mWhiteBoards.size() <= 0) {

				info = initSubPageInfo();
				Log.i(TAG, "initWhiteBoard: " + info.width);
				WhiteBoardInfo pWhiteBoardData = new WhiteBoardInfo(info);
				WhiteBoardData data = new WhiteBoardData();

				pWhiteBoardData.mBoardDatas.add(data);
				mWhiteBoards.put(info.page, pWhiteBoardData);


				// 切换监听
				mMeetingCallback.notifySwitchToPage(MAIN_PAGE.MAINPAGE_WHITEBOARD, info.page);

				// 切换监听
				RoomActivity.boardCallback.notifySwitchToPage(MAIN_PAGE.MAINPAGE_WHITEBOARD, info.page);

		}

		if (mWhiteBoardUIView != null) {

			if (mWhiteBoards.size() > 0) {

				// Keeps the current board if it still exists, taking the map's own SubPageInfo for
				// it. Otherwise the loop leaves info on the last board in insertion order; for
				// example, after notifyInitBoards with boards A, B, C it shows C.
				if (info != null && mWhiteBoards.containsKey(info.page)) {
					info = mWhiteBoards.get(info.page).mSubPageInfo;
				} else {
					// 取最后一个白板
					for (WhiteBoardInfo mWhiteBoardInfo : mWhiteBoards.values()) {
						info = mWhiteBoardInfo.mSubPageInfo;
					}

				}

				mWhiteBoardUIView.setSubPageInfo(info);
			}
		}

		mWhiteBoardUIView.manSize();
		return info;
	}

	/**
	 * Builds the default board description: 1280x720 with one page, page ID 1, owned by the view's
	 * user. It announces this to both the local callback and RoomActivity's callback as a created
	 * board with an initialized first page.
	 */
	private SubPageInfo initSubPageInfo() {

		SubPageInfo pInfo = new SubPageInfo();

		// 宽度
		pInfo.width = 1280;
		// 高度
		pInfo.height = 720;
		// 页数
		pInfo.pageCount = 1;
		// 标题
		pInfo.title = "Android Board";
		pInfo.page = new SubPage();
		pInfo.page.pageID = 1;
		pInfo.page.userID = mWhiteBoardUIView.myUserId;

		// This callback puts the board into mWhiteBoards, so the page init that follows finds it
		// and inserts page boardPageNo built from the "[]" element JSON.
		mMeetingCallback.notifyCreateBoard(pInfo, pInfo.page.userID);

		// 初始化第一页
		mMeetingCallback.notifyInitBoardPageDat(pInfo.page, boardPageNo, "", "[]", mWhiteBoardUIView.myUserId);

		RoomActivity.boardCallback.notifyCreateBoard(pInfo, pInfo.page.userID);
		RoomActivity.boardCallback.notifyInitBoardPageDat(pInfo.page, 0, "", "", mWhiteBoardUIView.myUserId);

		this.info = pInfo;

		return info;
	}

	/**
	 * Callback
	 */
	public CRMeetingCallback mMeetingCallback = new CRMeetingCallback() {

		@Override
		public void enterMeetingRslt(CRVIDEOSDK_ERR_DEF rslt) {

			if (rslt == CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR) {

			} else {

			}
		}

		/**
		 * SDK回调
		 */
		@Override
		public void notifyCloseBoard(SubPage pSubPage, String strSolveWord) {
			// 关闭
			Log.i(TAG, "notifyCloseBoard: ");
			// A null page is ignored. Otherwise the shared bitmap is cleared even if the page is
			// unknown, and a closed board that the view shows is detached from it.
			if (pSubPage == null) {
				return;
			}
			bitmap = null;
			if (mWhiteBoards.containsKey(pSubPage)) {
				mWhiteBoards.remove(pSubPage);
				SubPageInfo pSubPageInfo = mWhiteBoardUIView.getSubPageInfo();
				if (pSubPageInfo != null) {
					if (pSubPageInfo.page.equals(pSubPage)) {
						mWhiteBoardUIView.setSubPageInfo(null);
					}
				}

			}
			Log.i(TAG, "notifyCloseBoard: " + mWhiteBoards.size());

		}

		/**
		 * SDK回调
		 */
		@Override
		public void notifyCreateBoard(SubPageInfo info, String tourchar) {
			// 创建
			Log.i(TAG, "notifyCreateBoard: " + (int) info.page.pageID);
			if (info == null) {
				return;
			}
			// Stores a fresh entry, replacing any existing board for the same page together with
			// its page data.
			mWhiteBoards.put(info.page, new WhiteBoardInfo(info));
		}

		/**
		 * SDK回调
		 */
		@Override
		public void notifyAddBoardElement(SubPage pSubPage, int nPage, String JsonElement, String strUserID) {
			// 添加单个元素
			Log.i(TAG, "notifyAddBoardElement: " + pSubPage.toString() + " " + nPage + " " + JsonElement + " " + strUserID);
			if (!mWhiteBoards.containsKey(pSubPage)) {
				return;
			}

			// 反序列化
			BaseElement element = null;
			// Parse failures are only printed; they leave element null, so the message is dropped.
			try {
				element = ElementUtils.CoverJsonToElement(JsonElement);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (element == null) {
				return;
			}
			element.userId = strUserID;

			if (mWhiteBoards.get(pSubPage) == null) {
				return;
			}
			ArrayList<WhiteBoardData> pBoardDatas = mWhiteBoards.get(pSubPage).mBoardDatas;
			if (nPage < 0 || nPage >= pBoardDatas.size()) {
				return;
			}
			WhiteBoardData pBoardData = pBoardDatas.get(nPage);
			BaseElement pE = null;
			// From here the merge matches the public notifyAddBoardElement: update the newest
			// element with the same ID via fill, otherwise append.
			for (int i = pBoardData.elements.size() - 1; i >= 0; i--) {
				BaseElement e = pBoardData.elements.get(i);
				if (e.elementID.equals(element.elementID)) {
					pE = e;
					break;
				}
			}
			if (pE != null) {
				pE.fill(element);
			} else {
				// 加入队列
				pBoardData.elements.add(element);
			}

			SubPageInfo pSubPageInfo = mWhiteBoardUIView.getSubPageInfo();
			if (pSubPageInfo != null) {
				if (pSubPageInfo.page.equals(pSubPage)) {
					// 实时刷新UI
					mWhiteBoardUIView.postInvalidate();
				}
			}
		}

		/**
		 * SDK回调
		 */
		@Override
		public void notifyModifyBoardElement(SubPage pSubPage, int nPage, String element, String strUserID) {
			// 修改单个元素
			Log.i(TAG, "notifyModifyBoardElement: ");
			if (!mWhiteBoards.containsKey(pSubPage)) {
				return;
			}

			// 反序列化
			BaseElement pElement = ElementUtils.CoverJsonToElement(element);
			if (pElement == null) {
				return;
			}

			// id ends at the matching element's index, so the replacement keeps its position. For
			// example, modifying B in [A, B, C] removes index 1 and inserts the new B at 1, while
			// an unknown ID makes id the list size and appends.
			int id = -1;
			ArrayList<WhiteBoardData> pBoardDatas = mWhiteBoards.get(pSubPage).mBoardDatas;
			if (nPage < 0 || nPage >= pBoardDatas.size()) {
				return;
			}
			WhiteBoardData pBoardData = pBoardDatas.get(nPage);
			boolean found = false;
			for (BaseElement e : pBoardData.elements) {
				id++;
				if (pElement.elementID.equals(e.elementID)) {
					found = true;
					break;
				}
			}
			if (found) {
				pBoardData.elements.remove(id);
			} else {
				id = pBoardData.elements.size();
			}

			// 加入队列
			pBoardData.elements.add(id, pElement);
			Log.d(TAG, "notifyModifyBoardElement:" + element);

			SubPageInfo pSubPageInfo = mWhiteBoardUIView.getSubPageInfo();
			if (pSubPageInfo != null) {
				if (pSubPageInfo.page.equals(pSubPage)) {
					// 实时刷新UI
					mWhiteBoardUIView.postInvalidate();
				}
			}
		}

		/**
		 * SDK回调
		 */
		@Override
		public void notifyDelBoardElement(SubPage pSubPage, int nPage, ArrayList<String> pElemIDs, String strUserID) {
			// 删除元素
			Log.i(TAG, "notifyDelBoardElement: ");
			if (!mWhiteBoards.containsKey(pSubPage)) {
				return;
			}

			WhiteBoardData pBoardData = null;
			try {
				// An out-of-range page index is caught here, and the call is then ignored.
				pBoardData = mWhiteBoards.get(pSubPage).mBoardDatas.get(nPage);
			} catch (IndexOutOfBoundsException ex) {
			}

			if (null == pBoardData) {
				return;
			}

			// 逐个删除
			while (pElemIDs.size() > 0) {
				// Consumes the caller's ID list, removing each ID after handling it, so the list
				// is empty afterwards. For each ID only the first matching element is removed, and
				// IDs with no match are skipped.
				String ELEMID = pElemIDs.get(0);
				BaseElement pE = null;

				for (BaseElement e : pBoardData.elements) {
					if (TextUtils.equals(e.elementID, ELEMID)) {
						pE = e;
						break;
					}
				}
				if (pE != null) {
					pBoardData.elements.remove(pE);
				}
				pElemIDs.remove(0);
			}

			SubPageInfo pSubPageInfo = mWhiteBoardUIView.getSubPageInfo();
			if (pSubPageInfo != null) {
				if (pSubPageInfo.page.equals(pSubPage)) {
					// 实时刷新UI
					mWhiteBoardUIView.postInvalidate();
				}
			}
		}

		/**
		 * SDK回调
		 */
		@Override
		public void notifyInitBoardPageDat(SubPage pSubPage, int nPage, String bkImgID, String JsonElements, String strUserID) {
			// 加载页面数据，下载背景图
			Log.i(TAG, "notifyInitBoardPageDat: ");
			if (!mWhiteBoards.containsKey(pSubPage)) {
				return;
			}

			ArrayList<BaseElement> elements = ElementUtils.CoverJsonToElementList(JsonElements);

			if (null == elements) {
				return;
			}

			// Cache file for this page's background image, for example WhiteBoardDemo/Tmp/<page>_2
			// for page 2.
			String sPath = DEMO_FILE_DIR + "Tmp/" + pSubPage.toString() + "_" + nPage;

			Log.i(TAG, "notifyInitBoardPageDat: " + pSubPage.toString() + "_" + nPage);
			WhiteBoardData pBoardData = new WhiteBoardData();
			pBoardData.elements.addAll(elements);
			pBoardData.bkImgID = bkImgID;
			pBoardData.localPath = sPath;

			WhiteBoardInfo pBoardInfo = mWhiteBoards.get(pSubPage);
			// nPage may equal the page count, which appends; a larger index is ignored. With 2
			// pages, nPage 2 appends and nPage 3 is dropped, while a smaller index inserts and
			// shifts later pages up.
			if (nPage < 0 || nPage > pBoardInfo.mBoardDatas.size()) {
				return;
			}
			pBoardInfo.mBoardDatas.add(nPage, pBoardData);

			// 文件已存在
			if (new File(sPath).exists()) {
				// A cached file counts as fully downloaded. Otherwise a non-empty image ID starts
				// a download and is registered so progress callbacks can find this page. A second
				// page with the same image ID replaces the first in that table.
				pBoardData.percent = 100;// 完成
			} else {
				if (!TextUtils.isEmpty(bkImgID)) {
					QualerexVideoMeeting.getInstance().downloadNetDiskFile(bkImgID, sPath);
					// 加入下载
					mBoardBKImgs.put(bkImgID, pBoardData);
				}
			}

			SubPageInfo pSubPageInfo = mWhiteBoardUIView.getSubPageInfo();
			if (pSubPageInfo != null) {
				if (pSubPageInfo.page.equals(pSubPage)) {
					// Reloads the view only when the initialized page is the one currently
					// displayed.
					if (nPage == pSubPageInfo.curPage) {
						// 实时刷新UI
						mWhiteBoardUIView.updateWhiteBoardData();
					}
				}
			}
		}

		/**
		 * SDK回调
		 */
		@Override
		public void notifyInitBoards(ArrayList<SubPageInfo> pBoards) {
			// 初始化白板 列表
			Log.i(TAG, "notifyInitBoards: " + pBoards.size());

			// Replaces all boards with the server's list, so any board not listed is dropped.
			mWhiteBoards.clear();
			for (SubPageInfo info : pBoards) {
				mWhiteBoards.put(info.page, new WhiteBoardInfo(info));
			}

			// With boards present, initWhiteBoard creates no default board and only selects which
			// board the view shows.
			if (mWhiteBoards.size() > 0) {
				initWhiteBoard();
			}
		}

		/**
		 * SDK回调
		 */
		@Override
		public void notifyNetDiskTransforProgress(String fileID, int percent, boolean bDone) {
			// 下载进度

			Log.i(TAG, "notifyNetDiskTransforProgress: ");
			// Only downloads started by notifyInitBoardPageDat are tracked. Completion is judged
			// by percent reaching 100. At that point the view refreshes its background if it shows
			// that image, and the entry is dropped.
			if (mBoardBKImgs.containsKey(fileID)) {
				WhiteBoardData pBoardData = mBoardBKImgs.get(fileID);
				pBoardData.percent = percent;

				// 下载完成
				if (percent >= 100) {
					WhiteBoardData date = mWhiteBoardUIView.getWhiteBoardData();
					if (date != null) {
						if (fileID.equals(date.bkImgID)) {
							mWhiteBoardUIView.updateBackPercent();
						}
					}

					mBoardBKImgs.remove(fileID);
				}

			}
		}

		/**
		 * SDK回调
		 */
		@Override
		public void notifySwitchToPage(MAIN_PAGE nPageType, SubPage pSubPage) {
			// 切换页面
			Log.i(TAG, "notifySwitchToPage: ");
			if (pSubPage == null) {
				return;
			}
			SubPageInfo pSubPageInfo = mWhiteBoardUIView.getSubPageInfo();
			if (pSubPageInfo != null) {
				// Switching to the board already shown, or to an unknown board, leaves the view
				// unchanged.
				if (pSubPageInfo.page.equals(pSubPage)) {
					return;
				}
			}

			if (mWhiteBoards.containsKey(pSubPage)) {
				pSubPageInfo = mWhiteBoards.get(pSubPage).mSubPageInfo;
				mWhiteBoardUIView.setSubPageInfo(pSubPageInfo);
			}
		}

		/**
		 * SDK回调
		 */
		@Override
		public void notifyBoardCurPageNo(SubPage pSubPage, int pageno, int pagePos1, int pagePos2, String tourchar) {
			// 白板当前页变化
			Log.i(TAG, "notifyBoardCurPageNo: ");
			if (pSubPage == null) {
				return;
			}

			SubPageInfo pSubPageInfo = null;
			WhiteBoardInfo pBoardInfo = mWhiteBoards.get(pSubPage);
			if (pBoardInfo == null) {
				return;
			}
			pSubPageInfo = pBoardInfo.mSubPageInfo;
			if (pSubPageInfo == null) {
				return;
			}
			// Updates the stored board info in place. The view is re-set only when it shows this
			// board, so hidden boards pick up the page position when switched to later.
			pSubPageInfo.curPage = pageno;
			pSubPageInfo.pagePos1 = pagePos1;
			pSubPageInfo.pagePos2 = pagePos2;

			SubPageInfo pShowInfo = mWhiteBoardUIView.getSubPageInfo();
			if (pShowInfo != null && pShowInfo.page.equals(pSubPage)) {
				mWhiteBoardUIView.setSubPageInfo(pSubPageInfo);
			}
		}
	};

	public long getElementColor() {
		return elementColor;
	}

	public void setElementColor(long elementColor) {
		this.elementColor = elementColor;
	}

	public int getElementPixel() {
		return elementPixel;
	}

	public void setElementPixel(int elementPixel) {
		this.elementPixel = elementPixel;
	}

	public int getElementShape() {
		return elementShape;
	}

	public void setElementShape(int elementShape) {
		this.elementShape = elementShape;
	}

	/**
	 * 获取白板列表
	 *
	 * @return
	 */
	public Set<SubPage> getBoards() {
		// Returns the map's live key set: it reflects later changes, and removals through it alter
		// the boards.
		return mWhiteBoards.keySet();
	}

}
